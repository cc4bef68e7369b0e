/*
 * Turns server room snapshots into the small-class room's users, element layouts and view updates,
 * and keeps the local screen in step with later snapshots. A 16:9 content area is computed from
 * the screen size. buildElementProperty and the other builders convert fractional element geometry
 * into pixel geometry within that area, and layoutRoomElements feeds the results to the attached
 * view. refreshRoomSnapshot compares each heartbeat snapshot with the cached seats, white boards
 * and users. From that comparison it picks the cheapest refresh: a full rebuild, a whole seat or
 * window rebuild, or per-item updates. Provider-specific data is read from bean fields by
 * reflection, using the provider string as the field name.
 */
package com.zy.zxx.module.smallclass;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.NumberUtils;
import com.galvevio.statistics.LogUtil;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.smallclass.annotation.CommonUserRole;
import com.zy.zxx.module.smallclass.bean.RoomElementProperty;
import com.zy.zxx.module.smallclass.bean.RoomSnapshotBean;
import com.zy.zxx.module.smallclass.bean.StudentComboBean;
import com.zy.zxx.module.smallclass.bean.channel.User;
import com.zy.zxx.module.smallclass.bean.command.OperationCommandBean;
import com.zy.zxx.module.smallclass.rtc.CommonRtcManager;
import com.zy.zxx.module.smallclass.widget.RoomElementView;
import com.zy.zxx.module.smallclass.widget.seatarea.RtcVideoView;
import com.zy.zxx.module.smallclass.widget.seatarea.SeatAreaView;
import com.zy.zxx.service.storage.StorageService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stateful presenter: computeLayoutSize must run after both screen setters, because every pixel
 * builder multiplies by contentWidth and contentHeight, which stay 0 until then.
 */
public class SmallClassPresenter implements SmallClassContract.ScPresenter {

    /**
     * Receiver of all view callbacks. refreshRoomSnapshot also casts it to SmallClassContentView,
     * so it needs that implementation attached.
     */
    private SmallClassContract.ScContractView view;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private int contentWidth = 0;
    private int contentHeight = 0;
    /**
     * Pixel height of the reserved top band, 18% of contentHeight. Elements are never placed above
     * it.
     */
    private int topOffset = 0;
    /**
     * computeLayoutSize centres the content along the screen side that is longer than 16:9 and
     * sets the other offset to 0.
     */
    private int horizontalOffset= 0;
    private int verticalOffset = 0;
    /**
     * Cached dimension from getBrowserTitleHeight. 0 means not yet loaded.
     */
    private int browserTitleHeight = 0;
    public boolean micAllowed = true;
    /**
     * When false, the local user's video is forced off in buildSelfUser and convertRoomUsers,
     * whatever the stored preference says.
     */
    public boolean videoAllowed = true;
    /**
     * Per-student combo counts read by getComboNumByStudent. The list may be replaced or set to
     * null from outside.
     */
    public List<StudentComboBean> studentComboList = new ArrayList<>();

    public SmallClassPresenter(SmallClassContract.ScContractView view){
        this.view = view;
    }
    /**
     * Methods that call back into the view, such as applyRoomConfig, layoutRoomElements and
     * refreshRoomSnapshot, need a view attached, so they must not run after this.
     */
    public void detachView(){
        this.view = null;
    }

    /**
     * Linear scan that returns the same User instance stored in the list, so changes to it affect
     * the caller's list. Returns null when no uid matches.
     */
    public User findUserByUid(List<User> users, int uid) {
        for (User user : users) {
            if (uid == user.uid) return user;
        }
        return null;
    }

    /**
     * Same scan as findUserByUid, but returns user.copy(), so the caller can change the result
     * without touching the list entry.
     */
    public User copyUserByUid(List<User> users, int uid) {
        for (User user : users) {
            if (uid == user.uid) return user.copy();
        }
        return null;
    }

    /**
     * Builds the local participant as a student (role 3) from PersonManager identity and the
     * stored audio and video preferences, not from any server state.
     */
    public User buildSelfUser(){
        User self = new User();
        self.uid = PersonManager.getInstance().getUserId();
        self.userName = PersonManager.getInstance().getUsername();
        self.avatarUrl = PersonManager.getInstance().getAvatarUrl();
        self.role = 3;
        boolean isVideoEnable = StorageService.getInstance().getUserPreferences().isCameraEnabled();
        self.disableAudio(!StorageService.getInstance().getUserPreferences().isMicEnabled());
        // The videoAllowed gate wins over the preference. With videoAllowed false, video is
        // disabled even when the user enabled it.
        if(!videoAllowed){
            self.disableVideo(true);
        }else {
            self.disableVideo(!isVideoEnable);
        }
        return self;
    }
    /**
     * Maps snapshot users to User models. Roles 1 and 2 both become role 1 (teacher), role 3
     * becomes a student, and any other role is dropped. A null list gives an empty list.
     */
    public List<User> convertRoomUsers(List<RoomSnapshotBean.RoomUserBean> roomUsers, boolean isShutApi){
        List<User> users = new ArrayList<>();
        if (roomUsers != null) {
            for (RoomSnapshotBean.RoomUserBean roomUser : roomUsers) {
                if (roomUser.getRole() == 1 || roomUser.getRole() == 2) {
                    User teacher = new User();
                    teacher.role = 1;
                    teacher.userName = roomUser.getUserName();
                    teacher.uid = roomUser.getUserId();
                    teacher.avatarUrl = roomUser.getAvatarUrl();
                    // When isShutApi is true, isBigTableUp is left at the User default instead of
                    // copied from the snapshot.
                    if(!isShutApi){
                        teacher.isBigTableUp = roomUser.isOnBigTable();
                    }
                    teacher.disableVideo(!roomUser.isCameraOpen());
                    teacher.disableAudio(!roomUser.isMicOpen());
                    users.add(teacher);
                } else if (roomUser.getRole() == 3) {
                    User student = new User();
                    student.role = 3;
                    student.userName = roomUser.getUserName();
                    student.uid = roomUser.getUserId();
                    student.avatarUrl = roomUser.getAvatarUrl();
                    student.raiseHand = roomUser.isRaiseHand();
                    if(!isShutApi){
                        student.isBigTableUp = roomUser.isOnBigTable();
                    }
                    student.grantBoard = roomUser.isAuthorize() ? 1 : 0;
                    student.disableAudio(!roomUser.isMicOpen());
                    student.disableVideo(!roomUser.isCameraOpen());
                    if(roomUser.isMute())
                        student.teacherDisableAudio();
                    // For the local user, the camera and mic flags from the snapshot are
                    // overwritten by local preferences and the videoAllowed gate.
                    if(roomUser.getUserId() == PersonManager.getInstance().getUserId()){
                        boolean userCanVideo = StorageService.getInstance().getUserPreferences().isCameraEnabled();
                        boolean userCanMic = StorageService.getInstance().getUserPreferences().isMicEnabled();
                        if(!videoAllowed){
                            student.disableVideo(true);
                        }else {
                            student.disableVideo(!userCanVideo);
                        }
                        student.disableAudio(!userCanMic);
                        // The teacher mute is applied again after the preference-based
                        // disableAudio above, so it is the last audio call made on this user.
                        if(roomUser.isMute())
                            student.teacherDisableAudio();
                    }
                    users.add(student);
                }
            }
        }
        return users;
    }

    /**
     * Single-user variant used for per-seat updates. It always produces a role-3 student and
     * always copies isBigTableUp, with no local-user preference override.
     */
    public User convertRoomUser(RoomSnapshotBean.RoomUserBean roomUser) {
        if(roomUser == null) return null;
        User student = new User();
        student.role = 3;
        student.userName = roomUser.getUserName();
        student.uid = roomUser.getUserId();
        student.avatarUrl = roomUser.getAvatarUrl();
        student.raiseHand = roomUser.isRaiseHand();
        student.isBigTableUp = roomUser.isOnBigTable();
        student.grantBoard = roomUser.isAuthorize() ? 1 : 0;
        student.disableAudio(!roomUser.isMicOpen());
        student.disableVideo(!roomUser.isCameraOpen());
        if(roomUser.isMute())
            student.teacherDisableAudio();
        return student;
    }

    /**
     * Applies room-level config, then lays out the elements. The whiteboard and chat data are
     * fetched from roomConfig fields named by the provider strings. For example, a provider value
     * "tim" would read a field called tim.
     */
    public void applyRoomConfig(RoomSnapshotBean result){
        RoomSnapshotBean.RoomInfoBean roomConfig = result.getRoomConfig();
        RoomSnapshotBean.Provider provider = result.getProvider();
        if (roomConfig != null) {
            if (!TextUtils.isEmpty(roomConfig.getSeatAreaBgUrl())) {
                view.setSeatAreaBackground(roomConfig.getSeatAreaBgUrl());
            }
            if (!TextUtils.isEmpty(roomConfig.getBlackAreaBgUrl())) {
                view.setBigWhiteBoardBackground(roomConfig.getBlackAreaBgUrl());
            }
            String whiteBoardProvider = provider.getWhiteBoardProvider();
            // getFieldValue returns null when the field is absent, so setExtra can receive a null
            // value for an unknown provider.
            Object fieldValue = getFieldValue(whiteBoardProvider, roomConfig);
            view.setExtra(whiteBoardProvider,fieldValue);
            if(roomConfig.getTim() != null){
                fieldValue = getFieldValue(provider.getChatProvider(),roomConfig);
                // Returns null when the chat provider names no field. A field of another type
                // would throw ClassCastException here.
                view.setTimInfo(fieldValue == null?null:(RoomSnapshotBean.TimBean)fieldValue);
            }

            view.setFlag(roomConfig.isStartRest(),roomConfig.getStartRestTime());
        }

        if (result.getClazzInfo() != null) {
            view.setClazzInfo(result.getClazzInfo());
        }
        // Element layout runs last, so background and config callbacks reach the view before
        // elements are created.
        layoutRoomElements(result);
    }

    /**
     * Creates or updates one view entry per snapshot element. Avatars go to setCommandParam as raw
     * fractions, and the other elements go to updateElement as pixel properties.
     */
    public void  layoutRoomElements (RoomSnapshotBean result) {
        List<RoomSnapshotBean.RoomElementsBean> elements = null;
        RoomSnapshotBean.Provider provider = result.getProvider();
        if (result.getRoomElements() != null) {
            // Sorts the snapshot's own list in place by ascending zIndex, so lower elements are
            // handed to the view first and higher ones are stacked over them.
            Collections.sort(result.getRoomElements(), new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    RoomSnapshotBean.RoomElementsBean left = (RoomSnapshotBean.RoomElementsBean) o1;
                    RoomSnapshotBean.RoomElementsBean right = (RoomSnapshotBean.RoomElementsBean) o2;
                    return (left.getProperties().getzIndex() - right.getProperties().getzIndex());
                }
            });
            elements = result.getRoomElements();
            for (RoomSnapshotBean.RoomElementsBean element : elements) {
                String audioVideoProvider = provider.getAudioVideoProvider();
                // A non-numeric element id throws NumberFormatException out of this method.
                // refreshRoomSnapshot catches it and falls back to a full rebuild.
                int elementId = Integer.parseInt(element.getElementId());
                Object audioVideoObj = getFieldValue(audioVideoProvider, element);

                String whiteBoardProvider = provider.getWhiteBoardProvider();
                Object whiteBoardObj = getFieldValue(whiteBoardProvider, element);

                //根据audioVideoProvider获取对应的rtcMap
                if(audioVideoObj != null){
                    // The field named by the audio/video provider is expected to be a map of
                    // RtcBean. Each entry overwrites elementId, so with several entries the last
                    // one iterated decides the id.
                    Map<String, RoomSnapshotBean.RtcBean> rtcMap = (Map<String, RoomSnapshotBean.RtcBean>) audioVideoObj;
                    Set<Map.Entry<String,RoomSnapshotBean.RtcBean>> entries = rtcMap.entrySet();
                    for(Map.Entry<String,RoomSnapshotBean.RtcBean>entry:entries){
                        //获取RtcBean中的userId作为elementId
                        RoomSnapshotBean.RtcBean rtcBean = entry.getValue();
                        String userId = rtcBean.getUserId();
                        elementId = Integer.parseInt(userId);
                    }

                }
                // Avatar seats keep fractional geometry in the command param. Conversion to pixels
                // happens on the view side.
                if ("VIDEO_AVATAR".equals(element.getType())) {
                    OperationCommandBean.CommandParamBean commandParamBean = new OperationCommandBean.CommandParamBean();
                    commandParamBean.setElementId(elementId);
                    commandParamBean.setWidth(element.getProperties().getWidth());
                    commandParamBean.setHeight(element.getProperties().getHeight());
                    commandParamBean.setTop(element.getProperties().getTop());
                    commandParamBean.setLeft(element.getProperties().getLeft());
                    view.setCommandParam(commandParamBean);

                } else {
                    //非头像元素类型

                    RoomElementProperty properties = new RoomElementProperty();
                    // 特殊处理SHARED_WINDOW全屏
                    if ("SHARED_WINDOW".equals(element.getType())) {
                        // Shared windows ignore their snapshot geometry and always fill the area
                        // below the top band.
                        properties = buildMaxProperty(element.getProperties().getzIndex());
                    } else {
                        OperationCommandBean.CommandParamBean paramBean = new OperationCommandBean.CommandParamBean();
                        paramBean.setLeft(element.getProperties().getLeft());
                        paramBean.setTop(element.getProperties().getTop());
                        paramBean.setHeight(element.getProperties().getHeight());
                        paramBean.setWidth(element.getProperties().getWidth());
                        paramBean.setZIndex(element.getProperties().getzIndex());
                        properties = buildElementProperty(element.getType(),paramBean);
                    }
                    // Passes the element's pixel geometry and status to the view, keyed by
                    // elementId (possibly replaced by the RTC userId above).
                    view.updateElement(elementId, "", "",  element.getType(), element.getProperties().getStatus(),properties);
                }
            }
        }
    }



    /**
     * The property names need matching setters on SeatAreaView (setMarginLeft, setMyWidth and so
     * on), since ObjectAnimator calls them by name. Float inputs are truncated to int, so 120.9
     * animates from 120.
     */
    public AnimatorSet createSeatAnimator(SeatAreaView view, float fromLeft, float toLeft, float fromTop, float toTop, float fromWidth, float toWidth, float fromHeight, float toHeight) {
        ObjectAnimator anim1 = ObjectAnimator.ofInt(view, "marginLeft", (int) fromLeft, (int) toLeft);
        ObjectAnimator anim2 = ObjectAnimator.ofInt(view, "marginTop", (int) fromTop, (int) toTop);
        ObjectAnimator anim3 = ObjectAnimator.ofInt(view, "myWidth", (int) fromWidth, (int) toWidth);
        ObjectAnimator anim4 = ObjectAnimator.ofInt(view, "myHeight", (int) fromHeight, (int) toHeight);
        AnimatorSet set = new AnimatorSet();
        //设置插值器
        set.setInterpolator(new AccelerateInterpolator());
        //设置动画执行时间
        set.setDuration(350);
        //所有动画一起执行
        set.playTogether(anim1, anim2, anim3, anim4);
        return set;
    }

    /**
     * findViewWithTag can match a deeper descendant, but indexOfChild returns -1 for anything that
     * is not a direct child, so only direct children are removed. A missing tag does nothing.
     */
    public void removeViewByTag(final ViewGroup parent, Object tag) {
        View viewWithTag = parent.findViewWithTag(tag);
        int index = parent.indexOfChild(viewWithTag);
        if (index != -1) {
            // Video surfaces are released before the view is detached: seats through clearVideo,
            // RTC views by dropping their child views.
            if (viewWithTag instanceof SeatAreaView) {
                ((SeatAreaView) viewWithTag).clearVideo();
            }else if(viewWithTag instanceof RtcVideoView){
                ((RtcVideoView) viewWithTag).removeAllViews();
            }
            parent.removeViewAt(index);
        }

    }

    /**
     * Reads a field declared directly on the object's class, including private ones. Inherited
     * fields are not found. Any failure, such as a missing field or a null name or object, returns
     * null.
     */
    public Object getFieldValue(String fieldName, Object object) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (Exception e) {

        }
        return null;
    }


    /**
     * True only if the local user's uid appears in the list. A null list counts as absent.
     */
    public boolean containsSelf(List<User> users) {
        if (users == null) {
            return false;
        }

        return findUserByUid(users, PersonManager.getInstance().getUserId()) != null;
    }

    /**
     * False for a null list, a missing local user, or a local user without a board grant.
     */
    public boolean isSelfBoardGranted(List<User> users) {
        if (users == null) {
            return false;
        }

        User self = findUserByUid(users, PersonManager.getInstance().getUserId());
        if (self != null) {
            return self.isBoardGrant();
        }
        return false;
    }

    /**
     * Fits the largest 16:9 rectangle into the screen and centres it. Example: 2400x1080 has ratio
     * 2.22 > 1.78, so content is 1920x1080, horizontalOffset is 240 and topOffset is 194.
     */
    public void computeLayoutSize(){
        // Returns early until both setters have run, which leaves all content fields at their
        // previous values.
        if (screenWidth == 0 || screenHeight == 0)
            return;

        // 按16:9计算内容区域
        float realRatio = 1.0f * screenWidth / (float) screenHeight;
        if (realRatio > 1.7777778F) {
            contentHeight = screenHeight;
            contentWidth = (int) (contentHeight * 1.7777778F);
            horizontalOffset = (int) ((screenWidth - contentWidth) / 2f);
            verticalOffset = 0;
        } else {
            contentWidth = screenWidth;
            contentHeight = (int) (contentWidth / 1.7777778F);
            horizontalOffset = 0;
            verticalOffset = (int) ((screenHeight - contentHeight) / 2f);
        }
        topOffset = (int) (contentHeight * 0.18f);
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public int getVerticalOffset() {
        return verticalOffset;
    }

    public int getHorizontalOffset() {
        return horizontalOffset;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getTopOffset() {
        return topOffset;
    }

    /**
     * Loaded lazily from resources on first use. A resource value of 0 would be read again on
     * every call.
     */
    public int getBrowserTitleHeight() {
        if (browserTitleHeight == 0) {
            browserTitleHeight = ResourcesManager.getInstance().getDimension(R.dimen.sc_browser_title_height);
        }
        return browserTitleHeight;
    }

    /**
     * Returns the position just after the last user with role 1 or 2, or 0 when there is none or
     * the list is null. Example: [teacher, studentA, studentB] gives 1. indexOf finds the first
     * equal entry, so each position depends on User equality.
     */
    public int indexAfterLastStudent(List<User> users) {
        if (users == null) {
            return 0;
        }

        int lastTeacherIndex = -1;
        for (User u : users) {
            if (u.role == 1 || u.role == 2) {
                lastTeacherIndex = users.indexOf(u);
            }
        }
        return lastTeacherIndex != -1 ? lastTeacherIndex + 1 : 0;
    }

    /**
     * Only role 1 counts here. Role 2 users, which indexAfterLastStudent treats as teachers, do
     * not make this true.
     */
    public boolean containsTeacher(List<User> users) {
        if(users == null) return false;
        int userIndex = -1;
        for(User user:users){
            if(user.role == 1){
                userIndex = users.indexOf(user);
            }
        }
        return userIndex != -1;
    }

    /**
     * Converts fractional geometry to pixels in the content area, and keeps the fractions in the
     * percent fields. Example: width 0.5 on a 1920-wide area gives 960 px.
     */
    public RoomElementProperty buildElementProperty(String elementType,OperationCommandBean.CommandParamBean commandParam) {
        RoomElementProperty property = new RoomElementProperty();
        property.setWidth(contentWidth * commandParam.getWidth());
        property.setHeight(contentHeight * commandParam.getHeight());
        property.setLeft(contentWidth * commandParam.getLeft());

        property.setWidthPercent(commandParam.getWidth());
        property.setHeightPercent(commandParam.getHeight());
        property.setLeftPercent(commandParam.getLeft());
        property.setTopPercent(commandParam.getTop());
        property.setStatus(commandParam.getStatus());
        property.setzIndex(commandParam.getZIndex());

        float clampTopRatio = commandParam.getTop();
        // BROWSER元素的top需要减去顶部的标题高度
        if ("BROWSER".equals(elementType)) {
            float clampBrowserTitleHeightRatio = getBrowserTitleHeight() / (float) contentHeight;
            clampTopRatio -= clampBrowserTitleHeightRatio;
            property.setHeight(contentHeight * (commandParam.getHeight() + clampBrowserTitleHeightRatio));
        }
        // A top ratio at or above the band is kept. Anything that compares to 0.18 or less after
        // NumberUtils.formatDecimal with 2 places is pinned to 0.18, so no element covers the top
        // band.
        if (NumberUtils.formatDecimal(clampTopRatio,2) <= 0.18f) {
            clampTopRatio = 0.18f;
        }
        float clampTop = contentHeight * clampTopRatio;

        property.setTop(clampTop);

        return property;
    }

    /**
     * Maximised geometry for the area under the top band: full width, 82% height, top at 18%,
     * status MAX. The caller's zIndex is kept.
     */
    public RoomElementProperty buildMaxProperty(int zIndex) {
        RoomElementProperty property = new RoomElementProperty();
        property.setLeft(0);
        property.setTop(contentHeight * 0.18f);
        property.setWidth(contentWidth * 1.0f);
        property.setHeight(contentHeight * 0.82f);
        property.setLeftPercent(0);
        property.setTopPercent(0.18f);
        property.setWidthPercent(1.0f);
        property.setHeightPercent(0.82f);
        property.setStatus("MAX");
        property.setzIndex(zIndex);
        return property;
    }

    /**
     * Same geometry as buildMaxProperty but without a zIndex, which stays at the
     * RoomElementProperty default.
     */
    public RoomElementProperty buildFullScreenProperty(){
        RoomElementProperty property = new RoomElementProperty();
        property.setLeft(0);
        property.setTop(contentHeight * 0.18f);
        property.setWidth(contentWidth * 1.0f);
        property.setHeight(contentHeight * 0.82f);
        property.setLeftPercent(0);
        property.setTopPercent(0.18f);
        property.setWidthPercent(1.0f);
        property.setHeightPercent(0.82f);
        property.setStatus("MAX");
        return property;
    }

    /**
     * Always makes the view visible, then applies pixel geometry only to RTC views and seat areas.
     * Other view types get no layout change. The layout params must be FrameLayout.LayoutParams,
     * or the cast throws.
     */
    public void applyElementProperty(View elementView,RoomElementProperty model) {
        elementView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) elementView.getLayoutParams();
        if (elementView instanceof RtcVideoView) {
            params.width = (int) model.getWidth();
            params.height = (int) model.getHeight();
            params.leftMargin = (int) model.getLeft();
            params.topMargin = (int) model.getTop();
            elementView.setLayoutParams(params);
        } else if (elementView instanceof SeatAreaView) {
            FrameLayout.LayoutParams seatParams = (FrameLayout.LayoutParams) elementView.getLayoutParams();
            SeatAreaView seatAreaView = (SeatAreaView) elementView;
            // Pivot is the centre of the seat's stored property, so any scaling grows the seat
            // around its middle.
            elementView.setPivotX(seatAreaView.roomElementProperty.getWidth() / 2f);
            elementView.setPivotY(seatAreaView.roomElementProperty.getHeight() / 2f);
            float scaleX = elementView.getScaleX();
            float scaleY = elementView.getScaleY();
            // Size is divided by the current scale so the drawn size matches the model. Example:
            // model width 600 with scaleX 1.5 gives params width 400, drawn as 600.
            seatParams.width = (int) (model.getWidth() / scaleX);
            seatParams.height = (int) (model.getHeight() / scaleY);
            seatParams.leftMargin = (int) model.getLeft();
            seatParams.topMargin = (int) model.getTop();
            elementView.setLayoutParams(seatParams);
        }
    }
    /**
     * Raises the view in its parent's draw order and updates only its margins. Width and height
     * stay as they were.
     */
    public void moveViewToFront (View view,RoomElementProperty model){
        view.bringToFront();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = (int) model.getLeft();
        params.topMargin = (int) model.getTop();
        view.setLayoutParams(params);
    }

    /**
     * bringToFront always runs, but margins are updated only for SeatAreaView.
     */
    public void moveSeatAreaToFront(View view,RoomElementProperty model) {
        view.bringToFront();
        if (view instanceof SeatAreaView) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.leftMargin = (int) model.getLeft();
            params.topMargin = (int) model.getTop();
            view.setLayoutParams(params);
        }
    }


    /**
     * Heartbeat diff. It compares the snapshot's elements and users with the cached seats,
     * white-board ids, users and child views, and sets flags. A full rebuild replaces every other
     * refresh. Otherwise seat and window refreshes are chosen on their own. Any exception falls
     * back to a full setSnapShot.
     */
    public void refreshRoomSnapshot(RoomSnapshotBean result, SparseArray<SeatAreaView> elementSeat,
                                    List<Integer> whiteBoardSet, List<User> users,
                                    FrameLayout mContentView, OnScOperationListener listener) {

        try {
            boolean refreshAllChild = false;
            boolean refreshPartChild = false;
            boolean refreshUserSeat = false;
            boolean refreshChildWindow = false;
            boolean refreshUserBoardGrant = false;
            boolean selfBoardGranted = false;
            List<RoomSnapshotBean.RoomUserBean> rawUsers = result.getRoomUsers();
            List<RoomSnapshotBean.RoomElementsBean> rawRoomElements = result.getRoomElements();
            List<User> changedUserList = new ArrayList<>();
            List<RoomSnapshotBean.RoomElementsBean> changedChildList = new ArrayList<>();
            // The cached element count is seats plus white boards. When it differs from the
            // snapshot, per-element matching is skipped.
            if(rawRoomElements.size() != elementSeat.size() + whiteBoardSet.size()){
                // 元素数量与本地缓存不一致
                boolean hasHead = false;
                for(RoomSnapshotBean.RoomElementsBean item:rawRoomElements){
                    if("VIDEO_AVATAR".equals(item.getType())){
                        hasHead = true;
                        break;
                    }
                }
                // Without any avatar element only windows changed, so all windows are rebuilt, and
                // seats are rebuilt only if some were cached. A count change that includes avatars
                // forces a full rebuild.
                if(!hasHead){
                    refreshUserSeat = elementSeat.size() > 0;
                    refreshChildWindow = true;
                }else{
                    refreshAllChild = true;
                }
            }else {

                // An empty snapshot with an empty cache removes any leftover element views.
                if(rawRoomElements.size() == 0 ){
                    removeRoomElementViews(mContentView);
                }
                // 逐个对比元素与本地视图，找不到对应视图时刷新整个直播间
                for (int j = 0; j < rawRoomElements.size(); j++) {
                    RoomSnapshotBean.RoomElementsBean item = rawRoomElements.get(j);
                    int elementId = Integer.parseInt(item.getElementId());
                    RoomElementProperty element = item.getProperties();
                    View elementView = mContentView.findViewWithTag(elementId);
                    if (elementView != null) {
                        if (!"VIDEO_AVATAR".equals(item.getType())) {
                            // Every tagged view that is not an avatar is assumed to be an
                            // RtcVideoView holding its last command param.
                            RtcVideoView browser = ((RtcVideoView) elementView);

                            // A window that is not in the white-board cache, or whose stacking
                            // changed, forces all windows to be rebuilt so the z-order is
                            // recreated.
                            if (!whiteBoardSet.contains(elementId)
                                    || element.getzIndex() != browser.commandParam.getZIndex()) {
                                refreshChildWindow = true;
                            }
                            float viewWidth = browser.commandParam.getWidth();
                            float viewHeight = browser.commandParam.getHeight();
                            float viewLeft = browser.commandParam.getLeft();
                            float viewTop = browser.commandParam.getTop();
                            String status = browser.commandParam.getStatus();

                            // Shared windows are always maximised locally, so their geometry is
                            // not compared. Exact float equality means any difference at all marks
                            // the window for a move.
                            if (!"SHARED_WINDOW".equals(item.getType())){
                                if(viewWidth != element.getWidth() ||
                                        viewHeight != element.getHeight()
                                        || viewLeft != element.getLeft()
                                        || viewTop != element.getTop()
                                        || !element.getStatus().equals(status))
                                {
                                    refreshPartChild = true;
                                    changedChildList.add(item);
                                }
                            }
                            continue;
                        }
                        // An avatar counts as matched only when its view exists and a seat is
                        // cached under the same id. Seat status is not compared, only geometry.
                        if (elementSeat.get(elementId) != null) {
                            SeatAreaView seatAreaView = (SeatAreaView) elementView;
                            float viewWidth = seatAreaView.commandParam.getWidth();
                            float viewHeight = seatAreaView.commandParam.getHeight();
                            float viewLeft = seatAreaView.commandParam.getLeft();
                            float viewTop = seatAreaView.commandParam.getTop();
                            if (viewWidth != element.getWidth() ||
                                    viewHeight != element.getHeight()
                                    || viewLeft != element.getLeft()
                                    || viewTop != element.getTop()) {

                                refreshPartChild = true;
                                changedChildList.add(item);
                            }
                            continue;
                        }
                    }

                    // Reached when no view has the element's tag, or when an avatar has no cached
                    // seat. Either case rebuilds the whole room and stops scanning.
                    refreshAllChild = true;
                    break;
                }


                if(!refreshAllChild){
                    //判断用户数量是否和本地数量一致
                    if(rawUsers.size() != users.size()){
                        RoomSnapshotBean.RoomUserBean self = null;
                        for (RoomSnapshotBean.RoomUserBean item:rawUsers) {
                            if (PersonManager.getInstance().getUserId() == item.getUserId()) {
                                self = item;
                            }
                        }
                        // The local user has left the seats. The RTC client role is set to 2 and
                        // the board grant refresh runs with selfBoardGranted still false, which
                        // hides the white-board tools.
                        if(self == null && containsSelf(users)){
                            CommonRtcManager.getInstance().setClientRole(CommonUserRole.AUDIENCE);
                            refreshUserBoardGrant = true;
                        }
                        if(self != null && !containsSelf(users)){
                            if (listener != null) {
                                listener.onVideoStateChanged(false, false);
                            }
                        }
                        refreshUserSeat = true;
                    }else {
                        //判断rawUsers和users里面是不是相同的用户，不是，全部刷新学生区
                        for (int i = 0; i < rawUsers.size(); i++) {
                            RoomSnapshotBean.RoomUserBean student = rawUsers.get(i);
                            User homeStudent = users.get(i);
                            if(homeStudent == null){
                                refreshUserSeat = true;
                                continue;
                            }
                            boolean isChange = false;
                            if(PersonManager.getInstance().getUserId() != homeStudent.uid){
                                // Snapshot entries with role 1 at this position are skipped
                                // without any uid or state comparison.
                                if(student.getRole() == 1){ //是老师
                                    continue;
                                }
                                if(student.getUserId() != homeStudent.uid){
                                    refreshUserSeat = true;
                                    continue;
                                }
                                if(!homeStudent.isEqual(student)){
                                    isChange = true;
                                }

                            }else {
                                //userId相同，判断该用户的ui是否相同
                                if(student.isAuthorize() && homeStudent.grantBoard != 1 ||
                                        (!student.isAuthorize() && homeStudent.grantBoard != 0)){
                                    // 授权状态发生变化，显示/隐藏白板工具
                                    isChange = true;
                                    refreshUserBoardGrant = true;
                                    selfBoardGranted = student.isAuthorize() ? true : false;
                                }
                                // An enableAudio value of 2 is taken as the teacher-mute state
                                // here. Only a transition fires onFullscreenToggled, so repeated
                                // heartbeats with the same mute state send nothing.
                                if (student.isMute() && homeStudent.enableAudio != 2) {
                                    listener.onFullscreenToggled(true);
                                } else if(!student.isMute() && homeStudent.enableAudio == 2){
                                    listener.onFullscreenToggled(false);
                                }
                                if(!isChange){
                                    if(!homeStudent.isEqual(student)){
                                        isChange = true;
                                    }
                                }
                            }
                            // Changed users are collected as converted copies for per-seat
                            // updateUser calls. These only run when no whole seat rebuild was
                            // chosen.
                            if(isChange){
                                //如果信息不一致，将新的的学生信息添加到changedUserList
                                changedUserList.add(convertRoomUser(student));
                            }
                        }
                    }
                }
            }

            //是否刷新整个教室（所有的UI）
            if(refreshAllChild){
                ((SmallClassContentView)view).setSnapShot(result);
                LogUtil.info("StateSmallClassLiveRoom", " scp 582");
                LogUtil.info("StateSmallClassLiveRoom","刷新整个直播间");
            }else {
                //是否刷新学生区，刷新
                if (refreshUserSeat) {
                    // A whole seat rebuild reconverts every snapshot user with isShutApi false, so
                    // the big-table flags come from the snapshot.
                    List<User> convert = convertRoomUsers(result.getRoomUsers(),false);
                    ((SmallClassContentView)view).setUsers(convert);
                    LogUtil.info("StateSmallClassLiveRoom","刷新整个坐席区");
                } else if(changedUserList.size() > 0){
                    LogUtil.info("StateSmallClassLiveRoom","局部刷新坐席："+changedUserList.size());
                    //逐个刷新
                    for(User user:changedUserList) {
                        ((SmallClassContentView)view).updateUser(user);
                    }

                }
                // A full window rebuild first clears seat areas, then re-lays out every element
                // from the snapshot, which makes any partial window changes unnecessary.
                if (refreshChildWindow) {
                    ((SmallClassContentView)view).clearSeatAreas();
                    layoutRoomElements(result);
                    LogUtil.info("StateSmallClassLiveRoom","刷新所有子窗口");
                } else {
                    if (refreshPartChild) {
                        LogUtil.info("StateSmallClassLiveRoom","改变子窗口位置");
                        // Each changed element gets a fresh command param carrying its fractional
                        // geometry, status, id and type, then the view updates and moves it.
                        for (RoomSnapshotBean.RoomElementsBean item : changedChildList) {
                            int elementId = Integer.parseInt(item.getElementId());
                            View elementView = mContentView.findViewWithTag(elementId);
                            OperationCommandBean.CommandParamBean commandParam = new OperationCommandBean.CommandParamBean();
                            commandParam.setWidth(item.getProperties().getWidth());
                            commandParam.setHeight(item.getProperties().getHeight());
                            commandParam.setLeft(item.getProperties().getLeft());
                            commandParam.setTop(item.getProperties().getTop());
                            commandParam.setStatus(item.getProperties().getStatus());
                            commandParam.setElementId(elementId);
                            commandParam.setElementType(item.getType());

                            ((SmallClassContentView)view).updateElementProperty(commandParam);
                            ((SmallClassContentView)view).moveElement(commandParam);
                            // RTC windows also store the new pixel property as both their normal
                            // and last-status property, so a later restore returns to this
                            // geometry.
                            if(elementView instanceof RtcVideoView){
                                RoomElementProperty property = buildElementProperty(item.getType(), commandParam);
                                ((RtcVideoView) elementView).setNormalProperty(property);
                                ((RtcVideoView) elementView).setLastStatusProperty(property);
                                ((SmallClassContentView)view).setElementStatus(elementId,commandParam.getStatus());
                            }
                        }

                    }
                }
                if (refreshUserBoardGrant) {
                    ((SmallClassContentView)view).setWhiteBoardToolVisible(selfBoardGranted);
                    listener.onHandToggled(selfBoardGranted);
                    LogUtil.info("StateSmallClassLiveRoom","更改本地授权权限");
                }
            }
            // Only the end of a rest is applied from heartbeats. A rest start is not signalled
            // here.
            RoomSnapshotBean.RoomInfoBean roomConfig = result.getRoomConfig();
            if(roomConfig != null){
                if(!roomConfig.isStartRest()){
                    view.setFlag(false,null);
                }
            }
        }catch(Exception e){
            // Any failure during the diff, such as a bad id, a wrong view type or a null field,
            // falls back to rebuilding the whole room from this snapshot.
            e.printStackTrace();
            LogUtil.info("SmallClassContentView","心跳数据对比失败");
            ((SmallClassContentView) view).setSnapShot(result);
        }
    }
    /**
     * Removes every direct child that is a RoomElementView and keeps all other children.
     */
    public void removeRoomElementViews(FrameLayout mContentView) {
        int childCount = mContentView.getChildCount();
        if (childCount == 0)
            return;
        for (int i = 0; i < childCount; i++) {
            View child = mContentView.getChildAt(i);
            if (child instanceof RoomElementView) {
                mContentView.removeView(child);
                // After a removal the next child shifts into slot i. Decrementing both i and
                // childCount re-checks that slot and keeps the loop bound at the live count.
                childCount--;
                i--;
            }
        }
    }

    /**
     * Returns the combo count of the first entry matching the student, or 0 when the list is null
     * or has no match.
     */
    public int getComboNumByStudent(int studentId){
        if(studentComboList == null) return 0;
        for(StudentComboBean item:studentComboList){
            if(item.getStudent_id() == studentId){
                return item.getCombo_num();
            }
        }
        return 0;
    }

    /**
     * Re-adding the view as the last child puts it on top of the draw order. If it is already
     * last, nothing is done, which avoids a needless detach and relayout.
     */
    public void moveViewToTop(ViewGroup mContentView, View view) {
        if (mContentView.indexOfChild(view) == mContentView.getChildCount() - 1)
            return;
        mContentView.removeView(view);
        mContentView.addView(view);
    }
}
