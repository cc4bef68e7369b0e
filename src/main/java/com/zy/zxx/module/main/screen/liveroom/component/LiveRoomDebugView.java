/*
 * Builds a live-room debug overlay: a toggle button shows or hides a RecyclerView menu, and each
 * menu row opens a dialog, bonus popup or achievement page filled with fixed sample data. The
 * constructor inflates the layout, binds the views through ButterKnife, connects the adapter and
 * then fills mMenuList in initMenu. The list and adapter must exist before initMenu runs. The
 * generated view binder routes taps on the toggle button to onViewClicked. NatsMsg and
 * excellentCombo build a sample message, serialize it with Gson and publish it through
 * NATSManager. Almost every method first asks PatchProxy whether a hot patch handles the call, and
 * returns early if one does.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.common.component.multitype.MultiTypeAdapter;
import com.zy.mvvm.binder.LiveDebugItemViewBinder;
import com.zy.mvvm.widget.dialog.BaseBonusDialog;
import com.zy.mvvm.widget.dialog.BaseDialog;
import com.zy.mvvm.widget.dialog.live.SignChallengeDialog;
import com.zy.mvvm.widget.dialog.live.WithdrawTipDialog;
import com.zy.mvvm.widget.dialog.other.CommonTipsDialog;
import com.zy.zxx.R;
import com.zy.zxx.constant.Subject;
import com.zy.zxx.manage.NATSManager;
import com.zy.zxx.module.chat.message.custom.CommonCoinAwardElem;
import com.zy.zxx.module.chat.message.custom.ExcellentCombo;
import com.zy.zxx.module.main.screen.liveroom.helper.AchievementHelper;
import com.zy.zxx.module.main.screen.liveroom.helper.BonusHelper;
import com.zy.zxx.service.net.bean.AttendanceRecordResponseBean;
import com.zy.zxx.service.net.bean.GetHonorLogResultBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LiveRoomDebugView extends FrameLayout {
    /**
     * Hot-patch hook handed to every PatchProxy.proxy call in this class; when the returned result
     * reports isSupported, the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Context kept from the constructor; the layout manager and every dialog opened from the menu
     * are built on it.
     */
    private Context mContext;

    /**
     * Set by the generated view binder during ButterKnife.bind and set back to null by its
     * unbinder, so it is null before bind and after unbind.
     */
    @BindView(R.id.rv_menu)
    RecyclerView mRvMenu;

    private MultiTypeAdapter mMenuAdapter;
    /**
     * Menu rows in display order. initMenu and addItem both append here, and each append is
     * followed by notifyDataSetChanged so the RecyclerView shows the new rows.
     */
    private List<LiveDebugItemViewBinder.Model> mMenuList;


    //Debug
    public static class NatsMsg {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Gson writes the three fields under these names. Because custom is declared as Object,
         * Gson serializes it from its runtime type, so an ExcellentCombo appears as a nested JSON
         * object.
         */
        @SerializedName("type")
        private String type;

        @SerializedName("display")
        private boolean display;

        @SerializedName("custom")
        private Object custom;

        public NatsMsg(String type, boolean display, Object custom) {
            this.type = type;
            this.display = display;
            this.custom = custom;
        }

        public static class CustomBean {
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isDisplay() {
            return display;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public Object getCustom() {
            return custom;
        }

        public void setCustom(Object custom) {
            this.custom = custom;
        }
    }

    /**
     * Fills an ExcellentCombo with a fixed avatar, a generated user name and a combo count of 11.
     * It wraps that in a NatsMsg of type vote_excellent_student with display false, and publishes
     * the JSON bytes on Subject.subjectSlotM.
     */
    private void excellentCombo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ExcellentCombo customBean = new ExcellentCombo();
        customBean.setAvatarUrl("https://static.example/course_s.png!user_avatar_mid");
        // nextInt(9) returns 0 to 8, so the name ends in one of nine digits, for example
        // demo_user4.
        customBean.setUsername("demo_user" + new Random().nextInt(9));
        customBean.setComboNum(11);
        NatsMsg msg = new NatsMsg("vote_excellent_student", false, customBean);
        // getBytes() uses the platform default charset, which is UTF-8 on Android. Only onError is
        // overridden in the callback; it prints the stack trace and nothing is reported back to
        // this view.
        NATSManager.getInstance().publish(Subject.subjectSlotM, new Gson().toJson(msg).getBytes(), new NATSManager.CallBack() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onError(Exception e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5677, new Class[]{Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                e.printStackTrace();
            }
        });
    }


    /**
     * Order matters here. The layout must be inflated into this view before ButterKnife.bind,
     * because bind looks up rv_menu and btn_show_menu among the inflated children. mRvMenu is only
     * usable after bind.
     */
    public LiveRoomDebugView(@NonNull Context context) {
        super(context);
        mContext = context;

        LayoutInflater.from(getContext()).inflate(R.layout.liveroom_debug_view, this);
        ButterKnife.bind(this);

        // The list and the adapter are created before initMenu, which appends to the list and then
        // passes it to the adapter.
        mMenuList = new ArrayList<>();

        mMenuAdapter = new MultiTypeAdapter();
        mMenuAdapter.register(LiveDebugItemViewBinder.Model.class, new LiveDebugItemViewBinder());
        mRvMenu.setLayoutManager(new LinearLayoutManager(mContext));
        mRvMenu.setAdapter(mMenuAdapter);

        initMenu();
    }

    /**
     * Lets other code add a menu row after the built-in ones. It appends to mMenuList and then
     * redraws the whole list with notifyDataSetChanged rather than a single-item insert.
     */
    public void addItem(LiveDebugItemViewBinder.Model item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 5663, new Class[]{LiveDebugItemViewBinder.Model.class}, Void.TYPE).isSupported) {
            return;
        }
        mMenuList.add(item);
        mMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Appends the fixed debug rows in the order they appear. Each row pairs a label with a
     * listener that builds sample data and opens one screen. After all rows are added, the list is
     * passed to the adapter once and refreshed.
     */
    private void initMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //Dialog
        mMenuList.add(new LiveDebugItemViewBinder.Model("显示通用弹窗", new LiveDebugItemViewBinder.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5672, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Uses the three-argument Model with only the first text set; the other two
                // arguments are null.
                new CommonTipsDialog(mContext, new CommonTipsDialog.Model(
                        "乱发图，关禁闭",
                        null, null
                )).show();
            }
        }));
        mMenuList.add(new LiveDebugItemViewBinder.Model("显示撤回题目tip弹窗", new LiveDebugItemViewBinder.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5678, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The second argument is a callback that receives the dialog. The unbound
                // reference BaseDialog::dismiss makes that callback close the dialog it is given.
                new WithdrawTipDialog(mContext, BaseDialog::dismiss).show();
            }
        }));
        mMenuList.add(new LiveDebugItemViewBinder.Model("显示敏感词弹窗", new LiveDebugItemViewBinder.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5679, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The four-argument Model adds two more texts and a drawable resource. The last
                // text is built from two numbered lines joined with \n.
                new CommonTipsDialog(mContext, new CommonTipsDialog.Model(
                        "不友善发言，打屁股",
                        "哈哈哈哈哈哈啊哈哈哈哈哈哈哈啊哈哈好啊好啊",
                        "1.念在初犯，仅扣除10金币，禁言5分钟\n" +
                                "2.多次不友善发言，我们会找家长的哦",
                        R.drawable.bg_common_tips_top_sensitive
                )).show();
            }
        }));
        mMenuList.add(new LiveDebugItemViewBinder.Model("显示黄图弹窗", new LiveDebugItemViewBinder.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5680, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Same shape as the previous row, except the second text is null and a different
                // drawable is used.
                new CommonTipsDialog(mContext, new CommonTipsDialog.Model(
                        "乱发图，关禁闭",
                        null,
                        "1.念在初犯，仅扣除50金币\n" +
                                "2.多次乱发图，我们会找家长的哦",
                        R.drawable.bg_common_tips_top_pornographic
                )).show();
            }
        }));
        mMenuList.add(new LiveDebugItemViewBinder.Model("显示打卡挑战弹窗", new LiveDebugItemViewBinder.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5681, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The whole AttendanceRecordResponseBean is assembled by hand, so
                // SignChallengeDialog opens with these values and no server response is involved.
                AttendanceRecordResponseBean responseBean = new AttendanceRecordResponseBean();
                AttendanceRecordResponseBean.Data data = new AttendanceRecordResponseBean.Data();
                List<AttendanceRecordResponseBean.Rule> rule = new ArrayList<>();
                // Five sample rules: the first values rise in steps of 3 (3, 6, 9, 12, 15), and
                // the second value is 6 for the first rule and 12 for all the others.
                rule.add(new AttendanceRecordResponseBean.Rule(3, 6));
                rule.add(new AttendanceRecordResponseBean.Rule(6, 12));
                rule.add(new AttendanceRecordResponseBean.Rule(9, 12));
                rule.add(new AttendanceRecordResponseBean.Rule(12, 12));
                rule.add(new AttendanceRecordResponseBean.Rule(15, 12));
                data.setRule(rule);

                List<AttendanceRecordResponseBean.Sign> signList = new ArrayList<>();
                // Only the last two constructor values differ between the entries: the first three
                // carry 1,0, the fourth 0,0 and the fifth 0,1.
                signList.add(new AttendanceRecordResponseBean.Sign(1, 1, 0, 0, 1, 0));
                signList.add(new AttendanceRecordResponseBean.Sign(1, 1, 0, 0, 1, 0));
                signList.add(new AttendanceRecordResponseBean.Sign(1, 1, 0, 0, 1, 0));
                signList.add(new AttendanceRecordResponseBean.Sign(1, 1, 0, 0, 0, 0));
                signList.add(new AttendanceRecordResponseBean.Sign(1, 1, 0, 0, 0, 1));
                data.setSign(signList);
                data.setLost_lately(0);
                data.setRule_text_detail("123");
                data.setShare_qrcode("www.baidu.com");
                data.setTop_percent(90.4f);
                data.setLearning_duration(0);
                data.setPubg_time(0);
                data.setAov_time(0);


                responseBean.setData(data);

                // The response bean is passed together with a sample string and a null final
                // argument.
                new SignChallengeDialog(mContext, "123", responseBean, null).show();
            }
        }));

        mMenuList.add(new LiveDebugItemViewBinder.Model("显示金币奖励弹窗1", new LiveDebugItemViewBinder.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5682, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Rows 1 to 3 call showClazzPkResult with the same text and change only the two
                // numbers: (1, 0), (2, 8) and (3, 8).
                BonusHelper.showClazzPkResult(1, 0, "本届冠军为XXX");
            }
        }));
        mMenuList.add(new LiveDebugItemViewBinder.Model("显示金币奖励弹窗2", new LiveDebugItemViewBinder.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5683, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                BonusHelper.showClazzPkResult(2, 8, "本届冠军为XXX");
            }
        }));
        mMenuList.add(new LiveDebugItemViewBinder.Model("显示金币奖励弹窗3", new LiveDebugItemViewBinder.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5684, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                BonusHelper.showClazzPkResult(3, 8, "本届冠军为XXX");
            }
        }));
        mMenuList.add(new LiveDebugItemViewBinder.Model("显示金币奖励弹窗4", new LiveDebugItemViewBinder.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5685, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Sets an empty picture URL, show_btn 1, is_self 1 and a text, but no coin count.
                CommonCoinAwardElem data = new CommonCoinAwardElem();
                data.setPic_url("");
                data.setShow_btn(1);
                data.setIs_self(1);
                data.setText("你真棒！");
                BonusHelper.showBonusDialog(new BaseBonusDialog.Model(data));
            }
        }));
        mMenuList.add(new LiveDebugItemViewBinder.Model("显示金币奖励弹窗5", new LiveDebugItemViewBinder.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5673, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                CommonCoinAwardElem data = new CommonCoinAwardElem();
                data.setPic_url("");
                data.setShow_btn(0);
                // Differs from the previous row by show_btn 0 and a coin count of 9.
                data.setCoin_num(9);
                data.setIs_self(1);
                CommonCoinAwardElem.AnswerInfo answerInfo = new CommonCoinAwardElem.AnswerInfo();
                answerInfo.setWrong_num(1);
                data.setText("你真棒！");
                BonusHelper.showBonusDialog(new BaseBonusDialog.Model(data));
            }
        }));

        mMenuList.add(new LiveDebugItemViewBinder.Model("显示成就页1", new LiveDebugItemViewBinder.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5674, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Sample honor data with combo 7 and one honor. The next two rows use three honors
                // with combo 25 and four honors with combo 10, so the achievement page is shown
                // with different numbers of honors.
                GetHonorLogResultBean.Data data = new GetHonorLogResultBean.Data();
                data.setComboNum(7);
                data.setExcellent_url("https://assets.example/QQ20190701-0.png");
                data.setExcellent_text("我是优秀文案啦\n哈哈哈哈");
                data.setQrcode("http://wx.example");
                List<GetHonorLogResultBean.Honor> honorList = new ArrayList<>();
                honorList.add(new GetHonorLogResultBean.Honor(6, "学习100分钟啦"));
                data.setHonors(honorList);
                // Both callback methods are empty, so dismissing the page or pressing its leave
                // button has no further effect from this menu.
                AchievementHelper.showLeaveRoomAchievement(data, new AchievementHelper.OnAchievementDialogCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismissDialog() {
                    }

                    @Override
                    public void onClickLeaveButton() {
                    }
                });
            }
        }));


        mMenuList.add(new LiveDebugItemViewBinder.Model("显示成就页2~3", new LiveDebugItemViewBinder.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5675, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                GetHonorLogResultBean.Data data = new GetHonorLogResultBean.Data();
                data.setComboNum(25);
                data.setExcellent_url("https://assets.example/course-static/e06290ae71bd4248b960ca6af07e1eb8.png");
                data.setExcellent_text("我是优秀文案啦\n哈哈哈哈");
                data.setQrcode("http://wx.example");
                List<GetHonorLogResultBean.Honor> honorList = new ArrayList<>();
                honorList.add(new GetHonorLogResultBean.Honor(6, "学习100分钟啦"));
                honorList.add(new GetHonorLogResultBean.Honor(6, "学习100分钟啦"));
                honorList.add(new GetHonorLogResultBean.Honor(6, "学习100分钟啦"));
                data.setHonors(honorList);
                AchievementHelper.showLeaveRoomAchievement(data, new AchievementHelper.OnAchievementDialogCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismissDialog() {
                    }

                    @Override
                    public void onClickLeaveButton() {
                    }
                });
            }
        }));
        mMenuList.add(new LiveDebugItemViewBinder.Model("显示成就页4", new LiveDebugItemViewBinder.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5676, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                GetHonorLogResultBean.Data data = new GetHonorLogResultBean.Data();
                data.setComboNum(10);
                data.setExcellent_url("https://assets.example/course-static/e06290ae71bd4248b960ca6af07e1eb8.png");
                data.setExcellent_text("我是优秀文案啦\n哈哈哈哈");
                data.setQrcode("http://wx.example");
                List<GetHonorLogResultBean.Honor> honorList = new ArrayList<>();
                honorList.add(new GetHonorLogResultBean.Honor(6, "学习100分钟啦"));
                honorList.add(new GetHonorLogResultBean.Honor(6, "学习100分钟啦"));
                honorList.add(new GetHonorLogResultBean.Honor(6, "学习100分钟啦"));
                honorList.add(new GetHonorLogResultBean.Honor(6, "学习100分钟啦"));
                data.setHonors(honorList);
                AchievementHelper.showLeaveRoomAchievement(data, new AchievementHelper.OnAchievementDialogCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onDismissDialog() {
                    }

                    @Override
                    public void onClickLeaveButton() {
                    }
                });
            }
        }));


        // The list is passed to the adapter only after every built-in row has been appended, and a
        // single notifyDataSetChanged draws all of them. Rows added later go through addItem.
        mMenuAdapter.setItems(mMenuList);
        mMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Invoked by the generated binder's debounced listener for btn_show_menu. The id check means
     * any other view passed in does nothing.
     */
    @OnClick({R.id.btn_show_menu})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5665, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.btn_show_menu) {
            // Toggles between VISIBLE and GONE. INVISIBLE counts as not visible, so an invisible
            // menu becomes VISIBLE on the next tap.
            mRvMenu.setVisibility(mRvMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
