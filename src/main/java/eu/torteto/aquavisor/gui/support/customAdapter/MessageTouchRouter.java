/*
 * Forwards touch events to a MessageUniversalAdapter instance, chosen by the selector fixed at
 * construction: 0 calls onLeftTouch and any other value calls onRightTouch, each with the touched
 * view and event. The adapter's boolean becomes the listener's result, so true stops the view from
 * handling the touch itself.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

// Leitet Touch-Ereignisse je nach selector an MessageUniversalAdapter weiter
public final class MessageTouchRouter implements View.OnTouchListener {
    public final int selector;
    public final MessageUniversalAdapter adapter;
    public final Context context;

    public MessageTouchRouter(MessageUniversalAdapter adapter, Context context, int selector) {
        this.selector = selector;
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.selector) {
            case 0: {
                return this.adapter.onLeftTouch(v, event);
            }
            default: {
                return this.adapter.onRightTouch(v, event);
            }
        }
    }
}
