package eu.torteto.aquavisor.gui.support;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Wraps one ActivityResultLauncher so the result callback can be swapped after registration; the
 * launcher itself is registered once, in the constructor.
 */
public class CustomActivityResult<I,O> {
    private final ActivityResultLauncher<I> launcher;
    private OnActivityResult<O> onActivityResult;

    /**
     * Create a handler for ActivityResultLauncher. Extend ActivityResultContract to be able to use
     * other contracts as well.
     * @param owner caller class
     * @param contract Contract to be handled
     * @param onActivityResult callback that receives the result, may be null
     */
    private CustomActivityResult(@NonNull ActivityResultCaller owner,
                                 @NonNull ActivityResultContract<I, O> contract,
                                 @Nullable OnActivityResult<O> onActivityResult) {
        this.onActivityResult = onActivityResult;
        // The lambda reads the field at delivery time, so a callback replaced by launch or
        // setOnActivityResult after registration still receives the result.
        launcher = owner.registerForActivityResult(contract, result -> onActivityResult(result));
    }

    private void onActivityResult(O result) {
        // With no callback set, the result is dropped without error.
        if(onActivityResult != null) {
            onActivityResult.onActivityResult(result);
        }
    }

    /**
     * Create a ActivityResult call
     * @param owner caller class
     * @param contract you can set a simple start activity or a contract class
     */
    @NonNull
    public static <I,O> CustomActivityResult<I,O> registerForActivityResult(
            @NonNull ActivityResultCaller owner,
            @NonNull ActivityResultContract<I, O> contract
    ) {
        return registerForActivityResult(owner,contract,null);
    }

    /**
     * Create a ActivityResult call
     * @param owner caller class
     * @param contract you can set a simple start activity or a contract class
     * @param onActivityResult set a callback
     */
    @NonNull
    public static <I,O> CustomActivityResult<I,O> registerForActivityResult(
            @NonNull ActivityResultCaller owner,
            @NonNull ActivityResultContract<I, O> contract,
            @Nullable OnActivityResult<O> onActivityResult) {
        return new CustomActivityResult<>(owner, contract, onActivityResult);
    }

    /**
     * please use the correct recipient for your contract
     */
    public void launch(I input) {
        // Reuses whatever callback is currently stored, which may be null.
        launch(input, onActivityResult);
    }

    /**
     * please use the correct recipient for your contract; a non-null callback replaces the current one
     */
    public void launch(I input, @Nullable OnActivityResult<O> onNewActivityResult) {
        // A null argument keeps the previous callback instead of clearing it; use
        // setOnActivityResult(null) to clear.
        if(onNewActivityResult != null) {
            this.onActivityResult = onNewActivityResult;
        }
        // The new callback stays in place for all later results, not only this launch.
        launcher.launch(input);
    }

    /**
     * set new callback
     */
    public void setOnActivityResult(@Nullable OnActivityResult<O> onActivityResult) {
        this.onActivityResult = onActivityResult;
    }

    /**
     * Registers a simple start activity contract
     */
    @NonNull
    public static CustomActivityResult<Intent, ActivityResult> registerActivityForResult(
            @NonNull ActivityResultCaller owner
    ) {
        return registerForActivityResult(owner, new ActivityResultContracts.StartActivityForResult());
    }

    /**
     * Receives the contract's output type O, for example ActivityResult when using
     * registerActivityForResult.
     */
    public interface OnActivityResult<O> {
        void onActivityResult(O result);
    }

}
