/*
 * One holder with two unrelated field groups. The first is name, contact id and profile strings
 * plus a list of phone numbers; the second is an app name, a package string and a Drawable image,
 * and nothing ties the groups together. AddNumber wraps each string in a Model_Number and appends
 * it, keeping order and duplicates. The list has package-private access and no getter.
 */
package com.dm.apps.voicesearch.Classes;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

public class Model {


    ArrayList<Model_Number> mPhoneno = new ArrayList<>();
    private String mName, mContactid, mprofile;
    String mAppName, mAppPackage;
    Drawable mAppImage;

    public Model() {

    }

    public void AddNumber(String PhoneNumber) {
        mPhoneno.add(new Model_Number(PhoneNumber));

    }


    public String getmName() {
        return mName;
    }

    public String getmContactid() {
        return mContactid;
    }

    public String getmProfile() {
        return mprofile;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmContactid(String mContactid) {
        this.mContactid = mContactid;
    }

    public void setmProfile(String mProfile) {
        this.mprofile = mProfile;
    }


    public String getmAppName() {
        return mAppName;
    }

    public Drawable getmAppImage() {
        return mAppImage;
    }

    public String getmAppPackage() {
        return mAppPackage;
    }

    public void setmAppName(String mAppName) {
        this.mAppName = mAppName;
    }

    public void setmAppImage(Drawable mAppImage) {
        this.mAppImage = mAppImage;
    }

    public void setmAppPackage(String mAppPackage) {
        this.mAppPackage = mAppPackage;
    }
}
