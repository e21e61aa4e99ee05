package eu.torteto.aquavisor.gui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Eine ScrollView, die in ihrer Maximalgröße limitiert werden kann.
 */
public class ScrollViewWithMaxHeight extends ScrollView {

    public static final int WITHOUT_MAX_HEIGHT_VALUE = 0;

    private int maxHeight = WITHOUT_MAX_HEIGHT_VALUE;

    public ScrollViewWithMaxHeight(Context context) {
        super(context);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewWithMaxHeight(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        try {
            // Ermittle die aktuelle Höhe des für das View angeforderten Speicherplatzes.
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Falls eine Höhenbegrenzung gesetzt ist UND das zu erstellende View
            // größer werden soll, als durch die Höhenbegrenzung erlaubt...
            if((maxHeight != WITHOUT_MAX_HEIGHT_VALUE) && (height > maxHeight)) {
                // ...verwende den Wert der Höhenbegrenzung für die Größe des Speicherplatzes des
                // ScrollViews.
                height = maxHeight;
            }
            // Die ermittelte Höhe als Obergrenze für die Vermessung verwenden.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            // Die Höhe auch in den LayoutParams des ScrollViews setzen.
            getLayoutParams().height = height;
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        } finally {
            // Runs even when an exception occurred, so measurement always completes with whatever
            // spec was built.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Verwende die übergebenen Werte für die Höhenbegrenzung.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
