/*
 * Searches the stored messages by text and by an optional filter (date range, message type, sort
 * order), and shows the matches as chat bubbles. Typing in the search field goes through the
 * TextWatcher callbacks into findSmsDecider and findSms, which filter allMessages through
 * ListFilterLogic, or narrow the current result when the text only grew, and then printFoundSms
 * builds one row per entry of filteredMessages. The filter bottom sheet's fields are turned into
 * the applied filter values by filterConfirm, and filterCancel and filterDelete reset them.
 * Long-pressing a bubble starts an action mode that finds its message through the bubble's tag,
 * which is its index in filteredMessages. The open sheet, the applied filter and the selected
 * bubble are saved in onSaveInstanceState and restored after the first layout; refresh callbacks
 * and returning from a conversation reload allMessages and run the search again.
 */
package eu.torteto.aquavisor.gui.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.canhub.cropper.CropImage;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.JobTypeEnum;
import eu.torteto.aquavisor.business.enumerators.MessageOrderByEnum;
import eu.torteto.aquavisor.business.enumerators.MessageTypeEnum;
import eu.torteto.aquavisor.business.setContent.SmsSearchSetContent;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListFilterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.dialog.DatePickerCustomDialog;
import eu.torteto.aquavisor.gui.dialog.YesNoDialog;
import eu.torteto.aquavisor.gui.support.CustomActivityResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Activity, in which searching among SMS (or filtering them in general) is possible
 */
public class SmsSearchActivity
        extends BaseActivity
        implements OnLongClickListener,
        View.OnClickListener,
        YesNoDialog.InterfaceCommunicator,
        DialogInterface.OnDismissListener,
        DatePickerCustomDialog.InterfaceCommunicator,
        TextWatcher {
    private ScrollView svMessages;
    private EditText etMessageText;
    private TextView tvFindingOrNotFound;
    private LinearLayout llFoundMessagesWhole;
    private LinearLayout llFoundMessages;
    private LinearLayout llFilterInfo;
    /**
     * Widest a bubble's text may be, in pixels; computed in the first global layout pass of
     * onCreate and applied to every bubble by printFoundSms.
     */
    private int maxMessageWidth;
    /**
     * Search text as it was before the latest edit, recorded by beforeTextChanged; findSms narrows
     * the current result only when the new text contains it and is longer, and an empty value
     * forces a full search.
     */
    private String previousSearch = "";

    /**
     * Touch listeners for received (left) and sent (right) bubbles; they are created once and
     * shared by every row that printFoundSms inflates.
     */
    private OnTouchListener inboxTouchListener;
    private OnTouchListener sendTouchListener;
    /**
     * True while no filter criterion is applied; with empty search text this hides all results
     * instead of listing everything the filter allows.
     */
    private boolean filterEmpty;
    private View vFilterDivider;
    private TextView tvFilterInfo;
    private TextView tvNumberOfFound;

    private BottomSheetDialog bsDialog;
    private View bsFilter;
    /**
     * Source list for every full search; reloaded after a delete, a refresh callback or a
     * refreshing result from the conversation screen.
     */
    private List<Message> allMessages;
    /**
     * Current matches in display order; each bubble's tag is its index here, so onClick, the
     * action mode and onDestroyActionMode rely on the list and the rows staying in step.
     */
    private List<Message> filteredMessages;
    private static final int CONVERSATION_DETAIL_RESULT = 1;
    /**
     * True while a bubble is highlighted by the long-press action mode; the touch handlers then
     * leave its background alone, and it is saved so the selection can be restored.
     */
    private boolean longClickTriggered = false;
    private boolean filterSheetActive = false;
    /**
     * Index in filteredMessages of the long-pressed bubble, or -1 when none is selected.
     */
    private int focusMessagePosition = -1;
    /**
     * Id of the long-pressed message; unlike focusMessagePosition it is not reset when the action
     * mode ends, so deleteMessage can still use it after the confirmation dialog.
     */
    private int focusMessageId;
    /**
     * Launcher for the conversation screen; its results arrive in onActivityResultRefresh.
     */
    public final CustomActivityResult<Intent, ActivityResult> resultLauncher = CustomActivityResult.registerActivityForResult(this);

    private EditText etType;
    private EditText etOrder;
    private EditText etDateFrom;
    private EditText etDateTo;
    /**
     * Applied filter values read by findSms; they change only in filterConfirm and filterCancel,
     * never while the sheet is being edited.
     */
    private MessageOrderByEnum filterOrderBy;
    private MessageTypeEnum filterMessageType;
    private String filterDateTo;
    private String filterDateFrom;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_search);

        Toolbar toolbar = findViewById(R.id.findSmsToolbar);
        setSupportActionBar(toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setViews();

        // The sheet's view comes from SmsSearchSetContent, so its fields can be looked up only
        // after setContent has run, which is why setSheetViews follows the dialog setup.
        SmsSearchSetContent setContent = new SmsSearchSetContent(this, bsFilter, getSupportFragmentManager());
        setContent.setContent();
        bsFilter = setContent.getViewFilterSheet();

        bsDialog = new BottomSheetDialog(this);
        bsDialog.setContentView(bsFilter);
        bsDialog.setOnDismissListener(this);
        setSheetViews();

        this.filteredMessages = new ArrayList<>();

        // Defaults mean no type restriction, newest first and no date bounds.
        this.filterMessageType = MessageTypeEnum.NONE;
        this.filterOrderBy = MessageOrderByEnum.DATE_DESC;
        this.filterDateFrom = "";
        this.filterDateTo = "";
        this.filterEmpty = true;

        this.allMessages = ListGetterLogic.messagesByDateDesc(2, 0);

        this.etMessageText.addTextChangedListener(this);

        // Method references are stored once so that every row gets the same listener instances.
        this.inboxTouchListener = this::onLeftBubbleTouch;
        this.sendTouchListener = this::onRightBubbleTouch;

        LinearLayout llFindSmsFilterLayout = findViewById(R.id.findSmsFilterLayout);
        // The width is known only after layout, and the listener removes itself so the computation
        // runs a single time. Example: a measured width of 1080 px, "00:00" at 12 sp measuring 90
        // px and 70 dp rounding up to 193 px give a maximum of 1080 - 90 - 193 = 797 px.
        llFindSmsFilterLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                llFindSmsFilterLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Paint textPaint = new Paint();
                textPaint.setTextSize(SmallLogic.convertSpToPixelsRoundedUp(12f, SmsSearchActivity.this));
                maxMessageWidth = llFindSmsFilterLayout.getMeasuredWidth() - (int) textPaint.measureText("00:00") -
                        SmallLogic.convertDpToPixelsRoundedUp(70f, SmsSearchActivity.this);

                // Restoring here, rather than right after onCreate, lets filterConfirm and the
                // restored search text build rows with the real maxMessageWidth, and the rows
                // exist before the long click is replayed.
                if (savedInstanceState != null) {
                    restoreState(savedInstanceState);
                }
                if (focusMessagePosition != -1) {
                    performAfterConfigChangeLongClick();
                }
            }
        });

        // The sheet is reopened at once and expanded, so it shows fully instead of in its
        // collapsed height.
        if (savedInstanceState != null) {
            this.filterSheetActive = savedInstanceState.getBoolean("filterSheetActive", false);
            if (this.filterSheetActive) {
                bsDialog.show();
                View insideOfSheet = bsDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (insideOfSheet != null) {
                    BottomSheetBehavior.from(insideOfSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Filter fields are saved only when a filter is applied or the sheet is open, and
        // restoreState reads them under the same condition.
        outState.putBoolean("filterEmpty", this.filterEmpty);
        outState.putBoolean("filterSheetActive", this.filterSheetActive);

        if (!this.filterEmpty || this.filterSheetActive) {
            ActivityHelpers.putEditTextString(this.etOrder, outState, "etOrderText");
            outState.putSerializable("etOrderTag", (MessageOrderByEnum) this.etOrder.getTag());
            ActivityHelpers.putEditTextString(this.etType, outState, "etTypeText");
            outState.putSerializable("etTypeTag", (MessageTypeEnum) this.etType.getTag());
            ActivityHelpers.putEditTextString(this.etDateTo, outState, "etDateTo");
            ActivityHelpers.putEditTextString(this.etDateFrom, outState, "etDateFrom");
        }
        ActivityHelpers.putEditTextString(this.etMessageText, outState, "etMessageText");

        outState.putBoolean("longClickTriggered", this.longClickTriggered);
        outState.putInt("focusMessagePosition", this.focusMessagePosition);

        // The dismissal comes after the flags are written: onDismiss sets filterSheetActive to
        // false, but the bundle already holds true, so the sheet reopens after recreation.
        if (this.filterSheetActive) {
            bsDialog.dismiss();
        }
    }

    /**
     * Order matters: the sheet fields must be filled before filterConfirm because it reads them
     * from the EditTexts, and the search text is set last so its TextWatcher searches with the
     * restored filter already applied.
     */
    public final void restoreState(@NonNull Bundle savedInstanceState) {
        this.filterEmpty = savedInstanceState.getBoolean("filterEmpty", true);
        this.filterSheetActive = savedInstanceState.getBoolean("filterSheetActive", false);
        this.longClickTriggered = savedInstanceState.getBoolean("longClickTriggered", false);
        // The flag is reset because performAfterConfigChangeLongClick replays the long press, and
        // the ActionBarCallBack constructor sets it again for sent or received messages.
        if (this.longClickTriggered) {
            this.longClickTriggered = false;
            this.focusMessagePosition = savedInstanceState.getInt("focusMessagePosition", -1);
            clearFocus();
        }
        if (!this.filterEmpty || this.filterSheetActive) {
            this.etOrder.setText(savedInstanceState.getString("etOrderText"));
            this.etOrder.setTag(savedInstanceState.getSerializable("etOrderTag"));
            this.etType.setText(savedInstanceState.getString("etTypeText"));
            this.etType.setTag(savedInstanceState.getSerializable("etTypeTag"));
            this.etDateTo.setText(savedInstanceState.getString("etDateTo"));
            this.etDateFrom.setText(savedInstanceState.getString("etDateFrom"));
        }
        if (!this.filterEmpty) {
            filterConfirm(null);
        }
        String findSmsText = savedInstanceState.getString("etMessageText", "");
        // Only non-empty text is set back; with empty text and a filter, filterConfirm above has
        // already produced the results.
        if (!findSmsText.isEmpty()) {
            this.etMessageText.setText(findSmsText);
        }
    }

    /**
     * Scans the rows for the bubble whose tag equals focusMessagePosition; each row comes from one
     * of two templates, so the sent content id is tried first and the received one next.
     */
    public void performAfterConfigChangeLongClick() {
        for (int index = 0; index < this.llFoundMessages.getChildCount(); index++) {
            TextView tvContent = this.llFoundMessages.getChildAt(index).findViewById(R.id.messageAlignRightContent);
            if (tvContent == null) {
                tvContent = this.llFoundMessages.getChildAt(index).findViewById(R.id.messageAlignLeftContent);
            }
            if (tvContent != null && (int) tvContent.getTag() == this.focusMessagePosition) {
                tvContent.performLongClick();

                TextView tvFocused = tvContent;
                // The scroll is posted 200 ms later instead of running directly after the long
                // click.
                this.svMessages.postDelayed(() -> scrollToMessageView(tvFocused), 200L);
                break;
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // The ActionBarCallBack constructor highlights the bubble and records its position and
        // message id before the action mode starts.
        this.startSupportActionMode(new ActionBarCallBack(view, this));
        return true;
    }

    @Override
    public void onClick(@NonNull View v) {
        // The tag is the index in filteredMessages set by printFoundSms; the conversation screen
        // receives the message's control unit and the message id to focus.
        Message clickedMessage = this.filteredMessages.get((Integer) v.getTag());
        ControlUnit clickedControlUnit = DBBridge.getControlUnitById(this.filteredMessages.get((Integer) v.getTag()).getControlUnitId());
        Intent intent = new Intent(this, ControlUnitAllSmsActivity.class);
        intent.putExtra("controlUnit", clickedControlUnit);
        intent.putExtra("focusMessageId", clickedMessage.getMessageId());

        initActivityLauncher(intent, CONVERSATION_DETAIL_RESULT);
    }

    @Override
    public void yesNoDialogCommunicator(int yesNoDialogRequestId) {
        // Request id 1 is the delete confirmation opened from the action mode; other ids are
        // ignored.
        if (yesNoDialogRequestId == 1) {
            deleteMessage();
        }
    }

    private void deleteMessage() {
        DBBridge.delMessage(focusMessageId);
        // The full list is reloaded and the entry is dropped from the shown list by its id, as
        // the finished action mode has already reset focusMessagePosition.
        this.allMessages = ListGetterLogic.messagesByDateDesc(2, 0);
        this.filteredMessages.removeIf(message -> message.getMessageId() == focusMessageId);
        // printFoundSms needs a row, so deleting the last result shows "no results" instead.
        if (filteredMessages.isEmpty()) {
            llFoundMessagesWhole.setVisibility(View.GONE);
            tvFindingOrNotFound.setText(getString(R.string.no_results_found));
            tvFindingOrNotFound.setVisibility(View.VISIBLE);
        } else {
            printFoundSms();
        }

        // The result tells the calling screen that its message list changed.
        Intent returnResult = new Intent();
        returnResult.putExtra("refresh", true);
        setResult(RESULT_OK, returnResult);
    }

    /**
     * Non-static inner class, so it reads and writes the activity's focus fields directly; one
     * instance serves a single long press.
     */
    public class ActionBarCallBack implements ActionMode.Callback {
        public final TextView messageView;
        public final SmsSearchActivity activity;
        public final Message message;

        public ActionBarCallBack(View view, SmsSearchActivity activity) {
            this.activity = activity;
            this.messageView = (TextView) view;
            focusMessagePosition = (Integer) this.messageView.getTag();
            this.message = filteredMessages.get(focusMessagePosition);
            focusMessageId = this.message.getMessageId();
            // Only sent and received messages get a highlight and set longClickTriggered; a
            // message of another type is selected without either.
            if (filteredMessages.get(focusMessagePosition).getType() == MessageTypeEnum.SEND) {
                this.messageView.setBackground(ContextCompat.getDrawable(activity, R.drawable.message_align_right_long_click_background));
                longClickTriggered = true;
            } else if (filteredMessages.get(focusMessagePosition).getType() == MessageTypeEnum.INBOX) {
                this.messageView.setBackground(ContextCompat.getDrawable(activity, R.drawable.message_align_left_long_click_background));
                longClickTriggered = true;
            }
        }

        @Override
        public boolean onCreateActionMode(@NonNull ActionMode mode, Menu menu) {
            MenuInflater inflater = mode.getMenuInflater();
            inflater.inflate(R.menu.sms_manager_sms_long_click_menu, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            //Not used
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, @NonNull MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.smsLongClickInfo) {
                DialogsGetterLogic.createMessageInfoDialog(getSupportFragmentManager(), message);
            } else if (itemId == R.id.smsLongClickContentCopy) {
                Toast.makeText(activity.getApplicationContext(), getString(R.string.copied_to_clipboard), Toast.LENGTH_LONG).show();
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText(getString(R.string.message), message.getRawText());
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
            } else if (itemId == R.id.smsLongClickDelete) {
                // Deletion waits for the dialog answer; yesNoDialogCommunicator deletes only for
                // request id 1, using the focusMessageId stored by the constructor.
                DialogsGetterLogic.createYesNoDialog(
                        activity.getSupportFragmentManager(),
                        activity.getString(R.string.information),
                        activity.getString(R.string.message_delete_confirmation),
                        0,
                        1);
            }
            // Every item ends the action mode, which runs onDestroyActionMode and clears the
            // selection, even when a dialog is still open.
            mode.finish();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // The message type is looked up again through the tag to choose the normal background
            // matching the highlight.
            if (filteredMessages.get((Integer) this.messageView.getTag()).getType() == MessageTypeEnum.SEND) {
                this.messageView.setBackground(ContextCompat.getDrawable(activity, R.drawable.message_align_right_background));
            } else if (filteredMessages.get((Integer) this.messageView.getTag()).getType() == MessageTypeEnum.INBOX) {
                this.messageView.setBackground(ContextCompat.getDrawable(activity, R.drawable.message_align_left_background));
            }
            // Clearing both fields tells the touch handlers and onSaveInstanceState that no bubble
            // is selected.
            longClickTriggered = false;
            focusMessagePosition = -1;
        }
    }

    /**
     * Touch handler for sent (right) bubbles. It always returns false, so the view's own touch
     * handling still runs and the click and long-click listeners can handle the gesture.
     */
    boolean onRightBubbleTouch(View v, @NonNull MotionEvent event) {
        TextView tvMessageContent = (TextView) v;
        int action = event.getAction();
        // Only a finger release while no long press is active changes the background; press and
        // move events fall through unchanged.
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                if (!longClickTriggered) {
                    tvMessageContent.setBackground(ContextCompat.getDrawable(this, R.drawable.message_align_right_long_click_background));

                    android.os.Message handlerMessage = new android.os.Message();
                    Handler handler = new Handler(Looper.getMainLooper(), msg -> onRightBubbleMessage(tvMessageContent, msg));
                    handler.handleMessage(handlerMessage);
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Touch handler for received (left) bubbles, working the same way as onRightBubbleTouch with
     * the left backgrounds, and likewise always returning false.
     */
    boolean onLeftBubbleTouch(View v, @NonNull MotionEvent event) {
        TextView tvMessageContent = (TextView) v;
        int action = event.getAction();

        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                if (!longClickTriggered) {
                    tvMessageContent.setBackground(ContextCompat.getDrawable(this, R.drawable.message_align_left_long_click_background));

                    android.os.Message handlerMessage = new android.os.Message();
                    Handler handler = new Handler(Looper.getMainLooper(), msg -> onLeftBubbleMessage(tvMessageContent, msg));
                    handler.handleMessage(handlerMessage);
                }
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Puts back the normal sent background; returning true marks the handler message as handled.
     */
    boolean onRightBubbleMessage(TextView tvMessageContent, android.os.Message msg) {
        tvMessageContent.setBackground(ContextCompat.getDrawable(this, R.drawable.message_align_right_background));
        return true;
    }

    /**
     * Puts back the normal received background; returning true marks the handler message as
     * handled.
     */
    boolean onLeftBubbleMessage(TextView tvMessageContent, android.os.Message msg) {
        tvMessageContent.setBackground(ContextCompat.getDrawable(this, R.drawable.message_align_left_background));
        return true;
    }

    @Override
    public final void onNewPlantId(int isNewRelationship, boolean messageSent, String controlUnitFullId) {
        // Each refresh callback marks the manager screen for refresh and runs the search again on
        // freshly loaded messages.
        SmsManagerActivity.setRefresh();
        refreshSearch();
    }

    @Override
    public final void onNewTranslation(ControlUnitTypeEnum controlUnitTypeEnum, boolean aquaTechTranslation, EventTypeEnum eventType) {
        // Not used
    }

    @Override
    public void onJobReceive(Set<String> keysToDelete, JobTypeEnum jobTypeEnum) {
        SmsManagerActivity.setRefresh();
        refreshSearch();
    }

    @Override
    public void onSmsReceive(int numberOfSms, int messageErrorType) {
        SmsManagerActivity.setRefresh();
        refreshSearch();
    }

    /**
     * With a filter, filterConfirm reruns the search and resets previousSearch itself. Without
     * one, the text is cleared with the watcher detached, so the clear does not hide the results,
     * and then set back: beforeTextChanged then records the empty text and findSms does a full
     * search on the new allMessages.
     */
    public void refreshSearch() {
        this.allMessages = ListGetterLogic.messagesByDateDesc(2, 0);

        if (!this.filterEmpty) {
            filterConfirm(null);
        } else {
            this.previousSearch = "";
            String textToFind = etMessageText.getText().toString();
            if (!textToFind.isEmpty()) {
                etMessageText.removeTextChangedListener(this);
                etMessageText.getText().clear();
                etMessageText.addTextChangedListener(this);
                etMessageText.setText(textToFind);
            }
        }
    }

    /**
     * Scrolls to the top of the text view's third ancestor, which depends on how the message
     * templates nest the content view.
     */
    void scrollToMessageView(TextView tvNewMessage) {
        svMessages.scrollTo(0, ((View) tvNewMessage.getParent().getParent().getParent()).getTop());
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Runs for every dismissal, including those from filterConfirm, filterCancel and
        // onSaveInstanceState.
        this.filterSheetActive = false;
    }

    @Override
    public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) {
        // Keeps the pre-edit text so findSms can tell whether the new text only extends it.
        this.previousSearch = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(@NonNull Editable s) {
        findSmsDecider(s.toString());
    }

    private void findSmsDecider(@NonNull String textToFind) {
        // Empty text without a filter clears the rows and hides the status text; with a filter,
        // empty text still lists every message the filter allows.
        if (textToFind.isEmpty() && this.filterEmpty) {
            this.tvFindingOrNotFound.setText(getString(R.string.searching));
            this.tvFindingOrNotFound.setVisibility(View.INVISIBLE);
            llFoundMessagesWhole.setVisibility(View.GONE);
            llFoundMessages.removeAllViews();
        } else {
            // Only the new text is lowercased here, so findSms lowercases previousSearch itself
            // before comparing.
            findSms(textToFind.toLowerCase());
        }
    }

    private void findSms(String textToFind) {
        // The results are hidden and "searching" is shown until a result is known.
        llFoundMessagesWhole.setVisibility(View.GONE);
        tvFindingOrNotFound.setText(getString(R.string.searching));
        tvFindingOrNotFound.setVisibility(View.VISIBLE);

        // A full search runs when the text did not grow around the previous text, for example
        // after a deletion or a replacement. When the text grew, for example from "ab" to "abc",
        // matches can only shrink, so the current results are filtered further.
        if (previousSearch.isEmpty() || previousSearch.length() >= textToFind.length()
                || !textToFind.contains(previousSearch.toLowerCase())) {
            filteredMessages.clear();
            // reverse a copy, so that allMessages stays ordered by date descending
            List<Message> sourceMessages = new ArrayList<>(allMessages);
            if (this.filterOrderBy == MessageOrderByEnum.DATE_ASC) {
                Collections.reverse(sourceMessages);
            }
            // The "to" date is stored as "date 23:59:59", so the whole chosen day is included.
            long dateFrom = DateTimeLogic.getDateTimeToMillis(this.filterDateFrom, 0);
            long dateTo = DateTimeLogic.getDateTimeToMillis(this.filterDateTo, 0);
            // The filtered list replaces filteredMessages, so the cleared list above is dropped,
            // not reused.
            filteredMessages = ListFilterLogic.filterMessages(sourceMessages, textToFind, this.filterMessageType, dateFrom, dateTo);
        } else {
            List<Message> extraFilteredMessages;

            long dateFrom = DateTimeLogic.getDateTimeToMillis(this.filterDateFrom, 0);
            long dateTo = DateTimeLogic.getDateTimeToMillis(this.filterDateTo, 0);
            // Narrowing keeps the order of the current results, so no reversal is needed on this
            // path.
            extraFilteredMessages = ListFilterLogic.filterMessages(filteredMessages, textToFind, this.filterMessageType, dateFrom, dateTo);

            filteredMessages = extraFilteredMessages;
        }
        // The results layout stays hidden and the status text switches to "no results";
        // printFoundSms is skipped because it needs at least one entry.
        if (filteredMessages.isEmpty()) {
            tvFindingOrNotFound.setText(getString(R.string.no_results_found));
            return;
        }
        printFoundSms();
        tvFindingOrNotFound.setVisibility(View.GONE);
    }

    @SuppressLint("PrivateResource")
    private void printFoundSms() {
        LinearLayout.LayoutParams layoutParams;
        llFoundMessagesWhole.setVisibility(View.VISIBLE);
        DateTimeLogic.getLocale();
        // The count is taken before the first message is removed, so it includes all matches.
        tvNumberOfFound.setText(getString(R.string.found) + ": " + filteredMessages.size());
        llFoundMessages.removeAllViews();

        Message previousMessage = this.filteredMessages.get(0);
        this.filteredMessages.remove(0);
        String messageSenderCheck = previousMessage.getPhoneNumber();
        ControlUnit messageControlUnitCheck = DBBridge.getControlUnitById(previousMessage.getControlUnitId());
        String messageContent = previousMessage.getRawText();
        String messageTime = DateTimeLogic.getMessageTime(previousMessage.getDate());
        TextView tvMessage;
        TextView tvMessageTime;

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }

        if (previousMessage.getType() == MessageTypeEnum.SEND) {
            // With attachToRoot set, inflate returns llFoundMessages itself; the lookups work
            // because removeAllViews left this row as its only child.
            View sendMessage = inflater.inflate(R.layout.template_message_align_right, this.llFoundMessages, true);
            tvMessage = sendMessage.findViewById(R.id.messageAlignRightContent);
            tvMessage.setOnTouchListener(this.sendTouchListener);
            tvMessageTime = sendMessage.findViewById(R.id.messageAlignRightTime);

        } else {
            View inboxMessage = inflater.inflate(R.layout.template_message_align_left, this.llFoundMessages, true);
            tvMessage = inboxMessage.findViewById(R.id.messageAlignLeftContent);
            tvMessage.setOnTouchListener(this.inboxTouchListener);
            tvMessageTime = inboxMessage.findViewById(R.id.messageAlignLeftTime);
            // display ControlUnit name
            TextView senderName = inboxMessage.findViewById(R.id.messageAlignLeftSender);
            // Received bubbles show the control unit's name and an icon: the thumbnail cut to an
            // oval, or else the first character of the plant id, with "#" standing in for an empty
            // id.
            senderName.setText(messageControlUnitCheck.getUserName());
            senderName.setVisibility(View.VISIBLE);
            // display ControlUnit icon
            ImageView senderIcon = inboxMessage.findViewById(R.id.messageAlignLeftIcon);
            if (messageControlUnitCheck.getPhotoThumbnail().length > 0) {
                Bitmap ovalBitmap = CropImage.INSTANCE.toOvalBitmap(SmallLogic.getBitmapFromBytes(messageControlUnitCheck.getPhotoThumbnail()));
                senderIcon.setImageBitmap(ovalBitmap);
            } else {
                String tempPlantId = messageControlUnitCheck.getPlantId();
                if (tempPlantId.isEmpty()) {
                    tempPlantId = "#";
                }
                senderIcon.setImageDrawable(SmallLogic.getIconDrawable(this, tempPlantId.substring(0, 1)));
            }
            senderIcon.setVisibility(View.VISIBLE);

        }
        tvMessage.setMaxWidth(maxMessageWidth);
        tvMessage.setText(messageContent);
        tvMessage.setOnLongClickListener(this);
        tvMessage.setOnClickListener(this);
        tvMessage.setTag(0);
        tvMessageTime.setText(messageTime);

        // Starts at 1 because the first message already took tag 0.
        int position = 1;
        for (Message currentMessage : this.filteredMessages) {
            String currentMsgTime = DateTimeLogic.getMessageTime(currentMessage.getDate());
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.basic_gap);
            ControlUnit currentControlUnit = DBBridge.getControlUnitById(currentMessage.getControlUnitId());

            TextView tvCurrentMessage;
            TextView tvCurrentMessageTime;
            LinearLayout messageLayout;

            if (currentMessage.getType() == MessageTypeEnum.SEND) {
                // Inflated without a parent, so the layout params, including the bottom gap, are
                // given explicitly to addView.
                messageLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.template_message_align_right, null);
                messageLayout.setGravity(Gravity.END);
                tvCurrentMessage = messageLayout.findViewById(R.id.messageAlignRightContent);
                tvCurrentMessage.setOnTouchListener(this.sendTouchListener);
                tvCurrentMessageTime = messageLayout.findViewById(R.id.messageAlignRightTime);

            } else {
                messageLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.template_message_align_left, null);
                messageLayout.setGravity(Gravity.START);
                tvCurrentMessage = messageLayout.findViewById(R.id.messageAlignLeftContent);
                tvCurrentMessage.setOnTouchListener(this.inboxTouchListener);
                tvCurrentMessageTime = messageLayout.findViewById(R.id.messageAlignLeftTime);
                // display ControlUnit name
                TextView senderName = messageLayout.findViewById(R.id.messageAlignLeftSender);
                senderName.setText(currentControlUnit.getUserName());
                senderName.setVisibility(View.VISIBLE);
                // display ControlUnit icon
                if (!messageSenderCheck.equals(currentMessage.getPhoneNumber())) {
                    ImageView senderIcon = messageLayout.findViewById(R.id.messageAlignLeftIcon);
                    if (currentControlUnit.getPhotoThumbnail().length > 0) {
                        Bitmap ovalBitmap = CropImage.INSTANCE.toOvalBitmap(SmallLogic.getBitmapFromBytes(currentControlUnit.getPhotoThumbnail()));
                        senderIcon.setImageBitmap(ovalBitmap);
                    } else {
                        String tempPlantId = currentControlUnit.getPlantId();
                        if (tempPlantId.isEmpty()) {
                            tempPlantId = "#";
                        }
                        senderIcon.setImageDrawable(SmallLogic.getIconDrawable(this, tempPlantId.substring(0, 1)));
                    }
                    senderIcon.setVisibility(View.VISIBLE);
                }
            }
            tvCurrentMessage.setMaxWidth(maxMessageWidth);
            tvCurrentMessage.setText(currentMessage.getRawText());
            tvCurrentMessage.setOnLongClickListener(this);
            tvCurrentMessage.setOnClickListener(this);
            tvCurrentMessage.setTag(position);
            tvCurrentMessageTime.setText(currentMsgTime);
            this.llFoundMessages.addView(messageLayout, layoutParams);
            // Sent rows also update the compared number, so a received row following a sent one is
            // compared with the sent message's number.
            messageSenderCheck = currentMessage.getPhoneNumber();
            position++;
        }
        // Restores the first message so that indices and tags match again.
        this.filteredMessages.add(0, previousMessage);
    }

    public void showFilterSheet(View view) {
        bsDialog.show();
        // The flag lets onSaveInstanceState keep the sheet's fields and reopen it after
        // recreation.
        this.filterSheetActive = true;
    }

    /**
     * Only non-empty fields overwrite the applied values, so an empty field leaves its value as it
     * was. A picked day D becomes "D 00:00:00" as the lower bound and "D 23:59:59" as the upper
     * one, so the whole day counts.
     */
    public void filterConfirm(View view) {
        String dateFrom = etDateFrom.getText().toString();
        String dateTo = etDateTo.getText().toString();
        MessageTypeEnum filterMessageType = (MessageTypeEnum) etType.getTag();
        String orderText = etOrder.getText().toString();

        ArrayList<String> filterInfo = new ArrayList<>();

        if (!dateFrom.isEmpty()) {
            this.filterDateFrom = dateFrom.concat(" 00:00:00");
            filterInfo.add(getString(R.string.date_from) + ": " + dateFrom);
        }
        if (!dateTo.isEmpty()) {
            this.filterDateTo = dateTo.concat(" 23:59:59");
            filterInfo.add(getString(R.string.date_to) + ": " + dateTo);
        }
        // The type comes from the field's tag; NONE adds no criterion and leaves the applied type
        // unchanged.
        if (filterMessageType != MessageTypeEnum.NONE) {
            this.filterMessageType = filterMessageType;
            filterInfo.add(getString(R.string.message_type) + ": " + etType.getText().toString());
        }
        if (!orderText.isEmpty()) {
            this.filterOrderBy = (MessageOrderByEnum) etOrder.getTag();
            filterInfo.add(getString(R.string.sort_by) + ": " + orderText);
        }

        this.bsDialog.dismiss();
        // With no criterion the dialog only closes; no search runs and the filter info is not
        // touched.
        this.filterEmpty = filterInfo.isEmpty();
        if (!this.filterEmpty) {
            this.tvFilterInfo.setText(TextUtils.join("\n", filterInfo));

            switchFilterLayoutVisibility(View.VISIBLE);
            // A changed filter can widen the results, so the search runs on all messages again.
            this.previousSearch = "";
            findSms(etMessageText.getText().toString());
        }
    }

    /**
     * Resets the sheet fields and the applied values but neither filterEmpty nor the shown
     * results; filterDelete does that.
     */
    public void filterCancel(View view) {
        this.bsDialog.dismiss();
        this.etDateFrom.getText().clear();
        this.etDateTo.getText().clear();
        this.etType.setTag(MessageTypeEnum.NONE);
        this.etType.getText().clear();
        this.etOrder.setTag(MessageOrderByEnum.DATE_DESC);
        this.etOrder.getText().clear();

        this.filterOrderBy = MessageOrderByEnum.DATE_DESC;
        this.filterMessageType = MessageTypeEnum.NONE;
        this.filterDateFrom = "";
        this.filterDateTo = "";
    }

    /**
     * Clears the filter and searches again with the current text; empty text then hides the
     * results because filterEmpty is true.
     */
    public void filterDelete(View view) {
        switchFilterLayoutVisibility(View.GONE);
        this.tvFilterInfo.setText("");
        filterCancel(null);
        // filterEmpty must be true before findSmsDecider runs, otherwise empty text would start a
        // search.
        this.filterEmpty = true;
        this.previousSearch = "";
        findSmsDecider(this.etMessageText.getText().toString());
    }

    private void switchFilterLayoutVisibility(int mode) {
        this.llFilterInfo.setVisibility(mode);
        this.vFilterDivider.setVisibility(mode);
    }

    @Override
    public void datePickerCustomDialogCommunicator(String date, int origin) {
        // origin is the view id of the field that opened the picker; the activity is searched
        // first, then the sheet dialog, because the date fields live in the sheet.
        EditText etInput = findViewById(origin);
        if (etInput == null) {
            etInput = bsDialog.findViewById(origin);
        }
        if (etInput != null) {
            etInput.setText(date);
        }
    }

    /**
     * The field tags hold the selected enum values that filterConfirm reads; the defaults mean no
     * type and newest first, and filterCancel sets the same ones.
     */
    @Override
    public void setSheetViews() {
        this.etDateFrom = bsFilter.findViewById(R.id.findSmsDateFrom);
        this.etDateTo = bsFilter.findViewById(R.id.findSmsDateTo);
        this.etType = bsFilter.findViewById(R.id.findSmsType);
        this.etType.setTag(MessageTypeEnum.NONE);
        this.etOrder = bsFilter.findViewById(R.id.findSmsOutputOrder);
        this.etOrder.setTag(MessageOrderByEnum.DATE_DESC);
    }

    /**
     * Setting up activity views
     */
    @Override
    public void setViews() {
        svMessages = findViewById(R.id.findSmsSvMessages);
        etMessageText = findViewById(R.id.findSmsFindEditText);
        tvFindingOrNotFound = findViewById(R.id.findSmsFindingOrNotFoundInfo);
        llFoundMessagesWhole = findViewById(R.id.findSmsFoundSmsLayout);
        llFoundMessages = findViewById(R.id.findSmsFoundSms);
        llFilterInfo = findViewById(R.id.findSmsFilterInfoLayout);
        vFilterDivider = findViewById(R.id.findSmsFilterDivider);
        tvFilterInfo = findViewById(R.id.findSmsShowFilter);
        tvNumberOfFound = findViewById(R.id.findSmsNumberOfFound);
    }

    private void initActivityLauncher(Intent intent, int requestCode) {
        // Only CONVERSATION_DETAIL_RESULT launches anything; any other code does nothing.
        switch (requestCode) {
            case CONVERSATION_DETAIL_RESULT:
                this.resultLauncher.launch(intent, this::onActivityResultRefresh);
        }
    }

    /**
     * A refreshing result reloads all messages and runs a full search, because the conversation
     * screen may have deleted or changed messages, and forwards the refresh flag to this screen's
     * own caller.
     */
    void onActivityResultRefresh(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            Intent activityResultData = result.getData();
            if (activityResultData != null && activityResultData.getBooleanExtra("refresh", false)) {
                this.allMessages = ListGetterLogic.messagesByDateDesc(2, 0);
                this.previousSearch = "";
                findSms(this.etMessageText.getText().toString().toLowerCase());

                Intent returnResult = new Intent();
                returnResult.putExtra("refresh", true);
                setResult(RESULT_OK, returnResult);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar's up arrow closes the screen and keeps any result set earlier.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
