/* Stand-in for jlatexmath-android's TeXIcon (see AjLatexMath): draws the formula's source text. */
package org.scilab.forge.jlatexmath.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class TeXIcon {

    private final String text;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float leading;
    private Insets insets = new Insets(0, 0, 0, 0);

    TeXIcon(String text, float size, float leading) {
        this.text = text;
        this.leading = leading;
        paint.setColor(Color.BLACK);
        paint.setTextSize(size);
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
    }

    public int getIconWidth() {
        return (int) Math.ceil(paint.measureText(text)) + insets.left + insets.right + 1;
    }

    /**
     * One text line plus the inter-line spacing, however long the source: nothing wraps at the
     * builder's width, as the library can.
     */
    public int getIconHeight() {
        return (int) Math.ceil(paint.getFontSpacing() + leading) + insets.top + insets.bottom;
    }

    public void paintIcon(Canvas canvas, int x, int y) {
        canvas.drawText(text, x + insets.left, y + insets.top - paint.ascent(), paint);
    }
}
