/*
 * Lets one Handler.Callback class serve two message handlers: selector 0 hands the message, the
 * stored TextView and the context to MessageUniversalAdapter.applyLeftAlignBackground, and any
 * other selector hands them to applyRightAlignBackground. The boolean that method returns goes
 * back to the Handler, where true means the message was handled.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

// Leitet Handler-Nachrichten je nach selector an MessageUniversalAdapter weiter
public final class MessageCallbackRouter implements Handler.Callback {
    public final int selector;
    public final TextView view;
    public final Context context;

    public MessageCallbackRouter(TextView view, Context context, int selector) {
        this.selector = selector;
        this.view = view;
        this.context = context;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.selector) {
            case 0: {
                return MessageUniversalAdapter.applyLeftAlignBackground(this.view, this.context, message);
            }
            default: {
                return MessageUniversalAdapter.applyRightAlignBackground(this.view, this.context, message);
            }
        }
    }
}
