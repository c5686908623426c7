/*
 * Checks that the Dagger-generated factory and members injector put the very objects provided into
 * DownloadModel's fields. Also checks that Gson maps a video info reply onto the Example, Info and
 * format models, leaving formats null when the key is absent.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.model.HLS.Example;
import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.model.HLS.Info;
import retrofit2.Retrofit;

/** DownloadModel through its Dagger factory, and the video info JSON models. */
@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    @Test
    public void theFactoryBuildsAModelHoldingTheProvidedPreferencesAndRetrofit() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("downloads", Context.MODE_PRIVATE);
        // Only a base URL is set; no request is made, so nothing needs to answer at that address.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1/").build();
        // The providers are lambdas returning fixed objects, so assertSame proves the fields hold
        // those same instances.
        DownloadModel model = DownloadModel_Factory.create(
                DownloadModel_MembersInjector.create(() -> prefs, () -> retrofit), () -> context).get();
        assertSame(prefs, model.sharedPreferences);
        assertSame(retrofit, model.retrofit);
    }

    @Test
    public void gsonReadsAVideoInfoReply() {
        Info info = new Gson().fromJson("{\"info\":{\"description\":\"A pin\",\"formats\":["
                + "{\"format_id\":\"hls-720\",\"url\":\"https://v.example/720.m3u8\"}]}}", Example.class).getInfo();
        assertEquals("A pin", info.getDescription());
        assertEquals("hls-720", info.getFormats().get(0).getFormatId());
        assertEquals("https://v.example/720.m3u8", info.getFormats().get(0).getUrl());

        // A reply without formats gives null rather than an empty list, so code reading formats
        // has to allow for null.
        assertNull(new Gson().fromJson("{\"info\":{\"description\":\"x\"}}", Example.class).getInfo().getFormats());
    }
}
