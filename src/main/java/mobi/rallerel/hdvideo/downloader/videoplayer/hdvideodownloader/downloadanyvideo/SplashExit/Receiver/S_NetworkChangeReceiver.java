/*
 * Forwards connectivity-change broadcasts to the splash or exit screen that created this receiver,
 * so that screen reloads its content when the network state changes. A screen passes itself to the
 * one-argument constructor, registers the receiver in onResume and unregisters it in onPause.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.Receiver;

import android.content.Context;
import android.content.Intent;

import broadcast.BaseReceiver;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.activities.S_ExitActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.activities.S_FirstSplashActivity;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.SplashExit.activities.S_SecondSplashActivity;

public class S_NetworkChangeReceiver extends BaseReceiver {
    /**
     * The screen this receiver reports to; onReceive dispatches on this field, not on the Context
     * the broadcast arrives with.
     */
    Context context;

    /**
     * Leaves context null, so a receiver built this way ignores every broadcast because no
     * instanceof check matches null.
     */
    public S_NetworkChangeReceiver() {
    }

    public S_NetworkChangeReceiver(Context baseContext) {
        context = baseContext;
    }

    // Refreshes the screen that registered this receiver when connectivity changes
    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.context instanceof S_FirstSplashActivity) {
            ((S_FirstSplashActivity) this.context).loadContent();
        } else if (this.context instanceof S_SecondSplashActivity) {
            ((S_SecondSplashActivity) this.context).loadAds();
        } else if (this.context instanceof S_ExitActivity) {
            ((S_ExitActivity) this.context).refreshContent();
        }
    }
}
