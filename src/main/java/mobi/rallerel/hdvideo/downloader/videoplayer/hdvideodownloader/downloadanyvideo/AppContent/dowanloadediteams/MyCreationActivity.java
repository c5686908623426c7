/*
 * Lists the downloaded MP4 files in the HDVideoDownloads folder under the external Download
 * directory, in a one-column grid, and lets the user delete or share each one through the
 * adapter's click callbacks. listAllVideos fills the static path list during onCreate, and the
 * adapter is given that same list by reference, so removals made by the delete handler show up
 * after notifyDataSetChanged. onCreate also requests a native banner ad and, after a one-second
 * delay, an interstitial shown behind a blocking progress dialog. showFbFullAd creates adHandler
 * and adRunnable, which onBackPressed and onDestroy later dereference.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.dowanloadediteams;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.dowanloadediteams.adapter.Video_MycreationAdapter;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;

public class MyCreationActivity extends AppCompatActivity implements Video_MycreationAdapter.OnrvgalleyItemClick {
    /**
     * Blocking "ad is loading" dialog. It is created inside adRunnable, so it stays null until one
     * second after onCreate.
     */
    private ProgressDialog adProgressDialog;
    private Handler adHandler;
    /**
     * Posted once with a 1000 ms delay. It is cancelled on back press and in onDestroy so it
     * cannot open a dialog on a finished activity.
     */
    private Runnable adRunnable;
    RecyclerView videoList;
    Video_MycreationAdapter videoAdapter;
    /**
     * Shared by every instance because it is static. onCreate clears it before rescanning, and
     * adapter positions index directly into it.
     */
    public static ArrayList<String> DOWNLOADED_VIDEO_LIST = new ArrayList<>();
    private TextView emptyText;
    /**
     * Cleared to null on load error, on dismissal, on the five-second timeout and in onDestroy.
     * Callbacks check it before use.
     */
    private InterstitialAd fbInterstitialAd;

    /**
     * Loads a native banner ad into nativeAdLayout and toggles the card that wraps it. The card is
     * hidden on error and shown once an ad loads.
     */
    private void NativeBannerAds(Context context, CardView cv_native_ad,
                                 NativeAdLayout nativeAdLayout) {
        final NativeBannerAd nativeBannerAd = new NativeBannerAd(context,
                getString(R.string.fb_banner_native));
        // One-element array so the anonymous listener can assign the inflated view, since locals
        // captured by inner classes must be effectively final.
        final LinearLayout[] adView = new LinearLayout[1];
        NativeAdListener nativeAdListener = new NativeAdListener(){
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                cv_native_ad.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);

                cv_native_ad.setVisibility(View.VISIBLE);
                // Ignores callbacks for any ad object other than the one this method requested.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Drops any earlier view registration before the freshly inflated layout is
                // registered below.
                nativeBannerAd.unregisterView();

                LayoutInflater inflater = LayoutInflater.from(context);
                // Add the Ad view into the ad container.
                adView[0] = (LinearLayout) inflater.inflate(R.layout.fb_banner_native_ads, nativeAdLayout, false);
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(adView[0]);

                // Create native UI using the ad metadata.
                RelativeLayout  adChoicesContainer = adView[0].findViewById(R.id.ad_choices_container);
                // The final argument, 20, is passed as the AdOptionsView icon size.
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd,nativeAdLayout, AdOptionsView.Orientation.HORIZONTAL, 20);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                TextView nativeAdTitle = adView[0].findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView[0].findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView[0].findViewById(R.id.native_ad_sponsored_label);
                MediaView nativeIconView = adView[0].findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView[0].findViewById(R.id.native_ad_call_to_action);
                // Set the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
                // shift when an ad has no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText("Sponsored");
                // Register the CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                // Only the call-to-action button is registered as clickable; taps on the title or
                // icon do not open the ad.
                clickableViews.add(nativeAdCallToAction);

                nativeBannerAd.registerViewForInteraction(
                        adView[0], nativeIconView, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        };
        // Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                        .withAdListener(nativeAdListener)
                        .build());


    }



    /**
     * Scans only the direct children of the folder, without recursing. Files of 1024 bytes or less
     * are skipped, and any path containing ".mp4" is appended. listFiles returns null for a
     * missing or unreadable folder, which leaves the list empty.
     */
    private void listAllVideos(File file) {
        File[] listFile = file.listFiles();

        if (listFile != null) {
            for (int i = listFile.length-1; i >=0 ; i--) {
                String path = listFile[i].toString();

                File videoFile = listFile[i];
                Log.d(videoFile.length()+"", videoFile.length()+"");
                if (videoFile.length() <= 1024) {
                    Log.e("Invalid Video","Delete Video");
                } else {
                    if(videoFile.toString().contains(".mp4")){
                        DOWNLOADED_VIDEO_LIST.add(path);
                        // Sorting and then reversing after each add leaves the list in descending
                        // string order. For example, adding a.mp4, c.mp4 and b.mp4 gives [c.mp4,
                        // b.mp4, a.mp4], whatever order listFiles returned.
                        Collections.sort(DOWNLOADED_VIDEO_LIST);
                        Collections.reverse(DOWNLOADED_VIDEO_LIST);
                    }
                }
                System.out.println(path);
            }
        } else {
            System.out.println("Empty Folder");
        }
    }

    @Override
    public void OnGalleyDeleteItemClick(int position) {

        // The position is captured now and read only when YES is tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want delete this?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // A file that no longer exists is not treated as a failure, so its entry is still
                // removed from the list below.
                File file = new File(DOWNLOADED_VIDEO_LIST.get(position));
                // If a delete fails, the method returns before the list is changed, so the row
                // stays in sync with the file on disk.
                if (file.exists() && !file.delete()) {
                    Toast.makeText(MyCreationActivity.this, "Video could not be deleted", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Removes by int index, which calls remove(int) and not remove(Object). The
                // position must still match the list when YES is tapped.
                DOWNLOADED_VIDEO_LIST.remove(position);
                videoAdapter.notifyDataSetChanged();
                if (DOWNLOADED_VIDEO_LIST.size() == 0) {
                    Toast.makeText(MyCreationActivity.this, "No Video Found..", Toast.LENGTH_SHORT).show();
                }
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

    }

    @Override
    public void OnGalleyShareItemClick(int position) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");
        share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(DOWNLOADED_VIDEO_LIST.get(position))));
        startActivity(Intent.createChooser(share, "Share Video using"));

    }


    @Override
    public void OnGalleyImageItemClick(int position) {




    }



    @Override
    public void OnGalleySetAsItemClick(int position) {


    }

    @Override
    public void onBackPressed() {
        // adHandler is non-null here only because showFbFullAd ran in onCreate.
        adHandler.removeCallbacks(adRunnable);
        // Reports RESULT_OK to a caller that started this screen for a result, both on a hardware
        // back press and on the toolbar back button.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        // An empty VmPolicy has no detections. That includes the file-URI exposure check the share
        // intent would otherwise trip.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        //fb interstitial Ad
        showFbFullAd(MyCreationActivity.this);

        //Fb Banner Ad
        NativeBannerAds(this,
                (CardView) findViewById(R.id.cv_native_ad),(NativeAdLayout) findViewById(R.id.native_banner_ad_container));


        this.emptyText = (TextView) findViewById(R.id.fast_motion_video_text);
        // Clears entries left by an earlier instance before rescanning. Without this, reopening
        // the screen would list every file twice.
        DOWNLOADED_VIDEO_LIST.clear();
        findViewById(R.id.btnback).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                onBackPressed();
            }
        });
        listAllVideos(new File(Environment.getExternalStorageDirectory() + File.separator + "Download" + File.separator + "HDVideoDownloads" + File.separator));
        this.videoList = (RecyclerView) findViewById(R.id.fast_motion_video_mycreation);
        this.videoList.setHasFixedSize(true);
        this.videoList.setLayoutManager(new GridLayoutManager(this, 1));
        // The adapter receives the same static list instance that the delete handler mutates.
        this.videoAdapter = new Video_MycreationAdapter( this, this, DOWNLOADED_VIDEO_LIST);
        this.videoList.setAdapter(this.videoAdapter);
        // If any video is listed, the grid is shown and the method returns early; otherwise it
        // falls through to show the empty text.
        if (DOWNLOADED_VIDEO_LIST.size() > 0) {
            this.emptyText.setVisibility(View.GONE);
            this.videoList.setVisibility(View.VISIBLE);
            return;
        }
        this.emptyText.setVisibility(View.VISIBLE);
        this.videoList.setVisibility(View.GONE);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also removes the one-second runnable if the activity is destroyed before it fires. The
        // dialog is dismissed so its window does not outlive the activity.
        adHandler.removeCallbacks(adRunnable);
        if (adProgressDialog != null && adProgressDialog.isShowing()) {
            adProgressDialog.dismiss();
        }
        if (this.fbInterstitialAd != null) {
            this.fbInterstitialAd.destroy();
            this.fbInterstitialAd = null;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the toolbar home button through onBackPressed, which finishes the activity, then
        // still defers to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Timeline: the dialog appears at one second, and the load starts at the same moment. If the
     * ad loads first, onAdLoaded dismisses the dialog and shows the ad. Otherwise, the timeout at
     * six seconds dismisses it and destroys the ad. In both cases the user waits at most five
     * seconds behind the dialog.
     */
    private void showFbFullAd(Context context){
        adHandler = new Handler();
        adRunnable = new Runnable() {
            @Override
            public void run() {
                adProgressDialog = new ProgressDialog(context, R.style.s_FbAdDialogStyle);
                adProgressDialog.setMessage("Please wait ad is loading..");
                adProgressDialog.setCancelable(false);
                adProgressDialog.show();
                // Give up on the ad if it has not loaded within five seconds
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if(adProgressDialog.isShowing()){
                                if(adProgressDialog != null){
                                    adProgressDialog.dismiss();
                                    fbInterstitialAd.destroy();
                                    fbInterstitialAd = null;
                                }


                            }
                        } catch (Exception e) {

                        }

                    }
                }, 5000);
                adProgressDialog.setCancelable(false);

                fbInterstitialAd = new InterstitialAd(context, getString(R.string.fb_interstitial));

                final InterstitialAdExtendedListener listener = new InterstitialAdExtendedListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                        // Nulls the field so later callbacks and onDestroy skip the failed ad.
                        // Dismissing the dialog releases the user before the timeout.
                        fbInterstitialAd = null;
                        try {
                            if(adProgressDialog.isShowing()){
                                if(adProgressDialog != null){
                                    adProgressDialog.dismiss();
                                }

                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // isAdLoaded guards against a load that finishes after the timeout has
                        // already destroyed and nulled the ad.
                        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                            try {
                                if(adProgressDialog.isShowing()){
                                    if(adProgressDialog != null){
                                        adProgressDialog.dismiss();
                                    }

                                }
                            } catch (Exception e) {

                            }
                            fbInterstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Clearing the reference after dismissal makes onDestroy skip destroy on
                        // an ad that has already been shown.
                        fbInterstitialAd = null;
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

                    @Override
                    public void onInterstitialActivityDestroyed() {

                    }
                };

                final InterstitialAd.InterstitialLoadAdConfig config = fbInterstitialAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                        .withRewardData(new RewardData("YOUR_USER_ID", "YOUR_REWARD", 10))
                        .build();

                fbInterstitialAd.loadAd(config);


            }
        };
        // Delays the whole ad flow by 1000 ms after onCreate, so the list is visible before the
        // loading dialog appears.
        adHandler.postDelayed(adRunnable, 1000);
    }

}
