/*
 * Shows the outputs assignments stored for one control unit type in a RecyclerView. The type comes
 * from the serializable "controlUnitType" argument. A tap toggles a row's detail mode, so after
 * any tap at most one row is expanded. A long tap records the row's index and opens an options
 * dialog whose entries depend on that row. The chosen index comes back through
 * optionsDialogCommunicator, which opens the editor, asks for delete confirmation, or moves the
 * default flag. deleteOutputsAssignment then removes the row stored in positionToDelete, and both
 * index fields survive recreation through the saved state bundle.
 */
package eu.torteto.aquavisor.gui.fragment;

import android.os.Bundle;
import android.support.v4.media.AdapterHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.DialogsGetterLogic;
import eu.torteto.aquavisor.business.supportingMethods.ListGetterLogic;
import eu.torteto.aquavisor.gui.activity.OutputsAssignmentTabsActivity;
import eu.torteto.aquavisor.gui.support.customAdapter.OutputsAssignmentAdapter;
import eu.torteto.aquavisor.gui.support.customAdapter.OutputsAssignmentRow;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class OutputsAssignmentFragment extends BaseFragment implements OutputsAssignmentAdapter.OnItemClickListener, OutputsAssignmentAdapter.OnItemLongClickListener
{
	private RecyclerView rvOutputsAssignmentList;

	private OutputsAssignmentAdapter listAdapterOutputsAssignment;

	/**
	 * Adapter index of the row last long-clicked, read later by optionsDialogCommunicator when the
	 * dialog answers.
	 */
	private int longClickedPosition = 0;
	/**
	 * Set only when Delete is chosen and reset to -1 after a deletion, so a long click on another
	 * row while confirmation is pending doesn't change the target.
	 */
	private int positionToDelete = 0;

	private ControlUnitTypeEnum controlUnitType;

	//Dialogs options
	private List<String> dialogOutputsOptions;


	private void cancelActiveDetailMode()
	{
		// Clears detail mode on every row and redraws the whole range, so only a row set
		// afterwards in onItemClick stays expanded.
		for(int iCount = 0; iCount < listAdapterOutputsAssignment.getItemCount(); iCount++)
		{
			listAdapterOutputsAssignment.getItem(iCount).setInDetailMode(false);
		}
		listAdapterOutputsAssignment.notifyItemRangeChanged(0, listAdapterOutputsAssignment.getItemCount());
	}

	//region Options Dialog
	private int getCurrentFragmentPosition()
	{
		return ((OutputsAssignmentTabsActivity) requireActivity()).getCurrentFragmentPos();
	}
	//endregion

	//region Methods for outside interaction/debug
	private void initLongCLickMenuOptions(@NotNull OutputsAssignmentRow outputsAssignmentRow)
	{
		// The list is rebuilt on each long click, and each entry's index is the option number
		// optionsDialogCommunicator receives: 0 edit, 1 delete, 2 set as default. For a default
		// assignment only Edit is added, so only option 0 is offered.
		dialogOutputsOptions.clear();
		dialogOutputsOptions.add(getString(R.string.edit));
		if(!outputsAssignmentRow.getOutputsAssignment().isTypeDefault())
		{
			//Not default
			dialogOutputsOptions.add(getString(R.string.delete));
			dialogOutputsOptions.add(getString(R.string.set_as_default));
		}
	}

	/**
	 * On instance state recreation such as in case of fragment re-creation
	 * <br>restores <i>longClickedPosition</i> and <i>positionToDelete</i>
	 *
	 * @param savedInstanceState data from onSaveInstanceState
	 */
	@SuppressWarnings("JavadocDeclaration")
	private void onCustomRestoreInstanceState(@NonNull final Bundle savedInstanceState)
	{
		// getInt yields 0 for a missing key, so an absent entry falls back to the first row.
		longClickedPosition = savedInstanceState.getInt("longClickedPosition");
		positionToDelete = savedInstanceState.getInt("positionToDelete");
	}

	/**
	 * updates data in list and removes outputs assignment in database using {@link OutputsAssignmentFragment#positionToDelete} field
	 */
	public void deleteOutputsAssignment()
	{
		// The database row is removed first, while the adapter item at positionToDelete still
		// exists to supply its id; only then is the item dropped from the adapter.
		DBBridge.delOutputsAssignment(listAdapterOutputsAssignment.getItem(positionToDelete).getOutputsAssignment().getOutputsAssignmentId());
		listAdapterOutputsAssignment.deleteItem(positionToDelete);
		positionToDelete = -1;
	}
	//endregion

	//region Overridden methods
	@Override
	public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		View layout = inflater.inflate(R.layout.fragment_outputs_assignment, container, false);
		setViews(layout);

		if(getArguments() != null)
		{
			// The list and the dialog options are set up only when a type is present, because
			// setupList queries assignments by it and option 2 looks up that type's current
			// default.
			controlUnitType = (ControlUnitTypeEnum) getArguments().getSerializable("controlUnitType");
			if(controlUnitType != null)
			{
				setupList();
				dialogOutputsOptions = new ArrayList<>();

				//Recreating state
				if(savedInstanceState != null)
					onCustomRestoreInstanceState(savedInstanceState);
			}
		}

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
		super.onSaveInstanceState(outState);
		outState.putInt("longClickedPosition", longClickedPosition);
		outState.putInt("positionToDelete", positionToDelete);
	}

	@Override
	public void onItemClick(View view, int position)
	{
		OutputsAssignmentRow itemClickedRow = listAdapterOutputsAssignment.getItem(position);

		// The state is read before cancelActiveDetailMode clears it. A tap on the expanded row
		// therefore collapses it, and a tap on a collapsed row expands it alone.
		boolean currentState = itemClickedRow.isInDetailMode();

		//Remove active detail mode
		cancelActiveDetailMode();

		//Set detail mode
		if(!currentState)
			itemClickedRow.setInDetailMode(true);

		listAdapterOutputsAssignment.notifyItemChanged(position);
	}

	@Override
	public void onItemLongClick(View view, int position)
	{
		// getString below needs an attached context, so the long click is ignored while the
		// fragment is detached.
		if(getContext() == null)
			return;

		OutputsAssignmentRow longClickedEntity = listAdapterOutputsAssignment.getItem(position);
		longClickedPosition = position;

		//Init items for dialog
		initLongCLickMenuOptions(longClickedEntity);

		DialogsGetterLogic.createOptionsDialog(getChildFragmentManager(), getString(R.string.options), dialogOutputsOptions.toArray(new String[0]), getCurrentFragmentPosition());
	}
	//endregion

	//region Setup
	@Override
	public void setViews(@NonNull View view)
	{
		rvOutputsAssignmentList = view.findViewById(R.id.outputsAssignmentList);
	}

	public void setupList()
	{
		// Rows are reloaded from the database, and the adapter is replaced on every call, which is
		// how option 2 shows the new default.
		List<OutputsAssignmentRow> outputsAssignmentRows = ListGetterLogic.getOutputsAssignmentRows(DBBridge.getAllOutputsAssignmentByControlUnitType(controlUnitType));

		listAdapterOutputsAssignment = new OutputsAssignmentAdapter(requireActivity(), outputsAssignmentRows, this, this);
		rvOutputsAssignmentList.setAdapter(listAdapterOutputsAssignment);

		rvOutputsAssignmentList.setLayoutManager(new LinearLayoutManager(requireActivity()));
		rvOutputsAssignmentList.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));

		//disable change animations of the item animator
		if(rvOutputsAssignmentList.getItemAnimator() != null)
			((DefaultItemAnimator) rvOutputsAssignmentList.getItemAnimator()).setSupportsChangeAnimations(false);

		AdapterHelper.setRecyclerViewTouch(rvOutputsAssignmentList);

		rvOutputsAssignmentList.setHasFixedSize(true);
	}
	//endregion

	//region Dialogs communicators
	public void optionsDialogCommunicator(int option)
	{
		switch(option)
		{
			case 0:
				//Edit
				((OutputsAssignmentTabsActivity) requireActivity()).openEditBottomSheet(listAdapterOutputsAssignment.getItem(longClickedPosition).getOutputsAssignment());
				break;
			case 1:
				//Delete
				positionToDelete = longClickedPosition;
				// Nothing is deleted here; the dialog only asks for confirmation, and the removal
				// happens in deleteOutputsAssignment using positionToDelete.
				DialogsGetterLogic.createYesNoDialog(getChildFragmentManager(), getString(R.string.information), getString(R.string.outputs_assignment_delete_confirmation), -1, getCurrentFragmentPosition());
				break;
			// The old default of this type is cleared before the chosen assignment is marked, so
			// the type keeps a single default, and setupList then redraws from the stored state.
			case 2:
				//Set as default

				//Remove old default
				DBBridge.updateOutputsAssignmentDefaultState(false, DBBridge.getDefaultOutputsAssignmentByType(controlUnitType).getOutputsAssignmentId());

				//Set new default
				DBBridge.updateOutputsAssignmentDefaultState(true, listAdapterOutputsAssignment.getItem(longClickedPosition).getOutputsAssignment().getOutputsAssignmentId());

				setupList();
				break;
			default:
				break;
		}
	}
	//endregion
}
