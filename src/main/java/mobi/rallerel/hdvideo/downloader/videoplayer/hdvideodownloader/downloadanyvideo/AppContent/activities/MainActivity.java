/*
 * Home screen with two buttons, each starting one screen: MainActivityVP for the downloader or
 * MyCreationActivity for saved videos. It keeps no state and never finishes itself, so Back from
 * either screen returns here, and HomeScreensTest presses both buttons to check their targets.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.dowanloadediteams.MyCreationActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest.MainActivityVP;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;

/**
 * Home screen: opens the Pinterest downloader with its gallery, or the downloaded videos.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The intents carry no extras, so the screens they start get nothing from this one but the
        // launch itself.
        findViewById(R.id.btn_pinterest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MainActivityVP.class));
            }
        });
        findViewById(R.id.btn_my_downloads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MyCreationActivity.class));
            }
        });
    }
}
