package eu.torteto.aquavisor.gui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.AdapterHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.setContent.LastContactedSetContent;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.Message;
import eu.torteto.aquavisor.gui.activity.NewSmsTabsActivity;
import eu.torteto.aquavisor.gui.support.ScrollViewWithMaxHeight;
import eu.torteto.aquavisor.gui.support.customAdapter.LastContacted;
import eu.torteto.aquavisor.gui.support.customAdapter.LastContactedAdapter;
import eu.torteto.aquavisor.gui.support.customView.FlowLayout;

import java.util.ArrayList;
import java.util.TreeSet;

@SuppressWarnings("JavadocBlankLines")
public class NewSmsLastContactedFragment extends BaseFragment implements TextWatcher, LastContactedAdapter.OnItemClickListener {
	/**
	 * Holds the search text from just before the latest edit, so afterTextChanged can skip a
	 * rebuild when the text did not really change.
	 */
	private String before = "";
	private LastContactedAdapter listAdapterLastContacted;
	private RecyclerView rvLastContacted;
	/**
	 * Message source for every rebuild of lastContactedList; it comes from the hosting
	 * NewSmsTabsActivity, so this fragment only works inside that activity.
	 */
	private ArrayList<Message> messagesList;
	private FlowLayout flContactsSelected;
	private EditText etSearch;
	private TextView tvNoRecentCommunication;
	private ArrayList<LastContacted> lastContactedList;
	private ControlUnitTypeEnum currentControlUnitType;
	/**
	 * True while every unit in flContactsSelected shares currentControlUnitType, and also true
	 * when nothing is selected.
	 */
	private boolean allSelectedUnitsSameType;
	//region Drawables
	private Drawable drawBadContactBg = null;
	private Drawable drawGoodContactBg = null;
	//endregion


	//region Methods for outside interaction

	/**
	 * Handles click on x next to contact name in flContactsSelected
	 *
	 * @param v v which received a click, in this case it´s remove contact x
	 */
	@SuppressWarnings({ "ConstantConditions", "JavadocMissingParameterDescription" })
	private void onRemoveContactClicked(View v)
	{
		//recolor if bad contact was just removed etc...
		@SuppressWarnings("unchecked")
		Pair<Integer, ControlUnitTypeEnum> contactDetails = (Pair<Integer, ControlUnitTypeEnum>) ((ViewGroup) v.getParent()).getTag();
		// The tag is read back through an unchecked cast, so the element classes are checked
		// before use; a tag of any other shape is ignored rather than acted on.
		if(contactDetails.first.getClass() == Integer.class && contactDetails.second.getClass() == ControlUnitTypeEnum.class)
		{
			int controlUnitId = (int) contactDetails.first;
			ControlUnitTypeEnum controlUnitType = (ControlUnitTypeEnum) contactDetails.second;

			// The buffer goes first so the FlowLayout and type state are updated, then the list
			// rows with this unit id lose their check mark.
			removeLastContactedFromBuffer(new Pair<>(controlUnitId, controlUnitType));
			unCheckLastContacted(controlUnitId);
		}
	}

	/**
	 * Handles click on x next to contact name in flContactsSelected
	 * <br> This is only workarround method since there is no "good" way how to access private method from proceduraly generated inner class
	 *
	 * @param fragment the handled fragment
	 * @param v        v which received a click, in this case it´s remove contact x
	 */
	@SuppressWarnings("JavadocDeclaration")
	public static void handleRemoveContactClick(@SuppressWarnings("ParameterHidesMemberVariable") NewSmsLastContactedFragment fragment, View v)
	{
		// Static entry point so a listener built outside this class can reach the private handler
		// for a given fragment instance.
		fragment.onRemoveContactClicked(v);
	}

	/**
	 * Checks if all chosen units in {@link NewSmsLastContactedFragment#flContactsSelected} are of same {@link ControlUnitTypeEnum}
	 * <br> Overall assumes that flContactsSelected has more than 0 children (units chosen)
	 * <ul>
	 * <li>sets currentControlUnitType to the {@link ControlUnitTypeEnum} of the first chosen unit</li>
	 * <li>If all are of that type -> sets allSelectedUnitsSameType to true</li>
	 * <li>if they aren´t -> sets allSelectedUnitsSameType to false</li>
	 * </ul>
	 */
	public void checkControlUnitTypes()
	{
		//flContactsSelected is assumed to have at least one child
		@SuppressWarnings("unchecked") Pair<Integer, ControlUnitTypeEnum> contactDetails = (Pair<Integer, ControlUnitTypeEnum>) flContactsSelected.getChildAt(0).getTag();
		// The first child sets the reference type, so the result depends on the order children
		// were added, not on a majority.
		if(contactDetails.first.getClass() == Integer.class && contactDetails.second.getClass() == ControlUnitTypeEnum.class)
		{
			//set the new chosen Control Unit Type
			currentControlUnitType = contactDetails.second;
			// Starts optimistic and is only ever lowered inside the loop; an empty FlowLayout
			// fails at getChildAt(0) before reaching here.
			allSelectedUnitsSameType = true;

			//Check other units
			for(int iCount = 0; iCount < flContactsSelected.getChildCount(); iCount++)
			{
				@SuppressWarnings("unchecked") Pair<Integer, ControlUnitTypeEnum> innerDetails = (Pair<Integer, ControlUnitTypeEnum>) flContactsSelected.getChildAt(iCount).getTag();

				//Make sure is same as already or different
				if(innerDetails.first.getClass() == Integer.class &&
						innerDetails.second.getClass() == ControlUnitTypeEnum.class &&
						innerDetails.second != currentControlUnitType)
				{
					allSelectedUnitsSameType = false;
				}
			}
		}
	}

	/**
	 * Check lastContactedList data and mark those which are in buffer {@link NewSmsLastContactedFragment#flContactsSelected} as selected
	 */
	public void checkUnitsInListFromFl()
	{
		// Used after the list is rebuilt from a new search, so selections made under an earlier
		// filter show as checked in the new list.
		for(int iCount = 0; iCount < flContactsSelected.getChildCount(); iCount++)
		{
			Pair<Integer, ControlUnitTypeEnum> checkedUnitDetails = (Pair<Integer, ControlUnitTypeEnum>) flContactsSelected.getChildAt(iCount).getTag();

			//Check if selected element has correct type
			if(checkedUnitDetails.first.getClass() == Integer.class && checkedUnitDetails.second.getClass() == ControlUnitTypeEnum.class)
			{
				int controlUnitId = (int) checkedUnitDetails.first;

				// All rows with a matching unit id are checked, because one control unit can
				// appear in more than one row.
				for(LastContacted contactedIterator : lastContactedList)
				{
					//Not everything even needs to be altered, only checked value
					if(contactedIterator.getControlUnitId() == controlUnitId)
					{
						contactedIterator.setChecked(true);
					}
				}
			}
		}
	}

	/**
	 * Simple getter
	 *
	 * @return isAllSelectedUnitsSameType {@link #allSelectedUnitsSameType}
	 */
	public boolean isAllSelectedUnitsSameType()
	{
		return allSelectedUnitsSameType;
	}
	//endregion

	//region Overridden methods

	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		View layout = inflater.inflate(R.layout.fragment_new_sms_last_contacted, container, false);
		setViews(layout);

		//initialize core variables
		allSelectedUnitsSameType = true;
		// NONE marks an empty selection; addLastContactedToBuffer takes the type of the next added
		// contact as the new reference.
		currentControlUnitType = ControlUnitTypeEnum.NONE;

		//Setup list
		messagesList = ((NewSmsTabsActivity) requireActivity()).getMessages();
		// A null filter gives the unfiltered list; afterTextChanged passes null the same way when
		// the search box is empty.
		lastContactedList = ListGetterLogic.getLastContactedData(messagesList, null);
		listAdapterLastContacted = new LastContactedAdapter(requireActivity(), lastContactedList, this);
		rvLastContacted.setAdapter(listAdapterLastContacted);
		rvLastContacted.setLayoutManager(new LinearLayoutManager(requireActivity()));
		// Called on the same RecyclerView in both fragments right after its adapter and layout
		// manager are in place.
		AdapterHelper.setRecyclerViewTouch(rvLastContacted);
		// Change animations are off so notifyItemChanged redraws a toggled row in place instead of
		// cross-fading it.
		if(rvLastContacted.getItemAnimator() != null)
			((DefaultItemAnimator) rvLastContacted.getItemAnimator()).setSupportsChangeAnimations(false);

		//set visibility of TV info about no messages if there are no messages
		tvNoRecentCommunication.setVisibility(lastContactedList.isEmpty() ? View.VISIBLE : View.GONE);

		//setup OnTouchListener for search in fragment background
		new LastContactedSetContent(requireActivity(), getChildFragmentManager()).setSearchOnTouch(etSearch);

		// The listener is added before restore, so setting the saved search text there also
		// triggers a filtered rebuild.
		etSearch.addTextChangedListener(this);

		//limit the selected contacts area to a quarter of the fragment height once laid out
		layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			@Override
			public void onGlobalLayout()
			{
				@SuppressWarnings("deprecation") ViewTreeObserver obs = layout.getViewTreeObserver();
				// Removed on the first call so the height cap is set once and not again on every
				// later layout pass.
				obs.removeOnGlobalLayoutListener(this);
				@SuppressWarnings("ConstantConditions") int height = layout.getMeasuredHeight();
				ScrollViewWithMaxHeight scrollView = layout.findViewById(R.id.newSmsLastContactedSelectedScrollView);
				// A 1200 px tall fragment caps the selected contacts area at 300 px; integer
				// division drops any remainder.
				scrollView.setMaxHeight(height/4);
			}
		});

		//Recreating state
		if(savedInstanceState != null)
			onCustomRestoreInstanceState(savedInstanceState);

		return layout;
	}

	/**
	 * by overriding onSaveInstanceState for bundle with custom key/object pairs,
	 * refers to
	 *
	 * @param outState some custom key/object pairs
	 * @see BaseFragment#onSaveInstanceState(Bundle)
	 * @see Activity#onSaveInstanceState(Bundle, PersistableBundle)
	 * @see View#onSaveInstanceState()
	 */
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState)
	{
		//save etSearch.getText()
		super.onSaveInstanceState(outState);
		// Only the search text and the selected unit ids are saved; the list itself is rebuilt
		// from the activity messages.
		outState.putString("etSearch", etSearch.getText().toString());

		//save checked items
		//Iterate through FL and get their control unit ids
		ArrayList<Integer> ids = new ArrayList<>();
		for(int iCount = 0; iCount < flContactsSelected.getChildCount(); iCount++)
		{
			Pair<Integer, ControlUnitTypeEnum> madeContact =
					(Pair<Integer, ControlUnitTypeEnum>) flContactsSelected.getChildAt(iCount).getTag();
			if(madeContact.first.getClass() == Integer.class && madeContact.second.getClass() == ControlUnitTypeEnum.class)
				ids.add(madeContact.first);
		}
		// Only ids are stored, so types and names are looked up again from the list on restore.
		outState.putIntegerArrayList("checkedItems", ids);
	}

	/**
	 * On instance state recreation such as in case of fragment re-creation, it marks the items that were selected as checked again
	 * and adds them to the selected control units buffer as well, then restores the search text
	 *
	 * @param savedInstanceState data from onSaveInstanceState
	 */
	public void onCustomRestoreInstanceState(@NonNull final Bundle savedInstanceState)
	{
		//Check selected units and add them to buffer
		ArrayList<Integer> checkedItems = savedInstanceState.getIntegerArrayList("checkedItems");

		if(checkedItems != null)
		{
			// Restore runs before the search text is refilled, so the adapter still holds the
			// unfiltered list and every saved id can be found.
			for(int iCount = 0; iCount < listAdapterLastContacted.getItemCount(); iCount++)
			{
				//iterate through all units and find if it is a checked unit, if it is add it to FL so it can be created again
				if(checkedItems.contains(listAdapterLastContacted.getItem(iCount).getControlUnitId()))
				{
					listAdapterLastContacted.getItem(iCount).setChecked(true);
					addLastContactedToBuffer(iCount);
					// Removing the id after its first match means a unit is added to the buffer
					// once even if several rows share it.
					checkedItems.remove((Object) listAdapterLastContacted.getItem(iCount).getControlUnitId());
					listAdapterLastContacted.notifyItemChanged(iCount);
				}
			}
		}

		//Fill etSearch
		etSearch.setText(savedInstanceState.getString("etSearch", ""));
	}

	@Override
	public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after)
	{
		// Saved before the edit so afterTextChanged can compare old and new text.
		before = s.toString();
	}

	/**
	 * Required by the TextWatcher interface and left empty on purpose.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after)
	{
		//DO NOT DELETE THIS!
	}

	@Override
	public void afterTextChanged(@NonNull Editable s)
	{
		String now = s.toString().toLowerCase();
		// Lower-casing makes the filter case-insensitive; going from empty to empty, or a change
		// that only alters case, causes no rebuild.
		if(!before.equals(now) && (!now.isEmpty() || !before.isEmpty()))
		{
			lastContactedList = ListGetterLogic.getLastContactedData(messagesList, now.isEmpty() ? null : now);

			//Mark what is checked
			checkUnitsInListFromFl();

			// A new adapter is built because the list is a new object; check states are copied
			// from the FlowLayout first.
			listAdapterLastContacted = new LastContactedAdapter(requireActivity(), lastContactedList, this);
			rvLastContacted.setAdapter(listAdapterLastContacted);
		}
	}

	/**
	 * Handles clicks on contacts in rvLastContacted, adds or removes the contact from the buffer and notifies item change for the clicked one
	 */
	@Override
	public void onItemClick(View view, int position)
	{
		// The row's checked flag is toggled first, and that new state decides whether to add or
		// remove it.
		LastContacted lastContacted = listAdapterLastContacted.getItem(position);
		lastContacted.toggleChecked();

		if(lastContacted.isChecked())
			addLastContactedToBuffer(position);
		else
			removeLastContactedFromBuffer(new Pair<>(lastContacted.getControlUnitId(), lastContacted.getControlUnitType()));

		listAdapterLastContacted.notifyItemChanged(position);
	}
	//endregion

	//region Setup
	@Override
	public void setViews(@NonNull View v)
	{
		rvLastContacted = v.findViewById(R.id.newSmsLastContactedList);
		flContactsSelected = v.findViewById(R.id.newSmsLastContactedSelected);
		drawBadContactBg = ContextCompat.getDrawable(requireActivity(), R.drawable.flow_layout_added_bad_contact_bg);
		drawGoodContactBg = ContextCompat.getDrawable(requireActivity(), R.drawable.flow_layout_added_good_contact_bg);

		etSearch = v.findViewById(R.id.newSmsLastContactedSearch);
		tvNoRecentCommunication = v.findViewById(R.id.newSmsLastContactedNoRecentCommunication);
	}

	/**
	 * Setup extra contact to {@link NewSmsLastContactedFragment#flContactsSelected} and sets details it´s tag so it has name, and its background signals if its unit is of different {@link ControlUnitTypeEnum}
	 *
	 * @param position position of new to be selected in {@link NewSmsLastContactedFragment#lastContactedList}
	 */
	@SuppressWarnings({ "JavadocMissingParameterDescription", "ConstantConditions" })
	public void addLastContactedToBuffer(int position)
	{
		// Indexes lastContactedList, which the adapter also holds, so an adapter position is valid
		// here.
		LastContacted lastContacted = lastContactedList.get(position);

		//Setup flowLayout with name and 'x' to remove it from selected list (aka remove alternate recipient)
		LinearLayout oneContact = (LinearLayout) requireActivity().getLayoutInflater().inflate(R.layout.template_flow_layout_added_contact, null);
		TextView txtContactName = oneContact.findViewById(R.id.flowLayoutAddedContactName);
		ImageButton btnRemoveContact = oneContact.findViewById(R.id.flowLayoutAddedContactRemove);

		txtContactName.setText(lastContacted.getOriginalName());
		oneContact.setTag(new Pair<>(lastContacted.getControlUnitId(), lastContacted.getControlUnitType()));
		// The argument 1 selects which action the listener performs; it ends in
		// handleRemoveContactClick with this fragment.
		btnRemoveContact.setOnClickListener(new NewSmsClickListener(this, 1));

		// The first contact added sets the reference type; later contacts of another type get the
		// bad background and clear the same-type flag.
		if(currentControlUnitType == ControlUnitTypeEnum.NONE)
		{
			currentControlUnitType = lastContacted.getControlUnitType();
			allSelectedUnitsSameType = true;
		}
		else if(currentControlUnitType != lastContacted.getControlUnitType())
		{
			if(drawBadContactBg != null)
				oneContact.setBackground(drawBadContactBg);
			allSelectedUnitsSameType = false;
		}

		flContactsSelected.addView(oneContact);
		toggleControlUnitCheck(true, lastContacted.getControlUnitId());
	}
	//endregion

	/**
	 * Completely removes {@link NewSmsLastContactedFragment#flContactsSelected} element matching the given details, unticks it in rvLastContacted list, runs recalculations and re-colorizations of contacts in FL
	 *
	 * @param position control unit id and type of the contact to be removed
	 */
	@SuppressWarnings("JavadocMissingParameterDescription")
	public void removeLastContactedFromBuffer(Pair<Integer, ControlUnitTypeEnum> position)
	{
		//Get model selected
		@SuppressWarnings("unchecked") Pair<Integer, ControlUnitTypeEnum> selectedContactInfo = (Pair<Integer, ControlUnitTypeEnum>) flContactsSelected.getChildAt(0).getTag();
		// Remembers the reference contact before removal; if that very contact is removed, the
		// reference type changes and the colours must be redone.
		Integer selectedModel = null;
		if(selectedContactInfo.first.getClass() == Integer.class && selectedContactInfo.second.getClass() == ControlUnitTypeEnum.class)
		{
			selectedModel = (Integer) selectedContactInfo.first;
		}

		//Go through FlowLayout, and remove selected
		for(int iCount = 0; iCount < flContactsSelected.getChildCount(); iCount++)
		{
			@SuppressWarnings("unchecked") Pair<Integer, ControlUnitTypeEnum> childPosition = (Pair<Integer, ControlUnitTypeEnum>) flContactsSelected.getChildAt(iCount).getTag();

			if(childPosition.first.getClass() == Integer.class && childPosition.second.getClass() == ControlUnitTypeEnum.class)
			{
				// Both id and type must match; only the first matching child is removed.
				if(childPosition.equals(new Pair<>(position.first, position.second)))
				{
					flContactsSelected.removeViewAt(iCount);
					break;
				}
			}
		}

		//removes check from control unit in the list and if FL is empty it also sets all selected to true and sets current control unit type to NONE
		toggleControlUnitCheck(false, position.first);

		// An empty FlowLayout is handled here because checkControlUnitTypes and recolorBackgrounds
		// read child 0 and cannot run on it.
		if(flContactsSelected.getChildCount() == 0)
		{
			currentControlUnitType = ControlUnitTypeEnum.NONE;
			allSelectedUnitsSameType = true;
		}
		else
		{
			checkControlUnitTypes();

			//recolor in case removing the first contact changed the reference type
			if(selectedModel != null)
			{
				if(selectedModel.equals(position.first))
				{
					recolorBackgrounds();
				}
			}
		}
	}

	/**
	 * Checks {@link NewSmsLastContactedFragment#listAdapterLastContacted} items and sets their checked state to desired state if their control unit id equals the given one
	 *
	 * @param newValue    state to which any contact needs to be set to if its control unit id is equal to positionKey
	 * @param positionKey control unit id of the contacts to be changed
	 */
	@SuppressWarnings("JavadocMissingParameterDescription")
	public void toggleControlUnitCheck(boolean newValue, int positionKey)
	{
		for(int iCount = 0; iCount < listAdapterLastContacted.getItemCount(); iCount++)
		{
			LastContacted lastContacted = listAdapterLastContacted.getItem(iCount);

			if(lastContacted.getControlUnitId() == positionKey)
			{
				lastContacted.setChecked(newValue);
				listAdapterLastContacted.notifyItemChanged(iCount);
			}
		}
	}

	/**
	 * Re-creates this fragment by detaching and attaching it again
	 */
	public void refresh()
	{
		FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
		ft.setReorderingAllowed(false);
		// State loss is allowed, so this can be run after state is saved; detach then attach
		// recreates the view through onCreateView.
		ft.detach(this).attach(this).commitAllowingStateLoss();
	}

	@SuppressWarnings("JavadocMissingParameterDescription")
	public void unCheckLastContacted(int positionKey)
	{
		for(int iCount = 0; iCount < listAdapterLastContacted.getItemCount(); iCount++)
		{
			LastContacted lastContacted = listAdapterLastContacted.getItem(iCount);

			if(lastContacted.getControlUnitId() == positionKey)
			{
				lastContacted.setChecked(false);
				listAdapterLastContacted.notifyItemChanged(iCount);
			}
		}
	}

	/**
	 * Recolors {@link #flContactsSelected} children so wrong ones are colored by {@link #drawBadContactBg} and correct ones with {@link #drawGoodContactBg}
	 * <br>Correct and incorrect type is defined by first child in FL
	 */
	public void recolorBackgrounds()
	{
		//The first one has correct <controlUnitType> so all that match get the good background and others get the bad one
		@SuppressWarnings("unchecked") Pair<Integer, ControlUnitTypeEnum> selectedContactInfo = (Pair<Integer, ControlUnitTypeEnum>) flContactsSelected.getChildAt(0).getTag();
		if(selectedContactInfo.first.getClass() == Integer.class && selectedContactInfo.second.getClass() == ControlUnitTypeEnum.class)
		{
			/* Save new selected model*/
			currentControlUnitType = selectedContactInfo.second;
			allSelectedUnitsSameType = true;

			/* Set FL elements good or bad background based on result */
			for(int iCount = 0; iCount < flContactsSelected.getChildCount(); iCount++)
			{
				Pair<Integer, ControlUnitTypeEnum> flItemModelInfo = (Pair<Integer, ControlUnitTypeEnum>) flContactsSelected.getChildAt(iCount).getTag();

				if(flItemModelInfo.first.getClass() == Integer.class && flItemModelInfo.second.getClass() == ControlUnitTypeEnum.class)
				{
					//Same
					if(flItemModelInfo.second == currentControlUnitType)
					{
						if(drawGoodContactBg != null)
							flContactsSelected.getChildAt(iCount).setBackground(drawGoodContactBg);
					}
					//bad
					else
					{
						if(drawBadContactBg != null)
							flContactsSelected.getChildAt(iCount).setBackground(drawBadContactBg);
						allSelectedUnitsSameType = false;
					}
				}
			}
		}
	}

	/**
	 * Sets a new plant ID on the items of {@link NewSmsLastContactedFragment#listAdapterLastContacted} with the given control unit id and redraws them
	 *
	 * @param oldId  ID of control unit to be notified about
	 * @param newId  new plant ID to be set
	 */
	@SuppressWarnings("JavadocMissingParameterDescription")
	public void refreshNewId(int oldId, String newId)
	{
		for(int iCount = 0; iCount < listAdapterLastContacted.getItemCount(); iCount++)
		{
			if(listAdapterLastContacted.getItem(iCount).getControlUnitId() == oldId)
			{
				listAdapterLastContacted.getItem(iCount).setPlantId(newId);
				listAdapterLastContacted.getItem(iCount).setFabChar();
				listAdapterLastContacted.notifyItemChanged(iCount);
			}
		}
	}

	/**
	 * Gets current contacts from {@link NewSmsLastContactedFragment#flContactsSelected} and returns ArrayList of them
	 *
	 * @return ArrayList of control units that are selected as recipients
	 */
	public ArrayList<ControlUnit> returnContacts()
	{
		// TreeSet sorts ascending and drops duplicate ids, so each unit is returned once in id
		// order, not in the order it was picked.
		TreeSet<Integer> arrangeThem = new TreeSet<>();
		ArrayList<ControlUnit> backLoadThem = new ArrayList<>();

		//add all into tree set which sorts them and then put them into normal list
		for(int iCount = 0; iCount < flContactsSelected.getChildCount(); iCount++)
		{
			Pair<Integer, ControlUnitTypeEnum> controlUnitDetails = (Pair<Integer, ControlUnitTypeEnum>) flContactsSelected.getChildAt(iCount).getTag();
			if(controlUnitDetails.first.getClass() == Integer.class && controlUnitDetails.second.getClass() == ControlUnitTypeEnum.class)
				arrangeThem.add(controlUnitDetails.first);
		}

		//operate back loading into the list back
		for(Integer iterator : arrangeThem)
		{
			// One database lookup for each selected id.
			backLoadThem.add(DBBridge.getControlUnitById(iterator));
		}

		return backLoadThem;
	}
}
