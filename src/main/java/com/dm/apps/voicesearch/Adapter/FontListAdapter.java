/*
 * Shows a list of font names, each row drawn in its own font from the app's assets, and lets the
 * user pick one. The constructor loads fourteen typefaces once and reads the saved row index into
 * the static selectedPosition. onBindViewHolder picks each row's typeface by its index and shows
 * the check image only on the selected row. A click saves a font key string and the index through
 * FastSave, redraws every row, and calls setPrefFont, which reads the key back to restyle the
 * settings screen's preview text. Row index, saved key and the font_N string resource must line
 * up: row 5 saves "CherrySwash" and 5, and setPrefFont maps "CherrySwash" to R.string.font_5.
 */
package com.dm.apps.voicesearch.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.voicesearch.Classes.PrefManager;
import com.dm.apps.voicesearch.R;
import com.dm.apps.voicesearch.SpeechSettingActivity;

/**
 * Row index is the only link between a label, its preview typeface and the key saved on click, so
 * font_name must list fonts in the same order as the switch cases.
 */
public class FontListAdapter extends RecyclerView.Adapter<FontListAdapter.ItemViewHolder> {

    /**
     * Kept for the adapter's lifetime because setPrefFont needs its assets and resources long
     * after construction.
     */
    Context context;
    /**
     * typeface is scratch space written only by setPrefFont; the other fields are loaded once so
     * binding a row never re-reads asset files.
     */
    Typeface typeface, typefaceMyriadPro, typefaceACaslonPro, typefaceAlakob, typefaceAdobeDevanagari, typefaceAlido, typefaceCherrySwash,
            typefaceCandarai, typefaceArya, typefaceSofia, typefaceYuGothB, typefaceYuGothR, typefaceRoboto, typefaceKurale, typefaceEstre;
    /**
     * Row labels; its length alone sets the row count, and entry N is drawn in the typeface chosen
     * by case N of the bind switch.
     */
    protected final String[] font_name;
    /**
     * Mirrors the saved row index. A click updates it along with selectedPosition.
     */
    int pref_font_position;


    /**
     * Every font file is loaded up front, so a missing asset makes Typeface.createFromAsset throw
     * here rather than when a row is shown.
     */
    public FontListAdapter(Context context, String[] font_name) {
        this.font_name = font_name;
        this.context = context;

        typefaceMyriadPro = Typeface.createFromAsset(context.getAssets(), "myriadpro_regular.otf");
        typefaceACaslonPro = Typeface.createFromAsset(context.getAssets(), "ACaslonPro_Semibold.otf");
        typefaceAlakob = Typeface.createFromAsset(context.getAssets(), "Alakob.ttf");
        typefaceAdobeDevanagari = Typeface.createFromAsset(context.getAssets(), "AdobeDevanagari_Bold.otf");
        typefaceAlido = Typeface.createFromAsset(context.getAssets(), "Alido.otf");
        typefaceCherrySwash = Typeface.createFromAsset(context.getAssets(), "CherrySwash-Bold.otf");

        typefaceCandarai = Typeface.createFromAsset(context.getAssets(), "Candarai.ttf");
        typefaceArya = Typeface.createFromAsset(context.getAssets(), "Arya_Regular.ttf");
        typefaceSofia = Typeface.createFromAsset(context.getAssets(), "Sofia-Regular.otf");
        typefaceYuGothB = Typeface.createFromAsset(context.getAssets(), "YuGothB.ttf");
        typefaceYuGothR = Typeface.createFromAsset(context.getAssets(), "YuGothR_0.ttf");

        typefaceRoboto = Typeface.createFromAsset(context.getAssets(), "Roboto_Regular.ttf");
        typefaceKurale = Typeface.createFromAsset(context.getAssets(), "Kurale_Regular.ttf");
        typefaceEstre = Typeface.createFromAsset(context.getAssets(), "estre.ttf");

        // Defaults to 0 when nothing has been saved yet, so on first run the first row carries the
        // check mark.
        pref_font_position = FastSave.getInstance().getInt(PrefManager.FS_FONT_POSITION, 0);
        // Assigning the static field here resets any selection left by an earlier adapter instance
        // to the saved value.
        selectedPosition = pref_font_position;
    }

    @Override
    public int getItemCount() {
        return font_name.length;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.font_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Static, so every adapter instance shares one selection and code holding no instance can read
     * it; each constructor call overwrites it.
     */
    public static int selectedPosition;

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        holder.font_name_text.setText(font_name[position]);

        // With selectedPosition 3, only row 3 shows the image. INVISIBLE rather than GONE keeps
        // the image's space, so the label does not shift between selected and unselected rows.
        if (selectedPosition == position) {
            holder.img_selected.setVisibility(View.VISIBLE);
        } else {
            holder.img_selected.setVisibility(View.INVISIBLE);
        }

        // Only indices 0 through 13 have a case and there is no default, so a row past 13 gets its
        // label text but no typeface call from this switch.
        switch (position) {
            case 0:
                holder.font_name_text.setTypeface(typefaceMyriadPro);
                break;
            case 1:
                holder.font_name_text.setTypeface(typefaceACaslonPro);
                break;
            case 2:
                holder.font_name_text.setTypeface(typefaceAlakob);
                break;
            case 3:
                holder.font_name_text.setTypeface(typefaceAdobeDevanagari);
                break;
            case 4:
                holder.font_name_text.setTypeface(typefaceAlido);
                break;
            case 5:
                holder.font_name_text.setTypeface(typefaceCherrySwash);
                break;
            case 6:
                holder.font_name_text.setTypeface(typefaceCandarai);
                break;
            case 7:
                holder.font_name_text.setTypeface(typefaceArya);
                break;
            case 8:
                holder.font_name_text.setTypeface(typefaceSofia);
                break;
            case 9:
                holder.font_name_text.setTypeface(typefaceYuGothB);
                break;
            case 10:
                holder.font_name_text.setTypeface(typefaceYuGothR);
                break;
            case 11:
                holder.font_name_text.setTypeface(typefaceRoboto);
                break;
            case 12:
                holder.font_name_text.setTypeface(typefaceKurale);
                break;
            case 13:
                holder.font_name_text.setTypeface(typefaceEstre);
                break;
        }

        // A new listener replaces the old one on every bind, and it captures the position passed
        // to this bind call.
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields change before notifyDataSetChanged so that the rebinds it triggers
                // compare against the new selection.
                selectedPosition = position;
                pref_font_position = position;
                // Rebinding every row, not just the clicked one, is what hides the check mark on
                // the previously selected row.
                notifyDataSetChanged();
                // In each case the key string is saved before setPrefFont runs, because
                // setPrefFont reads that key back from FastSave instead of taking the position.
                // The saved index is a literal equal to the case label, so it matches position.
                switch (position) {
                    case 0:
                        FastSave.getInstance().saveString(PrefManager.FS_FONT, "myriadpro_regular");
                        FastSave.getInstance().saveInt(PrefManager.FS_FONT_POSITION, 0);
                        setPrefFont();
                        break;
                    case 1:
                        FastSave.getInstance().saveString(PrefManager.FS_FONT, "ACaslonPro_Semibold");
                        FastSave.getInstance().saveInt(PrefManager.FS_FONT_POSITION, 1);
                        setPrefFont();
                        break;
                    case 2:
                        FastSave.getInstance().saveString(PrefManager.FS_FONT, "Alakob");
                        FastSave.getInstance().saveInt(PrefManager.FS_FONT_POSITION, 2);
                        setPrefFont();
                        break;
                    case 3:
                        FastSave.getInstance().saveString(PrefManager.FS_FONT, "AdobeDevanagari_Bold");
                        FastSave.getInstance().saveInt(PrefManager.FS_FONT_POSITION, 3);
                        setPrefFont();
                        break;
                    case 4:
                        FastSave.getInstance().saveString(PrefManager.FS_FONT, "Alido");
                        FastSave.getInstance().saveInt(PrefManager.FS_FONT_POSITION, 4);
                        setPrefFont();
                        break;
                    case 5:
                        FastSave.getInstance().saveString(PrefManager.FS_FONT, "CherrySwash");
                        FastSave.getInstance().saveInt(PrefManager.FS_FONT_POSITION, 5);
                        setPrefFont();
                        break;
                    case 6:
                        FastSave.getInstance().saveString(PrefManager.FS_FONT, "Candarai");
                        FastSave.getInstance().saveInt(PrefManager.FS_FONT_POSITION, 6);
                        setPrefFont();
                        break;
                    case 7:
                        FastSave.getInstance().saveString(PrefManager.FS_FONT, "Arya_Regular");
                        FastSave.getInstance().saveInt(PrefManager.FS_FONT_POSITION, 7);
                        setPrefFont();
                        break;
                    case 8:
                        FastSave.getInstance().saveString(PrefManager.FS_FONT, "Sofia");
                        FastSave.getInstance().saveInt(PrefManager.FS_FONT_POSITION, 8);
                        setPrefFont();
                        break;
                    case 9:
                        FastSave.getInstance().saveString(PrefManager.FS_FONT, "YuGothB");
                        FastSave.getInstance().saveInt(PrefManager.FS_FONT_POSITION, 9);
                        setPrefFont();
                        break;
                    case 10:
                        FastSave.getInstance().saveString(PrefManager.FS_FONT, "YuGothR_0");
                        FastSave.getInstance().saveInt(PrefManager.FS_FONT_POSITION, 10);
                        setPrefFont();
                        break;
                    case 11:
                        FastSave.getInstance().saveString(PrefManager.FS_FONT, "Roboto_Regular");
                        FastSave.getInstance().saveInt(PrefManager.FS_FONT_POSITION, 11);
                        setPrefFont();
                        break;
                    case 12:
                        FastSave.getInstance().saveString(PrefManager.FS_FONT, "Kurale_Regular");
                        FastSave.getInstance().saveInt(PrefManager.FS_FONT_POSITION, 12);
                        setPrefFont();
                        break;
                    case 13:
                        FastSave.getInstance().saveString(PrefManager.FS_FONT, "estre");
                        FastSave.getInstance().saveInt(PrefManager.FS_FONT_POSITION, 13);
                        setPrefFont();
                        break;
                }

            }
        });

    }

    // Applies the saved font to the preview text on the settings screen.
    private void setPrefFont() {

        // The key must match one of the strings written in onClick character for character. With
        // the "none" default, or any other unmatched value, no case runs and the preview keeps its
        // current font and text.
        switch (FastSave.getInstance().getString(PrefManager.FS_FONT, "none")) {
            case "myriadpro_regular":
                // The file name comes from a string resource rather than the literal asset names
                // used in the constructor. A new Typeface is created on every click and left in
                // the shared typeface field.
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_0));
                // tv_pref_font is reached as a static field of SpeechSettingActivity, so this path
                // needs that field to be set when a row is clicked; if it is null this call throws
                // a NullPointerException.
                SpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                // Each case also resets the preview text to "Notes", whatever it showed before.
                SpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "ACaslonPro_Semibold":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_1));
                SpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                SpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "Alakob":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_2));
                SpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                SpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "AdobeDevanagari_Bold":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_3));
                SpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                SpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "Alido":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_4));
                SpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                SpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "CherrySwash":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_5));
                SpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                SpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "Candarai":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_6));
                SpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                SpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "Arya_Regular":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_7));
                SpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                SpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "Sofia":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_8));
                SpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                SpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "YuGothB":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_9));
                SpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                SpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "YuGothR_0":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_10));
                SpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                SpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "Roboto_Regular":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_11));
                SpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                SpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "Kurale_Regular":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_12));
                SpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                SpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "estre":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_13));
                SpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                SpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
        }
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. The three views
     * are looked up once per inflated row and reused on every rebind.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView font_name_text;
        ImageView img_selected;
        RelativeLayout rl_main;

        public ItemViewHolder(View itemView) {
            super(itemView);

            // These ids must exist in font_list_item. If one is missing, findViewById returns null
            // and the first bind that touches that field throws.
            font_name_text = itemView.findViewById(R.id.font_name_text);
            rl_main = itemView.findViewById(R.id.rl_main);
            img_selected = itemView.findViewById(R.id.img_selected);

        }
    }
}
