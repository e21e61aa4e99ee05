/*
 * Auto-complete adapter for choosing a control unit: rows show the unit's user name, mobile number
 * and either its bitmap or a letter icon. Counting, item lookup and row binding all read
 * filteredControlUnits rather than the list given to the ArrayAdapter constructor, and getFilter
 * hands this adapter and the full list to a ControlUnitFilter, so the dropdown shows whatever ends
 * up in filteredControlUnits. Rows are recycled through a holder stored in the view tag.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ControlUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AutoCompleteControlUnitAdapter extends ArrayAdapter<AutoCompleteControlUnit> {
    private final Context context;
    private final LayoutInflater inflater;
    private final List<AutoCompleteControlUnit> controlUnits;
    /**
     * Raw list that starts empty, so getCount is 0 until entries are added; every element must be
     * an AutoCompleteControlUnit, since getItem, getFilterItem and getView cast to that type.
     */
    public final ArrayList filteredControlUnits = new ArrayList();

    public AutoCompleteControlUnitAdapter(
            Context context,
            List<AutoCompleteControlUnit> controlUnits) {
        // The full list goes to the superclass too, but the overridden getCount and getItem do not
        // use it.
        super(context, 0, controlUnits);
        this.controlUnits = controlUnits;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return filteredControlUnits.size();
    }

    @Override
    public AutoCompleteControlUnit getItem(int position) {
        return (AutoCompleteControlUnit) filteredControlUnits.get(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // A new filter is created on each call, each bound to this adapter and the full list.
        return new ControlUnitFilter(this, controlUnits);
    }

    public AutoCompleteControlUnit getFilterItem(int position) {
        return (AutoCompleteControlUnit) filteredControlUnits.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View view, @NonNull ViewGroup parent) {
        View rowView = view;
        TextView tvContactNumber, tvContactName;
        ImageView ivIcon;
        // The position indexes the filtered list, matching getCount.
        ControlUnit controlUnit = ((AutoCompleteControlUnit) filteredControlUnits.get(position)).controlUnit();
        Bitmap image = ((AutoCompleteControlUnit) filteredControlUnits.get(position)).image();

        // A fresh row gets its views looked up once and stored in a holder in the tag; a recycled
        // row reuses that holder, which relies on every row passed back having been created here.
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.template_new_sms_auto_complete_contact_row, null);
            tvContactName = rowView.findViewById(R.id.autoCompleteContactsRowName);
            tvContactNumber = rowView.findViewById(R.id.autoCompleteContactsRowNumber);
            ivIcon = rowView.findViewById(R.id.autoCompleteContactsRowIcon);
            rowView.setTag(new AutoCompleteControlUnitViewHolder(tvContactName, tvContactNumber, ivIcon));
        } else {
            AutoCompleteControlUnitViewHolder p = (AutoCompleteControlUnitViewHolder) rowView.getTag();
            tvContactName = p.tvName();
            tvContactNumber = p.tvNumber();
            ivIcon = p.ivIcon();
        }

        tvContactName.setText(controlUnit.getUserName());
        tvContactNumber.setText(controlUnit.getMobile());

        // Prüfe, ob die Steuerung einer Anlage zugewiesen ist. Falls nicht, gib der Iconkomponente den Wert # mit
        char userNamePrefix = controlUnit.getPlantId().isEmpty() ? '#' : controlUnit.getPlantId().charAt(0);

        // Without a bitmap the icon shows the first character of the plant id, or # for a unit
        // with no plant, e.g. plant id "A12" gives A.
        if(image != null) { // Icon anzeigen, wenn bekannt.
            ivIcon.setImageBitmap(image);
        } else { // Ansonst das Default-Icon verwenden.
            ivIcon.setImageDrawable(SmallLogic.getIconDrawable(context, Character.toString(userNamePrefix)));
        }

        return rowView;
    }

    public static final class AutoCompleteControlUnitViewHolder {
        private final TextView tvName;
        private final TextView tvNumber;
        private final ImageView ivIcon;

        public AutoCompleteControlUnitViewHolder(TextView tvName, TextView tvNumber, ImageView ivIcon) {
            this.tvName = tvName;
            this.tvNumber = tvNumber;
            this.ivIcon = ivIcon;
        }

        public TextView tvName() {
            return tvName;
        }

        public TextView tvNumber() {
            return tvNumber;
        }

        public ImageView ivIcon() {
            return ivIcon;
        }

        /**
         * Compares the three view references with Objects.equals, field by field.
         */
        @Override
        public final boolean equals(Object o) {
            if (!(o instanceof AutoCompleteControlUnitViewHolder)) {
                return false;
            }
            AutoCompleteControlUnitViewHolder other = (AutoCompleteControlUnitViewHolder) o;
            return Objects.equals(tvName, other.tvName)
                    && Objects.equals(tvNumber, other.tvNumber)
                    && Objects.equals(ivIcon, other.ivIcon);
        }

        @Override
        public final int hashCode() {
            // Hash folds the three fields in the same order with multiplier 31, a null field
            // counting as 0.
            return (Objects.hashCode(tvName) * 31 + Objects.hashCode(tvNumber)) * 31 + Objects.hashCode(ivIcon);
        }

        @Override
        public final String toString() {
            return AutoCompleteControlUnitViewHolder.class.getSimpleName()
                    + "[tvName=" + tvName + ", tvNumber=" + tvNumber + ", ivIcon=" + ivIcon + "]";
        }
    }

}
