/*
 * Checks that the launch screen shows its logo and text views, then starts the first splash screen
 * and finishes at about the four-second mark. Robolectric's main looper is driven by hand here, so
 * delayed work runs only when the test idles it up to a given time.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.activities.S_FirstSplashActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.activities.S_SplashScreen;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void launchShowsTheLogoThenStartsTheFirstSplashAfterFourSeconds() {
        // The start is taken before the activity is built, so both idles count from launch.
        long start = SystemClock.uptimeMillis();
        S_SplashScreen splash = Robolectric.buildActivity(S_SplashScreen.class).setup().get();
        assertNotNull(splash.findViewById(R.id.iv_logo));
        assertNotNull(splash.findViewById(R.id.iv_text2));

        // This idles up to 3900 ms after start, less whatever uptime has already passed. For
        // example, if setup used 100 ms, the idle is 3800 ms, and nothing may have started yet.
        ShadowLooper.idleMainLooper(start + 3900 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Another 200 ms brings the total to 4100 ms, past the four-second mark, so the first
        // splash screen must have started and the launch screen must be finishing.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(S_FirstSplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
