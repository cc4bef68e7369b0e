/*
 * Shows three indicator views inflated from live_status_view. Two are driven by flags from the
 * caller, and the third by the stored X5 preference.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zy.zxx.R;
import com.zy.zxx.service.storage.StorageService;

public class LiveStatusView extends LinearLayout{

    @BindView(R.id.im)
    View mIm;
    @BindView(R.id.nats)
    View mNats;
    @BindView(R.id.x5)
    View mX5;

    public LiveStatusView(Context context) {
        this(context, null);
    }

    public LiveStatusView(Context context, AttributeSet attrs){
        super(context, attrs);

        initComponent();
    }

    private void initComponent(){
        // Inflating with this as the root attaches the children here. It must come before bind,
        // which looks them up by id.
        LayoutInflater.from(getContext()).inflate(R.layout.live_status_view, this);
        ButterKnife.bind(this);
    }

    public void setIm(boolean isCancel){
        // INVISIBLE rather than GONE keeps each indicator's space, so the others do not shift.
        if(isCancel){
            mIm.setVisibility(View.INVISIBLE);
        }else{
            mIm.setVisibility(View.VISIBLE);
        }
    }

    public void setNats(boolean isCancel){
        if(isCancel){
            mNats.setVisibility(View.INVISIBLE);
        }else{
            mNats.setVisibility(View.VISIBLE);
        }
    }

    public void setX5(){
        // The preference is read on every call, so calling this again picks up a changed setting.
        if(StorageService.getInstance().getAppPreferences().isX5Enabled()){
            mX5.setVisibility(View.INVISIBLE);
        }else{
            mX5.setVisibility(View.VISIBLE);
        }
    }

    public void release(){

    }
}
