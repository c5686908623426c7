/*
 * Shows the launch splash. onCreate goes full screen, animates the logo and text, builds an AdMob
 * interstitial and starts loading it. After 4 seconds, goToFirstSplash opens
 * S_FirstSplashActivity, shows the interstitial if it loaded in time, and finishes.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;

public class S_SplashScreen extends AppCompatActivity {

    private InterstitialAd admobInterstitial;

    /**
     * Only builds the ad and its listener. Loading starts in requestInterstitialAd, so this must
     * run first, as it does in onCreate.
     */
    private void loadInterstitial(final Context activity) {
        admobInterstitial = new InterstitialAd(activity);
        admobInterstitial.setAdUnitId(activity.getResources().getString(R.string.admob_interstitial));
        admobInterstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("d_ad_intr", "onAdFailedToLoad: "+errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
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

    private void requestInterstitialAd() {
        // Does nothing until loadInterstitial has created the ad.
        if (admobInterstitial != null) {
            admobInterstitial.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Left empty without calling super, so Back cannot leave the splash before the timer fires.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * The next screen starts before show() in both branches. finish() always removes the splash from
     * the back stack.
     */
    private void goToFirstSplash() {
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            startActivity(new Intent(S_SplashScreen.this, S_FirstSplashActivity.class));
            admobInterstitial.show();
        } else {
            startActivity(new Intent(S_SplashScreen.this, S_FirstSplashActivity.class));
            admobInterstitial = null;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.s_activity_splash_screen);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        Animation splashAnimation1 = AnimationUtils.loadAnimation(this, R.anim.s_scale_alpha_1);
        findViewById(R.id.iv_logo).startAnimation(splashAnimation1);

        Animation splashAnimation3 = AnimationUtils.loadAnimation(this, R.anim.s_scale_alpha_3);
        findViewById(R.id.iv_text2).startAnimation(splashAnimation3);

        loadInterstitial(this);
        requestInterstitialAd();

        // Fixed 4000 ms delay, so an ad that loads later than this is not shown on this screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                goToFirstSplash();
            }
        }, 4000);
    }
}
