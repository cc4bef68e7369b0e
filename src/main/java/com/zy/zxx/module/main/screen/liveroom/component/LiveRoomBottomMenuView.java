/*
 * Bottom menu bar with a clear-error card image, a coin-cost label, a description image and an
 * honor image. It starts with the card and the honor image hidden. showClearError(n) shows the
 * card and the label. When StateLiveRoom.notFirstEnter is set, it also shows the description for
 * five seconds, using a Handler tied to the thread that built the view.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zy.zxx.R;
import com.zy.zxx.module.main.state.StateLiveRoom;

public class LiveRoomBottomMenuView extends FrameLayout {
    @BindView(R.id.coinNum)
    TextView mCoinNum;
    private Handler mHandler;
    @BindView(R.id.ivClearError)
    public ImageView mIvClearError;
    @BindView(R.id.ivClearErrorDesc)
    ImageView mIvClearErrorDesc;
    @BindView(R.id.ivHonor)
    public ImageView mIvHonor;

    public LiveRoomBottomMenuView(@NonNull Context context) {
        super(context);
        initComponent();
    }

    private void initComponent() {
        LayoutInflater.from(getContext()).inflate(R.layout.liveroom_bottom_menu_view, this);
        ButterKnife.bind(this);
        // The no-argument Handler posts to the looper of the constructing thread, which is where
        // the delayed description hide in showClearError runs.
        mHandler = new Handler();
        hideClearError();
        hideHonor();
    }

    public boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    public void showClearError(int coinCount) {
        mIvClearError.setVisibility(View.VISIBLE);
        mCoinNum.setVisibility(View.VISIBLE);
        // The label embeds the coin count; coinCount 20 gives 免错卡(-20金币).
        mCoinNum.setText(String.format("免错卡(-%d金币)", coinCount));
        if (StateLiveRoom.notFirstEnter) {
            mIvClearErrorDesc.setVisibility(View.VISIBLE);
            // Each call removes any pending hide and posts its own 5000 ms hide, so the
            // description turns GONE five seconds after the latest call.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mIvClearErrorDesc.setVisibility(View.GONE);
                }
            }, 5000);
        } else {
            mIvClearErrorDesc.setVisibility(View.GONE);
        }
    }

    public void hideClearError() {
        // The card becomes INVISIBLE and keeps its space, while the description and the label
        // become GONE and release theirs.
        mIvClearError.setVisibility(View.INVISIBLE);
        mIvClearErrorDesc.setVisibility(View.GONE);
        mCoinNum.setVisibility(View.GONE);
    }

    public void hideHonor() {
        mIvHonor.setVisibility(View.GONE);
    }

    public void showHonor() {
        mIvHonor.setVisibility(View.VISIBLE);
    }
}
