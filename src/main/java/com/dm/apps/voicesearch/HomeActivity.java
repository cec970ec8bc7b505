/*
 * Acts as the app's launcher screen. onCreate sets up an in-app billing processor, seeds the
 * browser table on first run, creates a VoiceNotes folder on external storage and attaches click
 * handlers; once a Firebase instance token arrives, it also schedules two daily broadcast alarms.
 * Four cards each ask for the same storage, audio and contacts permissions before opening their
 * own screen. Ad state is kept in FastSave flags: buying the remove-ads product sets REMOVE_ADS
 * through updateViews, and every onResume reruns a consent check that either loads a native ad or
 * hides the ad layouts. onPause and onDestroy destroy the loaded native ad, and the back button
 * uses the same flags to choose between an exit dialog and an exit screen.
 */
package com.dm.apps.voicesearch;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.appizona.yehiahd.fastsave.FastSave;
import com.dm.apps.voicesearch.Classes.AppHelper;
import com.dm.apps.voicesearch.Classes.PrefManager;
import com.dm.apps.voicesearch.SQLite.DBHelper;
import com.dm.apps.voicesearch.firebase.EveningReceiver;
import com.dm.apps.voicesearch.firebase.MorningReceiver;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.thekhaeng.pushdownanim.PushDownAnim;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import rb.exit.nativelibrary.MyExitView;

public class HomeActivity extends AppCompatActivity {

    /**
     * Bound in onCreate; clickListener gives each card and icon its handler, and the ad-free icon
     * is hidden once ads are removed or unavailable.
     */
    CardView cv_app,cv_contact,cv_browser,cv_add_text;
    ImageView img_ad_free, img_settings;
    /**
     * Created in onCreate before getBrowserData, which inserts the seed rows through it.
     */
    DBHelper db;
    /**
     * Set to this in onCreate and passed together with the context to the consent and exit
     * helpers.
     */
    Activity home_activity = null;
    /**
     * The initial true is replaced by the stored preference in onCreate before getBrowserData
     * reads it.
     */
    boolean first_run = true;
    /**
     * External storage root; the VoiceNotes folder below is built from it.
     */
    String root;
    /**
     * VoiceNotes directory whose path is published to AppHelper.main_path for other screens.
     */
    private File file;



    //Native Ad
    RelativeLayout rel_native_ad,rel_static_ads;
    /**
     * Rebuilt on every LoadUnifiedNativeAd call, with or without the non-personalized extras.
     */
    AdRequest native_ad_request;
    /**
     * Last ad handed to PopulateUnifiedNativeAdView; onPause and onDestroy destroy it through this
     * reference.
     */
    UnifiedNativeAd unified_native_ad;

    //Billing Process
    BillingProcessor billing_process;
    /**
     * Becomes true only when the billing processor reports that it is initialized.
     */
    boolean readyToPurchase = false;
    /**
     * Tag for the owned product and subscription lines logged after a purchase-history restore.
     */
    String LOG_TAG="iabv3";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Assigned first so that every later helper call receives a non-null activity.
        home_activity = this;

        // Initialised with this activity up front; onBackPressed later calls its OpenExitScreen.
        MyExitView.init(this);
        // The availability check only warns; the billing processor below is still constructed in
        // either case.
        if (!BillingProcessor.isIabServiceAvailable(this)) {
            showToast("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }

        // Each callback that can change ownership ends in updateViews, which hides ads only when
        // the remove-ads product is owned; billing errors are ignored.
        billing_process=new BillingProcessor(this, DilipHelper.In_App_Public_Key, DilipHelper.MERCHANT_ID, new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(@NonNull String productId,@Nullable TransactionDetails details) {
                updateViews();
            }

            @Override
            public void onBillingError(int errorCode, @Nullable Throwable error) {
            }

            @Override
            public void onBillingInitialized() {
                readyToPurchase = true;
                updateViews();
            }

            @Override
            public void onPurchaseHistoryRestored() {
                // Logs every owned product and subscription before refreshing the views, so a
                // restore can be checked in the log.
                for(String sku : billing_process.listOwnedProducts())
                    Log.d(LOG_TAG, "Owned Managed Product: " + sku);
                for(String sku : billing_process.listOwnedSubscriptions())
                    Log.d(LOG_TAG, "Owned Subscription: " + sku);
                updateViews();
            }
        });


        // Skipped entirely when REMOVE_ADS is already stored, so ad-free users neither refresh the
        // saved token nor get the daily alarms scheduled from here.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener( this, new OnSuccessListener<InstanceIdResult>() {
                @Override
                public void onSuccess(InstanceIdResult instanceIdResult) {
                    String newToken = instanceIdResult.getToken();
                    // The token is kept in FastSave under fire_base_token for code that reads it
                    // later.
                    FastSave.getInstance().saveString("fire_base_token", newToken);

                    //FireBase Notification
                    MorningTask();
                    // Both alarms are registered only inside the success listener, so a failed
                    // token lookup schedules neither.
                    EveningTask();
                }
            });
        }


        cv_app = findViewById(R.id.cv_app);
        cv_contact = findViewById(R.id.cv_contact);
        cv_browser = findViewById(R.id.cv_browser);
        cv_add_text = findViewById(R.id.cv_add_text);
        img_ad_free = findViewById(R.id.img_ad_free);
        img_settings = findViewById(R.id.img_settings);

        //Button Animation
        PushDownAnim.setPushDownAnimTo(img_ad_free,img_settings).setScale(PushDownAnim.MODE_STATIC_DP, 3).setDurationPush(50)
                .setDurationRelease(125).setInterpolatorPush(PushDownAnim.DEFAULT_INTERPOLATOR)
                .setInterpolatorRelease(PushDownAnim.DEFAULT_INTERPOLATOR);

        db = new DBHelper(this);
        // getBrowserData reads first_run, so the preference has to be loaded before that call.
        first_run = PrefManager.getFirstRun(PrefManager.FIRST_RUN, this);
        getBrowserData();
        // The folder is created on each launch if it is missing, and its path is then shared
        // through AppHelper.main_path.
        root = Environment.getExternalStorageDirectory().toString();
        file = new File(root + "/VoiceNotes");
        if (!file.exists()) {
            file.mkdirs();
        }

        AppHelper.main_path = file.toString();

        // Handlers are attached last, after every view they use has been looked up.
        clickListener();
    }

    private void clickListener() {
        img_ad_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Purchase starts only after the user confirms in the dialog.
                ConformPurchaseDialog();
            }
        });
        img_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, InfoActivity.class));
            }
        });

        cv_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a full grant opens AppListActivity; the denial callback does nothing, so
                // the user stays on this screen.
                PermissionListener permissionlistener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startActivity(new Intent(HomeActivity.this,AppListActivity.class));
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    }

                };

                // Asks for external storage read and write, audio recording and contacts, the same
                // set that all four cards request.
                TedPermission.with(HomeActivity.this)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS)
                        .setPermissionListener(permissionlistener)
                        .check();

            }
        });

        cv_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the app card: ContactListActivity opens only after all four
                // permissions are granted.
                PermissionListener permissionlistener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startActivity(new Intent(HomeActivity.this,ContactListActivity.class));
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    }

                };

                TedPermission.with(HomeActivity.this)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS)
                        .setPermissionListener(permissionlistener)
                        .check();

            }
        });

        cv_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BrowserListActivity likewise opens only after a full grant.
                PermissionListener permissionlistener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startActivity(new Intent(HomeActivity.this,BrowserListActivity.class));
                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    }

                };

                TedPermission.with(HomeActivity.this)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS)
                        .setPermissionListener(permissionlistener)
                        .check();

            }
        });

        cv_add_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextNotesActivity likewise opens only after a full grant.
                PermissionListener permissionlistener = new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startActivity(new Intent(HomeActivity.this, TextNotesActivity.class));

                    }

                    @Override
                    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                    }

                };

                TedPermission.with(HomeActivity.this)
                        .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS)
                        .setPermissionListener(permissionlistener)
                        .check();
            }
        });
    }
    /**
     * Builds the remove-ads confirmation on the dialog_rate layout and replaces its header,
     * message and button texts.
     */
    private void ConformPurchaseDialog() {
        final Dialog conform_dialog = new Dialog(this, R.style.TransparentBackground);
        conform_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        conform_dialog.setContentView(R.layout.dialog_rate);

        Button btn_yes = conform_dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_no = conform_dialog.findViewById(R.id.dialog_conform_btn_no);

        TextView txt_header = conform_dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_message = conform_dialog.findViewById(R.id.dialog_conform_txt_message);

        // One typeface loaded from assets is applied to both buttons and both texts.
        Typeface font_roboto = Typeface.createFromAsset(getAssets(), DilipHelper.roboto_font_path);
        btn_yes.setTypeface(font_roboto);
        btn_no.setTypeface(font_roboto);

        txt_header.setTypeface(font_roboto);
        txt_message.setTypeface(font_roboto);

        txt_header.setText("Confirm Your In-App Purchase");
        txt_message.setText("With purchasing this item all ads from application will be removed.");

        btn_yes.setText("Buy");
        btn_no.setText("Cancel");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from starting the purchase flow is printed and swallowed; the
                // dialog closes in both cases, and the outcome arrives through onActivityResult
                // and the billing callbacks.
                try {
                    billing_process.purchase(HomeActivity.this, DilipHelper.REMOVE_ADS_PRODUCT_ID);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
                conform_dialog.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conform_dialog.dismiss();
            }
        });

        conform_dialog.show();
    }

    private void showToast(String message) {
        DilipClass.ShowInfoToast(this,message);
    }
    /**
     * Does nothing unless the remove-ads product is owned; it never shows ads again.
     */
    private void updateViews() {
        if (billing_process.isPurchased(DilipHelper.REMOVE_ADS_PRODUCT_ID))
        {
            // Persisting the flag lets onCreate, AdMobConsent and onBackPressed treat the user as
            // ad-free without asking billing again.
            FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
            rel_native_ad = findViewById(R.id.ad_layout);
            rel_native_ad.setVisibility(View.GONE);
            rel_static_ads = findViewById(R.id.static_layout);
            rel_static_ads.setVisibility(View.GONE);
            img_ad_free.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor consumes results from its own purchase flow; anything it does not
        // handle goes to the default handling.
        if (!billing_process.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Schedules a daily wake-up broadcast to MorningReceiver at 10:00 local time.
     */
    public void MorningTask() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Calendar now = Calendar.getInstance();

        // Keeps the first trigger in the future: at 11:30 the 10:00 target has passed, so it moves
        // to 10:00 tomorrow; at 09:00 it stays today.
        if (now.after(calendar)) {
            calendar.add(Calendar.DATE, 1);
        }

        Intent receiverIntent = new Intent(this, MorningReceiver.class);
        // Both alarms use request code 10000 but target different receiver classes, so their
        // PendingIntents stay distinct; FLAG_UPDATE_CURRENT reuses the existing one, and
        // setRepeating replaces the earlier alarm instead of adding a second one on each launch.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 10000, receiverIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts wall-clock time and wakes the device; INTERVAL_DAY repeats the alarm
        // every 24 hours from the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Evening counterpart of MorningTask, aimed at 18:00 and delivered to EveningReceiver.
     */
    public void EveningTask() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Calendar now = Calendar.getInstance();

        // At 19:00 the 18:00 target has passed, so the first broadcast is set for 18:00 tomorrow.
        if (now.after(calendar)) {
            calendar.add(Calendar.DATE, 1);
        }

        Intent receiverIntent = new Intent(this, EveningReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 10000, receiverIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Seeds the browser table only while first_run is true.
     */
    private void getBrowserData() {
        if (first_run) {
            first_run = false;
            // The flag is saved before the inserts, so seeding runs at most once while that
            // preference stays false, even if an insert fails.
            PrefManager.setFirstRun(PrefManager.FIRST_RUN, false, this);
            // Seven rows with ids 1 to 7, each holding a display name, a base URL and an icon
            // drawable.
            db.addBrowserData(1,"Google","https://www.google.com/search?q=", R.drawable.ic_browser_google);
            db.addBrowserData(2,"Google Map","http://maps.google.com/maps?daddr=", R.drawable.ic_browser_google_map);
            db.addBrowserData(3,"Wikipedia","https://en.wikipedia.org/wiki/", R.drawable.ic_browser_wiki);
            db.addBrowserData(4,"Yahoo","https://www.yahoo.com/search?q=", R.drawable.ic_browser_yahoo);
            db.addBrowserData(5,"Bing","https://www.bing.com/search?q=", R.drawable.ic_browser_bing);
            db.addBrowserData(6,"Yandex","https://www.yandex.com//search?q=", R.drawable.ic_browser_yandex);
            db.addBrowserData(7,"Ask","https://www.ask.com/web?q=", R.drawable.ic_browser_ask);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, which also reloads a native ad after onPause removed the previous
        // one.
        AdMobConsent();
    }

    /**
     * Ads are shown only to users who have not removed them and are online; EEA users additionally
     * need stored consent, otherwise the consent flow runs instead of loading ads.
     */
    private void AdMobConsent() {
        //Check Remove ADs
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (DilipClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER",false))
                {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false))
                    {
                        //do Ads work
                        AdsProcess();
                    }
                    else
                    {
                        // No ad is loaded on this path; the consent flow runs in its place.
                        DilipClass.DoConsentProcess(this,home_activity);
                    }
                }
                else
                {
                    //do Ads work
                    AdsProcess();
                }
            }
            else
            {
                // Offline users get the native slot, the static ads and the ad-free button hidden.
                HideViews();
                rel_static_ads = findViewById(R.id.static_layout);
                rel_static_ads.setVisibility(View.GONE);
                img_ad_free.setVisibility(View.GONE);
            }
            }
        else
        {
            // Ad-free users get the same three views hidden.
            HideViews();
            rel_static_ads = findViewById(R.id.static_layout);
            rel_static_ads.setVisibility(View.GONE);
            img_ad_free.setVisibility(View.GONE);
        }
        }

    private void AdsProcess() {
        // Native ads load only when GOOGLE_PLAY_STORE_USER_ONLY is stored as true; otherwise only
        // the native slot is hidden and the static ads keep their visibility.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY",false))
        {
            LoadUnifiedNativeAd();
        }
        else
        {
            HideViews();
        }
    }
    private void HideViews() {
        // Looks the layout up on each call rather than relying on the field being set.
        rel_native_ad = findViewById(R.id.ad_layout);
        rel_native_ad.setVisibility(View.GONE);
    }

    private void LoadUnifiedNativeAd() {
        // The builder collects the load listener, options and failure listener before build.
        AdLoader.Builder builder = new AdLoader.Builder(this, DilipHelper.ad_mob_native_ad_id);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                FrameLayout frameLayout = findViewById(R.id.native_ad_layout);
                // Inflated without a parent and then swapped in, so only one ad view sits in the
                // frame at a time.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.native_ad_unified, null);
                PopulateUnifiedNativeAdView(unifiedNativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        });

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        // A failed load is only logged, and the frame keeps whatever it already held.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Unified Native:", "Failed to load native ad!");
            }
        }).build();

        Bundle extras = new Bundle();
        // npa set to 1 is the AdMob extra that asks for non-personalized ads; it is attached only
        // when SHOW_NON_PERSONALIZE_ADS is stored as true.
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false))
        {
            native_ad_request=new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        }
        else
        {
            native_ad_request = new AdRequest.Builder().build();
        }


        adLoader.loadAd(native_ad_request);
    }

    private void PopulateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
        // Keeps the reference so onPause and onDestroy can destroy this ad.
        this.unified_native_ad = unifiedNativeAd;
        unifiedNativeAd.getVideoController().setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                // The video end callback adds nothing beyond the default.
                super.onVideoEnd();
            }
        });
        View iconView = adView.findViewById(R.id.ad_app_icon);
        View headlineView = adView.findViewById(R.id.ad_headline);
        View bodyView = adView.findViewById(R.id.ad_body);
        View starRatingView = adView.findViewById(R.id.ad_stars);
        View priceView = adView.findViewById(R.id.ad_price);
        View storeView = adView.findViewById(R.id.ad_store);
        View advertiserView = adView.findViewById(R.id.ad_advertiser);
        View callToActionView = adView.findViewById(R.id.ad_call_to_action);

        // Registers each asset view with the ad view so the ad SDK knows which view holds which
        // asset.
        adView.setIconView(iconView);
        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setStarRatingView(starRatingView);
        adView.setPriceView(priceView);
        adView.setStoreView(storeView);
        adView.setAdvertiserView(advertiserView);
        adView.setCallToActionView(callToActionView);

        MediaView videoMediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(videoMediaView);

        // The separate image view is always hidden; the MediaView shows the main content.
        ImageView adimage = adView.findViewById(R.id.ad_image);
        adimage.setVisibility(View.GONE);

        // Missing headline, body, action or icon collapses its view with GONE, while missing
        // price, store, rating or advertiser uses INVISIBLE, which keeps its space.
        if (unifiedNativeAd.getHeadline() == null) {
            headlineView.setVisibility(View.GONE);
        } else {
            ((TextView) headlineView).setText(unifiedNativeAd.getHeadline());
            headlineView.setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getBody() == null) {
            bodyView.setVisibility(View.GONE);
        } else {
            ((TextView) bodyView).setText(unifiedNativeAd.getBody());
            bodyView.setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getCallToAction() == null) {
            callToActionView.setVisibility(View.GONE);
        } else {
            ((Button) callToActionView).setText(unifiedNativeAd.getCallToAction());
            callToActionView.setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getIcon() == null) {
            iconView.setVisibility(View.GONE);
        } else {
            ((ImageView) iconView).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable());
            iconView.setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getPrice() == null) {
            priceView.setVisibility(View.INVISIBLE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            ((TextView) priceView).setText(unifiedNativeAd.getPrice());
        }
        if (unifiedNativeAd.getStore() == null) {
            storeView.setVisibility(View.INVISIBLE);
        } else {
            storeView.setVisibility(View.VISIBLE);
            ((TextView) storeView).setText(unifiedNativeAd.getStore());
        }
        if (unifiedNativeAd.getStarRating() == null) {
            starRatingView.setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) starRatingView)
                    .setRating(unifiedNativeAd.getStarRating().floatValue());
            starRatingView.setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            advertiserView.setVisibility(View.INVISIBLE);
        } else {
            ((TextView) advertiserView).setText(unifiedNativeAd.getAdvertiser());
            advertiserView.setVisibility(View.VISIBLE);
        }
        // These lines fix the final layout whatever the checks above found: body, store and price
        // are always gone, and rating and advertiser are always visible, so an ad with no star
        // rating still shows an unset rating bar.
        bodyView.setVisibility(View.GONE);
        starRatingView.setVisibility(View.VISIBLE);
        advertiserView.setVisibility(View.VISIBLE);
        storeView.setVisibility(View.GONE);
        priceView.setVisibility(View.GONE);

        // Attached last, after every asset view has been filled and registered.
        adView.setNativeAd(unifiedNativeAd);
    }

    @Override
    protected void onDestroy() {
        if (billing_process != null) {
            // The billing processor is released before the activity is torn down.
            billing_process.release();
        }
        super.onDestroy();
        if (unified_native_ad != null) {
            Log.e("Destroy :", "Native Ad destroyed...");
            // The native ad is destroyed after super.onDestroy through the stored reference.
            unified_native_ad.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (unified_native_ad != null) {
            // The ad view is taken off the screen before its ad is destroyed; onResume loads a
            // new one.
            Log.e("Pause :", "Native Ad destroyed...");
            ((FrameLayout) findViewById(R.id.native_ad_layout)).removeAllViews();
            unified_native_ad.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // The choice uses only stored flags; billing is not queried here.
        boolean REMOVE_ADS = FastSave.getInstance().getBoolean("REMOVE_ADS", false);
        if (REMOVE_ADS) {
            // Ad-free users always get the plain exit dialog.
            DilipClass.ExitDialog(this, home_activity);
        } else {
            if (DilipClass.isOnline(this)) {
                // Online users with ads get the exit screen, which receives the consent and
                // personalization flags plus the native ad unit id.
                MyExitView.OpenExitScreen(REMOVE_ADS,FastSave.getInstance().getBoolean("EEA_USER",false),
                        FastSave.getInstance().getBoolean("ADS_CONSENT_SET",false),FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false),DilipHelper.ad_mob_native_ad_id);
            } else {
                // Offline users get the plain exit dialog, as ad-free users do.
                DilipClass.ExitDialog(this, home_activity);
            }
        }
    }

}
