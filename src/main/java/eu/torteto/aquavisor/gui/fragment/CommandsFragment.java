/*
 * Lists the stored commands for one control unit type, taken from the "controlUnitType" argument,
 * in a vertical RecyclerView backed by CommandAdapter and filled from DBBridge. The fragment is
 * its own item click listener, so tapping a row opens a one-button dialog built from that
 * command's meaning and keyword string resources.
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
import eu.torteto.aquavisor.database.entities.Command;
import eu.torteto.aquavisor.gui.support.customAdapter.CommandAdapter;

import java.util.List;

public class CommandsFragment extends BaseFragment implements CommandAdapter.OnItemClickListener {

    /**
     * Null when the argument is missing; in that case no adapter is attached and the list stays
     * empty.
     */
    private ControlUnitTypeEnum controlUnitType;

    /**
     * Kept so onItemClick can map a clicked position back to its Command.
     */
    private CommandAdapter listAdapterCommand;

    private RecyclerView rvCommands;

    /**
     * Must run after setViews has bound rvCommands; it queries the database once per view
     * creation.
     */
    private void setupCommandList(){
        List<Command> itemsCommands = DBBridge.getCommandByControlUnitType(this.controlUnitType);
        this.listAdapterCommand = new CommandAdapter(requireActivity(), itemsCommands, this);
        this.rvCommands.setAdapter(this.listAdapterCommand);
        this.rvCommands.setLayoutManager(new LinearLayoutManager(requireActivity()));
        AdapterHelper.setRecyclerViewTouch(this.rvCommands);
        this.rvCommands.addItemDecoration(new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL));
        // The animator may be absent; when present, change animations are turned off so updated
        // rows are redrawn without a cross-fade.
        if (this.rvCommands.getItemAnimator() != null) {
            ((DefaultItemAnimator) this.rvCommands.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        this.rvCommands.setHasFixedSize(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_commands, container, false);
        // Binds rvCommands before setupCommandList uses it.
        setViews(rootView);
        if (getArguments() != null) {
            this.controlUnitType = (ControlUnitTypeEnum) getArguments().getSerializable("controlUnitType");

            if(this.controlUnitType != null) {
                setupCommandList();
            }
        }
        return rootView;
    }

    @Override
    public void onItemClick(View view, int position) {
        // getMeaning and getKeyWord return string resource ids, which getString resolves; both
        // calls use the same position to index the adapter's list.
        DialogsGetterLogic.createOneButtonDialog(getChildFragmentManager(),
                getString(this.listAdapterCommand.getItem(position).getMeaning()),
                getString(this.listAdapterCommand.getItem(position).getKeyWord()));
    }

    @Override
    public void setViews(@NonNull View rootView) {
        this.rvCommands = (RecyclerView) rootView.findViewById(R.id.commandList);
    }
}
