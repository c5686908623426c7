/*
 * Keeps the Context from its constructor; the preferences and Retrofit fields are not set there,
 * so they stay null until members injection fills them after construction.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.model;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

import retrofit2.Retrofit;

/**
 * Model built by DownloadModel_Factory; DownloadModel_MembersInjector assigns the fields.
 */
public class DownloadModel {

    @Inject
    SharedPreferences sharedPreferences;

    @Inject
    Retrofit retrofit;

    private final Context context;

    @Inject
    public DownloadModel(Context context) {
        this.context = context;
    }
}
