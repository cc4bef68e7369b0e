/*
 * Shows one bubble panel with two modes: pencil mode shows the line types and four brush sizes,
 * and text mode shows three text sizes; both share one ColorPicker. The mode is never stored. It
 * is read from which size layout is visible, so each show method sets visibility before syncing
 * the picker. A palette pick is routed through onColorPicked into the visible mode's color and
 * forwarded to colorChangedListener. Taps on size and line-type views update the fields and the
 * selection highlight, and only line-type changes notify pencilChangedListener. Callers read the
 * current values through the get...ForType methods and getSelectedPencilType.
 */
package com.zy.zxx.module.smallclass.widget.whiteboard;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.cpiz.android.bubbleview.BubbleStyle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.utils.ColorUtil;
import com.zy.zxx.R;

/**
 * Anchors the bubble's arrow under a toolbar icon via setArrowPosDelta.
 */
public class PencilTextPicker extends BubbleLinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    private LinearLayout paintSizeLayout;
    private LinearLayout textSizeLayout;
    private LinearLayout lineTypeLayout;
    private View lineTypeIndicator;
    private ColorPicker textColorPicker;
    private TextView sizeMinView;
    private TextView textSizeSmallView;
    private TextView sizeSmallView;
    private TextView textSizeBigView;
    private TextView sizeBigView;
    private TextView textSizeMaxView;
    private TextView sizeMaxView;
    private ImageView curveIcon;
    private ImageView lineIcon;
    private ImageView ovalIcon;
    private ImageView rectIcon;

    /**
     * textSize holds the ScreenUtil.px2sp value of one of the text-size views. paintSize is always
     * 2, 4, 6 or 8, set by initViews and onClick.
     */
    private double textSize;
    private double paintSize;

    /**
     * Each mode keeps its own color, so switching between the panels restores that mode's choice
     * in the shared picker.
     */
    private int paintColor;
    private int textColor;
    /**
     * Takes one of "pencil", "straight", "ellipse" or "rectangle", set in onClick.
     */
    private String pencilType = "pencil";

    private ColorPicker.ColorChangedListener colorChangedListener;
    private PencilChangedListener pencilChangedListener;

    public PencilTextPicker(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    public PencilTextPicker(@NonNull Context context) {
        this(context, null);
    }

    public PencilTextPicker(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void showPencilPanel(float toolIconCenterX) {
        if (PatchProxy.proxy(new Object[]{toolIconCenterX}, this, patchRedirect, false, 9568, new Class[]{Float.TYPE}, Void.TYPE).isSupported)
            return;

        // Visibility is changed before updateColorPicker: the picker callback ends in
        // setSelectedColor, which picks the mode to write from the current layout visibility.
        setVisibility(VISIBLE);
        lineTypeLayout.setVisibility(VISIBLE);
        lineTypeIndicator.setVisibility(VISIBLE);
        paintSizeLayout.setVisibility(VISIBLE);
        textSizeLayout.setVisibility(GONE);

        // Pencil mode always refreshes the line-type highlight, which also notifies
        // pencilChangedListener each time the panel is shown.
        updatePaintSizeSelection();
        updatePencilTypeSelection();

        updateColorPicker();

        // Moves the bubble's arrow to the tool icon's centre x.
        setArrowPosDelta(toolIconCenterX);
    }

    public void showTextPanel(float toolIconCenterX) {
        if (PatchProxy.proxy(new Object[]{toolIconCenterX}, this, patchRedirect, false, 9569, new Class[]{Float.TYPE}, Void.TYPE).isSupported)
            return;

        setVisibility(VISIBLE);
        paintSizeLayout.setVisibility(GONE);
        lineTypeLayout.setVisibility(GONE);
        lineTypeIndicator.setVisibility(GONE);
        textSizeLayout.setVisibility(VISIBLE);

        updateTextSizeSelection();
        updateColorPicker();

        setArrowPosDelta(toolIconCenterX);
    }

    public void setColorChangedListener(ColorPicker.ColorChangedListener colorChangedListener) {
        this.colorChangedListener = colorChangedListener;
    }

    public double getSizeForType(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, patchRedirect, false, 9571, new Class[]{String.class}, Double.TYPE);
        if (proxyResult.isSupported)
            return (double) proxyResult.result;

        // Any type other than "text" gets the paint size; a null type throws NullPointerException
        // from the String switch.
        switch (type) {
            case "text":
                return textSize;
            default:
                return paintSize;
        }
    }

    public int[] getPaletteForType(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, patchRedirect, false, 9572, new Class[]{String.class}, int[].class);
        if (proxyResult.isSupported)
            return (int[]) proxyResult.result;

        switch (type) {
            case "text":
                // Returns the mode's color as converted by ColorUtil.toRgbArray.
                return ColorUtil.toRgbArray(textColor);
            default:
                return ColorUtil.toRgbArray(paintColor);
        }
    }

    public int getColorForType(String type) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type}, this, patchRedirect, false, 9573, new Class[]{String.class}, Integer.TYPE);
        if (proxyResult.isSupported)
            return (int) proxyResult.result;
        switch (type) {
            case "text":
                return textColor;
            default:
                return paintColor;
        }
    }

    private void setSelectedColor(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, patchRedirect, false, 9574, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;

        // The mode is taken from the visibility of textSizeLayout; anything other than visible
        // counts as pencil mode.
        if (textSizeLayout.getVisibility() == VISIBLE) {
            textColor = color;
        } else {
            paintColor = color;
        }
    }

    private void setSelectedSize(double size) {
        if (PatchProxy.proxy(new Object[]{new Double(size)}, this, patchRedirect, false, 9575, new Class[]{Double.TYPE}, Void.TYPE).isSupported)
            return;

        // Unlike setSelectedColor, this reads the mode from the visibility of paintSizeLayout.
        if (paintSizeLayout.getVisibility() == VISIBLE) {
            paintSize = size;
        } else {
            textSize = size;
        }
    }

    public String getSelectedPencilType() {
        return pencilType;
    }


    private void updateTextSizeSelection() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9576, new Class[0], Void.TYPE).isSupported)
            return;

        // Exact double equality holds because textSize was produced by this same measureTextSize
        // call on one of these views. If nothing matches, the existing highlights are left as they
        // are.
        if (textSize == measureTextSize(textSizeSmallView)) {
            textSizeSmallView.setSelected(true);
            textSizeBigView.setSelected(false);
            textSizeMaxView.setSelected(false);
        } else if (textSize == measureTextSize(textSizeBigView)) {
            textSizeSmallView.setSelected(false);
            textSizeBigView.setSelected(true);
            textSizeMaxView.setSelected(false);
        } else if (textSize == measureTextSize(textSizeMaxView)) {
            textSizeSmallView.setSelected(false);
            textSizeBigView.setSelected(false);
            textSizeMaxView.setSelected(true);
        }
    }

    private void updatePaintSizeSelection() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9577, new Class[0], Void.TYPE).isSupported)
            return;

        // These values match the ones onClick assigns for the four size views. Any other value
        // leaves the highlights unchanged.
        if (paintSize == 2) {
            sizeMinView.setSelected(true);
            sizeSmallView.setSelected(false);
            sizeBigView.setSelected(false);
            sizeMaxView.setSelected(false);
        } else if (paintSize == 4) {
            sizeMinView.setSelected(false);
            sizeSmallView.setSelected(true);
            sizeBigView.setSelected(false);
            sizeMaxView.setSelected(false);
        } else if (paintSize == 6) {
            sizeMinView.setSelected(false);
            sizeSmallView.setSelected(false);
            sizeBigView.setSelected(true);
            sizeMaxView.setSelected(false);
        } else if (paintSize == 8) {
            sizeMinView.setSelected(false);
            sizeSmallView.setSelected(false);
            sizeBigView.setSelected(false);
            sizeMaxView.setSelected(true);
        }
    }

    private void updateColorPicker() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9578, new Class[0], Void.TYPE).isSupported)
            return;

        // selectColor falls back to swatch 0 for a color not in the palette. If that changes the
        // selected index, the callback overwrites the stored color with palette entry 0. If the
        // index is already selected, no callback fires.
        if (paintSizeLayout.getVisibility() == VISIBLE) {
            textColorPicker.selectColor(paintColor);
        } else {
            textColorPicker.selectColor(textColor);
        }
    }

    private double measureTextSize(TextView view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 9579, new Class[]{TextView.class}, Double.TYPE);
        if (proxyResult.isSupported)
            return (double) proxyResult.result;

        // Sizes are kept in the unit returned by ScreenUtil.px2sp, not in raw pixels.
        return ScreenUtil.px2sp(getContext(), view.getTextSize());
    }

    public void setPencilChangedListener(PencilChangedListener pencilChangedListener) {
        this.pencilChangedListener = pencilChangedListener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 9580, new Class[]{View.class}, Void.TYPE).isSupported)
            return;

        // Size taps change only the fields and highlights and notify no one; callers read sizes
        // through getSizeForType. Only line-type taps reach pencilChangedListener.
        switch (v.getId()) {
            case R.id.tv_tool_paint_size_min:
                paintSize = 2;
                updatePaintSizeSelection();
                break;
            case R.id.tv_tool_paint_size_small:
                paintSize = 4;
                updatePaintSizeSelection();
                break;
            case R.id.tv_tool_paint_size_big:
                paintSize = 6;
                updatePaintSizeSelection();
                break;
            case R.id.tv_tool_paint_size_max:
                paintSize = 8;
                updatePaintSizeSelection();
                break;
            case R.id.tv_tool_text_size_small:
            case R.id.tv_tool_text_size_big:
            case R.id.tv_tool_text_size_max:
                // The text size is taken from the tapped view itself, so the three text sizes are
                // defined by the layout.
                textSize = measureTextSize((TextView) v);
                updateTextSizeSelection();
                break;
            case R.id.tv_tool_paint_type_curve:
                pencilType = "pencil";
                updatePencilTypeSelection();
                break;
            case R.id.tv_tool_paint_type_line:
                pencilType = "straight";
                updatePencilTypeSelection();
                break;
            case R.id.tv_tool_paint_type_oval:
                pencilType = "ellipse";
                updatePencilTypeSelection();
                break;
            case R.id.tv_tool_paint_type_rect:
                pencilType = "rectangle";
                updatePencilTypeSelection();
                break;

        }

    }

    private void updatePencilTypeSelection() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9581, new Class[0], Void.TYPE).isSupported)
            return;

        // Exactly one icon is highlighted for each known type; an unknown string leaves all four
        // icons unchanged but still notifies.
        switch (pencilType) {
            case "pencil":
                curveIcon.setSelected(true);
                lineIcon.setSelected(false);
                ovalIcon.setSelected(false);
                rectIcon.setSelected(false);
                break;
            case "straight":
                curveIcon.setSelected(false);
                lineIcon.setSelected(true);
                ovalIcon.setSelected(false);
                rectIcon.setSelected(false);
                break;
            case "ellipse":
                curveIcon.setSelected(false);
                lineIcon.setSelected(false);
                ovalIcon.setSelected(true);
                rectIcon.setSelected(false);
                break;
            case "rectangle":
                curveIcon.setSelected(false);
                lineIcon.setSelected(false);
                ovalIcon.setSelected(false);
                rectIcon.setSelected(true);
                break;
        }

        // The callback carries no value; the listener reads getSelectedPencilType.
        if (pencilChangedListener != null) {
            pencilChangedListener.onPencilChangedListener();
        }
    }

    private void initViews() {

        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9582, new Class[0], Void.TYPE).isSupported)
            return;
        // Must run before the findViewById lookups below.
        inflate(getContext(), R.layout.layout_pencil_text_picker, this);

        setOrientation(VERTICAL);
        // The bubble's arrow points down and is positioned from the bubble's start edge, offset
        // later by setArrowPosDelta.
        setArrowDirection(BubbleStyle.ArrowDirection.Down);
        setArrowHeight(ResourcesManager.getInstance().dpToPx(10.0F));
        setArrowPosPolicy(BubbleStyle.ArrowPosPolicy.SelfBegin);
        setArrowWidth(ResourcesManager.getInstance().dpToPx(30.0F));
        setCornerRadius(ResourcesManager.getInstance().dpToPx(4.0F));
        setFillColor(ContextCompat.getColor(getContext(), R.color.bg_bubble_color));

        lineTypeLayout = findViewById(R.id.ll_line_type);
        lineTypeIndicator = findViewById(R.id.v_line_type);
        paintSizeLayout = findViewById(R.id.ll_tool_paint_size);
        textSizeLayout = findViewById(R.id.ll_tool_text_size);
        textColorPicker = findViewById(R.id.paint_text_color_picker);
        curveIcon = findViewById(R.id.tv_tool_paint_type_curve);
        lineIcon = findViewById(R.id.tv_tool_paint_type_line);
        ovalIcon = findViewById(R.id.tv_tool_paint_type_oval);
        rectIcon = findViewById(R.id.tv_tool_paint_type_rect);

        sizeMinView = findViewById(R.id.tv_tool_paint_size_min);
        sizeSmallView = findViewById(R.id.tv_tool_paint_size_small);
        sizeBigView = findViewById(R.id.tv_tool_paint_size_big);
        sizeMaxView = findViewById(R.id.tv_tool_paint_size_max);
        textSizeSmallView = findViewById(R.id.tv_tool_text_size_small);
        textSizeBigView = findViewById(R.id.tv_tool_text_size_big);
        textSizeMaxView = findViewById(R.id.tv_tool_text_size_max);

        //init params
        textSize = measureTextSize(textSizeSmallView);
        // These defaults are set before the picker listener is attached, because
        // setChangedListener calls back right away and writes palette entry 0 into one of the
        // colors again.
        paintSize = 2;
        textColor = textColorPicker.getColorAt(0);
        paintColor = textColorPicker.getColorAt(0);

        // All four brush-size views show the same icon-font glyph string.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/iconfont.ttf");
        String textPicker = getResources().getString(R.string.white_board_tool_pencil_size);
        sizeMinView.setTypeface(typeface);
        sizeSmallView.setTypeface(typeface);
        sizeBigView.setTypeface(typeface);
        sizeMaxView.setTypeface(typeface);
        sizeMinView.setText(textPicker);
        sizeSmallView.setText(textPicker);
        sizeBigView.setText(textPicker);
        sizeMaxView.setText(textPicker);


        // The picker listener is wired to onColorPicked.
        textColorPicker.setChangedListener(color -> onColorPicked(color));

        sizeMinView.setOnClickListener(this);
        sizeSmallView.setOnClickListener(this);
        sizeBigView.setOnClickListener(this);
        sizeMaxView.setOnClickListener(this);
        textSizeSmallView.setOnClickListener(this);
        textSizeBigView.setOnClickListener(this);
        textSizeMaxView.setOnClickListener(this);

        curveIcon.setOnClickListener(this);
        lineIcon.setOnClickListener(this);
        ovalIcon.setOnClickListener(this);
        rectIcon.setOnClickListener(this);
    }

    /**
     * Stores the color for the current mode first, then forwards it, so the external listener can
     * read a matching getColorForType value.
     */
    private void onColorPicked(int color) {
        if (PatchProxy.proxy(new Object[]{new Integer(color)}, this, patchRedirect, false, 9583, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        setSelectedColor(color);
        if (colorChangedListener != null) {
            colorChangedListener.onColorChanged(color);
        }
    }

    public interface PencilChangedListener {
        void onPencilChangedListener();
    }

}
