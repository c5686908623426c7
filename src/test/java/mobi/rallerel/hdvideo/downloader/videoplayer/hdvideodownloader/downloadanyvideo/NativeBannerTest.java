/*
 * Checks through Robolectric that MyCreationActivity hides its native banner card when the ad load
 * gets no fill, and that it shows a rendered ad when the load fills. Whether a load fills is a
 * static switch on AdSettings, so tearDown sets it back to false after each test and the fill
 * cannot carry over to other tests.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.AdSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo.AppContent.dowanloadediteams.MyCreationActivity;

@RunWith(RobolectricTestRunner.class)
public class NativeBannerTest {

    @After
    public void tearDown() {
        AdSettings.setFillForTests(false);
    }

    @Test
    public void aBannerWithNoFillHidesItsCard() {
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // The ad stub posts its load answer to the main looper rather than answering during setup,
        // so the looper must be idled before the card's visibility is read.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.cv_native_ad).getVisibility());
    }

    @Test
    public void aFilledBannerIsRenderedIntoItsContainer() {
        AdSettings.setFillForTests(true);
        MyCreationActivity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cv_native_ad).getVisibility());
        ViewGroup container = activity.findViewById(R.id.native_banner_ad_container);
        // Exactly one view is expected in the container: the single ad view the activity adds for
        // the filled load.
        assertEquals(1, container.getChildCount());
        TextView title = container.findViewById(R.id.native_ad_title);
        // The title text must equal the fb_banner_native string resource, which shows the filled
        // ad's data reached the title view.
        assertEquals(activity.getString(R.string.fb_banner_native), title.getText().toString());
        assertNotNull(container.findViewById(R.id.native_ad_call_to_action));
    }
}
