/*
 * Runs the "关于我" registration step, where the user picks a child's sex and birthday and confirms
 * them before they are sent on. The outer Screen builds the action bar and the ContentView body;
 * ContentView then fills the outer view fields and handles every click by comparing the clicked
 * view against them. Sex and birthday are written into the shared user bean, and the next button
 * sends that bean to the observer as message 27 after a confirmation dialog. The button stays
 * disabled after that send until command 31 comes back through receiveCommand. Skipping is offered
 * from the body through message 36, and from command 3702 through a dialog that sends 2615.
 */
package com.zy.zxx.module.main.screen.person;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.zy.zxx.module.main.dialog.DatePickDialog;
import com.zy.zxx.module.main.dialog.SingleContentConfirmDialog;
import com.zy.zxx.service.net.bean.ProfileBean;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.utils.TimeUtil;

/**
 * Screen whose state lives in the user bean and in view references owned by the outer class, so
 * both the command handler and the inner view can reach them.
 */
public class ScreenAboutMe extends Screen {


    /**
     * Robust hook field passed to each PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the patched result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Collects the chosen sex (0 boy, 1 girl) and the stored-format birthday; the next button
     * treats sex -1 or an empty birthday as not filled in and refuses to continue.
     */
    public ProfileBean.UserBean user = new ProfileBean.UserBean();

    private ContentView contentView;

    /**
     * These view fields are assigned only inside ContentView.initViews, so they are null until
     * createBodyView has run, and command 31 relies on nextButton being set by then.
     */
    private ImageView boyView;
    private ImageView girlView;
    private RelativeLayout selectDateLayout;
    private CustomButton nextButton;
    private TextView jumpOutText;
    private TextView birthdayText;

    /**
     * The register_info_1 page event is recorded once per construction, not each time the screen
     * is shown.
     */
    public ScreenAboutMe(Context context, IObserver observer) {
        super(context, observer);
        SszStatisticsManager.Page()
                .setEventClass("login_register")
                .setEventName("register_info_1")
                .record();
    }

    /**
     * Returns true for the commands it handles and false otherwise, so the caller can tell whether
     * this screen consumed the command.
     */
    @Override
    public boolean receiveCommand(int cmd, IContainer input, IContainer output) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(cmd), input, output}, this, changeQuickRedirect, false, 6731, new Class[]{int.class, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (cmd) {
            case 11: {
                ProfileBean profileBean = (ProfileBean) input.get(4);

                break;
            }
            // Re-enables the next button that the confirm path disables just before sending
            // message 27, so another submit becomes possible.
            case 31: {
                nextButton.setEnabled(true);
                break;
            }
            // Asks whether to skip completing the profile; cancel only closes the dialog, while
            // confirm closes it and then notifies the observer.
            case 3702: {

                final SingleContentConfirmDialog confirmDialog = new SingleContentConfirmDialog(getContext());
                confirmDialog.setMessageText("是否跳过此次资料补全？");
                confirmDialog.setCancelText("返回修改");
                confirmDialog.setConfirmText("确定");
                confirmDialog.setCancelListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6734, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.setConfirmListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6735, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        confirmDialog.dismiss();
                        // The message carries no cargo, so the receiver gets no user data from
                        // this path.
                        observer.handleMessage(2615, null, null);
                    }
                });
                confirmDialog.show();
                break;
            }
            default:
                return false;
        }
        return true;
    }

    @Override
    public MainActionBar createMainActionBar() {
        //开发者需要在这里创建actionBar
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6732, new Class[0], MainActionBar.class);
        if (result.isSupported) {
            return (MainActionBar) result.result;
        }
        MainActionBar mainActionBar = new MainActionBar(getContext(), this);
        mainActionBar.setTitle("关于我");
        return mainActionBar;
    }

    @Override
    public ViewGroup createBodyView() {
        //开发者需要在这里创建bodyView
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6733, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        // Keeps the body in a field; building it also assigns the outer view fields through
        // initViews.
        contentView = new ContentView(getContext());

        return contentView;
    }


    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public BottomBar createBottomBar() {
        //开发者需要在这里创建bottomBar，如果不需要bottomBar，return null即可
        return null;
    }

    /**
     * Body view that inflates the layout, binds one click listener for all interactive views and
     * writes the user's choices into the outer user bean.
     */
    class ContentView extends FrameLayout implements View.OnClickListener, SszViewContract {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * initViews must run before bindListeners, because the listeners are attached to the views
         * that initViews looks up.
         */
        public ContentView(@NonNull Context context) {
            super(context);
            initViews();
            initData();
            bindListeners();
            initOther();
        }


        @Override
        public void initViews() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6736, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            //以下两行为固定写法
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_about_me, null);
            boyView = (ImageView) view.findViewById(R.id.iv_boy);
            girlView = (ImageView) view.findViewById(R.id.iv_girl);
            selectDateLayout = (RelativeLayout) view.findViewById(R.id.rl_selectDate);
            nextButton = (CustomButton) view.findViewById(R.id.btn_Next);
            jumpOutText = (TextView) view.findViewById(R.id.tv_jump_out);
            birthdayText = (TextView) view.findViewById(R.id.tv_birthday);
            // The layout text must be a plain String of at least two characters, since it is cast
            // to String and the first two characters are colored with a fixed color.
            String text = (String) jumpOutText.getText();
            Spannable spannable = new SpannableString(text);
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FD9808")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            jumpOutText.setText(spannable);
            // The inflated tree is added as the only child of this FrameLayout.
            addView(view);
        }

        public void bindListeners() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6737, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // All five views share this class's onClick, which tells them apart by identity, so
            // adding a clickable view needs both a listener here and a branch there.
            boyView.setOnClickListener(this);
            girlView.setOnClickListener(this);
            selectDateLayout.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            jumpOutText.setOnClickListener(this);
        }

        @Override
        public void initData() {
            //开发者需要在这里构建数据  此方法非必须

        }

        public void initOther() {
            //开发者需要在这里初始化其他数据  此方法非必须

        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6738, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            //实现点击事件
            if (v == boyView) {
                // Selecting one sex deselects the other, so at most one icon shows as selected.
                boyView.setSelected(true);
                girlView.setSelected(false);
                // Boy is stored as 0 and girl as 1; the next button's dialog maps the same values
                // back to labels.
                user.setSex(0);
                SszStatisticsManager.Click()
                        .setEventClass("login_register")
                        .setEventName("register_info_1_sex")
                        .record();
            }
            if (v == girlView) {
                boyView.setSelected(false);
                girlView.setSelected(true);
                user.setSex(1);
                SszStatisticsManager.Click()
                        .setEventClass("login_register")
                        .setEventName("register_info_1_sex")
                        .record();
            }
            if (v == nextButton) {
                // Stops with a toast when either field is missing, so the dialog below always
                // shows a birthday and a sex already chosen.
                if ((user.getSex() == -1) || TextUtils.isEmpty(user.getBirthday())) {
                    Toast.makeText(getContext(), "生日跟性别不能空", Toast.LENGTH_SHORT).show();
                    return;
                }
                final SingleContentConfirmDialog confirmDialog = new SingleContentConfirmDialog(getContext());
                String sex = "";
                // A sex other than 0 or 1 that is not -1 gets an empty label in the message.
                if (user.getSex() == 0) {
                    sex = "男";
                } else if (user.getSex() == 1) {
                    sex = "女";
                }
                confirmDialog.setMessageText(String.format("请确定孩子性别是「%s」，生日是「%s」，确定后不允许修改。", sex, user.getBirthday()));
                confirmDialog.setCancelText("返回修改");
                confirmDialog.setConfirmText("确定");
                confirmDialog.setCancelListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6739, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Cancel re-enables the button, so going back to edit never leaves it
                        // disabled.
                        nextButton.setEnabled(true);
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.setConfirmListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 6740, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        confirmDialog.dismiss();
                        // Disabling before the send blocks a second submit while the request is
                        // pending; command 31 turns the button back on.
                        nextButton.setEnabled(false);
                        Cargo viewDataCargo = Cargo.create();
                        viewDataCargo.put(4, user);
                        // The user bean goes under key 4; the cargo is cleared right after
                        // handleMessage returns, so the observer has to read it during the call.
                        observer.handleMessage(27, viewDataCargo, null);
                        viewDataCargo.clear();
                    }
                });
                confirmDialog.show();
            }
            if (v == selectDateLayout) {
                // A fresh date dialog is built on every tap, so it carries no earlier selection.
                DatePickDialog datePickDialog = new DatePickDialog(getContext());
                datePickDialog.setPickListener(new DatePickDialog.PickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onPick(long timeMills) {
                        if (PatchProxy.proxy(new Object[]{new Long(timeMills)}, this, changeQuickRedirect, false, 6741, new Class[]{long.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The bean keeps the formatDate form for sending, while the label shows
                        // the formatDateCn form; both come from the same millisecond value.
                        user.setBirthday(TimeUtil.formatDate(timeMills));
                        birthdayText.setText(TimeUtil.formatDateCn(timeMills));
                    }

                    // Cancelling keeps any birthday already picked.
                    @Override
                    public void onCancel() {

                    }
                });
                datePickDialog.show();
                SszStatisticsManager.Click()
                        .setEventClass("login_register")
                        .setEventName("register_info_1_birthday")
                        .record();
            }
            if (v == jumpOutText) {
                SszStatisticsManager.Click()
                        .setEventClass("login_register")
                        .setEventName("register_info_1_skip")
                        .record();
                // Skipping sends message 36 at once, with no confirmation and without the user
                // bean.
                observer.handleMessage(36, null, null);
            }
        }
    }

}
