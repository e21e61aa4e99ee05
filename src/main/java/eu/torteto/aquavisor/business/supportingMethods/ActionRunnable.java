/*
 * Holds a target, two arguments and an integer kind so that one of three calls can run later as a
 * Runnable. run casts the stored objects to the types that kind expects.
 */
package eu.torteto.aquavisor.business.supportingMethods;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import eu.torteto.aquavisor.business.enumerators.ManualTypeEnum;
import eu.torteto.aquavisor.gui.activity.SettingsActivity;
import eu.torteto.aquavisor.gui.dialog.FiniteProgressDialog;
import eu.torteto.aquavisor.gui.fragment.CommandBuilderSqspFragment;

/**
 * Runs one of several deferred actions, selected by its kind.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target, firstArg, secondArg;

    public ActionRunnable(final Object target, final Object firstArg, final Object secondArg, final int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public void run() {
        // Kind 0 opens a manual dialog and kind 1 hands a backup result to the settings screen.
        // Any other value, negative included, scrolls the command builder. A target or argument of
        // the wrong type for its kind fails with ClassCastException when run.
        switch (kind) {
            case 0:
                SmallLogic.openManualDialog((Context) target, (FragmentManager) firstArg, (ManualTypeEnum) secondArg);
                break;
            case 1:
                ((SettingsActivity) target).backupResultReceived((FiniteProgressDialog) firstArg, (Pair<String, Boolean>) secondArg);
                break;
            default:
                CommandBuilderSqspFragment.scrollToOptionIfHidden((CommandBuilderSqspFragment) target, (View) firstArg, (View) secondArg);
                break;
        }
    }
}
