/*
 * Stand-in for the splash and promotion SDK that the S_ screens use, which no registry serves.
 * It fetches the promoted apps from a promotion server: the stand-in in stubs/servers by default.
 */
package task;

import android.content.Context;
import android.os.AsyncTask;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import helper.AdHelper;

/** Reports the app's first launch, its name and package, to the promotion server. */
public class StartupTask extends AsyncTask<String, Void, Void> {
    private final String packageName;

    public StartupTask(Context context) {
        packageName = context.getPackageName();
    }

    @Override
    protected Void doInBackground(String... appName) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(AdHelper.server() + "startup").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            String form = "app=" + URLEncoder.encode(appName[0], "UTF-8") + "&package=" + URLEncoder.encode(packageName, "UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            // The answer is read only to complete the exchange; it is ignored.
            connection.getResponseCode();
            connection.disconnect();
        } catch (Exception ignored) {
        }
        return null;
    }
}
