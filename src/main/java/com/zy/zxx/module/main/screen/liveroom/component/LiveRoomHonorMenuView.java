/*
 * Shows a single honor image as a tappable menu button that can be shown or hidden, and passes
 * taps to an optional Listener. Each method first asks PatchProxy whether a hot patch replaces it,
 * and returns early if one does.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;

public class LiveRoomHonorMenuView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.iv_honor)
    ImageView mIvHonor;

    /**
     * Optional: it stays null until setListener is called, and taps are ignored until then.
     */
    private Listener mListener;

    public LiveRoomHonorMenuView(@NonNull Context context) {
        super(context);
        initComponent();
    }

    private void initComponent() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5784,new Class[0],Void.TYPE).isSupported){
        return;
    }

    // Inflates straight into this FrameLayout, so the honor image exists as a child before
    // ButterKnife.a is called on this view.
    LayoutInflater.from(getContext()).inflate(R.layout.liveroom_honor_menu_view, this);
        ButterKnife.bind(this);
}

    public boolean isShow() {
        PatchProxyResult result=PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5785,new Class[0],Boolean.TYPE);
        if(result.isSupported){
        return((Boolean)result.result).booleanValue();
    }

    return getVisibility()==VISIBLE;
}

    public void show(){

        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5786,new Class[0],Void.TYPE).isSupported){
        return;
    }

    setVisibility(VISIBLE);
}

    public void hide(){

        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5787,new Class[0],Void.TYPE).isSupported){
        return;
    }

    // INVISIBLE rather than GONE keeps the button's space in the parent layout, while isShow
    // reports false.
    setVisibility(INVISIBLE);
}

    public void setListener(Listener listener){
        mListener=listener;
        }

@OnClick(R.id.iv_honor)
    public void onViewClicked(){

        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5788,new Class[0],Void.TYPE).isSupported){
        return;
    }

    // Without this check a tap before setListener would throw.
    if(mListener!=null)

    {
        mListener.onMenuClick();
    }
}

    public interface Listener{
        void onMenuClick();

    }
}
