package com.dm.apps.voicesearch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.voicesearch.Adapter.BrowserAdapter;
import com.dm.apps.voicesearch.Classes.AppHelper;
import com.dm.apps.voicesearch.Classes.BrowserDetail;
import com.dm.apps.voicesearch.Classes.RecyclerItemClickListener;
import com.dm.apps.voicesearch.SQLite.DBHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.shashank.sony.fancygifdialoglib.FancyGifDialog;
import com.shashank.sony.fancygifdialoglib.FancyGifDialogListener;

import java.util.ArrayList;

//Browser list screen with voice search
public class BrowserListActivity extends AppCompatActivity {

    boolean system_apps = false;

    RelativeLayout rl_browser, rl_lang, rl_img_search;
    RecyclerView rv_browser;
    DBHelper db;
    BrowserAdapter browserAdapter;
    ArrayList<BrowserDetail> browserDetails;
    /**
     * These defaults apply only until a row or the image button sets them. Each search appends the
     * encoded query to main_link.
     */
    String main_browser_name = "Google", main_link = "https://www.google.com/search?q=";
    Animation slide_out_left;
    TextView tv_language_code;
    /**
     * These are set just before each prompt and read back in onActivityResult, so they describe
     * the search that started the recognizer.
     */
    String dialog_type, dialog_msg;
    public static Activity browser_list_activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_list);

        //Used for the ad consent process
        browser_list_activity = this;

        db = new DBHelper(this);
        slide_out_left = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.left_swipe);
        tv_language_code = findViewById(R.id.tv_language_code);
        rl_lang = findViewById(R.id.rl_lang);
        rl_img_search = findViewById(R.id.rl_img_search);
        rl_browser = findViewById(R.id.rl_browser);
        rv_browser = findViewById(R.id.rv_browser);

        system_apps = false;
        rl_browser.setVisibility(View.VISIBLE);

        // The label shows the language code for the stored position, for example "en-US" at
        // position 13.
        tv_language_code.setText(select_code(AppHelper.browser_search_language_code));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Fixed size lets the RecyclerView skip re-measuring itself when items change.
        rv_browser.setHasFixedSize(true);
        rv_browser.setLayoutManager(layoutManager);

        browserDetails = db.getAllBrowser();
        browserAdapter = new BrowserAdapter(this, browserDetails);
        rv_browser.setAdapter(browserAdapter);

        //On Recycler View item click
        rv_browser.addOnItemTouchListener(new RecyclerItemClickListener(this, rv_browser, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                BrowserDetail bd = browserDetails.get(position);
                // The browser used comes from the database row for this position, taking the first
                // entry of the result. Its name becomes the recognizer prompt and the dialog
                // title, and its link becomes the search prefix.
                bd = db.getData(position).get(0);
                main_browser_name = bd.browser_name;
                main_link = bd.browser_link;
                dialog_type = main_browser_name;
                dialog_msg = "Search in " + main_browser_name;
                promptSpeechInput();

            }

            @Override
            public void onItemLongClick(View v, int position) {

            }
        }));

        //Set on Click Listener on Image Search Button
        rl_img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_type = "image search";
                dialog_msg = "Search image in Google";

                // Both lookups need at least one browser row. With an empty list or table, get(0)
                // throws before the prompt opens.
                BrowserDetail bd = browserDetails.get(0);
                bd = db.getData(0).get(0);
                main_browser_name = bd.browser_name;
                // Only the link is replaced for image search. The name from the first row still
                // heads the recognizer prompt.
                main_link = "http://images.google.com/images?q=";
                promptSpeechInput();
            }
        });

        //Set on Click Listener on Voice Language Button
        rl_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showLanguageDialog();

            }
        });

    }

    //Declare Supported Languages
    String[] languages_list = {
            "Afrikaans (Suid-Afrika)",
            "አማርኛ (ኢትዮጵያ)",
            "հայ (Հայաստան)",
            "Azərbaycan (Azərbaycan)",
            "Bahasa Indonesia (Indonesia)",
            "Bahasa Melayu (Malaysia)",
            "বাংলা (বাংলাদেশ)",
            "বাংলা (ভারত)",
            "Català (Espanya)",
            "Čeština (Česká republika)",
            "Dansk (Danmark)",
            "Deutsch (Deutschland)",
            "English (India)",
            "English (United States)",
            "Español (España)",
            "Español (Estados Unidos)",
            "Euskara (Espainia)",
            "Filipino (Pilipinas)",
            "Français (Canada)",
            "Français (France)",
            "Galego (España)",
            "ქართული (საქართველო)",
            "ગુજરાતી (ભારત)",
            "Hrvatski (Hrvatska)",
            "IsiZulu (Ningizimu Afrika)",
            "Íslenska (Ísland)",
            "Italiano (Italia)",
            "Jawa (Indonesia)",
            "ಕನ್ನಡ (ಭಾರತ)",
            "ភាសាខ្មែរ (កម្ពុជា)",
            "ລາວ (ລາວ)",
            "Latviešu (latviešu)",
            "Lietuvių (Lietuva)",
            "Magyar (Magyarország)",
            "മലയാളം (ഇന്ത്യ)",
            "मराठी (भारत)",
            "Nederlands (Nederland)",
            "नेपाली (नेपाल)",
            "Norsk bokmål (Norge)",
            "Polski (Polska)",
            "Português (Brasil)",
            "Português (Portugal)",
            "Română (România)",
            "Slovenčina (Slovensko)",
            "Slovenščina (Slovenija)",
            "Urang (Indonesia)",
            "Swahili (Tanzania)",
            "Swahili (Kenya)",
            "Suomi (Suomi)",
            "Svenska (Sverige)",
            "தமிழ் (இந்தியா)",
            "தமிழ் (சிங்கப்பூர்)",
            "தமிழ் (இலங்கை)",
            "தமிழ் (மலேசியா)",
            "తెలుగు (భారతదేశం)",
            "Tiếng Việt (Việt Nam)",
            "Türkçe (Türkiye)",
            "اردو (پاکستان)",
            "اردو (بھارت)",
            "Ελληνικά (Ελλάδα)",
            "Български (България)",
            "Русский (Россия)",
            "Српски (Србија)",
            "Українська (Україна)",
            "עברית (ישראל)",
            "العربية (إسرائيل)",
            "العربية (مصر)",
            "فارسی (ایران)",
            "हिन्दी (भारत)",
            "ไทย (ประเทศไทย)",
            "한국어 (대한민국)",
            "國語 (台灣)",
            "廣東話 (香港)",
            "日本語（日本）",
            "普通話 (香港)"
    };


    //Create a custom language choosing dialog box
    private void showLanguageDialog() {

        //Set alert dialog Title
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder("Choose a Language");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorAccent));
        // The span covers the whole title: "Choose a Language" is 17 characters (6 + 1 + 1 + 1 +
        // 8), so changing the text means changing this end index.
        ssBuilder.setSpan(foregroundColorSpan, 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setTitle(ssBuilder);

        //Initialize Dialog
        code_l = AppHelper.browser_search_language_code;
        builder.setSingleChoiceItems(languages_list, AppHelper.browser_search_language_code, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                //Get the selected language code
                code = select_code(item);

                //Get the selected position
                code_l = item;

            }
        });

        //Set on click listener on Ok button
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            // AppHelper.browser_search_language_code changes only here, so Cancel leaves the
            // language as it was. OK stores code_l: the row tapped in this dialog, or the stored
            // choice if none was.
            @Override
            public void onClick(DialogInterface dialog, int which) {

                //Set the selected position
                AppHelper.browser_search_language_code = code_l;

                //Set the selected language
                tv_language_code.setText(select_code(AppHelper.browser_search_language_code));

            }
        });

        //Set cancel button click-listener
        builder.setNegativeButton("Cancel", null);

        //Show the dialog
        builder.create().show();

    }


    //The selected language code
    String code;

    //The selected language code position
    int code_l;

    int language_code;

    //The function to check the selected language position and return the selected language code
    public String select_code(int item) {
        // The case numbers must follow the order of languages_list, since the dialog hands back a
        // row index (for example 13 is "English (United States)" and gives "en-US"). An index with
        // no case returns whatever the code field last held, and every call also overwrites that
        // field.
        switch (item) {
            case 0:
                code = "af-ZA";
                break;
            case 1:
                code = "am-ET";
                break;
            case 2:
                code = "hy-AM";
                break;
            case 3:
                code = "az-AZ";
                break;
            case 4:
                code = "id-ID";
                break;
            case 5:
                code = "ms-MY";
                break;
            case 6:
                code = "bn-BD";
                break;
            case 7:
                code = "bn-IN";
                break;
            case 8:
                code = "ca-ES";
                break;
            case 9:
                code = "cs-CZ";
                break;
            case 10:
                code = "da-DK";
                break;
            case 11:
                code = "de-DE";
                break;
            case 12:
                code = "en-IN";
                break;
            case 13:
                code = "en-US";
                break;
            case 14:
                code = "es-ES";
                break;
            case 15:
                code = "es-US";
                break;
            case 16:
                code = "eu-ES";
                break;
            case 17:
                code = "fil-PH";
                break;
            case 18:
                code = "fr-CA";
                break;
            case 19:
                code = "fr-FR";
                break;
            case 20:
                code = "gl-ES";
                break;
            case 21:
                code = "ka-GE";
                break;
            case 22:
                code = "gu-IN";
                break;
            case 23:
                code = "hr-HR";
                break;
            case 24:
                code = "zu-ZA";
                break;
            case 25:
                code = "is-IS";
                break;
            case 26:
                code = "it-IT";
                break;
            case 27:
                code = "jv-ID";
                break;
            case 28:
                code = "kn-IN";
                break;
            case 29:
                code = "km-KH";
                break;
            case 30:
                code = "lo-LA";
                break;
            case 31:
                code = "lv-LV";
                break;
            case 32:
                code = "lt-LT";
                break;
            case 33:
                code = "hu-HU";
                break;
            case 34:
                code = "ml-IN";
                break;
            case 35:
                code = "mr-IN";
                break;
            case 36:
                code = "nl-NL";
                break;
            case 37:
                code = "ne-NP";
                break;
            case 38:
                code = "nb-NO";
                break;
            case 39:
                code = "pl-PL";
                break;
            case 40:
                code = "pt-BR";
                break;
            case 41:
                code = "pt-PT";
                break;
            case 42:
                code = "ro-RO";
                break;
            case 43:
                code = "sk-SK";
                break;
            case 44:
                code = "sl-SI";
                break;
            case 45:
                code = "su-ID";
                break;

            case 46:
                code = "sw-TZ";
                break;
            case 47:
                code = "sw-KE";
                break;
            case 48:
                code = "fi-FI";
                break;
            case 49:
                code = "sv-SE";
                break;
            case 50:
                code = "ta-IN";
                break;
            case 51:
                code = "ta-SG";
                break;
            case 52:
                code = "ta-LK";
                break;
            case 53:
                code = "ta-MY";
                break;
            case 54:
                code = "te-IN";
                break;
            case 55:
                code = "vi-VN";
                break;
            case 56:
                code = "tr-TR";
                break;
            case 57:
                code = "ur-PK";
                break;
            case 58:
                code = "ur-IN";
                break;
            case 59:
                code = "el-GR";
                break;
            case 60:
                code = "bg-BG";
                break;
            case 61:
                code = "ru-RU";
                break;
            case 62:
                code = "sr-RS";
                break;
            case 63:
                code = "uk-UA";
                break;
            case 64:
                code = "he-IL";
                break;
            case 65:
                code = "ar-IL";
                break;
            case 66:
                code = "ar-EG";
                break;
            case 67:
                code = "fa-IR";
                break;
            case 68:
                code = "hi-IN";
                break;
            case 69:
                code = "th-TH";
                break;
            case 70:
                code = "ko-KR";
                break;
            case 71:
                code = "cmn-Hant-TW";
                break;
            case 72:
                code = "yue-Hant-HK";
                break;
            case 73:
                code = "ja-JP";
                break;
            case 74:
                code = "cmn-Hans-HK";
                break;

        }

        return code;
    }

    //The integer value for determining the speech input
    private final int REQ_CODE_SPEECH_INPUT = 100;

    private void promptSpeechInput() {

        //Build speech intent
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The stored position, not a code, is what AppHelper keeps, so the recognizer language is
        // looked up fresh on every prompt.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, select_code(AppHelper.browser_search_language_code));
        // A Bundle keeps one value per key, so this second put replaces the free-form model above
        // and the web search model is the one sent.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);

        //Add extra heading
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, main_browser_name);

        //Start activity for result according to the requirement
        try {
            // A device with no speech recognizer throws here, and the toast is shown in place of
            // the prompt.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {

            //Or Show error message
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Only results tagged with REQ_CODE_SPEECH_INPUT are handled; results from any other
            // request are ignored.
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled or failed recognition skips the dialog entirely. Only the first
                // entry of EXTRA_RESULTS is shown and searched.
                if (resultCode == RESULT_OK && null != data) {
                    final ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    // Default Fancy Gif Dialog with two buttons...
                    new FancyGifDialog.Builder(this, dialog_type)
                            .setTitle(dialog_msg)
                            .setMessage(result.get(0))
                            .setPositiveBtnBackground("#FFA9A7A8")
                            .setPositiveBtnText("Yes")
                            .setNegativeBtnText("No")
                            .setNegativeBtnBackground("#FFA9A7A8")
                            .isCancellable(true)
                            .OnPositiveClicked(new FancyGifDialogListener() {
                                @Override
                                public void OnClick() {
                                    // Encoding keeps spaces and symbols from breaking the query
                                    // string. For example, "red car" is appended as "red%20car"
                                    // after the link prefix.
                                    Uri webAddress = Uri.parse(main_link + Uri.encode(result.get(0)));
                                    Intent goToBrowser = new Intent(Intent.ACTION_VIEW,
                                            webAddress);
                                    startActivity(goToBrowser);
                                }
                            })
                            .OnNegativeClicked(new FancyGifDialogListener() {
                                @Override
                                public void OnClick() {
                                    Toast.makeText(BrowserListActivity.this, "Cancel", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .build();
                }
                break;
            }

        }
    }

    /**
     * Now to check if the users have consented to ads or not. We need to get the SDK to work if
     * the device is online and has consented for ads
     */

    @Override
    protected void onResume() {
        super.onResume();

        //Check if the users have consented to ads or not
        AdMobConsent();
    }

    /**
     * The checks run in a fixed order: removed ads, then network, then EEA, then consent. Ads load
     * only when every step allows it. This runs on each resume, so returning from the consent flow
     * repeats the checks.
     */
    private void AdMobConsent() {

        //Check if the app will serve ads or not
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            //Check if the device is online or not
            if (DilipClass.isOnline(BrowserListActivity.this)) {

                //Check if the device is from EEA user or not
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {

                    //Check if the user has given the consent or not to show ads
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {

                        //Process with the ads
                        AdsProcess();

                    } else {

                        //First get the consent and then process with the ads
                        DilipClass.DoConsentProcess(BrowserListActivity.this, browser_list_activity);

                    }

                } else {

                    //Process with the ads according to the app settings
                    AdsProcess();

                }

            } else {

                //Don't show ads as the device is offline
                HideViews();

            }

        } else {
            //Don't show ads as according to the app settings
            HideViews();
        }

    }

    //Function to process with the ads according to the app requirement
    private void AdsProcess() {

        //Check if the ads will be served to Google Play Store users
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {

            //So process with Google Play Store ads
            LoadAdMobBannerAd();
            // The interstitial is loaded here, ahead of time, so ShowInterstitialAd can show it at
            // once on back.
            LoadAdMobInterstitialAd();

        } else {

            //So don't show ads
            HideViews();
        }

    }

    // Ad-Mob provided below

    RelativeLayout rel_ad_layout;
    AdView ad_mob_banner_view;
    AdRequest banner_adRequest;
    AdRequest interstitial_adRequest;
    InterstitialAd ad_mob_interstitial;

    //Used for not showing ad-mob ads
    private void HideViews() {

        // GONE rather than INVISIBLE, so the empty ad area takes no space.
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);

    }

    //For showing ad-mob banner ad
    private void LoadAdMobBannerAd() {

        try {

            //For non personalized ads
            Bundle extras = new Bundle();
            // "npa" set to "1" is the AdMob extra that asks for non-personalized ads. It is
            // attached only when SHOW_NON_PERSONALIZE_ADS is true.
            extras.putString("npa", "1");

            //Check if the EU user has accepted for GDPR or not
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {

                //Don't show the personalized ads
                banner_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();

            } else {

                //You can show the personalized ads
                banner_adRequest = new AdRequest.Builder().build();

            }

            //Remove all previous Views before reassign
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.VISIBLE);
            // Each resume builds a new AdView, so destroying the old one and clearing the layout
            // first keeps banners from stacking.
            if (ad_mob_banner_view != null) {
                ad_mob_banner_view.destroy();
            }
            rel_ad_layout.removeAllViews();

            //Showing banner view
            ad_mob_banner_view = new AdView(this);
            // SMART_BANNER sizes the banner to the screen width.
            ad_mob_banner_view.setAdSize(AdSize.SMART_BANNER);
            ad_mob_banner_view.setAdUnitId(DilipHelper.ad_mob_banner_id);
            ad_mob_banner_view.loadAd(banner_adRequest);

            //Add View to the layout on which you want to show
            rel_ad_layout.addView(ad_mob_banner_view);

        } catch (Exception e) {
            // Any failure while building the banner is only logged, and the ad layout stays as it
            // was.
            e.printStackTrace();
        }
    }

    //For loading of ad-mob interstitial ad
    private void LoadAdMobInterstitialAd() {

        //For non personalized ads
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        //Check if the EU user has accepted for GDPR or not
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {

            //Don't show the personalized ads
            interstitial_adRequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

        } else {

            //You can show the personalized ads
            interstitial_adRequest = new AdRequest.Builder().build();

        }

        //Show Interstitial Ad
        ad_mob_interstitial = new InterstitialAd(BrowserListActivity.this);
        ad_mob_interstitial.setAdUnitId(DilipHelper.ad_mob_interstitial_id);
        ad_mob_interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                // Closing the ad ends the screen, which is how the back press completes when an ad
                // was shown.
                super.onAdClosed();
                BackScreen();
            }

        });

        //For preloading the interstitial ads
        ad_mob_interstitial.loadAd(interstitial_adRequest);
    }

    @Override
    public void onBackPressed() {

        //Show the interstitial ad unless ads are removed
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            // Whether an ad actually appears depends on ShowInterstitialAd; with ads removed, the
            // activity just finishes.
            ShowInterstitialAd();
        } else {
            BackScreen();
        }

    }

    /**
     * If the ad was never created, for example when HideViews ran offline, or it has not finished
     * loading, the screen finishes without one.
     */
    private void ShowInterstitialAd() {
        if (ad_mob_interstitial != null) {
            if (ad_mob_interstitial.isLoaded()) {
                ad_mob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    private void BackScreen() {
        finish();
    }
}
