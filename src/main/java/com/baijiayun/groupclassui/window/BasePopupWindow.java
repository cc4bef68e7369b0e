/*
 * Popup base that, while the inherited color selector is visible, listens on the router's
 * DrawColorAllChange subject for String values and passes each to handleColorAllChangeRst, then
 * releases that subscription in onDestroy.
 */
package com.baijiayun.groupclassui.window;

import android.content.Context;

import androidx.lifecycle.LifecycleObserver;

import com.baijiayun.groupclassui.global.EventKey;
import com.baijiayun.groupclassui.global.IRouter;
import com.baijiayun.liveuibase.widgets.popupwindow.BaseAutoArrangePopupWindow;

import io.reactivex.disposables.Disposable;

public abstract class BasePopupWindow extends BaseAutoArrangePopupWindow implements LifecycleObserver {
    protected IRouter iRouter;
    private Disposable disposableOfColorAllChange;

    public BasePopupWindow(Context context) {
        this(context, null);
    }

    public BasePopupWindow(Context context, IRouter iRouter) {
        super(context);
        this.iRouter = iRouter;
    }

    @Override
    protected boolean initColorsSelect() {
        boolean isVisibleColorSelector = super.initColorsSelect();
        if (isVisibleColorSelector) {
            // Disposing any earlier subscription first keeps a single listener if this runs again.
            if (disposableOfColorAllChange != null) {
                disposableOfColorAllChange.dispose();
            }
            disposableOfColorAllChange = iRouter.getSubjectByKey(EventKey.DrawColorAllChange)
                    .ofType(String.class)
                    .subscribe(this::handleColorAllChangeRst);
        }
        return isVisibleColorSelector;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Nulled after disposal so a later destroy does not dispose it a second time.
        if (disposableOfColorAllChange != null) {
            disposableOfColorAllChange.dispose();
            disposableOfColorAllChange = null;
        }
    }
}
