/*
 * Shows a full-screen medal dialog for a teacher title message. The constructor sets up a
 * transparent window, binds views through ButterKnife, then fills the nickname, medal image and
 * count from the given TeacherTitleElem. It also records a statistics event for the recognised
 * title types. The only interaction is the cancel button, which dismisses the dialog.
 */
package com.zy.zxx.module.main.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvevio.common.component.CustomButton;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.DialogGroup;
import com.zy.zxx.R;
import com.zy.zxx.module.chat.message.custom.TeacherTitleElem;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionPage;
import com.zy.zxx.statistic.action.BaseAction;

public class SmallTeacherMedalDialog extends BaseDialog<DialogGroup.Live> {

    @BindView(R.id.image_medal)
    ImageView image_medal;

    @BindView(R.id.text_count)
    TextView text_count;

    @BindView(R.id.nickName)
    TextView nickName;

    @BindView(R.id.cancel_btn)
    CustomButton mBtnCancel;

    /**
     * Built once per dialog instance, so clazz_plan_id is read from StateLiveRoom at construction
     * time; each switch case sets its own event name on this same action before recording it.
     */
    private BaseAction statAction =
            SszStatisticsManager.Page().setEventClass("liveroom")
                    .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId);


    public SmallTeacherMedalDialog(@NonNull Context context, TeacherTitleElem elem) {
        super(context);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Requested before setContentView, because Android requires window features to be set
        // before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.small_teacher_medal_dialog);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setFullScreen();

        // Must follow setContentView so the bound ids exist in the window's view tree; the fields
        // below are null until this call.
        ButterKnife.bind(this);
        nickName.setText(elem.getDesignation());
        // Only types 2 and 3 are handled. Type 2 shows the kaopu medal with "x5", and type 3 the
        // geili medal with "x10". Any other type keeps the layout's default image and count and
        // records no event, though the nickname is still set.
        switch (elem.getType()) {
            case 2:
                statAction.setEventName("steacher_shenfen_kaopu_income").record();
                image_medal.setImageResource(R.drawable.ic_teacher_title_kaopu);
                text_count.setText("x5");
                break;
            case 3:
                statAction.setEventName("steacher_shenfen_geili_income").record();
                image_medal.setImageResource(R.drawable.ic_teacher_title_geili);
                text_count.setText("x10");
                break;
        }
    }

    @OnClick({R.id.cancel_btn})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
        }
    }
}
