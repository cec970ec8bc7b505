// Stand-in for the ColorPicker library by Kristiyan Petrov, which Maven Central does not serve:
// a dialog with a grid of colour swatches. The default colour starts marked, a tap moves the
// mark, OK (android.R.id.button1) reports the tapped colour or (-1, 0) when none was tapped and
// Cancel (android.R.id.button2) calls onCancel().
package petrov.kristiyan.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import java.util.ArrayList;

/**
 * show() parses every colour string, builds the swatch grid and the dialog, and keeps values,
 * swatches, marked and selected as state shared with the click handlers; each call to show()
 * rebuilds all four. marked starts at the first swatch equal to the default colour, or -1 if none
 * matches. selected stays -1 until a tap, so pressing OK while only the default is marked reports
 * (-1, 0).
 */
public class ColorPicker {

    public interface OnChooseColorListener {

        void onChooseColor(int position, int color);

        void onCancel();
    }

    private final Activity activity;
    private int defaultColor;
    private ArrayList<String> colors = new ArrayList<>();
    private int columns = 5;
    private boolean round;
    private OnChooseColorListener listener;

    private int[] values;
    private View[] swatches;
    private int marked;
    private int selected;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public ColorPicker setDefaultColorButton(int color) {
        this.defaultColor = color;
        return this;
    }

    public ColorPicker setColors(ArrayList<String> colors) {
        this.colors = colors;
        return this;
    }

    public ColorPicker setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public ColorPicker setRoundColorButton(boolean round) {
        this.round = round;
        return this;
    }

    public ColorPicker setOnChooseColorListener(OnChooseColorListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        int size = dp(40);
        int margin = dp(6);
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(columns);
        grid.setPadding(dp(12), dp(12), dp(12), dp(12));

        values = new int[colors.size()];
        swatches = new View[colors.size()];
        marked = -1;
        selected = -1;
        for (int i = 0; i < values.length; i++) {
            values[i] = Color.parseColor(colors.get(i));
            if (marked < 0 && values[i] == defaultColor) {
                marked = i;
            }
            final int position = i;
            View swatch = new View(activity);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selected = position;
                    marked = position;
                    paintSwatches();
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, params);
            swatches[i] = swatch;
        }
        paintSwatches();

        new AlertDialog.Builder(activity)
                .setView(grid)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            if (selected >= 0) {
                                listener.onChooseColor(selected, values[selected]);
                            } else {
                                listener.onChooseColor(-1, 0);
                            }
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .show();
    }

    // The marked swatch gets a thick ring that contrasts with its colour; the others a thin grey
    // outline so light colours stay visible.
    private void paintSwatches() {
        for (int i = 0; i < swatches.length; i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(round ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            drawable.setColor(values[i]);
            if (i == marked) {
                drawable.setStroke(dp(3), Color.luminance(values[i]) > 0.5f ? Color.DKGRAY : Color.WHITE);
            } else {
                drawable.setStroke(dp(1), Color.LTGRAY);
            }
            swatches[i].setBackground(drawable);
        }
    }

    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
