/*
 * Hosts a LiveWebComponent that fills this FrameLayout and relays two of its events to an optional
 * OnActivityCallback. The constructor builds the component, then installs an observer on it, and
 * load passes its arguments straight through. The observer reads the callback field each time an
 * event arrives, so the callback may be set, replaced or cleared at any time. Each method first
 * offers its call to PatchProxy, which runs a registered patch instead of the body when one
 * supports it.
 */
package com.zy.mvvm.widget.view.web;

import android.content.Context;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.web.WebComponent;
import com.galvevio.base.web.WebObserver;
import com.zy.zxx.service.web.LiveWebComponent;

import java.util.Map;

public class WebContentView extends FrameLayout {
    public static ChangeQuickRedirect patchRedirect;
    private WebComponent webComponent;
    private OnActivityCallback activityCallback;

    /**
     * Order matters: bindWebObserver dereferences webComponent, so initView must run first or
     * setting the observer throws NullPointerException.
     */
    public WebContentView(Context context) {
        super(context);
        initView();
        bindWebObserver();
    }

    public void load(String url, Map<String, String> tags, boolean needTransparent) {
        // The boolean goes to the patch hook as a Byte, 1 for true and 0 for false. Without a
        // patch, the original arguments go unchanged to loadUrlWithParams.
        if (PatchProxy.proxy(new Object[]{url, tags, Byte.valueOf(needTransparent ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 2932, new Class[]{String.class, Map.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.webComponent.loadUrlWithParams(url, tags, needTransparent);
    }

    public void setActivityCallback(OnActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2933, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.webComponent = new LiveWebComponent(this.getContext(), null);
        // The web component fills this layout in both directions.
        this.webComponent.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.addView(this.webComponent);
    }

    private void bindWebObserver() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 2934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.webComponent.setWebObserver(new WebObserver() {
            public static ChangeQuickRedirect patchRedirect;

            // Returns true only for message 15, which counts as handled even when no callback is
            // set. The title is read from the component at that moment, and every other code
            // returns false.
            @Override
            public boolean handleMessage(int result, IContainer target, IContainer data) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(result), target, data}, this, patchRedirect, false, 2935, new Class[]{Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                // message 15 hands the page title to the callback
                if (result == 15) {
                    if (activityCallback != null) {
                        activityCallback.onTitleAvailable(webComponent.getTitle());
                    }
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(String url) {
                if (PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 2936, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (activityCallback != null) {
                    activityCallback.onUrlLoaded(url);
                }
            }
        });
    }

    public WebComponent getWebComponent() {
        return this.webComponent;
    }

    public interface OnActivityCallback {
        void onTitleAvailable(String title);
        void onUrlLoaded(String url);
    }
}
