/*
 * Measures and places children in wrapped rows, using the same rule in both passes. A child starts
 * a new row when the current row already holds a child and this one would pass the right edge
 * inside the padding. onMeasure adds up the row heights and finds the widest row; onLayout repeats
 * the same walk to place each child. The two passes must therefore be changed together.
 */
package eu.torteto.aquavisor.gui.support.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import eu.torteto.aquavisor.business.supportingMethods.SmallLogic;

/**
 * Lays its children out left to right in rows; a child that does not fit the rest of the row
 * starts a new row. Children keep their own size, with a small gap between them.
 */
public class FlowLayout extends ViewGroup {

	/**
	 * A gap of 4 dp converted to pixels and rounded up, used both between children and between
	 * rows.
	 */
	private final int gap;

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		gap = SmallLogic.convertDpToPixelsRoundedUp(4, context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With an unspecified width every child fits, so all children stay in one row.
		int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, rowHeight = 0, height = 0, width = 0;

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// A child that does not fit starts a new row, unless it is the first in its row.
			if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
				height += rowHeight + gap;
				x = 0;
				rowHeight = 0;
			}
			x += child.getMeasuredWidth();
			// The width is taken before the gap is added, so a trailing gap never widens the
			// layout.
			width = Math.max(width, x);
			x += gap;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		// The last row's height is added here, since no wrap follows it.
		height += rowHeight;

		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The bounds are in the parent's coordinates, so the usable right edge is the view's own
		// width minus its right padding.
		int maxX = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;

		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE)
				continue;
			int w = child.getMeasuredWidth();
			int h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > maxX) {
				y += rowHeight + gap;
				x = getPaddingLeft();
				rowHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + gap;
			rowHeight = Math.max(rowHeight, h);
		}
	}
}
