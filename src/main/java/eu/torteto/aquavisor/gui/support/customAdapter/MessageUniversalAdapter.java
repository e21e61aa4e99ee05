/*
 * Shows a conversation as a RecyclerView list. Inbox messages appear as left-aligned bubbles,
 * while sent and ring messages appear as right-aligned bubbles, with a date header at each new day
 * and a sender icon at the start of each inbox run. onBindViewHolder picks the layout by message
 * type and stores the row position as a tag on both bubbles, which onClick and onLongClick later
 * read back. The adapter keeps one long-press focus, held in lastLongClickedPosition and
 * longClickTriggered, mirrored in the item's focused flag and cleared by clearLongClick. Clicks
 * and long clicks act only when the context is exactly ControlUnitAllSmsActivity.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.gui.activity.ControlUnitAllSmsActivity;

import java.util.List;

public class MessageUniversalAdapter extends RecyclerView.Adapter<MessageUniversalAdapter.MessageUniversalViewHolder> implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Caches the views of one template row. Each row holds a date header, a send layout and an
     * inbox layout, and binding shows or hides them.
     */
    public static class MessageUniversalViewHolder extends RecyclerView.ViewHolder {

        public final TextView dateText;
        public final TextView sendTime;
        public final TextView sendContent;
        public final TextView inboxTime;
        public final TextView inboxContent;
        public final ImageView inboxIcon;
        public final LinearLayout sendLayout;
        public final LinearLayout inboxLayout;
        public final GridLayout dateLayout;

        public MessageUniversalViewHolder(View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.messageUniDateDate);
            sendTime = itemView.findViewById(R.id.messageUniSendTime);
            sendContent = itemView.findViewById(R.id.messageUniSendContent);
            inboxTime = itemView.findViewById(R.id.messageUniInboxTime);
            inboxContent = itemView.findViewById(R.id.messageUniInboxContent);
            TextView inboxSender = itemView.findViewById(R.id.messageUniInboxSender);
            inboxIcon = itemView.findViewById(R.id.messageUniInboxIcon);
            sendLayout = itemView.findViewById(R.id.messageUniSendLayout);
            inboxLayout = itemView.findViewById(R.id.messageUniInboxLayout);
            dateLayout = itemView.findViewById(R.id.messageUniDateLayout);

        }
    }


    private final Context context;
    /**
     * Not final: replaceList swaps in a new list.
     */
    private List<MessageUniversal> messageList;

    private final ControlUnit controlUnit;
    /**
     * May be null, in which case a letter icon is drawn from the control unit's plant id.
     */
    private final Bitmap photo;

    private final View.OnTouchListener inboxTouchListener;
    private final View.OnTouchListener sendTouchListener;

    /**
     * True while a long-press focus is active. The touch handlers check it so that lifting the
     * finger doesn't repaint a bubble's background.
     */
    private boolean longClickTriggered;
    /**
     * The focused row index, or -1 when no row is focused.
     */
    private int lastLongClickedPosition;


    /**
     * Icon height in pixels, derived once from 40 dp. Each bind assigns either this height or 0.
     */
    private final int imageViewHeight;

    public MessageUniversalAdapter(Context context, List<MessageUniversal> messageUniversalList, Bitmap photo, ControlUnit controlUnit) {
        this.messageList = messageUniversalList;
        this.context = context;
        this.photo = photo;
        this.controlUnit = controlUnit;
        longClickTriggered = false;
        lastLongClickedPosition = -1;
        imageViewHeight = SmallLogic.convertDpToPixelsRoundedUp(40.0F, context);

        // eliminates recreating the onTouch listener for each row by creating its instances here once
        inboxTouchListener = new MessageTouchRouter(this, context, 0);
        // 0 goes with the inbox bubble and 1 with the send bubble, matching the fields they are
        // assigned to.
        sendTouchListener = new MessageTouchRouter(this, context, 1);
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * The whole list is swapped and may differ in size, so the focus on the old list is cleared
     * first and the whole data set is signalled as changed.
     */
    public void replaceList(@NonNull List<MessageUniversal> neCompleteMsgList) {

        clearLongClick();
        messageList = neCompleteMsgList;
        notifyDataSetChanged();
    }

    public MessageUniversal getItem(int position) {
        return messageList.get(position);
    }

    /**
     * Returns the database message of the long-pressed row, or null when nothing is focused.
     */
    public eu.torteto.aquavisor.database.entities.Message getFocusedMessage() {
        if (lastLongClickedPosition != -1) {
            return getItem(lastLongClickedPosition).getMessage();
        } else {
            return null;
        }
    }

    public int getLastLongClickedPosition() {
        return lastLongClickedPosition;
    }

    /**
     * Also notifies the changed range so that rows below rebind and get their shifted positions as
     * new tags. The focus index is reset because positions after the removed row have moved.
     */
    public void deleteItem(int position) {
        messageList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, messageList.size());
        lastLongClickedPosition = -1;
        longClickTriggered = false;
    }

    //region viewHolder stuff

    @NonNull
    @Override
    public MessageUniversalAdapter.MessageUniversalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater myInflater = LayoutInflater.from(parent.getContext());
        View myView = myInflater.inflate(R.layout.template_message_universal, parent, false);

        return new MessageUniversalViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageUniversalViewHolder holder, int position) {

        // Every view's visibility, text and listener is set on each bind, because recycled holders
        // keep whatever the previous row left.
        MessageUniversal currentMessage = messageList.get(position);

        String time = DateTimeLogic.getMessageTime(currentMessage.getDate());
        String date = DateTimeLogic.getDateTextFromMillis(currentMessage.getDate());


        //
        // Date layout
        //
        if ((position > 0) && DateTimeLogic.isSameDay(currentMessage.getDate(), getItem(position - 1).getDate())) {
            // same day as previous message? -> hide date
            holder.dateLayout.setVisibility(View.GONE);
        } else {
            holder.dateText.setText(date);
            holder.dateLayout.setVisibility(View.VISIBLE);
        }


        //
        // imageButton
        //
        // display icon once at top of list and once when other sender shows up
        if ((currentMessage.getType() == MessageTypeEnum.INBOX) && ((position == 0) || (messageList.get(position - 1).getType() != MessageTypeEnum.INBOX) || (holder.dateLayout.getVisibility() == View.VISIBLE))) {

            if (photo != null) {
                holder.inboxIcon.setImageBitmap(photo);
            } else {

                // Falls back to the first character of the plant id, or '#' when it is empty. This
                // keeps substring(0, 1) working on a non-empty string; controlUnit must be
                // non-null here.
                String smsSender = "";

                if (controlUnit.getPlantId().isEmpty()) {
                    smsSender = "#";
                } else {
                    smsSender = (controlUnit.getPlantId());
                }

                smsSender = smsSender.substring(0, 1);
                holder.inboxIcon.setImageDrawable(SmallLogic.getIconDrawable(context, smsSender.toUpperCase()));
            }


            // set height to show the icon
            ViewGroup.LayoutParams params = holder.inboxIcon.getLayoutParams();
            params.height = imageViewHeight;

            holder.inboxIcon.setVisibility(View.VISIBLE);
            holder.inboxIcon.setOnClickListener(this);

        } else {
            // set height to not show the icon
            ViewGroup.LayoutParams params = holder.inboxIcon.getLayoutParams();
            // A zero height keeps the hidden icon from reserving vertical space in the row.
            params.height = 0;

            holder.inboxIcon.setVisibility(View.INVISIBLE);
        }

        //
        // textContent
        //
        TextView textView;
        View view;

        // SEND stuff
        view = holder.sendContent;
        textView = holder.sendContent;
        view.setOnClickListener(this);
        textView.setOnLongClickListener(this);
        textView.setOnTouchListener(sendTouchListener);
        textView.setTag(position);

        // INBOX stuff
        view = holder.inboxContent;
        textView = holder.inboxContent;
        view.setOnClickListener(this);
        textView.setOnLongClickListener(this);
        textView.setOnTouchListener(inboxTouchListener);
        textView.setTag(position);


        // RING messages share the right-aligned layout but show the status string instead of raw
        // text.
        if ((currentMessage.getType() == MessageTypeEnum.SEND) || (currentMessage.getType() == MessageTypeEnum.RING)) {
            // visibility
            holder.inboxLayout.setVisibility(View.GONE);
            holder.sendLayout.setVisibility(View.VISIBLE);

            // text content
            if (currentMessage.getType() == MessageTypeEnum.RING) {
                holder.sendContent.setText(context.getString(R.string.status));
            } else {
                holder.sendContent.setText(currentMessage.getRawText());
            }


            // time content
            holder.sendTime.setText(time);

            // background
            int backGroundResId;
            // The focused flag is set in onLongClick and cleared in clearLongClick;
            // notifyItemChanged then rebinds the row to pick up this background.
            if (currentMessage.isFocused()) {
                backGroundResId = R.drawable.message_align_right_long_click_background;
            } else {
                backGroundResId = R.drawable.message_align_right_background;
            }
            holder.sendContent.setBackground(ContextCompat.getDrawable(context, backGroundResId));

        } else if (currentMessage.getType() == MessageTypeEnum.INBOX) {

            holder.sendLayout.setVisibility(View.GONE);
            holder.inboxLayout.setVisibility(View.VISIBLE);

            // text content
            holder.inboxContent.setText(currentMessage.getRawText());

            // time content
            holder.inboxTime.setText(time);

            // background
            int backGroundResId;
            if (currentMessage.isFocused()) {
                backGroundResId = R.drawable.message_align_left_long_click_background;
            } else {
                backGroundResId = R.drawable.message_align_left_background;
            }
            holder.inboxContent.setBackground(ContextCompat.getDrawable(context, backGroundResId));
        }
    }

    // touch listener implementation for sent and inbox messages
    boolean onLeftTouch(View view, MotionEvent event) {
        TextView tv = (TextView) view;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!longClickTriggered) {
                // set focus border color
                tv.setBackground(ContextCompat.getDrawable(context, R.drawable.message_align_left_long_click_background));

                Handler showBackground = new Handler(Looper.getMainLooper(), new MessageCallbackRouter(tv, context, 0));
                showBackground.handleMessage(new android.os.Message());
            }
        }
        return false;
    }


    /**
     * The right-aligned counterpart of onLeftTouch, for send bubbles.
     */
    boolean onRightTouch(View view, MotionEvent event) {
        TextView tv = (TextView) view;

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!longClickTriggered) {
                // set focus border color
                tv.setBackground(ContextCompat.getDrawable(context, R.drawable.message_align_right_long_click_background));

                android.os.Handler showBackground = new android.os.Handler(Looper.getMainLooper(), new MessageCallbackRouter(tv, context, 1));
                showBackground.handleMessage(new android.os.Message());
            }
        }
        return false;
    }

    /**
     * Restores the normal left background. It returns true in the Handler.Callback manner, marking
     * the message as handled.
     */
    static boolean applyLeftAlignBackground(TextView tv, Context context, android.os.Message msg) {
        tv.setBackground(ContextCompat.getDrawable(context, R.drawable.message_align_left_background));
        return true;
    }


    /**
     * Restores the normal right background. It returns true, as applyLeftAlignBackground does.
     */
    static boolean applyRightAlignBackground(TextView tv, Context context, android.os.Message msg) {
        tv.setBackground(ContextCompat.getDrawable(context, R.drawable.message_align_right_background));
        return true;
    }

    //endregion

    //region clicked

    @Override
    public void onClick(@NonNull View view) {
        // getClass() equality excludes subclasses of the activity. The icon opens the unit detail,
        // and each bubble opens its detail at the tagged position.
        if (context != null) {
            if (context.getClass() == ControlUnitAllSmsActivity.class) {

                if (view.getId() == R.id.messageUniInboxIcon) {
                    ((ControlUnitAllSmsActivity) context).openUnitDetail();

                } else if (view.getId() == R.id.messageUniInboxContent) {
                    Integer position = getTag(view);
                    if (position != null)
                        ((ControlUnitAllSmsActivity) context).openInboxMessageDetail(position);
                } else if (view.getId() == R.id.messageUniSendContent) {
                    Integer position = getTag(view);
                    if (position != null)
                        ((ControlUnitAllSmsActivity) context).openSendMessageDetail(position);
                }
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {

        // Acts only on a tagged view inside ControlUnitAllSmsActivity. In every other case it
        // returns false and leaves the press unconsumed.
        Integer position = getTag(view);
        if (position != null) {
            if (context != null) {
                if (context.getClass() == ControlUnitAllSmsActivity.class) {

                    // A repeated long press on the row that already has focus is not consumed.
                    if (position == lastLongClickedPosition) {
                        return false;
                    }


                    // The order matters: the new row is focused first, then clearLongClick
                    // unfocuses the old row while lastLongClickedPosition still points at it.
                    // Example: old focus 2, new press on 5 ends with row 5 focused, row 2 cleared
                    // and the index at 5.
                    getItem(position).setFocused(true);
                    notifyItemChanged(position);
                    clearLongClick();

                    lastLongClickedPosition = position;
                    longClickTriggered = true;

                    // open ActionBar
                    ((ControlUnitAllSmsActivity) context).openActionBar();

                    // Consuming the long press keeps a click from following it on release.
                    return true;
                }
            }
        }

        return false;
    }

    @Nullable
    private Integer getTag(@NonNull View view) {

        Object tag = view.getTag();
        if (tag != null) {
            return Integer.parseInt(tag.toString());
        } else {
            return null;
        }
    }

    /**
     * replaceList calls this before swapping lists, so the stored index still refers to the old
     * list when the item is unfocused.
     */
    public void clearLongClick() {
        if (lastLongClickedPosition != -1) {
            MessageUniversal messageUniversal = getItem(lastLongClickedPosition);
            messageUniversal.setFocused(false);
            notifyItemChanged(lastLongClickedPosition);
        }

        lastLongClickedPosition = -1;
        longClickTriggered = false;
    }
    //endregion
}
