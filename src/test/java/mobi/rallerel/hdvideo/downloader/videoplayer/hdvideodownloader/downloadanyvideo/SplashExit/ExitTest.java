/*
 * Drives the exit screen and the thank-you screen under Robolectric. The tests cover the
 * promoted-apps list online, the exit dialog when offline and on back, and the thank-you screen's
 * three buttons. The online case starts a PromoServer over stubs/servers/promo and hands its URL
 * to AdHelper through a system property. Wait.network sends the connectivity broadcast, and
 * Wait.until keeps idling the main looper for up to 15 s while background work finishes.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;
import helper.AdHelper;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.activities.S_ExitActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.activities.S_FirstSplashActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.activities.S_ThankyouActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.Wait;
import stubs.PromoServer;

/** The exit and thank-you screens. */
@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    /**
     * AppConfig.exitApps is static, and FirstSplashTest's online case leaves two apps in it, so it
     * is emptied before each exit screen is built.
     */
    private static S_ExitActivity exitScreen() {
        AppConfig.exitApps = new ArrayList<>();
        return Robolectric.buildActivity(S_ExitActivity.class).setup().get();
    }

    @Test
    public void onlineTheExitAppsShow() throws Exception {
        // Try-with-resources closes the server even when an assertion fails.
        try (PromoServer server = new PromoServer(new File("stubs/servers/promo"), 0)) {
            System.setProperty(AdHelper.SERVER_PROPERTY, server.url());
            S_ExitActivity activity = exitScreen();
            // Going online leaves Robolectric's default active network in place and only sends the
            // broadcast.
            Wait.network(true);
            RecyclerView apps = activity.findViewById(R.id.rvApplist);
            // The grid is filled off the main thread, so the test polls until the adapter exists
            // and holds the two apps the stub server's reply is expected to give.
            Wait.until(() -> apps.getAdapter() != null && apps.getAdapter().getItemCount() == 2);
            assertEquals(View.GONE, activity.findViewById(R.id.no_internet).getVisibility());
        }
    }

    @Test
    public void offlineWithNothingKeptTheExitDialogSlidesIn() {
        S_ExitActivity activity = exitScreen();
        // The dialog is hidden right after setup and is expected to appear only in answer to the
        // offline broadcast.
        assertEquals(View.GONE, activity.findViewById(R.id.exit_dialog).getVisibility());
        Wait.network(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exit_dialog).getVisibility());
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonsLeaveOrStay() {
        S_ExitActivity activity = exitScreen();
        // A back press alone must bring up the dialog, with no connectivity change.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.exit_dialog).getVisibility());
        activity.findViewById(R.id.exit_yes).performClick();
        assertEquals(S_ThankyouActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // This click goes to the same activity, after the yes click has already started the
        // thank-you screen.
        activity.findViewById(R.id.exit_no).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thankYouCancelReturnsToTheFirstSplashAndExitCloses() {
        S_ThankyouActivity thanks = Robolectric.buildActivity(S_ThankyouActivity.class).setup().get();
        thanks.findViewById(R.id.exit_dialog_cancel).performClick();
        assertEquals(S_FirstSplashActivity.class.getName(),
                shadowOf(thanks).getNextStartedActivity().getComponent().getClassName());
        assertTrue(thanks.isFinishing());

        // A fresh instance is built for the exit button, because the first one is already
        // finishing.
        thanks = Robolectric.buildActivity(S_ThankyouActivity.class).setup().get();
        thanks.findViewById(R.id.exit_dialog_exit).performClick();
        assertTrue(thanks.isFinishing());
    }

    @Test
    public void thankYouRateWithNoStoreToasts() {
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent no
        // installed activity can take. The store link therefore fails, and the screen's toast is
        // what gets checked.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        S_ThankyouActivity thanks = Robolectric.buildActivity(S_ThankyouActivity.class).setup().get();
        thanks.findViewById(R.id.exit_rate).performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
    }
}
