/*
 * Lets the user speak a contact's name and lists the phone contacts whose display name matches it,
 * using a chosen recognition language, with AdMob ads around the screen. A microphone tap starts
 * the ripple and listening animation, launches the system speech dialog plus a background
 * SpeechRecognizer tagged with the language from select_code, and onActivityResult tears the
 * recognizer down and passes the top result to getContact, which fills contact_list and shows it
 * through ContactAdapter or the no-data view. The language dialog writes its choice to a static
 * index in AppHelper, which both the on-screen label and the recognizer intent read. Each onResume
 * refreshes that label and reruns the ad consent and loading flow; the back button shows a loaded
 * interstitial first and finishes the screen when it closes.
 */
package com.dm.apps.voicesearch;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.voicesearch.Adapter.ContactAdapter;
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

import java.util.ArrayList;

import rippleview.huang.com.RippleView;

public class ContactListActivity extends AppCompatActivity {

    /**
     * Recognizer state is rebuilt by every startRecognizer call and released in onActivityResult,
     * so these fields only hold the objects of the latest listening session.
     */
    Intent mRecognizerIntent;
    SpeechRecognizer mSpeechRecognizer;
    RecognitionListener mRecognitionListener;
    /**
     * Request code that ties the system speech dialog's result back to onActivityResult; any other
     * request code is ignored there.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;

    /**
     * The link prefix is joined with the top spoken result only when the contact flag is false,
     * and the browser name doubles as the prompt text shown in the speech dialog.
     */
    String main_link="https://www.google.com/search?q=",main_browser_name="Google";
    /**
     * Chooses where a recognition result goes: true sends it to getContact, false to a web search;
     * the microphone click sets it to true before listening starts.
     */
    boolean contact=false;
    DBHelper db;
    Animation slide_up,slide_down;

    RelativeLayout rl_mike,rl_nodata,rl_contact;
    CardView cv_contact;
    RippleView ripple_view;
    RecyclerView rv_contact;
    ContactAdapter contact_adapter;
    int browser_code;
    PackageManager packageManager;

    /**
     * Static handle to the live instance, passed to the consent flow in AdMobConsent; it is set in
     * onCreate, so it points at the most recently created instance.
     */
    public static Activity contact_list_activity;

    AdView ad_mob_banner_view;
    AdRequest banner_adRequest,interstitial_adRequest;
    InterstitialAd ad_mob_interstitial;
    RelativeLayout rel_ad_layout;

    /**
     * Shared with select_code, which writes the tag it picks here, so this field always holds the
     * last tag computed by any caller.
     */
    String code;
    /**
     * Pending language index while the dialog is open; it starts from the stored index and is
     * copied to AppHelper only when OK is pressed.
     */
    int code_l;
    RelativeLayout rl_lang;
    TextView tv_language_code;
    LottieAnimationView lottie_listening;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_list);

        // Set before any ad code runs, because AdMobConsent in onResume hands this static
        // reference to the consent process.
        contact_list_activity = this;

        rl_mike = findViewById(R.id.rl_mike);
        rl_nodata = findViewById(R.id.rl_nodata);
        cv_contact = findViewById(R.id.cv_contact);
        ripple_view = findViewById(R.id.ripple_view);
        rl_lang = findViewById(R.id.rl_lang);
        tv_language_code = findViewById(R.id.tv_language_code);
        lottie_listening = findViewById(R.id.lottie_listening);

        // The cast needs the ripple view's parent to be a FrameLayout; any other parent layout
        // would throw ClassCastException here.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ripple_view.getLayoutParams();
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;
        params.height = FrameLayout.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        ripple_view.setLayoutParams(params);
        // The size listener is installed once, resets the ripple when the view first reports its
        // size, then removes itself so later size reports don't reset a running ripple.
        if (ripple_view.getOnGetViewSizeListener() == null) {
            ripple_view.setOnGetViewSizeListener(new RippleView.OnGetViewSizeListener() {
                @Override
                public void onGetSize(int viewSize) {
                    ripple_view.rippleReset();
                    ripple_view.setOnGetViewSizeListener(null);
                }
            });
        }

        rl_lang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguageDialog();
            }
        });

        // Both animations are loaded up front; only slide_up is played, when the contact list
        // first becomes visible in getContact.
        slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        rl_contact = findViewById(R.id.rl_contact);
        rv_contact = findViewById(R.id.rv_contact);
        db = new DBHelper(this);
        browser_code = PrefManager.getBrowserCode(PrefManager.BROWSER_CODE,this);
        packageManager = getPackageManager();

        // A tap starts the visual feedback, marks the result for contact lookup and sets the
        // dialog prompt before startRecognizer builds the intent, so the prompt must be assigned
        // before that call.
        rl_mike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ripple_view.toggle();
                lottie_listening.setVisibility(View.VISIBLE);
                contact=true;
                main_browser_name = "Contacts";
                startRecognizer();
            }
        });

    }

    /**
     * Builds a single-choice dialog over languages_list; cancelling leaves the stored index
     * untouched because only the OK handler writes code_l back to AppHelper.
     */
    private void showLanguageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialog);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("Choose a Language");
        // The span covers characters 0 to 17, which is exactly the length of "Choose a Language"
        // (6 + 1 + 1 + 1 + 8), so the whole title takes the accent colour; changing the title text
        // needs this end index changed with it.
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setTitle(stringBuilder);

        // Seeding code_l with the current index means pressing OK without touching the list keeps
        // the previous language instead of resetting it.
        code_l = AppHelper.contact_search_language_code;
        builder.setSingleChoiceItems(languages_list, AppHelper.contact_search_language_code, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each tap only records the pending choice; the tag stored in code is refreshed as
                // a side effect of select_code but nothing is applied until OK.
                code = select_code(which);
                code_l=which;
            }
        });

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Committing to the static index makes the new language apply to the label now and
                // to the next recognizer intent, and it survives until the process ends since it
                // is not written to preferences here.
                AppHelper.contact_search_language_code=code_l;
                tv_language_code.setText(select_code(AppHelper.contact_search_language_code));
            }
        });

        builder.setNegativeButton("Cancel", null);

        AlertDialog dialog = builder.create();

        dialog.show();
    }

    // Maps a position in languages_list to a speech recognition language tag
    public String select_code(int position){
        // Position i must stay aligned with entry i of languages_list; for example position 13
        // gives "en-US", matching "English (United States)". A position outside 0 to 74 hits no
        // case, leaves code unchanged and returns the last stored tag, or null if none was stored
        // yet.
        switch (position)
        {
            case 0:
                code="af-ZA";
                break;
            case 1:
                code="am-ET";
                break;
            case 2:
                code="hy-AM";
                break;
            case 3:
                code="az-AZ";
                break;
            case 4:
                code="id-ID";
                break;
            case 5:
                code="ms-MY";
                break;
            case 6:
                code="bn-BD";
                break;
            case 7:
                code="bn-IN";
                break;
            case 8:
                code="ca-ES";
                break;
            case 9:
                code="cs-CZ";
                break;
            case 10:
                code="da-DK";
                break;
            case 11:
                code="de-DE";
                break;
            case 12:
                code="en-IN";
                break;
            case 13:
                code="en-US";
                break;
            case  14:
                code="es-ES";
                break;
            case  15:
                code="es-US";
                break;
            case  16:
                code="eu-ES";
                break;
            case  17:
                code="fil-PH";
                break;
            case  18:
                code="fr-CA";
                break;
            case  19:
                code="fr-FR";
                break;
            case  20:
                code="gl-ES";
                break;
            case  21:
                code="ka-GE";
                break;
            case  22:
                code="gu-IN";
                break;
            case  23:
                code="hr-HR";
                break;
            case  24:
                code="zu-ZA";
                break;
            case  25:
                code="is-IS";
                break;
            case  26:
                code="it-IT";
                break;
            case  27:
                code="jv-ID";
                break;
            case  28:
                code="kn-IN";
                break;
            case  29:
                code="km-KH";
                break;
            case  30:
                code="lo-LA";
                break;
            case  31:
                code="lv-LV";
                break;
            case  32:
                code="lt-LT";
                break;
            case  33:
                code="hu-HU";
                break;
            case  34:
                code="ml-IN";
                break;
            case  35:
                code="mr-IN";
                break;
            case  36:
                code="nl-NL";
                break;
            case  37:
                code="ne-NP";
                break;
            case  38:
                code="nb-NO";
                break;
            case  39:
                code="pl-PL";
                break;
            case  40:
                code="pt-BR";
                break;
            case  41:
                code="pt-PT";
                break;
            case  42:
                code="ro-RO";
                break;
            case  43:
                code="sk-SK";
                break;
            case  44:
                code="sl-SI";
                break;
            case  45:
                code="su-ID";
                break;
            case  46:
                code="sw-TZ";
                break;
            case  47:
                code="sw-KE";
                break;
            case  48:
                code="fi-FI";
                break;
            case  49:
                code="sv-SE";
                break;
            case  50:
                code="ta-IN";
                break;
            case  51:
                code="ta-SG";
                break;
            case  52:
                code="ta-LK";
                break;
            case  53:
                code="ta-MY";
                break;
            case  54:
                code="te-IN";
                break;
            case  55:
                code="vi-VN";
                break;
            case  56:
                code="tr-TR";
                break;
            case  57:
                code="ur-PK";
                break;
            case  58:
                code="ur-IN";
                break;
            case  59:
                code="el-GR";
                break;
            case  60:
                code="bg-BG";
                break;
            case  61:
                code="ru-RU";
                break;
            case  62:
                code="sr-RS";
                break;
            case  63:
                code="uk-UA";
                break;
            case  64:
                code="he-IL";
                break;
            case  65:
                code="ar-IL";
                break;
            case  66:
                code="ar-EG";
                break;
            case  67:
                code="fa-IR";
                break;
            case  68:
                code="hi-IN";
                break;
            case  69:
                code="th-TH";
                break;
            case  70:
                code="ko-KR";
                break;
            case  71:
                // Chinese entries use script-qualified tags such as cmn-Hant-TW, unlike the plain
                // language-region pairs above.
                code="cmn-Hant-TW";
                break;
            case  72:
                code="yue-Hant-HK";
                break;
            case  73:
                code="ja-JP";
                break;
            case  74:
                code="cmn-Hans-HK";
                break;
        }
        return code;
    }

    /**
     * Holds 75 display names indexed 0 to 74, the same range select_code handles; inserting or
     * reordering an entry needs the matching case moved too. As a field initializer it is filled
     * before onCreate, so the dialog can always use it.
     */
    String[] languages_list = new String[] { "Afrikaans (Suid-Afrika)",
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
            "普通話 (香港)"};

    /**
     * Results of the latest lookup; onActivityResult clears it before each getContact call so
     * matches from earlier searches don't pile up, and the adapter is given this same list.
     */
    ArrayList<Model> contact_list = new ArrayList<>();
    private void startRecognizer(){

        // Every callback except onResults is empty, and onResults only logs the candidates; the
        // results that drive the screen come from the system dialog through onActivityResult.
        mRecognitionListener = new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {

            }

            @Override
            public void onBeginningOfSpeech() {

            }

            @Override
            public void onRmsChanged(float rmsdB) {

            }

            @Override
            public void onBufferReceived(byte[] buffer) {

            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onError(int error) {

            }

            @Override
            public void onResults(Bundle results) {
                Log.d("SPEECH RESULTS", ">>> onResults" + results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).toString());
            }

            @Override
            public void onPartialResults(Bundle partialResults) {

            }

            @Override
            public void onEvent(int eventType, Bundle params) {

            }
        };

        // Recognition starts twice with the same intent: once in the background through
        // SpeechRecognizer and once through the system dialog below. onActivityResult stops,
        // cancels and destroys the background one when the dialog returns.
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(getApplicationContext());
        mSpeechRecognizer.setRecognitionListener(mRecognitionListener);
        mRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The language tag comes from the committed static index, so a choice made in the dialog
        // takes effect on the next microphone tap.
        mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, select_code(AppHelper.contact_search_language_code));
        // Identifies the caller by the package name of this class.
        mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, this.getClass().getPackage().getName());
        mRecognizerIntent.putExtra(RecognizerIntent.EXTRA_PROMPT, main_browser_name);

        mSpeechRecognizer.startListening(mRecognizerIntent);

        try {
            // If no activity can handle ACTION_RECOGNIZE_SPEECH the launch throws, the catch shows
            // a toast, and onActivityResult will not run for this attempt.
            startActivityForResult(mRecognizerIntent, REQ_CODE_SPEECH_INPUT);
        }catch (Exception e){
            Toast.makeText(getApplicationContext(), "Your device is not registered with TextToSpeech engine, please register through your device settings.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for the speech request are handled; the teardown runs whatever the result
        // code, so a cancelled dialog still stops the background recognizer and the animations.
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            // Teardown sits in a try so that a failure while stopping or destroying the recognizer
            // can't prevent the result below from being processed.
            try{
                mSpeechRecognizer.stopListening();
                mSpeechRecognizer.cancel();
                mSpeechRecognizer.destroy();
                // Toggling only when the ripple is running ensures the call stops it rather than
                // starting it again.
                if (ripple_view.isRippleRunning()){
                    ripple_view.toggle();
                }
                lottie_listening.setVisibility(View.INVISIBLE);
            }catch (Exception e){

            }
            // A cancelled dialog or missing data skips the lookup and leaves the previous list on
            // screen.
            if (resultCode == RESULT_OK && null != data) {

                // Candidates come back best-first, so index 0 is the phrase used by either branch.
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                // Chooses between opening a web search for the top phrase and a contact lookup,
                // according to the flag set by the microphone click.
                if (!contact) {
                    Uri search_uri = Uri.parse(main_link + result.get(0));

                    Intent search = new Intent(Intent.ACTION_VIEW, search_uri);
                    startActivity(search);
                }else {
                    contact_list.clear();
                    getContact(result.get(0));
                }
            }
        }
    }

    /**
     * Scans every contact that has a phone number and keeps those whose display name equals the
     * spoken phrase ignoring case, then shows them or the no-data view; results are appended to
     * contact_list, so callers clear it first.
     */
    public void getContact(String name){
        String[] projection = new String[]
                { ContactsContract.Contacts._ID, ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_URI };
        // Passing the column alone as the selection makes the provider keep only rows where
        // HAS_PHONE_NUMBER is non-zero; rows come sorted by display name, so matches are added in
        // that order.
        String selection = ContactsContract.Contacts.HAS_PHONE_NUMBER;
        Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, projection, selection, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        // The cursor is closed after this branch, once the loop has consumed every row.
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                Model model = new Model();
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                String display_name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String img = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));

                // The whole phrase must match the whole name: "john smith" matches "John Smith",
                // but "john" alone does not. Several contacts with the same name are each added as
                // separate models.
                if (display_name.equalsIgnoreCase(name)) {
                    model.setmContactid(id);
                    model.setmName(display_name);
                    // A contact without a photo gets a null profile, which the adapter receives as
                    // is.
                    if (img != null) {
                        model.setmProfile(img);
                    }
                    else {
                        model.setmProfile(null);
                    }
                    // A second query per matching contact reads its phone rows by contact id; one
                    // contact may contribute several numbers.
                    Cursor pCur = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                    while (pCur.moveToNext()) {
                        String number = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        String type = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                        // Spaces are stripped before storing, so "+1 555 0100" becomes
                        // "+15550100"; other separators such as dashes are kept.
                        number = number.replace(" ","");
                        model.AddNumber(number);
                    }
                    // Each phone cursor is closed inside the loop, once per matching contact.
                    pCur.close();
                    contact_list.add(model);
                }
            }
        }
        cursor.close();

        // Chooses the list view when at least one contact matched, otherwise the no-data view.
        if (contact_list.size() > 0) {
            rl_nodata.setVisibility(View.GONE);
            // The slide-up animation plays only when the list changes from hidden to visible, not
            // on every search while it is already showing.
            if (rv_contact.getVisibility() == View.GONE) {
                rv_contact.setVisibility(View.VISIBLE);
                rv_contact.startAnimation(slide_up);
            }
            // A fresh layout manager and adapter are attached on every successful search, so the
            // adapter always shows the current contents of contact_list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rv_contact.setLayoutManager(linearLayoutManager);
            contact_adapter = new ContactAdapter(this, contact_list);
            rv_contact.setAdapter(contact_adapter);
        }else {
            // Hiding the list here sets it to GONE, which lets the next successful search replay
            // the slide-up animation.
            rl_nodata.setVisibility(View.VISIBLE);
            rv_contact.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Ads are reconsidered on every resume so that changes to the stored flags, such as ads
        // being removed, apply when the user returns to the screen.
        AdMobConsent();

        // Refreshes the label from the static index, which may have changed while the screen was
        // not in the foreground.
        tv_language_code.setText(select_code(AppHelper.contact_search_language_code));
    }

    private void AdMobConsent() {
        // Checks run in a fixed order: removed ads, then connectivity, then EEA status, then
        // whether consent was already given; only the last two passing, or a non-EEA user being
        // online, lead to AdsProcess.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (DilipClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        // Show Ads
                        AdsProcess();
                    } else {
                        // Show Consent
                        DilipClass.DoConsentProcess(this, contact_list_activity);
                    }
                } else {
                    // Not EEA User so don't need to show consent
                    AdsProcess();
                }
            } else {
                // No Internet
                HideViews();
            }
        } else {
            // Don't show ads as remove ads is set
            HideViews();
        }
    }

    private void AdsProcess() {
        // Both the banner and the interstitial load only when this stored flag is true; otherwise
        // the ad area is hidden and onBackPressed finds no interstitial, so it finishes at once.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            // Show only Google Play Store Users related Ads
            LoadAdMobBannerAd();
            LoadAdMobInterstitialAd();
        } else {
            // If uses from other than Google Play Store hide ad layout
            HideViews();
        }
    }

    private void HideViews() {
        // The layout is looked up here as well as in the banner loader, because this path can run
        // before the field has ever been assigned.
        rel_ad_layout = findViewById(R.id.ad_layout);
        rel_ad_layout.setVisibility(View.GONE);
    }

    private void LoadAdMobBannerAd() {
        // Any exception while building or placing the banner is printed and swallowed, leaving the
        // screen usable without an ad.
        try {
            // AdMob Ads
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            // Ad Show Personalized Ads or Non Personalized Ads
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false))
                banner_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            else
                banner_adRequest = new AdRequest.Builder().build();

            // Place AdMob Banner Ad
            rel_ad_layout = findViewById(R.id.ad_layout);
            rel_ad_layout.setVisibility(View.VISIBLE);
            // onResume reaches this method on every resume, so any previous banner is destroyed
            // and removed first to keep banners from stacking.
            if (ad_mob_banner_view != null) {
                ad_mob_banner_view.destroy();
            }
            rel_ad_layout.removeAllViews();
            ad_mob_banner_view = new AdView(this);
            // SMART_BANNER lets the ad size follow the screen width.
            ad_mob_banner_view.setAdSize(AdSize.SMART_BANNER);
            ad_mob_banner_view.setAdUnitId(DilipHelper.ad_mob_banner_id);
            ad_mob_banner_view.loadAd(banner_adRequest);
            rel_ad_layout.addView(ad_mob_banner_view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new interstitial on every resume that reaches AdsProcess, replacing any earlier
     * one; load failures are ignored, and onBackPressed then finishes without showing it.
     */
    private void LoadAdMobInterstitialAd() {

        // AdMob Ads
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        // Ad Show Personalized Ads or Non Personalized Ads
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false))
            interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        else
            interstitial_adRequest = new AdRequest.Builder().build();

        ad_mob_interstitial = new InterstitialAd(this);
        ad_mob_interstitial.setAdUnitId(DilipHelper.ad_mob_interstitial_id);
        ad_mob_interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            // Closing the interstitial finishes the screen, which completes the back press that
            // showed it.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                BackScreen();
            }
        });

        ad_mob_interstitial.loadAd(interstitial_adRequest);

    }

    @Override
    public void onBackPressed() {
        // The interstitial is shown unless ads have been removed; the screen finishes when it
        // closes, or at once without one.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false))
            ShowInterstitialAd();
        else
            BackScreen();
    }

    /**
     * Shows the interstitial only when one exists and has finished loading; in every other case
     * the screen finishes immediately, so back always ends in finish, either now or after the ad
     * closes.
     */
    private void ShowInterstitialAd() {
        if (ad_mob_interstitial != null) {
            if (ad_mob_interstitial.isLoaded()) {
                ad_mob_interstitial.show();
            }
            else
                BackScreen();
        } else
            BackScreen();
    }

    /**
     * Single exit point used by the back press, by the interstitial close callback and by the
     * not-loaded fallback.
     */
    private void BackScreen() {
        finish();
    }
}
