package android.support.v4.media;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

/** Small list and text field helpers. */
public final class a_2 {

    /** Installs the app's list touch handling, see AdapterHelper.setRecyclerViewTouch. */
    public static void A(RecyclerView recyclerView) {
        AdapterHelper.setRecyclerViewTouch(recyclerView);
    }

    /** True when the field holds no text. */
    public static boolean C(EditText editText) {
        return editText.getText().toString().isEmpty();
    }
}
