/*
 * Holds a video link and its quality label as plain public fields.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.entity;

public class VideoEntityJson {

    public String url;

    public String quality;

}
