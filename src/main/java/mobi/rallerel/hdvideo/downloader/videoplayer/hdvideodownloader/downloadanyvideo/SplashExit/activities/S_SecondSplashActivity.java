/*
 * Runs the second splash screen. onCreate sets a full-screen layout, builds a horizontal app list
 * and schedules a Facebook interstitial one second later behind a non-cancelable loading dialog;
 * onResume loads an AdMob interstitial and registers a connectivity receiver that onPause
 * unregisters. App lists come back through onDataLoaded from AdHelper requests, or from stored
 * JSON via loadSplashData when offline, and both paths end in showAppList. onClick dispatches the
 * toolbar icons by view id, and the start icon opens MainActivity or GuidActivity before trying
 * the AdMob ad. Back opens S_ExitActivity with request code 3, and a RESULT_OK for that code
 * finishes this screen too.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.activities;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.RewardData;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import adapter.AppListAdapter;
import config.AppConfig;
import crypto.StringDecryptor;
import helper.AdHelper;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.activities.GuidActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.activities.MainActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.Receiver.S_NetworkChangeReceiver;
import model.AppInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the AdLoadListener for its own AdHelper requests and as the one click handler for the
 * toolbar icons, which onClick tells apart by view id.
 */
public class S_SecondSplashActivity extends AppCompatActivity implements AdHelper.AdLoadListener, View.OnClickListener {

    /**
     * Bound in setupRecyclerView. showAppList makes it visible and gives it a fresh adapter on
     * each call; its parameter shadows this field, hence this.appList there.
     */
    RecyclerView appList;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Created in onCreate. It both sends the list requests and turns the stored JSON "data" array
     * into AppInfo objects in loadSplashData.
     */
    private AdHelper appParser;
    private AppListAdapter splashAdapter;
    private AppConfig settings;
    /**
     * A new receiver is created and registered on every onResume, and onPause unregisters it, so
     * at most one is registered while the screen is resumed.
     */
    private S_NetworkChangeReceiver networkReceiver;
    private Uri shareUri;
    /**
     * Fully qualified because the simple name InterstitialAd is taken by the Facebook import used
     * for fbInterstitialAd.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Public static, so it holds the last value read from the "checkbox" preferences in onClick
     * for as long as the process lives.
     */
    public static boolean isLoggedIn=false;

    /**
     * Stays null until showAdRunnable runs, which is why onDestroy checks it before dismissing.
     */
    private ProgressDialog loadingDialog;
    /**
     * Both are created by showFbFullAd from onCreate. onBackPressed and onDestroy call
     * removeCallbacks on handler, so they rely on onCreate having run first.
     */
    private Handler handler;
    private Runnable showAdRunnable;
    /**
     * Cleared on dismiss, on error and by the 5-second timeout, and onAdLoaded returns early when
     * it is null, so an ad dropped by any of these is never shown.
     */
    private InterstitialAd fbInterstitialAd;

    /**
     * A new interstitial is built on every call (onResume calls it), replacing the earlier one.
     * The field is set to null on load failure and in onAdClosed(), so showInterstitial sees null after
     * either of those.
     */
    private void loadAdmobInterstitial(final Context activity) {

        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
        admobInterstitial.setAdUnitId(activity.getResources().getString(R.string.admob_interstitial));

        admobInterstitial.loadAd(new AdRequest.Builder().build());

        admobInterstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                admobInterstitial = null;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                admobInterstitial = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: "+errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }
        });
    }

    /**
     * Opens AppConfig.acLink with ACTION_VIEW; loadSplashData fills it from "ac_link". A null or
     * empty link, or any exception from parsing or starting the activity (such as no app handling
     * the link), ends in the same connection toast.
     */
    private void openMoreLink() {
        String link;
        try {
            if (AppConfig.acLink != null && !AppConfig.acLink.equals("")){
                link = AppConfig.acLink;
                Uri acLink = Uri.parse(link);
                startActivity(new Intent ("android.intent.action.VIEW", acLink));
            }else {
                Toast.makeText(this, "Please Check Internet Connenction",
                        Toast.LENGTH_LONG).show();
            }
        }catch (Exception ex){
            Toast.makeText(this, "Please Check Internet Connenction",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both list requests go through sendRequest with this activity as the listener. The last
     * argument is false here and true in requestMoreApps. onDataLoaded keeps the two lists apart
     * by its isMore flag.
     */
    private void requestSplashApps() {
        appParser.sendRequest(this, StringDecryptor.decrypt("D8DA0DE3221376A4F16006F6AC48BCBE703DB97CDAC32616BFA22845D9C919F3"), false);
    }

    /**
     * Its result goes only to AppConfig.moreApps in onDataLoaded; no list on this screen displays
     * it.
     */
    private void requestMoreApps() {
        appParser.sendRequest(this, StringDecryptor.decrypt("D8DA0DE3221376A4F16006F6AC48BCBEE845C03E15B994E727A93469E6D68DBB"), true);
    }

    /**
     * Collections.shuffle reorders the given list in place, so when it is AppConfig.splashApps the
     * shared list is reordered too, and each call can show a new order.
     */
    private void showAppList(ArrayList<AppInfo> appList) {

        Collections.shuffle(appList);

        this.appList.setVisibility(View.VISIBLE);
        splashAdapter = new AppListAdapter(this, appList);
        this.appList.setAdapter(splashAdapter);
    }

    /**
     * A GridLayoutManager with span count 1 and horizontal orientation lays the apps out as one
     * scrolling row. setHasFixedSize tells RecyclerView that adapter changes do not alter the
     * view's own size.
     */
    private void setupRecyclerView() {

        appList = findViewById(R.id.rv_splash_apps);
        appList.setHasFixedSize(true);

        int orientation = RecyclerView.HORIZONTAL;

        layoutManager = new GridLayoutManager(this, 1, orientation, false);
        appList.setLayoutManager(layoutManager);
    }


    /**
     * Writes the banner mipmap as a quality-100 PNG to image.png in the external cache dir,
     * replacing any earlier copy, then shares it with the store link as text through a chooser. A
     * write failure is rethrown unchecked, so no share starts in that case.
     */
    private void shareApp(){
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(),
                R.mipmap.banner);

        File file = new File(getExternalCacheDir() + "/" + "image.png");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            icon.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }

        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
        // From API 23 the file goes out as a content Uri from the FileProvider authority
        // "<package>.provider"; below that a plain file Uri is used.
        shareUri = Build.VERSION.SDK_INT >= 23 ? FileProvider.getUriForFile(this, getPackageName() + ".provider", file) : Uri.fromFile(file);
        share.putExtra(Intent.EXTRA_STREAM, shareUri);

        startActivity(Intent.createChooser(share, "Share Image using"));
    }

    /**
     * Uses the market: scheme. If no installed app handles it, ActivityNotFoundException is caught
     * and a toast is shown instead.
     */
    public void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please Check Internet Connenction",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_privacy:
                // Needs both a connection and a privacy link, which only loadSplashData sets from
                // "privacy_link". S_WebActivity is started with no extras.
                if (!AppConfig.isOnline(this) || AppConfig.privacyLink == null) {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(S_SecondSplashActivity.this, S_WebActivity.class));
                }
                break;
            case R.id.iv_more:
                if (AppConfig.isOnline(this)) openMoreLink();
                else Toast.makeText(this, "Please Check Internet Connenction",
                        Toast.LENGTH_SHORT).show();
                break;
            case R.id.iv_share:
            // Both share icons lead to the same action.
            case R.id.iv_share2:
                shareApp();
                break;
            case R.id.iv_rate:
                rateApp();
                break;
            case R.id.iv_start:
                // "isLogin" defaults to false when nothing is stored, so with no saved value the
                // user goes to GuidActivity.
                SharedPreferences preferences = getSharedPreferences("checkbox", MODE_PRIVATE);
                isLoggedIn = preferences.getBoolean("isLogin", false);
                if (isLoggedIn) {
                    startActivity(new Intent(S_SecondSplashActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(S_SecondSplashActivity.this, GuidActivity.class));
                }
                // Runs after startActivity, so the navigation happens whether or not an AdMob ad
                // is ready.
                showInterstitial();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or Android throws an
        // AndroidRuntimeException. The flag hides the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.s_activity_second_splash);

        // Only schedules the ad one second ahead, and it also creates the handler and runnable
        // that onBackPressed and onDestroy later use.
        showFbFullAd(this);


        appParser = new AdHelper();
        settings = AppConfig.load(this);

        setupRecyclerView();
    }

    /**
     * Does nothing while the field is null, i.e. after a failed load or after onAdClosed().
     */
    private void showInterstitial() {

        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the pending ad runnable so no dialog is built after destruction, and dismisses
        // an open dialog so its window is not leaked.
        handler.removeCallbacks(showAdRunnable);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Releases the Facebook ad and clears the field so that later callbacks' null checks skip
        // it.
        if (fbInterstitialAd != null) {
            fbInterstitialAd.destroy();
            fbInterstitialAd = null;
        }
    }

    /**
     * Offline path that reads the JSON stored under "splash_json". optString returns an empty
     * string for a missing key, so the isEmpty test is what keeps the earlier AppConfig link. The
     * links are set before "data" is read, so they still update when "data" is missing. A missing
     * "data" key or malformed JSON raises a JSONException that is only printed, and then no list
     * is shown. An empty array is also skipped.
     */
    private void loadSplashData() {
        String response = AppConfig.getStoredJson(S_SecondSplashActivity.this,
                "splash_json");

        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject resObj = new JSONObject(response);

                if (resObj.optString("ac_link") != null &&
                        !TextUtils.isEmpty(resObj.optString("ac_link"))) {
                    AppConfig.acLink = resObj.optString("ac_link");
                }

                if (resObj.optString("privacy_link") != null &&
                        !TextUtils.isEmpty(resObj.optString("privacy_link"))) {
                    AppConfig.privacyLink = resObj.optString("privacy_link");
                }

                JSONArray appArray = resObj.getJSONArray("data");
                if (appArray.length() != 0) {
                    ArrayList<AppInfo> apps = appParser.parseApps(appArray);

                    showAppList(apps);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //********************************FB full screen ad*********************************************
    private void showFbFullAd(final Context activity) {
        // Posts showAdRunnable with a 1000 ms delay. When it runs, it shows the dialog, arms a
        // 5000 ms timeout on a separate Handler and starts the Facebook load, and whichever comes
        // first wins. onAdLoaded dismisses the dialog and shows the ad, onError dismisses it and
        // drops the ad, and the timeout dismisses the still-open dialog and destroys the ad. With
        // both delays the dialog appears about 1 s after onCreate and is gone by about 6 s.
        handler = new Handler();
        showAdRunnable = new Runnable() {
            @Override
            public void run() {

                loadingDialog = new ProgressDialog(activity, R.style.s_FbAdDialogStyle);
                loadingDialog.setMessage("Please wait ad is loading..");
                loadingDialog.setCancelable(false);
                loadingDialog.show();

                // Acts only while the dialog is still showing, which means neither onAdLoaded nor
                // onError has dismissed it yet. Any exception in this block is swallowed.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            if (loadingDialog.isShowing()
                                    && loadingDialog != null) {
                                loadingDialog.dismiss();
                                fbInterstitialAd.destroy();
                                fbInterstitialAd=null;
                            }

                        } catch (Exception e) {

                        }
                    }
                }, 5000);

                loadingDialog.setCancelable(false);
                // Created after the timeout is posted but within the same run, so the timeout
                // finds this ad unless a callback has cleared it.
                fbInterstitialAd = new InterstitialAd(activity, getString(R.string.fb_interstitial));

                InterstitialAd.InterstitialLoadAdConfig loadAdConfig = fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdExtendedListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {


                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                fbInterstitialAd=null;
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                                fbInterstitialAd = null;
                                try {
                                    if (loadingDialog.isShowing() && loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // Returns when the timeout has already cleared the ad, so an ad
                                // that finishes loading after 5 s is never shown.
                                if (fbInterstitialAd == null || !fbInterstitialAd.isAdLoaded()) {
                                    return;
                                }

                                try {
                                    if (loadingDialog.isShowing() && loadingDialog != null) {
                                        loadingDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                }

                                fbInterstitialAd.show();
                            }

                            @Override
                            public void onAdClicked(Ad ad) {

                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {

                            }

                            @Override
                            public void onInterstitialActivityDestroyed() {

                            }

                            @Override
                            public void onRewardedAdCompleted() {

                            }

                            @Override
                            public void onRewardedAdServerSucceeded() {

                            }

                            @Override
                            public void onRewardedAdServerFailed() {

                            }
                        })
                        .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                        .withRewardData(new RewardData("YOUR_USER_ID", "YOUR_REWARD",10))
                        .build();
                fbInterstitialAd.loadAd(loadAdConfig);
            }
        };
        handler.postDelayed(showAdRunnable, 1000);
    }

    /**
     * One callback serves both AdHelper requests, and isMore separates them. A null list is stored
     * as an empty list so the size() checks in loadAds never meet null. Only the splash list is
     * shown.
     */
    @Override
    public void onDataLoaded(ArrayList<AppInfo> appList, boolean isMore) {

        if (isMore) {
            AppConfig.moreApps = (appList == null) ? new ArrayList<AppInfo>() : appList;
        } else {
            AppConfig.splashApps = (appList == null) ? new ArrayList<AppInfo>() : appList;
            showAppList(AppConfig.splashApps);
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels the pending ad so it cannot appear over the exit screen. super is not called, so
        // Back never finishes this activity directly; onActivityResult handles the outcome.
        handler.removeCallbacks(showAdRunnable);
        startActivityForResult(new Intent(S_SecondSplashActivity.this, S_ExitActivity.class), 3);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilt on every resume, so a new AdMob ad starts loading each time the screen comes
        // back to the foreground.
        loadAdmobInterstitial(this);

        networkReceiver = new S_NetworkChangeReceiver(this);

        // declare the filter that match the intent that need
        // to react... CONNECTIVITY_CHANGE is the intent that
        // detect the network indicator state change
        IntentFilter inFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        // register this receiver to the system
        registerReceiver(networkReceiver, inFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Matches the registration in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(networkReceiver);
    }


    /**
     * Loads a Facebook native ad into adContainer. On load it hides the container placeholder,
     * then inflates s_ad_unit_fb_splash and fills it from the ad. On error the placeholder is made
     * visible instead. Only the icon, media and call-to-action views are registered as clickable,
     * while title, body and social context are only tagged.
     */
    private void loadNativeAd(final Context context, final RelativeLayout container, final NativeAdLayout adContainer){
        final NativeAd nativeAd = new NativeAd(this, getString(R.string.fb_native));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                container.setVisibility(View.VISIBLE);
                Log.e("hik's", "onError:n " + adError.getErrorCode() +
                        " " + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Clears any earlier view binding before registerViewForInteraction binds the new
                // layout below.
                nativeAd.unregisterView();
                container.setVisibility(View.GONE);

                // 为NativeAdLayout添加ViewRenderer
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated without attaching to the parent, then added explicitly, so it becomes a
                // child of adContainer exactly once.
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_splash, adContainer, false);
                adContainer.addView(adView);

                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // The AdOptionsView goes at index 0 of the emptied choices container, with its
                // icon tinted white.
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adContainer);
                adOptionsView.setIconColor(Color.parseColor("#ffffff"));
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // 创造原生广告的View
                MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdMedia.setListener(new MediaViewListener() {
                    @Override
                    public void onVolumeChange(MediaView mediaView, float volume) {

                    }

                    @Override
                    public void onPause(MediaView mediaView) {

                    }

                    @Override
                    public void onPlay(MediaView mediaView) {

                    }

                    @Override
                    public void onComplete(MediaView mediaView) {

                    }

                    @Override
                    public void onEnterFullscreen(MediaView mediaView) {

                    }

                    @Override
                    public void onExitFullscreen(MediaView mediaView) {

                    }

                    @Override
                    public void onFullscreenBackground(MediaView mediaView) {

                    }

                    @Override
                    public void onFullscreenForeground(MediaView mediaView) {

                    }
                });
                // 将数据对应到View上
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE, so the button keeps its space in the layout when the
                // ad has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText("Sponsored");

                // 注册View与LinearLayout以及可点击的元素
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdIcon);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdCallToAction);
                // The media view and icon are passed as the ad's media and icon targets, and only
                // the three listed views react to clicks.
                nativeAd.registerViewForInteraction(
                        adView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);

                NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
                NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
                NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
                NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
                NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // 广告被点击
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // 广告被曝光
            }
        };

        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

    }
    /**
     * Online, it requests the splash apps, loads the native ad, fetches more apps only when
     * AppConfig.moreApps is empty, and shows the cached splash list at once when it has entries.
     * Offline, it falls back to the stored JSON in loadSplashData. The size() calls assume both
     * AppConfig lists are non-null, which onDataLoaded keeps true.
     */
    public void loadAds() {
        if (AppConfig.isOnline(this)) {
            requestSplashApps();
            loadNativeAd(this, (RelativeLayout) findViewById(R.id.rl_ad), (NativeAdLayout) findViewById(R.id.native_ad_container));

            if (AppConfig.moreApps.size() <= 0) {
                requestMoreApps();
            }
            if (AppConfig.splashApps.size() > 0) {
                showAppList(AppConfig.splashApps);
            } else requestSplashApps();
        } else {
            loadSplashData();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3 is the exit screen from onBackPressed. On RESULT_OK this screen passes
        // RESULT_OK to its own caller and finishes, so the exit chains back through it. Any other
        // result leaves it open.
        if (resultCode == RESULT_OK && requestCode == 3) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
