package com.dm.apps.voicesearch.Classes;

public class FolderClass {

  String folder_name;
  /**
   * Each instance keeps the isFile it was built with.
   */
  public boolean is_file;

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
