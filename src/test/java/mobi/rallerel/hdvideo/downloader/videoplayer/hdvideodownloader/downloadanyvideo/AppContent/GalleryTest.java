/*
 * Robolectric tests that write files into PinDownloads on external storage, then drive
 * MainActivityVP's gallery page, FullScreenViewActivity and VideoPlayerActivity and check lists,
 * views, started intents and the static Utils.doRefreshGallery flag. The helpers create files with
 * set modification times, read item names by binding adapter rows by hand, and find the gallery
 * fragment or a viewer page by the tag on its delete control. setUp clears the flag so that every
 * test starts from false and its assertions see only what that test caused.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.MainActivityVP;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.Utils;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.ui.downloads.FullScreenImageAdapter;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.ui.downloads.FullScreenViewActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.ui.downloads.HomeFragment;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.ui.downloads.RecyclerViewHolders;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.ui.downloads.VideoPlayerActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;

/** The Pinterest gallery (MainActivityVP page 1), its full-screen viewer and the video player. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The gallery folder; download() writes into it and the tests compare its files with what the
     * screens show.
     */
    private File folder;

    @Before
    public void setUp() {
        // Granted before any activity starts, so code that checks the storage permission finds it
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        folder = new File(Environment.getExternalStorageDirectory(), "PinDownloads");
        // The return value is ignored: download() only needs the folder to exist.
        folder.mkdirs();
        Utils.doRefreshGallery = false;
    }

    private File download(String name, long modified) throws Exception {
        File file = new File(folder, name);
        // All files get the same 2048 zero bytes, so size cannot decide the gallery's order; only
        // the modification time set next can.
        Files.write(file.toPath(), new byte[2048]);
        // Times are milliseconds since the epoch; the tests depend only on their relative order.
        file.setLastModified(modified);
        return file;
    }

    /**
     * Creates and binds a fresh holder for each position instead of reading laid-out children, so
     * every item is read whatever the grid has drawn; view type 0 is used for all rows.
     */
    private static String[] names(RecyclerView gallery) {
        RecyclerView.Adapter adapter = gallery.getAdapter();
        String[] names = new String[adapter.getItemCount()];
        for (int i = 0; i < names.length; i++) {
            RecyclerViewHolders holder = (RecyclerViewHolders) adapter.onCreateViewHolder(gallery, 0);
            adapter.onBindViewHolder(holder, i);
            names[i] = holder.imageName.getText().toString();
        }
        return names;
    }

    /**
     * Finds the gallery by type because its index among the fragments is not fixed; the test fails
     * if no HomeFragment is attached.
     */
    private static HomeFragment gallery(MainActivityVP activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no gallery page");
    }

    /**
     * Times of 3000000 > 2000000 > 1000000 put video_2.mp4 first and video_1.jpg last, which name
     * order would not. The second half writes a newer file and sets the flag before switching
     * page, and expects the switch to rescan, clear the flag and put video_4.jpg first.
     */
    @Test
    public void theGalleryListsDownloadsNewestFirstAndRescansWhenFlagged() throws Exception {
        download("video_1.jpg", 1000000L);
        download("video_2.mp4", 3000000L);
        download("video_3.jpg", 2000000L);
        MainActivityVP activity = Robolectric.buildActivity(MainActivityVP.class).setup().get();
        View page = gallery(activity).getView();
        RecyclerView grid = page.findViewById(R.id.rvgallery);
        assertEquals("[video_2.mp4, video_3.jpg, video_1.jpg]", java.util.Arrays.toString(names(grid)));
        // With items present the empty view must be GONE; anEmptyGalleryShowsTheEmptyView covers
        // the opposite case.
        assertEquals(View.GONE, page.findViewById(R.id.llEmptyView).getVisibility());

        download("video_4.jpg", 4000000L);
        // Set after the new file is written, so the rescan started by the page change finds
        // video_4.jpg.
        Utils.doRefreshGallery = true;
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertFalse(Utils.doRefreshGallery);
        // Only the first name is checked: its time of 4000000 makes video_4.jpg the newest.
        assertEquals("video_4.jpg", names(grid)[0]);
    }

    /**
     * Writes no file and expects the empty view VISIBLE, so it depends on PinDownloads holding no
     * files when it runs.
     */
    @Test
    public void anEmptyGalleryShowsTheEmptyView() {
        MainActivityVP activity = Robolectric.buildActivity(MainActivityVP.class).setup().get();
        assertEquals(View.VISIBLE, gallery(activity).getView().findViewById(R.id.llEmptyView).getVisibility());
    }

    /**
     * Finds the viewer page whose delete control is tagged with the given absolute path. Only
     * pages the pager has created are searched; with two files and page 1 current, both exist
     * under ViewPager's default limit of one page on each side.
     */
    private static View page(ViewPager pager, String path) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (path.equals(page.findViewById(R.id.llDelete).getTag())) {
                return page;
            }
        }
        throw new AssertionError("no page for " + path);
    }

    /**
     * video_2.mp4 is newer, so the viewer's order is [video, image] and position 1 is the image;
     * the play icon is expected only on the mp4's page.
     */
    @Test
    public void theViewerOpensAtThePositionPlaysVideosAndDeletes() throws Exception {
        File video = download("video_2.mp4", 3000000L);
        File image = download("video_1.jpg", 1000000L);
        FullScreenViewActivity viewer = Robolectric.buildActivity(FullScreenViewActivity.class,
                new Intent().putExtra("position", 1)).setup().get();
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, page(pager, image.getAbsolutePath()).findViewById(R.id.imgplay).getVisibility());
        View play = page(pager, video.getAbsolutePath()).findViewById(R.id.imgplay);
        assertEquals(View.VISIBLE, play.getVisibility());

        // The play click should start VideoPlayerActivity with the file's absolute path under
        // localVideoPath.
        play.performClick();
        Intent player = shadowOf(viewer).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), player.getStringExtra("localVideoPath"));

        // After the click on llDelete, the delete choice is delivered by calling the adapter's
        // onMenuItemClick with a RoboMenuItem carrying R.id.delete_item. The test expects the file
        // gone, the refresh flag set so the gallery rescans, and the viewer finishing.
        page(pager, image.getAbsolutePath()).findViewById(R.id.llDelete).performClick();
        ((FullScreenImageAdapter) pager.getAdapter()).onMenuItemClick(new RoboMenuItem(R.id.delete_item));
        assertFalse(image.exists());
        assertTrue(Utils.doRefreshGallery);
        assertTrue(viewer.isFinishing());
    }

    /**
     * Passes a path that was never written; the player is expected to toast, set the refresh flag
     * and finish.
     */
    @Test
    public void thePlayerClosesOnAMissingFile() {
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class,
                new Intent().putExtra("localVideoPath", new File(folder, "gone.mp4").getPath())).setup().get();
        // Runs queued main-thread work so that a toast or finish the player posted during start-up
        // has happened before the checks.
        ShadowLooper.idleMainLooper();
        assertEquals("No file to display", ShadowToast.getTextOfLatestToast());
        assertTrue(Utils.doRefreshGallery);
        assertTrue(player.isFinishing());
    }
}
