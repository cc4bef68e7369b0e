/*
 * Builds a vertical view entirely in code: a toggle button sits above a control bar holding a
 * microphone icon, two lines of fixed prompt text, and a user row with an avatar, a name and a
 * bracketed second line. The constructor runs initViews, initData, bindListeners and onViewReady
 * in that order, and bindListeners depends on the toggle button that initViews creates. The
 * contentShown flag drives both the toggle image and whether the bar is visible. Callers can hide
 * the microphone part or the user row independently of that flag.
 */
package com.zy.zxx.module.main.screen.playback.component;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;
import com.zy.zxx.helper.FrescoHelper;

public class MicView extends LinearLayout implements SszViewContract {

    private final IObserver observer;

    private ImageView toggleButton;

    private LinearLayout controlPanel;

    private ImageView micIcon;

    private LinearLayout textContainer;
    private TextView titleText;
    private TextView subtitleText;

    private LinearLayout userRow;
    private SimpleDraweeView avatarView;
    private LinearLayout nameColumn;
    private TextView nameText;
    private TextView onlineText;

    /**
     * Starts true and is changed only through setContentShow, which also repaints the toggle.
     * Writing the field directly would leave the icon and the panel out of step.
     */
    private boolean contentShown = true;

    public MicView(Context context, IObserver observer) {
        super(context);
        this.observer = observer;

        initViews();
        initData();
        bindListeners();
        onViewReady();
    }

    /**
     * Invoked from the toggle button's click handler; it flips the current state through the same
     * path that outside callers use.
     */
    private void toggleContent() {
        setContentShow(!contentShown);
    }

    /**
     * Shared by the toggle, by initViews and by outside callers, so the toggle image and the panel
     * visibility always change together.
     */
    public void setContentShow(boolean contentShow) {
        contentShown = contentShow;
        refreshToggleState();
    }

    /**
     * When shown, the toggle gets the hide-button image and the panel is VISIBLE. When hidden, the
     * toggle gets the show-button image and the panel is GONE, so the panel takes no space and
     * only the toggle remains.
     */
    private void refreshToggleState() {
        if (contentShown) {
            toggleButton.setBackgroundDrawable(ResourcesManager.getInstance().getDrawable(R.mipmap.panel_hide_btn));
            controlPanel.setVisibility(View.VISIBLE);
        } else {
            toggleButton.setBackgroundDrawable(ResourcesManager.getInstance().getDrawable(R.mipmap.panel_show_btn));
            controlPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the user row: userName goes to the name line, avatarUrl is handed to the Fresco view,
     * and stdName is wrapped in square brackets, so "A" is shown as "[A]". The row's visibility is
     * left unchanged.
     */
    public void setUserInfo(String userName, String avatarUrl, String stdName) {
        nameText.setText(userName);
        avatarView.setImageURI(avatarUrl);
        onlineText.setText(String.format("[%s]", stdName));
    }

    /**
     * INVISIBLE rather than GONE keeps the row's weighted space in the panel, so the microphone
     * block does not shift when the row disappears.
     */
    public void hideUserRow() {
        userRow.setVisibility(View.INVISIBLE);
    }

    public void showUserRow() {
        userRow.setVisibility(View.VISIBLE);
    }

    /**
     * GONE collapses both the icon and the 190dp text block, so the weighted user row widens to
     * fill the panel's remaining width.
     */
    public void hideMic() {
        textContainer.setVisibility(View.GONE);
        micIcon.setVisibility(View.GONE);
    }

    public void showMic() {
        textContainer.setVisibility(View.VISIBLE);
        micIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Creates every child and sets its layout parameters, then nests them. Title and subtitle go
     * into textContainer, name and second line into nameColumn, and avatar and nameColumn into
     * userRow. Icon, text block and user row then go into controlPanel, and finally the toggle and
     * panel are added to this view. The LayoutParams used throughout is LinearLayout's, which
     * matches every parent here.
     */
    public void initViews() {
        Context context = getContext();

        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        toggleButton = new ImageView(context);
        {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // This negative bottom margin pulls the panel up by one pixel against the panel's own
            // 5dp top margin, so the visible gap is 5dp minus one pixel.
            params.bottomMargin = -1;
            toggleButton.setLayoutParams(params);
        }

        controlPanel = new LinearLayout(context);
        {
            // The bar has a fixed 52dp height; every dp value here is converted to pixels once, at
            // build time, through ResourcesManager.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.getInstance().dpToPx(52.0F));
            int universalMargin = ResourcesManager.getInstance().dpToPx(10.0F);
            params.leftMargin = universalMargin;
            params.rightMargin = universalMargin;
            params.bottomMargin = universalMargin;
            params.topMargin = ResourcesManager.getInstance().dpToPx(5.0F);

            controlPanel.setLayoutParams(params);
            controlPanel.setOrientation(LinearLayout.HORIZONTAL);
            controlPanel.setGravity(Gravity.CENTER_VERTICAL);
            controlPanel.setPadding(ResourcesManager.getInstance().dpToPx(25.0F), 0, ResourcesManager.getInstance().dpToPx(25.0F), 0);
            controlPanel.setBackgroundResource(R.drawable.bg_live_common_dialog);
        }

        micIcon = new ImageView(context);
        {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            micIcon.setLayoutParams(params);
            micIcon.setImageResource(R.mipmap.ic_microphone);
        }

        textContainer = new LinearLayout(context);
        {
            textContainer.setOrientation(LinearLayout.VERTICAL);
            textContainer.setGravity(Gravity.CENTER_VERTICAL);
            // Fixed 190dp width and full bar height; with CENTER_VERTICAL gravity the two text
            // lines sit in the middle of the bar.
            LayoutParams params = new LayoutParams(ResourcesManager.getInstance().dpToPx(190.0F), LayoutParams.MATCH_PARENT);
            params.leftMargin = ResourcesManager.getInstance().dpToPx(10.0F);
            textContainer.setLayoutParams(params);
        }

        titleText = new TextView(context);
        {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleText.setLayoutParams(params);
            titleText.setText("老师发起抢答");
            titleText.setTextColor(Color.WHITE);
            // Sizes are converted from sp to pixels and passed with COMPLEX_UNIT_PX, so
            // setTextSize does not scale them a second time.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16.0F));
        }

        subtitleText = new TextView(context);
        {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            subtitleText.setLayoutParams(params);
            subtitleText.setText("积极发言，成为小麦霸。");
            subtitleText.setTextColor(Color.WHITE);
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(13.0F));
        }

        userRow = new LinearLayout(context);
        {
            userRow.setOrientation(LinearLayout.HORIZONTAL);
            userRow.setGravity(Gravity.CENTER_VERTICAL);
            // MATCH_PARENT with weight 1 makes this row take the width left after the icon and the
            // text block, inside the panel's 25dp side paddings.
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1f);
            userRow.setLayoutParams(params);
        }

        avatarView = new SimpleDraweeView(context);
        {
            LayoutParams params = new LayoutParams(ResourcesManager.getInstance().dpToPx(36.0F), ResourcesManager.getInstance().dpToPx(36.0F));
            params.rightMargin = ResourcesManager.getInstance().dpToPx(10.0F);
            avatarView.setLayoutParams(params);
            // The avatar gets a 36dp square size and the small-avatar hierarchy from FrescoHelper,
            // which is set before any image is loaded by setUserInfo.
            avatarView.setHierarchy(FrescoHelper.createSmallAvatarHierarchy(getContext()));
        }

        nameColumn = new LinearLayout(context);
        {
            nameColumn.setOrientation(LinearLayout.VERTICAL);
            nameColumn.setGravity(Gravity.CENTER_VERTICAL);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            nameColumn.setLayoutParams(params);
        }

        nameText = new TextView(context);
        {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.bottomMargin = ResourcesManager.getInstance().dpToPx(5.0F);
            nameText.setLayoutParams(params);
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(16.0F));
            nameText.setTextColor(Color.WHITE);
            // Default text shown until setUserInfo replaces it.
            nameText.setText("同学");
        }

        onlineText = new TextView(context);
        {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            onlineText.setLayoutParams(params);
            // Default second line, likewise replaced by setUserInfo with a bracketed value.
            onlineText.setText("示例学堂");
            onlineText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.getInstance().spToPx(14.0F));
            onlineText.setTextColor(Color.WHITE);
        }

        textContainer.addView(titleText);
        textContainer.addView(subtitleText);

        nameColumn.addView(nameText);
        nameColumn.addView(onlineText);

        userRow.addView(avatarView);
        userRow.addView(nameColumn);

        controlPanel.addView(micIcon);
        controlPanel.addView(textContainer);
        controlPanel.addView(userRow);

        addView(toggleButton);
        addView(controlPanel);

        // Needed even though contentShown is already true, because the toggle has no drawable
        // until refreshToggleState sets one.
        setContentShow(true);
    }

    public void initData() {

    }

    public void bindListeners() {
        // Can only be registered after initViews has run, since toggleButton is null before then.
        toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleContent();
            }
        });
    }

    public void onViewReady() {

    }
}
