/*
 * Wraps the platform Toast call so callers show a short message in one line.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.other.util;

import android.content.Context;
import android.widget.Toast;

public class Utils {

    public static void setToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
