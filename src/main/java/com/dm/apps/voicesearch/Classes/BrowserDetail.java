/*
 * Plain holder for one browser's id, image id, link and name.
 */
package com.dm.apps.voicesearch.Classes;

public class BrowserDetail {

  public int id, img_id;
  public String browser_link, browser_name;


  public BrowserDetail() {
    id = 0;
    browser_link = "";
    browser_name = "";
    img_id = 0;
  }


}
