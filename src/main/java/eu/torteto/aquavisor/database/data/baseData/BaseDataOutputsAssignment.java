/*
 * Builds three OutputsAssignment rows with ids 1 to 3, one each for the BBC, SQS and SQSP control
 * unit types. Every name is read from string resources through the given Context. Each row has ten
 * output-name slots, unused slots hold the empty string, and every row passes true last.
 */
package eu.torteto.aquavisor.database.data.baseData;

import android.content.Context;

import androidx.annotation.NonNull;

import eu.torteto.aquavisor.R;
import eu.torteto.aquavisor.business.enumerators.ControlUnitTypeEnum;
import eu.torteto.aquavisor.database.entities.OutputsAssignment;

public class BaseDataOutputsAssignment {

    /**
     * Names are resolved by getString when this runs, in the Context's current locale, and a new
     * array is returned each call.
     */
    @NonNull
    public static OutputsAssignment[] populateData(@NonNull Context context) {
        // BBC fills slots one to five with output names 1 to 5, and slots six to ten stay empty.
        OutputsAssignment bbcVoltronicAssignment = new OutputsAssignment(
                1,
                context.getString(R.string.basic_outputs_name),
                context.getString(R.string.basic_output_name_1),
                context.getString(R.string.basic_output_name_2),
                context.getString(R.string.basic_output_name_3),
                context.getString(R.string.basic_output_name_4),
                context.getString(R.string.basic_output_name_5),
                "", "", "", "", "", ControlUnitTypeEnum.BBC, true);

        // SQS fills only the first two slots, with names 6 and 7, the same pair SQSP begins with.
        OutputsAssignment sqsVoltronicAssignment = new OutputsAssignment(
                2,
                context.getString(R.string.basic_outputs_name),
                context.getString(R.string.basic_output_name_6),
                context.getString(R.string.basic_output_name_7),
                "",
                "", "", "", "", "", "", "", ControlUnitTypeEnum.SQS, true);

        // SQSP adds name 8 in the third slot, and all three rows share basic_outputs_name after
        // the id.
        OutputsAssignment sqspVoltronicAssignment = new OutputsAssignment(
                3,
                context.getString(R.string.basic_outputs_name),
                context.getString(R.string.basic_output_name_6),
                context.getString(R.string.basic_output_name_7),
                context.getString(R.string.basic_output_name_8),
                "", "", "", "", "", "", "", ControlUnitTypeEnum.SQSP, true);


        return new OutputsAssignment[]{
                bbcVoltronicAssignment,
                sqsVoltronicAssignment,
                sqspVoltronicAssignment
        };
    }
}
