/*
 * Action-bar button that remembers an integer action id and builds its label as a centered,
 * single-line white TextView. createTextView stores that view in the inherited textView field and
 * also returns it.
 */
package com.galvevio.base.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.component.actionbar.BaseActionButton;
import com.galvevio.base.ui.helper.ResourcesManager;

public class ActionButton extends BaseActionButton
{
    public static ChangeQuickRedirect redirect;
    private int actionId;

    public ActionButton(Context context)
    {
        super(context);
    }

    @Override
    public void setActionId(int actionId)
    {
        this.actionId = actionId;
    }

    @Override
    public int getActionId()
    {
        return this.actionId;
    }

    /**
     * Size is 16sp converted to pixels and set with unit 0 (raw pixels), so TextView doesn't scale
     * it again. Color -1 is opaque white, gravity 17 centers the text, and a long label is cut
     * with an ellipsis at its end.
     */
    @Override
    public View createTextView()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 356, new Class[0], View.class);
        if (result.isSupported)
            return (View)result.result;
        else
        {
            this.textView = new TextView(getContext());
            this.textView.setTextSize(0, ResourcesManager.getInstance().spToPx(16.0F));
            this.textView.setTextColor(-1);
            this.textView.setGravity(17);
            this.textView.setSingleLine();
            this.textView.setEllipsize(TextUtils.TruncateAt.END);
            // Wraps content on both axes (-2) and centers the label inside its FrameLayout parent
            // (gravity 17).
            FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(-2, -2, 17);
            this.textView.setLayoutParams(layoutParam);
            return this.textView;
        }
    }
}
