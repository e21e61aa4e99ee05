/*
 * Display-only text field: long text is cut with an ellipsis at the end, text is black, and no
 * keyboard input or focus is possible, yet clicks still reach a listener. init runs after super in
 * each constructor, so these settings override XML attributes.
 */
package eu.torteto.aquavisor.gui.support.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

public class CustomEditTextNotEditable extends AppCompatEditText {

	public CustomEditTextNotEditable(Context context) {
		super(context);
		init(context);
	}

	public CustomEditTextNotEditable(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomEditTextNotEditable(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@SuppressLint("PrivateResource")
	private void init(Context context) {

		// für lange Texte am Ende mit "..." enden lassen
		this.setEllipsize(TextUtils.TruncateAt.END);

		// alle Textfarben schwarz
		this.setTextColor(Color.BLACK);

		// Nur für die Anzeige gedacht
		this.setInputType(InputType.TYPE_NULL);

		this.setFocusable(false);

		// Feld bleibt klickbar, aber nicht editierbar
		this.setClickable(true);

		// Padding
		int paddingInPx = SmallLogic.convertDpToPixelsRoundedUp(context.getResources().getDimension(R.dimen.basic_gap), context);
		// Left padding is a fixed 15 pixels and right padding is 0; top comes from the basic_gap
		// dimension run through the conversion helper, and bottom from 16 dp.
		this.setPadding(15, paddingInPx, 0, SmallLogic.convertDpToPixelsRoundedUp(16, context));
	}
}
