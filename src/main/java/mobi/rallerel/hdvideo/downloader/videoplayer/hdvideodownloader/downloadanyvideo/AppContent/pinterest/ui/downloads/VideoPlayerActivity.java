/*
 * Plays in an AndExoPlayerView one local video, whose path arrives in the "localVideoPath" extra
 * sent by the play button in FullScreenImageAdapter. When the file no longer exists, it shows a
 * toast, raises Utils.doRefreshGallery so HomeFragment rescans on its next start, and closes.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.ui.downloads;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.potyvideo.library.AndExoPlayerView;

import java.io.File;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.Utils;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;

public class VideoPlayerActivity extends AppCompatActivity {

    private String localPath = "";
    private AndExoPlayerView andExoPlayerView;

    /**
     * The file is checked on disk first, so a path deleted since the gallery was scanned closes
     * the screen instead of reaching the player.
     */
    private void loadLocalMP4(String path) {
        File f= new File(path);
        if (f.exists())
            andExoPlayerView.setSource(path);
        else {
            Toast.makeText(this, "No file to display", Toast.LENGTH_SHORT).show();
            Utils.doRefreshGallery = true;
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videoplayer);

        localPath = getIntent().getStringExtra("localVideoPath");

        andExoPlayerView = (AndExoPlayerView) findViewById(R.id.andExoPlayerView);
        loadLocalMP4(localPath);
        // This runs after loadLocalMP4, so it is recorded even when finish() was already called.
        Utils.lastContentType = Utils.typeVideo;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
