/*
 * Shows a full-screen notice of received coins, filled from a SendCoinElem that arrives through
 * the container update callback. The constructor runs initDialog, which sets up the window and
 * layout, binds the three views and makes the confirm button dismiss the dialog. After that,
 * onContainersUpdated only rewrites the two texts, and a reset leaves them as they are.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BaseDialog;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.custom.SendCoinElem;

public class CoinReceiveDialog extends BaseDialog {
    public static ChangeQuickRedirect patchRedirect;

    @BindView(R.id.coin_num)
    public TextView tv_Coin_num;
    
    @BindView(R.id.fromWho)
    public TextView tv_FromWho;
    
    @BindView(R.id.confirm_btn)
    public CustomButton confirm_btn;


    public CoinReceiveDialog(@NonNull Context context, @NonNull IObserver observer) {
        super(context, observer);
        initDialog();
    }

    private void initDialog() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3883, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Setup dialog window
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.dialog_bg);
        window.setWindowAnimations(R.style.DialogAnim);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_coin_receive);
        // full screen
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Binding happens right after the layout is set. This makes confirm_btn non-null when the
        // listener below is attached, and readies the text views before any container update.
        ButterKnife.bind(this);

        confirm_btn.setOnClickListener(new android.view.View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3888, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dismiss();
            }

        });
    }

    @Override
    public void onContainersUpdated(@Nullable IContainer current, @Nullable IContainer previous) {
        if (PatchProxy.proxy(new Object[]{current, previous}, this, patchRedirect, false, 3884, new Class[]{IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (current != null) {
            // Only key 4 is read, and its value is cast to SendCoinElem without a type check.
            if (current.containsKey(4)) {
                SendCoinElem coinElem = (SendCoinElem) current.get(4);
                String msg = String.format("奖励%s个金币", coinElem.getCoin());
                SpannableString spanString = new SpannableString(msg);
                AbsoluteSizeSpan span = new AbsoluteSizeSpan(40, true);
                // The span covers the coin count, which sits between the characters 励 and 个. For
                // 15 coins the message is 奖励15个金币; indexOf(励) + 1 = 2 and indexOf(个) = 4, so
                // characters 2 to 3 ("15") are drawn at 40 dip.
                spanString.setSpan(span, msg.indexOf("励") + 1, msg.indexOf("个"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_Coin_num.setText(spanString);
                // An empty or null remark gives 来自<master name>的奖励. Otherwise the line is the
                // master name, a colon and the remark, e.g. A:Well done.
                if (TextUtils.isEmpty(coinElem.getRemark())) {
                    tv_FromWho.setText(String.format("来自%s的奖励", coinElem.getMaster_name()));
                } else {
                    String practice = "%s%s%s";
                    practice = String.format(practice, coinElem.getMaster_name(), ":", coinElem.getRemark());
                    tv_FromWho.setText(practice);
                }

            }
        }
    }

    @Override
    public void onContainersReset(@Nullable IContainer current, @Nullable IContainer previous) {
    }
}
