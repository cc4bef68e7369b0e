/*
 * Floating banner that reports network trouble over other content, holding one FloatingBar that
 * starts hidden. showNetworkError and showUnstableNetwork set the state, text and button label,
 * show the bar and schedule it to hide itself after five seconds. Tapping the button hides it at
 * once, and only the no-network state also notifies the observer. hideRunnable is built in
 * initViews, which the constructor calls, so every show or hide has to come after construction.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import cn.galvevio.temp.R;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.SystemBarCompat;

//网络状态的悬浮视图
public class BaseFloatingView extends FrameLayout{
    /**
     * Stays -1 until a show method runs; hiding the bar does not reset it, so it keeps the last
     * shown state.
     */
    private int state=-1;//1:network error,2:network unstable
    protected FloatingBar floatingBar;

    protected IObserver observer;
    public BaseFloatingView(@NonNull Context context, IObserver observer) {
        super(context);
        this.observer=observer;
        initViews();
    }

    public void initViews(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,20,new Class[0],void.class);
        if (proxyResult.isSupported){
            return;
        }
        floatingBar = new FloatingBar(getContext());
        floatingBar.setVisibility(GONE);
        FrameLayout.LayoutParams lp = new LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Places the bar 10dp below the status bar, 12dp in from each side.
        lp.topMargin= SystemBarCompat.getStatusBarHeight(getContext())+ResourcesManager.getInstance().dpToPx(10.0F);
        lp.leftMargin=lp.rightMargin=ResourcesManager.getInstance().dpToPx(12.0F);
        floatingBar.setLayoutParams(lp);
        floatingBar.setIcon(ResourcesManager.getInstance().getDrawable(R.drawable.floating_bar_warning));
        addView(floatingBar);
        floatingBar.setFloatingBarListener(new FloatingBar.FloatingBarListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onActionClick() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,26,new Class[0],void.class);
                if (proxyResult.isSupported){
                    return;
                }
                hideBar();
                // Message -5 goes to the observer only in state 1; in state 2 the tap just hides
                // the bar.
                if (state==1){
                    observer.handleMessage(-5,null,null);
                }
            }
        });
        // Shared by showBar, scheduleAutoHide and hideBar, which each remove it before acting, so
        // at most one hide is ever pending.
        hideRunnable=new Runnable(){
             public static ChangeQuickRedirect changeQuickRedirect;

             @Override
             public void run(){
                 PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,27,new Class[0],void.class);
                 if (proxyResult.isSupported){
                     return;
                 }
                 floatingBar.setVisibility(GONE);
             }
         };

    }
    public void showNetworkError(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,21,new Class[0],void.class);
        if (proxyResult.isSupported){
            return;
        }
        // The state is set before the bar is shown, so a tap always sees the state that matches
        // the visible text.
        state=1;
        floatingBar.setInfo("无网络连接，请检查网络设置");
        floatingBar.setButtonText("去设置");
        showBar();
        scheduleAutoHide();
    }

    public void showUnstableNetwork(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,22,new Class[0],void.class);
        if (proxyResult.isSupported){
            return;
        }
        state=2;
        floatingBar.setInfo("网络连接不稳定");
        floatingBar.setButtonText("我知道了");
        showBar();
        scheduleAutoHide();
    }

    public void showBar(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,23,new Class[0],void.class);
        if (proxyResult.isSupported){
            return;
        }
        // Cancelling the pending hide stops an earlier timer from hiding a bar that was just shown
        // again.
        removeCallbacks(hideRunnable);
        floatingBar.setVisibility(VISIBLE);
    }

    private Runnable hideRunnable;
    public void scheduleAutoHide(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,24,new Class[0],void.class);
        if (proxyResult.isSupported){
            return;
        }
        removeCallbacks(hideRunnable);
        // Restarts the five-second countdown, so repeated shows extend the display rather than
        // stacking hides; for example, an error at 0s followed by an unstable warning at 3s hides
        // the bar at 8s.
        postDelayed(hideRunnable,5000);
    }

    public void hideBar(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,25,new Class[0],void.class);
        if (proxyResult.isSupported){
            return;
        }
        removeCallbacks(hideRunnable);
        floatingBar.setVisibility(GONE);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
}
