/*
 * Supplies the personal-center tab of a multi-page screen. The tab builds its page view on demand,
 * sends user actions to the observer as integer message codes, and records statistics events on
 * entry, exit and clicks. Until getView creates the inner PersonPage, page updates are either
 * dropped or buffered in hasUpdate and pendingTexts, and getView replays the buffered ones right
 * after building the page. Profile data arrives through updateProfile or refresh, and the
 * logged-in state from PersonManager decides which rows are shown. Dialing a number goes through a
 * runtime permission request whose request code 4 links callPhone to the annotated grant and
 * denial handlers, which share the number through dialNumber.
 */
package com.zy.zxx.module.main.screen.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galvevio.base.component.pager.MultiPagerItem;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.scroll.SszScrollView;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.permission.SPDialogHelper;
import com.galvevio.common.permission.SPermission;
import com.galvevio.common.permission.annotations.PermissionDenied;
import com.galvevio.common.permission.annotations.PermissionGranted;
import com.galvevio.common.permission.listener.PermissionRequestTarget;
import com.galvevio.common.permission.listener.RationaleListener;
import com.galvevio.common.permission.request.Request;
import com.galvevio.common.rn.bean.JenkinsBundleInfoBean;
import com.yanzhenjie.permission.runtime.Permission;
import com.zy.mvvm.function.jump.JumpManager;
import com.zy.mvvm.function.permission.PermissionManager;
import com.zy.zxx.R;
import com.zy.zxx.constant.Grade;
import com.zy.zxx.customerservice.CustomerServiceManager;
import com.zy.zxx.helper.FrescoHelper;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.dialog.SingleContentConfirmDialog;
import com.zy.zxx.module.main.screen.KefuHelp;
import com.zy.zxx.module.smallclass.bean.FullTimeStudentBusinessModule;
import com.zy.zxx.module.smallclass.guide.NoviceGuideDialog;
import com.zy.zxx.service.net.bean.ClientConfigResultBean;
import com.zy.zxx.service.net.bean.ProfileBean;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.utils.AppUtil;
import com.zy.zxx.utils.BadgeUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab item that points at the latest PersonPage built by getView. Every public update method
 * checks personPage for null, because the page exists only after getView has run.
 */
public class MultiPagerItemPerson implements MultiPagerItem, ICommandReceiver, PermissionRequestTarget {

    /**
     * Receives every message code this tab sends, from selection, row clicks, the banner and the
     * logout confirmation.
     */
    private IObserver observer;
    private Context context;

    private PersonPage personPage;
    /**
     * Holds the update-tip flag passed to showUpdateTip only while no page exists; getView applies
     * it to each new page.
     */
    private boolean hasUpdate = false;
    /**
     * Item texts keyed by item type, buffered while no page exists. A later text for the same type
     * replaces the earlier one, and the map is emptied once getView has applied it.
     */
    private Map<Integer, String> pendingTexts = new HashMap<>();

    public MultiPagerItemPerson(Context context, IObserver observer) {
        this.context = context;
        this.observer = observer;
    }

    /**
     * Builds a fresh PersonPage on every call and replaces the previous reference, then replays
     * the buffered state. The update tip is applied before the pending texts, so a text buffered
     * for item type 1 overrides the tip wording.
     */
    @Override
    public View getView() {
        personPage = new PersonPage(context);
        showUpdateTip(hasUpdate);

        for (Map.Entry<Integer, String> textEntry : pendingTexts.entrySet()) {
            setItemText(textEntry.getKey(), textEntry.getValue());
        }
        // Cleared after replay so a later getView does not reapply old texts; hasUpdate is not
        // reset, so it is applied again on the next build.
        pendingTexts.clear();

        return personPage;
    }

    /**
     * Position 2 in the shared event storage marks this tab, so the entry event and start time are
     * recorded only when switching in from another tab, not on a repeated selection.
     */
    @Override
    public void onSelected() {
        if(SszStatisticsManager.EventStorage().getMainTabPosition()!=2){
            SszStatisticsManager.EventStorage().setMainTabPosition(2);
            SszStatisticsManager.EventStorage().setMainTabStartTime(System.currentTimeMillis());
            SszStatisticsManager.Page()
                    .setEventClass("personal_center")
                    .setEventName("personal_center_income")
                    .record();
        }
        // Message 1305 is sent on every selection, whether or not the tab position changed.
        observer.handleMessage(1305, null, null);
        if (PersonManager.getInstance().isLoggedIn()) {
            if (StorageService.getInstance().getAppPreferences().needShowNoviceGuide()) {
                // Shows the guide dialog one second after selection, posted on the page view; this
                // dereferences personPage, so getView must already have run.
                personPage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new NoviceGuideDialog(context, 2).show();
                    }
                }, 1000);
            }

            // For student-ID logins, asks PersonManager to refresh the business module when none
            // is stored or its name is empty; a stored module with a non-empty name skips the
            // refresh.
            if (PersonManager.getInstance().isStudentIdLogin()) {
                FullTimeStudentBusinessModule studentBusinessModule = StorageService.getInstance().getUserPreferences().getFullTimeStudentBusinessModule();
                if (studentBusinessModule == null || TextUtils.isEmpty(studentBusinessModule.getBusinessModuleName())) {
                    PersonManager.getInstance().refreshBusinessModule();
                }
            }
        }
    }

    /**
     * Reports time spent on the tab in whole seconds, truncated: a start time 65,400 ms earlier
     * gives 65. A start time of -1 means no timing is active, so nothing is recorded.
     */
    @Override
    public void onDeselected() {
        if(SszStatisticsManager.EventStorage().getMainTabStartTime()!=-1){
            SszStatisticsManager.Scan()
                    .setEventClass("personal_center")
                    .setEventName("personal_center_duration")
                    .setKey1("time", String.valueOf((int)((System.currentTimeMillis()-SszStatisticsManager.EventStorage().getMainTabStartTime())/1000)))
                    .record();
            // Resetting to -1 makes a second deselection without a new selection record nothing.
            SszStatisticsManager.EventStorage().setMainTabStartTime(-1);
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onInstantiate() {
    }

    @Override
    public Drawable getNormalIcon() {
        return ResourcesManager.getInstance().getDrawable(R.mipmap.bottom_bar_person_default);
    }

    @Override
    public Drawable getSelectedIcon() {
        return ResourcesManager.getInstance().getDrawable(R.mipmap.bottom_bar_person_select);
    }

    @Override
    public String getTitle() {
        return "我的";
    }

    /**
     * Ignored when no page exists; a null profile switches the page to the logged-out state.
     */
    public void updateProfile(ProfileBean profileBean) {
        if (personPage != null) {
            personPage.bindProfile(profileBean);
        }
    }

    /**
     * Rebinds from the profile PersonManager currently holds; does nothing before getView.
     */
    public void refresh() {
        if (personPage != null) {
            personPage.refreshProfile();
        }
    }

    /**
     * Item type 1 is the about-us description, so an empty string removes the tip wording. Without
     * a page only the flag is stored; once a page exists the field is left unchanged.
     */
    public void showUpdateTip(boolean hasUpdate) {
        if (personPage != null) {
            personPage.setItemText(1, hasUpdate ? "有新版本" : "");
        } else {
            this.hasUpdate = hasUpdate;
        }
    }

    /**
     * Writes straight to the page when it exists, otherwise buffers the text. PersonPage handles
     * only types 1 and 2, so buffered entries of other types have no effect when replayed.
     */
    public void setItemText(@PersonItemType.ItemType int itemType, String text) {
        if (personPage != null) {
            personPage.setItemText(itemType, text);
        } else {
            pendingTexts.put(itemType, text);
        }
    }

    /**
     * Unlike setItemText, the description is dropped rather than buffered when no page exists.
     */
    public void setDescription(String description) {
        if (personPage != null) {
            personPage.setOrderDescription(description);
        }
    }

    @Override
    public boolean receiveCommand(int command, IContainer params, IContainer response) {
        return false;
    }

    /**
     * Carries the number from callPhone to the permission-granted handler, which runs later; each
     * call overwrites it, so the most recent number is the one dialed.
     */
    String dialNumber = "";

    /**
     * Opens the dialer for the given number. Below API 23 it dials at once if READ_PHONE_STATE is
     * already granted and returns without dialing otherwise. From API 23 it starts an asynchronous
     * permission request, and dialing happens in the request-code-4 handlers.
     */
    public void callPhone(String number) {
        dialNumber = number;
        try {
            if (Build.VERSION.SDK_INT < 23) {
                if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    return;
                }
                Intent notesIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dialNumber));
                context.startActivity(notesIntent);
            } else {
                // Request code 4 must match the annotation values on the grant and denial handlers
                // below; this object, a PermissionRequestTarget, is passed as the target that
                // carries those methods.
                SPermission.getHandler(4)
                        .setPermissions(new String[]{Manifest.permission.READ_PHONE_STATE})
                        .setCallback(this)
                        .setRationaleListener(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Request rationale, String[] permissions) {
                                // The rationale dialog receives the request object, so continuing
                                // or cancelling the request is left to SPDialogHelper.
                                SPDialogHelper.getInstance().showAttemptDialog(true, requestCode, rationale, permissions, "呼叫电话必须要有电话权限，否则无法呼叫");
                            }
                        })
                        .execute();
            }
        } catch (Exception e) {

            // Any exception, such as startActivity finding no dialer, is printed and swallowed, so
            // the caller gets no signal that dialing failed.
            e.printStackTrace();
        }
    }

    /**
     * Denial handler for request code 4, the phone permission request from callPhone; it turns the
     * list into an array for the denied dialog.
     */
    @PermissionDenied(requestCode = 4)
    public void cameraPermissionDeniedCheck(int requestCode, List<String> permissions) {
        SPDialogHelper.getInstance().showUserDeniedDialog(requestCode, permissions.toArray(new String[0]));
    }

    /**
     * Grant handler for request code 4; it dials the number that callPhone stored in dialNumber.
     */
    @PermissionGranted(requestCode = 4)
    public void cameraPermissionGrantedCheck(int requestCode, List<String> permissions) {
        Intent notesIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dialNumber));
        context.startActivity(notesIntent);
    }

    /**
     * Forwarded only when a page exists, so before getView the launcher badge set inside
     * PersonPage.setBadgeCount is not updated either.
     */
    public void setBadgeCount(int count) {
        if (personPage != null) {
            personPage.setBadgeCount(count);
        }
    }

    /**
     * Inner view of the tab, so its listeners reach the outer observer, context and callPhone
     * directly. It inflates one scroll layout, keeps references to its rows, and switches between
     * logged-in and logged-out display through bindProfile.
     */
    class PersonPage extends LinearLayout implements SszViewContract {

        private View profileLayout;
        private LinearLayout orderLayout;
        private LinearLayout couponList;
        private ImageView bannerImage;
        private View bannerDivider;
        private LinearLayout notesList;
        private LinearLayout coinMallLayout;
        private ConstraintLayout feedbackLayout;
        private View customerServiceDot;
        private RelativeLayout bigMessageLayout;
        private TextView customerServiceCount;
        private LinearLayout noDisturbLayout;
        private LinearLayout downloadCenterList;
        private LinearLayout settingLayout;
        private LinearLayout aboutUsLayout;
        private LinearLayout myDownloadList;
        private LinearLayout wrongBookList;
        private LinearLayout studentLoginList;
        private LinearLayout fullTimeAnnouncementList;
        private LinearLayout rnUpdateContainer;
        private LinearLayout rnVersionUpdateLayout;
        private LinearLayout downloadCenterLayout;
        private LinearLayout testCourseLayout;
        private SimpleDraweeView avatarView;
        private TextView usernameText;
        private TextView profileDescription;
        private TextView aboutUsDescription;
        private TextView rnVersionText;
        private TextView orderDescription;

        private View editLayout;
        private TextView logoutText;
        private SingleContentConfirmDialog logoutDialog;

        /**
         * Copied from the user bean on each bind; showEditEntry reads it.
         */
        private boolean needEditProfile;

        /**
         * Order matters: initViews must fill the view fields before bindClickListeners attaches
         * listeners to them, or those calls would hit null references.
         */
        public PersonPage(@NonNull Context context) {
            super(context);
            // onResume and onPause are called during construction as part of the view contract;
            // both are empty in this class.
            initViews();
            onResume();
            bindClickListeners();
            onPause();
        }

        /**
         * Many rows reuse one row layout with child ids icon, title and right_description_tv, so
         * each row is found first and its own children are looked up inside it.
         */
        @Override
        public void initViews() {
            setOrientation(LinearLayout.VERTICAL);

            // Inflated without a parent, so the root's layout attributes from the XML are not
            // applied; addView at the end supplies MATCH_PARENT sizes.
            SszScrollView scrollView = (SszScrollView) LayoutInflater.from(getContext()).inflate(R.layout.person_page, null);

            profileLayout = scrollView.findViewById(R.id.profile_fl);
            orderLayout = scrollView.findViewById(R.id.order_list);
            ((TextView) orderLayout.findViewById(R.id.title)).setText(R.string.self_order_list);
            // Text set by setOrderDescription.
            orderDescription = orderLayout.findViewById(R.id.right_description_tv);
            couponList = scrollView.findViewById(R.id.coupon_list);
            ((TextView) couponList.findViewById(R.id.title)).setText(R.string.self_coupon_list);
            bannerImage = scrollView.findViewById(R.id.ivBanner);
            bannerDivider = scrollView.findViewById(R.id.BannerDivider);
            // Called during construction, before this view has been laid out, so the banner's
            // width is 0 here and the max-height step inside loadBanner is skipped.
            loadBanner();
            //我的笔记
            notesList = scrollView.findViewById(R.id.my_notes);
            ImageView notesListicon = notesList.findViewById(R.id.icon);
            notesListicon.setVisibility(VISIBLE);
            notesListicon.setImageResource(R.drawable.icon_note);
            ((TextView) notesList.findViewById(R.id.title)).setText("我的笔记");
            //金币商城
            coinMallLayout = scrollView.findViewById(R.id.coinMall);
            ImageView coinMallIcon = coinMallLayout.findViewById(R.id.icon);
            coinMallIcon.setVisibility(VISIBLE);
            coinMallIcon.setImageResource(R.mipmap.ic_my_coin);
            ((TextView) coinMallLayout.findViewById(R.id.title)).setText("我的金币");

            //客户服务
            feedbackLayout = scrollView.findViewById(R.id.feedback);
            ImageView feedbackIcon = feedbackLayout.findViewById(R.id.icon);
            feedbackIcon.setVisibility(VISIBLE);
            feedbackIcon.setImageResource(R.mipmap.ic_my_customer_service);
            ((TextView) feedbackLayout.findViewById(R.id.title)).setText("我的客服");
            // Small dot and large count bubble that setBadgeCount shows or hides together.
            customerServiceDot = scrollView.findViewById(R.id.customer_service_new_message_small);
            bigMessageLayout = scrollView.findViewById(R.id.rl_new_message_big);
            customerServiceCount = scrollView.findViewById(R.id.tv_customer_service_count);

            //noDisturbLayout
            noDisturbLayout = scrollView.findViewById(R.id.no_disturbing);
            ((TextView) noDisturbLayout.findViewById(R.id.title)).setText(R.string.no_disturbing);

            //帮助中心
            downloadCenterList = scrollView.findViewById(R.id.helper_center);
            ((TextView) downloadCenterList.findViewById(R.id.title)).setText("帮助中心");

            //setting
            settingLayout = scrollView.findViewById(R.id.setting);
            ImageView settingIcon = settingLayout.findViewById(R.id.icon);
            settingIcon.setVisibility(VISIBLE);
            settingIcon.setImageResource(R.mipmap.ic_setting);
            ((TextView) settingLayout.findViewById(R.id.title)).setText("设置");

            //about us
            aboutUsLayout = scrollView.findViewById(R.id.about_us);
            ImageView aboutUsIcon = aboutUsLayout.findViewById(R.id.icon);
            aboutUsIcon.setVisibility(VISIBLE);
            aboutUsIcon.setImageResource(R.mipmap.ic_about_us);
            ((TextView) aboutUsLayout.findViewById(R.id.title)).setText(R.string.about_us);
            aboutUsDescription = aboutUsLayout.findViewById(R.id.right_description_tv);
            // This description shows the update tip written through item type 1.
            aboutUsDescription.setTextColor(Color.parseColor("#26C5FF"));

            //myDownload
            myDownloadList = scrollView.findViewById(R.id.my_download);
            ImageView myDownloadIcon = myDownloadList.findViewById(R.id.icon);
            myDownloadIcon.setVisibility(VISIBLE);
            myDownloadIcon.setImageResource(R.mipmap.ic_my_download);
            ((TextView) myDownloadList.findViewById(R.id.title)).setText(R.string.my_download);

            //我的错题本
            wrongBookList = scrollView.findViewById(R.id.my_wrong_book);
            ImageView wrongBookIcon = wrongBookList.findViewById(R.id.icon);
            wrongBookIcon.setVisibility(VISIBLE);
            wrongBookIcon.setImageResource(R.mipmap.ic_my_wrong_book);
            ((TextView) wrongBookList.findViewById(R.id.title)).setText(R.string.my_wrong_book);

            //全日制登录
            studentLoginList = scrollView.findViewById(R.id.student_login);
            // The full-time student login row is hidden for any logged-in user; showLoggedOutState
            // shows it again and bindProfile hides it.
            if (PersonManager.getInstance().isLoggedIn()) {
                studentLoginList.setVisibility(GONE);
            }
            ImageView studentLoginIcon = studentLoginList.findViewById(R.id.icon);
            studentLoginIcon.setVisibility(VISIBLE);
            studentLoginIcon.setImageResource(R.mipmap.ic_fulltime_student_login);
            ((TextView) studentLoginList.findViewById(R.id.title)).setText(R.string.full_time_student_login);

            //全日制公告
            fullTimeAnnouncementList = scrollView.findViewById(R.id.full_time_student_announcement);
            // The announcement row is shown only for logged-in student-ID users, decided once when
            // the page is built; bindProfile does not change it.
            if (PersonManager.getInstance().isLoggedIn() && PersonManager.getInstance().isStudentIdLogin()) {
                fullTimeAnnouncementList.setVisibility(VISIBLE);
                ((ImageView) fullTimeAnnouncementList.findViewById(R.id.icon)).setVisibility(VISIBLE);
                ((ImageView) fullTimeAnnouncementList.findViewById(R.id.icon)).setImageResource(R.mipmap.ic_fulltime_announcement);
                ((TextView) fullTimeAnnouncementList.findViewById(R.id.title)).setText(R.string.full_time_student_announcement);
            } else {
                fullTimeAnnouncementList.setVisibility(GONE);
            }

            //rn更新
            rnUpdateContainer = scrollView.findViewById(R.id.rn_version_update_ll);
            rnVersionUpdateLayout = rnUpdateContainer.findViewById(R.id.rn_version_update);
            ((TextView) rnVersionUpdateLayout.findViewById(R.id.title)).setText(R.string.rn_version_update);
            // Text written through item type 2 in setItemText.
            rnVersionText = rnVersionUpdateLayout.findViewById(R.id.right_description_tv);

            //测试课程
            testCourseLayout = scrollView.findViewById(R.id.test_course);
            ((TextView) testCourseLayout.findViewById(R.id.title)).setText(R.string.test_course);
            // Hidden from the start; its listener still sends message 1312 if the row is made
            // visible.
            testCourseLayout.setVisibility(View.GONE);

            logoutText = scrollView.findViewById(R.id.logout);
            logoutText.setText(R.string.logout);

            downloadCenterLayout = scrollView.findViewById(R.id.download_center);
            ((TextView) downloadCenterLayout.findViewById(R.id.title)).setText(R.string.download_center);

            avatarView = scrollView.findViewById(R.id.avatar);
            usernameText = scrollView.findViewById(R.id.username);
            profileDescription = scrollView.findViewById(R.id.description_tv);

            editLayout = scrollView.findViewById(R.id.layoutEdit);

            // Final so the click listener can read it; the number dialed is whatever text this
            // view shows at click time.
            final TextView customerServiceText = (TextView) scrollView.findViewById(R.id.tv_customer_service);
            View customerService = scrollView.findViewById(R.id.ll_customer_service);
            customerService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callPhone(customerServiceText.getText().toString());
                }
            });

            // Adds the scroll view as the only child, filling this vertical layout.
            addView(scrollView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Binds the stored profile at construction, which also sets the logged-in or
            // logged-out visibility of the header, logout and login rows.
            refreshProfile();
        }

        public void onResume() {

        }

        /**
         * Reads the bundle-info file at the path FileUtil gives and returns a sentence containing
         * its version; returns an empty string when the file is missing or parsing yields null.
         */
        public String getRNVersionText(){
            File jenkinsNewVersionFile = new File(FileUtil.getJenkinsBundleInfoFilePath());
            String text = "";
            if(jenkinsNewVersionFile.exists()){
                String jenkinsBundleJson = FileUtil.readFileAsString(jenkinsNewVersionFile.getPath());
                JenkinsBundleInfoBean jenkinsBundleInfoBean =  CustomGson.getInstance().fromJson(jenkinsBundleJson,JenkinsBundleInfoBean.class);
                if(jenkinsBundleInfoBean != null){
                    text = String.format("当前为RN最新版本%s",jenkinsBundleInfoBean.getVersion());
                }
            }

            return text;
        }

        public void onPause() {
        }


        /**
         * Each row records a click statistic where it has one, then sends its message code to the
         * outer observer with null arguments. Only the coin mall and customer-service rows open
         * their screens directly.
         */
        public void bindClickListeners() {
            profileLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SszStatisticsManager.Click()
                            .setEventClass("personal_center")
                            .setEventName("personal_modify_profile")
                            .record();
                    observer.handleMessage(1306, null, null);
                }
            });

            orderLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SszStatisticsManager.Click()
                            .setEventClass("payment")
                            .setEventName("pay_order_list")
                            .record();
                    observer.handleMessage(1304, null, null);
                }
            });

            couponList.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SszStatisticsManager.Click()
                            .setEventClass("payment")
                            .setEventName("my_cash_coupon")
                            .record();
                    observer.handleMessage(1313, null, null);
                }
            });

            notesList.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SszStatisticsManager.Click()
                            .setEventClass("personal_center")
                            .setEventName("personal_center_secret_book_enter")
                            .record();
                    observer.handleMessage(1320, null, null);
                }
            });

            coinMallLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SszStatisticsManager.Click()
                            .setEventClass("personal_center")
                            .setEventName("coin_market")
                            .record();
                    // Logged-in users get the coin mall web page from the stored URL; others
                    // trigger message 1315 instead.
                    if (PersonManager.getInstance().isLoggedIn()) {
                        JumpManager.getInstance().openTitledWebPage(getContext(), "我的金币", StorageService.getInstance().getUserPreferences().getCoinShopUrl());
                    } else {
                        observer.handleMessage(1315, null, null);
                    }
                }
            });

            feedbackLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SszStatisticsManager.Click()
                            .setEventClass("personal_center")
                            .setEventName("online_consult")
                            .record();
                    // Marks the customer-service entry time in the shared event storage alongside
                    // the entry page event.
                    SszStatisticsManager.EventStorage().setCustomerServiceStartTime(System.currentTimeMillis());
                    SszStatisticsManager.Page()
                            .setEventClass("personal_center")
                            .setEventName("online_consult_income")
                            .record();
                    // Stored customer-service messages are cleared for logged-out users before the
                    // service opens.
                    if (!PersonManager.getInstance().isLoggedIn()) {
                        CustomerServiceManager.getInstance().clearMessages();
                    }
                    KefuHelp.openCustomerService(context);
                }
            });

            noDisturbLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SszStatisticsManager.Click()
                            .setEventClass("my_course")
                            .setEventName("not_disturb_mode")
                            .record();
                    observer.handleMessage(1309, null, null);
                }
            });

            downloadCenterList.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SszStatisticsManager.Click()
                            .setEventClass("personal_center")
                            .setEventName("help_center_check")
                            .record();
                    observer.handleMessage(1321, null, null);
                }
            });

            settingLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SszStatisticsManager.Click()
                            .setEventClass("personal_center")
                            .setEventName("page_setting")
                            .record();
                    observer.handleMessage(1316, null, null);
                }
            });


            aboutUsLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SszStatisticsManager.Click()
                            .setEventClass("personal_center")
                            .setEventName("about_us")
                            .record();
                    observer.handleMessage(1310, null, null);
                }
            });

            rnVersionUpdateLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    observer.handleMessage(1308, null, null);
                }
            });

            downloadCenterLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SszStatisticsManager.Click()
                            .setEventClass("personal_center")
                            .setEventName("my_video_download")
                            .record();
                    observer.handleMessage(1311, null, null);
                }
            });

            // Records the same event name and sends the same 1311 as the download-center row, but
            // only after a permission grant.
            myDownloadList.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SszStatisticsManager.Click()
                            .setEventClass("personal_center")
                            .setEventName("my_video_download")
                            .record();
                    // Message 1311 is sent only from onGranted, so if the permission is refused
                    // this listener sends nothing; the model supplies the feature wording for the
                    // permission prompt.
                    PermissionManager.requestPermissions(getContext(), new PermissionManager.OnSimplePermissionListener() {

                        @Override
                        public void onGranted() {
                            observer.handleMessage(1311, null, null);
                        }
                    }, new PermissionManager.Model("", "我的下载功能", "无法正常使用"), Permission.Group.STORAGE);
                }
            });

            wrongBookList.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    observer.handleMessage(1327, null, null);
                }
            });

            /**
             * 全日制登录
             */
            studentLoginList.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    observer.handleMessage(1328, null, null);
                }
            });

            /**
             * 全日制公告
             */
            fullTimeAnnouncementList.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    observer.handleMessage(1334, null, null);
                }
            });

            /**
             * 测试课程
             */
            testCourseLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    observer.handleMessage(1312, null, null);
                }
            });


            // The click only opens the confirmation; message 1300 is sent when the dialog's
            // confirm button is pressed.
            logoutText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLogoutConfirm();
                }
            });
        }

        /**
         * Shows the logout text and edit entry for a bound profile.
         */
        private void showEditEntry() {
            logoutText.setVisibility(VISIBLE);
            editLayout.setVisibility(VISIBLE);

            if (needEditProfile) {

            }
        }

        /**
         * Resets the header to the login prompt. It hides the logout and edit entries, resets the
         * avatar to the default small-avatar hierarchy and shows the full-time student login row
         * again.
         */
        private void showLoggedOutState() {
            logoutText.setVisibility(GONE);
            profileDescription.setVisibility(VISIBLE);
            editLayout.setVisibility(GONE);

            profileDescription.setText("登录后查看自己的个人资料");
            usernameText.setText("登录");

            avatarView.setHierarchy(FrescoHelper.createSmallAvatarHierarchy(getContext()));
            avatarView.setImageURI("");
            studentLoginList.setVisibility(VISIBLE);
        }

        /**
         * Pulls the profile from PersonManager instead of taking one, so it reflects whatever is
         * stored at call time; a null profile leads to the logged-out state.
         */
        public void refreshProfile() {
            ProfileBean profileBean = PersonManager.getInstance().getProfile();
            bindProfile(profileBean);
        }

        /**
         * Shows the banner only when the stored config has one that reports itself shown for the
         * current app version name; otherwise both the image and its divider are hidden.
         */
        private void loadBanner() {
            final ClientConfigResultBean.DataBean.BannerBean banner = StorageService.getInstance().getUserPreferences().getUserCenterBanner();
            if (banner != null
                    && banner.isShow(AppUtil.getVersionName(context))) {
                bannerImage.setVisibility(View.VISIBLE);
                bannerDivider.setVisibility(View.VISIBLE);

                // The height follows the configured image ratio: a width of 1000 and a ratio of
                // 0.3 give a max height of 300. The step is skipped when the width is 0, as it is
                // before layout.
                int width = bannerImage.getWidth();
                if (width > 0) {
                    int height = (int) (width * banner.getImgRate());
                    bannerImage.setMaxHeight(height);
                }

                Glide.with(context)
                        .load(banner.getImgUrl())
                        .asBitmap()
                        .placeholder(R.drawable.defalut_image_loading)
                        .into(bannerImage);

                bannerImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SszStatisticsManager.Click()
                                .setEventClass("personal_center")
                                .setEventName("banner")
                                .setEventValue(banner.getK1())
                                .record();
                        // Without a router the click only records the statistic. The banner
                        // travels under key 4 in a Cargo that is cleared as soon as handleMessage
                        // returns, so the handler must read it during the call.
                        if (banner.getRouter() != null) {
                            Cargo cargo = Cargo.create();
                            cargo.put(4, banner);
                            observer.handleMessage(1317, cargo, null);
                            cargo.clear();
                        }

                    }
                });
            } else {
                bannerImage.setVisibility(View.GONE);
                bannerDivider.setVisibility(View.GONE);
            }
        }

        /**
         * A non-null profile is expected to carry a non-null user bean, since getUser's result is
         * dereferenced without a check.
         */
        public void bindProfile(@Nullable ProfileBean profileBean) {
            if (profileBean != null) {
                ProfileBean.UserBean userBean = profileBean.getUser();
                needEditProfile = userBean.needEditProfile();
                showEditEntry();

                int defaultRes;
                // The male default avatar is used when sex is null or its string form equals the
                // male label; any other value gets the female student default.
                if (userBean.getSex() == null || "男".equals(userBean.getSexStr())) {
                    defaultRes = R.mipmap.ic_default_avatar_s;
                } else {
                    defaultRes = R.mipmap.ic_default_avatar_student_femal;
                }
                avatarView.setHierarchy(FrescoHelper.createBorderedCircleHierarchyWithColor(getContext(), defaultRes, 0, 0));
                avatarView.setImageURI(userBean.getAvatarUrl());
                usernameText.setText(userBean.getDisplayName());
                // A non-empty grade name takes priority; otherwise setGrade converts the numeric
                // grade.
                if (!TextUtils.isEmpty(userBean.getGradeName())) {
                    profileDescription.setText("年级：" + userBean.getGradeName());
                } else {
                    setGrade(userBean.getGrade());
                }
                if (userBean.getIsStaff() != 1) {
                    userBean.getIsStaff();
                }
                // Hides the full-time login row once a profile is bound.
                studentLoginList.setVisibility(GONE);
            } else {
                showLoggedOutState();
            }
        }

        /**
         * Only types 1 (about-us description) and 2 (bundle version text) are handled; other
         * values are ignored.
         */
        public void setItemText(@PersonItemType.ItemType int textId, String text) {
            switch (textId) {
                case 1:
                    aboutUsDescription.setText(text);
                    break;
                case 2:
                    rnVersionText.setText(text);
                    break;
            }
        }

        /**
         * Grades are 1-based here and the Grade index is 0-based, so grade 3 becomes
         * Grade.fromIndex(2). A null grade, or 0 (none given yet, as needEditProfile reads it),
         * clears the description.
         */
        private void setGrade(Integer grade) {
            if (grade != null && grade > 0) {
                Grade gradeObj = Grade.fromIndex(grade - 1);
                String gradeText = gradeObj.getValue();
                profileDescription.setText("年级：" + gradeText);
            } else {
                profileDescription.setText("");
            }
        }

        /**
         * Creates the dialog once and reuses it on later logouts; the confirm listener dismisses
         * it before sending message 1300.
         */
        private SingleContentConfirmDialog getLogoutConfirmDialog() {
            if (logoutDialog == null) {
                logoutDialog = new SingleContentConfirmDialog(getContext());
                logoutDialog.setMessageText("确认退出该账号吗？");
                logoutDialog.setCancelText("取消");
                logoutDialog.setConfirmText("确定");
                logoutDialog.setConfirmListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logoutDialog.dismiss();
                        observer.handleMessage(1300, null, null);
                    }
                });
            }
            return logoutDialog;
        }

        private void showLogoutConfirm() {
            SingleContentConfirmDialog logoutConfirmDialog = getLogoutConfirmDialog();
            logoutConfirmDialog.show();
        }

        public void setOrderDescription(String description) {
            // Null and empty descriptions both become an empty string.
            String orderTip = TextUtils.isEmpty(description) ? "" : description;
            orderDescription.setText(orderTip);
        }

        /**
         * The launcher badge is updated first, using the uncapped count.
         */
        public void setBadgeCount(int badgeCount) {
            BadgeUtil.setBadgeCount(getContext(), badgeCount); //同步更新桌面Icon右上角Badge

            if (badgeCount == 0) {
                hideCustomerServiceBadge();
            } else {
                customerServiceDot.setVisibility(VISIBLE);
                bigMessageLayout.setVisibility(VISIBLE);
                // The in-page count is capped at 99, so 150 shows as 99; a count of 0 instead
                // hides both indicators.
                int currentBadge = badgeCount > 99 ? 99 : badgeCount;
                customerServiceCount.setText(String.valueOf(currentBadge));
            }
        }

        /**
         * Hides both the small dot and the large count bubble.
         */
        public void hideCustomerServiceBadge() {
            customerServiceDot.setVisibility(GONE);
            bigMessageLayout.setVisibility(GONE);
        }
    }
}
