/*
 * Robolectric tests for the Search page (DashboardFragment) of MainActivityVP, served by a
 * PinterestServer that returns files from a temporary folder by pin id. Each test writes the files
 * to serve, opens the activity, types or shares a link, then waits on the status text or the
 * downloaded marker before reading the file saved under PinDownloads. A saved file is named video_
 * plus the served file's name. A finished download is expected to clear the link field and set
 * Utils.doRefreshGallery, which setUp resets.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.MainActivityVP;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.Utils;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.ui.dashboard.DashboardFragment;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.Wait;
import stubs.PinterestServer;

/** The Search page of MainActivityVP against the stand-in of Pinterest's site. */
@RunWith(RobolectricTestRunner.class)
public class PinterestDownloadTest {
    /**
     * A new folder for each test; its files are all the server can return.
     */
    @Rule
    public TemporaryFolder media = new TemporaryFolder();
    private PinterestServer site;
    private MainActivityVP activity;
    private View search;

    @Before
    public void setUp() throws Exception {
        // Built over the rule's folder, so files written later by serve() and the short-link table
        // are what it serves.
        site = new PinterestServer(media.getRoot());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Utils.doRefreshGallery = false;
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the server is always closed.
        site.close();
    }

    /**
     * Fills 5000 bytes with a pattern that depends on the position and on the name's length, so
     * files with different name lengths differ and a truncated file fails the byte comparison. For
     * 101.mp4 the length is 7, so byte 1 is 1*31+7 = 38.
     */
    private byte[] serve(String name) throws Exception {
        byte[] bytes = new byte[5000];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 31 + name.length());
        }
        Files.write(media.newFile(name).toPath(), bytes);
        return bytes;
    }

    /**
     * Keeps the controller so a test can send a new intent later, and stores the Search page's
     * view; search stays null if no DashboardFragment is attached.
     */
    private ActivityController<MainActivityVP> open(Intent intent) {
        ActivityController<MainActivityVP> controller = Robolectric.buildActivity(MainActivityVP.class, intent).setup();
        activity = controller.get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DashboardFragment) {
                search = fragment.getView();
            }
        }
        return controller;
    }

    /**
     * Types the link and presses go, the same path a user takes.
     */
    private void go(String link) {
        ((EditText) search.findViewById(R.id.edtturl)).setText(link);
        search.findViewById(R.id.btngo).performClick();
    }

    private String status() {
        return ((TextView) search.findViewById(R.id.tvprogress)).getText().toString();
    }

    /**
     * An empty name gives the PinDownloads folder itself, which the failure test uses.
     */
    private static File saved(String name) {
        return new File(Environment.getExternalStorageDirectory(), "PinDownloads/" + name);
    }

    /**
     * Waits for the downloaded marker, then compares the whole contents so a partial file fails.
     * The empty field and the set flag show the page reset itself and asked the gallery to rescan.
     */
    private void assertDownloaded(String name, byte[] bytes) throws Exception {
        Wait.until(() -> search.findViewById(R.id.ivdwnloaded).getVisibility() == View.VISIBLE);
        assertArrayEquals(bytes, Files.readAllBytes(saved(name).toPath()));
        assertEquals("", ((EditText) search.findViewById(R.id.edtturl)).getText().toString());
        assertTrue(Utils.doRefreshGallery);
    }

    /**
     * The first link has an extra /feedback/ segment, and the second sits inside other text on
     * another subdomain. Both must yield the pin id and save video_<id> with the served extension,
     * .mp4 or .jpg.
     */
    @Test
    public void aTypedPinLinkDownloadsItsVideoAndAnImagePinItsImage() throws Exception {
        byte[] video = serve("101.mp4");
        byte[] image = serve("202.jpg");
        open(new Intent());
        go("https://www.pinterest.com/pin/101/feedback/");
        // Checked straight after the click with no wait, so the analyze status has to be set
        // synchronously.
        assertEquals(activity.getString(R.string.stat_analyze), status());
        assertDownloaded("video_101.mp4", video);

        go("look at https://in.pinterest.com/pin/202/");
        assertDownloaded("video_202.jpg", image);
    }

    @Test
    public void aShortLinkIsFollowedToItsPin() throws Exception {
        byte[] video = serve("303.mp4");
        // Maps the short code to pin 303 in the server's table, so the short link must be resolved
        // before the pin can be fetched.
        Files.write(media.newFile("short-links.properties").toPath(), "aBc12=303\n".getBytes());
        open(new Intent());
        go("https://pin.it/aBc12");
        // Waits until resolving ends, then rules out the bad-link message before checking the
        // download.
        Wait.until(() -> !status().equals(activity.getString(R.string.stat_analyze)));
        assertNotEquals("Please check the Pinterest URL", status());
        assertDownloaded("video_303.mp4", video);
    }

    /**
     * Shared text is expected to start a download at launch and again through onNewIntent while
     * the activity is running.
     */
    @Test
    public void sharedTextIsLoadedAtLaunchAndWhenSharedAgain() throws Exception {
        byte[] first = serve("404.mp4");
        byte[] second = serve("505.mp4");
        ActivityController<MainActivityVP> controller =
                open(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "https://www.pinterest.com/pin/404/"));
        assertDownloaded("video_404.mp4", first);

        controller.newIntent(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "https://www.pinterest.com/pin/505/"));
        // Waits on the full size first, because the marker may still be visible from the first
        // download and assertDownloaded would then not wait for the second.
        Wait.until(() -> saved("video_505.mp4").length() == second.length);
        assertDownloaded("video_505.mp4", second);
    }

    /**
     * Walks the error cases in order on one activity: a host other than Pinterest's, an unknown
     * short code, a save folder blocked by a file, a pin id with no served file, a repeat of a
     * finished download, and no network.
     */
    @Test
    public void badLinksMissingPinsOfflineAndRepeatsAreReported() throws Exception {
        serve("606.mp4");
        open(new Intent());
        go("https://example.com/pin/606/");
        assertEquals("Please check the Pinterest URL", status());
        go("https://pin.it/unknown");
        Wait.until(() -> status().equals("Please check the Pinterest URL"));
        // After a failed resolve the circular progress must be hidden again.
        assertEquals(View.GONE, search.findViewById(R.id.progressView_circle).getVisibility());

        File folder = saved("");
        // An empty file at the folder's path stops the folder being created, so the save must
        // fail; deleting it afterwards lets the later steps create the folder.
        Files.write(folder.toPath(), new byte[0]);
        go("https://www.pinterest.com/pin/606/");
        Wait.until(() -> status().equals("Download failed"));
        folder.delete();

        go("https://www.pinterest.com/pin/999/");
        Wait.until(() -> status().equals("Something went wrong"));

        go("https://www.pinterest.com/pin/606/");
        // Waits for both the file and an empty status, so the repeat request starts only after
        // this download has fully ended.
        Wait.until(() -> saved("video_606.mp4").exists() && status().isEmpty());
        go("https://www.pinterest.com/pin/606/");
        Wait.until(() -> status().equals("Already Exists"));

        // The network check is expected to run on the click itself, so the toast is read without
        // waiting.
        Wait.network(false);
        go("https://www.pinterest.com/pin/606/");
        assertEquals("Please connect to Network", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Paste is expected to take only the URL out of the clip's text and to toast when there is
     * none. The open button is expected to toast while no Pinterest launcher activity resolves,
     * and to start it once one is registered.
     */
    @Test
    public void pasteTakesTheClipboardsLinkAndOpenPinterestNeedsTheApp() {
        open(new Intent());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("pin", "see https://www.pinterest.com/pin/42/ now"));
        search.findViewById(R.id.btnpaste).performClick();
        assertEquals("https://www.pinterest.com/pin/42/", ((EditText) search.findViewById(R.id.edtturl)).getText().toString());
        clipboard.setPrimaryClip(ClipData.newPlainText("pin", "no link here"));
        search.findViewById(R.id.btnpaste).performClick();
        assertEquals("Copy Valid url", ShadowToast.getTextOfLatestToast());

        search.findViewById(R.id.openpintrest).performClick();
        assertEquals(activity.getString(R.string.app_not_available), ShadowToast.getTextOfLatestToast());

        // Registered for the exact launcher intent the page is expected to query; the package and
        // class names are set so the started component can be read.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.pinterest");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.pinterest";
        app.activityInfo.name = "com.pinterest.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, app);
        search.findViewById(R.id.openpintrest).performClick();
        assertEquals("com.pinterest", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
    }

    /**
     * Selecting a navigation item moves the pager, and moving the pager selects the item. Back on
     * page 1 returns to page 0, and only Back on page 0 finishes the activity.
     */
    @Test
    public void theNavigationAndThePagerKeepInStepAndBackReturnsToSearch() {
        open(new Intent());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        navigation.setSelectedItemId(R.id.navigation_dashboard);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(R.id.navigation_home, navigation.getSelectedItemId());
        pager.setCurrentItem(1);
        assertEquals(R.id.navigation_dashboard, navigation.getSelectedItemId());

        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
