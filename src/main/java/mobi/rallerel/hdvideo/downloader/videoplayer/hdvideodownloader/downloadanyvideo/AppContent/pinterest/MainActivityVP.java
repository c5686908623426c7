/*
 * Hosts a two-page pager and keeps it in step with a bottom navigation bar in both directions. On
 * creation it also loads a native banner and, after a short delay, an interstitial ad. Text shared
 * into the activity, at launch or through a later intent, is stored as the share link and passed
 * to any registered listener. Back first returns to page 0 and only leaves the activity from
 * there. A static flag in Utils is read when page 1 is selected, which triggers a single gallery
 * refresh.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.CacheFlag;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdExtendedListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.RewardData;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.ui.dashboard.DashboardFragment;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.ui.downloads.HomeFragment;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivityVP extends AppCompatActivity {
    /**
     * Rebuilt by setupFm and holds the two pages in index order: 0 is the "Search" fragment, 1 the
     * "Gallery" fragment.
     */
    FragmentAdapter mAdapter;
    /**
     * Created by showFbFullAd, which onCreate calls first, and used by onBackPressed and onDestroy
     * to cancel the delayed ad start.
     */
    private Handler adHandler;
    /**
     * Created inside the delayed runnable, so it stays null until one second after creation.
     */
    private ProgressDialog adProgressDialog;
    private Runnable adRunnable;
    /**
     * Set while an interstitial is loading or showing, and set back to null on error, on
     * dismissal, after the five-second timeout and in onDestroy; callbacks check it before use.
     */
    private InterstitialAd fbInterstitialAd;
    /**
     * Starts as an empty string rather than null, so getShareLink returns null only after
     * setShareLink(null).
     */
    private String gotLink = "";
    /**
     * Optional receiver for shared text; while it is null, shared text is only stored.
     */
    OnLinkReceivedListener mLinkListener;
    /**
     * Maps the bar to pages: navigation_dashboard opens page 1 and navigation_home opens page 0.
     * Returning false for any other item leaves the bar's selection unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        public boolean onNavigationItemSelected(MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.navigation_dashboard) {
                MainActivityVP.this.viewPager.setCurrentItem(1);
                return true;
            }
            if (itemId != R.id.navigation_home) {
                return false;
            }
            MainActivityVP.this.viewPager.setCurrentItem(0);
            return true;
        }
    };
    BottomNavigationView navigation;
    ViewPager viewPager;

    /**
     * The card keeps its layout visibility until the load ends: it is hidden (GONE) on error and
     * shown (VISIBLE) on success. adView is a one-element array so the listener can assign to it.
     */
    private void NativeBannerAds(final Context context, final CardView cv_native_ad, final NativeAdLayout nativeAdLayout) {
        final LinearLayout[] adView = new LinearLayout[1];
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context, getString(R.string.fb_banner_native));
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).withAdListener(new NativeAdListener() {

            public void onMediaDownloaded(Ad ad) {
            }

            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                // Hiding the whole card on failure leaves no empty ad space.
                cv_native_ad.setVisibility(View.GONE);
            }

            public void onLoggingImpression(Ad ad) {
            }

            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                cv_native_ad.setVisibility(View.VISIBLE);
                // Only the ad created above is rendered. unregisterView drops any earlier
                // interaction binding before the view is rebuilt.
                if (nativeBannerAd != null && nativeBannerAd == ad) {
                    nativeBannerAd.unregisterView();
                    // Inflated without attaching (false), so it can be added by hand after
                    // removeAllViews clears any previous banner.
                    adView[0] = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fb_banner_native_ads, nativeAdLayout, false);
                    nativeAdLayout.removeAllViews();
                    nativeAdLayout.addView(adView[0]);
                    RelativeLayout adChoicesContainer = (RelativeLayout) adView[0].findViewById(R.id.ad_choices_container);
                    AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdLayout, AdOptionsView.Orientation.HORIZONTAL, 20);
                    adChoicesContainer.removeAllViews();
                    adChoicesContainer.addView(adOptionsView, 0);
                    TextView nativeAdTitle = (TextView) adView[0].findViewById(R.id.native_ad_title);
                    TextView nativeAdSocialContext = (TextView) adView[0].findViewById(R.id.native_ad_social_context);
                    TextView sponsoredLabel = (TextView) adView[0].findViewById(R.id.native_ad_sponsored_label);
                    MediaView nativeAdIcon = (MediaView) adView[0].findViewById(R.id.native_icon_view);
                    Button nativeAdCallToAction = (Button) adView[0].findViewById(R.id.native_ad_call_to_action);
                    nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                    // INVISIBLE hides the button but keeps its space, so the banner layout does not
                    // shift.
                    nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                    nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                    sponsoredLabel.setText("Sponsored");
                    // Only the call-to-action button is registered as clickable; the icon is
                    // passed separately as the media view.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdCallToAction);
                    nativeBannerAd.registerViewForInteraction(adView[0], nativeAdIcon, clickableViews);
                }
            }
        }).build());
    }

    /**
     * The order of the add calls fixes the page indexes that the navigation code depends on. Each
     * call replaces the activity's adapter.
     */
    public void setupFm(FragmentManager fm, ViewPager pager) {
        mAdapter = new FragmentAdapter(fm);
        mAdapter.add(new DashboardFragment(), "Search");
        mAdapter.add(new HomeFragment(), "Gallery");
        pager.setAdapter(mAdapter);
    }

    /**
     * Schedules the interstitial flow one second later on the handler's thread. The runnable shows
     * a non-cancellable progress dialog, starts a five-second timeout and loads the ad. The dialog
     * is then dismissed by whichever comes first: the ad loading (the ad is then shown), the load
     * failing, or the timeout, which also destroys the unfinished ad.
     */
    private void showFbFullAd(final Context context) {
        this.adHandler = new Handler();
        this.adRunnable = new Runnable() {

            public void run() {
                MainActivityVP.this.adProgressDialog = new ProgressDialog(context, R.style.s_FbAdDialogStyle);
                MainActivityVP.this.adProgressDialog.setMessage("Please wait ad is loading..");
                MainActivityVP.this.adProgressDialog.setCancelable(false);
                MainActivityVP.this.adProgressDialog.show();
                // Give up on the ad if it has not loaded within five seconds
                new Handler().postDelayed(new Runnable() {

                    public void run() {
                        // Acts only if the dialog is still up, that is, if neither onAdLoaded nor
                        // onError has dismissed it. The unfinished ad is then destroyed and
                        // cleared so a late load cannot show it. Any exception is swallowed.
                        try {
                            if (MainActivityVP.this.adProgressDialog.isShowing() && MainActivityVP.this.adProgressDialog != null) {
                                MainActivityVP.this.adProgressDialog.dismiss();
                                MainActivityVP.this.fbInterstitialAd.destroy();
                                MainActivityVP.this.fbInterstitialAd = null;
                            }
                        } catch (Exception e) {
                        }
                    }
                }, 5000);
                MainActivityVP.this.adProgressDialog.setCancelable(false);
                // The ad is created after the timeout is posted, but the timeout runs five seconds
                // later, so the field is set by the time it is read.
                MainActivityVP.this.fbInterstitialAd = new InterstitialAd(context, MainActivityVP.this.getString(R.string.fb_interstitial));
                MainActivityVP.this.fbInterstitialAd.loadAd(MainActivityVP.this.fbInterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdExtendedListener() {

                    public void onRewardedAdServerFailed() {
                    }

                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    public void onInterstitialDismissed(Ad ad) {
                        // Clearing the field means onDestroy does not destroy an ad that has
                        // already closed.
                        MainActivityVP.this.fbInterstitialAd = null;
                    }

                    public void onError(Ad ad, AdError adError) {
                        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                        // The dialog is dismissed here, so the later timeout finds it hidden and
                        // does nothing.
                        MainActivityVP.this.fbInterstitialAd = null;
                        try {
                            if (MainActivityVP.this.adProgressDialog.isShowing() && MainActivityVP.this.adProgressDialog != null) {
                                MainActivityVP.this.adProgressDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                    }

                    public void onInterstitialActivityDestroyed() {
                    }

                    public void onLoggingImpression(Ad ad) {
                    }

                    public void onAdClicked(Ad ad) {
                    }

                    public void onRewardedAdServerSucceeded() {
                    }

                    public void onRewardedAdCompleted() {
                    }

                    public void onAdLoaded(Ad ad) {
                        // The null check skips showing if the timeout has already cleared the
                        // field; isAdLoaded confirms the ad is ready before show.
                        if (MainActivityVP.this.fbInterstitialAd != null && MainActivityVP.this.fbInterstitialAd.isAdLoaded()) {
                            try {
                                if (MainActivityVP.this.adProgressDialog.isShowing() && MainActivityVP.this.adProgressDialog != null) {
                                    MainActivityVP.this.adProgressDialog.dismiss();
                                }
                            } catch (Exception e) {
                            }
                            MainActivityVP.this.fbInterstitialAd.show();
                        }
                    }
                }).withCacheFlags(EnumSet.of(CacheFlag.VIDEO)).withRewardData(new RewardData("YOUR_USER_ID", "YOUR_REWARD", 10)).build());
            }
        };
        // The one-second delay comes before the dialog appears. onBackPressed and onDestroy remove
        // this runnable so it cannot run after the user leaves.
        this.adHandler.postDelayed(this.adRunnable, 1000);
    }

    public String getShareLink() {
        return this.gotLink;
    }

    /**
     * Reads the standard EXTRA_TEXT key, and a missing extra leaves everything unchanged. Text
     * that arrives while no listener is registered is kept only in gotLink, where getShareLink can
     * read it later.
     */
    public void handleSendText(Intent intent) {
        String sharedText = intent.getStringExtra("android.intent.extra.TEXT");
        if (sharedText != null) {
            this.gotLink = sharedText;
            if (this.mLinkListener != null) {
                this.mLinkListener.onDataReceived(sharedText);
            }
        }
    }

    /**
     * On any page other than 0 this returns to page 0 instead of closing. Only on page 0 is the
     * pending ad start cancelled and the default back action run. The back and home buttons route
     * here as well.
     */
    public void onBackPressed() {
        if (this.viewPager.getCurrentItem() != 0) {
            this.viewPager.setCurrentItem(0);
            return;
        }
        this.adHandler.removeCallbacks(this.adRunnable);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_mainvwpager);
        // Ad setup starts before the pager exists, but the interstitial itself waits one second on
        // the handler.
        showFbFullAd(this);
        NativeBannerAds(this, (CardView) findViewById(R.id.cv_native_ad), (NativeAdLayout) findViewById(R.id.native_banner_ad_container));
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                MainActivityVP.this.onBackPressed();
            }
        });
        findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                MainActivityVP.this.onBackPressed();
            }
        });
        this.navigation = (BottomNavigationView) findViewById(R.id.navigation);
        this.navigation.setOnNavigationItemSelectedListener(this.mOnNavigationItemSelectedListener);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        // setupFm must run before setCurrentItem so the pager has an adapter. The page listener is
        // added afterwards, so this initial selection does not reach it.
        setupFm(getSupportFragmentManager(), this.viewPager);
        this.viewPager.setCurrentItem(0);
        this.viewPager.addOnPageChangeListener(new PageChange());
        // Asks for storage write access only if it is missing. The result comes back to
        // onRequestPermissionsResult with Utils.WRITE_REQUEST_CODE, and that method only passes it
        // to the superclass.
        if (!EasyPermissions.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            EasyPermissions.requestPermissions(this, getString(R.string.write_file), Utils.WRITE_REQUEST_CODE, "android.permission.WRITE_EXTERNAL_STORAGE");
        }
        Intent intent = getIntent();
        // Handles text the activity was launched with; shares that arrive later come through
        // onNewIntent.
        if (intent.hasExtra("android.intent.extra.TEXT")) {
            handleSendText(intent);
        }
    }

    /**
     * Cleans up ad state so no dialog or ad outlives the activity: the pending start is cancelled,
     * the dialog is dismissed and the interstitial is destroyed.
     */
    public void onDestroy() {
        super.onDestroy();
        this.adHandler.removeCallbacks(this.adRunnable);
        if (this.adProgressDialog != null && this.adProgressDialog.isShowing()) {
            this.adProgressDialog.dismiss();
        }
        if (this.fbInterstitialAd != null) {
            this.fbInterstitialAd.destroy();
            this.fbInterstitialAd = null;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // The text is read from the new intent argument, not from getIntent, which still holds
            // the launch intent. Any exception is printed and swallowed.
            handleSendText(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onResume() {
        super.onResume();
        // Resets the shared content type to 0 each time the activity returns to the foreground.
        Utils.lastContentType = 0;
    }

    /**
     * Replaces any previous listener; passing null stops notifications.
     */
    public void setLinkReceivedListener(OnLinkReceivedListener listener) {
        this.mLinkListener = listener;
    }

    /**
     * Overwrites the stored link without notifying the listener.
     */
    public void setShareLink(String link) {
        this.gotLink = link;
    }

    /**
     * Keeps the bottom bar in step when the user swipes between pages.
     */
    public class PageChange implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int state) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public PageChange() {
        }

        /**
         * Page 0 selects navigation_home. Page 1 selects navigation_dashboard and, if
         * Utils.doRefreshGallery is set, clears it and calls refreshGallery on each attached
         * HomeFragment. Any other position does nothing. Clearing the flag before the loop means
         * each request is used once, even when no HomeFragment is attached.
         */
        public void onPageSelected(int position) {
            if (position != 0) {
                if (position == 1) {
                    MainActivityVP.this.navigation.setSelectedItemId(R.id.navigation_dashboard);
                    if (Utils.doRefreshGallery) {
                        Utils.doRefreshGallery = false;
                        List<Fragment> fragments = MainActivityVP.this.getSupportFragmentManager().getFragments();
                        if (fragments != null) {
                            for (Fragment childFragment : fragments) {
                                if (childFragment != null && (childFragment instanceof HomeFragment)) {
                                    ((HomeFragment) childFragment).refreshGallery();
                                }
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            MainActivityVP.this.navigation.setSelectedItemId(R.id.navigation_home);
        }
    }
}
