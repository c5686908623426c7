/*
 * Robolectric tests for GuidActivity, MainActivity and S_WebActivity. Each test builds an activity
 * through its full start-up, clicks a control or reads a view, then checks the started intent, the
 * stored preference or the loaded URL. continueGuide runs the guide once for a given check box
 * state and returns what was stored.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.AppConfig;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.activities.GuidActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.activities.MainActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.dowanloadediteams.MyCreationActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.MainActivityVP;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.activities.S_WebActivity;

/** The guide, the main screen and the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {

    /**
     * Builds a fresh guide on each call, so every run writes the preference again; the false
     * default in getBoolean makes a missing key read as unchecked.
     */
    private static boolean continueGuide(boolean dontShowAgain) {
        GuidActivity guide = Robolectric.buildActivity(GuidActivity.class).setup().get();
        ((CheckBox) guide.findViewById(R.id.cb_dont_show)).setChecked(dontShowAgain);
        guide.findViewById(R.id.btn_continue).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        return guide.getSharedPreferences("checkbox", Context.MODE_PRIVATE).getBoolean("isLogin", false);
    }

    @Test
    public void theGuideKeepsTheCheckBoxAsIsLogin() {
        // Together the two states rule out a constant: a value always written as true fails the
        // first check, and a value never written fails the second.
        assertFalse(continueGuide(false));
        assertTrue(continueGuide(true));
    }

    @Test
    public void theMainScreenOpensTheDownloaderAndMyDownloads() {
        // getNextStartedActivity removes intents in the order they were started, so each assertion
        // reads the intent from the click just before it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_pinterest).performClick();
        assertEquals(MainActivityVP.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_my_downloads).performClick();
        assertEquals(MyCreationActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePrivacyPageLoadsThePrivacyLink() {
        // Set before the activity is built because onCreate reads it; the WebView shadow records
        // the URL it was asked to load, which is what the assertion compares.
        AppConfig.privacyLink = "https://example.com/privacy.html";
        S_WebActivity page = Robolectric.buildActivity(S_WebActivity.class).setup().get();
        WebView webView = page.findViewById(R.id.webview);
        assertEquals(AppConfig.privacyLink, shadowOf(webView).getLastLoadedUrl());
    }
}
