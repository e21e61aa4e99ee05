/*
 * Touch listener for SmsSearchActivity message bubbles. Mode 0 calls the left-bubble handler and
 * any other value the right-bubble one, the reverse of the mode mapping in
 * SmsSearchHandlerCallback.
 */
package eu.torteto.aquavisor.gui.activity;

import android.view.MotionEvent;
import android.view.View;

public final class SmsSearchTouchListener implements View.OnTouchListener {

    public final SmsSearchActivity activity;
    public final int mode;

    public SmsSearchTouchListener(SmsSearchActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (mode) {
            case 0:
                return activity.onLeftBubbleTouch(v, event);
            default:
                return activity.onRightBubbleTouch(v, event);
        }
    }
}
