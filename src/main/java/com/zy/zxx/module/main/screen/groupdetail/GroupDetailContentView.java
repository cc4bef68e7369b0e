/*
 * Group detail body. It shows the group name, member count, announcement and a row of member
 * avatars, plus a switch for notifications. Inflation binds the child views and wires clicks and
 * switch changes to this object. Those events go out through the listener as member-click,
 * announcement-click and notify-changed calls. The setters and addAvatar fill the views, so they
 * must be called after onFinishInflate.
 */
package com.zy.zxx.module.main.screen.groupdetail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.SwitchView;
import com.galvevio.common.utils.ViewUtil;
import com.zy.zxx.R;

public class GroupDetailContentView extends LinearLayout implements View.OnClickListener, SwitchView.OnStateChangedListener {

    private ViewGroup memberLayout;
    private ViewGroup notificationLayout;
    private ViewGroup avatarContainer;
    private TextView groupNameText;
    private TextView memberNumText;
    private TextView notificationText;
    private ImageView arrowIcon;
    private SwitchView notifySwitch;

    /**
     * May be null; every callback checks it first, so events are dropped until setListener is
     * called.
     */
    private GroupDetailContentViewListener listener;

    public GroupDetailContentView(@NonNull Context context) {
        super(context);
    }

    public GroupDetailContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDetailContentView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        memberLayout = (ViewGroup) findViewById(R.id.layout_group_member);
        notificationLayout = (ViewGroup) findViewById(R.id.layout_group_notification);
        avatarContainer = (ViewGroup) findViewById(R.id.container_avatar);
        groupNameText = (TextView) findViewById(R.id.text_group_name);
        memberNumText = (TextView) findViewById(R.id.text_member_num);
        arrowIcon = (ImageView) findViewById(R.id.ic_image_right);
        notificationText = (TextView) findViewById(R.id.text_group_notification);
        notifySwitch = (SwitchView) findViewById(R.id.switch_notify);

        memberLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
        notifySwitch.setOnStateChangedListener(this);

        // Empties the avatar row so that it holds only avatars added later through addAvatar.
        avatarContainer.removeAllViews();
    }

    /**
     * A null or empty text shows "暂时没有群公告", hides the arrow and makes the row unclickable, so
     * onNotificationClick is only sent while an announcement exists.
     */
    public void setNotification(String notification) {
        if (TextUtils.isEmpty(notification)) {
            notificationText.setText("暂时没有群公告");
            arrowIcon.setVisibility(View.GONE);
            notificationLayout.setClickable(false);
        } else {
            notificationText.setText(notification);
            arrowIcon.setVisibility(View.VISIBLE);
            notificationLayout.setClickable(true);
        }
    }

    /**
     * A null or empty name falls back to the text "班群".
     */
    public void setGroupName(String groupName) {
        if (TextUtils.isEmpty(groupName)) {
            groupNameText.setText("班群");
        } else {
            groupNameText.setText(groupName);
        }
    }

    /**
     * Counts of zero or less are all shown as zero: for example, -3 shows "共0人" and 12 shows
     * "共12人".
     */
    public void setMemberNum(int memberNum) {
        if (memberNum > 0) {
            memberNumText.setText(String.format("共%d人", memberNum));
        } else {
            memberNumText.setText(String.format("共%d人", 0));
        }
    }

    /**
     * The switch shows the opposite of the flag: notify true closes the switch and false opens it,
     * matching toggleToOn sending false and toggleToOff sending true.
     */
    public void setNotify(boolean notify) {
        notifySwitch.setOpened(!notify);
    }

    public void setListener(GroupDetailContentViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == memberLayout && listener != null) {
            listener.onMemberClick();
        }
        if (v == notificationLayout && listener != null) {
            listener.onNotificationClick();
        }
    }

    @Override
    public void toggleToOn(SwitchView switchView) {
        if (listener != null) {
            listener.onNotifyChanged(false);
        }
    }

    @Override
    public void toggleToOff(SwitchView switchView) {
        if (listener != null) {
            listener.onNotifyChanged(true);
        }
    }

    /**
     * The avatar is added first and checked after the next layout pass. An avatar that ends up
     * partly hidden is removed, so the row keeps only avatars that fit completely, and extra calls
     * past that point add nothing visible.
     */
    public void addAvatar(String avatarUrl) {
        SimpleDraweeView avatar = createAvatarView(avatarUrl);
        avatarContainer.addView(avatar);
        avatar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregisters itself at once so the check runs only once per avatar, during the
                // first global layout.
                avatar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (ViewUtil.isViewPartlyHidden(avatar)) {
                    avatar.setVisibility(View.INVISIBLE);
                    avatarContainer.removeView(avatar);
                } else {
                    avatar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds a 40dp square avatar, centred vertically with a 15dp right gap and clipped to a
     * circle. An empty URL uses the default avatar resource, which also serves as the placeholder
     * while a URL loads.
     */
    private SimpleDraweeView createAvatarView(String avatarUrl) {
        SimpleDraweeView avatar = new SimpleDraweeView(getContext());
        LayoutParams params = new LayoutParams(ResourcesManager.getInstance().dpToPx(40f),
                ResourcesManager.getInstance().dpToPx(40f));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.rightMargin = ResourcesManager.getInstance().dpToPx(15f);
        avatar.setLayoutParams(params);

        if (TextUtils.isEmpty(avatarUrl)) {
            avatar.setImageResource(R.mipmap.ic_default_avatar_s);
        } else {
            avatar.setImageURI(avatarUrl);
        }

        // The 20dp corner radius is half the 40dp size; setRoundAsCircle also makes the image
        // round.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(ResourcesManager.getInstance().dpToPx(20f));
        roundingParams.setRoundAsCircle(true);
        avatar.getHierarchy().setRoundingParams(roundingParams);
        avatar.getHierarchy().setPlaceholderImage(R.mipmap.ic_default_avatar_s);

        return avatar;
    }

    /**
     * Implemented by the screen hosting the view. onNotifyChanged gets the value with the switch
     * state already inverted.
     */
    public interface GroupDetailContentViewListener {
        void onMemberClick();

        void onNotificationClick();

        void onNotifyChanged(boolean on);
    }
}
