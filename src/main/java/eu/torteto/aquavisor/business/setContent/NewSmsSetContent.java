/*
 * Sets up the new-SMS screen: touch handling for the message and job fields, a live job summary,
 * and a contacts scroll view that appears and disappears with its chips. setContent inflates the
 * job bottom sheet, attaches this object as touch listener to four fields, and installs listeners
 * that read from that sheet later. The constructor looks up the contacts scroll view, so it needs
 * an Activity context whose layout is already set. onTouch opens a date picker or repeating menu
 * on release, clears text via the right-hand icon, and calls showContactsShortcut on every press.
 */
package eu.torteto.aquavisor.business.setContent;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.supportingMethods.DateTimeLogic;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.gui.support.ScrollViewWithMaxHeight;
import eu.torteto.aquavisor.gui.support.customView.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class NewSmsSetContent extends AbstractSetContent implements View.OnTouchListener
{
    private View viewJobSheet;
    private final ScrollViewWithMaxHeight svContacts;

    public NewSmsSetContent(Context context, View viewJobSheet, FragmentManager fragmentManager)
    {
        this.context = context;
        this.viewJobSheet = viewJobSheet;
        this.fragmentManager = fragmentManager;
        // Looked up once here, so the activity's content view must already contain this scroll
        // view.
        this.svContacts = (ScrollViewWithMaxHeight) ((Activity) context).findViewById(R.id.newSmsContactsScrollView);
    }

    /**
     * Static accessors let the anonymous listeners below reach the current sheet and scroll view
     * through the outer instance.
     */
    public static ScrollViewWithMaxHeight getContactsScrollView(NewSmsSetContent newSmsSetContent)
    {
        return newSmsSetContent.svContacts;
    }

    public static View getJobSheet(NewSmsSetContent newSmsSetContent)
    {
        return newSmsSetContent.viewJobSheet;
    }

    public View getViewJobSheet()
    {
        return this.viewJobSheet;
    }

    @Override
    public boolean onTouch(View et, @NonNull MotionEvent event)
    {
        EditText editText = (EditText) et;
        // An extra 10 dp widens the clear zone leftward; at density 2.0 this is 20 px, so with
        // getRight 600 and a 40 px icon the zone starts at rawX 540.
        int iconWidth = SmallLogic.convertDpToPixelsRoundedUp(10, context);

        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // etWidth holds the view id, not a width.
            int etWidth = editText.getId();

            if (etWidth == R.id.allSmsJobDatePick)
            {
                showJobDatePicker(editText);
                return false;
            }

            if (etWidth == R.id.allSmsJobRepeating)
            {
                showRepeatingMenu(editText);
                return false;
            }

            if (event.getRawX() >= editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width() - iconWidth)
            {
                editText.getText().clear();
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Runs on every press, before and regardless of the icon test.
            showContactsShortcut();

            if (event.getRawX() >= editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width() - iconWidth)
            {
                editText.clearFocus();
                editText.requestFocus();
                int id = editText.getId();

                // Only these three fields consume a press on their icon; the others fall through
                // to false.
                if (id == R.id.newSmsNewSmsText ||
                        id == R.id.newSmsContactsAutoCompleteText
                        || id == R.id.allSmsJobDescription)
                {
                    return true;
                }
            }
        }
        return false;
    }

    public void setContent()
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        viewJobSheet = inflater.inflate(R.layout.bottom_sheet_job, null);

        List<Integer> listOfViews = new ArrayList<>();
        listOfViews.add(R.id.allSmsJobRepeating);
        listOfViews.add(R.id.allSmsJobDescription);
        listOfViews.add(R.id.newSmsNewSmsText);
        listOfViews.add(R.id.allSmsJobDatePick);

        for (final Integer view: listOfViews)
        {
            EditText editText = viewJobSheet.findViewById(view);

            // Not part of the job sheet, so look it up in the activity
            if (editText == null)
            {
                // Fields missing from the sheet are looked up in the activity; a field found in
                // neither causes a null dereference here.
                editText = ((Activity) context).findViewById(view);
            }

            editText.setOnTouchListener(this);
        }

        // The date field must be in the sheet, unlike the activity fallback used above.
        final EditText dateEt = viewJobSheet.findViewById(R.id.allSmsJobDatePick);

        dateEt.addTextChangedListener(new TextWatcher()
        {
            // Label strings are resolved once, when the watcher is created, not on each text
            // change.
            final String
                    repeatingText    = NewSmsSetContent.this.context.getString(R.string.repeating),
                    timeText         = NewSmsSetContent.this.context.getString(R.string.time),
                    descriptionText  = NewSmsSetContent.this.context.getString(R.string.description),
                    noneText         = NewSmsSetContent.this.context.getString(R.string.none);

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s)
            {
                // Each date change rebuilds a three-line summary of description, time and
                // repeating, read from the sheet held at that moment.
                String date = s.toString();
                EditText etRepeating = getJobSheet(NewSmsSetContent.this).findViewById(R.id.allSmsJobRepeating);
                String repetition = etRepeating.getText().toString(), description =
                        ((EditText)getJobSheet(NewSmsSetContent.this).findViewById(R.id.allSmsJobDescription)).getText().toString();

                // An empty repeating field is shown as the none label, so the third line is never
                // blank.
                if (repetition.isEmpty())
                {
                    repetition = noneText;
                }

                TextView svJobShowDate = (TextView) ((Activity) context).findViewById(R.id.newSmsJobShowDate);
                DateTimeLogic.getLocale();
                svJobShowDate.setText("" + (descriptionText + ": " + description + "\n" + timeText + ": " + date +
                        "\n" + repeatingText + ": " + repetition));
            }
        });

        final RelativeLayout newSmsWholeLayout = (RelativeLayout) ((Activity) context).findViewById(R.id.newSmsWholeLayout);

        // Because we need the correct measured width only later
        newSmsWholeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override public void onGlobalLayout()
            {
                newSmsWholeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The contacts list is capped at two fifths of the layout's width, with integer
                // division done first: width 1080 gives 216 * 2 = 432 px.
                NewSmsSetContent.getContactsScrollView(NewSmsSetContent.this).
                        setMaxHeight((newSmsWholeLayout.getMeasuredWidth() / 5) * 2);
            }
        });

        FlowLayout contactsLayout = (FlowLayout) ((Activity) context).findViewById(R.id.newSmsContacts);

        contactsLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener()
        {
            @Override
            public void onChildViewAdded(View parent, View child)
            {
                // The first chip added makes the contacts scroll view visible.
                if (NewSmsSetContent.getContactsScrollView(NewSmsSetContent.this).getVisibility() != View.VISIBLE)
                {
                    NewSmsSetContent.getContactsScrollView(NewSmsSetContent.this).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child)
            {
                // Hidden only when the last chip is removed, so an empty list takes no space.
                if (((FlowLayout) parent).getChildCount() == 0)
                {
                    NewSmsSetContent.getContactsScrollView(NewSmsSetContent.this).setVisibility(View.GONE);
                }
            }
        });
    }

    public void showContactsShortcut()
    {
        // Delegates to the inherited showShortcut with the contacts scroll view, chooser and
        // shortcut ids, and the value 2.
        showShortcut(R.id.newSmsContactsScrollView, R.id.newSmsContactChooser,
                R.id.newSmsChosenContactsShortcut, 2);
    }
}
