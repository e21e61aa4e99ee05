/*
 * Drop-down style field with a down arrow at its end; it takes no keyboard input or focus, so
 * opening the options is left to a click listener set elsewhere. Padding is 16 dp at top and
 * bottom and half that at the sides, with a 10 dp icon gap.
 */
package eu.torteto.aquavisor.gui.support.customView;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

public class CustomEditTextOptionsMenu extends AppCompatEditText {

	public CustomEditTextOptionsMenu(Context context) {
		super(context);
		init(context, false);
	}

	public CustomEditTextOptionsMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, false);
	}

	public CustomEditTextOptionsMenu(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, false);
	}

	/**
	 * Only this constructor can set isAutoCompleteMenu, for views built in code; the XML-inflation
	 * constructors pass false, so the parent's layout attributes stay in force.
	 */
	public CustomEditTextOptionsMenu(Context context, boolean isAutoCompleteMenu) {
		super(context);
		init(context, isAutoCompleteMenu);
	}

	private void init(Context context, boolean isAutoCompleteMenu) {

		this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_keyboard_arrow_down_grey_24dp, 0);

		//externes Drop-Down
		this.setClickable(true);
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

		// volle Breite, Höhe nach Inhalt
		if (isAutoCompleteMenu) {
			// Full width and content height; set before any parent exists, so a later addView call
			// without explicit parameters keeps them.
			this.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			));
		}
	}
}
