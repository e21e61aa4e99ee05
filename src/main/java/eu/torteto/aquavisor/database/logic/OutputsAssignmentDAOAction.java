/*
 * Wraps an OutputsAssignment and its DAO in a Function1 so a write can be described now and run
 * later. The kind given at construction picks the write, and invoke's argument is left unused.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import eu.torteto.aquavisor.database.entities.OutputsAssignment;

import kotlin.jvm.functions.Function1;

public final class OutputsAssignmentDAOAction implements Function1 {
    public final int kind;
    public final OutputsAssignment assignment;
    public final OutputsAssignmentDAO_Impl dao;

    public OutputsAssignmentDAOAction(OutputsAssignmentDAO_Impl outputsAssignmentDAO_Impl, OutputsAssignment outputsAssignment, int i) {
        this.kind = i;
        this.dao = outputsAssignmentDAO_Impl;
        this.assignment = outputsAssignment;
    }

    @Override
    public final Object invoke(Object obj) {
        // This is the same mapping as CommandDAOAction but not ContactGroupDAOAction: 0 deletes, 1
        // inserts and returns the insert result, and anything else updates. Delete and update
        // return null, so only kind 1 gives the caller a value.
        switch (this.kind) {
            case 0:
                OutputsAssignment outputsAssignment = this.assignment;
                OutputsAssignmentDAO_Impl outputsAssignmentDAO_Impl = this.dao;
                outputsAssignmentDAO_Impl.delete(outputsAssignment);
                return null;
            case 1:
                OutputsAssignment outputsAssignment2 = this.assignment;
                OutputsAssignmentDAO_Impl outputsAssignmentDAO_Impl2 = this.dao;
                return outputsAssignmentDAO_Impl2.insert(outputsAssignment2);
            default:
                OutputsAssignment outputsAssignment3 = this.assignment;
                OutputsAssignmentDAO_Impl outputsAssignmentDAO_Impl3 = this.dao;
                outputsAssignmentDAO_Impl3.update(outputsAssignment3);
                return null;
        }
    }
}
