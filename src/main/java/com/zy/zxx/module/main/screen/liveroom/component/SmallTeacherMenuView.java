/*
 * Floating entry button whose look and click action follow an integer status. updateStatus maps
 * the status to a label, progress bar, icon and new-message badge, shows the view and records a
 * page statistic. onViewClicked reads the same mStatus to either notify the Listener or show a
 * toast, and it records a click statistic. ButterKnife binds the views in initComponent, so
 * updateStatus must not run before inflation. The Listener is optional, and every call to it is
 * null-checked.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zy.zxx.R;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionClick;
import com.zy.zxx.statistic.action.ActionPage;

public class SmallTeacherMenuView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.tvStatus)
    TextView mTvStatus;
    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.layoutRoot)
    LinearLayout mLayoutRoot;
    @BindView(R.id.iv_new_message)
    ImageView mIvNewMessage;
    /**
     * Starts at 0, so a view created with status 0 returns at the equality check in updateStatus:
     * it is neither shown nor recorded.
     */
    private int mStatus;

    /**
     * Negative codes sit below the numeric statuses 0 to 6. On click, -1 leads to
     * toReceiveSmallTeacher and -2 leads to toReview(4).
     */
    public static final int toReceiveSmallTeacher = -1;
    public static final int toReceiveImage = -2;

    private Listener mListener;

    /**
     * Sent as the id field of both the page and the click statistics.
     */
    public int mPatrolId;

    public SmallTeacherMenuView(@NonNull Context context, int patrolId, int status) {
        super(context);
        mPatrolId = patrolId;
        initComponent(status);
    }

    private void initComponent(int status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 6215, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        // Inflates into this FrameLayout and binds the fields before updateStatus touches
        // mProgressBar and the other views.
        inflate(getContext(), R.layout.small_teacher_menu_view, this);
        ButterKnife.bind(this);
        updateStatus(status);
    }

    public void updateStatus(int status) {
        if (PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 6216, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        // A repeated status is ignored, so the statistic is recorded once per change rather than
        // once per call.
        if (mStatus == status) return;
        String buttonName = "";

        // The page event is built before the switch but recorded only if a case set buttonName.
        ActionPage page = SszStatisticsManager.Page()
                .setEventClass("liveroom")
                .setEventName("steacher_shenfen_entrance_income")
                .put("id", mPatrolId)
                .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId);

        mStatus = status;
        // The badge is reset on every change and turned back on only by -2 and 4; those two cases
        // leave the icon as it was.
        mIvNewMessage.setVisibility(View.GONE);
        switch (mStatus) {
            case 2:
            case 3:
                buttonName = "抢夺任务";
                mProgressBar.setVisibility(VISIBLE);
                mTvStatus.setText("抢夺任务");
                mIcon.setImageResource(R.drawable.small_teacher_icon);
                break;
            case -2:
                buttonName = "有新任务";
                mProgressBar.setVisibility(GONE);
                mTvStatus.setText("有新任务");
                mIvNewMessage.setVisibility(VISIBLE);
                break;
            case -1:
                buttonName = "领取身份";
                mProgressBar.setVisibility(GONE);
                mTvStatus.setText("领取身份！");
                mIcon.setImageResource(R.drawable.small_teacher_icon);
                break;
            // Statuses 0 and 1 only change mStatus: the label stays from the previous status, the
            // view is still shown and nothing is recorded.
            case 1:
            case 0:
                break;
            case 4:
                buttonName = "任务进行中";
                mProgressBar.setVisibility(GONE);
                mTvStatus.setText("任务进行中");
                mIvNewMessage.setVisibility(VISIBLE);
                break;
            case 5:
                buttonName = "非常完美";
                mProgressBar.setVisibility(GONE);
                mTvStatus.setText("非常完美！");
                mIcon.setImageResource(R.drawable.small_teacher_icon);
                break;
            // Status 6 notifies onDismiss, and show() after the switch still runs for it.
            case 6:
                if (mListener != null) {
                    mListener.onDismiss();
                }
                break;
            default:
                break;
        }

        show();
        if (!TextUtils.isEmpty(buttonName)) {
            page.put("k1", "status", buttonName).record();
        }
    }

    @OnClick({R.id.layoutRoot})
    public void onViewClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6217, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        String buttonName = "";

        ActionClick click = SszStatisticsManager.Click()
                .setEventClass("liveroom")
                .setEventName("steacher_shenfen_entrance_check")
                .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                .put("id", mPatrolId);

        // Statuses -1, -2, 4 and 5 call the listener and record a click. Status 1 calls
        // toReview(1) without a record, 2 and 3 only toast, and 0 and 6 do nothing.
        switch (mStatus) {
            case toReceiveSmallTeacher:
                buttonName = "领取身份";
                if (mListener != null) {
                    mListener.toReceiveSmallTeacher();
                }
                break;
            case toReceiveImage:
                buttonName = "有新任务";
                if (mListener != null) {
                    // The -2 state passes 4 rather than its own code, so the listener handles it
                    // like status 4.
                    mListener.toReview(4);
                }
                break;
            case 0:
                break;
            case 1:
                if (mListener != null) {
                    mListener.toReview(mStatus);
                }
                break;
            case 2:
                buttonName = "抢夺任务";
                showToast();
                break;
            case 3:
                buttonName = "抢夺任务";
                showToast();
                break;
            case 4:
                buttonName = "任务进行中";
                if (mListener != null)
                    mListener.toReview(mStatus);
                break;
            case 5:
                buttonName = "非常完美";
                if (mListener != null)
                    mListener.toReview(mStatus);
                break;
        }

        if (!TextUtils.isEmpty(buttonName)) {
            click.put("k1", "status", buttonName).record();
        }
    }

    /**
     * Shows a short centered toast; it is used for statuses 2 and 3, which show the progress bar.
     */
    public void showToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6218, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Toast toast = Toast.makeText(getContext(), "正在努力为你获取新图片", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6219, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setVisibility(VISIBLE);
    }

    /**
     * Counterpart to show(). updateStatus calls show() on every accepted change, so a hidden view
     * appears again when the status changes.
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6220, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        setVisibility(GONE);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for the host: toReceiveSmallTeacher for status -1, toReview with a status code,
     * and onDismiss when status 6 arrives.
     */
    public interface Listener {
        void toReceiveSmallTeacher();

        void toReview(int status);

        void onDismiss();
    }
}
