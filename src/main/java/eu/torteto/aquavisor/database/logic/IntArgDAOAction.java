/*
 * Carries two ints and a kind. On invoke it casts its argument to a SQLiteConnection and hands
 * both ints and that connection to one of four static DAO helpers, returning whatever that helper
 * returns.
 */
package eu.torteto.aquavisor.database.logic;

import androidx.sqlite.SQLiteConnection;

import kotlin.jvm.functions.Function1;

public final class IntArgDAOAction implements Function1 {
    public final int kind;
    public final int primary;
    public final int secondary;

    /**
     * The kind is the last parameter but is stored first. Primary and secondary keep their
     * argument order when forwarded.
     */
    public IntArgDAOAction(int i, int i2, int i3) {
        this.kind = i3;
        this.primary = i;
        this.secondary = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0, 1 and 2 pick the ContactGroupDAO_Impl, ContactInGroupDAO_Impl and
        // ControlUnitDAO_Impl helpers, and every other value falls to the EventDAO_Impl helper. A
        // non-connection argument fails the cast.
        switch (this.kind) {
            case 0:
                int i = this.primary;
                return ContactGroupDAO_Impl.runUpdateContactGroupSize(i, this.secondary, (SQLiteConnection) obj);
            case 1:
                int i2 = this.primary;
                return ContactInGroupDAO_Impl.readContactInGroupByBoth(i2, this.secondary, (SQLiteConnection) obj);
            case 2:
                int i3 = this.primary;
                return ControlUnitDAO_Impl.doUpdateOutputsAssignment(i3, this.secondary, (SQLiteConnection) obj);
            default:
                int i4 = this.primary;
                return EventDAO_Impl.runUpdateEventTranslationId(i4, this.secondary, (SQLiteConnection) obj);
        }
    }
}
