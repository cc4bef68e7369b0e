/*
 * Keeps the whiteboard's page in the room: a page the user turns to is the room's current page.
 */
package com.baijiayun.liveuibase.ppt;

import com.baijiayun.livecore.ppt.PPTView;

public class PPTStatusListenerImpl implements PPTView.PPTStatusListener {
    private final PPTView pptView;

    public PPTStatusListenerImpl(PPTView pptView) {
        this.pptView = pptView;
    }

    @Override
    public void onPageChange(int page) {
        pptView.invalidateCurrentPage();
    }
}
