/*
 * Shows a panel of grade buttons under a titled header with a back arrow, and reports the user's
 * choice to a single Listener. There are six buttons in the primary group, three in the middle
 * group and three in the high group. The constructor inflates the layout into the view itself,
 * then binds the fields through ButterKnife, which also attaches the click handlers below. A grade
 * tap calls onGradeSelected with the matching Grade constant and then hides the panel, while the
 * back arrow hides it and calls onDismiss. Each method that starts with PatchProxy.proxy returns
 * at once when a patch reached through quickRedirect reports that it handled the call.
 */
package com.zy.zxx.module.main.screen.person.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.R;
import com.zy.zxx.constant.Grade;

public class SelectGradeView extends FrameLayout {
    /**
     * Static hook shared by all instances and consulted by every PatchProxy.proxy check in this
     * class.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The one receiver of grade and dismiss events; while it is null, clicks only hide the panel.
     */
    private Listener listener;

    /**
     * ButterKnife sets this field and wires the view to both onViewClicked methods, since iv_back
     * appears in both annotations.
     */
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_p1)
    TextView mTvP1;
    @BindView(R.id.tv_p2)
    TextView mTvP2;
    @BindView(R.id.tv_p3)
    TextView mTvP3;
    @BindView(R.id.tv_p4)
    TextView mTvP4;
    @BindView(R.id.tv_p5)
    TextView mTvP5;
    @BindView(R.id.tv_p6)
    TextView mTvP6;
    @BindView(R.id.layout_primary)
    LinearLayout mLayoutPrimary;
    @BindView(R.id.tv_m1)
    TextView mTvM1;
    @BindView(R.id.tv_m2)
    TextView mTvM2;
    @BindView(R.id.tv_m3)
    TextView mTvM3;
    @BindView(R.id.layout_middle)
    LinearLayout mLayoutMiddle;
    @BindView(R.id.tv_h1)
    TextView mTvH1;
    @BindView(R.id.tv_h2)
    TextView mTvH2;
    @BindView(R.id.tv_h3)
    TextView mTvH3;
    @BindView(R.id.layout_high)
    LinearLayout mLayoutHigh;

    /**
     * Inflates and binds at once, so the bound fields are set when construction returns, unless a
     * patch handles initView instead.
     */
    public SelectGradeView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7067, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflation must come before bind, because bind looks each required id up among this
        // view's children and fails on any id it cannot find.
        LayoutInflater.from(getContext()).inflate(R.layout.select_grade_view, this);
        ButterKnife.bind(this);
        mTvTitle.setText("选择年级");
    }

    /**
     * 隐藏年级选择弹窗
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7070, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // INVISIBLE keeps the panel's layout space, unlike GONE; the listener is not told, so a
        // caller that hides the panel directly gets no onDismiss.
        setVisibility(INVISIBLE);
    }

    /**
     * 设置监听器
     */
    public void setListener(Listener listener) {
        // Replaces any earlier listener; passing null stops all callbacks.
        this.listener = listener;
    }

    /**
     * Runs before onViewClicked(View) for a back tap and is the only path that calls onDismiss.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        if (PatchProxy.proxy(new Object[0], this, quickRedirect, false, 7071, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hide();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_p1, R.id.tv_p2, R.id.tv_p3, R.id.tv_p4, R.id.tv_p5, R.id.tv_p6,
            R.id.tv_m1, R.id.tv_m2, R.id.tv_m3,
            R.id.tv_h1, R.id.tv_h2, R.id.tv_h3})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, quickRedirect, false, 7072, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each grade id maps to exactly one Grade constant, for example tv_m2 gives Grade.M2; an
        // id not listed matches no case and nothing happens.
        switch (view.getId()) {
            case R.id.iv_back:
                hide();
                break;
            case R.id.tv_p1:
                if (listener != null) {
                    listener.onGradeSelected(Grade.P1);
                }
                hide();
                break;
            case R.id.tv_p2:
                if (listener != null) {
                    listener.onGradeSelected(Grade.P2);
                }
                hide();
                break;
            case R.id.tv_p3:
                if (listener != null) {
                    listener.onGradeSelected(Grade.P3);
                }
                hide();
                break;
            case R.id.tv_p4:
                if (listener != null) {
                    listener.onGradeSelected(Grade.P4);
                }
                hide();
                break;
            case R.id.tv_p5:
                if (listener != null) {
                    listener.onGradeSelected(Grade.P5);
                }
                hide();
                break;
            case R.id.tv_p6:
                if (listener != null) {
                    listener.onGradeSelected(Grade.P6);
                }
                hide();
                break;
            case R.id.tv_m1:
                if (listener != null) {
                    listener.onGradeSelected(Grade.M1);
                }
                hide();
                break;
            case R.id.tv_m2:
                if (listener != null) {
                    listener.onGradeSelected(Grade.M2);
                }
                hide();
                break;
            case R.id.tv_m3:
                if (listener != null) {
                    listener.onGradeSelected(Grade.M3);
                }
                hide();
                break;
            case R.id.tv_h1:
                if (listener != null) {
                    listener.onGradeSelected(Grade.H1);
                }
                hide();
                break;
            case R.id.tv_h2:
                if (listener != null) {
                    listener.onGradeSelected(Grade.H2);
                }
                hide();
                break;
            case R.id.tv_h3:
                if (listener != null) {
                    listener.onGradeSelected(Grade.H3);
                }
                hide();
                break;

        }
    }

    /**
     * onDismiss fires only for the back arrow, and onGradeSelected fires once per grade tap.
     */
    public interface Listener {
        void onDismiss();
        void onGradeSelected(Grade grade);
    }
}
