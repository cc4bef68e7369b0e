/*
 * Shows a dark rounded tip panel for live-class stutter, with a message and up to two pill
 * buttons, in one of three layouts chosen by an int type. The child views are built once in the
 * constructor, and showType then swaps the text, which buttons are visible and their click
 * handlers for each call. Every button click hides the whole view before it reports to the
 * optional LiveStuckListener. getCurrentType lets callers read which layout was last requested.
 */
package com.zy.zxx.module.smallclass.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.base.util.ScreenUtil;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LiveStuckTipView extends FrameLayout{
    
    private TextView contentText;
    private CustomButton leftButton ;
    private CustomButton rightButton ;
    
    /**
     * Last value passed to showType, stored even if it matches none of the cases; before the first
     * call it is 0, which equals RECONNECT.
     */
    private int currentType;
    
    /**
     * May stay null: every callback is null-checked, so the buttons still hide the view when no
     * listener is set.
     */
    private LiveStuckListener listener;
    
    
    public LiveStuckTipView(@NonNull Context context) {
        this(context, null);
    }
    
    public LiveStuckTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * Both shorter constructors funnel here, so contentText and both buttons always exist before
     * showType can dereference them.
     */
    public LiveStuckTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildLayout();
    }
    
    public void setLiveStuckListener(LiveStuckListener listener) {
        this.listener = listener;
    }
    
    private void buildLayout(){
        RelativeLayout layout = new RelativeLayout(getContext());
        // Fixed 220dp width with wrapped height; after 12dp padding on each side, 196dp remain,
        // which holds both buttons side by side (72 + 9 + 78 = 159dp).
        LayoutParams layoutParams = new LayoutParams(ScreenUtil.dp2px(getContext(),220), LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        int padding = ScreenUtil.dp2px(getContext(),12);
        layout.setPadding(padding,padding,padding,padding);
        
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ScreenUtil.dp2px(getContext(),8));
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(getResources().getColor(R.color._222222));
        layout.setBackground(drawable);
        
        this.addView(layout);
    
        RelativeLayout.LayoutParams textContentlayoutParams ;
        textContentlayoutParams     = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentText = new TextView(getContext());
        contentText.setLayoutParams(textContentlayoutParams);
        contentText.setTextSize(12);
        contentText.setTextColor(Color.WHITE);
        // The id lets the right button's BELOW rule find the text view.
        contentText.setId(R.id.tv_live_stuck_content);
        contentText.setLineSpacing(ScreenUtil.dp2px(getContext(),5),1);
        layout.addView(contentText);
    
        
        int btnHeight = ScreenUtil.dp2px(getContext(),24);
        int leftBtnWidth = ScreenUtil.dp2px(getContext(),72);
        int rightBtnWidth = ScreenUtil.dp2px(getContext(),78);
        // 23dp is shared by both buttons and is nearly the full 24dp button height.
        int radius = ScreenUtil.dp2px(getContext(),23);
        int strokeWidth = ScreenUtil.dp2px(getContext(),1);
    
        rightButton = new CustomButton(getContext());
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(rightBtnWidth,btnHeight);
        rightParams.topMargin = ScreenUtil.dp2px(getContext(),12);
        // The right button sits 12dp under the text and is pinned to the right edge, so a longer
        // message pushes the buttons down.
        rightParams.addRule(RelativeLayout.BELOW,R.id.tv_live_stuck_content);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightButton.setLayoutParams(rightParams);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setRadius(radius);
        rightButton.setTextNormalColor(Color.WHITE);
        rightButton.setSolidColor(getResources().getColor(R.color.colorPrimaryRed));
        // The id lets the left button's LEFT_OF and ALIGN_TOP rules anchor to this button.
        rightButton.setId(R.id.btn_live_stuck_content);
        rightButton.setTextSize(12);
        layout.addView(rightButton);
    
        leftButton = new CustomButton(getContext());
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(leftBtnWidth,btnHeight);
        leftParams.rightMargin = ScreenUtil.dp2px(getContext(),9);
        // The left button is placed relative to the right one: 9dp to its left, with tops aligned.
        // This keeps the pair in one row under the text.
        leftParams.addRule(RelativeLayout.LEFT_OF,R.id.btn_live_stuck_content);
        leftParams.addRule(RelativeLayout.ALIGN_TOP,R.id.btn_live_stuck_content);
        leftButton.setLayoutParams(leftParams);
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setRadius(radius);
        leftButton.setStrokeColor(getResources().getColor(R.color.colorPrimaryRed));
        leftButton.setStrokeWidth(strokeWidth);
        leftButton.setTextNormalColor(getResources().getColor(R.color.colorPrimaryRed));
        leftButton.setTextSize(12);
        layout.addView(leftButton);
    
    
    }
    
    /**
     * The buttons are shared by all three layouts, so each call replaces their text, visibility
     * and click listeners. A button always runs whatever handler the latest call gave it. For a
     * value outside the three cases, only currentType and visibility change, and the previous text
     * and buttons stay as they were.
     */
    public void showType(@LiveStuckType int type){
        this.currentType = type;
        // The view becomes visible on every call; only a button click sets it back to GONE.
        setVisibility(VISIBLE);
        switch (type){
            case LiveStuckType.RECONNECT:
                contentText.setText("检测到您当前网络较差，是否需要重新连接直播？");
                leftButton.setVisibility(VISIBLE);
                rightButton.setVisibility(VISIBLE);
                leftButton.setText("暂不需要");
                rightButton.setText("重新连接");
                leftButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setVisibility(GONE);
                        if(listener != null){
                            listener.onDismiss();
                        }
                    }
                });
                // The reconnect button hides the view, then calls onDismiss and then onReconnect,
                // in that order.
                rightButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setVisibility(GONE);
                        if(listener != null){
                            listener.onDismiss();
                            listener.onReconnect();
                        }
                    }
                });
                break;
            case LiveStuckType.TIP_CHANGE_NETWORK:
                contentText.setText("检测到您当前网络较差，可以尝试通过以下方案优化网络哟：\n" +
                        "1. 减少当前网络环境下的联网设备；\n" +
                        "2. 如无线网络较慢，建议更换其他无线网络，或使用有线网络。");
                // The left button is hidden here but keeps any click listener set by an earlier
                // call.
                leftButton.setVisibility(GONE);
                rightButton.setVisibility(VISIBLE);
                rightButton.setText("我知道了");
                rightButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setVisibility(GONE);
                        if(listener != null){
                            listener.onAcknowledge();
                        }
                    }
                });
                break;
            case LiveStuckType.TIP_MEMORY_INSUFFICIENT:
                contentText.setText("检测到您的设备当前内存不足，清理一下后台程序可以减少卡顿哦~");
                leftButton.setVisibility(VISIBLE);
                rightButton.setVisibility(VISIBLE);
                leftButton.setText("不再提醒");
                rightButton.setText("我知道了");
                // "不再提醒" (do not remind again) reports only onRemindNever, not onDismiss.
                leftButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setVisibility(GONE);
                        if(listener != null){
                            listener.onRemindNever();
                        }
                    }
                });
                // This button hides the view without any callback. onAcknowledge is sent only from
                // the TIP_CHANGE_NETWORK layout.
                rightButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setVisibility(GONE);
                    }
                });
                break;
        }
    }
    
    public int getCurrentType(){
        return currentType;
    }
    
    /**
     * With SOURCE retention, the IntDef only lets lint check the arguments to showType; at runtime
     * the values are plain ints.
     */
    @IntDef({LiveStuckType.RECONNECT,LiveStuckType.TIP_CHANGE_NETWORK, LiveStuckType.TIP_MEMORY_INSUFFICIENT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LiveStuckType{
        
        int
                /**
                 * 是否需要重新连接直播
                 */
                RECONNECT                   = 0 ,
                /**
                 * 建议通过切换网络优化
                 */
                TIP_CHANGE_NETWORK          = 1 ,
                /**
                 * 提示设备内存不足
                 */
                TIP_MEMORY_INSUFFICIENT     = 2;
    }
    
    
    
    /**
     * Every callback fires after the view has already been set to GONE.
     */
    public interface LiveStuckListener{
        void onDismiss();
        void onReconnect();
        void onAcknowledge();
        void onRemindNever();
    }
}
