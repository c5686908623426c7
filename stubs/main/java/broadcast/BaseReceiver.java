/*
 * Stand-in for the splash and promotion SDK that the S_ screens use, which no registry serves.
 * It fetches the promoted apps from a promotion server: the stand-in in stubs/servers by default.
 */
package broadcast;

import android.content.BroadcastReceiver;

/** The receiver that the app's connectivity receiver extends. */
public abstract class BaseReceiver extends BroadcastReceiver {
}
