/*
 * Shows a full-screen prompt with the coin cost of a clear-error exchange, read from
 * StateLiveRoom.missErrorCoin, and passes a confirm tap to the observer given at construction.
 * onCreate builds the window and binds mCoinNum. show() fills the text and records in
 * StorageService that the prompt was shown. onViewClicked routes the three clickable views. Every
 * method first asks PatchProxy whether a patch handles the call, and returns early if it does.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.storage.StorageService;

public class ClearErrorCardDialog extends BaseDialog<DialogGroup.Live> {
    public static ChangeQuickRedirect patchRedirect;

    @BindView(R.id.coinNum)
    TextView mCoinNum;

    private Context context;

    private final IObserver observer;


    public ClearErrorCardDialog(@NonNull Context context, IObserver observer) {
        super(context, R.style.dialog_custom);
        this.context = context;
        this.observer = observer;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 3872, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();

        window.setGravity(Gravity.CENTER);
        // requestWindowFeature has to come before setContentView, because Android rejects it once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.clear_error_card_dialog);
        // This is set after the content view so the window fills the screen on both axes instead
        // of wrapping the layout.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFullScreen();
        setCanceledOnTouchOutside(true);

        // Binding needs the content view in place. The binder looks up coinNum, confirm, cancel
        // and layoutRoot as required views and fails if any of them is absent.
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3873, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.show() comes first because on the first show it triggers onCreate, which binds
        // mCoinNum. Setting the text before it would hit a null field.
        super.show();
        mCoinNum.setText(Html.fromHtml(String.format("需要用<font color='#FF9300'>%d金币</font>兑换哦", StateLiveRoom.missErrorCoin)));
        // This runs on every show, not only the first, so the flag is set and
        // StateLiveRoom.notFirstEnter is cleared each time.
        StorageService.getInstance().getUserPreferences().setClearErrorCardDescTiped(true);
        StateLiveRoom.notFirstEnter = false;
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 3874, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
    }

    @OnClick({R.id.confirm, R.id.cancel, R.id.layoutRoot})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 3875, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.layoutRoot:
            case R.id.cancel:
                dismiss();
                break;

            case R.id.confirm:
                // The cargo is cleared as soon as handleMessage returns, so the handler for
                // message 1619 must read anything it needs during the call.
                dismiss();
                Cargo cargo = Cargo.create();
                observer.handleMessage(1619, cargo, null);
                cargo.clear();
                break;
        }
    }
}
