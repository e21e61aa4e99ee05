/*
 * Opens the manual-type picker when its field is tapped in the manuals Activity. setContent
 * registers this listener on that single field.
 */
package eu.torteto.aquavisor.business.setContent;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

import java.util.ArrayList;

public class ManualsSetContent extends AbstractSetContent implements View.OnTouchListener {

    public ManualsSetContent(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(View view, @NonNull MotionEvent motionEvent) {
        // A 10 dp margin, converted to pixels, widens the icon hit zone to the left. For example,
        // a right edge of 600, a 48 px icon and a 27 px margin give a zone of x >= 525.
        int end = SmallLogic.convertDpToPixelsRoundedUp(10.0F, context);

        EditText editText = (EditText) view;

        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Only a release on the type field opens the picker. The method always returns false,
            // so the EditText keeps its normal handling.
            if (editText.getId() == R.id.manualsManualTypePicker) {
                showManualTypePicker(editText);
            }
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            view.performClick();

            if (motionEvent.getRawX() >= ((editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width()) - end)) {
                editText.clearFocus();
                editText.requestFocus();
            }
        }

        return false;
    }

    public void setContent() {
        ArrayList<Integer> integers = new ArrayList<>();
        integers.add(R.id.manualsManualTypePicker);

        for (Integer integer : integers) {
            // There is no null check, so the Activity must contain this field.
            EditText editText = ((Activity) context).findViewById(integer);
            editText.setOnTouchListener(this);
        }
    }
}
