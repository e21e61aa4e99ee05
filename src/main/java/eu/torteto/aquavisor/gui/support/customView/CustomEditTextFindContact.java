/*
 * Editable contact search field that replaces its background with search_contact_bg, draws a
 * search icon at the start and a clear icon at the end, and pads content evenly with 8 dp. init
 * runs after super in every constructor, so these settings override the matching XML attributes.
 */
package eu.torteto.aquavisor.gui.support.customView;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

public class CustomEditTextFindContact extends AppCompatEditText {

	public CustomEditTextFindContact(Context context) {
		super(context);
		init(context);
	}

	public CustomEditTextFindContact(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomEditTextFindContact(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {

		// Bild-Bedienungselemente
		this.setBackground(ContextCompat.getDrawable(context, R.drawable.search_contact_bg));
		this.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_dark_grey_24dp, 0, R.drawable.ic_clear_gray_24dp, 0);

		// The plain text class brings up the standard text keyboard.
		this.setInputType(InputType.TYPE_CLASS_TEXT);

		// Content / Placeholder Alignment
		this.setGravity(Gravity.CENTER_VERTICAL);

		// Padding
			int paddingInPx = SmallLogic.convertDpToPixelsRoundedUp(8, context);
			this.setPadding(paddingInPx, paddingInPx, paddingInPx, paddingInPx);

		// Lücke zwischen Icons und Feld
		int iconGapMargin = SmallLogic.convertDpToPixelsRoundedUp(5, context);
		// 5 dp between each icon and the text keeps both icons from touching the input.
		this.setCompoundDrawablePadding(iconGapMargin);
	}
}
