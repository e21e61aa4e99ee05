/*
 * Message field that cannot take focus or long clicks, with the edit_text_bg background, a clear
 * icon at its end, vertically centered content and 9 dp padding on all sides. Each constructor
 * calls init after super, so these settings win over XML attributes.
 */
package eu.torteto.aquavisor.gui.support.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

public class CustomEditTextNewMessage extends AppCompatEditText {

	public CustomEditTextNewMessage(Context context) {
		super(context);
		init(context);
	}

	public CustomEditTextNewMessage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomEditTextNewMessage(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {

		// Keine Tastatur-externe Manipulation sinnvoll
		this.setLongClickable(false);
		// Without focus the field gets no cursor or keyboard, so its text changes only through
		// code; with long click off, no selection menu appears.
		this.setFocusable(false);

		// Bedienungselemente
		this.setBackground(ContextCompat.getDrawable(context, R.drawable.edit_text_bg));
		this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear_gray_24dp, 0);

		// Content / Placeholder Alignment
		this.setGravity(Gravity.CENTER_VERTICAL);

		// Padding
		int paddingInPx = SmallLogic.convertDpToPixelsRoundedUp(9, context);
		this.setPadding(paddingInPx, paddingInPx, paddingInPx, paddingInPx);

		// Content / Icon Gap
		int iconGapMargin = SmallLogic.convertDpToPixelsRoundedUp(10, context);
		this.setCompoundDrawablePadding(iconGapMargin);
	}
}
