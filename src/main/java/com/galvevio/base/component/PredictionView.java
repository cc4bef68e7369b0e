/*
 * Builds a vertical card around a MultiCurveView: a title line, a row of legend entries (a
 * coloured dot plus a label per curve), the 180 dp chart, then a prediction line and an
 * explanation line that stay hidden until their text is set. The constructor creates and adds all
 * children in initViews, so every setter can assume they exist. setModel rebuilds the legend from
 * the model's curves and then passes the same model to the chart. dpToPx and spToPx convert sizes
 * and round to the nearest pixel.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;

import java.util.List;

public class PredictionView extends LinearLayout implements SszResetContract, SszViewContract
{
    /**
     * Handed to each PatchProxy.proxy call with a per-method number; when the result reports
     * isSupported, the method's own body is skipped.
     */
    public static ChangeQuickRedirect redirect;
    private TextView titleView;
    private LinearLayout legendContainer;
    private MultiCurveView chart;
    private TextView predictionView;
    private TextView explainView;

    public PredictionView(Context context)
    {
        super(context);
        // initViews must run first because the setters and setModel use the child views without
        // null checks; the other three hooks are empty here.
        initViews();
        initData();
        initListeners();
        initEvents();
    }

    @Override
    public void initViews()
    {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 57, new Class[0], Void.TYPE).isSupported)
        {
            return;
        }
        // Children stack top to bottom in the order they are added at the end of this method.
        setOrientation(VERTICAL);
        // 标题
        titleView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = dpToPx(15);
        layoutParams.rightMargin = dpToPx(15);
        layoutParams.topMargin = dpToPx(15);
        titleView.setLayoutParams(layoutParams);
        // Sizes are already converted from sp to pixels, so COMPLEX_UNIT_PX keeps them from being
        // scaled a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(16));
        // 曲线说明
        legendContainer = new LinearLayout(getContext());
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = layoutParams.rightMargin = dpToPx(15);
        layoutParams.topMargin = dpToPx(5);
        legendContainer.setLayoutParams(layoutParams);
        // 曲线图
        chart = new MultiCurveView(getContext());
        // The chart gets full width and a fixed 180 dp height; MultiCurveView lays out everything
        // from its canvas size, so this height is all the vertical space the plot has.
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(180));
        layoutParams.topMargin = dpToPx(20);
        layoutParams.bottomMargin = dpToPx(10);
        layoutParams.leftMargin = layoutParams.rightMargin = dpToPx(15);
        chart.setLayoutParams(layoutParams);
        // 预测结果
        predictionView = new TextView(getContext());
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = dpToPx(15);
        layoutParams.rightMargin = dpToPx(15);
        layoutParams.bottomMargin = dpToPx(8);
        predictionView.setLayoutParams(layoutParams);
        predictionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(14));
        // Hidden until setPredictionTVText is called, so an unused line leaves no empty gap.
        predictionView.setVisibility(GONE);
        // 预测说明
        explainView = new TextView(getContext());
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = dpToPx(15);
        layoutParams.rightMargin = dpToPx(15);
        layoutParams.bottomMargin = dpToPx(20);
        explainView.setLayoutParams(layoutParams);
        explainView.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(12));
        explainView.setVisibility(GONE);

        // The order of these calls is the on-screen order.
        addView(titleView);
        addView(legendContainer);
        addView(chart);
        addView(predictionView);
        addView(explainView);
    }

    public void setTitleTVTextColor(@ColorInt int color)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, redirect, false, 58, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
        {
            return;
        }
        titleView.setTextColor(color);
    }

    public void setTitleTVText(CharSequence charSequence)
    {
        if (PatchProxy.proxy(new Object[]{charSequence}, this, redirect, false, 59, new Class[]{CharSequence.class}, Void.TYPE).isSupported)
        {
            return;
        }
        titleView.setText(charSequence);
    }

    public void setTitleTVDrawable(Drawable drawable)
    {
        if (PatchProxy.proxy(new Object[]{drawable}, this, redirect, false, 60, new Class[]{Drawable.class}, Void.TYPE).isSupported)
        {
            return;
        }
        // The drawable sits left of the title text with a 6 dp gap; passing null removes it.
        titleView.setCompoundDrawablePadding(dpToPx(6));
        titleView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setPredictionTVTextColor(@ColorInt int color)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, redirect, false, 61, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
        {
            return;
        }
        predictionView.setTextColor(color);
    }

    public void setPredictionTVText(CharSequence charSequence)
    {
        if (PatchProxy.proxy(new Object[]{charSequence}, this, redirect, false, 62, new Class[]{CharSequence.class}, Void.TYPE).isSupported)
        {
            return;
        }
        // Setting text also reveals the line.
        predictionView.setVisibility(VISIBLE);
        predictionView.setText(charSequence);
    }

    public void setPredictionTVDrawable(Drawable drawable)
    {
        if (PatchProxy.proxy(new Object[]{drawable}, this, redirect, false, 63, new Class[]{Drawable.class}, Void.TYPE).isSupported)
        {
            return;
        }
        predictionView.setCompoundDrawablePadding(dpToPx(5));
        predictionView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    public void setExplainTVTextColor(@ColorInt int color)
    {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, redirect, false, 64, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
        {
            return;
        }
        explainView.setTextColor(color);
    }

    public void setExplainTVText(CharSequence charSequence)
    {
        if (PatchProxy.proxy(new Object[]{charSequence}, this, redirect, false, 65, new Class[]{CharSequence.class}, Void.TYPE).isSupported)
        {
            return;
        }
        // Like the prediction line, the explanation becomes visible once text is set.
        explainView.setVisibility(VISIBLE);
        explainView.setText(charSequence);
    }

    @Override
    public void initData()
    {
    }

    @Override
    public void initListeners()
    {
    }

    @Override
    public void initEvents()
    {
    }

    public void setModel(MultiCurveView.Model model)
    {
        if (PatchProxy.proxy(new Object[]{model}, this, redirect, false, 66, new Class[]{MultiCurveView.Model.class}, Void.TYPE).isSupported)
        {
            return;
        }
        // The legend is rebuilt before the chart redraws. A null model leaves the legend unchanged
        // while the chart goes blank, because MultiCurveView draws nothing without a model.
        renderLegend(model);
        chart.setModel(model);
    }

    // 渲染曲线说明
    private void renderLegend(@Nullable MultiCurveView.Model model)
    {
        if (PatchProxy.proxy(new Object[]{model}, this, redirect, false, 67, new Class[]{MultiCurveView.Model.class}, Void.TYPE).isSupported)
        {
            return;
        }
        if (model == null)
        {
            return;
        }
        List<MultiCurveView.CurveLine> lines = model.getCurves();
        if (lines == null)
        {
            return;
        }
        // Old entries are removed so repeated calls do not stack legends; this happens only when
        // the model has a curve list.
        legendContainer.removeAllViews();
        for (int i = 0; i < lines.size(); i++)
        {
            MultiCurveView.CurveLine line = lines.get(i);
            DescriptionView dv = new DescriptionView(getContext());
            // The first entry keeps the container's default parameters; every later entry gets a
            // 12 dp left margin to separate it from the one before.
            if (i != 0)
            {
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.leftMargin = dpToPx(12);
                dv.setLayoutParams(params);
            }
            // The dot takes the curve's colour so each entry matches its line in the chart.
            dv.setDotColor(line.getColor());
            dv.setText(line.getLabel());
            legendContainer.addView(dv);
        }
    }

    public int dpToPx(float dp)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(dp)}, this, redirect, false, 68, new Class[]{Float.TYPE}, Integer.TYPE);
        if (result.isSupported)
        {
            return (Integer) result.result;
        }
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 15 dp at
        // density 2.75 gives 41.25 + 0.5, truncated to 41.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Declared as an inner, non-static class so it can call the outer view's dpToPx and spToPx.
     */
    class DescriptionView extends AppCompatTextView
    {
        public static ChangeQuickRedirect redirect;

        public DescriptionView(Context context)
        {
            super(context);
            setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(12));
            setCompoundDrawablePadding(dpToPx(4));
            setGravity(Gravity.CENTER_VERTICAL);
        }

        public void setDotColor(@ColorInt int color)
        {
            if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, redirect, false, 71, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            {
                return;
            }
            // An 8 dp filled oval, drawn left of the text with the 4 dp gap set in the
            // constructor, serves as the colour dot.
            GradientDrawable gd = new GradientDrawable();
            gd.setColor(color);
            gd.setShape(GradientDrawable.OVAL);
            int size = dpToPx(8);
            gd.setSize(size, size);
            setCompoundDrawablesWithIntrinsicBounds(gd, null, null, null);
        }
    }

    public int spToPx(float sp)
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(sp)}, this, redirect, false, 69, new Class[]{Float.TYPE}, Integer.TYPE);
        if (result.isSupported)
        {
            return (Integer) result.result;
        }
        float fontScale = getContext().getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale, so text follows the system font size
        // setting: 12 sp at 3.0 gives 36 px.
        return (int) (sp * fontScale + 0.5f);
    }
}
