/*
 * Creates a radio button that sets its own RadioGroup layout parameters when it is built, so code
 * adding it to a group need not pass any.
 */
package eu.torteto.aquavisor.gui.support.customView;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Radio button for one command in the SQSP command builder; built in code, full width and
 * wrap-content height inside the RadioGroup.
 */
public class CustomRadioButtonCommand extends AppCompatRadioButton {

	public CustomRadioButtonCommand(Context context) {
		super(context);
		// RadioGroup.LayoutParams are used so the group accepts them as they are.
		this.setLayoutParams(new RadioGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
		));
	}
}
