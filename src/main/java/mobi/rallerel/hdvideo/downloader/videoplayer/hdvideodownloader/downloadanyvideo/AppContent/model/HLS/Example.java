/*
 * Gson model for the top level of a response; the "info" object is parsed into Info.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.model.HLS;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Example {

    @SerializedName("info")
    @Expose
    private Info info;

    /**
     * Returns null when the JSON has no "info" key.
     */
    public Info getInfo() {
        return info;
    }

}
