package eu.torteto.aquavisor.gui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.gui.fragment.CommandsFragmentPagerAdapter;

/**
 * Commands module activity with tabs
 *
 */

public class CommandsTabsActivity extends BaseDrawerActivity {

    //Activity based supporting objects
    private CommandsTabsViewModel viewModel;
    private CommandsFragmentPagerAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawer_layout);
        inflatePageContent(R.layout.content_commands);
        setViews();
        setTitle(getString(R.string.commands));
        // The ViewModel outlives recreation, so the last selected tab is restored to the adapter
        // before the adapter is attached.
        viewModel = new ViewModelProvider(this).get(CommandsTabsViewModel.class);
        initViewPager();
    }

    /**
     * Initialize the view pager object together with its tab layout
     */
    private void initViewPager() {
        //OnPageChange listener
        ViewPager2.OnPageChangeCallback onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The adapter and the ViewModel are both updated, so the pages and any later
                // recreation agree on the current tab.
                adapter.setPosition(position);
                viewModel.setPosition(position);
            }
        };

        //Get the views
        ViewPager2 viewPager = findViewById(R.id.commandsViewPager);

        //Set the adapter
        adapter = new CommandsFragmentPagerAdapter(this, this);
        adapter.setPosition(viewModel.getPosition());
        viewPager.setAdapter(adapter);
        // Keeping two pages off screen on each side avoids rebuilding neighbouring fragments while
        // the user swipes between tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.registerOnPageChangeCallback(onPageChangeCallback);

        TabLayout tabLayout = findViewById(R.id.commandsSlidingTabs);
        new TabLayoutMediator(tabLayout, viewPager, new BaseActivityCallbackDispatcher(this, 2)).attach();
    }

    /**
     * Method to set the specific tab title
     * @param activity The activity owning the tabs
     * @param tab The selected tab
     * @param position The position on which the tab has to appear
     */
    public static void setTabTitle(@NonNull CommandsTabsActivity activity, @NonNull TabLayout.Tab tab, int position) {
        // The adapter is set in initViewPager. This must only be called after onCreate has run it.
        tab.setText(activity.adapter.getPageTitle(position));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
