/*
 * Read-only field that takes no keyboard input or focus but stays clickable, so a click listener
 * set elsewhere can react to taps; depending on its tag it shows a clock or calendar icon at its
 * end.
 */
package eu.torteto.aquavisor.gui.support.customView;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

public class CustomEditTextCalendarPicker extends AppCompatEditText {

	public CustomEditTextCalendarPicker(Context context) {
		super(context);
		init(context);
	}

	public CustomEditTextCalendarPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomEditTextCalendarPicker(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {

		// The tag selects the icon. Without a tag, or with a tag other than "time" or "date", no
		// icon is set.
		final String type = String.valueOf(getTag());

		switch (type) {
			case "time":
				this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_access_time_grey_24dp, 0);
				break;
			case "date":
				this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_date_24dp, 0);
				break;
		}

		//externes Drop-Down
		this.setClickable(true);
		// No focus and TYPE_NULL keep the soft keyboard closed while clicks still reach the
		// listener.
		this.setFocusable(false);
		this.setInputType(InputType.TYPE_NULL);
		this.setLongClickable(false);

		// Content / Placeholder Alignment
		this.setGravity(Gravity.CENTER_VERTICAL);

		// Padding
		int paddingInPx = SmallLogic.convertDpToPixelsRoundedUp(16, context);
		this.setPadding(paddingInPx / 2, paddingInPx, paddingInPx / 2, paddingInPx);

		// Content / Icon Gap
		int iconGapMargin = SmallLogic.convertDpToPixelsRoundedUp(10, context);
		this.setCompoundDrawablePadding(iconGapMargin);
	}
}
