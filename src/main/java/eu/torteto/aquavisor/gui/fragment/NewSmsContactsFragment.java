/*
 * Lets the user pick control units as SMS recipients from a searchable list, showing each pick as
 * a removable chip in a FlowLayout. The chips' tags, each a Pair of control unit id and type, hold
 * the selection: saving state, returning contacts and re-marking rows after a search all read them
 * rather than the adapter. Each search edit rebuilds contactList and installs a new
 * ContactAdapter, so list positions are only valid against the current adapter.
 * currentControlUnitType and allSelectedUnitsSameType track whether the chips share one type, and
 * mismatching chips get the bad background unless the caller is an export screen.
 */
package eu.torteto.aquavisor.gui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.setContent.NewSmsContactsSetContent;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.gui.activity.NewSmsTabsActivity;
import eu.torteto.aquavisor.gui.support.ScrollViewWithMaxHeight;
import eu.torteto.aquavisor.gui.support.customAdapter.Contact;
import eu.torteto.aquavisor.gui.support.customAdapter.ContactAdapter;
import eu.torteto.aquavisor.gui.support.customView.FlowLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives side index clicks, search edits and row clicks itself, so this instance is passed as
 * the listener for all three.
 */
public class NewSmsContactsFragment extends BaseFragment implements View.OnClickListener, TextWatcher, ContactAdapter.OnItemClickListener {
    /**
     * Full set of control units from the arguments; every broad search and refreshNewId starts
     * again from this list.
     */
    private List<ControlUnit> controlUnitList;
    /**
     * The list currently shown by listAdapterContact; addContactToBuffer indexes into it, so it
     * must be replaced together with the adapter.
     */
    private ArrayList<Contact> contactList;
    /**
     * Maps the first character of a contact name to the position of its first row, used to scroll
     * from the side index.
     */
    private Map<String, Integer> mapIndexControlUnit;
    private FlowLayout flContactsSelected;
    private RecyclerView rvControlUnits;
    private EditText etSearch;
    private TextView tvNoControlUnits;
    private ContactAdapter listAdapterContact;
    /**
     * Search text as it was before the latest edit, compared with the new text in
     * afterTextChanged.
     */
    private String before = "";
    private LinearLayout llSideIndex;
    private boolean allSelectedUnitsSameType = true;
    /**
     * Caller tag from the intent; "SmsManagerImportExport" and "EventExport" turn off mismatch
     * colouring in addContactToBuffer and removeContactFromBuffer.
     */
    private String caller;
    /**
     * NONE means no chip has been added yet, so the next added contact sets the reference type.
     */
    private ControlUnitTypeEnum currentControlUnitType;
    /**
     * Loaded in setViews and null-checked before use, so a missing drawable only skips the
     * colouring.
     */
    private Drawable drawBadContactBg = null;
    private Drawable drawGoodContactBg = null;

    @Override
    public void setViews(@NonNull View view) {
        llSideIndex = view.findViewById(R.id.newSmsControlUnitListSideIndex);
        rvControlUnits = view.findViewById(R.id.newSmsControlUnitList);
        drawBadContactBg = ContextCompat.getDrawable(requireActivity(), R.drawable.flow_layout_added_bad_contact_bg);
        drawGoodContactBg = ContextCompat.getDrawable(requireActivity(), R.drawable.flow_layout_added_good_contact_bg);
        flContactsSelected = view.findViewById(R.id.newSmsContactsSelected);
        etSearch = view.findViewById(R.id.newSmsContactsSearch);
        tvNoControlUnits = view.findViewById(R.id.newSmsContactsNoControlUnits);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_sms_contacts, container, false);
        // Without arguments the bare layout is returned and no field set below is initialised.
        if (getArguments() == null)
            return view;
        setViews(view);

        caller = requireActivity().getIntent().getStringExtra("caller");
        allSelectedUnitsSameType = true;
        currentControlUnitType = ControlUnitTypeEnum.NONE;
        controlUnitList = getArguments().getParcelableArrayList("controlUnitList");
        // Unfiltered lists are built with false here and when the search is cleared, while
        // filtered lists use true.
        contactList = ListGetterLogic.getContactList(controlUnitList, false);

        // The empty message depends only on the full list, so it does not appear when a search
        // merely has no matches.
        tvNoControlUnits.setVisibility(contactList.isEmpty() ? View.VISIBLE : View.GONE);
        // Pre selected contacts.
        if (savedInstanceState == null && (caller.equals("NewSmsActivity") || caller.equals("EventExport") || caller.equals("JobAddActivity"))) {
            ArrayList<Integer> contactPreSelectedIdList = requireActivity().getIntent().getIntegerArrayListExtra("controlUnitList");
            Contact iteratorContact;
            for (int i = 0; i < contactList.size(); i++) {
                iteratorContact = contactList.get(i);
                if (contactPreSelectedIdList != null && contactPreSelectedIdList.contains(iteratorContact.getControlUnitId())) {
                    iteratorContact.setChecked(true);
                    // i indexes contactList, which is still the full unfiltered list at this
                    // point.
                    addContactToBuffer(i);
                }
            }
        }

        // The adapter is created after pre-selection so the checked flags set above show from the
        // first bind.
        listAdapterContact = new ContactAdapter(requireActivity(), contactList, this);
        rvControlUnits.setAdapter(listAdapterContact);
        rvControlUnits.setLayoutManager(new LinearLayoutManager(requireActivity()));
        rvControlUnits.setItemAnimator(new DefaultItemAnimator());
        // Disabling change animations keeps notifyItemChanged on a toggled row from cross-fading
        // it.
        if (null != rvControlUnits.getItemAnimator())
            ((DefaultItemAnimator) rvControlUnits.getItemAnimator()).setSupportsChangeAnimations(false);

        // Built once from the full list; searching hides the side index, since its positions would
        // not match a filtered list.
        getControlUnitIndexList();
        // Redraws the side index only when the height changes, posting so the new height is final,
        // and only when hosted by NewSmsTabsActivity.
        llSideIndex.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom != oldBottom)
                llSideIndex.post(() -> {
                    if (requireActivity().getClass() == NewSmsTabsActivity.class)
                        SmallLogic.displaySideIndex(llSideIndex, v.getHeight(), requireActivity(), ((NewSmsTabsActivity) requireActivity()).getFragmentAdapter().getContactsFragment());
                });
        });
        // One-shot listener: it removes itself first so the chip area is sized once, after the
        // first layout.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int fragmentHeight = view.getMeasuredHeight();
                //set maxHeight to FlowLayout's ScrollView as a quarter of fragment's height
                ScrollViewWithMaxHeight flowLayoutScroll = view.findViewById(R.id.newSmsContactsSelectedScrollView);
                // For example a fragment measured at 1600 px lets the chip area grow to 400 px
                // before it scrolls.
                flowLayoutScroll.setMaxHeight(fragmentHeight/4);
            }
        });
        etSearch.addTextChangedListener(this);
        new NewSmsContactsSetContent(requireActivity(), getChildFragmentManager()).setSearchOnTouch(etSearch);

        // Restoring after etSearch has its TextWatcher lets the restored search text refilter the
        // list through afterTextChanged.
        if (null != savedInstanceState)
            onCustomRestoreInstanceState(savedInstanceState);

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save Search text.
        outState.putString("etSearch", etSearch.getText().toString());
        // Save checked items.
        ArrayList<Integer> checkedItemArrayList = new ArrayList<>();
        Pair<Integer, ControlUnitTypeEnum> idTypePair;
        for (int i = 0; i < flContactsSelected.getChildCount(); i++) {
            idTypePair = (Pair<Integer, ControlUnitTypeEnum>)flContactsSelected.getChildAt(i).getTag();
            // Only tags whose pair holds an Integer id and a ControlUnitTypeEnum are counted as
            // selections, here and in every other loop over the chips.
            if (idTypePair.first.getClass() == Integer.class && idTypePair.second.getClass() == ControlUnitTypeEnum.class)
                checkedItemArrayList.add(idTypePair.first);
        }
        outState.putIntegerArrayList("checkedItems", checkedItemArrayList);
    }

    /**
     * Walks the adapter while it still holds the full list, checking rows and adding chips for the
     * saved ids, then sets the search text last so the filter rebuild re-marks rows from the chips
     * already present.
     */
    public void onCustomRestoreInstanceState(@NonNull Bundle outState) {
        // Restore checked items.
        ArrayList<Integer> checkedItemArrayList = outState.getIntegerArrayList("checkedItems");
        if (checkedItemArrayList != null)
            for (int i = 0; i < listAdapterContact.getItemCount(); i++)
                if (checkedItemArrayList.contains(listAdapterContact.getItem(i).getControlUnitId())) {
                    listAdapterContact.getItem(i).setChecked(true);
                    addContactToBuffer(i);
                    listAdapterContact.notifyItemChanged(i);
                }
        // Restore Searching text.
        etSearch.setText(outState.getString("etSearch", ""));
    }

    // ContactAdapter logic.
    @Override
    public void onClick(View view) {
        // Side index entries scroll the list using mapIndexControlUnit.
        SmallLogic.resolveOnSideIndexClick(view, mapIndexControlUnit, rvControlUnits);
    }
    @Override
    public void onItemClick(View v, int pos) {
        Contact contactTemp = listAdapterContact.getItem(pos);
        contactTemp.toggleChecked();
        if (contactTemp.isChecked())
            addContactToBuffer(pos);
        else
            removeContactFromBuffer(new Pair<>(contactTemp.getControlUnitId(), contactTemp.getControlUnitType()));
        listAdapterContact.notifyItemChanged(pos);
    }

    // TextWatcher logic.
    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
    /**
     * before keeps the raw text, while afterTextChanged compares it with the lowercased new text.
     */
    @Override public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) { before = s.toString(); }
    @Override
    public void afterTextChanged(@NonNull Editable s) {
        String input = s.toString().toLowerCase();
        // For example, with before "ab" and new text "AB" the input lowercases to "ab", so nothing
        // is refiltered.
        boolean isEdited = !before.equals(input);
        if (isEdited) {
            // Clearing a non-empty query rebuilds the full list, re-marks chips and shows the side
            // index again; if the text was already empty the method returns without replacing the
            // adapter.
            if (input.isEmpty()) {
                if (!before.isEmpty()) {
                    contactList = ListGetterLogic.getContactList(controlUnitList, false);

                    // Search to keep consistency of selections.
                    for (int i = 0; i < flContactsSelected.getChildCount(); i++) {
                        Pair<Integer, ControlUnitTypeEnum> idTypePair = (Pair<Integer, ControlUnitTypeEnum>) flContactsSelected.getChildAt(i).getTag();
                        if (idTypePair.first.getClass() == Integer.class && idTypePair.second.getClass() == ControlUnitTypeEnum.class)
                            for (Contact cu : contactList)
                                if (cu.getControlUnitId() == idTypePair.first) {
                                    cu.setChecked(true);
                                    break;
                                }
                    }

                    // Side index logic.
                    llSideIndex.setVisibility(View.VISIBLE);
                } else
                    return;
            } else {
                // The side index is hidden as soon as the first character is typed, because its
                // positions refer to the full list.
                if (before.isEmpty())
                    llSideIndex.setVisibility(View.GONE);
                // A query that extends the previous one can only narrow the results, so the
                // current adapter items are filtered again instead of all control units. Those
                // items already carry their checked flags.
                if (input.length() > before.length() && input.startsWith(before.toLowerCase())) {
                    ArrayList<Contact> contactTmpArrayList = new ArrayList<>();
                    // With a previous query the adapter already holds a filtered list; with an
                    // empty one it holds the full list, so matches also get setShowDivider(false).
                    if (!before.isEmpty())
                        for (int i = 0; i < listAdapterContact.getItemCount(); i++) {
                            Contact tempContact = listAdapterContact.getItem(i);
                            // A row matches if its lowercased name or its mobile, formatted with
                            // %s in the app locale, contains the query; for example "07" matches
                            // any mobile containing those digits.
                            if (tempContact.getName().toLowerCase().contains(input) || String.format(DateTimeLogic.getLocale(), "%s", tempContact.getMobile()).toLowerCase().contains(input))
                                contactTmpArrayList.add(tempContact);
                        }
                    else
                        for (int i = 0; i < listAdapterContact.getItemCount(); i++) {
                            Contact tempContact = listAdapterContact.getItem(i);
                            if (tempContact.getName().toLowerCase().contains(input) || String.format(DateTimeLogic.getLocale(), "%s", tempContact.getMobile()).toLowerCase().contains(input)) {
                                contactTmpArrayList.add(tempContact);
                                contactTmpArrayList.get(contactTmpArrayList.size() - 1).setShowDivider(false);
                            }
                        }
                    contactList = contactTmpArrayList;
                } else {
                    ArrayList<ControlUnit> controlUnitTmpArrayList = new ArrayList<>();
                    for (ControlUnit tempControlUnit : controlUnitList) {
                        if (tempControlUnit.getPlantId().toLowerCase().contains(input) || String.format(DateTimeLogic.getLocale(), "%s", tempControlUnit.getMobile()).toLowerCase().contains(input))
                            controlUnitTmpArrayList.add(tempControlUnit);
                    }
                    contactList = ListGetterLogic.getContactList(controlUnitTmpArrayList, true);
                    // Search to keep consistency of selections.
                    for (int i = 0; i < flContactsSelected.getChildCount(); i++) {
                        Pair<Integer, ControlUnitTypeEnum> idTypePair = (Pair<Integer, ControlUnitTypeEnum>) flContactsSelected.getChildAt(i).getTag();
                        if (idTypePair.first.getClass() == Integer.class && idTypePair.second.getClass() == ControlUnitTypeEnum.class)
                            for (Contact cu : contactList)
                                if (cu.getControlUnitId() == idTypePair.first) {
                                    cu.setChecked(true);
                                    break;
                                }
                    }
                }
            }
            // A new adapter is installed for each real edit, replacing listAdapterContact so later
            // getItem calls see the filtered rows.
            listAdapterContact = new ContactAdapter(requireActivity(), contactList, this);
            rvControlUnits.setAdapter(listAdapterContact);
        }
    }
    /**
     * putIfAbsent keeps the first position per character, so names "Alpha", "Apex", "Beta" map A
     * to 0 and B to 2, in that insertion order.
     */
    private void getControlUnitIndexList() {
        mapIndexControlUnit = new LinkedHashMap<>();
        for (int i = 0; i < contactList.size(); i++) {
            String index = contactList.get(i).getName().substring(0, 1);
            mapIndexControlUnit.putIfAbsent(index, i);
        }
    }

    // Flow layout logic.
    public void checkControlUnitTypes() {
        Pair<Integer, ControlUnitTypeEnum> idTypePair = (Pair<Integer, ControlUnitTypeEnum>)flContactsSelected.getChildAt(0).getTag();
        if (idTypePair.first.getClass() == Integer.class && idTypePair.second.getClass() == ControlUnitTypeEnum.class) {
            currentControlUnitType = idTypePair.second;
            allSelectedUnitsSameType = true;
            for (int i = 0; i < flContactsSelected.getChildCount(); i++) {
                idTypePair = (Pair<Integer, ControlUnitTypeEnum>)flContactsSelected.getChildAt(i).getTag();
                if (idTypePair.first.getClass() == Integer.class && idTypePair.second.getClass() == ControlUnitTypeEnum.class)
                    if (idTypePair.second != currentControlUnitType)
                        allSelectedUnitsSameType = false;
            }
        }
    }
    /**
     * Same reference rule as checkControlUnitTypes, but also repaints: with chip types X, Y, X the
     * Y chip gets the bad background, the others the good one, and the flag becomes false.
     */
    public void recolorBackgrounds() {
        Pair<Integer, ControlUnitTypeEnum> idTypePair = (Pair<Integer, ControlUnitTypeEnum>)flContactsSelected.getChildAt(0).getTag();
        if (idTypePair.first.getClass() == Integer.class && idTypePair.second.getClass() == ControlUnitTypeEnum.class) {
            currentControlUnitType = idTypePair.second;
            allSelectedUnitsSameType = true;
            for (int i = 0; i < flContactsSelected.getChildCount(); i++) {
                idTypePair = (Pair<Integer, ControlUnitTypeEnum>)flContactsSelected.getChildAt(i).getTag();
                if (idTypePair.first.getClass() == Integer.class && idTypePair.second.getClass() == ControlUnitTypeEnum.class)
                    if (idTypePair.second == currentControlUnitType) {
                        if (drawGoodContactBg != null)
                            flContactsSelected.getChildAt(i).setBackground(drawGoodContactBg);
                    } else {
                        if (drawBadContactBg != null)
                            flContactsSelected.getChildAt(i).setBackground(drawBadContactBg);
                        allSelectedUnitsSameType = false;
                    }

            }
        }
    }
    /**
     * The argument indexes contactList; the chip's tag pair is what every other method reads, and
     * its remove button calls handleRemoveContactClick.
     */
    public void addContactToBuffer(int flowLayoutPosition) {
        Contact addedContact = contactList.get(flowLayoutPosition);
        LinearLayout buttonLL = (LinearLayout) (requireActivity().getLayoutInflater()).inflate(R.layout.template_flow_layout_added_contact, null);
        TextView addedContactNameTV = buttonLL.findViewById(R.id.flowLayoutAddedContactName);
        ImageButton removeContactIB = buttonLL.findViewById(R.id.flowLayoutAddedContactRemove);
        addedContactNameTV.setText(addedContact.getName());
        buttonLL.setTag(new Pair<>(addedContact.getControlUnitId(), addedContact.getControlUnitType()));
        removeContactIB.setOnClickListener(this::handleRemoveContactClick);

        // The first chip sets the reference type; later chips of another type are marked bad and
        // clear the flag, except for the two export callers, where neither happens.
        if (currentControlUnitType == ControlUnitTypeEnum.NONE) {
            currentControlUnitType = addedContact.getControlUnitType();
            allSelectedUnitsSameType = true;
        } else {
            if (currentControlUnitType != addedContact.getControlUnitType() && !caller.equals("SmsManagerImportExport") && !caller.equals("EventExport")) {
                if (drawBadContactBg != null)
                    buttonLL.setBackground(drawBadContactBg);
                allSelectedUnitsSameType = false;
            }
        }
        flContactsSelected.addView(buttonLL);
    }
    /**
     * Loads each selected unit from the database by chip id, in chip order.
     */
    public ArrayList<ControlUnit> returnContacts() {
        ArrayList<ControlUnit> contactsArrayList = new ArrayList<>();
        Pair<Integer, ControlUnitTypeEnum> idTypePair;
        for (int i = 0; i < flContactsSelected.getChildCount(); i++) {
            idTypePair = (Pair<Integer, ControlUnitTypeEnum>)flContactsSelected.getChildAt(i).getTag();
            if (idTypePair.first.getClass() == Integer.class && idTypePair.second.getClass() == ControlUnitTypeEnum.class)
                contactsArrayList.add(DBBridge.getControlUnitById((int) idTypePair.first));
        }
        return contactsArrayList;
    }
    /**
     * Stores a new plant id for one unit and relabels its chips with the unit's user name; if no
     * unit has the id, such chips get an empty label.
     */
    public void refreshNewId(int controlUnitId, String newId) {
        // Update controlUnitList.
        String controlUnitUserName = "";
        for (ControlUnit tempControlUnit : controlUnitList)
            if (tempControlUnit.getControlUnitId() == controlUnitId) {
                tempControlUnit.setPlantId(newId);
                controlUnitUserName = tempControlUnit.getUserName();
            }

        // Update FlowLayout.
        Pair<Integer, ControlUnitTypeEnum> idTypePair;
        View fLChild;
        for (int i = 0; i < flContactsSelected.getChildCount(); i++) {
            idTypePair = (Pair<Integer, ControlUnitTypeEnum>)flContactsSelected.getChildAt(i).getTag();
            if (idTypePair.first.getClass() == Integer.class && idTypePair.second.getClass() == ControlUnitTypeEnum.class) {
                if (idTypePair.first == controlUnitId) {
                    fLChild = flContactsSelected.getChildAt(i);
                    TextView addedContactNameTV = fLChild.findViewById(R.id.flowLayoutAddedContactName);
                    addedContactNameTV.setText(controlUnitUserName);
                }
            }
        }
        // Read search text.
        String temp = etSearch.getText().toString().toLowerCase();
        // Update contactList.
        controlUnitList = ListGetterLogic.sortControlUnitList(4, 0, ControlUnitTypeEnum.NONE, controlUnitList);
        // Repeats the broad search filter so the rebuilt list still matches the current search
        // text.
        if (!temp.isEmpty()) {
            ArrayList<ControlUnit> controlUnitTmpArrayList = new ArrayList<>();
            for (ControlUnit tempControlUnit : controlUnitList)
                if (tempControlUnit.getPlantId().toLowerCase().contains(temp) || String.format(DateTimeLogic.getLocale(), "%s", tempControlUnit.getMobile()).toLowerCase().contains(temp))
                    controlUnitTmpArrayList.add(tempControlUnit);
            contactList = ListGetterLogic.getContactList(controlUnitTmpArrayList, true);
        } else
            contactList = ListGetterLogic.getContactList(controlUnitList, false);
        // Search to keep consistency of selections.
        for (int i = 0; i < flContactsSelected.getChildCount(); i++) {
            idTypePair = (Pair<Integer, ControlUnitTypeEnum>) flContactsSelected.getChildAt(i).getTag();
            if (idTypePair.first.getClass() == Integer.class && idTypePair.second.getClass() == ControlUnitTypeEnum.class)
                for (Contact cu : contactList)
                    if (cu.getControlUnitId() == idTypePair.first) {
                        cu.setChecked(true);
                        break;
                    }
        }

        // Update Recycler view.
        listAdapterContact = new ContactAdapter(requireActivity(), contactList, this);
        rvControlUnits.setAdapter(listAdapterContact);
    }
    public boolean isAllSelectedUnitsSameType() { return allSelectedUnitsSameType; }
    /**
     * Only unchecks the row if the current adapter holds it; a row hidden by the search is rebuilt
     * unchecked later because its chip is gone.
     */
    public void unCheckContact(int controlUnitId) {
        for (int i = 0; i < listAdapterContact.getItemCount(); i++) {
            Contact contact = listAdapterContact.getItem(i);
            if (contact.getControlUnitId() == controlUnitId) {
                contact.setChecked(false);
                listAdapterContact.notifyItemChanged(i);
                return;
            }
        }
    }
    /**
     * Removes the first chip whose id and type equal the given pair, then resets the type state
     * when no chip is left or recomputes it otherwise; at least one chip must exist, because
     * getChildAt(0) is read first.
     */
    public void removeContactFromBuffer(Pair<Integer, ControlUnitTypeEnum> idTypePair) {
        Integer controlUnitId = null;
        // The first chip's id is noted before removal because that chip sets the reference type.
        Pair<Integer, ControlUnitTypeEnum> tmpPair = (Pair<Integer, ControlUnitTypeEnum>)flContactsSelected.getChildAt(0).getTag();
        if (tmpPair.first.getClass() == Integer.class && tmpPair.second.getClass() == ControlUnitTypeEnum.class)
            controlUnitId = tmpPair.first;

        View fLChild;
        for (int i = 0; i < flContactsSelected.getChildCount(); i++) {
            fLChild = flContactsSelected.getChildAt(i);
            tmpPair = (Pair<Integer, ControlUnitTypeEnum>)fLChild.getTag();
            if (tmpPair.first.getClass() == Integer.class && tmpPair.second.getClass() == ControlUnitTypeEnum.class)
                if (tmpPair.equals(idTypePair)) {
                    flContactsSelected.removeViewAt(i);
                    break;
                }
        }

        if (flContactsSelected.getChildCount() == 0) {
            currentControlUnitType = ControlUnitTypeEnum.NONE;
            allSelectedUnitsSameType = true;
        } else {
            checkControlUnitTypes();
            // Repainting is needed only if the removed chip was the reference: with chips A of
            // type X and B of type Y, removing A makes B the reference and repaints it as good.
            if (controlUnitId != null && controlUnitId.equals(idTypePair.first) && !(caller.equals("SmsManagerImportExport") || caller.equals("EventExport")))
                recolorBackgrounds();
        }
    }
    /**
     * The button's parent is the chip layout carrying the tag; the chip is removed first, then the
     * matching row is unchecked.
     */
    void handleRemoveContactClick(View view) {
        @SuppressWarnings("unchecked")
        Pair<Integer, ControlUnitTypeEnum> idTypePair = (Pair<Integer, ControlUnitTypeEnum>) ((ViewGroup)view.getParent()).getTag();
        if (idTypePair.first.getClass() == Integer.class && idTypePair.second.getClass() == ControlUnitTypeEnum.class) {
            removeContactFromBuffer(new Pair<>(idTypePair.first, idTypePair.second));
            unCheckContact(idTypePair.first);
        }
    }
}
