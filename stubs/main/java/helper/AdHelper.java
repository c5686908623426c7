/*
 * Stand-in for the splash and promotion SDK that the S_ screens use, which no registry serves.
 * It fetches the promoted apps from a promotion server: the stand-in in stubs/servers by default.
 */
package helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import config.AppConfig;
import model.AppInfo;

/**
 * Fetches a list of promoted apps. The server is the system property "promo.server"
 * (default http://127.0.0.1:8089/); a request is GET <server><endpoint>, and the reply is
 * {"status": true, "ac_link": "...", "privacy_link": "...", "data": [{"name", "icon", "link"}]}.
 */
public class AdHelper {
    public static final String SERVER_PROPERTY = "promo.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8089/";

    public interface AdLoadListener {
        void onDataLoaded(ArrayList<AppInfo> apps, boolean isExit);
    }

    public static String server() {
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }

    /**
     * Fetches the endpoint on a background thread. A reply is kept as "exit_json" when isExit is
     * true, else as "splash_json", and its links are set; the listener gets the parsed apps, or
     * null on any failure, on the main thread.
     */
    public <A extends Activity & AdLoadListener> void sendRequest(final A activity, final String endpoint, final boolean isExit) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppInfo> apps = null;
                try {
                    String body = get(server() + endpoint);
                    JSONObject reply = new JSONObject(body);
                    AppConfig.storeJson(activity, isExit ? "exit_json" : "splash_json", body);
                    if (!TextUtils.isEmpty(reply.optString("ac_link"))) {
                        AppConfig.acLink = reply.optString("ac_link");
                    }
                    if (!TextUtils.isEmpty(reply.optString("privacy_link"))) {
                        AppConfig.privacyLink = reply.optString("privacy_link");
                    }
                    apps = parseApps(reply.getJSONArray("data"));
                } catch (Exception e) {
                    // Any failure answers null.
                }
                final ArrayList<AppInfo> result = apps;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        activity.onDataLoaded(result, isExit);
                    }
                });
            }
        }).start();
    }

    public ArrayList<AppInfo> parseApps(JSONArray data) {
        ArrayList<AppInfo> apps = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject app = data.optJSONObject(i);
            if (app != null) {
                apps.add(new AppInfo(app.optString("name"), app.optString("icon"), app.optString("link")));
            }
        }
        return apps;
    }

    static String get(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode() + " for " + address);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
