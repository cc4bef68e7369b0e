/*
 * Builds the left-hand tab strip of the small-class chat window, with up to three tabs (chat,
 * question, note), each a RelativeLayout holding a RadioButton. Attributes are read before the
 * layout is inflated, because initViews uses the texts and margins to decide which tabs show and
 * where their buttons sit. A tap goes through MyListener into selectTab, which updates checks,
 * backgrounds and red dots, records checkedIndex and then notifies the registered
 * OnMyClickListener. Red-dot visibility is set from outside and read back by getUnRead.
 */
package com.zy.zxx.module.smallclass.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zy.zxx.R;

/**
 * 小班课聊天窗口左侧的切换面板
 */
public class ChatLeftPanelView extends LinearLayout {

    /**
     * Pixel values taken from layout attributes, where zero means the default centring rule is
     * kept.
     */
    private float leftMarginPx;
    private float rightMarginPx;
    private float topMarginPx;
    /**
     * When false, the attribute texts and margins are not applied to the chat and question
     * buttons.
     */
    private boolean useMargins;
    private String chatText;
    private String questionText;
    private String noteText;
    RelativeLayout chatTab;
    RelativeLayout questionTab;
    RelativeLayout noteTab;
    View newMessageTip;
    View newQuestionTip;
    RadioButton chatRadio;
    RadioButton questionRadio;
    RadioButton noteRadio;
    private View panelView;
    private int selectedColor;
    private Drawable selectedDrawable;
    private OnMyClickListener clickListener;
    /**
     * Holds the last index passed to selectTab, unless getUnRead overwrote it; it starts at 0.
     */
    private int checkedIndex;

    public ChatLeftPanelView(Context context) {
        this(context, null);
    }

    public ChatLeftPanelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatLeftPanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must run before initViews, which reads every field this fills.
        readAttributes(context, attrs);
        setClickable(true);
        initViews(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Values are fetched by position in the ChatLeftPanelView styleable array, and absent
        // attributes fall back to false, 0 or null.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ChatLeftPanelView);
        useMargins = ta.getBoolean(6, false);
        leftMarginPx = ta.getDimension(0, 0);
        rightMarginPx = ta.getDimension(4, 0);
        topMarginPx = ta.getDimension(5, 0);
        chatText = ta.getString(1);
        questionText = ta.getString(2);
        noteText = ta.getString(3);
        // Recycling returns the TypedArray to its pool, so it must not be read after this line.
        ta.recycle();
    }

    private void initViews(Context context) {
        // With attachToRoot true, the returned view is this panel itself, and the lookups below
        // search the inflated children.
        panelView = LayoutInflater.from(context).inflate(R.layout.view_chart_left_panel, this, true);
        chatTab = panelView.findViewById(R.id.rl_chat);
        questionTab = panelView.findViewById(R.id.rl_question);
        noteTab = panelView.findViewById(R.id.rl_note);
        MyListener listener = new MyListener();
        chatTab.setOnClickListener(listener);
        questionTab.setOnClickListener(listener);
        noteTab.setOnClickListener(listener);
        newMessageTip = panelView.findViewById(R.id.v_new_message_tip);
        newQuestionTip = panelView.findViewById(R.id.v_new_question_tip);
        chatRadio = panelView.findViewById(R.id.rb_chat);
        questionRadio = panelView.findViewById(R.id.rb_question);
        noteRadio = panelView.findViewById(R.id.rb_note);
        // Chat is the initial selection, matching the background given to chatTab at the end of
        // this method and the starting checkedIndex of 0.
        chatRadio.setChecked(true);
        selectedColor = ContextCompat.getColor(context, R.color.left_panel_item_selected);
        selectedDrawable = ContextCompat.getDrawable(context, R.drawable.shape_left_panel_setting);
        // A missing or empty note text hides the note tab entirely; a missing question text hides
        // the question tab in the same way.
        if (TextUtils.isEmpty(noteText)) {
            noteTab.setVisibility(GONE);
        } else {
            noteRadio.setText(noteText);
            noteTab.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(questionText)) {
            questionTab.setVisibility(GONE);
        } else {
            questionTab.setVisibility(VISIBLE);
        }
        // Only with useMargins are the chat and question texts taken from attributes; otherwise
        // the layout's own texts stay.
        if (useMargins) {
            chatRadio.setText(chatText);
            questionRadio.setText(questionText);
            // The buttons switch from centred to vertically centred so the horizontal margins take
            // effect. The int cast truncates, so a leftMarginPx of 12.7 becomes a 12 px margin.
            if (leftMarginPx != 0 || rightMarginPx != 0) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) chatRadio.getLayoutParams();
                layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.leftMargin = (int) leftMarginPx;
                layoutParams.rightMargin = (int) rightMarginPx;
                chatRadio.setLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) questionRadio.getLayoutParams();
                layoutParams1.removeRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams1.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams1.leftMargin = (int) leftMarginPx;
                layoutParams1.rightMargin = (int) rightMarginPx;
                questionRadio.setLayoutParams(layoutParams1);
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) noteRadio.getLayoutParams();
                layoutParams2.removeRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams2.leftMargin = (int) leftMarginPx;
                layoutParams2.rightMargin = (int) rightMarginPx;
                noteRadio.setLayoutParams(layoutParams2);
            }

            if (topMarginPx != 0) {
                // The cast requires chatTab's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) chatTab.getLayoutParams();
                layoutParams.topMargin = (int) topMarginPx;
                chatTab.setLayoutParams(layoutParams);
            }
        } else {
            // Without useMargins, the note button is forced visible, though its tab may already be
            // gone from the check above.
            noteRadio.setVisibility(VISIBLE);
        }

        chatTab.setBackground(selectedDrawable);
    }

    /**
     * Uses a 350 ms default duration.
     */
    public void crossFade(final View newView, final View oldView) {
        crossFadeWithDuration(newView, oldView, 350);
    }

    public void crossFadeWithDuration(final View newView, final View oldView, int duration) {
        // The new view becomes visible when its fade starts, and the old one turns GONE only after
        // its fade ends, so both are on screen during the overlap. Alpha isn't reset first, so a
        // new view already at alpha 1 appears at once with no visible fade.
        newView.animate().alpha(1f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                newView.setVisibility(VISIBLE);
            }
        });
        oldView.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                oldView.setVisibility(GONE);
            }
        });
    }

    /**
     * Accepts 0, 1 or 2; any other value only updates checkedIndex and changes nothing on screen.
     */
    public void selectTab(int index) {
        checkedIndex = index;
        switch (index) {
            case 0: {
                chatRadio.setChecked(true);
                questionRadio.setChecked(false);
                noteRadio.setChecked(false);
                // Chat is highlighted with the drawable, while the question and note tabs use the
                // flat selectedColor.
                chatTab.setBackground(selectedDrawable);
                questionTab.setBackgroundColor(Color.TRANSPARENT);
                noteTab.setBackgroundColor(Color.TRANSPARENT);
                // Opening a tab clears its red dot, and the listener is called even if the tab was
                // already selected.
                if (newMessageTip.getVisibility() == VISIBLE) {
                    setFirstRedDotVisibility(false);
                }
                if (clickListener != null) {
                    clickListener.onMyClickListener(0);
                }
            }
            break;
            case 1: {
                chatRadio.setChecked(false);
                questionRadio.setChecked(true);
                noteRadio.setChecked(false);
                chatTab.setBackground(null);
                questionTab.setBackgroundColor(selectedColor);
                noteTab.setBackgroundColor(Color.TRANSPARENT);
                if (newQuestionTip.getVisibility() == VISIBLE) {
                    setSecondRedDotVisibility(false);
                }
                if (clickListener != null) {
                    clickListener.onMyClickListener(1);
                }
            }
            break;
            case 2: {
                chatRadio.setChecked(false);
                questionRadio.setChecked(false);
                noteRadio.setChecked(true);
                chatTab.setBackground(null);
                questionTab.setBackgroundColor(Color.TRANSPARENT);
                noteTab.setBackgroundColor(selectedColor);
                if (clickListener != null) {
                    clickListener.onMyClickListener(2);
                }
            }
            break;
        }

    }

    public void setSecondName(String name) {
        questionRadio.setText(name);
    }

    /**
     * Hidden dots use INVISIBLE rather than GONE, so they keep their space in the layout.
     */
    public void setFirstRedDotVisibility(boolean visible) {
        newMessageTip.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void setSecondRedDotVisibility(boolean visible) {
        newQuestionTip.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    class MyListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // One listener instance serves all three tabs and dispatches on the tapped tab's id.
            switch (v.getId()) {
                case R.id.rl_chat: {
                    selectTab(0);
                }
                break;
                case R.id.rl_question: {
                    selectTab(1);
                }
                break;

                case R.id.rl_note: {
                    selectTab(2);
                }
                break;
            }
        }
    }

    public interface OnMyClickListener {
        void onMyClickListener(int index);
    }

    /**
     * Prefers the chat dot over the question dot: with both visible it returns 0, and with neither
     * it returns the last selected index. It also overwrites checkedIndex, so later calls keep
     * that value even after the dots are cleared.
     */
    public int getUnRead() {
        if (newMessageTip.getVisibility() == VISIBLE) {
            checkedIndex = 0;
        } else if (newQuestionTip.getVisibility() == VISIBLE) {
            checkedIndex = 1;
        }
        return checkedIndex;
    }

    /**
     * A null listener is allowed, because selectTab checks for it before each call.
     */
    public void setOnMyClickListener(OnMyClickListener listener) {
        clickListener = listener;
    }

    /**
     * Reads the chat button's state rather than checkedIndex, returning 0 when chat is checked and
     * 1 otherwise.
     */
    public int getCheckedPosition() {
        return chatRadio.isChecked() ? 0 : 1;
    }
}
