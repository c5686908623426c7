/*
 * Robolectric tests for MyCreationActivity. They write files into Download/HDVideoDownloads, check
 * which files end up in the static DOWNLOADED_VIDEO_LIST and in what order, then use share and
 * delete on rows bound by hand. Delete goes through an AlertDialog, so its positive button must be
 * pressed and the main looper idled before the file, the list and the adapter count are checked.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.dowanloadediteams.MyCreationActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;

@RunWith(RobolectricTestRunner.class)
public class MyDownloadsTest {

    /**
     * Writes size zero bytes; the size is what the listing filter is checked against, with 100
     * bytes expected to be left out and 2048 kept.
     */
    private static File save(File folder, String name, int size) throws Exception {
        File file = new File(folder, name);
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    /**
     * Binds a new holder to the position and returns its root view, so controls found in it act on
     * that position's file.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void listsOnlyLargeVideosInDescendingOrderSharesAndDeletes() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Download/HDVideoDownloads");
        folder.mkdirs();
        File a = save(folder, "a.mp4", 2048);
        File b = save(folder, "b.mp4", 2048);
        // Two files that should be excluded: tiny.mp4 by its size and c.jpg by its type, which
        // leaves a.mp4 and b.mp4.
        save(folder, "tiny.mp4", 100);
        save(folder, "c.jpg", 2048);
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // Expected as [b, a], the reverse of name order, as the test name's descending order
        // requires.
        assertEquals(Arrays.asList(b.getPath(), a.getPath()), MyCreationActivity.DOWNLOADED_VIDEO_LIST);
        assertEquals(View.GONE, activity.findViewById(R.id.fast_motion_video_text).getVisibility());
        RecyclerView list = activity.findViewById(R.id.fast_motion_video_mycreation);

        // Under that order row 1 is a.mp4. The share intent is wrapped in a chooser, so the real
        // intent is read from EXTRA_INTENT.
        row(list, 1).findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(a), share.getParcelableExtra(Intent.EXTRA_STREAM));

        row(list, 0).findViewById(R.id.imgDelete).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted by the dialog's click run before the file, the list and the adapter are
        // checked.
        ShadowLooper.idleMainLooper();
        assertFalse(b.exists());
        assertEquals(Arrays.asList(a.getPath()), MyCreationActivity.DOWNLOADED_VIDEO_LIST);
        // The adapter must shrink with the list, which shows the removal reached both.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /**
     * Expects the empty text VISIBLE, so it depends on the folder holding no qualifying video when
     * it runs.
     */
    @Test
    public void withNoVideosTheEmptyTextShows() {
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fast_motion_video_text).getVisibility());
    }
}
