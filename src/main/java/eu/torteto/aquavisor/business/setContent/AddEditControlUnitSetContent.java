/*
 * Runs the add/edit control unit form. It binds the activity's fields and the fields of an
 * inflated GPS bottom sheet, attaches input filters and text watchers, and handles touches that
 * open choice menus or clear a field. The constructor looks up the activity's fields with
 * findViewById, so the activity layout must already be set and the context must be an Activity.
 * setContent then wires listeners and defaults. The tag on the type field decides the PIN, plant
 * ID and access-rights rules, and each type change resets access rights and groups. clearSheet and
 * setGpsSheetContent reset or fill both coordinate formats of the sheet.
 */
package eu.torteto.aquavisor.business.setContent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.GpsCoordsHolder;
import eu.torteto.aquavisor.business.databaseSupport.DBBridge;
import eu.torteto.aquavisor.business.enumerators.AccessRightsEnum;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;
import eu.torteto.aquavisor.database.entities.OutputsAssignment;
import eu.torteto.aquavisor.gui.activity.AddEditControlUnitActivity;
import eu.torteto.aquavisor.gui.support.CustomPatternInputFilter;
import eu.torteto.aquavisor.gui.support.GpsLatLonInputFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance is the touch listener for every field listed in getEditTexts, so onTouch tells
 * fields apart by view id.
 */
public class AddEditControlUnitSetContent extends AbstractSetContent
        implements View.OnTouchListener {
    
    /**
     * GPS sheet fields, in degrees-minutes-seconds (Dms) and decimal-degree (Dd) forms; each form
     * has its own latitude pole and longitude half field.
     */
    private final EditText etGpsDmsLatDeg, etGpsDmsLatMin, etGpsDmsLatSec, etGpsDmsLatPole,
            etGpsDmsLonDeg, etGpsDmsLonMin, etGpsDmsLonSec, etGpsDmsLonHalf, etGpsDdLat,
            etGpsDdLatPole, etGpsDdLon, etGpsDdLonHalf;
    private final LinearLayout llGpsDms, llGpsDd;
    private final TextView tvAccuracy;
    private final View viewGpsSheet;
    
    private final EditText etControlUnitType, etControlUnitPin, etControlUnitGroups,
            etControlUnitPlantId, etControlUnitAccessRights;
    /**
     * Resource strings read once in the constructor: the default pole and half written by
     * clearSheet, and the groups text restored on every type change.
     */
    private final String north, west, groupsUnassigned;
    
    public AddEditControlUnitSetContent(@NonNull Context context, FragmentManager fragmentManager) {
        this.context = context;
        groupsUnassigned = context.getString(R.string.groups_unassigned);
        
        north = context.getString(R.string.north);
        west = context.getString(R.string.west);
        
        this.fragmentManager = fragmentManager;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        // Inflated with no parent, so the sheet is not attached here; setGpsSheet hands this view
        // to whoever shows it.
        viewGpsSheet = inflater.inflate(R.layout.bottom_sheet_control_unit_edit_gps, null);
        
        etGpsDmsLonHalf = viewGpsSheet.findViewById(R.id.controlUnitGpsDmsLongitudeHalf);
        etGpsDdLonHalf = viewGpsSheet.findViewById(R.id.controlUnitGpsDdLongitudeHalf);
        etGpsDmsLatPole = viewGpsSheet.findViewById(R.id.controlUnitGpsDmsLatitudePole);
        etGpsDdLatPole = viewGpsSheet.findViewById(R.id.controlUnitGpsDdLatitudePole);
        etGpsDmsLatSec = viewGpsSheet.findViewById(R.id.controlUnitGpsDmsLatitudeSeconds);
        etGpsDmsLatMin = viewGpsSheet.findViewById(R.id.controlUnitGpsDmsLatitudeMinutes);
        etGpsDmsLatDeg = viewGpsSheet.findViewById(R.id.controlUnitGpsDmsLatitudeDegrees);
        etGpsDmsLonSec = viewGpsSheet.findViewById(R.id.controlUnitGpsDmsLongitudeSeconds);
        etGpsDmsLonMin = viewGpsSheet.findViewById(R.id.controlUnitGpsDmsLongitudeMinutes);
        etGpsDmsLonDeg = viewGpsSheet.findViewById(R.id.controlUnitGpsDmsLongitudeDegrees);
        etGpsDdLon = viewGpsSheet.findViewById(R.id.controlUnitGpsDdLongitude);
        etGpsDdLat = viewGpsSheet.findViewById(R.id.controlUnitGpsDdLatitude);
        llGpsDms = viewGpsSheet.findViewById(R.id.controlUnitGpsDmsLayout);
        llGpsDd = viewGpsSheet.findViewById(R.id.controlUnitGpsDdLayout);
        tvAccuracy = viewGpsSheet.findViewById(R.id.controlUnitGpsAccuracy);
        
        // Each cast throws ClassCastException if the context is not an Activity.
        etControlUnitType = ((Activity) context).findViewById(R.id.addControlUnitType);
        etControlUnitPin = ((Activity) context).findViewById(R.id.addControlUnitPin);
        etControlUnitGroups = ((Activity) context).findViewById(R.id.addControlUnitGroups);
        etControlUnitPlantId = ((Activity) context).findViewById(R.id.addControlUnitPlantId);
        etControlUnitAccessRights = ((Activity) context)
                .findViewById(R.id.addControlUnitAccessRights);
    }
    
    /**
     * Resets the sheet to decimal-degree mode with empty numbers, north and west preselected in
     * both forms, and the accuracy line emptied and hidden.
     */
    public void clearSheet() {
        llGpsDms.setVisibility(View.GONE);
        llGpsDd.setVisibility(View.VISIBLE);
        
        etGpsDmsLatDeg.getText().clear();
        etGpsDmsLatMin.getText().clear();
        etGpsDmsLatSec.getText().clear();
        etGpsDmsLatPole.setText(north);
        
        etGpsDmsLonDeg.getText().clear();
        etGpsDmsLonMin.getText().clear();
        etGpsDmsLonSec.getText().clear();
        etGpsDmsLonHalf.setText(west);
        
        etGpsDdLat.getText().clear();
        etGpsDdLatPole.setText(north);
        
        etGpsDdLon.getText().clear();
        etGpsDdLonHalf.setText(west);
        
        tvAccuracy.setText(null);
        tvAccuracy.setVisibility(View.GONE);
    }
    
    /**
     * Static accessors over one instance's fields, used by the anonymous watchers in setContent.
     */
    public static String unassignedGroupsText(AddEditControlUnitSetContent addEditControlUnitSetContent) {
        return addEditControlUnitSetContent.groupsUnassigned;
    }
    
    public static EditText accessRightsEditText(AddEditControlUnitSetContent addEditControlUnitSetContent) {
        return addEditControlUnitSetContent.etControlUnitAccessRights;
    }
    
    public static EditText groupsEditText(AddEditControlUnitSetContent addEditControlUnitSetContent) {
        return addEditControlUnitSetContent.etControlUnitGroups;
    }
    
    public static EditText pinEditText(AddEditControlUnitSetContent addEditControlUnitSetContent) {
        return addEditControlUnitSetContent.etControlUnitPin;
    }
    
    public static EditText plantIdEditText(AddEditControlUnitSetContent addEditControlUnitSetContent) {
        return addEditControlUnitSetContent.etControlUnitPlantId;
    }
    
    public static EditText typeEditText(AddEditControlUnitSetContent addEditControlUnitSetContent) {
        return addEditControlUnitSetContent.etControlUnitType;
    }
    
    public static EditText dmsLatMinEditText(AddEditControlUnitSetContent addEditControlUnitSetContent) {
        return addEditControlUnitSetContent.etGpsDmsLatMin;
    }
    
    public static EditText dmsLatSecEditText(AddEditControlUnitSetContent addEditControlUnitSetContent) {
        return addEditControlUnitSetContent.etGpsDmsLatSec;
    }
    
    public static EditText dmsLonMinEditText(AddEditControlUnitSetContent addEditControlUnitSetContent) {
        return addEditControlUnitSetContent.etGpsDmsLonMin;
    }
    
    public static EditText dmsLonSecEditText(AddEditControlUnitSetContent addEditControlUnitSetContent) {
        return addEditControlUnitSetContent.etGpsDmsLonSec;
    }
    
    /**
     * Ids that receive the touch listener, mixing activity fields with GPS sheet fields;
     * setContent resolves each in the activity first and then in the sheet.
     */
    @NonNull
    private static List<Integer> getEditTexts() {
        ArrayList<Integer> listEditTexts = new ArrayList<>();
        
        listEditTexts.add(R.id.addControlUnitMobile);
        listEditTexts.add(R.id.addControlUnitSerialNumber);
        listEditTexts.add(R.id.addControlUnitPin);
        listEditTexts.add(R.id.addControlUnitType);
        listEditTexts.add(R.id.addControlUnitActive);
        listEditTexts.add(R.id.addControlUnitAccessRights);
        listEditTexts.add(R.id.addControlUnitOutputsAssignment);
        listEditTexts.add(R.id.addControlUnitCurrentInhabitants);
        listEditTexts.add(R.id.addControlUnitDesignatedInhabitants);
        listEditTexts.add(R.id.addControlUnitDescription);
        listEditTexts.add(R.id.addControlUnitAddress);
        listEditTexts.add(R.id.addControlUnitPlantId);
        listEditTexts.add(R.id.addControlUnitContactPerson);
        listEditTexts.add(R.id.addControlUnitContactPersonMobile);
        listEditTexts.add(R.id.addControlUnitPlacement);
        
        listEditTexts.add(R.id.controlUnitGpsDmsLatitudeDegrees);
        listEditTexts.add(R.id.controlUnitGpsDmsLatitudeMinutes);
        listEditTexts.add(R.id.controlUnitGpsDmsLatitudeSeconds);
        listEditTexts.add(R.id.controlUnitGpsDmsLatitudePole);
        listEditTexts.add(R.id.controlUnitGpsDmsLongitudeDegrees);
        listEditTexts.add(R.id.controlUnitGpsDmsLongitudeMinutes);
        listEditTexts.add(R.id.controlUnitGpsDmsLongitudeSeconds);
        listEditTexts.add(R.id.controlUnitGpsDdLatitude);
        listEditTexts.add(R.id.controlUnitGpsDdLongitude);
        return listEditTexts;
    }
    
    public void setContent() {
        for (Integer id : getEditTexts()) {
            EditText et = ((Activity) context).findViewById(id);
            // An id found in neither view gives null here and a NullPointerException on the next
            // line.
            if (et == null) et = viewGpsSheet.findViewById(id);
            et.setOnTouchListener(this);
        }
        
        // Each field gets its own GpsLatLonInputFilter. The latitude and longitude variants differ
        // only in 90 versus 180 and 2 versus 3, and the minute and second filters are the same on
        // both axes.
        etGpsDdLat.setFilters(new InputFilter[] {
                new GpsLatLonInputFilter(0, 90, 2, 7) });
        etGpsDdLon.setFilters(new InputFilter[] {
                new GpsLatLonInputFilter(0, 180, 3, 7) });
        
        etGpsDmsLatDeg.setFilters(new InputFilter[] {
                new GpsLatLonInputFilter(0, 90, 2, 0) });
        etGpsDmsLatMin.setFilters(new InputFilter[] {
                new GpsLatLonInputFilter(0, 59, 2, 0) });
        etGpsDmsLatSec.setFilters(new InputFilter[] {
                new GpsLatLonInputFilter(0, 59.9999, 2, 4) });
        
        etGpsDmsLonDeg.setFilters(new InputFilter[] {
                new GpsLatLonInputFilter(0, 180, 3, 0) });
        etGpsDmsLonMin.setFilters(new InputFilter[] {
                new GpsLatLonInputFilter(0, 59, 2, 0) });
        etGpsDmsLonSec.setFilters(new InputFilter[] {
                new GpsLatLonInputFilter(0, 59.9999, 2, 4) });
        
        // Widths are measured with the latitude degree field's text size and applied to all six
        // DMS fields. Degree and minute fields fit "001", second fields fit "00.00001".
        Paint p = new Paint();
        p.setTextSize(etGpsDmsLatDeg.getTextSize());
        int widthDegrees = (int) Math.ceil(p.measureText("001"));
        int widthDecimals = (int) Math.ceil(p.measureText("00.00001"));
        etGpsDmsLatDeg.setWidth(widthDegrees);
        etGpsDmsLatMin.setWidth(widthDegrees);
        etGpsDmsLatSec.setWidth(widthDecimals);
        
        etGpsDmsLonDeg.setWidth(widthDegrees);
        etGpsDmsLonMin.setWidth(widthDegrees);
        etGpsDmsLonSec.setWidth(widthDecimals);
        
        // The latitude fields' key listeners are restored on both latitude and longitude fields
        KeyListener listenerMinutes = etGpsDmsLatMin.getKeyListener();
        KeyListener listenerSeconds = etGpsDmsLatSec.getKeyListener();
        // Degrees of exactly 90 leave no room for minutes or seconds, so the watcher locks and
        // clears them. beforeTextChanged still sees the old text, so leaving "90" (for example
        // editing "90" to "9") restores the saved key listeners first.
        etGpsDmsLatDeg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {
                // The key listeners were captured above before any watcher could null them; a null
                // listener would leave the field locked.
                if (charSequence.toString().equals("90")) {
                    dmsLatMinEditText(AddEditControlUnitSetContent.this).setKeyListener(listenerMinutes);
                    dmsLatSecEditText(AddEditControlUnitSetContent.this).setKeyListener(listenerSeconds);
                }
            }
            
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            
            @Override
            public void afterTextChanged(Editable editable) {
                // Setting the key listener to null blocks typed input, and clearing removes
                // minutes or seconds entered before 90 was reached.
                if (editable.toString().equals("90")) {
                    dmsLatMinEditText(AddEditControlUnitSetContent.this).setKeyListener(null);
                    dmsLatSecEditText(AddEditControlUnitSetContent.this).setKeyListener(null);
                    
                    dmsLatMinEditText(AddEditControlUnitSetContent.this).getText().clear();
                    dmsLatSecEditText(AddEditControlUnitSetContent.this).getText().clear();
                }
            }
        });
        
        // Same locking as latitude, triggered by 180 degrees on the longitude fields.
        etGpsDmsLonDeg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {
                if (charSequence.toString().equals("180")) {
                    dmsLonMinEditText(AddEditControlUnitSetContent.this).setKeyListener(listenerMinutes);
                    dmsLonSecEditText(AddEditControlUnitSetContent.this).setKeyListener(listenerSeconds);
                }
            }
            
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().equals("180")) {
                    dmsLonMinEditText(AddEditControlUnitSetContent.this).setKeyListener(null);
                    dmsLonSecEditText(AddEditControlUnitSetContent.this).setKeyListener(null);
                    
                    dmsLonMinEditText(AddEditControlUnitSetContent.this).getText().clear();
                    dmsLonSecEditText(AddEditControlUnitSetContent.this).getText().clear();
                }
            }
        });
        
        //Filter the edittexts depending on the ControlUnitType
        etControlUnitType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            
            @Override
            public void afterTextChanged(Editable editable) {
                // Default strict pattern, letters, digits and hyphen only, kept for BBC and SQS;
                // the other branches replace it with a pattern that also allows underscore,
                // apostrophe, period and whitespace.
                String patternForGroupsAndPlantId = "^[a-zA-Z0-9-]*$";
                // The tag, not the visible text, selects the rules, so whatever sets the type must
                // set the tag before the text to have the new type applied.
                if (typeEditText(AddEditControlUnitSetContent.this).getTag() == ControlUnitTypeEnum.BBC) {
                    pinEditText(AddEditControlUnitSetContent.this).setFilters(new InputFilter[] {new InputFilter.LengthFilter(4)});
                    String currentPin = pinEditText(AddEditControlUnitSetContent.this).getText().toString();
                    // New filters do not touch text already in the field, so an existing PIN is
                    // cut by hand. For example "123456" becomes "1234" when switching to BBC.
                    if (!currentPin.isEmpty()) {
                        int length = currentPin.length();
                        currentPin = currentPin.substring(0, Math.min(length, 4));
                        pinEditText(AddEditControlUnitSetContent.this).setText(currentPin);
                    }
                    plantIdEditText(AddEditControlUnitSetContent.this).setFilters(new InputFilter[] {new InputFilter.LengthFilter(10), new CustomPatternInputFilter(patternForGroupsAndPlantId)});
                    accessRightsEditText(AddEditControlUnitSetContent.this).setVisibility(View.GONE);
                } else if (typeEditText(AddEditControlUnitSetContent.this).getTag() == ControlUnitTypeEnum.SQS) {
                    pinEditText(AddEditControlUnitSetContent.this).setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
                    plantIdEditText(AddEditControlUnitSetContent.this).setFilters(new InputFilter[] {new InputFilter.LengthFilter(12), new CustomPatternInputFilter(patternForGroupsAndPlantId)});
                    accessRightsEditText(AddEditControlUnitSetContent.this).setVisibility(View.GONE);
                } else if (typeEditText(AddEditControlUnitSetContent.this).getTag() == ControlUnitTypeEnum.SQSP) {
                    // Only SQSP shows the access-rights field; every other branch hides it.
                    patternForGroupsAndPlantId = "^[A-Za-z0-9_\\-'.\\s]*$";
                    pinEditText(AddEditControlUnitSetContent.this).setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
                    plantIdEditText(AddEditControlUnitSetContent.this).setFilters(new InputFilter[] {new InputFilter.LengthFilter(12), new CustomPatternInputFilter(patternForGroupsAndPlantId)});
                    accessRightsEditText(AddEditControlUnitSetContent.this).setVisibility(View.VISIBLE);
                } else {
                    patternForGroupsAndPlantId = "^[A-Za-z0-9_\\-'.\\s]*$";
                    pinEditText(AddEditControlUnitSetContent.this).setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
                    plantIdEditText(AddEditControlUnitSetContent.this).setFilters(new InputFilter[] {new InputFilter.LengthFilter(12), new CustomPatternInputFilter(patternForGroupsAndPlantId)});
                    accessRightsEditText(AddEditControlUnitSetContent.this).setVisibility(View.GONE);
                }
                // Check if the content of PlantId matches a new pattern and reset it
                Matcher plantIdMatcher = Pattern.compile(patternForGroupsAndPlantId).matcher(plantIdEditText(AddEditControlUnitSetContent.this).getText());
                // Only the pattern is rechecked on existing plant ID text: with the strict pattern
                // "AB_1" fails and is cleared, while "AB-1" stays.
                if (!plantIdMatcher.matches())
                    plantIdEditText(AddEditControlUnitSetContent.this).setText("");
                
                // Any type change drops earlier access-rights and group choices, since they may
                // not fit the new type.
                accessRightsEditText(AddEditControlUnitSetContent.this).setTag(AccessRightsEnum.ALL);
                accessRightsEditText(AddEditControlUnitSetContent.this).getText().clear();
                groupsEditText(AddEditControlUnitSetContent.this).setText(unassignedGroupsText(AddEditControlUnitSetContent.this));
            }
        });
        
        // Initial rules match the fallback branch of the type watcher, so a form with no type
        // chosen yet behaves like an unknown type.
        etControlUnitPin.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
        etControlUnitPlantId.setFilters(new InputFilter[] {new InputFilter.LengthFilter(12), new CustomPatternInputFilter("^[A-Za-z0-9_\\-\\'\\.\\s]*$")});
        etControlUnitAccessRights.setVisibility(View.GONE);
        etControlUnitAccessRights.setTag(AccessRightsEnum.ALL);
        etControlUnitAccessRights.getText().clear();
        etControlUnitGroups.setText(groupsUnassigned);
    }
    
    /**
     * Despite its name, only returns the inflated sheet view for display.
     */
    public View setGpsSheet() {
        return viewGpsSheet;
    }
    
    /**
     * Both forms are filled so switching between them shows the same position. Degrees are written
     * before minutes and seconds, so a watcher clearing them at 90 or 180 runs before the holder's
     * values are written.
     */
    public void setGpsSheetContent(@NonNull GpsCoordsHolder gpsHolder) {
        etGpsDmsLatDeg.setText(gpsHolder.getLatDegreesString());
        etGpsDmsLatMin.setText(gpsHolder.getLatMinutesString());
        etGpsDmsLatSec.setText(gpsHolder.getLatSecondsString());
        etGpsDmsLatPole.setText(gpsHolder.getLatPoleString());
        
        etGpsDmsLonDeg.setText(gpsHolder.getLonDegreesString());
        etGpsDmsLonMin.setText(gpsHolder.getLonMinutesString());
        etGpsDmsLonSec.setText(gpsHolder.getLonSecondsString());
        etGpsDmsLonHalf.setText(gpsHolder.getLonHalfString());
        
        etGpsDdLat.setText(gpsHolder.getLatDecimalDegreesString());
        etGpsDdLatPole.setText(gpsHolder.getLatPoleString());
        
        etGpsDdLon.setText(gpsHolder.getLonDecimalDegreesString());
        etGpsDdLonHalf.setText(gpsHolder.getLonHalfString());
    }
    
    /**
     * Menu fields act on the up event. Fields with a right-hand compound drawable clear themselves
     * when touched near it. The down event performs the click and, for plain text fields, may be
     * consumed.
     */
    @Override
    public boolean onTouch(View view, @NonNull MotionEvent motionEvent) {
        EditText editText = (EditText) view;
        // Extra slack in pixels added to the drawable's width, so touches just left of the icon
        // still count.
        int tolerance = SmallLogic.convertDpToPixelsRoundedUp(10, context);
        // Arrow-style switch cases do not fall through; a case that does not return reaches the
        // false below.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            switch (editText.getId()) {
                case R.id.addControlUnitType -> showTypeMenu(editText);
                case R.id.addControlUnitActive -> showActiveMenu(editText);
                case R.id.addControlUnitPlacement -> showPlacementMenu(editText);
                case R.id.addControlUnitAccessRights -> showAccessRightsMenu(editText);
                case R.id.addControlUnitOutputsAssignment -> {
                    ControlUnitTypeEnum type = (ControlUnitTypeEnum) etControlUnitType.getTag();
                    // Without a chosen type other than NONE there is nothing to filter by, so no
                    // menu opens.
                    if (type != null && type != ControlUnitTypeEnum.NONE) {
                        PopupMenu popup = new PopupMenu(context, editText);
                        List<OutputsAssignment> allOutputsAssignmentFiltered
                                = DBBridge.getAllOutputsAssignmentByControlUnitType(type);
                        for (OutputsAssignment outputsAssignment: allOutputsAssignmentFiltered) {
                            String menuName = outputsAssignment.getName();
                            // Each item id is the assignment's database id, so the click listener
                            // can tell which assignment was picked; the menu shows its name.
                            popup.getMenu().add(0, outputsAssignment.getOutputsAssignmentId(),
                                    0, menuName);
                        }
                        popup.setOnMenuItemClickListener(new MenuActionListener(editText, 1));
                        popup.show();
                    }
                    else {
                        return false;
                    }
                }
                // When the activity reports cleared coordinates, the decimal field is emptied on
                // tap. These fields skip the drawable check in the default case.
                case R.id.controlUnitGpsDdLatitude, R.id.controlUnitGpsDdLongitude -> {
                    if (AddEditControlUnitActivity.isCoordsClear()) {
                        editText.getText().clear();
                        return false;
                    }
                }
                default -> {
                    // Index 2 of getCompoundDrawables is the right drawable. The hit test compares
                    // x with getRight() minus drawable width minus tolerance: with right 500,
                    // width 48 and tolerance 30, x of 422 or more clears the field.
                    if (editText.getCompoundDrawables()[2] != null) {
                        if (motionEvent.getX() >=
                                (editText.getRight() - editText.getCompoundDrawables()[2]
                                        .getBounds().width() - tolerance)) {
                            editText.getText().clear();
                            return true;
                        }
                    }
                }
            }
            // The up event is never consumed except by a clearing tap, so the EditText's own
            // handling still runs.
            return false;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Calls performClick because this listener replaces normal click handling for these
            // views.
            view.performClick();
            if (editText.getCompoundDrawables()[2] != null) {
                if (motionEvent.getX() >= (editText.getRight() - editText.getCompoundDrawables()[2]
                        .getBounds().width() - tolerance)) {
                    // Dropping and regaining focus moves focus back to the field being cleared.
                    editText.clearFocus();
                    editText.requestFocus();
                    switch (editText.getId()) {
                        // For these free-text fields a down on the drawable is consumed, so the
                        // EditText does not treat it as a normal touch; the clear happens on the
                        // matching up event.
                        case R.id.addControlUnitPlantId, R.id.addControlUnitMobile,
                                R.id.addControlUnitPin, R.id.addControlUnitCurrentInhabitants,
                                R.id.addControlUnitDesignatedInhabitants,
                                R.id.addControlUnitContactPerson,
                                R.id.addControlUnitContactPersonMobile,
                                R.id.addControlUnitSerialNumber, R.id.addControlUnitDescription,
                                R.id.addControlUnitAddress -> {
                            return true;
                        }
                        default -> {
                        }
                    }
                }
            }
        }
        // Any other action, or a down away from the drawable, is left to the EditText.
        return false;
    }
}
