/*
 * Hides the soft keyboard and clears text focus when a finger first touches a RecyclerView. It
 * never consumes the gesture.
 */
package android.support.v4.media;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Touch handling shared by the app's lists. */
public final class AdapterHelper {

    /**
     * A touch on the list hides the keyboard and clears the focus of the text field being edited
     * (usually the search field above the list). The touch itself is passed on to the rows.
     */
    public static void setRecyclerViewTouch(RecyclerView recyclerView) {
        // An item touch listener sees each event before the rows do. Calling this twice on one
        // list adds two listeners.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                View focused = rv.getRootView().findFocus();
                // Only ACTION_DOWN acts, so this runs once per gesture, not once per move event. A
                // focused view that is not an EditText keeps its focus.
                if (e.getAction() == MotionEvent.ACTION_DOWN && focused instanceof EditText) {
                    InputMethodManager imm = (InputMethodManager) rv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                    focused.clearFocus();
                }
                // Returning false means the listener never intercepts, so scrolling and row clicks
                // still reach the rows.
                return false;
            }
        });
    }
}
