package com.dm.apps.voicesearch.Classes;

public class FolderClass {

  String folder_name;
  /**
   * This field is static. Each constructor call overwrites the single shared value, so it holds
   * isFile from the most recently built instance, not from this one.
   */
  public static boolean is_file;

  public FolderClass(String folder, boolean isFile) {
    folder_name = folder;
    is_file = isFile;
  }

  //Getter and Setter
  public String getFolder_name() {
    return folder_name;
  }

  public void setFolder_name(String folder_name) {
    this.folder_name = folder_name;
  }


}
