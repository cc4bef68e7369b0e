/*
 * Whiteboard tool panel offering eraser, drawing tools, text and selector. Tapping eraser or
 * selector picks that tool and hides the panel at once. Tapping paint or text opens the
 * PencilTextPicker sub-panel under that icon and tints the icon with the tool's color.
 * applianceName holds the current tool; taps set it, and pencil-type changes in the picker update
 * it while paint is selected. On hide, the name and the picker's size and palette for it are
 * reported to the ApplianceSelectedListener. On show, the icon colors are restored from the
 * current tool.
 */
package com.zy.zxx.module.smallclass.widget.tools;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;
import com.zy.zxx.module.smallclass.widget.whiteboard.ColorPicker;
import com.zy.zxx.module.smallclass.widget.whiteboard.PencilTextPicker;

public class ApplianceView extends AnimationFrameLayout implements View.OnClickListener {
    private ImageView eraserView;
    private TextView paintView;
    private TextView textView;
    private TextView selectView;
    private PencilTextPicker pencilTextPicker;
    private int unselectedColor;
    private float paintCenterX;
    private float textCenterX;
    /**
     * Field initializers run after the base constructor has already called initView, so this
     * default is assigned after setup finishes.
     */
    private String applianceName = "pencil";
    private ApplianceSelectedListener applianceSelectedListener;

    public ApplianceView(Context context) {
        super(context, null);
    }

    public ApplianceView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public ApplianceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setApplianceSelectedListener(ApplianceSelectedListener listener) {
        applianceSelectedListener = listener;
    }

    public String getApplianceName() {
        return applianceName;
    }

    public void setApplianceName(String applianceName) {
        this.applianceName = applianceName;
    }

    /**
     * The color comes from the picker's per-type state, so it reflects what the user last chose
     * for that tool name.
     */
    public int getApplianceColor(String applianceName) {
        return pencilTextPicker.getColorForType(applianceName);
    }

    /**
     * Unlike hide, this makes the call without a null check, so setApplianceSelectedListener must
     * have been called first.
     */
    public void notifyApplianceSelected() {
        applianceSelectedListener.onApplianceSelected(applianceName,
                pencilTextPicker.getSizeForType(applianceName),
                pencilTextPicker.getPaletteForType(applianceName));
    }

    @Override
    public void show() {
        super.show();
        // Only the icon of the current tool is recolored. Eraser and selector have no colored
        // icon, so all icons go back to the unselected color. Any other name leaves the colors as
        // they are.
        switch (applianceName) {
            case "text": {
                textView.setTextColor(pencilTextPicker.getColorForType(applianceName));
                break;
            }
            case "eraser":
            case "selector": {
                tintTools();
                break;
            }
            case "straight":
            case "rectangle":
            case "ellipse":
            case "pencil": {
                paintView.setTextColor(pencilTextPicker.getColorForType(applianceName));
                break;
            }
        }
    }

    @Override
    public void hide() {
        super.hide();
        // The report is made as the hide animation starts, before the panel is GONE and before the
        // base class fires the hide listener.
        if (applianceSelectedListener != null) {
            applianceSelectedListener.onApplianceSelected(applianceName,
                    pencilTextPicker.getSizeForType(applianceName),
                    pencilTextPicker.getPaletteForType(applianceName));
        }
        pencilTextPicker.setVisibility(GONE);
        // Selection flags are cleared but icon colors are kept, so show can re-tint from
        // applianceName alone.
        deselectAll();
    }

    @Override
    public void initView() {
        super.initView();

        eraserView = findViewById(R.id.tv_tool_eraser);
        paintView = findViewById(R.id.tv_tool_paint);
        textView = findViewById(R.id.tv_tool_text);
        selectView = findViewById(R.id.tv_tool_select);
        pencilTextPicker = findViewById(R.id.bll_paint_color);

        // The paint, text and select labels are drawn with this font loaded from assets. The
        // eraser is an ImageView and keeps its image.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(),
                "fonts/iconfont.ttf");
        unselectedColor = ResourcesManager.getInstance().getColor(R.color.white);
        paintView.setTypeface(font);
        textView.setTypeface(font);
        selectView.setTypeface(font);
        paintView.setText(getResources().getString(R.string.white_board_tool_pencil));
        textView.setText(getResources().getString(R.string.white_board_tool_text));
        selectView.setText(getResources().getString(R.string.white_board_tool_select));

        resetTools();

        eraserView.setOnClickListener(this);
        paintView.setOnClickListener(this);
        textView.setOnClickListener(this);
        selectView.setOnClickListener(this);
        // Clicks on the content container also come to onClick. Its id matches no case there, so
        // those taps are consumed without effect.
        findViewById(R.id.ll_appliance_content).setOnClickListener(this);

        // Centers are read after layout through post, because getX and getWidth are still zero
        // during construction. For example, x 100 and width 60 give a center of 130, which is used
        // to place the picker panel.
        paintView.post(new Runnable() {
            @Override
            public void run() {
                paintCenterX = paintView.getX() + paintView.getWidth() / 2.0f;
            }
        });

        textView.post(new Runnable() {
            @Override
            public void run() {
                textCenterX = textView.getX() + textView.getWidth() / 2.0f;
            }
        });

        pencilTextPicker.setColorChangedListener(new ColorPicker.ColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // A color change recolors whichever of paint or text is selected. When neither is
                // selected, the text icon still takes the color.
                if (paintView.isSelected()) {
                    paintView.setTextColor(color);
                } else {
                    textView.setTextColor(color);
                }
            }
        });

        pencilTextPicker.setPencilChangedListener(() -> updatePencilType());
    }

    private void updatePencilType() {
        // Pencil-type changes only update the tool while paint is selected; otherwise the current
        // name, such as text, is kept.
        if (paintView.isSelected()) {
            applianceName = pencilTextPicker.getSelectedPencilType();
        }
    }

    @Override
    int getLayoutResId() {
        return R.layout.layout_appliance_view;
    }

    private void resetTools() {
        paintView.setTextColor(unselectedColor);
        textView.setTextColor(unselectedColor);
        selectView.setTextColor(unselectedColor);
        paintView.setSelected(false);
        textView.setSelected(false);
        selectView.setSelected(false);
    }

    private void deselectAll() {
        paintView.setSelected(false);
        textView.setSelected(false);
        selectView.setSelected(false);
    }

    private void tintTools() {
        paintView.setTextColor(unselectedColor);
        textView.setTextColor(unselectedColor);
        selectView.setTextColor(unselectedColor);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tool_eraser: {
                applianceName = "eraser";
                hide();
                break;
            }
            case R.id.tv_tool_paint: {
                // Tapping the tab that is already selected does nothing, so the picker is not
                // reopened.
                if (paintView.isSelected()) {
                    return;
                }

                pencilTextPicker.showPencilPanel(paintCenterX);
                // The tool name comes from the picker's current pencil type, not from a fixed
                // string, and is read after the panel is shown.
                applianceName = pencilTextPicker.getSelectedPencilType();

                paintView.setSelected(true);
                textView.setSelected(false);
                paintView.setTextColor(pencilTextPicker.getColorForType(applianceName));
                textView.setTextColor(unselectedColor);
                break;
            }
            case R.id.tv_tool_text: {
                if (textView.isSelected()) {
                    return;
                }
                // The name is set before the color is read so that the text tool's own color is
                // used.
                applianceName = "text";
                pencilTextPicker.showTextPanel(textCenterX);
                textView.setSelected(true);
                paintView.setSelected(false);
                textView.setTextColor(pencilTextPicker.getColorForType(applianceName));
                paintView.setTextColor(unselectedColor);
                break;
            }
            case R.id.tv_tool_select: {
                applianceName = "selector";
                hide();
                break;
            }
        }
    }

    public interface ApplianceSelectedListener {
        /**
         * Size and colors are the picker's values for the given type, read when the panel hides or
         * when notifyApplianceSelected runs.
         */
        void onApplianceSelected(String type, double size, int[] colors);
    }
}
