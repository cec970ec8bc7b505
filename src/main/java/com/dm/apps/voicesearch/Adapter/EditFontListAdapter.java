/*
 * Lets the user pick one of fourteen bundled fonts, with each row showing a name from font_name in
 * its own typeface and a check image on the selected row. The static selectedPosition is shared
 * selection state and is seeded from AppHelper.font_pos. A click writes selectedPosition,
 * AppHelper.selected_font and AppHelper.font_pos, redraws every row, and then setPrefEditFont
 * loads the chosen font and shows it on EditSpeechSettingActivity.tv_pref_font. That static view
 * must exist before any row is clicked. The key strings written by the click switch are the ones
 * setPrefEditFont switches on, so the two switches must stay in step.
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

import com.dm.apps.voicesearch.Classes.AppHelper;
import com.dm.apps.voicesearch.EditSpeechSettingActivity;
import com.dm.apps.voicesearch.R;

/**
 * Font picker with one row per entry of font_name. Row i uses the i-th typeface below and is
 * handled by case i in the click switch. The mapping is fixed for positions 0..13, so font_name
 * order must match it.
 */
public class EditFontListAdapter extends RecyclerView.Adapter<EditFontListAdapter.ItemViewHolder> {
    /**
     * The array length sets the item count. A row past position 13 still shows its name and moves
     * the check mark when clicked, but it leaves AppHelper and the preview unchanged.
     */
    protected final String[] font_name;
    /**
     * Being static, the value is shared by all instances of this adapter. Each constructor resets
     * it from AppHelper.font_pos, so a new adapter starts from the saved choice rather than from
     * the last instance's state.
     */
    public static int selectedPosition = 0;
    Context context;
    /**
     * typefaceMyriadPro to typefaceEstre are the row previews for positions 0..13. The plain
     * typeface field is only reused by setPrefEditFont.
     */
    Typeface typeface,typefaceMyriadPro,typefaceACaslonPro,typefaceAlakob,typefaceAdobeDevanagari,typefaceAlido,typefaceCherrySwash,typefaceCandarai,typefaceArya
            ,typefaceSofia,typefaceYuGothB,typefaceYuGothR,typefaceRoboto,typefaceKurale,typefaceEstre;
    int pref_font_position;

    public EditFontListAdapter(Context context, String[] font_name) {
        this.font_name = font_name;
        this.context = context;

        // All fourteen row typefaces are created once here, so binding only assigns ready objects.
        // Typeface.createFromAsset throws if a file is missing, so every name here must exist
        // under assets.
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

        // Seeding from AppHelper.font_pos puts the check mark on the previously chosen font when
        // the list first appears; for example, font_pos 11 marks the twelfth row.
        pref_font_position = AppHelper.font_pos;
        selectedPosition = pref_font_position;

    }

    @Override
    public int getItemCount() {
        // If font_name has fewer than fourteen entries, the higher typefaces are simply never
        // bound; if it has more, the extra rows fall to the default cases.
        return font_name.length;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.font_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        holder.font_name_text.setText(font_name[position]);

        // Both branches set visibility because holders are recycled, so a holder that was marked
        // before must be cleared explicitly. INVISIBLE rather than GONE keeps the image's space,
        // so the label does not shift when the selection moves.
        if (selectedPosition == position) {
            holder.img_selected.setVisibility(View.VISIBLE);
        } else {
            holder.img_selected.setVisibility(View.INVISIBLE);
        }

        // The position alone picks the preview typeface. For a position past 13 no typeface is
        // set, so the TextView keeps whatever typeface its recycled view last had.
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

            default:
                break;
        }

        // A new listener replaces the old one on every bind and captures this bind's final
        // position. The captured value stays current because each click calls
        // notifyDataSetChanged, which rebinds all visible rows.
        holder.rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting selectedPosition before notifyDataSetChanged lets the rebind draw the
                // check on the clicked row and clear it on the others in one pass.
                selectedPosition = position;

                pref_font_position = selectedPosition;
                notifyDataSetChanged();

                // Each case stores the key that setPrefEditFont looks up and the matching index,
                // then applies the preview. For example, tapping row 8 stores "Sofia" and 8, and
                // setPrefEditFont then loads the asset named by R.string.font_8.
                switch (position){
                    case 0:
                        AppHelper.selected_font = "myriadpro_regular";
                        AppHelper.font_pos = 0;
                        setPrefEditFont();
                        break;
                    case 1:
                        AppHelper.selected_font = "ACaslonPro_Semibold";
                        AppHelper.font_pos = 1;
                        setPrefEditFont();
                        break;
                    case 2:
                        AppHelper.selected_font = "Alakob";
                        AppHelper.font_pos = 2;
                        setPrefEditFont();
                        break;
                    case 3:
                        AppHelper.selected_font = "AdobeDevanagari_Bold";
                        AppHelper.font_pos = 3;
                        setPrefEditFont();
                        break;
                    case 4:
                        AppHelper.selected_font = "Alido";
                        AppHelper.font_pos = 4;
                        setPrefEditFont();
                        break;
                    case 5:
                        AppHelper.selected_font = "CherrySwash";
                        AppHelper.font_pos = 5;
                        setPrefEditFont();
                        break;
                    case 6:
                        AppHelper.selected_font = "Candarai";
                        AppHelper.font_pos = 6;
                        setPrefEditFont();
                        break;
                    case 7:
                        AppHelper.selected_font = "Arya_Regular";
                        AppHelper.font_pos = 7;
                        setPrefEditFont();
                        break;
                    case 8:
                        AppHelper.selected_font = "Sofia";
                        AppHelper.font_pos = 8;
                        setPrefEditFont();
                        break;
                    case 9:
                        AppHelper.selected_font = "YuGothB";
                        AppHelper.font_pos = 9;
                        setPrefEditFont();
                        break;
                    case 10:
                        AppHelper.selected_font = "YuGothR_0";
                        AppHelper.font_pos = 10;
                        setPrefEditFont();
                        break;
                    case 11:
                        AppHelper.selected_font = "Roboto_Regular";
                        AppHelper.font_pos = 11;
                        setPrefEditFont();
                        break;
                    case 12:
                        AppHelper.selected_font = "Kurale_Regular";
                        AppHelper.font_pos = 12;
                        setPrefEditFont();
                        break;
                    case 13:
                        AppHelper.selected_font = "estre";
                        AppHelper.font_pos = 13;
                        setPrefEditFont();
                        break;
                }
            }
        });


    }

    /**
     * Looks up AppHelper.selected_font, creates a new Typeface from the matching asset, and shows
     * the fixed word "Notes" in it on EditSpeechSettingActivity.tv_pref_font. It is only called
     * right after a click case sets selected_font, so the string switch gets a non-null key from
     * these calls. A key that matches no case leaves the preview as it was.
     */
    private void setPrefEditFont() {

        switch (AppHelper.selected_font) {
            case "myriadpro_regular":
                // Keys for rows 0 to 10 take the asset path from string resources font_0 to
                // font_10, so each of those strings must name an existing asset file.
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_0));
                EditSpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                EditSpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "ACaslonPro_Semibold":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_1));
                EditSpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                EditSpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "Alakob":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_2));
                EditSpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                EditSpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "AdobeDevanagari_Bold":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_3));
                EditSpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                EditSpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "Alido":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_4));
                EditSpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                EditSpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "CherrySwash":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_5));
                EditSpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                EditSpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "Candarai":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_6));
                EditSpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                EditSpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "Arya_Regular":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_7));
                EditSpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                EditSpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "Sofia":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_8));
                EditSpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                EditSpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "YuGothB":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_9));
                EditSpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                EditSpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "YuGothR_0":
                typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.font_10));
                EditSpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                EditSpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "Roboto_Regular":
                // The last three keys name their files directly. These are the same files the
                // constructor loads for rows 11 to 13.
                typeface = Typeface.createFromAsset(context.getAssets(), "Roboto_Regular.ttf");
                EditSpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                EditSpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "Kurale_Regular":
                typeface = Typeface.createFromAsset(context.getAssets(), "Kurale_Regular.ttf");
                EditSpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                EditSpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
            case "estre":
                typeface = Typeface.createFromAsset(context.getAssets(), "estre.ttf");
                EditSpeechSettingActivity.tv_pref_font.setTypeface(typeface);
                EditSpeechSettingActivity.tv_pref_font.setText("Notes");
                break;
        }

    }


    /**
     * Caches the row container, check image and label. The click listener is placed on rl_main,
     * not on the whole itemView, so taps only register inside that container.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout rl_main;
        ImageView img_selected;
        TextView font_name_text;

        public ItemViewHolder(View itemView) {
            super(itemView);

            font_name_text = itemView.findViewById(R.id.font_name_text);
            rl_main = itemView.findViewById(R.id.rl_main);
            img_selected = itemView.findViewById(R.id.img_selected);

        }
    }
}
