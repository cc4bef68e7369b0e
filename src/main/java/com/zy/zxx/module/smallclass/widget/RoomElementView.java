/*
 * Serves as a base view for a classroom element that can host a whiteboard. It stores the board's
 * id and room uuid, and it puts the board inside a container that a subclass must provide.
 * attachWhiteboard builds the board at most once and returns the same instance on later calls. The
 * board takes focus whenever a touch begins on it.
 */
package com.zy.zxx.module.smallclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.herewhite.sdk.WhiteboardView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;

public class RoomElementView extends RelativeLayout {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Nothing in this class assigns container, so attachWhiteboard creates nothing until a
     * subclass sets it.
     */
    protected ViewGroup container;
    /**
     * Not assigned here, so getElementId returns 0 unless a subclass sets it.
     */
    protected int elementId;
    protected WhiteboardView whiteboard;
    protected String whiteboardRoomUuid;
    protected String whiteboardId;

    public RoomElementView(Context context) {
        this(context, null);
    }

    public RoomElementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public WhiteboardView attachWhiteboard(final String whiteboardId, String whiteboardRoomUuid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{whiteboardId, whiteboardRoomUuid}, this, patchRedirect, false, 9271, new Class[]{String.class, String.class}, WhiteboardView.class);
        if (result.isSupported) {
            return (WhiteboardView) result.result;
        }

        // When a board already exists, or there is no container, the ids passed in are ignored and
        // the current board is returned. That value is null when no board has been created yet.
        if (whiteboard == null && container != null) {
            this.whiteboardId = whiteboardId;
            this.whiteboardRoomUuid = whiteboardRoomUuid;

            whiteboard = new WhiteboardView(getContext());
            whiteboard.setBackgroundColor(ResourcesManager.getInstance().getColor(R.color.transparent));
            // The two -1 values are MATCH_PARENT, so the board fills the container.
            container.addView(whiteboard, -1, -1);

            whiteboard.setOnTouchListener(new OnTouchListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{view, motionEvent}, this, patchRedirect, false, 9272, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                    if (result.isSupported) {
                        return (Boolean) result.result;
                    }

                    // Only the start of a gesture asks for focus. Returning false leaves the event
                    // unconsumed, so the board's own touch handling still runs.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        whiteboard.requestFocus();
                    }
                    return false;
                }
            });
        }
        return whiteboard;
    }

    public int getElementId() {
        return elementId;
    }

    public String getWhiteboardId() {
        return whiteboardId;
    }

}
