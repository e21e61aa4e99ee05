/*
 * Auto-complete text field with vertically centered content and padding taken from one 16 dp
 * value; each constructor sets these after super, so they override XML attributes.
 */
package eu.torteto.aquavisor.gui.support.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

public class CustomEditTextAutoCompleteNoBg extends AppCompatAutoCompleteTextView {

	public CustomEditTextAutoCompleteNoBg(Context context) {
		super(context);
		init(context);
	}

	public CustomEditTextAutoCompleteNoBg(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomEditTextAutoCompleteNoBg(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {

		// Content / Placeholder Alignment
		this.setGravity(Gravity.CENTER_VERTICAL);

		// Padding
		int paddingInPx = SmallLogic.convertDpToPixelsRoundedUp(16, context);
		// Top and bottom get the full value and left and right get half; integer division floors
		// odd results, so 43 px gives 21 px per side.
		this.setPadding(paddingInPx / 2, paddingInPx, paddingInPx / 2, paddingInPx);
	}
}
