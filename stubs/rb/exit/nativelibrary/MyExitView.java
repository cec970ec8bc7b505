// Stand-in for the exit-screen library (rb.exit.nativelibrary), which Maven Central does not
// serve. The real screen also carries a native ad; that ad is not rebuilt here, so the ad and
// consent arguments are accepted but unused. It only asks whether to exit: Yes finishes the
// activity given to init, No closes the dialog.
package rb.exit.nativelibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class MyExitView {

    private static Activity activity;

    private MyExitView() {
    }

    public static void init(Activity activity) {
        MyExitView.activity = activity;
    }

    public static void OpenExitScreen(boolean removeAds, boolean eeaUser, boolean consentSet, boolean nonPersonalized, String nativeAdId) {
        final Activity target = activity;
        new AlertDialog.Builder(target)
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        target.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
