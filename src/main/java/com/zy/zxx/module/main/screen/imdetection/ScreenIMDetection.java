/*
 * Diagnostic screen that shows text streamed in by command as a growing, scrollable log, with a
 * full-width button to copy it. For action 3300, receiveCommand appends the string under key 74.
 * For action 3302, it turns the button on or off from the boolean under key 51, and any other
 * action returns false. The inner view class builds the body in code, and createBodyView must
 * create it before commands arrive.
 */
package com.zy.zxx.module.main.screen.imdetection;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;

public class ScreenIMDetection extends Screen {

    private IMDetectionContentView contentView;
    private MainActionBar actionBar;

    public ScreenIMDetection(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public boolean receiveCommand(int i, IContainer iContainer, IContainer iContainer1) {
        boolean isHandle = true;
        switch (i){
            case 3300://更新检测文本
                if(iContainer != null && iContainer.containsKey(74)){
                    String inc = (String) iContainer.get(74);

                    contentView.appendText(inc);
                }
                break;

            case 3302://设置复制按钮是否可用
                if(iContainer != null && iContainer.containsKey(51)){
                    // The cast unboxes the stored value, so it must be a non-null Boolean or this
                    // line throws.
                    boolean copyEnabled = (boolean) iContainer.get(51);

                    contentView.setBtnCopyEnable(copyEnabled);
                }
                break;

            default:isHandle = false;break;
        }

        return isHandle;
    }

    @Override
    public MainActionBar createMainActionBar() {
        actionBar = new MainActionBar(getContext(), this);
        actionBar.setTitle("聊天服务诊断");
        return actionBar;
    }

    @Override
    public ViewGroup createBodyView() {
        contentView = new IMDetectionContentView(getContext());
        return contentView;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    /**
     * Vertical layout: a scroll view takes all leftover height above a fixed 50dp copy button.
     */
    private class IMDetectionContentView extends LinearLayout {

        TextView textView;
        CustomButton copyButton;

        public IMDetectionContentView(Context context){
            super(context);
            buildLayout();
        }

        private void buildLayout() {
            setOrientation(LinearLayout.VERTICAL);

            textView = new TextView(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            int height = ResourcesManager.getInstance().dpToPx(16);
            // The one 16dp value pads all four sides.
            textView.setPadding(height, height, height, height);

            ScrollView scrollView = new ScrollView(getContext());
            // Zero height with weight 1 makes the scroll view take whatever height the button
            // leaves, so the button stays on screen however long the log grows.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            params1.weight = 1;
            scrollView.setLayoutParams(params1);
            scrollView.addView(textView);
            addView(scrollView);

            copyButton = new CustomButton(getContext());
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResourcesManager.getInstance().dpToPx(50));
            copyButton.setSolidColor(Color.parseColor("#2FC6FC"));
            copyButton.setDisableColor(Color.parseColor("#4D000000"));
            copyButton.setGravity(Gravity.CENTER);
            // Stays disabled until a 3302 command arrives with true.
            copyButton.setEnabled(false);
            copyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            copyButton.setTextColor(Color.WHITE);
            copyButton.setText("复制诊断结果");
            copyButton.setLayoutParams(btnParams);
            copyButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = view.getContext();

                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the whole log as it stands at click time, as plain text with a null
                    // label.
                    ClipData clipData = ClipData.newPlainText(null, textView.getText().toString());
                    cmb.setPrimaryClip(clipData);

                    Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                }
            });
            addView(copyButton);
        }

        public void appendText(String text){
            // Each call rebuilds the full text from the current contents plus the new piece. A
            // null piece is appended as the word null, and text is never cleared here.
            textView.setText(textView.getText().toString() + text);
        }

        public void setBtnCopyEnable(boolean enable){
            // Only changes whether the button responds; the copy handler reads whatever text is
            // current when it is pressed.
            copyButton.setEnabled(enable);
        }
    }
}
