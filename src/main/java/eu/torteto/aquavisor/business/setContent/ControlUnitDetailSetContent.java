/*
 * Fills an Activity's control unit detail screen from one ControlUnit and wires three "show
 * more/less" links. Every view lookup casts the context to Activity, so the context must be an
 * Activity whose current layout holds all the ids used here. setContent writes the header fields
 * and reveals optional rows only when their values are non-empty or non-null. Each revealed row
 * after the access rights sets a flag that decides whether the detail toggle appears. Outputs
 * assignment and contact groups come from DBBridge. The three toggle methods keep no state of
 * their own: they pick their direction by comparing the link's current text with the
 * showMore/showLess strings cached at construction.
 */
package eu.torteto.aquavisor.business.setContent;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ActiveEnum;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.ContactGroup;
import eu.torteto.aquavisor.database.entities.ControlUnit;
import eu.torteto.aquavisor.database.entities.OutputsAssignment;

import java.util.List;

/**
 * Procedure to prepare content of page with information about specific control unit
 */
public class ControlUnitDetailSetContent {

    /**
     * Cast to Activity in every findViewById call, so passing a non-Activity Context fails with a
     * ClassCastException on first use.
     */
    private final Context context;
    private final ControlUnit controlUnit;
    /**
     * Cached localized labels; the toggles treat a link whose text equals showMore as collapsed
     * and any other text as expanded, so a click on a link with some other text collapses it.
     */
    private final String showMore;
    private final String showLess;

    public ControlUnitDetailSetContent(@NonNull Context context, ControlUnit controlUnit) {
        this.context = context;
        this.controlUnit = controlUnit;

        showMore = context.getString(R.string.show_more);
        showLess = context.getString(R.string.show_less);
    }

    /**
     * "Show more/less" text (with arrows) onClick for "Last Events" part
     */
    private void showMoreLessEvents() {
        // The label, the item container and the clickable row are three separate views; the whole
        // row takes the click, while the toggle reads and rewrites only the inner TextView.
        TextView controlUnitDetailShowMoreLessEvents = ((Activity) context).findViewById(R.id.controlUnitDetailShowMoreLessEvents);
        LinearLayout controlUnitDetailLastEventsLayout = ((Activity) context).findViewById(R.id.controlUnitDetailLastEventsLayout);
        View controlUnitDetailShowMoreLessEventsLayout = ((Activity) context).findViewById(R.id.controlUnitDetailShowMoreLessEventsLayout);
        // Only the listener is attached; the label's starting text and which items start hidden
        // are left as the layout or other code set them.
        controlUnitDetailShowMoreLessEventsLayout.setOnClickListener(
                v -> toggleEvents(controlUnitDetailShowMoreLessEvents, controlUnitDetailLastEventsLayout));
    }


    /**
     * "Show more/less" text (with arrows) onClick for "Actions" part
     */
    private void showMoreLessActions() {
        // MORE / LESS Actions logic
        TextView controlUnitDetailShowMoreLessActions = ((Activity) context).findViewById(R.id.controlUnitDetailShowMoreLessActions);
        // Same three-view split as for events: the item container here is the list of last
        // actions.
        LinearLayout controlUnitDetailLastActionsLayout = ((Activity) context).findViewById(R.id.controlUnitDetailLastActionsLayout);
        View controlUnitDetailShowMoreLessActionsLayout = ((Activity) context).findViewById(R.id.controlUnitDetailShowMoreLessActionsLayout);
        controlUnitDetailShowMoreLessActionsLayout.setOnClickListener(
                v -> toggleActions(controlUnitDetailShowMoreLessActions, controlUnitDetailLastActionsLayout));
    }

    /**
     * ShowMoreLess entry logic
     * @param isVisible whether the Show more/less link should be shown
     */
    private void showMoreLessDetail(boolean isVisible) {
        // The link row, its label and the container of the optional detail rows, which the toggle
        // shows or hides as one block.
        LinearLayout controlUnitDetailShowMoreLessLayout = ((Activity) context).findViewById(R.id.controlUnitDetailShowMoreLessLayout);
        TextView controlUnitDetailShowMoreLess = ((Activity) context).findViewById(R.id.controlUnitDetailShowMoreLess);
        LinearLayout controlUnitDetailHiddenItemsLayout = ((Activity) context).findViewById(R.id.controlUnitDetailHiddenItemsLayout);

        // try showing Show more/less link (only visible when hidden items exists)
        if (isVisible) {
            // When isVisible is false, the row's visibility is left untouched, but the listener
            // below is still attached. Setting the text to showMore makes the first click take the
            // expand branch of toggleDetail.
            controlUnitDetailShowMoreLessLayout.setVisibility(View.VISIBLE);
            controlUnitDetailShowMoreLess.setText(showMore);
        }

        // click on any part of ShowMoreLess link redirects to onClick
        controlUnitDetailShowMoreLessLayout.setOnClickListener(
                v -> toggleDetail(controlUnitDetailShowMoreLess, controlUnitDetailHiddenItemsLayout));
    }

    /**
     * Show/Hide actions
     * @param controlUnitDetailShowMoreLessActions actions toggle link
     * @param controlUnitDetailLastActionsLayout action items
     */
    void toggleActions(TextView controlUnitDetailShowMoreLessActions,
                               LinearLayout controlUnitDetailLastActionsLayout) {
        String changeTextTo;
        // Expand when the label reads showMore, otherwise collapse; e.g. "show more" becomes
        // showLess with an up arrow and every action row is made visible.
        if (controlUnitDetailShowMoreLessActions.getText().toString().equals(showMore)) {
            changeTextTo = showLess;
            controlUnitDetailShowMoreLessActions.setText(changeTextTo);
            // Arguments are left, top, right, bottom resource ids; 0 means no drawable on that
            // side, so the arrow sits to the right of the text.
            controlUnitDetailShowMoreLessActions.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_keyboard_arrow_up_grey_24dp, 0);

            // show all hidden actions
            for (int i = 0; i < controlUnitDetailLastActionsLayout.getChildCount(); i++) {
                // Every child is set visible, including the first four, which the collapse branch
                // never hides.
                controlUnitDetailLastActionsLayout.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        else {
            changeTextTo = showMore;
            controlUnitDetailShowMoreLessActions.setText(changeTextTo);
            controlUnitDetailShowMoreLessActions.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_keyboard_arrow_down_grey_24dp, 0);

            // keep only the first four actions visible
            for (int i = 0; i < controlUnitDetailLastActionsLayout.getChildCount(); i++) {
                // Only indices 4 and up are hidden; the first four are left as they are. With 6
                // children, indices 4 and 5 become GONE; with four or fewer, collapsing changes
                // nothing but the label and arrow.
                if (i > 3) {
                    controlUnitDetailLastActionsLayout.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Show/Hide events
     * @param controlUnitDetailShowMoreLessEvents events toggle link
     * @param controlUnitDetailLastEventsLayout event items
     */
    void toggleEvents(TextView controlUnitDetailShowMoreLessEvents,
                               LinearLayout controlUnitDetailLastEventsLayout) {
        String changeTextTo;
        // Mirrors toggleActions for the events list, with the same text comparison deciding the
        // direction.
        if (controlUnitDetailShowMoreLessEvents.getText().toString().equals(showMore)) {
            changeTextTo = showLess;
            controlUnitDetailShowMoreLessEvents.setText(changeTextTo);
            controlUnitDetailShowMoreLessEvents.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_keyboard_arrow_up_grey_24dp, 0);

            // show all hidden events
            for (int i = 0; i < controlUnitDetailLastEventsLayout.getChildCount(); i++) {
                controlUnitDetailLastEventsLayout.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        else {
            changeTextTo = showMore;
            controlUnitDetailShowMoreLessEvents.setText(changeTextTo);
            controlUnitDetailShowMoreLessEvents.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_keyboard_arrow_down_grey_24dp, 0);

            // keep only the first four events visible
            for (int i = 0; i < controlUnitDetailLastEventsLayout.getChildCount(); i++) {
                // Same four-row cut-off as for actions: children at index 4 and higher are hidden,
                // and the rest are not touched.
                if (i > 3) {
                    controlUnitDetailLastEventsLayout.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hide/Show detail information
     * @param showMoreLess detail toggle link
     * @param hiddenItemsLayout detail data
     */
    void toggleDetail(TextView showMoreLess,
                              LinearLayout hiddenItemsLayout) {
        String changeTextTo;
        // Unlike the list toggles, this shows or hides the whole container at once rather than
        // individual children.
        if (showMoreLess.getText().toString().equals(showMore)) {
            changeTextTo = showLess;
            showMoreLess.setText(changeTextTo);
            showMoreLess.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_keyboard_arrow_up_grey_24dp, 0);

            hiddenItemsLayout.setVisibility(View.VISIBLE);
        }
        else {
            changeTextTo = showMore;
            showMoreLess.setText(changeTextTo);
            showMoreLess.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_keyboard_arrow_down_grey_24dp, 0);

            hiddenItemsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Set fields with information
     */
    public void setContent() {
        // set image
        if (controlUnit.getPhoto().length > 0) {
            // The image is replaced only when the photo has bytes; an empty array leaves the
            // layout's default picture. getPhoto must not return null, since its length is read
            // first.
            ImageView image = ((Activity) context).findViewById(R.id.controlUnitDetailImage);
            image.setImageBitmap(SmallLogic.getBitmapFromBytes(controlUnit.getPhoto()));
        }


        // set plant ID (at header)
        ((TextView) ((Activity) context).findViewById(R.id.controlUnitDetailPlantId))
                .setText(controlUnit.getUserName());

        // Inhabitants shown as current/designed, "-" when unknown
        int currentInhab = controlUnit.getCurrentNumberOfInhabitants();
        int designInhab = controlUnit.getDesignedNumberOfInhabitants();
        // -1 marks an unknown count. The ternaries mix String and int, so each side is boxed and
        // concatenated; current 4 and designed -1 give "4/-".
        final String inhabitantsString = (currentInhab == -1 ? "-" : currentInhab) + "/" + (designInhab == -1 ? "-" : designInhab);

        ((TextView) ((Activity) context).findViewById(R.id.controlUnitDetailMobile))
                .setText(controlUnit.getMobile());
        ((TextView) ((Activity) context).findViewById(R.id.controlUnitDetailType))
                .setText(controlUnit.getControlUnitType().getResId());
        ((TextView) ((Activity) context).findViewById(R.id.controlUnitDetailActive))
                .setText((controlUnit.isActive() ? ActiveEnum.ACTIVE : ActiveEnum.INACTIVE).getType(context));
        ((TextView) ((Activity) context).findViewById(R.id.controlUnitDetailInhabitants))
                .setText(inhabitantsString);
        ((TextView) ((Activity) context).findViewById(R.id.controlUnitDetailPin))
                .setText(controlUnit.getPin());

        // The access rights row is shown only when rights differ from ALL; it does not count
        // toward the show-more flag.
        if (controlUnit.getAccessRights() != AccessRightsEnum.ALL) {
            ((Activity) context).findViewById(R.id.controlUnitDetailAccessRightsLayout).setVisibility(View.VISIBLE);
            ((TextView) ((Activity) context).findViewById(R.id.controlUnitDetailAccessRights))
                    .setText(controlUnit.getAccessRights().getResId());
        }

        // set variable for showMoreLess to determine whether ShowMore/Less should be visible or not
        boolean isShowMoreLessDetailVisible = false;

        // set data, which should be visible straightforward
        if (!controlUnit.getContactPerson().isEmpty()) {
            ((Activity) context).findViewById(R.id.controlUnitDetailContactPersonDelimiter)
                    .setVisibility(View.VISIBLE);

            ((Activity) context).findViewById(R.id.controlUnitDetailContactPersonLayout)
                    .setVisibility(View.VISIBLE);
            ((TextView) ((Activity) context).findViewById(R.id.controlUnitDetailContactPerson))
                    .setText(controlUnit.getContactPerson());
            // Becomes true as soon as any optional row below is revealed; after all checks it
            // decides whether the detail toggle link is shown.
            isShowMoreLessDetailVisible = true;
        }

        // Here only the layout is revealed, with no delimiter view of its own, so it follows the
        // contact person delimiter.
        if (!controlUnit.getContactPersonMobile().isEmpty()) {
            ((Activity) context).findViewById(R.id.controlUnitDetailContactPersonMobileLayout)
                    .setVisibility(View.VISIBLE);
            ((TextView) ((Activity) context).findViewById(R.id.controlUnitDetailContactPersonMobile))
                    .setText(controlUnit.getContactPersonMobile());
            isShowMoreLessDetailVisible = true;
        }
        // show detail for "Hidden part" of detail
        if (!controlUnit.getSerialNumber().isEmpty()) {
            ((Activity) context).findViewById(R.id.controlUnitDetailSerialNumberDelimiter)
                    .setVisibility(View.VISIBLE);

            ((Activity) context).findViewById(R.id.controlUnitDetailSerialNumberLayout)
                    .setVisibility(View.VISIBLE);
            ((TextView) ((Activity) context).findViewById(R.id.controlUnitDetailSerialNumber))
                    .setText(controlUnit.getSerialNumber());
            isShowMoreLessDetailVisible = true;
        }
        // Placement is an object with a localized label, so it is tested for null rather than for
        // an empty string.
        if (controlUnit.getPlacement() != null) {
            ((Activity) context).findViewById(R.id.controlUnitDetailPlacementDelimiter)
                    .setVisibility(View.VISIBLE);

            ((Activity) context).findViewById(R.id.controlUnitDetailPlacementLayout)
                    .setVisibility(View.VISIBLE);
            ((TextView) ((Activity) context).findViewById(R.id.controlUnitDetailPlacement))
                    .setText(controlUnit.getPlacement().getType(context));
            isShowMoreLessDetailVisible = true;
        }
        // separate places for address and description
        if (!controlUnit.getAddress().isEmpty()) {
            ((Activity) context).findViewById(R.id.controlUnitDetailAddressDelimiter)
                    .setVisibility(View.VISIBLE);

            ((Activity) context).findViewById(R.id.controlUnitDetailAddressLayout)
                    .setVisibility(View.VISIBLE);
            ((TextView) ((Activity) context).findViewById(R.id.controlUnitDetailAddress))
                    .setText(controlUnit.getAddress());
            isShowMoreLessDetailVisible = true;
        }
        if (!controlUnit.getDescription().isEmpty()) {
            ((Activity) context).findViewById(R.id.controlUnitDetailDescriptionDelimiter)
                    .setVisibility(View.VISIBLE);

            ((Activity) context).findViewById(R.id.controlUnitDetailDescriptionLayout)
                    .setVisibility(View.VISIBLE);
            ((TextView) ((Activity) context).findViewById(R.id.controlUnitDetailDescription))
                    .setText(controlUnit.getDescription());
            isShowMoreLessDetailVisible = true;
        }
        if (!controlUnit.getLatitudeDMS().isEmpty()) {
            ((Activity) context).findViewById(R.id.controlUnitDetailGpsCoordsDelimiter)
                    .setVisibility(View.VISIBLE);

            ((Activity) context).findViewById(R.id.controlUnitDetailGpsCoordsLayout)
                    .setVisibility(View.VISIBLE);
            // The hemisphere word comes from the sign of the decimal-degree value: latitude -12.5
            // gets the south label, and 0 counts as north. The whole block, longitude included,
            // depends only on latitudeDMS being non-empty.
            String latitudeSet = controlUnit.getLatitudeDMS() + " "
                    + (controlUnit.getLatitudeDD() >= 0 ? context.getString(R.string.north) : context.getString(R.string.south));
            ((TextView) ((Activity) context).findViewById(R.id.controlUnitDetailGpsCoordsLatitude))
                    .setText(latitudeSet);
            // Longitude uses the same rule: a negative decimal value gets west and zero or
            // positive gets east.
            String longitudeSet = controlUnit.getLongitudeDMS() + " "
                    + (controlUnit.getLongitudeDD() >= 0 ? context.getString(R.string.east) : context.getString(R.string.west));
            ((TextView) ((Activity) context).findViewById(R.id.controlUnitDetailGpsCoordsLongitude))
                    .setText(longitudeSet);
            isShowMoreLessDetailVisible = true;
        }

        // load assignment of outputs
        OutputsAssignment oa = DBBridge.getOutputsAssignmentById(controlUnit.getOutputsAssignmentId());
        // With no matching assignment the text view keeps its layout text. This row never sets the
        // show-more flag.
        if (oa != null) {
            ((TextView) ((Activity) context).findViewById(R.id.controlUnitDetailOutputsAssignment))
                    .setText(oa.getName());
        }

        // set groups, where control unit is assigned
        StringBuilder groups = new StringBuilder();
        // Group names are joined with ", " and the trailing separator is cut off below.
        List<ContactGroup> contactGroups = DBBridge.getContactGroupByControlUnitId(controlUnit.getControlUnitId());
        for (ContactGroup contactGroup : contactGroups) {
            groups.append(contactGroup.getName()).append(", ");
        }
        // Trims the last two characters only when something was appended, e.g. "A, B, " becomes
        // "A, B". On an empty list substring(0, -2) would throw.
        if (!contactGroups.isEmpty()) {
            groups = new StringBuilder(groups.substring(0, groups.length() - 2));
        }
        // No groups gives an empty string and the row stays hidden; groups whose names are all
        // empty also leave an empty string.
        if (!groups.toString().isEmpty()) {
            ((Activity) context).findViewById(R.id.controlUnitDetailGroupsDelimiter)
                    .setVisibility(View.VISIBLE);

            ((Activity) context).findViewById(R.id.controlUnitDetailGroupsLayout)
                    .setVisibility(View.VISIBLE);
            ((TextView) ((Activity) context).findViewById(R.id.controlUnitDetailGroups))
                    .setText(groups.toString());
            isShowMoreLessDetailVisible = true;
        }

        // Called after every optional row is processed so the flag is final; the action and event
        // listeners that follow are attached regardless of the flag.
        showMoreLessDetail(isShowMoreLessDetailVisible);

        // Show more/less actions
        showMoreLessActions();

        // Show more/less events
        showMoreLessEvents();
    }
}
