/*
 * Stand-in for TextDrawable of the library com.amulyakhare:com.amulyakhare.textdrawable, which no
 * package registry here serves: a round or square shape in one colour with a text (the letter
 * icon) drawn in white at its centre. It holds only the members the app calls.
 */
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

public class TextDrawable extends ShapeDrawable {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;

    private TextDrawable(Builder builder, boolean round, String text, int color) {
        super(round ? new OvalShape() : new RectShape());
        this.text = text;
        getPaint().setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(builder.bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        // Here a fontSize of -1 goes straight to the paint, unlike the library, which then sizes
        // the text to half the shorter side of the bounds.
        textPaint.setTextSize(builder.fontSize);
        // As the library's drawable: no size of its own (-1), so it fills the view.
        setIntrinsicWidth(-1);
        setIntrinsicHeight(-1);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect r = getBounds();
        canvas.drawText(text, r.exactCenterX(), r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }

    public static class Builder {
        private int fontSize = -1;
        private boolean bold = false;

        public Builder beginConfig() {
            return this;
        }

        public Builder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        public Builder bold() {
            this.bold = true;
            return this;
        }

        /**
         * The thickness is ignored, so no border is drawn, unlike the library.
         */
        public Builder withBorder(int thickness) {
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, true, text, color);
        }

        public TextDrawable buildRect(String text, int color) {
            return new TextDrawable(this, false, text, color);
        }
    }
}
