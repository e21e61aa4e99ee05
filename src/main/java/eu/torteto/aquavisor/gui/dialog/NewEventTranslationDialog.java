package eu.torteto.aquavisor.gui.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.enumerators.ManualTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.Event;
import eu.torteto.aquavisor.database.entities.EventTranslation;
import eu.torteto.aquavisor.database.entities.StatusQueryDescription;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * Dialog to enter new event translation.
 */
public class NewEventTranslationDialog extends DialogFragment
		implements TextWatcher, CompoundButton.OnCheckedChangeListener, View.OnClickListener, View.OnTouchListener {
	
	
	private EditText etTranslation;
	private RadioButton rbStatus;
	private RadioButton rbAlarm;
	private RadioButton rbCommandResponse;
	private LinearLayout llMenuAnchor;
	private ImageView ivMenuAnchorImage;
	private CheckBox chkNoTranslation;
	private Context context;
	
	/**
	 * Broadcast receiver that dismisses the dialog when the translation has been handled elsewhere.
	 */
	private BroadcastReceiver receiver = null;
	/**
	 * Intent filter for the broadcast receiver.
	 */
	private final IntentFilter messageReceived = new IntentFilter("messageReceived");
	
	/**
	 * Stays true unless the positive button sets it false; onDismiss saves the translation only
	 * when it is false, so cancel, back press and a matching broadcast all leave the database
	 * untouched.
	 */
	private boolean justDismiss = true;
	/**
	 * Set from the "isOnlyTranslation" argument; it swaps the information text and is passed on in
	 * the "newTranslation" broadcast.
	 */
	private boolean isOnlyTranslation = false;
	
	/**
	 * Ring translation entry for the control unit type.
	 */
	private EventTranslation ringTranslation;
	/**
	 * Number of matching translations found in the database.
	 */
	private int matchingTranslationsSize = 0;
	
	/**
	 * The original (unknown) event text to provide a translation for.
	 */
	private String originalText = "";
	/**
	 * The type of the unknown event to provide a translation for.
	 */
	private EventTypeEnum eventType = EventTypeEnum.UNKNOWN;
	/**
	 * The type of the control unit that the unknown event belongs to.
	 */
	private ControlUnitTypeEnum controlUnitType = ControlUnitTypeEnum.NONE;
	
	
	/**
	 * Creates a menu with all similar translations.
	 *
	 * @param translations List of all similar translations.
	 */
	private void createSimilarTranslationsMenu(@NonNull List<String> translations) {
		PopupMenu popup = new PopupMenu(context, llMenuAnchor);
		
		// Each similar translation becomes a menu item, and picking one copies its title into the
		// translation field.
		for(String s : translations) popup.getMenu().add(s);
		
		popup.setOnMenuItemClickListener(this::handleMenuItemClick);
		
		popup.setOnDismissListener(this::handleMenuDismissed);
		
		popup.show();
		
		// The anchor arrow turns 90 degrees while the menu is open and turns back when
		// handleMenuDismissed runs.
		ivMenuAnchorImage.animate().rotation(90).start();
	}
	
	/**
	 * Handles click on menu item.
	 *
	 * @param menuItem Menu item that has been clicked.
	 * @return true.
	 */
	boolean handleMenuItemClick(MenuItem menuItem) {
		etTranslation.setText(menuItem.getTitle());
		return true;
	}
	
	/**
	 * Handles dismissed menu.
	 *
	 * @param popupMenu Menu that has been dismissed.
	 */
	void handleMenuDismissed(PopupMenu popupMenu) {
		ivMenuAnchorImage.animate().rotation(0).start();
	}
	
	/**
	 * Method called when the positive button has been clicked. Dismisses the dialog and saves the translation.
	 *
	 * @param dialogInterface DialogInteface that the click occurred on.
	 * @param i               Id of the clicked button.
	 */
	void handlePositiveClick(DialogInterface dialogInterface, int i) {
		justDismiss = false;
		dialogInterface.dismiss();
	}
	
	/**
	 * Method called when the negative button has been clicked. Dismisses the dialog.
	 *
	 * @param dialogInterface DialogInteface that the click occurred on.
	 * @param i               Id of the clicked button.
	 */
	void handleNegativeClick(DialogInterface dialogInterface, int i) {
		justDismiss = true;
		dialogInterface.dismiss();
	}
	
	/**
	 * Method called when a click on the anchor occurred. Creates menu to display similar translations.
	 *
	 * @param translations List of similar translations to display.
	 * @param view         View that the click occurred on.
	 */
	private void handleAnchorClick(List translations, View view) {
		createSimilarTranslationsMenu(translations);
	}
	
	@Override
	public void afterTextChanged(@NonNull Editable editable) {
		String writtenTranslation = editable.toString();
		
		// The checkbox follows the field: any text unchecks it, an empty field checks it. Checking
		// it clears the text in onCheckedChanged, so together the two stay consistent without
		// looping.
		if (!writtenTranslation.isEmpty() && chkNoTranslation.isChecked()) {
			chkNoTranslation.setChecked(false);
		} else if (writtenTranslation.isEmpty() && !chkNoTranslation.isChecked()) {
			chkNoTranslation.setChecked(true);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}
	
	/**
	 * Fetches selected event type radio button and returns corresponding EventTypeEnum.
	 *
	 * @return EventTypeEnum representing selected event type radio button.
	 */
	public EventTypeEnum getEventType() {
		if (rbAlarm.isChecked()) {
			return EventTypeEnum.ALARM;
		} else if (rbStatus.isChecked()) {
			return EventTypeEnum.STATUS;
		} else {
			return EventTypeEnum.COMMAND_RESPONSE;
		}
	}
	
	@Override
	public void onCheckedChanged(@NonNull CompoundButton compoundButton, boolean checkState) {
		if (checkState) {
			etTranslation.getText().clear();
		}
	}
	
	@Override
	public void onClick(@NonNull View view) {
		// Each radio button carries a tag "0", "1" or "2", and the other two are unchecked by
		// hand, so the buttons may not share a RadioGroup.
		switch (view.getTag().toString()) {
			// Radiobutton tag = 0
			case "0":
				rbAlarm.setChecked(false);
				rbCommandResponse.setChecked(false);
				// With a ring entry, the status type fixes the text to the ring translation and
				// locks the field, the checkbox and the similar-translations menu.
				if (ringTranslation != null) {
					String string = ringTranslation.getRealTranslation(context);
					etTranslation.setText(string);
					etTranslation.setEnabled(false);
					llMenuAnchor.setVisibility(View.GONE);
					chkNoTranslation.setEnabled(false);
				}
				break;
			// Radiobutton tag = 1
			case "1":
				rbStatus.setChecked(false);
				rbCommandResponse.setChecked(false);
				etTranslation.setEnabled(true);
				// The menu anchor comes back only if onCreateDialog found similar translations and
				// set its click listener.
				if (matchingTranslationsSize > 0) {
					llMenuAnchor.setVisibility(View.VISIBLE);
				}
				chkNoTranslation.setEnabled(true);
				break;
			// Radiobutton tag = 2
			case "2":
				rbAlarm.setChecked(false);
				rbStatus.setChecked(false);
				etTranslation.setEnabled(true);
				if (matchingTranslationsSize > 0) {
					llMenuAnchor.setVisibility(View.VISIBLE);
				}
				chkNoTranslation.setEnabled(true);
				break;
		}
	}
	
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			originalText = arguments.getString("originalText");
			isOnlyTranslation = arguments.getBoolean("isOnlyTranslation");
			eventType = (EventTypeEnum) arguments.getSerializable("eventType");
			controlUnitType = (ControlUnitTypeEnum) arguments.getSerializable("controlUnitType");
		}
		
		
		// builds dialog
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme);
		
		// creates dialog
		if (getActivity() == null) {
			return dialogBuilder.create();
		}
		
		@SuppressLint("InflateParams") View root = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_event_description, null);
		dialogBuilder.setView(root);
		dialogBuilder.setCancelable(true);
		dialogBuilder.setTitle(R.string.information);
		
		// connects view
		setViews(root);
		
		// sets context
		context = getActivity();
		
		// more info only event translation
		if (isOnlyTranslation) {
			((TextView) root.findViewById(R.id.descriptionTranslationDialogInformation)).setText(getString(R.string.new_translation_dialog_description_type_two));
		}
		
		// sets original text
		((TextView) root.findViewById(R.id.descriptionTranslationDialogOriginalText)).setText(originalText);
		
		// sets control unit type
		TextView controlUnitTypeTextView = root.findViewById(R.id.descriptionTranslationDialogControlUnitType);
		Locale locale = DateTimeLogic.getLocale();
		String controlUnitTypeString = getString(R.string.control_unit_type) + ": " + controlUnitType.getType(context);
		controlUnitTypeTextView.setText(String.format(locale, "%s", controlUnitTypeString));
		
		// buttons
		dialogBuilder.setPositiveButton(R.string.ok, this::handlePositiveClick);
		dialogBuilder.setNegativeButton(R.string.cancel, this::handleNegativeClick);
		
		// gets ring entry from database
		ringTranslation = DBBridge.getEventTranslationByIsRingAndUnitType(true, controlUnitType);
		
		// gets list of similar translations
		List<EventTranslation> translations = DBBridge.getAllEventTranslation();
		List<String> strings = ListGetterLogic.getSimilarTranslations(context, translations, originalText);
		
		// show similar translations menu if not empty
		matchingTranslationsSize = strings.size();
		if (matchingTranslationsSize > 0) {
			llMenuAnchor.setOnClickListener(v -> handleAnchorClick(strings, v));
			llMenuAnchor.setVisibility(View.VISIBLE);
		}
		
		// select correct radio button
		if (eventType == EventTypeEnum.ALARM) {
			// performClick runs onClick, so the chosen type also applies the status ring lock; the
			// other buttons are disabled so the known type cannot change.
			rbAlarm.performClick();
			rbCommandResponse.setEnabled(false);
			rbStatus.setEnabled(false);
		} else if (eventType == EventTypeEnum.COMMAND_RESPONSE) {
			rbCommandResponse.performClick();
			rbStatus.setEnabled(false);
			rbAlarm.setEnabled(false);
		} else if (eventType == EventTypeEnum.STATUS) {
			rbStatus.performClick();
			rbCommandResponse.setEnabled(false);
			rbAlarm.setEnabled(false);
		} else {
			// An UNKNOWN or other type starts as command response, with every button left enabled.
			rbCommandResponse.performClick();
		}
		
		// creates receiver
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// checks if the translation for this text and unit type has been handled
				String unit = intent.getStringExtra("newTranslation");
				if (unit != null) {
					ControlUnitTypeEnum controlUnitType = (ControlUnitTypeEnum) intent.getSerializableExtra("controlUnitType");
					// A translation saved elsewhere for the same text and unit type closes this
					// dialog without saving, because justDismiss is set true first.
					if (unit.equals(originalText) && controlUnitType == NewEventTranslationDialog.this.controlUnitType && getDialog() != null) {
						justDismiss = true;
						getDialog().dismiss();
					}
				}
			}
		};
		// Not exported, so only broadcasts from inside this app reach the receiver.
		ContextCompat.registerReceiver(context, receiver, messageReceived, ContextCompat.RECEIVER_NOT_EXPORTED);
		
		// shows manual
		SmallLogic.showManualDialog(context, ManualTypeEnum.EVENT_TRANSLATIONS, getChildFragmentManager());
		
		return dialogBuilder.create();
	}
	
	@Override
	public void onDismiss(@NonNull DialogInterface dialog) {
		super.onDismiss(dialog);
		// unregisters receiver
		if (receiver != null) {
			// The receiver is registered in onCreateDialog on the same context, so it is
			// unregistered here before any saving happens.
			context.unregisterReceiver(receiver);
		}
		
		// Only the positive button reaches this branch; every other way of closing the dialog
		// leaves justDismiss true and saves nothing.
		if (!justDismiss) {
			// gets new/correct translation
			String string = etTranslation.getText().toString();
			// An empty field or a checked "no translation" box stores the original text as its own
			// translation.
			if (string.isEmpty()) string = originalText;
			
			// gets selected radio button option
			EventTypeEnum eventTypeEnum = getEventType();
			
			// Stays -1 only if nothing is added and no ring entry exists, which the branches below
			// rule out: without a ring entry shouldAdd stays true.
			int rowId = -1;
			boolean shouldAdd = true;
			
			// checks for status query entry if option selected is status
			if (rbStatus.isChecked()) {
				// if result found, put row id
				EventTranslation statusEntry = DBBridge.getEventTranslationByIsRingAndUnitType(true, controlUnitType);
				// When a ring entry exists for this unit type, status events are linked to it and
				// no new translation row is added.
				if (statusEntry != null) {
					rowId = statusEntry.getEventTranslationId();
					shouldAdd = false;
				}
				
				// adds entry to status query database
				StatusQueryDescription statusQueryDescription = new StatusQueryDescription(originalText, controlUnitType);
				DBBridge.addStatusQueryDescription(statusQueryDescription);
			}
			
			// adds new entry if not done so already
			if (shouldAdd) {
				EventTranslation newEntry = new EventTranslation(originalText, string, null, controlUnitType, eventTypeEnum, rbStatus.isChecked());
				// The database row id is cast to int, so events below reference the new row by
				// that id.
				rowId = (int) DBBridge.addEventTranslation(newEntry);
			}
			
			// updates event database for all events matching original text
			HashSet<Integer> ids = new HashSet<>();
			for (Event e : DBBridge.getAllEventByDescriptionAndUnitType(originalText, controlUnitType)) {
				// Only events still of UNKNOWN type get the chosen type as well, and only their
				// control units are collected for ring-response processing; already typed events
				// just get the new translation id.
				if (e.getEventType() == EventTypeEnum.UNKNOWN) {
					DBBridge.updateEventTranslationIdAndType(e.getEventId(), rowId, eventTypeEnum);
					ids.add(e.getControlUnitId());
				} else {
					DBBridge.updateEventTranslationId(e.getEventId(), rowId);
				}
			}
			
			// The HashSet keeps each control unit once, even when several of its events matched.
			SmallLogic.processNewRingResponseMultipleEvents(ids);
			
			// sends new translation broadcast
			Intent intent = new Intent("newTranslation");
			intent.putExtra("controlUnitType", controlUnitType);
			intent.putExtra("eventType", eventTypeEnum);
			if (isOnlyTranslation) {
				intent.putExtra("isOnlyTranslation", true);
			}
			context.sendBroadcast(intent);
		}
	}
	
	@Override
	public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
	}
	
	@Override
	public boolean onTouch(View view, @NonNull MotionEvent motionEvent) {
		EditText ed = (EditText) view;
		// if action has finished
		if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
			// touch on the end icon
			if (motionEvent.getX() >= (ed.getWidth() - ed.getCompoundDrawables()[2].getBounds().width())) {
				// clears text
				ed.getText().clear();
				return true;
			}
		
		} else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			// Called so accessibility click handling still runs, since this listener takes over
			// touches.
			view.performClick();
			
			// touch on the end icon
			if (motionEvent.getX() >= (ed.getWidth() - ed.getCompoundDrawables()[2].getBounds().width())) {
				
				ed.clearFocus();
				ed.requestFocus();
				
				// touch on the translation edit text
				if (ed.getId() == R.id.descriptionTranslationDialogTranslation) {
					return true;
				}
			}
		}
		
		// consumes event when text cleared
		// does not consume event for other actions
		return false;
	}
	
	/**
	 * Connects graphical elements such as edit texts or radio buttons to their variables and adds listeners.
	 *
	 * @param inView Inflated view containing the dialog.
	 */
	public void setViews(@NonNull View inView) {
		etTranslation = inView.findViewById(R.id.descriptionTranslationDialogTranslation);
		chkNoTranslation = inView.findViewById(R.id.descriptionTranslationDialogTranslateChk);
		rbStatus = inView.findViewById(R.id.descriptionTranslationDialogRbStatus);
		rbAlarm = inView.findViewById(R.id.descriptionTranslationDialogRbAlarm);
		rbCommandResponse = inView.findViewById(R.id.descriptionTranslationDialogRbCommandResponse);
		llMenuAnchor = inView.findViewById(R.id.descriptionTranslationDialogSimilarTranslationsLayout);
		ivMenuAnchorImage = inView.findViewById(R.id.descriptionTranslationDialogSimilarTranslationsImage);
		
		etTranslation.addTextChangedListener(this);
		chkNoTranslation.setOnCheckedChangeListener(this);
		rbAlarm.setOnClickListener(this);
		rbStatus.setOnClickListener(this);
		rbCommandResponse.setOnClickListener(this);
		etTranslation.setOnTouchListener(this);
	}
}
