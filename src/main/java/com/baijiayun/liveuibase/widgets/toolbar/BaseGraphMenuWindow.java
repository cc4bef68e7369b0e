/*
 * The shape tool's popup: shapes, stroke widths and colours. Indexes up to 8 pick a shape, from 9
 * a width.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.liveuibase.base.BaseUIConstant;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

public abstract class BaseGraphMenuWindow extends BaseAutoArrangePopupWindow {
    /**
     * Same values as the pen's sizes, but kept separately here, so changing one does not change
     * the other.
     */
    private static final float[] GRAPH_WIDTHS = {2f, 4f, 6f, 8f};
    /**
     * Indexes below this value belong to shapes. Width option i reports SHAPE_COUNT + i, so both
     * kinds share one index range without overlap.
     */
    private static final int SHAPE_COUNT = 9;

    public BaseGraphMenuWindow(Context context) {
        super(context);
        LinearLayout widths = new LinearLayout(context);
        for (int i = 0; i < GRAPH_WIDTHS.length; i++) {
            TextView option = new TextView(context);
            option.setGravity(Gravity.CENTER);
            option.setText(String.valueOf((int) GRAPH_WIDTHS[i]));
            // Shifts the width option past the shape indexes. The third width (6f) reports 9 + 2 =
            // 11.
            int index = SHAPE_COUNT + i;
            option.setOnClickListener(v -> checkedIndex(index));
            widths.addView(option, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        createView(widths, true);
    }

    @Override
    protected void initViewDataHashMap() {
    }

    @Override
    public void show(android.view.View anchor) {
        showWithViewOfDirection(anchor, directionMode);
    }

    @Override
    protected void onColorChecked(int color) {
        onChangeColor(new ColorSelectData(BaseUIConstant.SelectSrc.Graph, color));
    }

    @Override
    protected void onIndexChecked(int index) {
        // Only width indexes are handled here; indexes 0 to 8 lead to no callback from this
        // method.
        if (index >= SHAPE_COUNT) {
            // Subtracting SHAPE_COUNT recovers the width's position, and floorMod wraps anything
            // past the end. Index 11 gives 2, which is 6f; index 14 gives 5 mod 4 = 1, which is
            // 4f.
            onChangeWidth(new WidthSelectData(BaseUIConstant.SelectSrc.Graph, GRAPH_WIDTHS[Math.floorMod(index - SHAPE_COUNT, GRAPH_WIDTHS.length)]));
        }
    }

    public abstract void onChangeColor(ColorSelectData data);

    public abstract void onChangeWidth(WidthSelectData data);

    public abstract void onChangeShape(OnShapeChangeModel data);

    public abstract void initDefaultDrawable(OnShapeChangeModel data);

    /** A chosen shape with its button's unchecked and checked icons. */
    public class OnShapeChangeModel {
        public final LPConstants.ShapeType shapeType;
        public final int normalDrawable;
        public final int selectDrawable;
        /**
         * False unless the four-argument constructor is given true; the three-argument constructor
         * always passes false.
         */
        public final boolean isInitDrawable;

        /**
         * The class is not static, so every instance needs an enclosing BaseGraphMenuWindow.
         * Outside the window it is built as window.new OnShapeChangeModel(...).
         */
        public OnShapeChangeModel(LPConstants.ShapeType shapeType, int normalDrawable, int selectDrawable) {
            this(shapeType, normalDrawable, selectDrawable, false);
        }

        public OnShapeChangeModel(LPConstants.ShapeType shapeType, int normalDrawable, int selectDrawable, boolean isInitDrawable) {
            this.shapeType = shapeType;
            this.normalDrawable = normalDrawable;
            this.selectDrawable = selectDrawable;
            this.isInitDrawable = isInitDrawable;
        }
    }
}
