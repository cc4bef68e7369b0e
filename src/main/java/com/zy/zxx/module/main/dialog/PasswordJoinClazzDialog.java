/*
 * Shows a full-screen dialog that lets the user join a class with a password command and then
 * reports how it went. The caller either sets the password and course name with setJoinInfo and
 * calls show, or passes a server reply it already has to showResponse. In the input state,
 * pressing the main button sends the command through NetService. The reply, or a network error,
 * goes to handleResponse, which picks one of four states and redraws the views through updateState
 * or showError. In the success and already-joined states, the same button sends an
 * open-class-detail message to the observer and closes the dialog.
 */
package com.zy.zxx.module.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.react.bridge.Arguments;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.smallclass.bean.PasswordJoinClazzBean;
import com.zy.zxx.module.smallclass.bean.PasswordJoinClazzReqParam;
import com.zy.zxx.module.smallclass.bean.ResponseBody;
import com.zy.zxx.service.net.NetService;

import retrofit2.Response;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PasswordJoinClazzDialog extends Dialog {

    /**
     * 0: 准备输入
     * 1: 成功
     * 2: 失败
     * 3: 已经加入班级
     */
    private int state = 0;

    /**
     * Command sent to the server when the button is pressed in state 0. Only setJoinInfo sets it,
     * so it stays null until that has been called.
     */
    private String password;

    /**
     * Shown under the invitation text in state 0 only.
     */
    private String courseName;

    private TextView titleView;

    private TextView contentView;

    private ImageView statusImage;

    private TextView courseNameView;

    private TextView failedMsgView;

    private TextView failedTipView;

    private TextView nextCourseNameView;

    private TextView nextCourseTimeView;

    /**
     * Payload of the last success or already-joined reply. updateState reads it for the
     * next-course section, and the button reads it to open the class, so it has to be set before
     * state 1 or 3 is entered.
     */
    private PasswordJoinClazzBean joinClazzBean;

    private CustomButton joinButton;

    private LinearLayout nextCourseLayout;

    /**
     * Receives the open-class-detail message built in openClazzDetail; supplied by the
     * constructor.
     */
    private IObserver observer;

    /**
     * Views are looked up here, so every view field is non-null before setJoinInfo, show or
     * showResponse can run.
     */
    public PasswordJoinClazzDialog(Context context, IObserver observer) {
        super(context, R.style.AlertDialogStyle);
        this.observer = observer;
        initViews();
    }

    /**
     * Always puts the dialog back into the input state, so a dialog reused after an earlier
     * success or failure shows the invitation again.
     */
    public void setJoinInfo(String password, String courseName) {
        this.password = password;
        this.courseName = courseName;
        this.state = 0;
        updateState(0);
    }

    /**
     * States 1 and 3 change the button text to "查看班级", and updateState(0) never restores it, so
     * the join label is put back here before showing.
     */
    @Override
    public void show() {
        joinButton.setText(getContext().getResources().getString(R.string.join_clazz));
        super.show();
    }

    /**
     * Calls super.show() rather than this class's show(), so the "查看班级" text set through
     * handleResponse is not replaced by the join label.
     */
    public void showResponse(ResponseBody<PasswordJoinClazzBean> responseBody) {
        handleResponse(responseBody);
        super.show();
    }

    /**
     * The window is stretched to MATCH_PARENT both ways, and touches outside it do not cancel it;
     * the close icon dismisses it explicitly.
     */
    private void initViews() {
        setContentView(R.layout.dialog_password_join_clazz);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
        statusImage = findViewById(R.id.iv_join_clazz);
        titleView = findViewById(R.id.tv_join_clazz_title);
        contentView = findViewById(R.id.tv_join_clazz_content);
        courseNameView = findViewById(R.id.tv_join_clazz_course_name);
        failedMsgView = findViewById(R.id.tv_join_clazz_failed_msg);
        failedTipView = findViewById(R.id.tv_join_clazz_failed_tip);
        nextCourseNameView = findViewById(R.id.tv_next_course_name);
        nextCourseTimeView = findViewById(R.id.tv_next_course_time);
        joinButton = findViewById(R.id.btn_join_clazz);
        nextCourseLayout = findViewById(R.id.ll_next_course);

        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State 0 sends the join request; states 1 and 3 open the joined class. In state 2
                // the button is hidden, so no branch is needed.
                if (state == 0) {
                    requestJoin(password);
                } else if (state == 1 || state == 3) {
                    openClazzDetail(joinClazzBean.getClazz_id(), joinClazzBean.getClazz_genre());
                }
            }
        });
        findViewById(R.id.iv_close_join_clazz_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Packs the module name, class genre and class id into a Bundle and converts it with
     * Arguments.fromBundle. It puts the result in a Cargo under key 21 and hands it to the
     * observer as message 1700. The cargo is cleared once handleMessage returns, and then the
     * dialog closes.
     */
    private void openClazzDetail(int clazzId, int clazzGenre) {
        Bundle props = new Bundle();
        props.putString("module", "LiveMyCourseDetail");
        props.putInt("clazzType", clazzGenre);
        props.putInt("clazzId", clazzId);

        //写入参数
        Cargo cargo = Cargo.create();
        cargo.put(21, Arguments.fromBundle(props));
        observer.handleMessage(1700, cargo, null);
        cargo.clear();
        dismiss();
    }

    /**
     * Every state sets visibility explicitly for the views it uses, because the dialog can move
     * from any state to any other and must not keep views from the previous one. The button's
     * layout param i is set to the course-name view in state 0 and to the next-course layout in
     * states 1 and 3.
     */
    private void updateState(int newState) {
        state = newState;
        switch (state) {
            case 0:
            case 1:
                contentView.setVisibility(View.VISIBLE);
                titleView.setVisibility(View.VISIBLE);
                joinButton.setVisibility(View.VISIBLE);
                failedMsgView.setVisibility(View.GONE);
                failedTipView.setVisibility(View.GONE);
                // States 0 and 1 share the base visibility above; this branch separates the
                // invitation (0) from the success screen (1).
                if (state == 0) {
                    nextCourseLayout.setVisibility(View.GONE);
                    courseNameView.setVisibility(View.VISIBLE);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) joinButton.getLayoutParams();
                    layoutParams.topToBottom = R.id.tv_join_clazz_course_name;
                    joinButton.setLayoutParams(layoutParams);
                    courseNameView.setText(courseName);
                    titleView.setText("进班邀请");
                    contentView.setText("老师邀请你加入班级");
                    statusImage.setImageResource(R.drawable.ic_password_join_clazz_normal);
                } else {
                    courseNameView.setVisibility(View.GONE);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) joinButton.getLayoutParams();
                    layoutParams.topToBottom = R.id.ll_next_course;
                    joinButton.setLayoutParams(layoutParams);
                    titleView.setText("恭喜");
                    contentView.setText("你已经成功加入该班级了\n赶快去查看吧");
                    // The next-course name and start time are shown only when the reply carries a
                    // clazz_plan.
                    if (joinClazzBean.getClazz_plan() != null) {
                        nextCourseLayout.setVisibility(View.VISIBLE);
                        nextCourseNameView.setText(joinClazzBean.getClazz_plan().getTitle());
                        nextCourseTimeView.setText(joinClazzBean.getClazz_plan().getStart_time());
                    } else {
                        nextCourseLayout.setVisibility(View.GONE);
                    }
                    joinButton.setText("查看班级");
                    statusImage.setImageResource(R.drawable.ic_password_join_clazz_success);
                }
                break;
            // Failure screen: only the image, failure message and tip remain visible. Their texts
            // are filled in by showError after this call.
            case 2:
                contentView.setVisibility(View.GONE);
                courseNameView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                joinButton.setVisibility(View.GONE);
                nextCourseLayout.setVisibility(View.GONE);
                failedMsgView.setVisibility(View.VISIBLE);
                failedTipView.setVisibility(View.VISIBLE);
                statusImage.setImageResource(R.drawable.ic_password_join_clazz_failed);
                break;
            // Already in the class: the same success image and "查看班级" button as state 1, with
            // different content text. The next-course section is shown or hidden depending on
            // clazz_plan.
            case 3:
                failedMsgView.setVisibility(View.GONE);
                failedTipView.setVisibility(View.GONE);
                courseNameView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                failedTipView.setVisibility(View.GONE);
                joinButton.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.VISIBLE);
                contentView.setText("你已经在班级中\n赶快去查看吧");
                if (joinClazzBean.getClazz_plan() != null) {
                    nextCourseLayout.setVisibility(View.VISIBLE);
                    nextCourseNameView.setText(joinClazzBean.getClazz_plan().getTitle());
                    nextCourseTimeView.setText(joinClazzBean.getClazz_plan().getStart_time());
                } else {
                    nextCourseLayout.setVisibility(View.GONE);
                }
                joinButton.setText("查看班级");
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) joinButton.getLayoutParams();
                layoutParams.topToBottom = R.id.ll_next_course;
                joinButton.setLayoutParams(layoutParams);
                statusImage.setImageResource(R.drawable.ic_password_join_clazz_success);
                break;
        }
    }

    /**
     * Switches to the failure layout first, then uses the server message as the default text,
     * which specific codes overwrite. For example, code 10201 shows "你要加入的班级还未排课哦" with
     * "请联系辅导老师处理". Code -1, which comes from a null reply or network error, falls to default and
     * shows "加入班级失败" with "请稍后重试".
     */
    private void showError(int code, String msg) {
        updateState(2);
        failedMsgView.setText(msg);
        switch (code) {
            case 10100:
            case 10200:
                failedMsgView.setText("进班口令已失效");
                failedTipView.setText("请联系辅导老师处理");
                break;
            // These codes keep the server-supplied message and do not change the tip text.
            case 10202:
            case 10203:
            case 10204:
                break;
            case 10201:
                failedMsgView.setText("你要加入的班级还未排课哦");
                failedTipView.setText("请联系辅导老师处理");
                break;
            default:
                failedMsgView.setText("加入班级失败");
                failedTipView.setText("请稍后重试");
        }
    }

    /**
     * Chooses the state: a null body goes to showError(-1, ""), an OK body to state 1, and code
     * 10204 to state 3 using its data. Any other code goes to showError. Because 10204 is caught
     * here, this path never reaches showError with that code.
     */
    private void handleResponse(ResponseBody<PasswordJoinClazzBean> responseBody) {
        if (responseBody == null) {
            showError(-1, "");
        } else if (responseBody.isOk()) {
            joinClazzBean = responseBody.data;
            updateState(1);
        } else {
            if (responseBody.getCode() == 10204) {
                joinClazzBean = responseBody.data;
                updateState(3);
            } else {
                showError(responseBody.getCode(), responseBody.getMsg());
            }
        }
    }

    /**
     * Sends the command with the token stored in PersonManager. The Subscriber is raw, so onNext
     * receives an Object and casts it to a Retrofit Response before handling it.
     */
    public void requestJoin(String command) {
        PasswordJoinClazzReqParam param = new PasswordJoinClazzReqParam();
        param.setCommand(command);
        NetService.getInstance().getSecondaryBusinessService().joinClazz(PersonManager.getInstance().getStoredToken(), param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {

                    @Override
                    public void onNext(Object o) {
                        onResponse((Response) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Any failure on the request becomes handleResponse(null), which is the
                        // generic "加入班级失败" screen.
                        handleResponse(null);
                    }

                    // A null Response or null body is handled as handleResponse(null);
                    // otherwise the body goes to handleResponse.
                    public void onResponse(Response<ResponseBody<PasswordJoinClazzBean>> response) {
                        if (response == null || response.body() == null) {
                            handleResponse(null);
                        } else {
                            handleResponse(response.body());
                        }
                    }
                });

    }

}
