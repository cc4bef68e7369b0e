/*
 * NavigationBar variant whose back button uses the lighter_back mipmap drawable, loaded through
 * ResourcesManager.
 */
package com.galvevio.base.ui;

import android.graphics.drawable.Drawable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;

public class LighterNavigationBar extends NavigationBar
{
    public static ChangeQuickRedirect redirect;

    @Override
    public Drawable getBackDrawable()
    {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, redirect, false, 381, new Class[0], Drawable.class);
        if (result.isSupported)
            return (Drawable)result.result;
        else
            return ResourcesManager.getInstance().getDrawable(R.mipmap.lighter_back);
    }

    /**
     * Protected, so only subclasses or classes in this package create it; both arguments to the
     * NavigationBar constructor are null.
     */
    protected LighterNavigationBar()
    {
        super(null,null);
    }
}
