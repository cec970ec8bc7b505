// Stand-in for FancyGifDialog's button listener (the library is not on Maven Central).
package com.shashank.sony.fancygifdialoglib;

public interface FancyGifDialogListener {

    void OnClick();
}
