/*
 * Runs a registration step where the user picks a grade and, optionally, a school, then confirms
 * or skips. Clicking a row sends a message to the observer, which later answers through
 * receiveCommand: command 3700 carries the grade, 3701 carries the school, 3702 asks whether to
 * skip, and 31 re-enables the next button. Each answer updates both a label and the shared
 * userBean. The widget fields live on the outer screen but are assigned by the inner ContentView's
 * initViews, so receiveCommand depends on createBodyView having run first. Pressing next requires
 * a grade, shows a confirmation naming the chosen values, and on confirm disables the button and
 * sends userBean with message 2614.
 */
package com.zy.zxx.module.main.screen.person;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.common.component.CustomButton;
import com.zy.zxx.R;
import com.zy.zxx.constant.Grade;
import com.zy.zxx.module.main.dialog.SingleContentConfirmDialog;
import com.zy.zxx.service.net.bean.ProfileBean;
import com.zy.zxx.statistic.SszStatisticsManager;

public class ScreenSchoolGrade extends Screen
{
    public static ChangeQuickRedirect changeQuickRedirect;
    private ContentView contentView;
    private TextView skipText;
    private RelativeLayout gradeLayout;
    private RelativeLayout schoolLayout;
    private TextView gradeText;
    private TextView schoolText;
    private CustomButton nextButton;

    /**
     * Collects the selections from commands 3700 and 3701; onClick treats a grade or school id of
     * -1 as not chosen.
     */
    public ProfileBean.UserBean userBean = new ProfileBean.UserBean();

    public ScreenSchoolGrade(Context context, IObserver observer)
    {
        super(context, observer);
        // The page event is recorded once per instance in the constructor, not on every
        // activation.
        SszStatisticsManager.Page()
                .setEventClass("login_register")
                .setEventName("register_info_2")
                .record();
    }

    @Override
    public boolean receiveCommand(int controlCommand, IContainer producerCargo, IContainer consumerCargo)
    {
        Class[] argTypes = new Class[]{Integer.TYPE, IContainer.class, IContainer.class};
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(controlCommand), producerCargo, consumerCargo}, this, changeQuickRedirect, false, 6875, argTypes, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        switch (controlCommand) {
            case 3700:
                // The label shows the grade's display value, but the stored grade is ordinal plus
                // one: the first constant, with ordinal 0, is stored as 1. After any selection the
                // stored grade is therefore at least 1 and never -1.
                if (producerCargo != null && producerCargo.containsKey(4)) {
                    gradeText.setText(((Grade) producerCargo.get(4)).getValue());
                    userBean.setGrade(((Grade) producerCargo.get(4)).ordinal() + 1);
                }
                break;
            case 3701:
                // The school name comes from key 134 and the id from key 59, and the id is read
                // whenever key 134 is present.
                if (producerCargo != null && producerCargo.containsKey(134)) {
                    schoolText.setText((String) producerCargo.get(134));
                    userBean.setSchoolId(((Integer) producerCargo.get(59)).intValue());
                    break;
                }
                // without a school name this falls through and re-enables the next button
            case 31:
                // Command 31 re-enables the next button, which the confirm step below disables
                // after sending 2614.
                nextButton.setEnabled(true);
                break;
            case 3702:
                // A new dialog is built each time 3702 arrives; it is final so both listeners can
                // dismiss it.
                final SingleContentConfirmDialog dialog = new SingleContentConfirmDialog(getContext());
                dialog.setMessageText("是否跳过此次资料补全？");
                dialog.setCancelText("返回修改");
                dialog.setConfirmText("确定");
                dialog.setCancelListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v)
                    {
                        Class[] argTypes = new Class[]{View.class};
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6878, argTypes, Void.TYPE).isSupported) {
                            return;
                        }
                        // Cancelling the skip means going back to edit, so the next button is
                        // enabled again.
                        nextButton.setEnabled(true);
                        dialog.dismiss();
                    }
                });
                dialog.setConfirmListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v)
                    {
                        Class[] argTypes = new Class[]{View.class};
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6879, argTypes, Void.TYPE).isSupported) {
                            return;
                        }
                        dialog.dismiss();
                        // The dialog is dismissed before message 2615 is sent, and no cargo is
                        // passed with it.
                        observer.handleMessage(2615, null, null);
                    }
                });
                dialog.show();
                break;
        }
        // The method always returns false, even after it has handled one of the commands above.
        return false;
    }

    @Override
    public MainActionBar createMainActionBar()
    {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6876, new Class[0], MainActionBar.class);
        if (patchProxyResult.isSupported) {
            return (MainActionBar) patchProxyResult.result;
        }
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("学校与年级");
        return mainActionBar;
    }

    @Override
    public BottomBar createBottomBar()
    {
        return null;
    }

    @Override
    public ViewGroup createBodyView()
    {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6877, new Class[0], ViewGroup.class);
        if (patchProxyResult.isSupported) {
            return (ViewGroup) patchProxyResult.result;
        }
        contentView = new ContentView(getContext());
        return contentView;
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean()
    {
        return null;
    }

    /**
     * One listener serves all four clickable views, and onClick picks the action by comparing the
     * clicked view's identity.
     */
    class ContentView extends FrameLayout implements View.OnClickListener, SszViewContract
    {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ContentView(@NonNull Context context)
        {

            super(context);
            initViews();
            initData();
            bindListeners();
            initState();
        }

        public void initViews()
        {
            Class[] argTypes = new Class[0];
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6880, argTypes, Void.TYPE).isSupported) {
                return;
            }
            // These lookups fill the outer screen's fields, which bindListeners and receiveCommand
            // both rely on.
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_school_grade, null);
            gradeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_selectGrade);
            schoolLayout = (RelativeLayout) contentView.findViewById(R.id.rl_selectSchool);
            nextButton = (CustomButton) contentView.findViewById(R.id.btn_Next);
            skipText = (TextView) contentView.findViewById(R.id.tv_jump_out);
            gradeText = (TextView) contentView.findViewById(R.id.tv_grade);
            schoolText = (TextView) contentView.findViewById(R.id.tv_school);
            String sequence = (String) skipText.getText();
            Spannable spannable = new SpannableString(sequence);
            // The first two characters of the skip text are coloured. Flag 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE, and the text must be at least two characters long for the
            // span range to be valid.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FD9808")), 0, 2, 33);
            skipText.setText(spannable);
            addView(contentView);
        }

        public void bindListeners()
        {
            Class[] argTypes = new Class[0];
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6881, argTypes, Void.TYPE).isSupported) {
                return;
            }
            schoolLayout.setOnClickListener(this);
            gradeLayout.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            skipText.setOnClickListener(this);
        }

        public void initData()
        {
        }

        public void initState()
        {
        }

        @Override
        public void onClick(View v)
        {
            Cargo cargo;
            Class[] argTypes = new Class[]{View.class};
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6882, argTypes, Void.TYPE).isSupported) {
                return;
            }
            // These are separate if checks rather than else-if, but only one can match because the
            // four views are distinct.
            if (v == gradeLayout) {
                observer.handleMessage(2609, null, null);
                SszStatisticsManager.Click()
                        .setEventClass("login_register")
                        .setEventName("register_info_2_grade")
                        .record();
            }
            if (v == schoolLayout) {
                cargo = Cargo.create();
                // The school request carries true under key 133, and the cargo is cleared once
                // handleMessage returns.
                cargo.put(133, Boolean.valueOf(true));
                observer.handleMessage(2610, cargo, null);
                cargo.clear();
                SszStatisticsManager.Click()
                        .setEventClass("login_register")
                        .setEventName("register_info_2_school")
                        .record();
            }
            if (v == skipText) {
                // Skipping does not leave the screen directly; it only sends message 36 to the
                // observer.
                observer.handleMessage(36, null, null);
                SszStatisticsManager.Click()
                        .setEventClass("login_register")
                        .setEventName("register_info_2_skip")
                        .record();
            }
            if (v == nextButton) {
                // A grade is required, and the toast stops the flow here; a school is optional.
                if (userBean.getGrade().intValue() == -1) {
                    Toast.makeText(getContext(), "年级不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String message;
                SingleContentConfirmDialog messageDialog = new SingleContentConfirmDialog(getContext());
                // With no school, the message names only the grade. With one, it names school then
                // grade, for example 「X，Y」 for school X and grade Y.
                if (userBean.getSchoolId().intValue() == -1) {
                    message = String.format("请确定孩子在读「%s」，确定后不允许修改。", gradeText.getText());
                } else {
                    message = String.format("请确定孩子在读「%s，%s」，确定后不允许修改。", schoolText.getText(), gradeText.getText());
                }
                messageDialog.setMessageText(message);
                messageDialog.setCancelText("返回修改");
                messageDialog.setConfirmText("确定");
                messageDialog.setCancelListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v)
                    {
                        Class[] argTypes = new Class[]{View.class};
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6883, argTypes, Void.TYPE).isSupported) {
                            return;
                        }
                        // Cancelling only closes the dialog; the next button stays enabled so the
                        // user can change the selection.
                        messageDialog.dismiss();
                    }
                });
                messageDialog.setConfirmListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v)
                    {
                        Class[] argTypes = new Class[]{View.class};
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6884, argTypes, Void.TYPE).isSupported) {
                            return;
                        }
                        messageDialog.dismiss();
                        // The button is disabled before sending so it cannot be confirmed twice.
                        // It is enabled again only by command 31, by 3701 arriving without a
                        // school name, or by cancelling a skip dialog.
                        nextButton.setEnabled(false);
                        Cargo cargo = Cargo.create();
                        // The live userBean itself goes under key 4, and the cargo is cleared
                        // right after the call returns.
                        cargo.put(4, userBean);
                        observer.handleMessage(2614, cargo, null);
                        cargo.clear();
                    }
                });
                messageDialog.show();
            }
        }
    }
}
