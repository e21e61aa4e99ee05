package eu.torteto.aquavisor.gui.support.customAdapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter for the control unit autocomplete. performFiltering runs off the UI thread, while
 * publishResults runs on it.
 */
class ControlUnitFilter extends android.widget.Filter {
    private final List< AutoCompleteControlUnit > originalList;
    private final AutoCompleteControlUnitAdapter  adapter;

    public ControlUnitFilter( AutoCompleteControlUnitAdapter adapter, List originalList ) {
        super();
        this.adapter      = adapter;
        this.originalList = originalList;
    }

    @Override
    public final Filter.FilterResults performFiltering( CharSequence prefix ) {
        // Each filter run builds its own list and hands it out as results.values, so a new run does
        // not touch a list that publishResults may still be copying.
        final List< AutoCompleteControlUnit > filteredList = new ArrayList<>();
        final Filter.FilterResults results = new Filter.FilterResults();

        // CharSequence.isEmpty() is a default method only from API 35, so length() is used.
        if( ( prefix != null ) && ( prefix.length() > 0 ) ) {
            // Compare lower case strings
            final String filterPattern = prefix.toString().toLowerCase().trim();

            for( final AutoCompleteControlUnit bika : originalList ) {
                // A case-insensitive substring match on plant id or mobile, with the pattern
                // trimmed. For example, "  AB " matches plant id "xabc". Both getters must be
                // non-null.
                if( bika.controlUnit().getPlantId().toLowerCase().contains( filterPattern ) || bika.controlUnit().getMobile().toLowerCase().contains( filterPattern ) ) {
                    filteredList.add( bika );
                }
            }
        }
        else {
            // An empty or null prefix shows every unit.
            filteredList.addAll( originalList );
        }

        results.values = filteredList;
        results.count  = filteredList.size();

        return results;
    }

    @Override
    public final void publishResults( CharSequence constraint, Filter.FilterResults results ) {
        // The adapter list is cleared first, so an empty result leaves the dropdown empty.
        // notifyDataSetChanged is not called in that case.
        adapter.filteredControlUnits.clear();

        if( ( results != null ) && ( results.count > 0 ) ) {
            // Results are accepted only if the values are the same list class as the original
            // list. Otherwise nothing is copied.
            if( results.values.getClass() == originalList.getClass() ) {

                for( final Object object : (List<?>) results.values ) {

                    if( object instanceof AutoCompleteControlUnit ) {
                        adapter.filteredControlUnits.add( (AutoCompleteControlUnit) object );
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

}
