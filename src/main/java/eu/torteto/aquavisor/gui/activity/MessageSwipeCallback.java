/*
 * Draws and handles horizontal swipes on the SMS manager's message list. A swipe right reveals an
 * accent background with a call icon and places a call to the row's control unit. A swipe left
 * reveals an orange background with a message icon and opens that unit's full message thread. The
 * paint, helper, list, map and adapter are all read from SmsManagerActivity through its static
 * accessors. After a swipe the row is redrawn and a runnable is posted to the main looper 150 ms
 * later.
 */
package eu.torteto.aquavisor.gui.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;

import java.util.ArrayList;
import java.util.Objects;

//swipe layout management
class MessageSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public final SmsManagerActivity activity;

    public MessageSwipeCallback(SmsManagerActivity activity) {
        // Zero drag flags mean rows can never be dragged; both horizontal swipe directions are
        // enabled.
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.activity = activity;
    }

    public static void runReattachTouchHelper(MessageSwipeCallback callback) {
        callback.reattachTouchHelper();
    }

    /**
     * Attaching an ItemTouchHelper to the RecyclerView it already holds does nothing. Detaching
     * with null first forces the helper to tear down and then rebuild its listeners on the same
     * list.
     */
    private void reattachTouchHelper() {
        SmsManagerActivity.getItemTouchHelper(this.activity).attachToRecyclerView(null);
        SmsManagerActivity.getItemTouchHelper(this.activity).attachToRecyclerView(SmsManagerActivity.getRvMessagesAdvanced(this.activity));
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            View itemView = viewHolder.itemView;
            // The icon box side is a third of the row height. A 90 px row gives width 30, so the
            // icon fills a 30 px square inset 30 px from the top, the bottom and the swiped edge.
            float height = (float) itemView.getBottom() - (float) itemView.getTop();
            float width = height / 3;

            if (dX > 0) {
                SmsManagerActivity.getPaint(this.activity).setColor(ContextCompat.getColor(this.activity, R.color.colorAccent));
                // The background runs from the row's left edge to x = dX. clipRect then stops the
                // icon from being drawn outside that rectangle while the row is only partly
                // swiped.
                RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop(), dX, (float) itemView.getBottom());
                c.drawRect(background, SmsManagerActivity.getPaint(this.activity));
                c.clipRect(background);
                Drawable drawable = Objects.requireNonNull(ContextCompat.getDrawable(this.activity, R.drawable.ic_call_white_24dp));
                RectF icon_dest = new RectF((float) itemView.getLeft() + width, (float) itemView.getTop() + width,
                        (float) itemView.getLeft() + 2 * width, (float) itemView.getBottom() - width);
                c.drawBitmap(SmallLogic.drawableToBitmap(drawable), null, icon_dest, SmsManagerActivity.getPaint(this.activity));
            } else {
                // A dX of 0 also lands here and draws a zero-width strip. On a left swipe dX is
                // negative, so the strip spans from right + dX to the right edge.
                SmsManagerActivity.getPaint(this.activity).setColor(ContextCompat.getColor(this.activity, R.color.colorOrange));
                RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                c.drawRect(background, SmsManagerActivity.getPaint(this.activity));
                c.clipRect(background);
                Drawable drawable = Objects.requireNonNull(ContextCompat.getDrawable(this.activity, R.drawable.ic_message_white_24dp));
                RectF icon_dest = new RectF((float) itemView.getRight() - 2 * width, (float) itemView.getTop() + width,
                        (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                c.drawBitmap(SmallLogic.drawableToBitmap(drawable), null, icon_dest, SmsManagerActivity.getPaint(this.activity));
            }
        }
        // Super is called after the custom drawing so the default callback still translates the
        // row by dX over the painted background.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Reordering is never allowed.
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is mapped to a control unit by indexing a list of the message map's keys.
        // This relies on the map's iteration order matching the adapter's row order.
        int position = viewHolder.getBindingAdapterPosition();
        ControlUnit controlUnit = DBBridge.getControlUnitById(new ArrayList<>(SmsManagerActivity.getMessagesAdvanced(this.activity).keySet()).get(position));
        // LEFT opens ControlUnitAllSmsActivity through the activity's launcher, so its result
        // returns to SmsManagerActivity. The only other direction enabled here is RIGHT, which
        // places a call.
        if (direction == ItemTouchHelper.LEFT) {
            Intent queueIntent = new Intent(this.activity.getApplicationContext(), ControlUnitAllSmsActivity.class);
            queueIntent.putExtra("controlUnit", controlUnit);
            SmsManagerActivity.launchAllMessages(this.activity, queueIntent);
        } else {
            this.activity.makeCall(controlUnit);
        }
        //reset icon swipe
        SmsManagerActivity.getMessagePreviewAdapter(this.activity).notifyItemChanged(position);

        // The runnable is built with kind 0 and this callback and is posted with a 150 ms delay
        // rather than run at once.
        new Handler(Looper.getMainLooper()).postDelayed(new ActivityRunnable(0, this), 150L);
    }
}
