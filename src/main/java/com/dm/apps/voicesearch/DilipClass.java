/*
 * Static helpers that the screens call: a connectivity check, a short toast, and two question
 * dialogs that QuestionDialog builds from the dialog_rate layout. ExitDialog and DoConsentProcess
 * each take that dialog and replace the handler of its Yes button; the consent dialog also
 * replaces the handler of No. Each then shows the dialog. The consent answer goes into two
 * FastSave flags through SaveConsent.
 */
package com.dm.apps.voicesearch;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Helpers shared by the screens: network state, toasts, the exit question and the ads consent.
 */
public class DilipClass {

    public static boolean isOnline(Context context) {
        // With no active network the info is null and the device counts as offline; a network that
        // is still connecting also counts as offline.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static void ShowInfoToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Yes finishes the activity, No closes the dialog.
     */
    public static void ExitDialog(Context context, final Activity activity) {
        final Dialog exit_dialog = QuestionDialog(context, "Exit", "Are you sure you want to exit?", "Yes", "No");
        exit_dialog.findViewById(R.id.dialog_conform_btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the activity finishes, so the dialog's window
                // does not outlive its activity.
                exit_dialog.dismiss();
                activity.finish();
            }
        });
        exit_dialog.show();
    }

    /**
     * Asks an EEA user whether ads may be personalised and stores the answer. The screens read
     * the flags on their next resume.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        final Dialog consent_dialog = QuestionDialog(context, "Ads Consent",
                "May the ads you see be personalised to your interests?", "Yes", "No");
        // Back presses and outside taps cannot close the dialog, so it closes only through one of
        // its two buttons, and each button stores an answer.
        consent_dialog.setCancelable(false);
        consent_dialog.findViewById(R.id.dialog_conform_btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes allows personalised ads, so the non-personalised flag is stored as false;
                // No, below, stores true.
                SaveConsent(false);
                consent_dialog.dismiss();
            }
        });
        // This replaces the plain dismiss that QuestionDialog attached to No.
        consent_dialog.findViewById(R.id.dialog_conform_btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SaveConsent(true);
                consent_dialog.dismiss();
            }
        });
        consent_dialog.show();
    }

    /**
     * ADS_CONSENT_SET records that the question was answered; SHOW_NON_PERSONALIZE_ADS holds the
     * answer itself.
     */
    private static void SaveConsent(boolean non_personalized) {
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", non_personalized);
    }

    /**
     * Fills the dialog_rate layout the way HomeActivity's purchase dialog does. No closes it.
     */
    private static Dialog QuestionDialog(Context context, String header, String message, String yes, String no) {
        final Dialog dialog = new Dialog(context, R.style.TransparentBackground);
        // A window feature has to be requested before content is set, so this call must stay ahead
        // of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);

        Button btn_yes = dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_no = dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView txt_header = dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_message = dialog.findViewById(R.id.dialog_conform_txt_message);

        // The font is loaded from the assets again on every call.
        Typeface font_roboto = Typeface.createFromAsset(context.getAssets(), DilipHelper.roboto_font_path);
        btn_yes.setTypeface(font_roboto);
        btn_no.setTypeface(font_roboto);
        txt_header.setTypeface(font_roboto);
        txt_message.setTypeface(font_roboto);

        txt_header.setText(header);
        txt_message.setText(message);
        btn_yes.setText(yes);
        btn_no.setText(no);

        // A default handler for No, so callers only have to wire Yes.
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
