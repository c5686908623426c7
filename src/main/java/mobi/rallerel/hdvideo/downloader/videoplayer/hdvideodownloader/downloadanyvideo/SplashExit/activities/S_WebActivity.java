package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import config.AppConfig;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.R;

/**
 * Shows the privacy policy at AppConfig.privacyLink.
 */
public class S_WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        WebView webView = (WebView) findViewById(R.id.webview);
        // Links inside the policy open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AppConfig.privacyLink);
    }
}
