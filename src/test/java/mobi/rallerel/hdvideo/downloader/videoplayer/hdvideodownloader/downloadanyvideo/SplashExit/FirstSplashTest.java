/*
 * Tests the first splash screen. It fills its grid from the stub promotion server when online and
 * from a kept reply when offline, and shows the no-internet view when offline with nothing kept.
 * It also finishes on a denied storage permission and sends its startup report only once. setUp
 * gives each test its own PromoServer and points AdHelper at it. tearDown closes that server.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import config.AppConfig;
import helper.AdHelper;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.activities.S_FirstSplashActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.Wait;
import stubs.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class FirstSplashTest {
    private PromoServer server;

    @Before
    public void setUp() throws Exception {
        server = new PromoServer(new File("stubs/servers/promo"), 0);
        System.setProperty(AdHelper.SERVER_PROPERTY, server.url());
        // Both app lists are static and shared across tests, so they are emptied here to keep
        // counts from earlier tests out of the assertions.
        AppConfig.splashApps = new ArrayList<>();
        AppConfig.exitApps = new ArrayList<>();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static RecyclerView apps(S_FirstSplashActivity activity) {
        return activity.findViewById(R.id.rvApplist);
    }

    @Test
    public void onlineTheServersSplashReplyFillsTheGrid() {
        S_FirstSplashActivity activity = Robolectric.buildActivity(S_FirstSplashActivity.class).setup().get();
        Wait.network(true);
        // The online splash reply is expected to yield three apps, shown in a visible grid with
        // the no-internet view gone.
        Wait.until(() -> apps(activity).getAdapter() != null && apps(activity).getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, apps(activity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet).getVisibility());
        // The same online load is expected to fill the exit list with two apps as well. It is
        // polled separately because it may land after the grid.
        Wait.until(() -> AppConfig.exitApps.size() == 2);
    }

    @Test
    public void offlineTheKeptSplashReplyFillsTheGrid() throws Exception {
        S_FirstSplashActivity activity = Robolectric.buildActivity(S_FirstSplashActivity.class).setup().get();
        // The kept copy is read from the stub server's own reply file, so the offline grid should
        // match what the online case shows.
        String kept = new String(Files.readAllBytes(new File("stubs/servers/promo",
                "D8DA0DE3221376A4F16006F6AC48BCBE703DB97CDAC32616BFA22845D9C919F3.json").toPath()), "UTF-8");
        // The reply is stored after the activity is built but before the offline broadcast, which
        // is when the activity is expected to look for it.
        AppConfig.storeJson(activity, "splash_json", kept);
        Wait.network(false);
        // There is no polling here. Wait.network idles the main looper once, so the kept reply
        // must be shown without waiting on background work.
        assertEquals(3, apps(activity).getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet).getVisibility());
    }

    @Test
    public void offlineWithNothingKeptShowsNoInternet() {
        S_FirstSplashActivity activity = Robolectric.buildActivity(S_FirstSplashActivity.class).setup().get();
        Wait.network(false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet).getVisibility());
        assertEquals(View.GONE, apps(activity).getVisibility());
    }

    @Test
    public void aDeniedStoragePermissionFinishes() {
        S_FirstSplashActivity activity = Robolectric.buildActivity(S_FirstSplashActivity.class).setup().get();
        // Request code 111 with read granted and write denied: one denial among the results is
        // expected to be enough to finish.
        activity.onRequestPermissionsResult(111,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theStartupReportIsSentOnce() throws Exception {
        Robolectric.buildActivity(S_FirstSplashActivity.class).setup();
        // The first launch must send one report that carries the app's package name.
        Wait.until(() -> server.startupReports().size() == 1);
        assertTrue(server.startupReports().get(0).contains("package=mobi.rallerel"));
        Robolectric.buildActivity(S_FirstSplashActivity.class).setup();
        // Nothing can be polled for a request that should never come, so the test sleeps briefly
        // to let a second report arrive if one were sent.
        Thread.sleep(300);
        assertEquals(1, server.startupReports().size());
    }
}
