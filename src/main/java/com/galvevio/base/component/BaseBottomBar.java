/*
 * Abstract bottom bar that lays out a list of action buttons in the container LinearLayout and
 * reports their clicks to a BottomBarListener by action id. Neither container nor listener is
 * assigned here, so a subclass must set both before setActionButtons is called or any click
 * arrives.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.component.actionbar.BaseActionButton;
import com.galvevio.base.ui.listener.BottomBarListener;

import java.util.List;

public abstract class BaseBottomBar<T extends BaseActionButton> extends FrameLayout implements View.OnClickListener{
    protected List<T> actionButtons;
    protected BottomBarListener listener;
    protected LinearLayout container;

    public void setActionButtons(List<T> actionButtons) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{actionButtons},this,changeQuickRedirect,false,18,new Class[]{List.class},void.class);
        if (proxyResult.isSupported){
            return;
        }
        this.actionButtons = actionButtons;
        // The old buttons are removed first, so a null or empty list leaves the bar empty rather
        // than unchanged.
        container.removeAllViews();
        if (actionButtons==null||actionButtons.size()==0){
            return;
        }
        for (T item:this.actionButtons){
            // Every button gets weight 1, and equal weights split the container evenly; for
            // example, four buttons take a quarter each.
            item.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1
            ));
            item.setOnClickListener(this);
            container.addView(item);
        }
    }

    @Override
    public void onClick(View v) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,19,new Class[]{View.class},void.class);
        if (proxyResult.isSupported){
            return;
        }
        // Clicks from any view that is not a BaseActionButton are ignored.
        if (v instanceof  BaseActionButton){
            int actionId = ((BaseActionButton) v).getActionId();
            listener.onActionClick(actionId, v);
        }
    }

    protected BaseBottomBar(Context context) {
        super(context);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
