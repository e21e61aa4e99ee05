/*
 * Launcher result handler and message preview click listener for SmsManagerActivity. The mode
 * picks between the two result handlers. Item clicks ignore the mode and open the message thread
 * at the clicked position.
 */
package eu.torteto.aquavisor.gui.activity;

import android.view.View;

import androidx.activity.result.ActivityResult;

import eu.torteto.aquavisor.gui.support.CustomActivityResult;
import eu.torteto.aquavisor.gui.support.customAdapter.MessagePreviewAdapter;

public final class SmsManagerCallback
        implements CustomActivityResult.OnActivityResult, MessagePreviewAdapter.OnItemClickListener {

    public final SmsManagerActivity activity;
    public final int mode;

    public SmsManagerCallback(SmsManagerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onActivityResult(Object obj) {
        // The cast throws ClassCastException if the launcher delivers anything other than an
        // ActivityResult.
        ActivityResult result = (ActivityResult) obj;
        switch (mode) {
            case 0:
                activity.onLauncherResultWithRefresh(result);
                break;
            // Every mode other than 0 goes to onLauncherResultRefresh.
            default:
                activity.onLauncherResultRefresh(result);
                break;
        }
    }

    @Override
    public void onItemClick(View v, int pos) {
        activity.openMessageThread(v, pos);
    }
}
