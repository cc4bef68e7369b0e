/*
 * Keeps the signed-in user's session in one process-wide instance. Each login flow clears storage,
 * calls a login endpoint on an IO thread and, on success, stores the returned profile and access
 * token in user preferences and passes the token to NetManager, all before the response reaches
 * the main thread. The `profile` field is shared by every getter. It is filled by a login, by
 * `fetchProfile` or `getStudentProfile`, or lazily from storage by `getProfile`. Other methods
 * copy client and network config into preferences, apply stored URLs to ConstDef, and track
 * per-question answer upload status in memory; `init` must run before `getInstance`.
 */
package com.zy.zxx.manage;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.galvevio.base.constant.DebugConstant;
import com.galvevio.base.util.TextUtil;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.net.NetManager;
import com.galvevio.common.oss.OSSManager;
import com.galvevio.jni.JniBridge;
import com.galvevio.statistics.DeviceInfo;
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.constant.Grade;
import com.zy.zxx.module.smallclass.bean.FullTimeStudentBusinessModule;
import com.zy.zxx.module.smallclass.bean.ResponseBody;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.APPNetResultBean;
import com.zy.zxx.service.net.bean.ClientConfigResultBean;
import com.zy.zxx.service.net.bean.LoginResultBean;
import com.zy.zxx.service.net.bean.ProfileBean;
import com.zy.zxx.service.net.bean.ProfileResultBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.StudentInfoResultBean;
import com.zy.zxx.service.net.bean.UploadAnswerKey;
import com.zy.zxx.service.net.bean.UploadAnswerStatus;
import com.zy.zxx.service.net.bean.UserInfoResultBean;
import com.zy.zxx.service.storage.StorageService;
import com.zy.zxx.utils.AppUtil;
import com.zy.zxx.utils.ConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PersonManager {
    /**
     * Set once by `init`; `getInstance` throws until then.
     */
    private static PersonManager instance;

    /**
     * Kept for the MAC-address lookup in `loginFullTimeStudent` and the build-number lookup in
     * `fetchClientConfig`.
     */
    private Context context;
    /**
     * In-memory copy of the current profile. It is null until a login, a fetch or `getProfile`
     * fills it, and `clearProfile` sets it back to null without touching storage.
     */
    private ProfileBean profile;
    /**
     * Held only in memory through the getter and setter; nothing else in this class reads it.
     */
    private String sessionId;
    /**
     * Outer key is an answer key, inner key is a question id. LinkedHashMap keeps the outer keys
     * in the order they were first stored.
     */
    private Map<String, Map<String, UploadAnswerStatus>> answerStatusMap;
    /**
     * Every key registered by `putAnswerStatus`, together with its shouldSave flag.
     * `findAnswerKey` scans this list, and nothing here removes entries from it.
     */
    private List<UploadAnswerKey> answerKeys;

    /**
     * Only the first call creates the instance; later calls with another context are ignored. The
     * outer null check skips the lock once the instance exists. The inner check stops two threads
     * that both passed the first check from each building an instance.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (PersonManager.class) {
                if (instance == null) {
                    instance = new PersonManager(context);
                }
            }
        }
    }

    /**
     * Throws IllegalStateException, asking the caller to run `init` first, instead of returning
     * null.
     */
    public static PersonManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("PersonManager，请先调用init()进行初始化");
        }

        return instance;
    }

    /**
     * The constructor is public, so an instance built here is separate from the one `getInstance`
     * returns. Both collections start empty.
     */
    public PersonManager(Context context) {
        this.context = context;
        answerStatusMap = new LinkedHashMap<>();
        answerKeys = new ArrayList<>();
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Needs both a non-empty stored access token and a non-empty IM sig. A login whose profile has
     * no im block therefore still counts as logged out.
     */
    public boolean isLoggedIn() {
        return hasStoredToken() && hasImSig();
    }

    /** The task centre serves a signed-in student's tasks, so it is on while one is signed in. */
    public boolean isTaskEnabled() {
        return isLoggedIn();
    }

    /**
     * Calls `isEmpty` directly on the stored token, so it relies on preferences returning a string
     * rather than null.
     */
    private boolean hasStoredToken() {
        return !StorageService.getInstance().getUserPreferences().getAccessToken().isEmpty();
    }

    private boolean hasImSig() {
        // Goes through `getImSig`, which loads the profile from storage when the field is still
        // null.
        return !getImSig().isEmpty();
    }

    public String getStoredToken() {
        return StorageService.getInstance().getUserPreferences().getAccessToken();
    }

    /**
     * Appends the string from `JniBridge.getPS` to `base` and hashes the result with
     * `TextUtil.md5`, so equal inputs always give equal digests.
     */
    public String encryptWithKey(String base) {
        JniBridge jniBridge = new JniBridge();
        return TextUtil.md5(base + jniBridge.getPS());
    }

    /**
     * Returns whatever `saveLoginResult` last stored through `setMd5Password`. That is the
     * password argument exactly as it was passed in; nothing is hashed here.
     */
    public String getStoredCi() {
        return StorageService.getInstance().getUserPreferences().getMd5Password();
    }

    /**
     * Returns the account argument that the last `saveLoginResult` call with a non-null account
     * stored through `setLastLoginUserPhone`.
     */
    public String getStoredCs() {
        return StorageService.getInstance().getUserPreferences().getLastLoginUserPhone();
    }

    /**
     * Nothing runs until the caller subscribes. Storage is then cleared before the request, so a
     * failed login still leaves the previous session's stored data gone. The request sends grant
     * type "password", the two JniBridge values, the account, the password, empty username and
     * member-id slots and the verify code. The response is always passed on, so the caller must
     * check isOk itself.
     */
    public Observable<Response<LoginResultBean>> loginByPassword(String account, String password, String verifyCode) {
        return Observable.just(new JniBridge())
                .map(new Func1<JniBridge, JniBridge>() {
                    @Override
                    public JniBridge call(JniBridge jniBridge) {
                        // clean storage
                        StorageService.getInstance().clear();

                        return jniBridge;
                    }
                })
                .flatMap(new Func1<JniBridge, Observable<Response<LoginResultBean>>>() {
                    @Override
                    public Observable<Response<LoginResultBean>> call(JniBridge jni) {

                        return NetService.getInstance().getBusinessService().login(
                                jni.getCI(),
                                jni.getCS(),
                                "password",
                                account,
                                password,
                                "",
                                "",
                                verifyCode);
                    }
                })
                .map(new Func1<Response<LoginResultBean>, Response<LoginResultBean>>() {
                    @Override
                    public Response<LoginResultBean> call(Response<LoginResultBean> response) {
                        // Saving happens here on the IO thread, so by the time a main-thread
                        // subscriber sees an ok response, the token is already stored.
                        if (response.body() != null && response.body().isOk()) {
                            saveLoginResult(response.body(), account, password);
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Fills the account and password slots with the fixed value "1" and sends the username and
     * member id, with no verify code. On success the stored phone and password are overwritten
     * with empty strings, because "" is not null in `saveLoginResult`.
     */
    public Observable<Response<LoginResultBean>> loginByAccount(String username, String memberId) {
        return Observable.just(new JniBridge())
                .map(new Func1<JniBridge, JniBridge>() {
                    @Override
                    public JniBridge call(JniBridge jniBridge) {
                        // clean storage
                        StorageService.getInstance().clear();

                        return jniBridge;
                    }
                })
                .flatMap(new Func1<JniBridge, Observable<Response<LoginResultBean>>>() {
                    @Override
                    public Observable<Response<LoginResultBean>> call(JniBridge jni) {

                        return NetService.getInstance().getBusinessService().login(
                                jni.getCI(),
                                jni.getCS(),
                                "password",
                                "1",
                                "1",
                                username,
                                memberId,
                                null);
                    }
                })
                .map(new Func1<Response<LoginResultBean>, Response<LoginResultBean>>() {
                    @Override
                    public Response<LoginResultBean> call(Response<LoginResultBean> response) {
                        if (response.body() != null && response.body().isOk()) {
                            LoginResultBean loginResultBean = response.body();
                            if (loginResultBean.getProfileBean() != null &&
                                    loginResultBean.getProfileBean().getUser() != null) {
                                // The member id is written into the profile before it is saved. As
                                // a result the stored copy carries it, and `getStudentProfile`
                                // takes the student-info branch, which needs a non-empty member
                                // id, rather than falling back to `fetchProfile`.
                                loginResultBean.getProfileBean().getUser().setMemberId(memberId);
                            }
                            saveLoginResult(loginResultBean, "", "");
                            //登录成功后，获取学生个人信息
                            getStudentProfile().subscribe(p -> { }, t -> { });
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<ProfileBean> getStudentProfile() {
        // Needs a cached profile whose user has a non-empty member id. Otherwise the plain profile
        // endpoint is used instead.
        if (profile != null && profile.getUser() != null && !TextUtils.isEmpty(profile.getUser().getMemberId())) {
            return NetService.getInstance().getBusinessService().getStudentInfo(profile.getUser().getMemberId())
                    .filter(new Func1<Response<StudentInfoResultBean>, Boolean>() {
                        @Override
                        public Boolean call(Response<StudentInfoResultBean> response) {
                            // A missing or not-ok body is dropped, so the observable completes
                            // without emitting instead of failing.
                            if (response.body() == null ||
                                    !response.body().isOk()) {
                                return false;
                            } else {
                                return true;
                            }
                        }
                    })
                    .map(new Func1<Response<StudentInfoResultBean>, ProfileBean>() {
                        @Override
                        public ProfileBean call(Response<StudentInfoResultBean> studentInfoResultBeanResponse) {
                            StudentInfoResultBean.DataBean dataBean = studentInfoResultBeanResponse.body().getData();

                            // The cached user object is changed in place, so other readers of
                            // `profile` see the new values even before the save below.
                            ProfileBean.UserBean userBean = profile.getUser();
                            userBean.setBirthday(dataBean.getBirthday());
                            // "MALE" gives 1 ^ 1 = 0. Any other gender, including null, gives 1 ^
                            // 0 = 1.
                            userBean.setSex(1 ^ (("MALE".equals(dataBean.getGender())) ? 1 : 0));
                            userBean.setPhone(dataBean.getMainPhone());
                            userBean.setUsername(dataBean.getStuName());
                            userBean.setRealName(dataBean.getStuName());
                            userBean.setGradeName(dataBean.getPubGradeName());
                            // The grade name and the index that `Grade.getLevelIndex` derives from
                            // it are set together, so the two stay consistent.
                            userBean.setGrade(Grade.getLevelIndex(dataBean.getPubGradeName()));
                            userBean.setCity(dataBean.getCityName());
                            userBean.setCityId(dataBean.getAreaId());
                            userBean.setAvatarUrl(dataBean.getHeadImgUrl());
                            userBean.setRecentlyClass(dataBean.getRecentlyClass());
                            userBean.setSchoolName(dataBean.getPubSchoolName());
                            userBean.setEditAble(dataBean.isEditAble());
                            profile.setUser(userBean);
                            // Persisting the merged profile lets `getProfile` return the same data
                            // after the in-memory field is cleared.
                            StorageService.getInstance().getUserPreferences().saveProfile(profile);
                            return profile;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return fetchProfile();
        }
    }


    /**
     * Does nothing when there is no cached profile user. The member id is passed on even if it is
     * null or empty. Nothing is returned; a module is written to preferences later, and only when
     * its business module name is non-empty.
     */
    public void refreshBusinessModule() {
        if (profile != null && profile.getUser() != null) {
            NetService.getInstance().getSecondaryBusinessService().getBusinessModuleByMemberId(profile.getUser().getMemberId())
                    .filter(response -> isResponseOk(response))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkSubscriber() {
                        @Override
                        public void onSuccess(@NonNull ResultBean bean) {
                            // The ResultBean is cast to a raw ResponseBody, so the generic type of
                            // `data` is not checked at runtime.
                            handleBusinessModule((ResponseBody) bean);
                        }

                        @Override
                        public void onFail(int code, String msg) {

                        }

                        public void handleBusinessModule(@NonNull ResponseBody<FullTimeStudentBusinessModule> resultBean) {
                            FullTimeStudentBusinessModule module = resultBean.data;
                            if (module != null && !TextUtils.isEmpty(module.getBusinessModuleName())){
                                StorageService.getInstance().getUserPreferences().saveFullTimeStudentBusinessModule(module);
                            }
                        }
                    });
        }
    }

    /**
     * Used as a stream filter. Responses it rejects are dropped, so they never reach `onSuccess`.
     */
    private static Boolean isResponseOk(Response response) {
        if (response.body() == null ||
                !((ResponseBody) response.body()).isOk()) {
            return Boolean.valueOf(false);
        } else {
            return Boolean.valueOf(true);
        }
    }

    /**
     * 全日制学生登录
     */
    public Observable<Response<LoginResultBean>> loginFullTimeStudent(String username, String pwd, String verifyCode) {
        // Also sends a device id taken from the MAC address and a device type string. Null account
        // and password make `saveLoginResult` skip both, so after the storage clear they stay
        // unset.
        return Observable.just(new JniBridge())
                .map(new Func1<JniBridge, JniBridge>() {
                    @Override
                    public JniBridge call(JniBridge jniBridge) {
                        // clean storage
                        StorageService.getInstance().clear();

                        return jniBridge;
                    }
                }).flatMap(new Func1<JniBridge, Observable<Response<LoginResultBean>>>() {
                    @Override
                    public Observable<Response<LoginResultBean>> call(JniBridge jni) {
                        String deviceId = DeviceInfo.getMacAddress(context);
                        // A brand B and model M give "Android-B M".
                        String deviceType = "Android-" + DeviceInfo.getDeviceBrand() + " " + DeviceInfo.getDeviceModel();
                        return NetService.getInstance().getBusinessService().fullTimeStudentLogin(
                                jni.getCI(),
                                jni.getCS(),
                                "password",
                                "1",
                                "1",
                                username,
                                pwd,
                                verifyCode,
                                deviceId,
                                deviceType);
                    }
                }).map(new Func1<Response<LoginResultBean>, Response<LoginResultBean>>() {
                    @Override
                    public Response<LoginResultBean> call(Response<LoginResultBean> response) {
                        if (response.body() != null && response.body().isOk()) {
                            saveLoginResult(response.body(), null, null);
                        }
                        return response;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the ciphertext, the app type from ConstDef, the fixed value "1" and the scene. On
     * success the ciphertext is stored as the last login account and the password is stored as an
     * empty string.
     */
    public Observable<Response<LoginResultBean>> confirmQrLogin(String ciphertext, String scene) {
        return Observable.just(new JniBridge()).map(new Func1<JniBridge, JniBridge>() {
            @Override
            public JniBridge call(JniBridge jniBridge) {
                // clean storage
                StorageService.getInstance().clear();

                return jniBridge;
            }
        }).flatMap(new Func1<JniBridge, Observable<Response<LoginResultBean>>>() {
            @Override
            public Observable<Response<LoginResultBean>> call(JniBridge jni) {
                return NetService.getInstance().getBusinessService().confirmLogin(
                        ciphertext,
                        String.valueOf(ConstDef.appType),
                        "1",
                        scene
                );
            }
        }).map(new Func1<Response<LoginResultBean>, Response<LoginResultBean>>() {
            @Override
            public Response<LoginResultBean> call(Response<LoginResultBean> response) {
                if (response.body() != null && response.body().isOk()) {
                    saveLoginResult(response.body(), ciphertext, "");
                }
                return response;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Checks isOk again, so a null or not-ok bean changes nothing. For account and password, null
     * means keep the stored value and "" overwrites it. An ok bean is expected to carry a profile,
     * because `getAccessToken` is called on it without a null check. The token goes both to
     * preferences and to NetManager.
     */
    public void saveLoginResult(LoginResultBean loginResultBean, String account, String password) {
        if (loginResultBean != null && loginResultBean.isOk()) {
            profile = loginResultBean.getProfileBean();
            StorageService.getInstance().getUserPreferences().setAccessToken(profile.getAccessToken());
            StorageService.getInstance().getUserPreferences().saveProfile(profile);

            if (account != null) {
                StorageService.getInstance().getUserPreferences().setLastLoginUserPhone(account);
            }

            if (password != null) {
                StorageService.getInstance().getUserPreferences().setMd5Password(password);
            }
            NetManager.getInstance().setToken(profile.getAccessToken());
        }
    }

    /**
     * Stores the session only when the body is ok and `isLogin` is true. An ok response with
     * `isLogin` false still leaves storage cleared and `profile` unchanged. The phone and password
     * are never stored by this flow.
     */
    public Observable<Response<LoginResultBean>> wxLogin(String weixinToken) {
        return Observable.just(new JniBridge())
                .map(new Func1<JniBridge, JniBridge>() {
                    @Override
                    public JniBridge call(JniBridge jniBridge) {
                        // clean storage
                        StorageService.getInstance().clear();

                        return jniBridge;
                    }
                })
                .flatMap(new Func1<JniBridge, Observable<Response<LoginResultBean>>>() {
                    @Override
                    public Observable<Response<LoginResultBean>> call(JniBridge jni) {

                        return NetService.getInstance().getBusinessService().wxLogin(
                                weixinToken);
                    }
                })
                .map(new Func1<Response<LoginResultBean>, Response<LoginResultBean>>() {
                    @Override
                    public Response<LoginResultBean> call(Response<LoginResultBean> response) {
                        if (response.body() != null && response.body().isOk() && response.body().isLogin()) {
                            profile = response.body().getProfileBean();
                            StorageService.getInstance().getUserPreferences().setAccessToken(profile.getAccessToken());
                            StorageService.getInstance().getUserPreferences().saveProfile(profile);
                            NetManager.getInstance().setToken(profile.getAccessToken());
                        }
                        return response;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Replaces the cached profile with the server's copy and persists it. A missing or not-ok body
     * is filtered out, so the stream completes without emitting.
     */
    public Observable<ProfileBean> fetchProfile() {
        return NetService.getInstance().getBusinessService().getProfile()
                .filter(new Func1<Response<ProfileResultBean>, Boolean>() {
                    @Override
                    public Boolean call(Response<ProfileResultBean> response) {
                        if (response.body() == null ||
                                !response.body().isOk()) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .map(new Func1<Response<ProfileResultBean>, ProfileBean>() {
                    @Override
                    public ProfileBean call(Response<ProfileResultBean> response) {
                        ProfileBean profileBean = response.body().getProfileBean();

                        // Carries over the member id set at login, so a refresh does not drop it.
                        // When there is no previous profile user, the server's value is kept.
                        if (profileBean.getUser() != null && profile != null && profile.getUser() != null) {
                            profileBean.getUser().setMemberId(profile.getUser().getMemberId());
                        }

                        profile = profileBean;
                        StorageService.getInstance().getUserPreferences().saveProfile(profile);
                        return profile;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads from storage only while the field is null, and may still return null if nothing is
     * stored. Once loaded, later changes in storage are not seen until `clearProfile` runs.
     */
    public ProfileBean getProfile() {
        if (profile == null) {
            profile = StorageService.getInstance().getUserPreferences().getProfile();
        }
        return profile;
    }

    public String getUserIdString() {
        return String.valueOf(getUserId());
    }

    /**
     * Returns 0 when there is no profile, so `getUserIdString` gives "0". When a profile exists,
     * its user is read without a null check.
     */
    public int getUserId() {
        ProfileBean profileBean = getProfile();

        return profileBean != null ? profileBean.getUser().getId() : 0;
    }

    public String getAvatarUrl() {
        ProfileBean profileBean = getProfile();

        return profileBean != null ? profileBean.getUser().getAvatarUrl() : "";
    }

    public String getSchoolName() {
        ProfileBean profileBean = getProfile();

        return profileBean != null ? profileBean.getUser().getSchoolName() : "";
    }

    public String getPhone() {
        ProfileBean profileBean = getProfile();

        return profileBean != null ? profileBean.getUser().getPhone() : "";
    }

    public String getUsername() {
        ProfileBean profileBean = getProfile();

        return profileBean != null ? profileBean.getUser().getUsername() : "";
    }

    public String getRealName() {
        ProfileBean profileBean = getProfile();

        return profileBean != null ? profileBean.getUser().getRealName() : "";
    }

    /**
     * Reads the sig from the profile's im block and returns "" when there is no profile or no im
     * block.
     */
    public String getImSig() {
        fetchProfile();

        String sig = "";
        ProfileBean profileBean = getProfile();
        if (profileBean != null) {
            ProfileBean.ImBean imBean = profileBean.getIm();
            if (imBean != null) {
                sig = imBean.getSig();
            }
        }
        return sig;
    }

    public String getImAccount() {
        // ConstDef.imPrefix is the result when there is no profile or the IM account is empty.
        String account = ConstDef.imPrefix;
        ProfileBean profileBean = getProfile();
        if (profileBean != null &&
                profileBean.getIm() != null &&
                !TextUtils.isEmpty(profileBean.getIm().getAccount())) {
            account = profileBean.getIm().getAccount();
            // `replace` removes every occurrence of the user id. For example, account "u12x12"
            // with user id 12 becomes "ux".
            account = account.replace(getUserIdString(), "");
        }
        return account;
    }

    /**
     * Gives "<userId>_<millis>". For example, user 42 at time 1000 gives "42_1000", and with no
     * profile the id part is "0".
     */
    private String generateObjectKey() {
        return String.format("%s_%s", getUserIdString(), String.valueOf(System.currentTimeMillis()));
    }

    /**
     * An empty or null path is filtered out, so nothing is uploaded and the stream completes
     * empty. Otherwise the file is uploaded to OSS under a new key, the user info is updated with
     * that key and, if that succeeds, the IM face URL is set. The body is returned even when it is
     * not ok, and it is assumed to be non-null.
     */
    public Observable<UserInfoResultBean> uploadAvatar(String path) {
        return Observable.just(path)
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String path) {
                        return !TextUtils.isEmpty(path);
                    }
                })
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String path) {
                        String objectKey = generateObjectKey();
                        try {
                            // The first argument is a fresh timestamp string, taken separately
                            // from the one inside the object key, so the two can differ.
                            OSSManager.getInstance().uploadFile(String.valueOf(System.currentTimeMillis()), objectKey, path, null);
                        } catch (Exception e) {
                            // RxJava's `propagate` rethrows the error as unchecked. The stream
                            // then ends with onError and the user info is never updated.
                            Exceptions.propagate(e);
                        }

                        return objectKey;
                    }
                })
                .flatMap(new Func1<String, Observable<Response<UserInfoResultBean>>>() {
                    @Override
                    public Observable<Response<UserInfoResultBean>> call(String objectKey) {
                        return NetService.getInstance().getBusinessService().updateUserInfo(null, objectKey);
                    }
                })
                .map(new Func1<Response<UserInfoResultBean>, UserInfoResultBean>() {
                    @Override
                    public UserInfoResultBean call(Response<UserInfoResultBean> userInfoResultBeanResponse) {
                        if (userInfoResultBeanResponse.body().isOk()) {
                            UserInfoResultBean.DataBean data = userInfoResultBeanResponse.body().getData();

                            if (data != null) {
                                updateFaceUrl(data.getAvatarUrl());
                            }
                        }
                        return userInfoResultBeanResponse.body();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The URL is saved to person preferences only after the IM call succeeds. Errors are ignored,
     * which leaves the previously stored face URL in place.
     */
    private void updateFaceUrl(final String url) {
        TIMFriendshipManager.getInstance().setFaceUrl(url, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                StorageService.getInstance().getPersonPreferences().saveFaceUrl(url);
            }
        });
    }

    /**
     * Each stored value is applied only when it is non-empty, so an empty value leaves the current
     * ConstDef setting alone. The API and business URLs are set after `configure`. Debug mode
     * follows `ConfigUtil.enabled` every time.
     */
    public void applyStoredConfig() {
        String clientConfig = StorageService.getInstance().getUserPreferences().getClientConfig();
        if (!TextUtils.isEmpty(clientConfig)) {
            ConstDef.configure(clientConfig);
        }

        String apiUrl = StorageService.getInstance().getUserPreferences().getApiUrl();
        if (!TextUtils.isEmpty(apiUrl)) {
            ConstDef.setApiUrl(apiUrl);
        }

        // 仅检查，结果未使用
        TextUtils.isEmpty(StorageService.getInstance().getUserPreferences().getPrimaryUrl());

        String businessUrl = StorageService.getInstance().getUserPreferences().getBusinessUrl();
        if (!TextUtils.isEmpty(businessUrl)) {
            ConstDef.setBusinessUrl(businessUrl);
        }

        DebugConstant.setDebugMode(ConfigUtil.enabled, false);
    }


    public void fetchClientConfig() {
        // The user id is sent as "0" when there is no profile. Only subscribeOn is set, so the
        // handler runs on the IO thread and writes preferences there.
        NetService.getInstance().getBusinessService().clientConfig(
                ConstDef.appType,
                ConstDef.platform,
                AppUtil.getBuildNumber(this.context),
                getUserIdString())
                .subscribeOn(Schedulers.io()).subscribe(new NetworkSubscriber() {
            @Override
            public void onSuccess(@NonNull ResultBean bean) {
                handleClientConfig((ClientConfigResultBean) bean);
            }

            @Override
            public void onFail(int code, String msg) {

            }

            public void handleClientConfig(@NonNull ClientConfigResultBean resultBean) {
                // Each field is stored only when it is non-null, so a field missing from the
                // response keeps the value stored earlier.
                if (resultBean != null && resultBean.getData() != null) {
                    if (resultBean.getData().getOfficialWebsite() != null) {
                        StorageService.getInstance().getUserPreferences().setOfficialWebsite(resultBean.getData().getOfficialWebsite());
                    }
                    if (resultBean.getData().getCoinShopUrl() != null) {
                        StorageService.getInstance().getUserPreferences().setCoinShopUrl(resultBean.getData().getCoinShopUrl());
                    }
                    //存储banner
                    if (resultBean.getData().getBanner() != null) {
                        // The banner and the function switch are stored as JSON strings produced
                        // by CustomGson.
                        StorageService.getInstance().getUserPreferences().setUserCenterBanner(CustomGson.getInstance().toJson(resultBean.getData().getBanner()));
                    }
                    if (resultBean.getData().getFunctionSwitch() != null) {
                        StorageService.getInstance().getUserPreferences().setFunctionSwitch(CustomGson.getInstance().toJson(resultBean.getData().getFunctionSwitch()));
                    }
                    if (resultBean.getData().getHelperCenterUrl() != null) {
                        StorageService.getInstance().getUserPreferences().setHelperUrl(resultBean.getData().getHelperCenterUrl());
                    }
                    //存储支付方式
                    if (resultBean.getData().getPayWay() != null) {
                        StorageService.getInstance().getUserPreferences().savePayWay(resultBean.getData().getPayWay());
                    }
                }
            }

        });
    }

    public void fetchAppNetConfig() {
        NetService.getInstance().getBusinessService().getAPPNet().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new NetworkSubscriber() {
            @Override
            public void onSuccess(@NonNull ResultBean bean) {
                handleAppNet((APPNetResultBean) bean);
            }

            @Override
            public void onFail(int code, String msg) {

            }

            public void handleAppNet(@NonNull APPNetResultBean bean) {
                // Any throwable, such as one from null data, is swallowed. The live URL is written
                // first, so a failure on the log frequency still leaves it saved.
                try {
                    StorageService.getInstance().getUserPreferences().setLiveUrl(bean.getData().getLiveDns());
                    StorageService.getInstance().getUserPreferences().setLogFrequence(bean.getData().getLogFrequence());
                } catch (Throwable t) {

                }
            }
        });
    }

    public void clearProfile() {
        // Only the memory copy is cleared; the next `getProfile` reloads the profile from storage.
        profile = null;
    }

    /**
     * Returns `key` itself as soon as any registered UploadAnswerKey's `compare(key, shouldSave)`
     * returns 1, and otherwise returns "". Callers treat "" as an unknown key and skip their work.
     */
    private String findAnswerKey(String key, boolean shouldSave) {
        String ret = "";
        for (int index = 0; index < answerKeys.size(); index++) {
            if (answerKeys.get(index).compare(key, shouldSave) == 1) {
                ret = key;
                break;
            }
        }
        return ret;
    }

    /**
     * Removes a single question. The inner map stays even when it becomes empty, and the key stays
     * registered.
     */
    public void removeAnswerStatus(String key, String questionId, boolean shouldSave) {
        key = findAnswerKey(key, shouldSave);

        if (!TextUtils.isEmpty(key) &&
                answerStatusMap.get(key) != null) {
            answerStatusMap.get(key).remove(questionId);
        }
    }

    /**
     * A null status is ignored. When the key is not found for this shouldSave, or it has no inner
     * map, a new map holding only this status replaces any map already stored under the key, and
     * another UploadAnswerKey is appended, so the list can hold duplicates. Otherwise the status
     * is added or replaced by question id.
     */
    public void putAnswerStatus(String key, boolean shouldSave, UploadAnswerStatus answerStatus) {
        if (answerStatus != null) {
            if (TextUtils.isEmpty(findAnswerKey(key, shouldSave)) ||
                    answerStatusMap.get(key) == null) {
                Map<String, UploadAnswerStatus> map = new HashMap<>();
                map.put(answerStatus.getQuestionId(), answerStatus);
                answerStatusMap.put(key, map);
                answerKeys.add(new UploadAnswerKey(key, shouldSave));
            } else {
                answerStatusMap.get(key).put(answerStatus.getQuestionId(), answerStatus);
            }
        }
    }

    public void updateAnswerStatus(int type,
                                   boolean shouldSave,
                                   String key,
                                   String questionId,
                                   float progress,
                                   int status,
                                   String imgUrl,
                                   String info,
                                   int audioLoadSuccessful) {
        // Only an existing entry for a known key and question id is changed; otherwise the call
        // does nothing.
        key = findAnswerKey(key, shouldSave);

        if (!TextUtils.isEmpty(key)
                && answerStatusMap.get(key) != null
                && answerStatusMap.get(key).get(questionId) != null) {
            // A progress of -1.0f means leave the progress unchanged, and an empty imgUrl or info
            // likewise keeps the old value. The status is always overwritten.
            if (progress != -1.0f) {
                answerStatusMap.get(key).get(questionId).setProgress(progress);
            }
            if (!TextUtils.isEmpty(imgUrl)) {
                answerStatusMap.get(key).get(questionId).setImgUrl(imgUrl);
            }
            if (!TextUtils.isEmpty(info)) {
                answerStatusMap.get(key).get(questionId).setInfo(info);
            }
            answerStatusMap.get(key).get(questionId).setStatus(status);
        }
    }

    /**
     * Returns "{}" for an unknown key. Otherwise it returns the JSON of that key's
     * question-id-to-status map.
     */
    public String getAnswerStatusJson(String key, boolean shouldSave) {
        key = findAnswerKey(key, shouldSave);
        return !TextUtils.isEmpty(key) &&
                answerStatusMap.get(key) != null ?
                CustomGson.getInstance().toJson(answerStatusMap.get(key)) : "{}";
    }


    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public boolean hasMemberIdChanged() {
        // `user` is read from the field before `getPhone` runs, and `getPhone` may load the
        // profile from storage. So when the field was null on entry, `user` stays null and the
        // result is false.
        ProfileBean.UserBean user = profile != null ? profile.getUser() : null;
        // The phone from `getProfile` is what gets compared against the stored member id.
        String memberId = getPhone();

        if (profile == null || user == null) {
            return false;
        } else if (memberId == null && !TextUtils.isEmpty(user.getMemberId())) {
            return true;
        } else {
            return memberId != null && !memberId.equals(user.getMemberId());
        }
    }

    public boolean isStudentIdLogin(){
        // The literal is on the left, so a null login type gives false. Only the exact value
        // "student_id" gives true.
        return "student_id"
                .equals(StorageService.getInstance().getUserPreferences().getLoginType());
    }
}
