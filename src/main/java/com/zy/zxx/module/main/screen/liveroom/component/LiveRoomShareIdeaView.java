/*
 * A full-screen FrameLayout that inflates the live room share layout into itself and has
 * ButterKnife fill its public view fields: progress area, image, image container, upload and save
 * buttons, and back icon. Owning code then drives those views directly.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;

public class LiveRoomShareIdeaView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    @BindView(R.id.layoutProgress)
    public RelativeLayout mLayoutProgress;

    @BindView(R.id.imageView)
    public ImageView mImageView;

    @BindView(R.id.btnUpload)
    public CustomButton mBtnUpload;
    @BindView(R.id.layoutImage)
    public RelativeLayout mLayoutImage;
    @BindView(R.id.ivBack)
    public ImageView mIvBack;

    @BindView(R.id.saveImg)
    public CustomButton mBtnSaveImg;

    public LiveRoomShareIdeaView(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initComponent();
    }

    private void initComponent() {
        // When a Robust patch is installed for this method, the patched version runs and the
        // original body is skipped; the same check opens every method in these files.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.live_room_share_idea_view, this);
        // Binding has to follow inflation, because the annotated ids exist in the hierarchy only
        // once the layout is attached to this view.
        ButterKnife.bind(this);
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    }
}
