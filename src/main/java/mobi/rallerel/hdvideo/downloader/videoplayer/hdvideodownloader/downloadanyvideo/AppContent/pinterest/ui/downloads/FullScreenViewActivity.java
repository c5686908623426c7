/*
 * Builds the list of file paths from HomeFragment's scan, hands it to a ViewPager adapter, then
 * jumps to the requested page. The index is correct only if the scan returns the files in the
 * order the gallery showed them when the item was tapped.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.ui.downloads;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;

/**
 * Pages through the PinDownloads files in the gallery's order, newest first, opened at the
 * index given in the "position" extra.
 */
public class FullScreenViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_view);

        ArrayList<String> imagePaths = new ArrayList<>();
        for (ItemObject item : HomeFragment.scanAllFiles()) {
            imagePaths.add(item.getPath());
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new FullScreenImageAdapter(this, imagePaths));
        // A missing extra opens the first page; this call comes after setAdapter because before
        // that the pager has no pages to move to.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
