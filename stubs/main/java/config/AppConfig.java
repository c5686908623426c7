/*
 * Stand-in for the splash and promotion SDK that the S_ screens use, which no registry serves.
 * It fetches the promoted apps from a promotion server: the stand-in in stubs/servers by default.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import model.AppInfo;

/** The promotion settings: the links and app lists of the last replies, and the kept replies. */
public class AppConfig {
    private static final String PREFS_NAME = "app_config";

    public static String acLink;
    public static String privacyLink;
    public static ArrayList<AppInfo> splashApps = new ArrayList<>();
    public static ArrayList<AppInfo> exitApps = new ArrayList<>();
    public static ArrayList<AppInfo> moreApps = new ArrayList<>();

    private final SharedPreferences prefs;

    private AppConfig(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    /** The settings over the preferences that keep the server's replies. */
    public static AppConfig load(Context context) {
        return new AppConfig(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE));
    }

    /** The reply kept under key, or "" when none is kept. */
    public static String getStoredJson(Context context, String key) {
        return load(context).prefs.getString(key, "");
    }

    public static void storeJson(Context context, String key, String json) {
        load(context).prefs.edit().putString(key, json).apply();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
