/*
 * A Handler callback bound to one message bubble TextView in SmsSearchActivity. Mode 0 routes
 * messages to the right-bubble handler and other values to the left-bubble handler.
 */
package eu.torteto.aquavisor.gui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

public final class SmsSearchHandlerCallback implements Handler.Callback {

    public final SmsSearchActivity activity;
    public final TextView view;
    public final int mode;

    public SmsSearchHandlerCallback(SmsSearchActivity activity, TextView view, int mode) {
        this.activity = activity;
        this.view = view;
        this.mode = mode;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (mode) {
            case 0:
                return activity.onRightBubbleMessage(view, msg);
            default:
                return activity.onLeftBubbleMessage(view, msg);
        }
    }
}
