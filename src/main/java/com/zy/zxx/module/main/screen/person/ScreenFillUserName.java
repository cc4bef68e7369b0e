/*
 * Shows a single name field whose trimmed text the user submits to the screen's observer.
 * ContentScreen inflates the form, has ButterKnife bind its views and watches the name field. The
 * ok button is selected only while the trimmed text is non-empty. A click on ok sends the name
 * only when ok is selected, and back leaves the screen.
 */
package com.zy.zxx.module.main.screen.person;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.zy.zxx.R;

/**
 * Supplies no action bar, bottom bar or statistics bean and handles no commands; all interaction
 * is in ContentScreen.
 */
public class ScreenFillUserName extends Screen {
    public static ChangeQuickRedirect changeRedirect;
    private ContentScreen content;

    public ScreenFillUserName(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public ViewGroup createBodyView() {
        // Robust patch hook: when a patch handles this method, its result replaces the body; later
        // methods carry the same guard with their own ids.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6816, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        content=new ContentScreen(getContext());
        return content;
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public MainActionBar createMainActionBar() {
        return null;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public boolean receiveCommand(int i, IContainer iContainer, IContainer iContainer1) {
        return false;
    }

    class ContentScreen extends FrameLayout implements SszResetContract, SszViewContract {
        public static ChangeQuickRedirect changeRedirect;

        @BindView(R.id.iv_back)
        ImageView mIvBack;
        @BindView(R.id.et_name)
        EditText mEtName;
        @BindView(R.id.tv_ok)
        TextView mTvOk;

        /**
         * setListeners is empty here; the only listener, the text watcher, is added in initViews.
         */
        public ContentScreen(@NonNull Context context) {
            super(context);
            initViews();
            onPrepare();
            setListeners();
            onFinish();
        }

        public void initViews() {
            if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6817, new Class[0], void.class).isSupported) {
                return;
            }
            addView(LayoutInflater.from(getContext()).inflate(R.layout.screen_fill_user_name, null));
            // Binding must come before addTextChangedListener, because mEtName is null until bind
            // fills it.
            ButterKnife.bind(this);
            mEtName.addTextChangedListener(new TextWatcher() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (PatchProxy.proxy(new Object[]{editable}, this, changeRedirect, false, 6826, new Class[]{Editable.class},
                            void.class).isSupported) {
                        return;
                    }
                    // Every edit, typed or set in code, re-evaluates the ok state, so it always
                    // matches the current text.
                    updateOkState();
                }
            });
        }

        private void updateOkState() {
            if (PatchProxy.proxy(new Object[0], this, changeRedirect, false, 6818, new Class[0], void.class).isSupported) {
                return;
            }
            // Whitespace alone does not count: "   " trims to "" and leaves ok unselected, while "
            // x " trims to "x" and selects it.
            if (!TextUtils.isEmpty(mEtName.getText().toString().trim())) {
                mTvOk.setSelected(true);
            } else {
                mTvOk.setSelected(false);
            }
        }

        @OnClick({R.id.iv_back, R.id.tv_ok})
        public void onViewClicked(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, changeRedirect, false, 6819, new Class[]{View.class},
                    void.class).isSupported) {
                return;
            }
            switch (view.getId()) {
                case R.id.iv_back:
                    onNavigateBack();
                    break;
                case R.id.tv_ok:
                    // The same selected flag that updateOkState sets is used here, so an empty or
                    // blank name is never sent.
                    if (mTvOk.isSelected()) {
                        Cargo cargo = Cargo.create();
                        // Sends the trimmed text, which is the same value that updateOkState
                        // checked.
                        cargo.put(65, mEtName.getText().toString().trim());
                        observer.handleMessage(27, cargo, null);
                        // The cargo is emptied once handleMessage returns, so the observer must
                        // read the name during that call.
                        cargo.clear();
                    }
                    break;
            }
        }

        public void onPrepare() {

        }

        public void setListeners() {

        }

        public void onFinish() {

        }
    }
}
