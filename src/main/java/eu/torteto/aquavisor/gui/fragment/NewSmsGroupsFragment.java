/*
 * Lists the contact groups passed in the "groupList" argument by name and size, showing an empty
 * message when there are none. Tapping a row passes the matching ContactGroup to the hosting
 * NewSmsTabsActivity through openGroupContacts.
 */
package eu.torteto.aquavisor.gui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.database.entities.ContactGroup;
import eu.torteto.aquavisor.gui.activity.NewSmsTabsActivity;
import eu.torteto.aquavisor.gui.support.customAdapter.Group;
import eu.torteto.aquavisor.gui.support.customAdapter.GroupAdapter;

import java.util.ArrayList;

public class NewSmsGroupsFragment extends BaseFragment {
    private ArrayList<ContactGroup> contactGroupList;
    private TextView tvNoGroups;

    @Override
    public void setViews(@NonNull View view) {
        tvNoGroups = view.findViewById(R.id.newSmsGroupNoGroups);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_sms_groups, container, false);
        // Without arguments the bare layout is returned and no list is set up.
        if (getArguments() == null)
            return view;
        setViews(view);

        RecyclerView groups = view.findViewById(R.id.newSmsGroupList);
        groups.setHasFixedSize(true);
        groups.setLayoutManager(new LinearLayoutManager(requireActivity()));
        groups.setItemAnimator(new DefaultItemAnimator());
        ArrayList<Group> groupArrayList = new ArrayList<>();
        contactGroupList = getArguments().getParcelableArrayList("groupList");
        // A missing list leaves groupArrayList empty, so the empty message shows.
        if (contactGroupList != null)
            for (ContactGroup tempContactGroup : contactGroupList)
                groupArrayList.add(new Group(tempContactGroup.getName(), tempContactGroup.getSize()));

        tvNoGroups.setVisibility(!groupArrayList.isEmpty() ? View.GONE : View.VISIBLE);

        GroupAdapter ga = new GroupAdapter(groupArrayList, this::handleGroupClick);
        groups.setAdapter(ga);

        return view;
    }

    /**
     * pos indexes contactGroupList directly, because groupArrayList was built one row per group in
     * the same order; the host must be a NewSmsTabsActivity.
     */
    private void handleGroupClick(View v, int pos) {
        ((NewSmsTabsActivity) requireActivity()).openGroupContacts(contactGroupList.get(pos));
    }
}
