/*
 * Resizes the activity's content view when the visible window area changes, such as when a soft
 * keyboard opens. init finds the first child of android.R.id.content and registers for global
 * layout events; each layout pass compares the visible frame's bottom with the previous value and,
 * when it changed, rewrites the child's height and requests a layout. init must run before any
 * layout pass, and removeKeyBoardListener unregisters.
 */
package com.renvivex.utils.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.renvivex.utils.SystemUtil;

public class KeyBoardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightSansKeyboard;
    private Activity activity;
    private View rootView;

    public KeyBoardListener(Activity activity) {
        this.activity = activity;
    }

    public void init(View rootView){
        this.rootView = rootView;
        FrameLayout content = activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        if(mChildOfContent == null){
            return;
        }
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
        frameLayoutParams = (FrameLayout.LayoutParams)mChildOfContent.getLayoutParams();
    }

    @Override
    public void onGlobalLayout() {
        possiblyResizeChildOfContent();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            // The root height at the first change is kept as the keyboard-free height.
            if (usableHeightSansKeyboard == 0) {
                usableHeightSansKeyboard = rootView.getHeight();
            }
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: with a keyboard-free height of 2000 and a visible bottom of 1200, the
            // difference 800 exceeds 2000/4 = 500, so the content height becomes 1200; a
            // difference of 300 restores 2000.
            if (heightDifference > (usableHeightSansKeyboard/4)) {
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else if (heightDifference < 0){
                int naviHeight =  SystemUtil.getNavigationBarHeight(activity);
                frameLayoutParams.height = rootView.getRootView().getHeight() -  naviHeight;
            }else {
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom);
    }

    public void removeKeyBoardListener(){
        if(mChildOfContent !=null)
        mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
