/*
 * Wraps one phone number string in a public, mutable field.
 */
package com.dm.apps.voicesearch.Classes;

public class Model_Number {
  public String mPhoneno;

  public Model_Number(String mPhoneno) {
    this.mPhoneno = mPhoneno;
  }
}
