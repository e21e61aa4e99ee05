/*
 * Lists the SQSP alarm translations from DBBridge and lets the user open an edit bottom sheet for
 * one of them. setupList loads the alarms, binds a new adapter whose row clicks reach
 * onAlarmItemClick, and sets the empty-state text. A click stores the row position and opens an
 * options dialog whose only entry is Edit; optionsDialogCommunicator then hands that stored row to
 * EventTranslationsTabsActivity. clickedPosition goes into the instance state so the dialog's
 * answer still finds its row after recreation.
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
import eu.torteto.aquavisor.gui.activity.EventTranslationsTabsActivity;
import eu.torteto.aquavisor.gui.support.customAdapter.EventTranslationAdapter;

import java.util.List;

/**
 * SQSP alarm translations. Their codes are fixed by the unit, so a translation can only be edited,
 * never removed.
 */
public class EventTranslationsSqspFragment extends BaseFragment {
    // Fields
    private String[] onClickOptions;
    private List<EventTranslation> alarmTranslationList;
    /**
     * -1 until a row is clicked; optionsDialogCommunicator indexes alarmTranslationList with it.
     */
    private int clickedPosition = -1;
    // Elements
    private TextView tvNoAlarms;
    private RecyclerView rvAlarm;

    @Override
    public void setViews(@NonNull View v) {
        rvAlarm = v.findViewById(R.id.eventTranslationsSqspAlarmList);
        tvNoAlarms = v.findViewById(R.id.eventTranslationsSqspNoAlarms);
    }

    /*------------------------------------------------------------------------------------------*/
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_translations_sqsp, container, false);
        // Views are bound first because setupList writes to rvAlarm and tvNoAlarms.
        setViews(view);

        // A single entry, so the dialog can only report option 0.
        onClickOptions = new String[]{getString(R.string.edit)};
        setupList();

        if (savedInstanceState != null) {
            clickedPosition = savedInstanceState.getInt("clickedPosition");
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("clickedPosition", clickedPosition);
    }

    private void onAlarmItemClick(View v, int pos) {
        clickedPosition = pos;
        // The position is stored before the dialog opens because its answer carries only the
        // option index.
        DialogsGetterLogic.createOptionsDialog(getChildFragmentManager(), getString(R.string.options), onClickOptions, 3);
    }

    /**
     * Reloads the alarm translations from the database and rebuilds the list.
     */
    public void setupList() {
        // Each call queries DBBridge again and replaces the adapter and layout manager, so the
        // method also serves as a full refresh.
        alarmTranslationList = DBBridge.getAllEventTranslationByTypes(ControlUnitTypeEnum.SQSP, EventTypeEnum.ALARM);
        EventTranslationAdapter alarmAdapter = new EventTranslationAdapter(requireActivity(), alarmTranslationList, this::onAlarmItemClick);
        rvAlarm.setAdapter(alarmAdapter);
        rvAlarm.setLayoutManager(new LinearLayoutManager(requireActivity()));
        AdapterHelper.setRecyclerViewTouch(rvAlarm);
        rvAlarm.setNestedScrollingEnabled(false);
        if (rvAlarm.getItemAnimator() != null)
            ((DefaultItemAnimator) rvAlarm.getItemAnimator()).setSupportsChangeAnimations(false);

        tvNoAlarms.setVisibility(alarmTranslationList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void optionsDialogCommunicator(int option) {
        // Edit is the only option
        if (option == 0)
            ((EventTranslationsTabsActivity) requireActivity()).openEventTranslationEditBottomSheet(alarmTranslationList.get(clickedPosition));
    }
}
