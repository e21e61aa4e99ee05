/*
 * Auto-complete text field that centers its text and hint vertically and pads all four sides
 * equally with 9 dp converted to pixels.
 */
package eu.torteto.aquavisor.gui.support.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

public class CustomEditTextAutoComplete extends AppCompatAutoCompleteTextView {

	public CustomEditTextAutoComplete(Context context) {
		super(context);
		// Each constructor runs init after super, so its gravity and padding override any that XML
		// attributes or styles set.
		init(context);
	}

	public CustomEditTextAutoComplete(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomEditTextAutoComplete(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {

		// Content / Placeholder Alignment
		this.setGravity(Gravity.CENTER_VERTICAL);

		// Padding
		int paddingInPx = SmallLogic.convertDpToPixelsRoundedUp(9, context);
		this.setPadding(paddingInPx, paddingInPx, paddingInPx, paddingInPx);
	}
}
