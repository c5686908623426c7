/*
 * Shows the exit screen: a four-column grid of promoted apps, an exit dialog with no, yes and more
 * buttons, and an interstitial ad that starts loading one second after creation. The app list is
 * kept in the shared static AppConfig.exitApps. Each connectivity broadcast reaches refreshContent
 * through S_NetworkChangeReceiver. Online, refreshContent reuses that list and sends the exit
 * request through AdHelper, whose result comes back in onDataLoaded; offline, it rebuilds the list
 * from the stored exit_json. The receiver must be registered in onResume and unregistered in
 * onPause as a pair, and the delayed ad start must be cancelled through handler before the screen
 * is left.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardData;

import java.util.ArrayList;
import java.util.EnumSet;

import helper.AdHelper;
import config.AppConfig;
import model.AppInfo;
import adapter.AppListAdapter;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;
import crypto.StringDecryptor;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.Receiver.S_NetworkChangeReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class S_ExitActivity extends AppCompatActivity implements AdHelper.AdLoadListener, View.OnClickListener {

    private AdHelper sdkHelper;
    private S_NetworkChangeReceiver networkReceiver;

    /**
     * Exit dialog container; onBackPressed slides it in when hidden, and loadExitData does the
     * same when no JSON is stored.
     */
    private FrameLayout exitDialogLayout;
    private AppListAdapter adapter;
    private ImageView noInternetView;
    private RecyclerView appList;
    private Handler handler;
    private Runnable showAdRunnable;
    /**
     * Set to null once the ad fails or is dismissed, so onDestroy only destroys an ad it still
     * holds.
     */
    private InterstitialAd interstitialAd;
    private ProgressDialog loadingDialog;

    private void initViews() {
        appList = (RecyclerView) findViewById(R.id.rvApplist);
        appList.setHasFixedSize(true);
        // Four columns, vertical scrolling, not reversed.
        GridLayoutManager layoutManager = new GridLayoutManager(S_ExitActivity.this, 4, LinearLayoutManager.VERTICAL, false);
        appList.setLayoutManager(layoutManager);
        exitDialogLayout = (FrameLayout) findViewById(R.id.exit_dialog);
        exitDialogLayout.setSelected(true);
    }

    /**
     * Opens AppConfig.acLink with a view intent. An empty or null link, or any exception while
     * starting the activity, shows the same connection toast instead.
     */
    private void openAcLink() {
        try {
            if (AppConfig.acLink != null && !AppConfig.acLink.equals("")) {
                Uri uri = Uri.parse(AppConfig.acLink);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else {
                Toast.makeText(S_ExitActivity.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Toast.makeText(S_ExitActivity.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Picks one of two encrypted request URLs by the flag and passes this activity, an
     * AdHelper.AdLoadListener, along with the flag, so results can reach onDataLoaded.
     */
    private void sendStatus(boolean exit) {
        String url;
        if (exit) {
            url = StringDecryptor.decrypt("D8DA0DE3221376A4F16006F6AC48BCBEE845C03E15B994E727A93469E6D68DBB");
        } else {
            url = StringDecryptor.decrypt("D8DA0DE3221376A4F16006F6AC48BCBE703DB97CDAC32616BFA22845D9C919F3");
        }
        sdkHelper.sendRequest(this, url, exit);
    }

    /**
     * A non-empty list gets a fresh adapter over apps. An empty list hides the grid and shows the
     * no-internet image and the exit spacer instead.
     */
    private void showApps(ArrayList<AppInfo> apps) {
        if (apps.size() > 0) {
            appList.setVisibility(View.VISIBLE);
            noInternetView.setVisibility(View.GONE);
            if (apps.size() <= 0) {
                exitDialogLayout.setVisibility(View.VISIBLE);
                exitDialogLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_anim_left_slide));
                findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
            }
            adapter = new AppListAdapter(S_ExitActivity.this, apps);
            appList.setAdapter(adapter);
        } else {
            appList.setVisibility(View.GONE);
            noInternetView.setVisibility(View.VISIBLE);
            findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
        }
    }

    // Offline fallback: shows the app list cached from the last exit_json response
    private void loadExitData() {
        // getStoredJson returns the body saved under this key. Empty or missing data skips parsing
        // and only slides in the exit dialog.
        String data = AppConfig.getStoredJson(this, "exit_json");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject mainObject = new JSONObject(data);
                boolean status = mainObject.getBoolean("status");
                if (status) {
                    // optString yields an empty string for a missing key, so a stored response
                    // without these links keeps the links already in AppConfig.
                    if (mainObject.optString("ac_link") != null && !TextUtils.isEmpty(mainObject.optString("ac_link"))) {
                        AppConfig.acLink = mainObject.optString("ac_link");
                    }
                    if (mainObject.optString("privacy_link") != null && !TextUtils.isEmpty(mainObject.optString("privacy_link"))) {
                        AppConfig.privacyLink = mainObject.optString("privacy_link");
                    }

                    JSONArray databaseList = mainObject.getJSONArray("data");
                    // The cached list is replaced either way, with the parsed apps or with an
                    // empty list when the array has no entries, so the next refreshContent sees a
                    // size of zero.
                    if (databaseList.length() != 0) {
                        AppConfig.exitApps = sdkHelper.parseApps(databaseList);
                        showApps(AppConfig.exitApps);
                        noInternetView.setVisibility(View.GONE);
                    } else {
                        AppConfig.exitApps = new ArrayList<>();
                        showApps(AppConfig.exitApps);
                        noInternetView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            exitDialogLayout.setVisibility(View.VISIBLE);
            exitDialogLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_anim_left_slide));
        }
    }

    /**
     * Waits one second, then shows a non-cancelable loading dialog and starts the interstitial
     * load. handler and showAdRunnable are kept in fields so the exit buttons and onDestroy can
     * cancel the pending start. The dialog closes on whichever comes first: ad loaded, load error,
     * or the five-second timeout.
     */
    private void showFbFullAd(final Context context) {
        handler = new Handler();
        showAdRunnable = new Runnable() {
            @Override
            public void run() {
                // Built with the context passed to showFbFullAd, which onCreate supplies as this
                // activity, so the dialog belongs to this window.
                loadingDialog = new ProgressDialog(context, R.style.s_FbAdDialogStyle);
                loadingDialog.setMessage("Please wait ad is loading..");
                loadingDialog.setCancelable(false);
                loadingDialog.show();
                // Gives up waiting for the ad after five seconds
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Still showing after five seconds means neither onAdLoaded nor
                            // onError has closed the dialog. The ad is then destroyed, so a load
                            // that arrives later cannot pop up.
                            if (loadingDialog.isShowing() && loadingDialog != null) {
                                loadingDialog.dismiss();
                                interstitialAd.destroy();
                                interstitialAd = null;

                            }
                        } catch (Exception unused) {
                        }
                    }
                }, 5000);
                loadingDialog.setCancelable(false);
                interstitialAd = new InterstitialAd(context, getString(R.string.fb_interstitial));
                InterstitialAdListener interstitialAdListener = new InterstitialAdExtendedListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Dropping the reference after the user closes the ad keeps onDestroy from
                        // destroying it a second time.
                        interstitialAd = null;

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                        interstitialAd = null;
                        try {
                            if (loadingDialog.isShowing() && loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception unused) {
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Checks the field rather than the callback's ad, so a load that arrives
                        // after the timeout or an error has cleared the field shows nothing.
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            try {
                                if (loadingDialog.isShowing() && loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            } catch (Exception unused) {
                            }
                            interstitialAd.show();
                        }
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
                    public void onRewardedAdServerFailed() {
                    }

                    @Override
                    public void onRewardedAdServerSucceeded() {
                    }
                };

                // Attaches the listener above, asks the SDK to cache video creatives and adds
                // reward data; loadAd then drives the callbacks.
                InterstitialAd.InterstitialLoadAdConfig interstitialLoadAdConfig = interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener)
                        .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                        .withRewardData(new RewardData("YOUR_USER_ID", "YOUR_REWARD", 10))
                        .build();


                interstitialAd.loadAd(interstitialLoadAdConfig);
            }
        };
        // Example timeline: the dialog appears at 1 s. If the ad loads at 3 s, the dialog closes
        // and the ad shows; with no response, the timeout closes the dialog at 6 s.
        handler.postDelayed(showAdRunnable, 1000);
    }

    @Override
    public void onDataLoaded(ArrayList<AppInfo> apps, boolean success) {
        if (success) {
            if (apps == null) {
                AppConfig.exitApps = new ArrayList<>();
                noInternetView.setVisibility(View.VISIBLE);
            } else {
                AppConfig.exitApps = apps;
                noInternetView.setVisibility(View.GONE);
            }
            showApps(AppConfig.exitApps);
        }
    }

    /**
     * Called from the network receiver. Online, it redraws any cached exit list at once, then
     * sends the exit request so onDataLoaded can replace it. Offline, it falls back to the stored
     * JSON.
     */
    public void refreshContent() {
        if (AppConfig.isOnline(this)) {
            if (AppConfig.exitApps.size() > 0) {
                showApps(AppConfig.exitApps);
                noInternetView.setVisibility(View.GONE);
            } else {
                noInternetView.setVisibility(View.VISIBLE);
            }
            sendStatus(true);
        } else {
            loadExitData();
        }
    }

    @Override
    public void onBackPressed() {
        if (exitDialogLayout.getVisibility() == View.GONE) {
            exitDialogLayout.setVisibility(View.VISIBLE);
            exitDialogLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_anim_left_slide));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_no:
                // Cancels the ad start if it is still pending, so no loading dialog appears on a
                // finishing activity.
                handler.removeCallbacks(showAdRunnable);
                finish();
                break;
            case R.id.exit_yes:
                // Opening the thank-you screen does not finish this activity; the pending ad start
                // is still cancelled first.
                handler.removeCallbacks(showAdRunnable);
                startActivity(new Intent(S_ExitActivity.this, S_ThankyouActivity.class));
                break;
            case R.id.exit_more:
                // Connectivity is checked here first, so openAcLink's toast only covers a missing
                // link or a failed launch.
                if (AppConfig.isOnline(this))
                    openAcLink();
                else
                    Toast.makeText(S_ExitActivity.this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_exit);
        // The ad start is posted one second later, so it runs after initViews and the rest of
        // onCreate.
        showFbFullAd(this);
        sdkHelper = new AdHelper();
        initViews();
        // Must be set before the first broadcast, which arrives only after onResume registers the
        // receiver, because showApps and refreshContent use it.
        noInternetView = (ImageView) findViewById(R.id.no_internet);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // handler is set because onCreate always calls showFbFullAd. Removing the runnable stops a
        // dialog from being shown on a destroyed window.
        handler.removeCallbacks(showAdRunnable);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onResume. Unregistering a receiver that is not registered throws, so the two
        // calls must stay matched.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh receiver is created on each resume. The connectivity broadcast is sticky, so
        // registering delivers the current state right away and refreshContent runs on every
        // resume.
        networkReceiver = new S_NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
