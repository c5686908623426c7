/*
 * Gson model for one entry of the "formats" array, keeping its id and URL.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.model.HLS;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Format {

    @SerializedName("format_id")
    @Expose
    private String formatId;

    @SerializedName("url")
    @Expose
    private String url;

    public String getFormatId() {
        return formatId;
    }

    public void setFormatId(String formatId) {
        this.formatId = formatId;
    }

    /**
     * Null if that entry had no "url" key.
     */
    public String getUrl() {
        return url;
    }


}
