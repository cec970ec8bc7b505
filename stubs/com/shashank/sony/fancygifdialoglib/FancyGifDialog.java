// Stand-in for the FancyGifDialog library, which Maven Central does not serve: a plain dialog
// built in code with a title, a message and two coloured buttons. There is no GIF, and the type
// string is not shown. Views carry the ids android.R.id.title, message, button1 (positive) and
// button2 (negative).
package com.shashank.sony.fancygifdialoglib;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * build() lays out the title, the message and a row of two equal-width buttons in code, with the
 * negative button on the left, then shows the dialog and returns it. Each button runs its
 * listener, if one is set, and then dismisses the dialog. A button with no colour keeps the
 * platform look, and Color.parseColor throws on a colour string it cannot read.
 */
public class FancyGifDialog {

    private FancyGifDialog() {
    }

    public static class Builder {

        private final Activity activity;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private String positiveColor;
        private String negativeColor;
        private boolean cancellable = true;
        private FancyGifDialogListener positiveListener;
        private FancyGifDialogListener negativeListener;

        public Builder(Activity activity, String type) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            this.positiveText = text;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            this.negativeText = text;
            return this;
        }

        public Builder setPositiveBtnBackground(String color) {
            this.positiveColor = color;
            return this;
        }

        public Builder setNegativeBtnBackground(String color) {
            this.negativeColor = color;
            return this;
        }

        public Builder isCancellable(boolean cancellable) {
            this.cancellable = cancellable;
            return this;
        }

        public Builder OnPositiveClicked(FancyGifDialogListener listener) {
            this.positiveListener = listener;
            return this;
        }

        public Builder OnNegativeClicked(FancyGifDialogListener listener) {
            this.negativeListener = listener;
            return this;
        }

        public Dialog build() {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            int pad = dp(16);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad, pad, pad);

            TextView titleView = new TextView(activity);
            titleView.setId(android.R.id.title);
            titleView.setText(title);
            titleView.setTextColor(Color.BLACK);
            titleView.setTextSize(20);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(titleView);

            TextView messageView = new TextView(activity);
            messageView.setId(android.R.id.message);
            messageView.setText(message);
            messageView.setTextColor(Color.DKGRAY);
            messageView.setTextSize(16);
            messageView.setPadding(0, dp(8), 0, pad);
            root.addView(messageView);

            LinearLayout buttons = new LinearLayout(activity);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            buttons.addView(button(dialog, android.R.id.button2, negativeText, negativeColor, negativeListener));
            buttons.addView(button(dialog, android.R.id.button1, positiveText, positiveColor, positiveListener));
            root.addView(buttons);

            dialog.setContentView(root);
            dialog.setCancelable(cancellable);
            dialog.show();
            return dialog;
        }

        private Button button(final Dialog dialog, int id, String text, String color, final FancyGifDialogListener listener) {
            Button button = new Button(activity);
            button.setId(id);
            button.setText(text);
            if (color != null) {
                int background = Color.parseColor(color);
                button.setBackgroundColor(background);
                // Dark text on light colours, white text on dark ones.
                button.setTextColor(Color.luminance(background) > 0.18f ? Color.BLACK : Color.WHITE);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnClick();
                    }
                    dialog.dismiss();
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(dp(4), 0, dp(4), 0);
            button.setLayoutParams(params);
            return button;
        }

        private int dp(int value) {
            return Math.round(value * activity.getResources().getDisplayMetrics().density);
        }
    }
}
