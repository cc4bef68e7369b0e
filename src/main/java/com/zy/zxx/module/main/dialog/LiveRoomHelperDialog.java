/*
 * Full-screen, non-cancelable help dialog that swaps two pages inside fl_content: a question list
 * and a detail page for one chosen question. show always opens on the list. Picking a list item
 * calls showQuestionDetail, the back icon returns to the list, and the close icon dismisses. Both
 * page views are created once and reused; currentView records which one is attached, so it can be
 * removed before the next one is added. The title and the visibility of back and close follow the
 * page shown.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomHelperQuestionDetailView;
import com.zy.zxx.module.main.screen.liveroom.component.LiveRoomHelperQuestionListView;
import com.zy.zxx.service.net.bean.LiveRoomHelperBean;

public class LiveRoomHelperDialog extends BaseDialog<DialogGroup.Live> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private FrameLayout rootLayout;
    private FrameLayout contentContainer;
    private LiveRoomHelperQuestionListView questionListView;
    private LiveRoomHelperQuestionDetailView questionDetailView;
    /**
     * The page view attached to contentContainer, or the one last attached before a dismiss; null
     * until the first show.
     */
    private View currentView;

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.text_title)
    TextView text_title;

    public LiveRoomHelperDialog(@NonNull Context context) {
        super(context);

        getWindow().setBackgroundDrawableResource(R.color.dialog_bg);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        rootLayout = (FrameLayout) inflater.inflate(R.layout.dialog_liveroom_helper_layout, null);
        setContentView(rootLayout);
        contentContainer = (FrameLayout) rootLayout.findViewById(R.id.fl_content);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFullScreen();
        setCancelable(false);
        // Bound after setContentView so the binder can find iv_back, iv_close and text_title in
        // the inflated layout.
        ButterKnife.bind(this);
    }

    private void showQuestionList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The old page must come out first; re-adding questionListView while it is still attached
        // would throw, since a view can have only one parent.
        if (null != currentView) {
            contentContainer.removeView(currentView);
        }
        iv_back.setVisibility(View.GONE);
        iv_close.setVisibility(View.VISIBLE);
        text_title.setText("遇到问题怎么办");

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        // The list view and its click listener are made once; later calls reuse the same instance
        // and whatever state it holds.
        if (null == questionListView) {
            questionListView = new LiveRoomHelperQuestionListView(getContext());
            questionListView.setOnLookMoreInfoBtnClickListener(new LiveRoomHelperQuestionListView.OnLookMoreInfoBtnClick() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onBtnClick(LiveRoomHelperBean editQuestion) {
                    if (PatchProxy.proxy(new Object[]{editQuestion}, this, changeQuickRedirect, false, 3976, new Class[]{LiveRoomHelperBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    showQuestionDetail(editQuestion);
                }
            });
        }
        currentView = questionListView;
        contentContainer.addView(questionListView, params);
    }

    @OnClick({R.id.iv_back, R.id.iv_close})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3966, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                // Back acts only from the detail page; on the list page the icon is hidden, and a
                // click there does nothing.
                if (currentView instanceof LiveRoomHelperQuestionDetailView) {
                    showQuestionList();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    private void showQuestionDetail(LiveRoomHelperBean editQuestion) {
        if (PatchProxy.proxy(new Object[]{editQuestion}, this, changeQuickRedirect, false, 3967, new Class[]{LiveRoomHelperBean.class}, Void.TYPE).isSupported) {
            return;
        }
        iv_back.setVisibility(View.VISIBLE);
        iv_close.setVisibility(View.GONE);
        // The same removal rule applies here: moving from one detail to another removes
        // questionDetailView and re-adds it with the new data.
        if (null != currentView) {
            contentContainer.removeView(currentView);
        }
        text_title.setText(editQuestion.getTitle());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        if (null == questionDetailView) {
            questionDetailView = new LiveRoomHelperQuestionDetailView(getContext());
        }
        questionDetailView.setData(editQuestion);
        currentView = questionDetailView;
        contentContainer.addView(questionDetailView, params);
    }

    @Override
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.show();
        // Every show resets to the list page, even if the dialog was last closed on a detail page.
        showQuestionList();
    }

    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3969, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.dismiss();
        // Detaching the page on dismiss leaves fl_content empty for the next show; removing a view
        // that is already detached changes nothing.
        contentContainer.removeView(currentView);
    }
}
