/*
 * A profile-editing screen. The outer Screen owns the action bar with a hidden save button, the
 * district data for the city picker and the selected city id, while an inner FrameLayout shows and
 * edits the profile rows. Data arrives through receiveCommand, which routes each command code
 * either to the inner view or to loadDistricts. User choices are held in the view's text fields
 * and a few ids until saveProfile compares them with the loaded profile, checks them and sends a
 * new user bean to the observer. createMainActionBar and createBodyView must both run before any
 * command, because the handlers dereference saveButton and contentScreen.
 */
package com.zy.zxx.module.main.screen.person;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.contract.SszResetContract;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.ActionButton;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.TextUtil;
import com.galvevio.common.component.popupwindow.BottomOperaSelectPopupWindow;
import com.yanzhenjie.permission.runtime.Permission;
import com.zy.mvvm.function.permission.PermissionManager;
import com.zy.zxx.R;
import com.zy.zxx.constant.Grade;
import com.zy.zxx.module.main.controller.MainToastFactory;
import com.zy.zxx.module.main.popupwindow.DatePickerPopupWindow;
import com.zy.zxx.module.main.popupwindow.TwoBottomSelectPopupWindow;
import com.zy.zxx.service.net.bean.DistrictBean;
import com.zy.zxx.service.net.bean.DistrictListBean;
import com.zy.zxx.service.net.bean.DistrictListResultBean;
import com.zy.zxx.service.net.bean.GradeBean;
import com.zy.zxx.service.net.bean.ProfileBean;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.action.ActionScan;
import com.zy.zxx.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Screen that shows the user's profile and lets the user edit it. Its fields hold the state shared
 * between the command handlers and the inner ContentScreen's pickers.
 */
public class ScreenEditProfile extends Screen {
    /**
     * Read by every PatchProxy.proxy call in this class; when a loaded patch reports isSupported,
     * each method returns the patched result instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * One entry per province, pairing the province with its cities. loadDistricts fills it, and
     * the city picker's first-column position indexes into it.
     */
    private List<DistrictListBean> districtList = new ArrayList();
    /**
     * Provinces shown in the first column of the city picker.
     */
    private List<DistrictBean> provinceList = new ArrayList();
    /**
     * Id of the selected city. bindProfile sets it from the profile and the picker's confirm sets
     * it from the user's choice. loadDistricts uses its first two characters to find the province,
     * and saveProfile sends a city only when it is non-empty.
     */
    private String cityId = "";
    /**
     * -1 means not resolved yet. loadDistricts turns it into the matching province index or 0, and
     * the picker's confirm stores the user's choice so the picker reopens there.
     */
    private int provincePosition = -1;
    /**
     * Index of the selected city within its own province's city list. It follows the same -1 then
     * 0 rule as provincePosition.
     */
    private int cityPosition = -1;
    /**
     * Hidden until setEditable(true) shows it. It must exist before bindProfile runs, because both
     * of that method's branches touch it.
     */
    private ActionButton saveButton;
    private ContentScreen contentScreen;
    /**
     * Duration statistic for this page. onActivate starts it and onDeactivate stops it.
     */
    private ActionScan statScan = SszStatisticsManager.Scan()
            .setEventClass("personal_center")
            .setEventName("personal_modify_profile_duration")
            .setPageEventName("personal_modify_profile_income");
    private long startTime = -1L;

    public ScreenEditProfile(Context context, IObserver observer) {
        super(context, observer);
    }

    /**
     * Routes incoming data by command code. The payload is read from the sender under key 4,
     * except the avatar path, which is under key 43. Returns true for the handled codes and false
     * for any other code. Codes 11 and 3703 depend on each other: the stored city position is
     * matched only when the profile arrives before the district list; otherwise the picker starts
     * at index 0.
     */
    @Override
    public boolean receiveCommand(int commandCode, IContainer sender, IContainer receiver) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(commandCode), sender, receiver}, this, patchRedirect, false, 6758, new Class[]{Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (commandCode) {
            case 11:
                ProfileBean profileBean = (ProfileBean) sender.get(4);
                contentScreen.bindProfile(profileBean);
                return true;
            case 3703:
                DistrictListResultBean resultBean = (DistrictListResultBean) sender.get(4);
                // loadDistricts ignores data that is null or lacks either list.
                loadDistricts(resultBean.getData());
                return true;
            case 3701:
                GradeBean schoolOptionBean = (GradeBean) sender.get(4);
                contentScreen.setSchoolOption(schoolOptionBean);
                return true;
            case 3700:
                GradeBean gradeOptionBean = (GradeBean) sender.get(4);
                contentScreen.setGradeOption(gradeOptionBean);
                return true;
            case 3705:
                String avatarPath = (String) sender.get(43);
                contentScreen.setAvatarPath(avatarPath);
                return true;
        }
        return false;
    }

    /**
     * Builds the title bar titled "编辑资料" with a red "保存" (save) button. The button starts hidden,
     * and only setEditable(true) shows it. Its click calls contentScreen.saveProfile, so the body
     * view must already exist by then.
     */
    @Override
    public MainActionBar createMainActionBar() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6759, new Class[0], MainActionBar.class);
        if (result.isSupported) {
            return (MainActionBar) result.result;
        }
        MainActionBar actionBar = new MainActionBar(getContext(), this);
        saveButton = new ActionButton(getContext());
        saveButton.setActionId(R.id.save);
        saveButton.setText("保存");
        saveButton.setTextColor(ResourcesManager.getInstance().getColor(R.color.colorPrimaryRed));
        saveButton.setVisibility(View.GONE);
        actionBar.setActionButton(saveButton);
        actionBar.setTitle("编辑资料");
        saveButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 6764, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                contentScreen.saveProfile();
            }
        });
        return actionBar;
    }

    /**
     * Creates and stores the inner view; receiveCommand and the save button both rely on this
     * field.
     */
    @Override
    public ViewGroup createBodyView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6760, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        contentScreen = new ContentScreen(getContext());
        return contentScreen;
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    /**
     * Starts the duration scan after the base activation. onDeactivate stops it, so each pair
     * measures one visible period.
     */
    @Override
    public void onActivate() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onActivate();
        statScan.onScanStart();
    }

    @Override
    public void onDeactivate() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6762, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDeactivate();
        statScan.onScanStop();
    }

    /**
     * Groups the cities under their provinces by the first two characters of their ids and
     * resolves both picker positions from cityId. Example: cityId "440300" gives the prefix "44".
     * If the province at index 5 has id "440000", provincePosition becomes 5. When "440300" is
     * added as the third city under it, cityPosition becomes 2. Every id must have at least two
     * characters for substring to succeed.
     */
    private void loadDistricts(DistrictListResultBean.DataBean data) {
        if (PatchProxy.proxy(new Object[]{data}, this, patchRedirect, false, 6763, new Class[]{DistrictListResultBean.DataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null && data.getProvince_list() != null && data.getCity_list() != null) {
            provinceList = data.getProvince_list();
            int size_1 = data.getProvince_list().size();
            int size_2 = data.getCity_list().size();
            String currentProvinceId = "";
            // An empty cityId leaves the prefix empty. An empty prefix never equals a
            // two-character province prefix, so no position is matched.
            if (!TextUtils.isEmpty(cityId)) {
                currentProvinceId = cityId.substring(0, 2);
            }
            for (int i = 0; i < size_1; ++i) {
                DistrictListBean districtListBean = new DistrictListBean();
                DistrictBean districtBean = data.getProvince_list().get(i);
                districtListBean.setProvince(districtBean);
                String provinceId = data.getProvince_list().get(i).getId().substring(0, 2);
                if (currentProvinceId.equals(provinceId)) {
                    provincePosition = i;
                }
                List<DistrictBean> cityList = new ArrayList<>();
                // Each province scans the whole city list, so the work grows with provinces times
                // cities.
                for (int j = 0; j < size_2; ++j) {
                    DistrictBean cityBean = data.getCity_list().get(j);
                    String cityId = cityBean.getId();
                    if (provinceId.equals(cityId.substring(0, 2))) {
                        cityList.add(cityBean);
                    }
                    // Checked after the add, so size() - 1 is the index of the city just added.
                    // The provincePosition == i test limits the match to the province being built.
                    if (provincePosition == i && cityId.equals(this.cityId)) {
                        cityPosition = cityList.size() - 1;
                    }
                }
                districtListBean.setCity(cityList);
                districtList.add(districtListBean);
            }
            // Unmatched positions fall back to the first province and first city, so the picker
            // gets index 0 instead of -1.
            if (provincePosition == -1) {
                provincePosition = 0;
            }
            if (cityPosition == -1) {
                cityPosition = 0;
            }
        }
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    /**
     * Body view that shows the profile rows, opens a picker for each row and keeps the picked
     * values. Gender, birthday and city live only in their TextViews. Grade and school also keep
     * the ids chosen through setGradeOption and setSchoolOption. It reads and writes the outer
     * screen's cityId, positions, district lists and saveButton.
     */
    class ContentScreen extends FrameLayout implements View.OnClickListener, SszResetContract, SszViewContract {
        public static ChangeQuickRedirect patchRedirect;
        private LinearLayout tipLayout;
        private RelativeLayout avatarLayout;
        private LinearLayout genderLayout;
        private LinearLayout birthdayLayout;
        private LinearLayout cityLayout;
        private LinearLayout gradeLayout;
        private LinearLayout schoolLayout;
        private LinearLayout passwordLayout;
        private ImageView questionIcon;
        private ImageView avatarArrow;
        private ImageView genderArrow;
        private ImageView birthdayArrow;
        private ImageView cityArrow;
        private ImageView gradeArrow;
        private ImageView schoolArrow;
        private SimpleDraweeView avatarView;
        private TextView nameText;
        private TextView genderText;
        private TextView phoneText;
        private TextView birthdayText;
        private TextView classText;
        private TextView cityText;
        private TextView gradeText;
        private TextView schoolText;
        /**
         * Each popup is created on first use and reused afterward.
         */
        private BottomOperaSelectPopupWindow unBindPopup;
        private BottomOperaSelectPopupWindow avatarPopup;
        private BottomOperaSelectPopupWindow genderPopup;
        private DatePickerPopupWindow birthdayPicker;
        private TwoBottomSelectPopupWindow<DistrictBean> cityPicker;
        /**
         * Profile from the last bindProfile call. saveProfile copies it without a null check, so
         * bindProfile must run before a save.
         */
        private ProfileBean.UserBean userBean;
        private ProfileBean.UserBean.PersonalInfoService personalInfo;
        /**
         * Local file path from setAvatarPath. When it is set, saveProfile sends it in place of the
         * avatar URL.
         */
        private String avatarPath;
        /**
         * -1 until a grade is picked. saveProfile replaces the grade only when this is not -1.
         */
        private int gradeId = -1;
        /**
         * Null until a school is picked. saveProfile writes this value as the school id only when
         * it is set.
         */
        private Integer schoolId = null;

        /**
         * Runs the four init steps in order; only initViews does any work here.
         */
        public ContentScreen(Context context) {
            super(context);
            initViews();
            initListeners();
            initData();
            initState();
        }

        /**
         * Inflates the layout without a parent, looks up every row, label and arrow, sets up the
         * round avatar and attaches the result with addView. Row click listeners are not set here;
         * setEditable attaches them.
         */
        public void initViews() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6765, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.screen_new_edit_profile, null);
            nameText = contentView.findViewById(R.id.tv_name);
            genderText = contentView.findViewById(R.id.tv_gender);
            phoneText = contentView.findViewById(R.id.tv_phone_num);
            birthdayText = contentView.findViewById(R.id.tv_birthday);
            classText = contentView.findViewById(R.id.tv_recent_class);
            cityText = contentView.findViewById(R.id.tv_city);
            gradeText = contentView.findViewById(R.id.tv_grade);
            schoolText = contentView.findViewById(R.id.tv_school);
            tipLayout = contentView.findViewById(R.id.ll_tip);
            avatarLayout = contentView.findViewById(R.id.rl_upload_avatar);
            genderLayout = contentView.findViewById(R.id.ll_edit_sex);
            birthdayLayout = contentView.findViewById(R.id.ll_edit_birthday);
            cityLayout = contentView.findViewById(R.id.ll_edit_city);
            gradeLayout = contentView.findViewById(R.id.ll_edit_grade);
            schoolLayout = contentView.findViewById(R.id.ll_edit_school);
            questionIcon = contentView.findViewById(R.id.iv_upload_question);
            avatarArrow = contentView.findViewById(R.id.iv_upload_avatar_arrow);
            genderArrow = contentView.findViewById(R.id.iv_edit_sex_arrow);
            birthdayArrow = contentView.findViewById(R.id.iv_edit_birthday_arrow);
            cityArrow = contentView.findViewById(R.id.iv_edit_city_arrow);
            gradeArrow = contentView.findViewById(R.id.iv_edit_grade_arrow);
            schoolArrow = contentView.findViewById(R.id.iv_edit_school_arrow);
            passwordLayout = contentView.findViewById(R.id.ll_edit_password);
            avatarView = contentView.findViewById(R.id.avatar);
            avatarView.setVisibility(View.VISIBLE);
            // The avatar is drawn as a circle. The default avatar image stands in both while
            // loading and after a failed load.
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setRoundAsCircle(true);
            GenericDraweeHierarchy hierarchy =
                    new GenericDraweeHierarchyBuilder(getResources())
                            .setPlaceholderImage(R.mipmap.ic_default_avatar_s, ScalingUtils.ScaleType.CENTER_CROP)
                            .setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP)
                            .setFailureImage(R.mipmap.ic_default_avatar_s, ScalingUtils.ScaleType.CENTER_CROP)
                            .setRoundingParams(roundingParams).build();
            avatarView.setHierarchy(hierarchy);
            // The close icon hides the tip banner; nothing in this class shows it again.
            contentView.findViewById(R.id.iv_clear_tip).setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 6783, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    tipLayout.setVisibility(GONE);
                }
            });
            addView(contentView);
        }

        public void initListeners() {
        }

        public void initData() {
        }

        public void initState() {
        }

        /**
         * Shared click handler for the rows that setEditable wires up; it dispatches on the
         * clicked view's id. Grade and school only send a message to the observer. Their values
         * are applied by setGradeOption and setSchoolOption when the outer screen receives codes
         * 3700 and 3701.
         */
        @Override
        public void onClick(View view) {
            if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 6766, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (view.getId()) {
                case R.id.rl_upload_avatar:
                    // The avatar picker opens only from onGranted, so this listener shows nothing
                    // if the permission is refused. The model's texts are "上传照片" (upload photo)
                    // and "无法正常使用" (cannot be used normally).
                    PermissionManager.requestPermissions(getContext(), new PermissionManager.OnSimplePermissionListener() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onGranted() {
                            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6784, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            showAvatarPicker();
                        }
                    }, new PermissionManager.Model("", "上传照片", "无法正常使用"), Permission.Group.STORAGE);
                    break;
                case R.id.ll_edit_sex:
                    showGenderPicker();
                    break;
                case R.id.ll_edit_birthday:
                    showBirthdayPicker();
                    break;
                case R.id.ll_edit_city:
                    showCityPicker();
                    break;
                case R.id.ll_edit_grade:
                    observer.handleMessage(2609, null, null);
                    break;
                case R.id.ll_edit_school:
                    observer.handleMessage(2610, null, null);
                    break;
                case R.id.iv_upload_question:
                    // Shows a toast explaining that a photo of the student is required so the
                    // teachers can serve them better.
                    Cargo cargo_question = Cargo.create();
                    cargo_question.put(-1, "为了让我们的老师能更好地为您提供教学服务，需上传学生本人照片。");
                    MainToastFactory.getInstance().getToast().receiveCommand(-2, cargo_question, null);
                    cargo_question.clear();
                    break;
                case R.id.ll_edit_password:
                    // The password row goes through the outer screen's handleMessage rather than
                    // calling observer directly.
                    ScreenEditProfile.this.handleMessage(2603, null, null);
                    break;
            }
        }

        /**
         * Fills every row from the profile and copies its city id into the outer cityId so
         * loadDistricts can locate it. A null bean changes nothing. For login type "sso", the
         * birthday is shown as received and isEditAble() controls editing. For any other type, the
         * save button is hidden, the birthday is parsed from ISO form and reformatted, and
         * setEditable is never called, so the rows keep no click listeners.
         */
        public void bindProfile(@Nullable ProfileBean bean) {
            if (PatchProxy.proxy(new Object[]{bean}, this, patchRedirect, false, 6767, new Class[]{ProfileBean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (bean != null) {
                userBean = bean.getUser();
                personalInfo = userBean.getPersonalInfoService();
                avatarView.setImageURI(userBean.getAvatarUrl());
                nameText.setText(userBean.getDisplayName());
                classText.setText(userBean.getRecentlyClass());
                cityText.setText(userBean.getCity());
                cityId = userBean.getCityId();
                genderText.setText(userBean.getSexStr());
                if ("sso".equals(StorageService.getInstance().getUserPreferences().getLoginType())) {
                    birthdayText.setText(userBean.getBirthday());
                    setEditable(userBean.isEditAble());
                } else {
                    saveButton.setVisibility(View.GONE);
                    // A birthday that does not parse leaves the birthday text as it was.
                    Date date = TimeUtil.parseIsoDate(userBean.getBirthday());
                    if (date != null) {
                        setBirthday(date.getTime());
                    }
                }
                refreshSchoolName();
                // A grade name from the profile wins. Otherwise the numeric grade is mapped
                // through Grade, and any exception from that mapping is swallowed, leaving the
                // grade text unchanged.
                if (!TextUtils.isEmpty(userBean.getGradeName())) {
                    gradeText.setText(userBean.getGradeName());
                }
                else {
                    try {
                        setGrade(userBean.getGrade());
                    } catch (Exception e) {
                    }
                }
                // The phone is shown masked, while saveProfile copies the unmasked number from
                // userBean.
                phoneText.setText(TextUtil.maskPhoneNumber(userBean.getPhone()));
            }
        }

        /**
         * Prefers the school name. With no name, only a school id of exactly -1 shows "未知学校"
         * (unknown school); a null or any other id leaves the previous text.
         */
        private void refreshSchoolName() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6768, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (userBean != null) {
                String schoolName = userBean.getSchoolName();
                if (!TextUtils.isEmpty(schoolName)) {
                    schoolText.setText(schoolName);
                } else if (userBean.getSchoolId() != null && userBean.getSchoolId() == -1) {
                    schoolText.setText("未知学校");
                }
            }
        }

        /**
         * Formats a millisecond timestamp with TimeUtil. saveProfile later compares and sends this
         * same text, and showBirthdayPicker parses it back, so formatDate and parseDate must agree
         * on one format.
         */
        private void setBirthday(long timestamp) {
            if (PatchProxy.proxy(new Object[]{new Long(timestamp)}, this, patchRedirect, false, 6769, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            birthdayText.setText(TimeUtil.formatDate(timestamp));
        }

        /**
         * Grades are 1-based while Grade.fromIndex is 0-based, so grade 3 reads index 2. A null
         * grade, or 0 (none given yet, as needEditProfile reads it), leaves the text alone.
         */
        private void setGrade(Integer grade) {
            if (PatchProxy.proxy(new Object[]{grade}, this, patchRedirect, false, 6770, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                return;
            }
            if (grade != null && grade > 0) {
                gradeText.setText(Grade.fromIndex(grade - 1).getValue());
            }
        }

        /**
         * Maps the gender label to the numeric sex value. "男" (male) gives 1; anything else,
         * including an empty label, gives 0.
         */
        private int parseGender(String genderStr) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{genderStr}, this, patchRedirect, false, 6771, new Class[]{String.class}, Integer.TYPE);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            return "男".equals(genderStr) ? 1 : 0;
        }

        /**
         * Switches edit mode as a whole. The save button, the question icon and every row arrow
         * are shown or hidden together, and the row listeners are either set to this view's
         * onClick or cleared. In edit mode the password row also gets the listener; the
         * non-editable branch leaves that row as it is.
         */
        private void setEditable(boolean isEditable) {
            if (PatchProxy.proxy(new Object[]{new Byte(isEditable ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6772, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (isEditable) {
                saveButton.setVisibility(View.VISIBLE);
                questionIcon.setVisibility(View.VISIBLE);
                avatarArrow.setVisibility(View.VISIBLE);
                genderArrow.setVisibility(View.VISIBLE);
                birthdayArrow.setVisibility(View.VISIBLE);
                cityArrow.setVisibility(View.VISIBLE);
                gradeArrow.setVisibility(View.VISIBLE);
                schoolArrow.setVisibility(View.VISIBLE);
                avatarLayout.setOnClickListener(this);
                genderLayout.setOnClickListener(this);
                birthdayLayout.setOnClickListener(this);
                cityLayout.setOnClickListener(this);
                gradeLayout.setOnClickListener(this);
                schoolLayout.setOnClickListener(this);
                questionIcon.setOnClickListener(this);
                passwordLayout.setOnClickListener(this);
            } else {
                saveButton.setVisibility(View.GONE);
                questionIcon.setVisibility(View.GONE);
                avatarArrow.setVisibility(View.GONE);
                genderArrow.setVisibility(View.GONE);
                birthdayArrow.setVisibility(View.GONE);
                cityArrow.setVisibility(View.GONE);
                gradeArrow.setVisibility(View.GONE);
                schoolArrow.setVisibility(View.GONE);
                avatarLayout.setOnClickListener(null);
                genderLayout.setOnClickListener(null);
                birthdayLayout.setOnClickListener(null);
                cityLayout.setOnClickListener(null);
                gradeLayout.setOnClickListener(null);
                schoolLayout.setOnClickListener(null);
                questionIcon.setOnClickListener(null);
            }
        }

        /**
         * Stores the picked school's id for saveProfile and shows its name. The bean must be
         * non-null.
         */
        public void setSchoolOption(GradeBean schoolOptionBean) {
            if (PatchProxy.proxy(new Object[]{schoolOptionBean}, this, patchRedirect, false, 6773, new Class[]{GradeBean.class}, Void.TYPE).isSupported) {
                return;
            }
            schoolId = schoolOptionBean.getId();
            schoolText.setText(schoolOptionBean.getName());
        }

        /**
         * Stores the picked grade's id, which makes saveProfile replace the grade, and shows the
         * grade's name.
         */
        public void setGradeOption(GradeBean gradeOptionBean) {
            if (PatchProxy.proxy(new Object[]{gradeOptionBean}, this, patchRedirect, false, 6774, new Class[]{GradeBean.class}, Void.TYPE).isSupported) {
                return;
            }
            gradeId = gradeOptionBean.getId();
            gradeText.setText(gradeOptionBean.getName());
        }

        public void setAvatarPath(String avatarPath) {
            if (PatchProxy.proxy(new Object[]{avatarPath}, this, patchRedirect, false, 6775, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            this.avatarPath = avatarPath;
            Uri imageUri = Uri.parse("file://" + avatarPath);
            avatarView.setImageURI(imageUri);
        }

        /**
         * Builds a new user bean as a copy of the bound profile, overrides it with the edited
         * values and sends it to the observer as message 2619 under key 4. Order matters: it first
         * returns silently when no avatar was picked and gender, birthday, city, grade and school
         * all equal the stored
         * values. It then stops at the first empty field with a toast, and only after that applies
         * the changes. userBean must already be set by bindProfile.
         */
        public void saveProfile() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6776, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            ProfileBean.UserBean newUser = new ProfileBean.UserBean();
            newUser.setCityId(userBean.getCityId());
            newUser.setBirthday(userBean.getBirthday());
            newUser.setCity(userBean.getCity());
            newUser.setSex(userBean.getSex());
            newUser.setAvatarUrl(userBean.getAvatarUrl());
            newUser.setPhone(userBean.getPhone());
            newUser.setGradeName(userBean.getGradeName());
            newUser.setGrade(userBean.getGrade());
            newUser.setSchoolId(userBean.getSchoolId());
            newUser.setSchoolName(userBean.getSchoolName());
            newUser.setUsername(userBean.getUsername());
            newUser.setMemberId(userBean.getMemberId());

            // The labels hold the edited values, because every picker writes its choice straight
            // into these TextViews.
            String newGender = genderText.getText().toString();
            String newBirthday = birthdayText.getText().toString();
            String newCity = cityText.getText().toString();
            String newGrade = gradeText.getText().toString();
            String newSchool = schoolText.getText().toString();

            // Example: the label "男" gives 1. If the stored sex is 1 and the four texts match the
            // stored strings, nothing is sent.
            int genderId = parseGender(newGender);
            if (TextUtils.isEmpty(avatarPath) && genderId == newUser.getSex() && newBirthday.equals(newUser.getBirthday()) && newCity.equals(newUser.getCity()) && newGrade.equals(newUser.getGradeName()) && newSchool.equals(newUser.getSchoolName())) {
                return;
            }

            // The checks run in field order and stop at the first empty field, so each attempt
            // shows at most one toast.
            if (TextUtils.isEmpty(newGender)) {
                showToast("请选择性别");
                return;
            }
            if (TextUtils.isEmpty(newBirthday)) {
                showToast("请选择出生年月");
                return;
            }
            if (TextUtils.isEmpty(newCity)) {
                showToast("请选择城市请");
                return;
            }
            if (TextUtils.isEmpty(newGrade)) {
                showToast("请选择在读年级");
                return;
            }
            if (TextUtils.isEmpty(newSchool)) {
                showToast("选择在读学校");
                return;
            }
            // A picked local photo replaces the copied avatar URL; otherwise the old URL stays.
            if (!TextUtils.isEmpty(avatarPath)) {
                newUser.setAvatarUrl(avatarPath);
            }
            newUser.setSex(genderId);
            newUser.setBirthday(newBirthday);
            // City name and id change only together, and only when cityId is non-empty; otherwise
            // the copied city values are kept.
            if (!TextUtils.isEmpty(cityId)) {
                newUser.setCity(newCity);
                newUser.setCityId(cityId);
            }
            // Grade name and id follow the same pairing and change only after a grade was picked
            // through setGradeOption.
            if (gradeId != -1) {
                newUser.setGradeName(newGrade);
                newUser.setGrade(gradeId);
            }
            // The school name is always taken from this view; the id changes only after a school
            // was picked through setSchoolOption.
            newUser.setSchoolName(newSchool);
            if (schoolId != null) {
                newUser.setSchoolId(schoolId);
            }

            // The cargo is cleared as soon as handleMessage returns.
            Cargo cargo = Cargo.create();
            cargo.put(4, newUser);
            observer.handleMessage(2619, cargo, null);
            cargo.clear();
        }

        /**
         * Sends the text to the shared toast as command -2 under key -1, the same pattern the
         * question icon uses.
         */
        private void showToast(String msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, patchRedirect, false, 6777, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Cargo cargo = Cargo.create();
            cargo.put(-1, msg);
            MainToastFactory.getInstance().getToast().receiveCommand(-2, cargo, null);
            cargo.clear();
        }

        /**
         * Builds the popup once with two options and reuses it afterward. Option 1 ("拍照", take
         * photo) and option 2 ("本地上传", upload from device) each record a click statistic and send
         * their own message to the observer. Cancelling only records a statistic.
         */
        private void showAvatarPicker() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6778, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (avatarPopup == null) {
                avatarPopup = new BottomOperaSelectPopupWindow(getContext());
                List<BottomOperaSelectPopupWindow.SelectItemBean> items = new ArrayList<>();
                items.add(new BottomOperaSelectPopupWindow.SelectItemBean(1, "拍照"));
                items.add(new BottomOperaSelectPopupWindow.SelectItemBean(2, "本地上传"));
                avatarPopup.setItems(items);
                avatarPopup.setOnOperaListener(new BottomOperaSelectPopupWindow.OnOperaListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSelect(BottomOperaSelectPopupWindow.SelectItemBean itemBean) {
                        if (PatchProxy.proxy(new Object[]{itemBean}, this, patchRedirect, false, 6785, new Class[]{BottomOperaSelectPopupWindow.SelectItemBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        switch (itemBean.getItemId()) {
                            case 1:
                                SszStatisticsManager.Click().setEventClass("personal_center").setEventName("personal_modify_avatar_by_pho").record();
                                observer.handleMessage(2600, null, null);
                                break;
                            case 2:
                                SszStatisticsManager.Click().setEventClass("personal_center").setEventName("personal_modify_avatar_by_pic").record();
                                observer.handleMessage(3, null, null);
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6786, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        SszStatisticsManager.Click().setEventClass("personal_center").setEventName("personal_modify_avatar_cancel").record();
                    }
                });
                avatarPopup.setAnimationStyle(R.style.BottomPopupAnim);
            }
            // Anchored at the bottom of the body view with no offset.
            avatarPopup.showAtLocation(contentScreen, Gravity.BOTTOM, 0, 0);
        }

        /**
         * Builds the popup once, titled "请选择学员性别", with "男" and "女" items. A pick only writes the
         * item text into genderText, and parseGender turns that text into a number when saving.
         */
        private void showGenderPicker() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6779, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (genderPopup == null) {
                genderPopup = new BottomOperaSelectPopupWindow(getContext());
                genderPopup.setTitle("请选择学员性别");
                genderPopup.showTitle();
                List<BottomOperaSelectPopupWindow.SelectItemBean> items = new ArrayList<>();
                items.add(new BottomOperaSelectPopupWindow.SelectItemBean(0, "男"));
                items.add(new BottomOperaSelectPopupWindow.SelectItemBean(1, "女"));
                genderPopup.setItems(items);
                genderPopup.setOnOperaListener(new BottomOperaSelectPopupWindow.OnOperaListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSelect(BottomOperaSelectPopupWindow.SelectItemBean itemBean) {
                        if (PatchProxy.proxy(new Object[]{itemBean}, this, patchRedirect, false, 6787, new Class[]{BottomOperaSelectPopupWindow.SelectItemBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        genderText.setText(itemBean.getText());
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                genderPopup.setAnimationStyle(R.style.BottomPopupAnim);
            }
            genderPopup.showAtLocation(contentScreen, Gravity.BOTTOM, 0, 0);
        }

        /**
         * The starting date is read from the birthday text only when the picker is first created;
         * an empty text starts at today. Later openings reuse that picker and its first starting
         * date. Calendar months are 0-based, so March becomes 2 + 1 = 3 for the picker.
         */
        private void showBirthdayPicker() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6780, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (birthdayPicker == null) {
                String dateStr = birthdayText.getText().toString();
                Calendar calendar = Calendar.getInstance();
                if (!TextUtils.isEmpty(dateStr)) {
                    calendar.setTime(TimeUtil.parseDate(dateStr));
                }
                birthdayPicker = new DatePickerPopupWindow(getContext(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                birthdayPicker.setAnimationStyle(R.style.BottomPopupAnim);
                birthdayPicker.setPickListener(new DatePickerPopupWindow.PickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onPick(long timestamp) {
                        if (PatchProxy.proxy(new Object[]{new Long(timestamp)}, this, patchRedirect, false, 6788, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Goes through setBirthday, so the row and the saved value share one
                        // format.
                        setBirthday(timestamp);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
            birthdayPicker.showAtLocation(contentScreen, Gravity.BOTTOM, 0, 0);
        }

        /**
         * Two-column province and city picker, built once. Without district data it asks the
         * observer for the data with message 2616 and still opens. With data, it sets the province
         * column and selects provincePosition. onFirstSelected fills the city column, and confirm
         * writes the choice back to the outer fields.
         */
        private void showCityPicker() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6781, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (cityPicker == null) {
                cityPicker = new TwoBottomSelectPopupWindow<>(getContext());
                cityPicker.setOnSelectChangeListener(new TwoBottomSelectPopupWindow.OnSelectChangeListener<DistrictBean>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onFirstSelected(int first, DistrictBean firstData) {
                        if (PatchProxy.proxy(new Object[]{new Integer(first), firstData}, this, patchRedirect, false, 6789, new Class[]{Integer.TYPE, DistrictBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Cleared first so the previous province's cities do not stay visible when
                        // the lookup below returns early.
                        cityPicker.setSecondDatas(new ArrayList<>());
                        if (districtList == null || districtList.get(first) == null) {
                            return;
                        }
                        cityPicker.setSecondDatas(districtList.get(first).getCity());
                        // Selects the stored cityPosition in the newly filled city list.
                        cityPicker.setSecondSelectedIndex(cityPosition);
                    }

                    @Override
                    public void onSecondSelected(int second, DistrictBean secondData) {
                    }
                });
                cityPicker.setOnConfirmListener(new TwoBottomSelectPopupWindow.OnConfirmListener<DistrictBean>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onConfirm(int firstPosition, DistrictBean firstData, int secondPosition, DistrictBean secondData) {
                        if (PatchProxy.proxy(new Object[]{new Integer(firstPosition), firstData, new Integer(secondPosition), secondData}, this, patchRedirect, false, 6790, new Class[]{Integer.TYPE, DistrictBean.class, Integer.TYPE, DistrictBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Storing the positions lets the next opening start on this choice. cityId
                        // changes only when a city was actually chosen.
                        provincePosition = firstPosition;
                        cityPosition = secondPosition;
                        String districtName = "";
                        String cityName = "";
                        if (firstData != null) {
                            districtName = firstData.getValue();
                        }
                        if (secondData != null) {
                            cityId = secondData.getId();
                            cityName = secondData.getValue();
                        }
                        // The label is the province text followed directly by the city text with
                        // no separator. saveProfile compares this exact string with the stored
                        // city.
                        cityText.setText(districtName + cityName);
                    }
                });
                cityPicker.setAnimationStyle(R.style.BottomPopupAnim);
            }
            if (districtList == null || districtList.size() == 0) {
                observer.handleMessage(2616, null, null);
            } else {
                // The province column is set only once; later district loads do not replace it.
                if (cityPicker.getFirstDatas() == null) {
                    cityPicker.setFirstDatas(provinceList);
                }
                cityPicker.setFirstSelectedIndex(provincePosition);
            }
            cityPicker.showAtLocation(contentScreen, Gravity.BOTTOM, 0, 0);
        }

        /**
         * Creates the unbind popup on first call and returns the same instance afterward. Its
         * title warns that after unbinding, logging in with this 微信 account will no longer show
         * the current account's content. Choosing "解除绑定" (unbind) sends message 2605 to the
         * observer.
         */
        public BottomOperaSelectPopupWindow getUnBindSelectPopupWindow() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 6782, new Class[0], BottomOperaSelectPopupWindow.class);
            if (result.isSupported) {
                return (BottomOperaSelectPopupWindow) result.result;
            }
            if (unBindPopup == null) {
                unBindPopup = new BottomOperaSelectPopupWindow(getContext());
                unBindPopup.showTitle();
                unBindPopup.setTitle("解除绑定后，继续使用此微信登录将无法查看和使用当前账号内容");
                List<BottomOperaSelectPopupWindow.SelectItemBean> items = new ArrayList<>();
                items.add(new BottomOperaSelectPopupWindow.SelectItemBean(1, "解除绑定"));
                unBindPopup.setItems(items);
                unBindPopup.setOnOperaListener(new BottomOperaSelectPopupWindow.OnOperaListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSelect(BottomOperaSelectPopupWindow.SelectItemBean itemBean) {
                        if (PatchProxy.proxy(new Object[]{itemBean}, this, patchRedirect, false, 6791, new Class[]{BottomOperaSelectPopupWindow.SelectItemBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        switch (itemBean.getItemId()) {
                            case 1:
                                observer.handleMessage(2605, null, null);
                                break;
                            case 2:
                                getUnBindSelectPopupWindow().dismiss();
                                break;
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
            return unBindPopup;
        }
    }
}
