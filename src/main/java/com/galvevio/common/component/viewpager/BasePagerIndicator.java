/*
 * Row of round dots that marks the current page of a pager. It implements the state-listener
 * callbacks so it can be given to BaseMultiViewPager, and it reacts only to page selection, by
 * recoloring dots. Spacing, dot radius and the two colors come from the BasePagerIndicator
 * styleable. The sizes default to 6 dp and the colors default to fixed hex values. Only one dot,
 * tracked by selectedIndex, has the selected color at a time.
 */
package com.galvevio.common.component.viewpager;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.R;

import java.util.ArrayList;
import java.util.List;

public class BasePagerIndicator extends LinearLayout implements SszResetContract, BaseMultiViewPagerStateListener {

    private float margin;
    private float itemRadius;
    private int normalColor;
    private int selectedColor;
    /**
     * -1 means nothing is selected yet, which selectIndicator treats as having no previous dot to
     * reset.
     */
    private int selectedIndex = -1;
    private List<Indicator> indicators = new ArrayList<>();

    public BasePagerIndicator(Context context) {
        this(context, null);
    }

    public BasePagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BasePagerIndicator);
        margin = ta.getDimension(R.styleable.BasePagerIndicator_marginBetween, ResourcesManager.getInstance().dpToPx(6f));
        itemRadius = ta.getDimension(R.styleable.BasePagerIndicator_itemRadius, ResourcesManager.getInstance().dpToPx(6f));
        normalColor = ta.getColor(R.styleable.BasePagerIndicator_normalColor, Color.parseColor("#F2F2F2"));
        selectedColor = ta.getColor(R.styleable.BasePagerIndicator_selectedColor, Color.parseColor("#E0E0E0"));
        ta.recycle();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 选中指定角标
     */
    public void selectIndicator(int index) {
        // An out-of-range index is ignored and nothing changes. With selectedIndex 1 and index 2,
        // dot 1 goes back to normalColor, dot 2 takes selectedColor, and selectedIndex becomes 2.
        if (index >= 0 && index < indicators.size()) {
            if (this.selectedIndex >= 0 && this.selectedIndex < indicators.size()) {
                indicators.get(this.selectedIndex).setColor(normalColor);
                indicators.get(this.selectedIndex).postInvalidate();
            }
            indicators.get(index).setColor(selectedColor);
            indicators.get(index).postInvalidate();
            // postInvalidate lets this be called from a thread other than the UI thread.
            postInvalidate();
            this.selectedIndex = index;
        }
    }

    class Indicator extends View {
        private Paint paint;
        private float diameter;
        private int color;

        Indicator(Context context) {
            super(context);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            diameter = itemRadius * 2;
        }

        /**
         * Returns this so a color can be set inline while building a dot.
         */
        public Indicator setColor(int color) {
            this.color = color;
            paint.setColor(color);
            return this;
        }

        @Override
        public void onDraw(Canvas canvas) {
            // Draws a circle centered in a square whose side is diameter, starting at the view's
            // top-left corner.
            canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, paint);
        }
    }

}
