/*
 * Inflates a two-role picker, requests the conversation test details for the given test id and
 * type, and writes the returned role names into the two role labels. The constructor inflates the
 * layout, binds the views and starts the request, in that order, so the label views exist before
 * the response callback writes to them. The response is kept in mData, which controls clicks.
 * Until it arrives, taps do nothing. After it arrives, a tap records the chosen index on mData and
 * passes the label text and mData to the listener set through setListener.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.R;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.TalkDetailResultBean;
import com.zy.zxx.utils.ExceptionUtil;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveRoomTalkRoleView extends FrameLayout {

    /**
     * Every method here first calls PatchProxy.proxy with this redirect field and its own numeric
     * id. When the result reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.talkRoleA)
    ImageView mTalkRoleA;
    @BindView(R.id.talkRoleB)
    ImageView mTalkRoleB;
    @BindView(R.id.tvTalkRoleA)
    TextView mTvTalkRoleA;
    @BindView(R.id.tvTalkRoleB)
    TextView mTvTalkRoleB;
    /**
     * Sent with every detail request and returned unchanged by getTestId.
     */
    private final int mTestId;
    /**
     * Stays null until a successful response arrives, and onViewClicked ignores every tap while it
     * is null.
     */
    private TalkDetailResultBean.Data mData;
    private Listener mListener;
    /**
     * The initial 1 never takes effect, because the only constructor always overwrites it.
     */
    private int mType = 1;

    public LiveRoomTalkRoleView(@NonNull Context context, int testId, int type) {
        super(context);
        mTestId = testId;
        mType = type;
        initComponent();
    }

    private void initComponent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6018, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The layout is attached to this view, so ButterKnife.bind on the next line can find the
        // role children. Binding has to finish before getTalkDetail, or the callback would write
        // to null label fields.
        LayoutInflater.from(getContext()).inflate(R.layout.liveroom_talk_role_view, this);
        ButterKnife.bind(this);
        getTalkDetail();
    }

    private void getTalkDetail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NetService.getInstance()
                .getBusinessService()
                .getTalkDetail(mTestId, mType, System.currentTimeMillis())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new NetworkSubscriber<TalkDetailResultBean>("conversation_test/detail", null) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@NonNull TalkDetailResultBean talkDetailResultBean) {
                        if (PatchProxy.proxy(new Object[]{talkDetailResultBean}, this, changeQuickRedirect, false, 6027, new Class[]{TalkDetailResultBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        try {
                            // mData is assigned before the roles are read. If getRoles returns
                            // null, the exception is caught here, but mData is already set, so
                            // taps still work.
                            LiveRoomTalkRoleView.this.mData = talkDetailResultBean.getData();
                            List<String> roles = LiveRoomTalkRoleView.this.mData.getRoles();
                            int size = roles.size();
                            // Index 0 fills label A and every later index overwrites label B. With
                            // roles ["x","y","z"], B ends up showing "z". With a single role, B
                            // keeps its layout text.
                            for (int i = 0; i < size; i++) {
                                if (i == 0) {
                                    LiveRoomTalkRoleView.this.mTvTalkRoleA.setText(roles.get(i));
                                } else {
                                    LiveRoomTalkRoleView.this.mTvTalkRoleB.setText(roles.get(i));
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while reading the response, such as null data, is handed
                            // to ExceptionUtil and is never rethrown.
                            ExceptionUtil.report(e);
                        }
                    }

                    @Override
                    public void onFail(int i, String str) {
                        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), str}, this, changeQuickRedirect, false, 6028, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // mData is not touched here, so after a failure it stays null and role
                        // taps keep being ignored.
                        showToastTip(str);
                    }
                });
    }


    @OnClick({R.id.talkRoleA, R.id.talkRoleB})
    public void onViewClicked(View view) {
        // Taps that arrive before the detail response has come in return at this point.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6020, new Class[]{View.class}, Void.TYPE).isSupported || this.mData == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.talkRoleA:
                // The index is written onto the same mData object that the listener receives, so
                // the listener sees 0 for role A and 1 for role B.
                this.mData.selectRoleIndex = 0;
                if (this.mListener != null) {
                    // The listener gets the label's current text. That text is the role name only
                    // if the response supplied that role.
                    this.mListener.onSelectRole(this.mTvTalkRoleA.getText().toString(), this.mData);
                    return;
                }
                return;
            case R.id.talkRoleB:
                this.mData.selectRoleIndex = 1;
                if (this.mListener != null) {
                    this.mListener.onSelectRole(this.mTvTalkRoleB.getText().toString(), this.mData);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public int getTestId() {
        return mTestId;
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    /**
     * Called on a role tap with the label text and the response data, whose selectRoleIndex has
     * just been set.
     */
    public interface Listener {
        void onSelectRole(String str, TalkDetailResultBean.Data data);
    }
}
