/*
 * Draws its whole background from a new GradientDrawable, built every time a setter or setEnabled
 * changes a value. The colours depend on isEnabled, so refreshShape runs again when the enabled
 * state changes. The constructor centres the text and sets white text only when the button is
 * built in code without attributes. A button inflated from XML keeps the text colour its layout
 * gives.
 */
package com.galvevio.common.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button drawn on a shape: a solid fill (another colour while disabled), an optional
 * stroke, and rounded corners, of which the two bottom ones may be set apart.
 */
public class CustomButton extends AppCompatTextView {
    private int solidColor = Color.parseColor("#2FC6FC");
    private int disableColor = Color.parseColor("#CCCCCC");
    private int strokeColor;
    private int strokeWidth;
    private int strokeDisableColor;
    private int shapeType = GradientDrawable.RECTANGLE;
    private float radius;
    /**
     * -1 marks a bottom corner as unset, so it follows radius.
     */
    private float bottomLeftRadius = -1;
    private float bottomRightRadius = -1;

    public CustomButton(Context context) {
        this(context, null);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        if (attrs == null) {
            setTextColor(Color.WHITE);
        }
        refreshShape();
    }

    public void setSolidColor(int color) {
        solidColor = color;
        refreshShape();
    }

    public void setDisableColor(int color) {
        disableColor = color;
        refreshShape();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        refreshShape();
    }

    /** The stroke's colour while disabled; unset (0), the stroke keeps its colour. */
    public void setStrokeDisableColor(int color) {
        strokeDisableColor = color;
        refreshShape();
    }

    public void setStrokeWidth(int width) {
        strokeWidth = width;
        refreshShape();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        refreshShape();
    }

    public void setBottomLeftRadius(float radius) {
        bottomLeftRadius = radius;
        refreshShape();
    }

    public void setBottomRightRadius(float radius) {
        bottomRightRadius = radius;
        refreshShape();
    }

    /**
     * One of GradientDrawable's shapes: 0 rectangle, 1 oval.
     */
    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        refreshShape();
    }

    public void setTextNormalColor(int color) {
        setTextColor(color);
    }

    /** The text's colour while disabled; the current text colour stays the enabled one. */
    public void setDisableTextColor(int color) {
        // Enabled text takes the colour in use at the time of this call. A setTextNormalColor made
        // afterwards replaces this state list, so this should be called last.
        setTextColor(new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{color, getCurrentTextColor()}));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        refreshShape();
    }

    private void refreshShape() {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(shapeType);
        shape.setColor(isEnabled() ? solidColor : disableColor);
        // The stroke width starts at 0, so no stroke shows until setStrokeWidth is called.
        shape.setStroke(strokeWidth, isEnabled() || strokeDisableColor == 0 ? strokeColor : strokeDisableColor);
        if (bottomLeftRadius < 0 && bottomRightRadius < 0) {
            shape.setCornerRadius(radius);
        } else {
            float left = bottomLeftRadius < 0 ? radius : bottomLeftRadius;
            float right = bottomRightRadius < 0 ? radius : bottomRightRadius;
            // The corners run in pairs, clockwise from top-left: top-left, top-right,
            // bottom-right, bottom-left. For example, radius 8 with bottomLeftRadius 0 gives
            // {8,8,8,8,8,8,0,0}.
            shape.setCornerRadii(new float[]{radius, radius, radius, radius, right, right, left, left});
        }
        setBackground(shape);
    }
}
