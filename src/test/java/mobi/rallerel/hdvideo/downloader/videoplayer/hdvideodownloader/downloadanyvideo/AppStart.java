/*
 * Finds the launcher class through the package manager's launch intent instead of naming it, so a
 * new launcher in the manifest needs no change here. Both servers are opened in try-with-resources
 * and closed when the method ends, even if it fails.
 */
package mobi.rallerel.hdvideo.downloader.videoplayer.hdvideodownloader.downloadanyvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import helper.AdHelper;
import stubs.PinterestServer;
import stubs.PromoServer;

/**
 * Starts the app on its host, Robolectric: the manifest's launcher activity, with the stand-in
 * servers up, then prints the activity in front once the splash's 4 s have run.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        try (PromoServer promo = new PromoServer(new File("stubs/servers/promo"), 0);
             PinterestServer site = new PinterestServer(Files.createTempDirectory("pins").toFile())) {
            // Set before any activity is built, so code that reads AdHelper.SERVER_PROPERTY during
            // start-up finds the promo server's address.
            System.setProperty(AdHelper.SERVER_PROPERTY, promo.url());
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println("Started: " + launcher.getSimpleName());
            // Advancing 4100 ms runs main-thread tasks delayed up to just past 4 s, so a splash
            // timer of that length fires.
            ShadowLooper.idleMainLooper(4100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The launcher counts as still in front if it started nothing or is not finishing;
            // otherwise the started class is printed, with the regex removing everything up to the
            // last dot.
            System.out.println("In front: " + (next == null || !splash.isFinishing()
                    ? launcher.getSimpleName() : next.getComponent().getClassName().replaceAll(".*\\.", "")));
        }
    }
}
