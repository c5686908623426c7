/*
 * Runs the first splash screen. On creation it may start a one-time startup task, asks for storage
 * permissions and prepares a four-column grid of promoted apps, then waits for the network
 * receiver registered in onResume to call loadContent. Online, loadContent requests the splash
 * list through AdHelper, requests the exit list when none is cached, loads a native banner ad and
 * shows any cached splash apps; offline, it parses the stored splash_json. Results come back in
 * onDataLoaded, which stores them in the shared AppConfig lists that S_ExitActivity also reads.
 * The get-started button opens the second splash for result, and an OK result finishes this
 * screen.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.activities;

import static android.os.Build.VERSION_CODES.M;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import helper.AdHelper;
import config.AppConfig;
import model.AppInfo;
import adapter.AppListAdapter;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;
import task.StartupTask;
import crypto.StringDecryptor;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.Receiver.S_NetworkChangeReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class S_FirstSplashActivity extends AppCompatActivity implements AdHelper.AdLoadListener, View.OnClickListener {

    /**
     * Static, so the preferences and editor are shared by every instance of this screen;
     * runStartupTask reassigns both.
     */
    static SharedPreferences prefs;
    static SharedPreferences.Editor prefsEditor;
    /**
     * Last value read from the "gm" preference: empty, "0" or "1".
     */
    String gmFlag;
    /**
     * Compared with 0 in runStartupTask; as an int field it starts at 0.
     */
    private int launchState;
    private AppListAdapter adapter;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView appList;
    private AdHelper sdkHelper;
    private S_NetworkChangeReceiver networkReceiver;

    private ImageView noInternetView;

    /**
     * Loads one native banner ad. On error the card is hidden; on load the card is shown and the
     * ad layout is built inside adContainer. Each call creates and loads a new ad.
     */
    private void NativeBannerAds(Context context, CardView cv_native_ad, NativeAdLayout adContainer) {
        NativeBannerAd bannerAd = new NativeBannerAd(context, getString(R.string.fb_banner_native));
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e("diversity", "onError: " + adError.getErrorMessage());

                cv_native_ad.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                cv_native_ad.setVisibility(View.VISIBLE);

                // Ignores callbacks for any ad other than the one created in this call.
                if (bannerAd == null || bannerAd != ad) {
                    return;
                }
                // Releases views from an earlier registration before the container's children are
                // replaced.
                bannerAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(context);
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_banner_native_ads, adContainer, false);
                adContainer.removeAllViews();
                adContainer.addView(adView);

                RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // The AdChoices view goes in at index 0 after its container is cleared, so
                // repeated loads don't stack icons.
                AdOptionsView adOptionsView = new AdOptionsView(context, bannerAd, adContainer, AdOptionsView.Orientation.HORIZONTAL, 20);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
                nativeAdCallToAction.setVisibility(bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(bannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
                sponsoredLabel.setText("Sponsored");
                // Only the call-to-action button is registered as clickable; the icon view is
                // passed as the media view.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                bannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        NativeAdBase.NativeLoadAdConfig loadAdConfig = bannerAd.buildLoadAdConfig()
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .withAdListener(listener)
                .build();
        bannerAd.loadAd(loadAdConfig);
    }

    /**
     * On API 23 and above, with the permission not granted, adds it to permissions and returns
     * false when no rationale should be shown or true when one should. Below 23, or when already
     * granted, it returns true without adding anything. The list, not the return value, decides
     * what requestStoragePermissions asks for.
     */
    private boolean needsPermission(List<String> permissions, String permission) {
        if (Build.VERSION.SDK_INT >= M && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(permission);
            if (!shouldShowRequestPermissionRationale(permission)) {
                return false;
            }
        }
        return true;
    }

    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= M) {
            List<String> permissionsList = new ArrayList<>();
            List<String> permissionsNeeded = new ArrayList<>();
            if (!needsPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionsNeeded.add("Read Storage");
            if (!needsPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("Write Storage");
            if (permissionsList.size() > 0) {
                // Request code 111 is matched in onRequestPermissionsResult.
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 111);
            }
        }
    }

    /**
     * loadPrimaryAds and loadSecondaryAds send the same two encrypted URLs that
     * S_ExitActivity.sendStatus uses, with false and true as the flag. onDataLoaded stores
     * false-branch results as splash apps and true-branch results as exit apps.
     */
    private void loadPrimaryAds() {
        sdkHelper.sendRequest(this,
                StringDecryptor.decrypt("D8DA0DE3221376A4F16006F6AC48BCBE703DB97CDAC32616BFA22845D9C919F3")
                , false);
    }

    private void loadSecondaryAds() {
        sdkHelper.sendRequest(this,
                StringDecryptor.decrypt("D8DA0DE3221376A4F16006F6AC48BCBEE845C03E15B994E727A93469E6D68DBB")
                , true);
    }

    /**
     * A non-empty list gets a fresh adapter. Otherwise the grid is hidden and the no-internet
     * image shown, without the exit screen's spacer.
     */
    private void showApps(ArrayList<AppInfo> apps) {
        if (apps.size() > 0) {
            appList.setVisibility(View.VISIBLE);
            noInternetView.setVisibility(View.GONE);
            adapter = new AppListAdapter(S_FirstSplashActivity.this, apps);
            appList.setAdapter(adapter);
        } else {
            appList.setVisibility(View.GONE);
            noInternetView.setVisibility(View.VISIBLE);
        }
    }

    // The "gm" preference makes the startup task run only once, on the first online launch
    private void runStartupTask(String app_name) {
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        gmFlag = prefs.getString("gm", "");

        // No "gm" value with launchState 0 writes "0", marking the task as due. Trace: "" becomes
        // "0"; an online launch runs the task and writes "1"; later launches skip it. An offline
        // first launch leaves "0", so the next online launch runs it.
        if (launchState == 0 && gmFlag.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            // commit writes synchronously, so the re-read below sees the new value.
            editor.commit();
            gmFlag = prefs.getString("gm", "");
        }

        if (AppConfig.isOnline(this)) {
            try {
                if (gmFlag.equals("0")) {
                    new StartupTask(getApplicationContext()).execute(app_name);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception ignored) {
            }
        }
    }

    // Offline fallback: shows the app list cached from the last splash_json response
    private void loadSplashJson() {
        // Nothing changes when no JSON is stored, status is false or the data array is empty.
        // Unlike the exit screen's fallback, this never updates AppConfig.splashApps.
        String data = AppConfig.getStoredJson(this, "splash_json");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject mainObject = new JSONObject(data);
                boolean status = mainObject.getBoolean("status");
                if (status) {
                    // A missing link yields an empty string and keeps the current AppConfig link.
                    if (mainObject.optString("ac_link") != null && !TextUtils.isEmpty(mainObject.optString("ac_link"))) {
                        AppConfig.acLink = mainObject.optString("ac_link");
                    }
                    if (mainObject.optString("privacy_link") != null && !TextUtils.isEmpty(mainObject.optString("privacy_link"))) {
                        AppConfig.privacyLink = mainObject.optString("privacy_link");
                    }

                    JSONArray databaseList = mainObject.getJSONArray("data");
                    if (databaseList.length() != 0) {
                        showApps(sdkHelper.parseApps(databaseList));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDataLoaded(ArrayList<AppInfo> apps, boolean success) {

        if (!success) {

            if (apps != null && apps.size() > 0) {
                AppConfig.splashApps = apps;
            } else {
                AppConfig.splashApps = new ArrayList<>();
            }
            showApps(AppConfig.splashApps);
        } else {
            if (apps != null && apps.size() > 0) {
                AppConfig.exitApps = apps;
            } else {
                AppConfig.exitApps = new ArrayList<>();
            }
        }
    }

    /**
     * Called through the network receiver on each connectivity broadcast. Online, it sends the
     * splash request, reloads the native banner, fetches the exit list only when none is cached,
     * and shows cached splash apps at once if there are any, otherwise sending the splash request
     * again. Offline, it parses the stored splash_json.
     */
    public void loadContent() {
        if (AppConfig.isOnline(this)) {
            loadPrimaryAds();
            NativeBannerAds(this, (CardView) findViewById(R.id.cv_native_ad),
                    (NativeAdLayout) findViewById(R.id.native_banner_ad_container));
            if (AppConfig.exitApps.size() <= 0) {
                loadSecondaryAds();
            }
            if (AppConfig.splashApps.size() > 0) {
                showApps(AppConfig.splashApps);
            } else {
                loadPrimaryAds();
            }
        } else {
            loadSplashJson();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result for request 1020, from the second splash, or for request 1023 closes this
        // screen as well.
        if ((requestCode == 1020 && resultCode == RESULT_OK) || (requestCode == 1023 && resultCode == RESULT_OK)) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_getstart:
                Intent intent = new Intent(S_FirstSplashActivity.this, S_SecondSplashActivity.class);
                // Started for result so that onActivityResult can finish this splash when the
                // second one reports OK.
                startActivityForResult(intent, 1020);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_first_splash);
        sdkHelper = new AdHelper();
        // Runs before the views are looked up; it only touches preferences and may start
        // StartupTask with the app name.
        runStartupTask(getResources().getString(R.string.app_name));
        if (Build.VERSION.SDK_INT >= M) {
            requestStoragePermissions();
        }
        appList = (RecyclerView) findViewById(R.id.rvApplist);
        appList.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(S_FirstSplashActivity.this, 4, LinearLayoutManager.VERTICAL, false);
        appList.setLayoutManager(layoutManager);
        // Set here, before onResume registers the receiver that triggers loadContent and showApps.
        noInternetView = (ImageView) findViewById(R.id.no_internet);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume; the receiver must be registered before this unregisters it.
        unregisterReceiver(networkReceiver);
    }

    @TargetApi(M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case 111:

                // Both permissions start as granted, so one missing from the request counts as
                // allowed. Example: if only WRITE_EXTERNAL_STORAGE was asked for and denied, READ
                // stays granted and WRITE is denied, so the toast shows and the screen finishes.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }

                if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= M) {
                        Toast.makeText(getApplicationContext(), "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings",
                                Toast.LENGTH_LONG).show();
                        finish();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The sticky connectivity broadcast is delivered right after registering, so loadContent
        // runs on every resume.
        networkReceiver = new S_NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
