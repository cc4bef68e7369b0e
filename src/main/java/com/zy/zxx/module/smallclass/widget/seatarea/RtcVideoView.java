/*
 * Hosts a room element that shows an RTC video stream, with an optional title bar and whiteboard.
 * initViews picks the container that will later hold the video view: the content frame of an
 * inflated browser layout for BROWSER, and this view itself for any other type. setSurfaceView
 * adds the stream view to that container, adds the title view on first use and attaches a
 * whiteboard when an id exists. getSurfaceView finds the stream again by its type, and releaseUser
 * tears it down. setRoomElementStatus records the window status and sets the title's visibility
 * and text; the normal and last-status properties are only stored for callers.
 */
package com.zy.zxx.module.smallclass.widget.seatarea;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.herewhite.sdk.WhiteboardView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.smallclass.annotation.RtcProviderType;
import com.zy.zxx.module.smallclass.bean.RoomElementProperty;
import com.zy.zxx.module.smallclass.bean.command.OperationCommandBean;
import com.zy.zxx.module.smallclass.rtc.CommonRtcManager;
import com.zy.zxx.module.smallclass.widget.RoomElementView;

/**
 * @description RTC视频元素view
 */
public class RtcVideoView extends RoomElementView {
    public static ChangeQuickRedirect patchRedirect;
    public OperationCommandBean.CommandParamBean commandParam;
    private TextView titleView;
    /**
     * 原始属性
     */
    private RoomElementProperty normalProperty;
    /**
     * 最后屏幕状态属性
     */
    private RoomElementProperty lastStatusProperty;
    /**
     * 房间元素类型
     */
    private String roomElementType;
    /**
     * 房间元素状态
     */
    private String roomElementStatus = "WINDOW";

    public RtcVideoView(Context context, int elementId, String roomElementType, String whiteboardId) {
        super(context);
        // elementId, whiteboardId and container belong to RoomElementView; initViews runs after
        // these assignments because it reads roomElementType.
        this.elementId = elementId;
        this.whiteboardId = whiteboardId;
        this.roomElementType = roomElementType;
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        titleView = new TextView(this.getContext());
        titleView.setTextColor(Color.parseColor("#ffcccccc"));
        titleView.setTextSize(10f);
        titleView.setBackgroundResource(R.drawable.bg_room_element_title);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(ResourcesManager.getInstance().dpToPx(2), ResourcesManager.getInstance().dpToPx(4),
                ResourcesManager.getInstance().dpToPx(6), ResourcesManager.getInstance().dpToPx(4));
        titleView.setVisibility(View.GONE);
        // roomElementType must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (roomElementType) {
            case "BROWSER":
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_common_dialog));
                LayoutInflater.from(getContext()).inflate(R.layout.layout_room_element_browser, this);
                // For BROWSER the stream goes into the inflated layout's content frame rather than
                // into this view, so getSurfaceView and releaseUser work on that frame.
                container = (ViewGroup) findViewById(R.id.fl_browser_content);
                titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_browser_window, 0, 0, 0);
                break;
            case "SHARED_WINDOW":
                container = this;
                titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_share_screen_window, 0, 0, 0);
                titleView.setText(getContext().getString(R.string.share_window));
                break;
            default:
                // Every other type, including SHARED_WINDOW above, uses this view itself as the
                // container.
                container = this;
                break;
        }
        // Lets the element take focus and clicks itself.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
    }

    /**
     * 获取whiteBoardView
     *
     * @return whiteBoardView
     */
    public WhiteboardView getWhiteBoardView() {
        return whiteboard;
    }

    /**
     * 设置原始属性
     */
    public void setNormalProperty(RoomElementProperty normalProperty) {
        this.normalProperty = normalProperty;
    }

    /**
     * 获取原始属性
     */
    public RoomElementProperty getNormalProperty() {
        return normalProperty;
    }

    /**
     * 设置最后一次大屏小屏切换时属性
     */
    public void setLastStatusProperty(RoomElementProperty lastStatusProperty) {
        this.lastStatusProperty = lastStatusProperty;
    }

    /**
     * 获取最后一次大屏小屏切换时属性
     */
    public RoomElementProperty getLastStatusProperty() {
        return lastStatusProperty;
    }

    /**
     * 获取SurfaceView
     */
    public View getSurfaceView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9364, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Returns null when there is no container or it has no children, for example before
        // setSurfaceView or after releaseUser.
        if (container == null || container.getChildCount() <= 0) {
            return null;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            // Returns the first child that is a SurfaceView or TXCloudVideoView; other children
            // are skipped.
            if (view instanceof SurfaceView || view instanceof TXCloudVideoView) {
                return view;
            }
        }
        return null;
    }

    /**
     * 设置SurfaceView
     *
     * @param view surfaceView
     */
    public void setSurfaceView(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 9365, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view != null) {
            // Each call adds another full-size child and removes nothing first, so getSurfaceView
            // returns the earliest matching one.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The parent check adds the title view to this element only once, even across repeated
            // calls; only SHARED_WINDOW makes it visible here.
            if (titleView.getParent() == null) {
                addView(titleView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                if ("SHARED_WINDOW".equals(roomElementType)) {
                    titleView.setVisibility(View.VISIBLE);
                }
            }
            // Attaches only when a whiteboard id was given at construction; whiteboardRoomUuid
            // comes from the base class.
            if (!TextUtils.isEmpty(whiteboardId)) {
                attachWhiteboard(whiteboardId, whiteboardRoomUuid);
            }
        }
    }

    /**
     * 设置状态
     */
    public void setRoomElementStatus(String roomElementStatus) {
        if (PatchProxy.proxy(new Object[]{roomElementStatus}, this, patchRedirect, false, 9366, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.roomElementStatus = roomElementStatus;
        // roomElementStatus must not be null, for the same reason as in initViews. ELEMENT_MAX,
        // MAX and WINDOW all hide the floating title and, for BROWSER, show the layout's own
        // title; any other value changes no visibility but is still stored above.
        switch (roomElementStatus) {
            //元素最大化
            case "ELEMENT_MAX":
            case "MAX":
                titleView.setVisibility(View.GONE);
                if ("BROWSER".equals(roomElementType)) {
                    findViewById(R.id.tv_browser_title).setVisibility(View.VISIBLE);
                }
                break;
            case "WINDOW":
                titleView.setVisibility(View.GONE);
                if ("BROWSER".equals(roomElementType)) {
                    findViewById(R.id.tv_browser_title).setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
        //根据元素类型设置标题
        switch (roomElementType) {
            case "BROWSER":
                titleView.setText(getContext().getString(R.string.browser));
                break;
            case "SHARED_WINDOW":
                titleView.setText(getContext().getString(R.string.share_window));
                break;
            default:
                break;
        }
    }

    /**
     * 释放该用户的流并清空容器
     */
    public void releaseUser(int userId) {
        if (PatchProxy.proxy(new Object[]{new Integer(userId)}, this, patchRedirect, false, 9367, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // For the local user, the RTC room is left only when getRtcType() is 1; for another user
        // with that type, setVolume is called with that user's id. Other RTC types skip both
        // calls.
        if (userId == PersonManager.getInstance().getUserId()) {
            if (CommonRtcManager.getInstance().getRtcType() == RtcProviderType.TENCENT) {
                CommonRtcManager.getInstance().leaveRoom();
            }
        } else if (CommonRtcManager.getInstance().getRtcType() == RtcProviderType.TENCENT) {
            CommonRtcManager.getInstance().setVolume(userId);
        }
        // The container is emptied in every case, so getSurfaceView returns null until
        // setSurfaceView adds a view again.
        container.removeAllViews();
    }

    /**
     * 获取类型
     */
    public String getRoomElementType() {
        return roomElementType;
    }

    /**
     * 获取状态
     */
    public String getRoomElementStatus() {
        return roomElementStatus;
    }

}
