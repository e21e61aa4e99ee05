/*
 * Editable text field with a clear icon at its end, vertically centered content, 16 dp padding at
 * top and bottom, half that at the sides and a 5 dp icon gap. Unlike CustomEditTextOptionsMenu it
 * leaves focus and input type alone, so typing works as in a normal EditText.
 */
package eu.torteto.aquavisor.gui.support.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

public class CustomEditTextTextInput extends AppCompatEditText {

	public CustomEditTextTextInput(Context context) {
		super(context);
		init(context, false);
	}

	public CustomEditTextTextInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, false);
	}

	public CustomEditTextTextInput(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, false);
	}

	/**
	 * This boolean can be set only from code and decides whether full-width, content-height
	 * LinearLayout parameters are assigned; XML inflation always passes false.
	 */
	public CustomEditTextTextInput(Context context, boolean isAutoCompleteMenu) {
		super(context);
		init(context, isAutoCompleteMenu);
	}

	private void init(Context context, boolean isAutoCompleteMenu) {

		this.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear_gray_24dp, 0);

		// Content / Placeholder Alignment
		this.setGravity(Gravity.CENTER_VERTICAL);

		// Padding
		int paddingInPx = SmallLogic.convertDpToPixelsRoundedUp(16, context);
		// Integer division floors odd pixel counts, so 33 px gives 16 px at each side.
		this.setPadding(paddingInPx / 2, paddingInPx, paddingInPx / 2, paddingInPx);

		// Content / Icon Gap
		int iconGapMargin = SmallLogic.convertDpToPixelsRoundedUp(5, context);
		this.setCompoundDrawablePadding(iconGapMargin);

		// volle Breite, Höhe nach Inhalt
		if (isAutoCompleteMenu) {
			this.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			));
		}
	}
}
