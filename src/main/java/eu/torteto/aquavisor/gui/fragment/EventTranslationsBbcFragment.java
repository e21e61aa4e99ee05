/*
 * Lists the event translations for the BBC unit type in three RecyclerViews: alarms, command
 * responses and status query descriptions, with one STATUS translation used as the header of the
 * status list. getData loads everything through DBBridge and sorts the event translations by type,
 * and the three setXAdapter methods bind the lists. An item click stores the position and list
 * type and opens an options dialog. The dialog's answer comes back through
 * optionsDialogCommunicator, which either asks for delete confirmation or opens an edit sheet in
 * EventTranslationsTabsActivity. Once confirmed, deleteTranslation removes the stored entry.
 * Positions and types are kept in the saved state so pending dialogs still act on the right item
 * after recreation.
 */
package eu.torteto.aquavisor.gui.fragment;

import android.os.Bundle;
import android.support.v4.media.AdapterHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.enumerators.EventTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.database.entities.EventTranslation;
import eu.torteto.aquavisor.database.entities.StatusQueryDescription;
import eu.torteto.aquavisor.gui.activity.EventTranslationsTabsActivity;
import eu.torteto.aquavisor.gui.support.customAdapter.EventTranslationAdapter;
import eu.torteto.aquavisor.gui.support.customAdapter.StatusQueryDescriptionAdapter;

import java.util.ArrayList;
import java.util.List;

public class EventTranslationsBbcFragment extends BaseFragment {
    // Fields
    private String[] onClickOptions;
    private List<StatusQueryDescription> statusDescriptions;
    private List<EventTranslation> commandResponseTranslationList, alarmTranslationList;
    /**
     * Holds the translation whose type is STATUS and supplies the status header text. If several
     * exist, the loop in getData keeps the last one.
     */
    private EventTranslation statusTranslation = null;
    /**
     * listType and clickedPosition change with every item click. When Remove is chosen they are
     * copied into the ToDelete fields, and the confirmation then acts on those copies rather than
     * on whatever item was clicked last.
     */
    private EventTypeEnum listType = EventTypeEnum.NONE, translationTypeToDelete = EventTypeEnum.NONE;
    /**
     * -1 means no item has been clicked yet.
     */
    private int clickedPosition = -1, translationPositionToDelete;
    // Elements
    private EventTranslationAdapter commandResponseAdapter, alarmAdapter;
    private StatusQueryDescriptionAdapter statusAdapter;
    private TextView tvNoCommandResponses, tvNoStatus, tvNoAlarms, tvStatusHeader;
    private RecyclerView rvStatus, rvCommandResponse, rvAlarm;

    @Override
    public void setViews(@NonNull View v) {
        rvAlarm = v.findViewById(R.id.eventTranslationsBbcAlarmList);
        rvStatus = v.findViewById(R.id.eventTranslationsBbcStatusList);
        rvCommandResponse = v.findViewById(R.id.eventTranslationsBbcCommandResponseList);
        tvNoAlarms = v.findViewById(R.id.eventTranslationsBbcNoAlarms);
        tvNoStatus = v.findViewById(R.id.eventTranslationsBbcNoStatus);
        tvNoCommandResponses = v.findViewById(R.id.eventTranslationsBbcNoCommandResponses);
        tvStatusHeader = v.findViewById(R.id.eventTranslationsBbcStatusHeader);
    }

    /*------------------------------------------------------------------------------------------*/
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_translations_bbc, container, false);
        setViews(view);

        // The order matters: index 0 is Remove and index 1 is Edit, matching the cases in
        // optionsDialogCommunicator.
        onClickOptions = new String[]{getString(R.string.remove), getString(R.string.edit)};
        // Must run before the adapters are built because it creates the lists they receive. It
        // also sets the empty-state texts, so it needs the views that setViews found.
        getData();

        setAlarmAdapter();
        setCommandResponseAdapter();
        setStatusAdapter();

        // Only the selection and pending-delete state is restored; the lists themselves are
        // reloaded from the database on every creation.
        if (savedInstanceState != null) {
            translationPositionToDelete = savedInstanceState.getInt("translationPositionToDelete");
            translationTypeToDelete = (EventTypeEnum) savedInstanceState.getSerializable("translationTypeToDelete");
            clickedPosition = savedInstanceState.getInt("clickedPosition");
            listType = (EventTypeEnum) savedInstanceState.getSerializable("listType");
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("translationPositionToDelete", translationPositionToDelete);
        outState.putSerializable("translationTypeToDelete", translationTypeToDelete);
        outState.putSerializable("listType", listType);
        outState.putInt("clickedPosition", clickedPosition);
    }

    public static void onStatusItemClick(EventTranslationsBbcFragment obj, View v, int pos) {
        obj.handleStatusItemClick(v, pos);
    }

    public static void onAlarmItemClick(EventTranslationsBbcFragment obj, View v, int pos) {
        obj.handleAlarmItemClick(v, pos);
    }

    public static void onCommandResponseItemClick(EventTranslationsBbcFragment obj, View v, int pos) {
        obj.handleCommandResponseItemClick(v, pos);
    }

    private void handleAlarmItemClick(View v, int pos) {
        openOptionsDialog(pos, EventTypeEnum.ALARM);
    }

    private void handleCommandResponseItemClick(View v, int pos) {
        openOptionsDialog(pos, EventTypeEnum.COMMAND_RESPONSE);
    }

    private void handleStatusItemClick(View v, int pos) {
        openOptionsDialog(pos, EventTypeEnum.STATUS);
    }

    /**
     * Records which list and row were clicked so the later dialog answer in
     * optionsDialogCommunicator knows what to remove or edit.
     */
    private void openOptionsDialog(int pos, EventTypeEnum ele) {
        clickedPosition = pos;
        listType = ele;
        DialogsGetterLogic.createOptionsDialog(getChildFragmentManager(), getString(R.string.options), onClickOptions, 1);
    }

    private void setAlarmAdapter() {
        // Each adapter gets its own listener instance bound to this fragment, which ends in one of
        // the static onXItemClick methods.
        alarmAdapter = new EventTranslationAdapter(requireActivity(), alarmTranslationList, new EventTranslationsBbcItemClickListener(this, 0));
        rvAlarm.setAdapter(alarmAdapter);
        rvAlarm.setLayoutManager(new LinearLayoutManager(requireActivity()));
        AdapterHelper.setRecyclerViewTouch(rvAlarm);
        rvAlarm.setNestedScrollingEnabled(false);
        // getItemAnimator can return null, hence the check. Turning off change animations means
        // updated rows are redrawn without a crossfade. The cast assumes the default animator.
        if (rvAlarm.getItemAnimator() != null)
            ((DefaultItemAnimator) rvAlarm.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void setCommandResponseAdapter() {
        commandResponseAdapter = new EventTranslationAdapter(requireActivity(), commandResponseTranslationList, new EventTranslationsBbcItemClickListener(this, 1));
        rvCommandResponse.setAdapter(commandResponseAdapter);
        rvCommandResponse.setLayoutManager(new LinearLayoutManager(requireActivity()));
        AdapterHelper.setRecyclerViewTouch(rvCommandResponse);
        rvCommandResponse.setNestedScrollingEnabled(false);
        if (rvCommandResponse.getItemAnimator() != null)
            ((DefaultItemAnimator) rvCommandResponse.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    private void setStatusAdapter() {
        statusAdapter = new StatusQueryDescriptionAdapter(statusDescriptions, new EventTranslationsBbcItemClickListener(this, 2));
        rvStatus.setAdapter(statusAdapter);
        rvStatus.setLayoutManager(new LinearLayoutManager(requireActivity()));
        AdapterHelper.setRecyclerViewTouch(rvStatus);
        rvStatus.setNestedScrollingEnabled(false);
        if (rvStatus.getItemAnimator() != null)
            ((DefaultItemAnimator) rvStatus.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Each list shows its empty-state text when it has no entries. The status header is cleared
     * and hidden when there are no descriptions. Otherwise it shows " - " plus the header
     * translation, and only when statusTranslation exists; without one it keeps its previous text.
     */
    private void setNoTranslationTexts() {
        if (commandResponseTranslationList.isEmpty()) tvNoCommandResponses.setVisibility(View.VISIBLE);
        else tvNoCommandResponses.setVisibility(View.GONE);

        if (alarmTranslationList.isEmpty()) tvNoAlarms.setVisibility(View.VISIBLE);
        else tvNoAlarms.setVisibility(View.GONE);

        if (statusDescriptions.isEmpty()) {
            tvNoStatus.setVisibility(View.VISIBLE);
            tvStatusHeader.setText(null);
            tvStatusHeader.setVisibility(View.GONE);
        } else {
            tvNoStatus.setVisibility(View.GONE);
            tvStatusHeader.setVisibility(View.VISIBLE);
            if (statusTranslation != null) {
                String header = " - " + statusTranslation.getRealTranslation(requireActivity());
                tvStatusHeader.setText(header);
            }
        }
    }

    /**
     * Option 0 copies the clicked item for deletion and asks for confirmation. Option 1 opens an
     * edit sheet: STATUS passes the clicked description plus the header translation, ALARM passes
     * the alarm entry, and every other listType, including NONE, falls through to the command
     * response list. Other option values do nothing.
     */
    public void optionsDialogCommunicator(int option) {
        switch (option) {
            // Remove
            case 0:
                // Set translationPositionToDelete and show YesNoDialog
                translationPositionToDelete = clickedPosition;
                translationTypeToDelete = listType;
                DialogsGetterLogic.createYesNoDialog(getChildFragmentManager(), getString(R.string.information),
                        getString(R.string.translation_delete_confirmation),
                        0, 1);
                break;
            // Edit
            case 1:
                // Open class-specific dialog
                if (listType == EventTypeEnum.STATUS)
                    ((EventTranslationsTabsActivity) requireActivity()).openStatusDescriptionEditBottomSheet(statusDescriptions.get(clickedPosition), statusTranslation);
                else if (listType == EventTypeEnum.ALARM)
                    ((EventTranslationsTabsActivity) requireActivity()).openEventTranslationEditBottomSheet(alarmTranslationList.get(clickedPosition));
                else
                    ((EventTranslationsTabsActivity) requireActivity()).openEventTranslationEditBottomSheet(commandResponseTranslationList.get(clickedPosition));
                break;
        }
    }

    public void deleteTranslation() {
        // Delete from DB, RecyclerView, translation lists and check if emptyStates must be shown
        if (translationTypeToDelete == EventTypeEnum.ALARM) {
            // The id is read from the list before removeAt so the stored position still refers to
            // the entry being deleted.
            DBBridge.delEventTranslation(alarmTranslationList.get(translationPositionToDelete).getEventTranslationId());
            alarmAdapter.removeAt(translationPositionToDelete);
        } else if (translationTypeToDelete == EventTypeEnum.STATUS) {
            DBBridge.delStatusQueryDescription(statusDescriptions.get(translationPositionToDelete).getStatusQueryDescriptionId());
            statusAdapter.removeAt(translationPositionToDelete);

            // Delete header translation if list is now empty
            if (statusAdapter.getItemCount() == 0 && statusTranslation != null) {
                // Once the last status description is gone, the header translation is deleted from
                // the database as well and the field is cleared.
                DBBridge.delEventTranslation(statusTranslation.getEventTranslationId());
                statusTranslation = null;
            }

            // Clear activity translation
            if (requireActivity().getClass() == EventTranslationsTabsActivity.class)
                ((EventTranslationsTabsActivity) requireActivity()).clearStatusTranslation(ControlUnitTypeEnum.BBC);
        } else if (translationTypeToDelete == EventTypeEnum.COMMAND_RESPONSE) {
            DBBridge.delEventTranslation(commandResponseTranslationList.get(translationPositionToDelete).getEventTranslationId());
            commandResponseAdapter.removeAt(translationPositionToDelete);
        }

        // If necessary, init empty states
        setNoTranslationTexts();
    }

    /**
     * This method handles refresh of translation list
     *
     * @param ete Event type to update (command response, alarm or status)
     */
    public void refreshEventType(EventTypeEnum ete) {
        // Rebuilds the adapter over the list objects already held by the fragment; nothing is
        // reloaded from the database. Any other type, such as NONE, does nothing.
        if (ete == EventTypeEnum.COMMAND_RESPONSE) setCommandResponseAdapter();
        else if (ete == EventTypeEnum.STATUS) setStatusAdapter();
        else if (ete == EventTypeEnum.ALARM) {
            setAlarmAdapter();
        }
    }

    /**
     * Builds fresh alarm and command response lists on each call. statusTranslation is only
     * assigned when a STATUS entry is found, so it is not cleared here.
     */
    public void getData() {
        List<EventTranslation> all = DBBridge.getAllEventTranslationByUnitType(ControlUnitTypeEnum.BBC);
        statusDescriptions = DBBridge.getAllStatusQueryDescriptionByUnitType(ControlUnitTypeEnum.BBC);

        // Sort translation into correct arrays
        commandResponseTranslationList = new ArrayList<>();
        alarmTranslationList = new ArrayList<>();
        // Translations with any other event type are skipped.
        for (EventTranslation et : all) {
            if (et.getEventType() == EventTypeEnum.ALARM) alarmTranslationList.add(et);
            else if (et.getEventType() == EventTypeEnum.COMMAND_RESPONSE) commandResponseTranslationList.add(et);
            else if (et.getEventType() == EventTypeEnum.STATUS) statusTranslation = et;
        }

        // Runs after the lists are filled so each empty-state text matches its list.
        setNoTranslationTexts();
    }
}
