/*
 * Tests the second splash screen's start, share, privacy and more buttons and its back press.
 * setUp nulls the static privacy and developer links so each test sets only the link it needs, and
 * then builds the activity. click taps a view and returns the next activity intent Robolectric
 * recorded, or null when the tap started nothing.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.activities.GuidActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.activities.MainActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.activities.S_ExitActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.activities.S_SecondSplashActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.activities.S_WebActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.Wait;

@RunWith(RobolectricTestRunner.class)
public class SecondSplashTest {
    private S_SecondSplashActivity activity;

    @Before
    public void setUp() {
        AppConfig.acLink = null;
        AppConfig.privacyLink = null;
        activity = Robolectric.buildActivity(S_SecondSplashActivity.class).setup().get();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Robolectric takes the returned intent off its queue, so each click call sees only what
        // its own tap started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startOpensTheGuideUntilItIsDismissedThenTheMainScreen() {
        // The first start opens the guide. Once the "checkbox" preferences hold isLogin as true,
        // start is expected to open the main screen instead.
        assertEquals(GuidActivity.class.getName(), click(R.id.iv_start).getComponent().getClassName());
        activity.getSharedPreferences("checkbox", Activity.MODE_PRIVATE).edit().putBoolean("isLogin", true).commit();
        assertEquals(MainActivity.class.getName(), click(R.id.iv_start).getComponent().getClassName());
    }

    @Test
    public void shareWritesTheBannerAndSharesItThroughTheFileProvider() {
        Intent chooser = click(R.id.iv_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the shared image is the
        // EXTRA_STREAM of that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(activity.getString(R.string.file_provider_authority), stream.getAuthority());
        // The shared URI must be a content URI under the app's file provider authority, and
        // image.png must be written non-empty in the external cache.
        assertTrue(new File(activity.getExternalCacheDir(), "image.png").length() > 0);
    }

    @Test
    public void privacyToastsOfflineAndOpensThePolicyOnline() {
        AppConfig.privacyLink = "https://example.com/privacy.html";
        // The online case comes first because Wait.network(true) never restores an active network
        // once Wait.network(false) has cleared it.
        assertEquals(S_WebActivity.class.getName(), click(R.id.iv_privacy).getComponent().getClassName());
        Wait.network(false);
        // Offline, the tap must start nothing and show a toast instead.
        assertNull(click(R.id.iv_privacy));
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moreOpensTheDevelopersLink() {
        AppConfig.acLink = "https://play.google.com/store/apps/developer?id=Sample";
        Intent more = click(R.id.iv_more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // The more button must open the developer link as an ACTION_VIEW intent with that link as
        // its data.
        assertEquals(AppConfig.acLink, more.getDataString());
    }

    @Test
    public void backOpensTheExitScreenAndItsOkFinishesWithOk() {
        activity.onBackPressed();
        ShadowActivity.IntentForResult exit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(S_ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
        // The exit screen is started for a result with request code 3.
        assertEquals(3, exit.requestCode);
        shadowOf(activity).receiveResult(exit.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        // Handing RESULT_OK back must finish this screen and pass RESULT_OK on to its own caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
