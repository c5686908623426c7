/*
 * Thank-you screen with three image buttons. Exit calls finishAffinity, which finishes this
 * activity and those below it in the task that share its affinity. Cancel returns to
 * S_FirstSplashActivity, and rate opens the store page. Back is ignored, so one of the buttons has
 * to be used.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;

public class S_ThankyouActivity extends AppCompatActivity {

    ImageView cancelButton;
    ImageView exitButton;
    ImageView rateButton;

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The window feature and full-screen flag are set before setContentView, which
        // requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,

                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.s_activity_thankyou);

        exitButton = (ImageView) findViewById(R.id.exit_dialog_exit);
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAffinity ();
            }
        });

        cancelButton = (ImageView) findViewById(R.id.exit_dialog_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the first splash with a plain intent and finishes this screen, so Back
                // from there does not return here.
                Intent intent = new Intent(S_ThankyouActivity.this, S_FirstSplashActivity.class);
                startActivity(intent);
                finish();
            }
        });

        rateButton = (ImageView) findViewById(R.id.exit_rate);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the market: scheme. If no app handles it, the ActivityNotFoundException
                // becomes a toast.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(S_ThankyouActivity.this, "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
