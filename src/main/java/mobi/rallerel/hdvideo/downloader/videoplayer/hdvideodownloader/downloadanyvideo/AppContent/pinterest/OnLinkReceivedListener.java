/*
 * Callback that receives text shared into MainActivityVP, delivered by handleSendText.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.pinterest;

public interface OnLinkReceivedListener {
    void onDataReceived(String data);
}
