/*
 * Runs only when the continue button is pressed: it saves the check box state first, then starts
 * MainActivity, then finishes, so Back from the home screen leaves the app rather than reopening
 * the guide.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;

/**
 * First-start guide with the download instructions. The check box's state is kept as "isLogin"
 * in the "checkbox" preferences, which S_SecondSplashActivity reads to skip this screen.
 */
public class GuidActivity extends AppCompatActivity {

    private CheckBox dontShowAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guid);

        dontShowAgain = (CheckBox) findViewById(R.id.cb_dont_show);
        findViewById(R.id.btn_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences("checkbox", MODE_PRIVATE).edit();
                // An unchecked box is written as false, so unchecking it later replaces an earlier
                // true.
                editor.putBoolean("isLogin", dontShowAgain.isChecked());
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background, so the click handler never waits on storage.
                editor.apply();
                startActivity(new Intent(GuidActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
