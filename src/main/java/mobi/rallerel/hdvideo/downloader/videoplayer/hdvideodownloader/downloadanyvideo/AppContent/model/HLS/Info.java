/*
 * Gson model for the "info" object: a description plus its list of formats.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.model.HLS;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Info {

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Gson leaves this null, not empty, when "formats" is missing, so callers must check it before
     * iterating.
     */
    @SerializedName("formats")
    @Expose
    private List<Format> formats;

    public String getDescription() {
        return description;
    }

    public List<Format> getFormats() {
        return formats;
    }

}
