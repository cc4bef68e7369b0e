/*
 * A room window that shows one document of the room. The teacher maximizes it in the sync layer
 * (where the class sees it) or in the full layer; the room's router holds the maximized and the
 * full-screen window, and hears on PPTWindows when a window changes, so that the tab strip follows.
 */
package com.baijiayun.groupclassui.window.ppt;

import android.content.Context;
import android.view.ViewGroup;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.window.BaseTitledWindow;
import com.baijiayun.livecore.ppt.PPTView;

public class PPTWindow extends BaseTitledWindow {
    private final String docId;
    private final String docName;
    private PPTView pptView;
    private boolean maxInSync;
    private boolean maxInFull;
    /** Whether the window follows the teacher's orders for its place and size. */
    private boolean receiveOrder = true;
    private ViewGroup.LayoutParams normalParams;

    /** What ClosePPTWindow carries: the id of the window to close. */
    public static class Tuple {
        public final String id;

        public Tuple(String id) {
            this.id = id;
        }
    }

    public PPTWindow(Context context, String docId, String docName) {
        super(context);
        this.docId = docId;
        this.docName = docName;
        title(docName);
        hideContentMask();
        pptView.attachLiveRoom(iRouter.getLiveRoom());
        pptView.switchPPTPage(docId, 0);
        ivClose.setOnClickListener(v -> iRouter.getSubjectByKey(EventKey.ClosePPTWindow).onNext(new Tuple(docId)));
    }

    @Override
    protected void onCreateContentView(Context context) {
        pptView = new PPTView(context);
        rlContentContainer.addView(pptView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public String getId() {
        return docId;
    }

    public String getDocName() {
        return docName;
    }

    public boolean isMaxInSync() {
        return maxInSync;
    }

    public boolean isMaxInFull() {
        return maxInFull;
    }

    public void setReceiveOrder(boolean receiveOrder) {
        this.receiveOrder = receiveOrder;
    }

    public void maxInSync() {
        setState(true, false);
    }

    public void maxInFull() {
        setState(false, true);
    }

    /** Leaves the full layer for the maximized place in the sync layer. */
    public void resetInFull() {
        setState(true, false);
    }

    /** Back to the window's own size in the sync layer. */
    public void resetInSync() {
        setState(false, false);
    }

    /** Hands this window's maximized state to the other window. */
    public void switchTab(PPTWindow other) {
        if (other == this) {
            return;
        }
        boolean full = maxInFull;
        resetInSync();
        if (full) {
            other.maxInFull();
        } else {
            other.maxInSync();
        }
    }

    private void setState(boolean maxInSync, boolean maxInFull) {
        this.maxInSync = maxInSync;
        this.maxInFull = maxInFull;
        if (maxInSync || maxInFull) {
            if (normalParams == null) {
                normalParams = view.getLayoutParams();
            }
            view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setX(0);
            view.setY(0);
            view.bringToFront();
        } else if (normalParams != null) {
            view.setLayoutParams(normalParams);
            normalParams = null;
        }
        updateRouter(EventKey.MaxScreenPPTWindow, maxInSync);
        updateRouter(EventKey.FullScreenPPTWindow, maxInFull);
        iRouter.getSubjectByKey(EventKey.PPTWindows).onNext(this);
    }

    private void updateRouter(EventKey key, boolean isThis) {
        if (isThis) {
            iRouter.setValueByKey(key, this);
        } else if (iRouter.getValueByKey(key, PPTWindow.class) == this) {
            iRouter.setValueByKey(key, null);
        }
    }
}
