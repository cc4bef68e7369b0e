/*
 * Drives a live-room answer or vote panel. setOptions fills the container with one tappable text
 * view per string and resets the selection. Tapping one highlights it, stores its value, enables
 * upload and records a statistics event. The upload button then passes the stored value to the
 * listener. The switch image collapses or expands every other child. Call setHasAnswer before
 * setVotingNumber, since the count text depends on the mode. Call setVoteId before options are
 * tapped, since the event carries the id.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;
import com.zy.zxx.component.DebounceClickListener;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomVotingView extends RelativeLayout implements View.OnClickListener {
    CustomButton mBtnUpload;
    CustomButton mTextNum;
    LinearLayout mContainerOption;
    ImageView mBtnSwitch;

    private LiveRoomVotingViewListener mListener;
    /**
     * Starts empty rather than null, so a tap before setVoteId records an empty id.
     */
    String mVoteId="";
    /**
     * Null until an option is tapped after the last setOptions, so the listener can receive null.
     */
    String mCurrentOption;
    List<TextView> mOptionViews=new ArrayList<>();
    /**
     * Defaults to answer mode. It chooses both the upload label and the count wording.
     */
    boolean mHasAnswer=true;

    public LiveRoomVotingView(Context context) {
        super(context);
    }

    public LiveRoomVotingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomVotingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        mBtnUpload=(CustomButton)findViewById(R.id.btn_upload);
        mTextNum=(CustomButton)findViewById(R.id.text_num);
        mContainerOption=(LinearLayout)findViewById(R.id.container_option);
        mBtnSwitch=(ImageView)findViewById(R.id.btn_tips);

        // The debounced listener reads the selection at click time, not when options were built.
        mBtnUpload.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onDebounceClick(View v) {
                if(mListener != null){
                    mListener.onBtnUploadClick(getCurrentOption());
                }
            }
        });
        mBtnSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleVisibile();
            }
        });
    }

    private void toggleVisibile() {
        // mTextNum's visibility stands for the expanded state. If it is shown, this call collapses
        // the panel, and otherwise it expands it.
        boolean invisibility = mTextNum.getVisibility()==VISIBLE;
        mBtnSwitch.setImageResource(invisibility ? R.mipmap.panel_show_btn : R.mipmap.panel_hide_btn);
        for(int i=0;i<getChildCount();i++){
            View child=getChildAt(i);
            // The switch itself is skipped so the user can always toggle back.
            if(child != mBtnSwitch){
                child.setVisibility(invisibility ? GONE : VISIBLE);
            }
        }
        postInvalidate();
    }

    public void setTextNumBgTransparent(){
        mTextNum.setBackgroundColor(0);
    }

    public void setOptions(List<String> options){
        // The list and the container are cleared together, so onClick only walks views that are
        // currently displayed.
        mOptionViews.clear();//Clear
        mContainerOption.removeAllViews();
        //reset
        setBtnUploadEnabled(false);
        mCurrentOption=null;

        for(String value:options){
            TextView textView=createOptionView(value);
            mContainerOption.addView(textView);
            mOptionViews.add(textView);
        }

        //default visible
        if(mTextNum.getVisibility() != VISIBLE){
            toggleVisibile();
        }
    }

    /**
     * Shows how many have already submitted or voted
     */
    public void setVotingNumber(int amount){
        // With amount 5 in answer mode this yields "单选题（已有5人提交）". The span below enlarges its
        // first three characters, "单选题". In vote mode it yields "投票（已有5人投票）", and the same range
        // covers "投票（".
        String num=mHasAnswer?String.format("单选题（已有%d人提交）",amount):String.format("投票（已有%d人投票）", amount);
        SpannableString spannableString=new SpannableString(num);
        // The 16sp size is converted to pixels because AbsoluteSizeSpan is built here with a pixel
        // value.
        spannableString.setSpan(new AbsoluteSizeSpan(ResourcesManager.getInstance().spToPx(16.0F)),0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextNum.setText(spannableString);
    }

    /**
     * Is it an answer
     * @param hasAnswer true answer,false vote
     */
    public void setHasAnswer(boolean hasAnswer){
        mHasAnswer=hasAnswer;
        mBtnUpload.setText(hasAnswer?"提交":"投票");
    }

    private TextView createOptionView(String value){
        TextView textView=new TextView(getContext());
        textView.setMinWidth(ResourcesManager.getInstance().dpToPx(32.0F));
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,ResourcesManager.getInstance().dpToPx(32.0F));
        layoutParams.setMargins(ResourcesManager.getInstance().dpToPx(20.0F),0,0,0);
        textView.setLayoutParams(layoutParams);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        textView.setTextColor(Color.parseColor("#FFFFFF"));
        textView.setBackgroundResource(R.drawable.bg_option_unselected);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(this);
        textView.setText(value);
        // The tag keeps the raw value that onClick reads back as the selection. Duplicate strings
        // give equal values, but only the tapped view is highlighted.
        textView.setTag(value);
        return textView;
    }

    @Override
    public void onClick(View v) {
        // Every option tap enables upload, even a repeat tap on the same option.
        setBtnUploadEnabled(true);
        for(TextView view:mOptionViews){
            // The views are compared by identity, so exactly one option gets the selected
            // background and all others are reset.
            if(view == v){
                mCurrentOption=(String)view.getTag();
                view.setBackgroundResource(R.drawable.bg_option_selected);

                // The event captures the class plan id, the current vote id and the value just
                // stored.
                SszStatisticsManager.Event().build(new Builder<EventObject.live.vote.vote_input_single>(){
                    @Override
                    public EventObject.live.vote.vote_input_single build(EventObject.live.vote.vote_input_single event) {
                        event.clazz_plan_id = StateLiveRoom.clazzPlanId;
                        event.id=mVoteId;
                        event.answer=mCurrentOption;
                        return event;
                    }
                }).record();
            }else{
                view.setBackgroundResource(R.drawable.bg_option_unselected);
            }
        }
    }

    /**
     * get current selected option content
     */
    public String getCurrentOption(){
        return mCurrentOption;
    }

    private void setBtnUploadEnabled(boolean enabled){
        mBtnUpload.setEnabled(enabled);
        mBtnUpload.setTextColor(enabled?Color.WHITE:Color.parseColor("#999999"));
    }

    public String getVoteId(){
        return mVoteId;
    }

    public void setVoteId(String voteId){
        mVoteId=voteId;
    }

    /**
     * Only one listener is kept. A later call replaces the earlier one, and null stops upload
     * callbacks.
     */
    public void setListener(LiveRoomVotingViewListener listener){
        mListener=listener;
    }

    public boolean isShow(){
        // This reports the view's own visibility, not the collapsed or expanded state that
        // toggleVisibile sets on the children.
        return getVisibility() == VISIBLE;
    }

    public interface LiveRoomVotingViewListener {

        void onBtnUploadClick(String value);
    }
}
