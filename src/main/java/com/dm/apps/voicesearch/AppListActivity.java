/*
 * Lets the user speak a query and either open a matching installed app or search the Play Store
 * for it. A background AsyncTask scans launcher apps into allAppList while the activity is
 * created. The apps card and the Play Store card each start speech recognition. onActivityResult
 * picks the branch by request code and by the system_apps flag that the tapped card set. The
 * recognition language is an index kept in AppHelper.app_search_language_code, which select_code
 * turns into a locale tag, and ads are set up on each resume, with an interstitial shown on back
 * press.
 */
package com.dm.apps.voicesearch;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.voicesearch.Adapter.AppAdapter;
import com.dm.apps.voicesearch.Classes.AppData;
import com.dm.apps.voicesearch.Classes.AppHelper;
import com.dm.apps.voicesearch.Classes.Model;
import com.dm.apps.voicesearch.Classes.PrefManager;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Both voice flows share this activity's fields, so each card's click handler resets the flags and
 * search target before recognition starts.
 */
public class AppListActivity extends AppCompatActivity {

    /**
     * cv_apps starts the installed-app lookup and cv_playstore starts the Play Store search.
     */
    CardView cv_apps, cv_playstore;
    RecyclerView rv_app;
    AppAdapter app_adapter;
    RelativeLayout rel_ad_layout, rl_nodata, rl_lang;
    Animation slide_down, slide_up;
    public static Activity app_list_activity;
    SpeechRecognizer mSpeechRecognizer;
    RecognitionListener mRecognitionListener;
    Intent mRecognizerIntent;
    /**
     * The app lookup's request code; onActivityResult matches it in its own case.
     */
    final int REQUEST_OK = 1;
    /**
     * Holds the matches shown in rv_app; it is cleared only when the apps card is tapped, so each
     * lookup starts empty.
     */
    ArrayList<Model> app_list;
    TextView tv_language_code;
    /**
     * Request code for the Play Store prompt; in onActivityResult it only breaks out of the switch
     * so the shared non-system_apps block below handles it.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    PackageManager packageManager;
    /**
     * Built off the main thread by GetInstalledAppList and swapped in whole when the scan ends, so
     * openFromInstalledApp on the main thread sees no apps until then, never a list being filled.
     */
    volatile List<AppData> allAppList = new ArrayList<>();
    boolean contact;
    boolean system_apps;

    /**
     * Shown as the recognizer prompt; the Play Store card replaces both this and main_link before
     * prompting.
     */
    String main_browser_name = "Google";
    /**
     * Prefix the encoded transcript is appended to when the user confirms the search dialog.
     */
    String main_link = "https://www.google.com/search?q=";
    String dialog_type;
    DBHelper db;
    int browser_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        // Static handle to the running instance, passed on to the consent process in AdMobConsent.
        app_list_activity = this;
        app_list = new ArrayList<>();

        cv_apps = findViewById(R.id.cv_apps);
        cv_playstore = findViewById(R.id.cv_playstore);
        tv_language_code = findViewById(R.id.tv_language_code);
        rv_app = findViewById(R.id.rv_app);

        slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);

        rl_nodata = findViewById(R.id.rl_nodata);
        rl_lang = findViewById(R.id.rl_lang);

        db = new DBHelper(this);
        browser_code = PrefManager.getBrowserCode(PrefManager.BROWSER_CODE, this);


        contact = false;
        system_apps = false;


        packageManager = getPackageManager();
        // Starts the launcher-app scan once per creation; lookups made before it finishes find no
        // apps because allAppList is still the empty initial list.
        new GetInstalledApp().execute();

        cv_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears earlier matches and sets system_apps so that onActivityResult's
                // REQUEST_OK case treats the result as an app name.
                app_list.clear();
                contact = false;
                system_apps = true;

                startRecognizer();
            }
        });
        cv_playstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting system_apps to false sends the recognition result to the Play Store
                // dialog block at the end of onActivityResult.
                system_apps = false;
                dialog_type = "play store";
                main_browser_name = "Google PlayStore";
                main_link = "https://play.google.com/store/search?q=";

                promptSpeechInput();
            }
        });

        // Tapping the language row opens the picker that changes the index used by both
        // recognition flows.
        rl_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguageDialog();
            }
        });

    }

    /**
     * Launches the platform recognizer activity with REQ_CODE_SPEECH_INPUT; if no app handles the
     * intent, the ActivityNotFoundException is caught and a toast is shown instead.
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // The language tag comes from the shared index, e.g. index 13 gives "en-US".
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, select_code(AppHelper.app_search_language_code));
        // Intent extras are keyed, so this second EXTRA_LANGUAGE_MODEL value replaces the
        // free-form one set above.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH);
        // After the Play Store card is tapped the prompt reads "Google PlayStore".
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, main_browser_name);
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared by select_code and the language dialog's item listener; it keeps the last tag chosen.
     */
    String code;
    /**
     * Index picked in the language dialog but not yet saved; OK copies it into
     * AppHelper.app_search_language_code.
     */
    int code_l;

    /**
     * Maps positions 0 to 74 to locale tags in the same order as languages_list, so the dialog
     * position and the recognizer language line up. For example, 13 is "English (United States)"
     * in the list and "en-US" here. For an index with no case, the field code is returned
     * unchanged, which is null if nothing set it before.
     */
    public String select_code(int language_index) {
        switch (language_index) {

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
        // Returns the field rather than a local, so the value also stays in code for later
        // callers.
        return code;
    }

    /**
     * Display names for the language picker, in exactly the index order of select_code's cases;
     * adding or moving an entry means changing the switch at the same position.
     */
    String[] languages_list = {
            "Afrikaans (Suid-Afrika)",
            "አማርኛ (ኢትዮጵያ)",
            "Հայ (Հայաստան)",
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

    /**
     * Shows a single-choice list preselected at the stored language index. Taps only update
     * code_l, and only OK writes it back, so Cancel or dismissing leaves the stored language as it
     * was.
     */
    private void showLanguageDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AlertDialog);

        SpannableStringBuilder ssb = new SpannableStringBuilder("Choose a Language");
        // The span covers characters 0 to 17, the full length of "Choose a Language", so the whole
        // title takes the accent colour; changing the title text means changing this end index.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        alertDialog.setTitle(ssb);

        code_l = AppHelper.app_search_language_code;
        alertDialog.setSingleChoiceItems(languages_list, AppHelper.app_search_language_code, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                code = select_code(which);
                // code_l starts at the stored choice, so OK with no tap keeps it.
                code_l = which;
            }
        });

        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Saves the choice in the static AppHelper field, which promptSpeechInput,
                // startRecognizer and onResume all read.
                AppHelper.app_search_language_code = code_l;
                // Shows the tag rather than the display name, e.g. "fr-FR" after choosing
                // "Français (France)".
                tv_language_code.setText(select_code(AppHelper.app_search_language_code));
            }
        });

        /*
         **********************************************
         * On Cancel
         **********************************************
         */
        alertDialog.setNegativeButton("Cancel", null);
        alertDialog.create().show();
    }

    /**
     * Starts a SpeechRecognizer session and also launches the recognizer activity with REQUEST_OK.
     * The listener only logs results; the transcript is acted on in onActivityResult, which also
     * stops, cancels and destroys this recognizer.
     */
    private void startRecognizer() {
        // Only onResults does anything, and it only writes the recognized strings to the log.
        mRecognitionListener = new RecognitionListener() {
            @Override
            public void onRmsChanged(float rms) {

            }

            @Override
            public void onResults(Bundle results) {
                Log.d("SPEECH RESULTS", ">>> onResults" + results.getStringArrayList("results_recognition").toString());
            }

            @Override
            public void onReadyForSpeech(Bundle params) {

            }

            @Override
            public void onPartialResults(Bundle partialResults) {
            }

            @Override
            public void onError(int error) {
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }
        };

        // The recognizer is created with the application context and kept in a field so
        // onActivityResult can stop, cancel and destroy it.
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(getApplicationContext());
        mSpeechRecognizer.setRecognitionListener(mRecognitionListener);
        mRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Uses the same shared language index as promptSpeechInput, so both flows recognize in one
        // language.
        mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, select_code(AppHelper.app_search_language_code));
        mRecognizerIntent.putExtra("calling_package", this.getClass().getPackage().getName());

        mSpeechRecognizer.startListening(mRecognizerIntent);

        try {
            // Reuses the same intent for the recognizer activity; any exception from the launch is
            // caught and shown as a toast.
            startActivityForResult(mRecognizerIntent, REQUEST_OK);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Your device is not registered with TextToSpeech engine, please register through your device settings.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on the AsyncTask's worker thread. It collects every activity that answers MAIN with the
     * LAUNCHER category, builds an AppData holding label, package and icon, sorts by label, and
     * then publishes the list in one assignment.
     */
    void GetInstalledAppList() {
        List<AppData> apps = new ArrayList<>();
        try {
            Intent i = new Intent(Intent.ACTION_MAIN, null);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            // An app with more than one launcher activity appears once for each of them, so the
            // list can hold repeated labels.
            List<ResolveInfo> availableActivities = getPackageManager().queryIntentActivities(i, 0);

            for (ResolveInfo ri : availableActivities) {
                Drawable icon = getBaseContext().getPackageManager().getApplicationIcon(ri.activityInfo.applicationInfo);
                ri.activityInfo.applicationInfo.publicSourceDir.toString();
                String package_name = ri.activityInfo.applicationInfo.packageName;
                // Placeholder label for when no label is read; the line below replaces it whenever
                // ri is non-null.
                String app_name = "???";

                if (ri != null) app_name = getBaseContext().getPackageManager().getApplicationLabel(ri.activityInfo.applicationInfo).toString();

                AppData app = new AppData(app_name, package_name, icon, false);
                apps.add(app);
            }

            /** Sort Apps List A-Z. */
            if (apps.size() > 0) {
                // compareTo is case-sensitive, so "Zoom" sorts before "calculator" because
                // uppercase letters come before lowercase.
                Collections.sort(apps, new Comparator<AppData>() {
                    public int compare(AppData application1, AppData application2) {
                        return application1.getAppName().compareTo(application2.getAppName());
                    }
                });
            }
        } catch (Exception e) {
            // If an exception ends the scan early, the apps gathered up to that point are still
            // published below, and they are unsorted if the sort had not yet run.
            e.toString();
        }
        // The single write of the volatile field makes the finished list visible to the main
        // thread all at once.
        allAppList = apps;
    }

    /**
     * Wraps GetInstalledAppList so it runs off the main thread; the result reaches the activity
     * through allAppList, not through onPostExecute.
     */
    class GetInstalledApp extends AsyncTask<Void, Integer, Void> {
        public GetInstalledApp() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            GetInstalledAppList();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
        }
    }

    /**
     * Request codes other than the two handled here return at default. REQ_CODE_SPEECH_INPUT, and
     * REQUEST_OK while system_apps is false, both fall through to the Play Store dialog block
     * after the switch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                break;
            }
            case REQUEST_OK: {
                // Only the apps flow sets system_apps to true, and this branch both releases the
                // recognizer and tries to match the transcript.
                if (system_apps) {
                    try {
                        // Ends and releases the SpeechRecognizer session started in
                        // startRecognizer; failures here are ignored so the result can still be
                        // handled.
                        mSpeechRecognizer.stopListening();
                        mSpeechRecognizer.cancel();
                        mSpeechRecognizer.destroy();
                    } catch (Exception e) {

                    }

                    // A cancelled or failed recognition skips the lookup, so the list and the
                    // no-data view stay as they were.
                    if (requestCode == REQUEST_OK && resultCode == Activity.RESULT_OK) {
                        ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        // Only the top recognition alternative is used. Matching ignores case, so
                        // saying "maps" matches an app labelled "Maps".
                        openFromInstalledApp(thingsYouSaid.get(0).toLowerCase());
                    }
                    break;
                }
                break;
            }
            default:
                return;
        }

        // Runs only for the two request codes that break out of the switch, and shows the dialog
        // only when recognition succeeded with data.
        if (!system_apps) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                final ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                // Asks the user to confirm the first transcript; the negative button does nothing,
                // and the dialog can be cancelled.
                new FancyGifDialog.Builder(this, "play store")
                        .setTitle("Search in Play store")
                        .setMessage(result.get(0))
                        .setPositiveBtnBackground("#FFA9A7A8")
                        .setPositiveBtnText("Yes")
                        .setNegativeBtnText("No")
                        .setNegativeBtnBackground("#FFA9A7A8").isCancellable(true)
                        .OnPositiveClicked(new FancyGifDialogListener() {
                            @Override
                            public void OnClick() {
                                Uri add = Uri.parse(main_link + Uri.encode(result.get(0)));
                                Intent search_m = new Intent(Intent.ACTION_VIEW, add);
                                startActivity(search_m);
                            }
                        })
                        .OnNegativeClicked(new FancyGifDialogListener() {
                            @Override
                            public void OnClick() {
                            }
                        }).build();
            }
        }

    }



    /**
     * Adds every scanned app whose label equals the spoken text, ignoring case, to app_list. It
     * then shows either the no-data panel or a freshly built adapter over all accumulated matches.
     */
    private void openFromInstalledApp(String spoken_name) {

        // Reads the volatile field on each loop check; until the background scan finishes this is
        // the empty initial list, so nothing matches.
        for (int i = 0; i < allAppList.size(); i++) {
            if (allAppList.get(i).getAppName().equalsIgnoreCase(spoken_name)) {

                // Reveals the list with the slide-up animation when it was hidden; the else branch
                // below starts the animation again.
                if (rv_app.getVisibility() == View.GONE) {
                    rv_app.setVisibility(View.VISIBLE);
                    rv_app.startAnimation(slide_up);
                }

                Model m = new Model();
                m.setmAppName(allAppList.get(i).getAppName());
                m.setmAppImage(allAppList.get(i).getAppIcon());
                m.setmAppPackage(allAppList.get(i).getPackageName());

                // Duplicate labels each add their own row, so two apps with the same name both
                // appear.
                app_list.add(m);
            }
        }

        // An empty app_list means no label matched, so the list is hidden and the no-data panel is
        // shown.
        if (app_list.size() == 0) {
            rl_nodata.setVisibility(View.VISIBLE);
            rv_app.setVisibility(View.GONE);
        } else {
            rl_nodata.setVisibility(View.GONE);
            rv_app.setVisibility(View.VISIBLE);
            rv_app.startAnimation(slide_up);

            // A new layout manager and adapter are attached on every lookup instead of updating
            // the existing adapter.
            RecyclerView.LayoutManager layout_manager = new LinearLayoutManager(AppListActivity.this);
            rv_app.setLayoutManager(layout_manager);
            app_adapter = new AppAdapter(AppListActivity.this, app_list);
            rv_app.setAdapter(app_adapter);
        }
    }

    ///////////////////////////////////////////////////
    /** ADS SECTION START */


    AdView ad_mob_banner_view;
    AdRequest banner_adRequest;
    InterstitialAd ad_mob_interstitial;
    AdRequest interstitial_adRequest;


    /**
     * Ads and the language label are refreshed on each resume, so returning from the recognizer or
     * another screen re-runs the ad checks.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AdMobConsent();
        // Keeps the label in step with the shared language index, which the dialog may have
        // changed.
        tv_language_code.setText(select_code(AppHelper.app_search_language_code));
    }

    /**
     * Checks in order: removed ads hide the layout, being offline hides it, an EEA user without a
     * stored consent goes to DilipClass.DoConsentProcess, and every other case goes to AdsProcess.
     */
    private void AdMobConsent() {
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            HideViews();
        } else {
            if (DilipClass.isOnline(AppListActivity.this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        DilipClass.DoConsentProcess(this, app_list_activity);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        }
    }

    private void AdsProcess() {
        // Ads load only when this stored flag is true; otherwise the ad layout is hidden.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadAdMobBannerAd();
            LoadAdMobInterstitialAd();
        } else {
            HideViews();
        }
    }


    /**
     * Looks up the ad container each time it is called instead of relying on the field being set.
     */
    private void HideViews() {
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }


    /** Initialize Admob Banner Ad */
    private void LoadAdMobBannerAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");

            // The extras bundle is attached to the request only when the non-personalized flag is
            // stored; otherwise a plain request is built.
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                banner_adRequest = new AdRequest.Builder().build();
            }

            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.VISIBLE);
            // Destroys and clears the banner added by an earlier resume so banners do not stack.
            if (ad_mob_banner_view != null) {
                ad_mob_banner_view.destroy();
            }
            rel_ad_layout.removeAllViews();

            // A new banner view is built on every resume, after the earlier one has been destroyed
            // and removed above.
            ad_mob_banner_view = new AdView(this);
            ad_mob_banner_view.setAdSize(AdSize.SMART_BANNER);
            ad_mob_banner_view.setAdUnitId(DilipHelper.ad_mob_banner_id);
            ad_mob_banner_view.loadAd(banner_adRequest);
            rel_ad_layout.addView(ad_mob_banner_view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** Initialize Admob Interstitial Ad */
    private void LoadAdMobInterstitialAd() {
        // Builds a new interstitial on each resume and follows the same request rule as the
        // banner.
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            interstitial_adRequest = new AdRequest.Builder().build();
        }

        ad_mob_interstitial = new InterstitialAd(this);
        ad_mob_interstitial.setAdUnitId(DilipHelper.ad_mob_interstitial_id);
        ad_mob_interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            // The back press is finished only after the interstitial closes, because closing it
            // calls BackScreen.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                BackScreen();
            }
        });
        ad_mob_interstitial.loadAd(interstitial_adRequest);
    }


    /** On Back Press Show AdMob Interstitial Ad */
    @Override
    public void onBackPressed() {
        // With ads removed, back closes the screen right away.
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            BackScreen();
        } else {
            ShowInterstitialAd();
        }
    }

    /**
     * Falls back to closing the screen when no interstitial was created, for example when offline
     * or when the Play Store flag is off, and also when one exists but has not loaded yet.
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

    /**
     * Every back path, direct or after the interstitial closes, ends in this single finish call.
     */
    private void BackScreen() {
        finish();
    }

    /** ADS SECTION END */
    ///////////////////////////////////////////////////
}
