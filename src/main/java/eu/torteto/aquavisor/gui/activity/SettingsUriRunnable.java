/*
 * Runs a database backup (mode 0) or restore (any other mode) on SettingsActivity for the given
 * Uri, passing the Handler along unchanged. Which thread runs it depends on where the runnable is
 * posted or started.
 */
package eu.torteto.aquavisor.gui.activity;

import android.net.Uri;
import android.os.Handler;

public final class SettingsUriRunnable implements Runnable {

    public final SettingsActivity activity;
    public final Uri uri;
    public final Handler handler;
    public final int mode;

    public SettingsUriRunnable(SettingsActivity activity, Uri uri, Handler handler, int mode) {
        this.activity = activity;
        this.uri = uri;
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                activity.backupDatabase(uri, handler);
                break;
            default:
                activity.restoreDatabase(uri, handler);
                break;
        }
    }
}
