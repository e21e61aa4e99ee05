/*
 * Holds the display state of one row: the plant id, mobile, time text, ids, a single fab
 * character, parse status, icon, and checkbox state. The checked flag starts false and can be set
 * or toggled, while the checkbox mode is fixed at construction.
 */
package eu.torteto.aquavisor.gui.support.customAdapter;

import android.graphics.Bitmap;

import eu.torteto.aquavisor.business.enumerators.ParseStatusEnum;

public class RingRow{

	private       int         controlUnitId;
	private       String      plantId;
	private final String      mobile;
	private final Bitmap      icon;
	private       String      time;
	private       Character   fabChar;
	private final int         messageId;
	private final Integer     targetMessageId;
	private final ParseStatusEnum parseStatus;
	private       boolean     checked;
	private       boolean     inCheckBoxMode;

	public RingRow(String plantId, String mobile, String date, int controlUnitId, int messageId, Character fabChar, Integer targetMessageId, ParseStatusEnum parseStatus,  Bitmap icon, boolean checkboxModeEnabled){

		this.checked = false;

		this.plantId = plantId;
		this.mobile = mobile;
		// The date argument is stored as is as the row's time text.
		this.time = date;
		this.controlUnitId = controlUnitId;
		this.messageId = messageId;
		this.fabChar = fabChar;
		this.targetMessageId = targetMessageId;
		this.parseStatus = parseStatus;
		this.icon = icon;

		this.inCheckBoxMode = checkboxModeEnabled;
	}

	public String getMobile(){
		return mobile;
	}

	public ParseStatusEnum getParseStatus(){
		return parseStatus;
	}

	/**
	 * Falls back to the mobile when the plant id is empty. Example: plant id "" gives the mobile,
	 * and any non-empty plant id is returned instead.
	 */
	public String getUserId(){
		if (plantId.isEmpty()){
			return mobile;
		}
		return plantId;
	}

	public String getPlantId(){
		return plantId;
	}

	public Character getFabChar(){
		return fabChar;
	}

	/**
	 * Derives the character from the plant id, or uses '#' when it is empty. The constructor keeps
	 * the passed value instead, so after setPlantId this must be called to bring them back in
	 * step.
	 */
	public void setFabChar(){
		if (plantId.isEmpty()){
			this.fabChar = '#';
		} else {
			this.fabChar = plantId.charAt( 0 );
		}
	}

	public void setPlantId(String plantId){
		this.plantId = plantId;
	}

	public String getTime(){return time;}

	public void setTime(String time){this.time = time;}

	public Bitmap getIcon(){
		return icon;
	}

	public boolean isChecked(){
		return checked;
	}

	public void setChecked( boolean b ){
		checked = b;
	}

	public void toggleChecked(){
		checked = !checked;
	}

	public int getControlUnitId(){
		return controlUnitId;
	}

	public void setControlUnitId(int controlUnitId){
		this.controlUnitId = controlUnitId;
	}

	public boolean isInCheckBoxMode(){
		return inCheckBoxMode;
	}

	public int getMessageId(){
		return messageId;
	}

	public Integer getTargetMessageId(){
		return targetMessageId;
	}
}
