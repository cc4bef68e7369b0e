/*
 * Runs the profile-editing screen as a single shared State. On start it shows ScreenEditProfile
 * and fetches the student profile, and that fetch then starts a district-list fetch; each result
 * reaches the screen through sendCommand with its payload under key 4. Commands from the screen
 * arrive in handleCommand, which either passes control to another state through manager.switchTo or sends
 * a network request for sex, birthday, WeChat binding or a full profile save. Every request runs
 * on the io scheduler and reports on the main thread, and most success paths end in reloadProfile
 * so the screen is refreshed from the server. When a child state returns, doResumeState forwards its
 * extras to the screen under a code chosen by which state it came from.
 */
package com.zy.zxx.module.main.screen.person;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.TextUtil;
import com.galvevio.common.oss.OSSManager;
import com.galvevio.pay.PayManager;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.state.StateCamera;
import com.zy.zxx.module.main.state.StatePhotoEdit;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.DistrictListResultBean;
import com.zy.zxx.service.net.bean.ProfileBean;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.UserInfoResultBean;
import com.zy.zxx.service.storage.file.FileUtil;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StateEditProfile extends State {
    /**
     * Single shared instance, built on the first getInstance call and reused afterwards, so every
     * command and callback works on this one object.
     */
    private static StateEditProfile instance;

    /**
     * Private, so instances come only from getInstance.
     */
    private StateEditProfile() {
    }

    /**
     * Returns the same instance to every caller, including the other states that hand control back
     * here.
     */
    public static StateEditProfile getInstance() {
        // When PatchProxy reports the call as supported, its result is returned instead of running
        // the body; the same guard opens every method and callback below, each with its own
        // numeric id.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 6935, new Class[0], StateEditProfile.class);
        if (result.isSupported) {
            return (StateEditProfile) result.result;
        }
        // The first call builds the instance and every later call returns that same object.
        if (instance == null) {
            instance = new StateEditProfile();
        }
        return instance;
    }

    /**
     * Leaving this state takes its screen away.
     */
    @Override
    public void doExitState(ICommandReceiver screen, StateManager manager, State stateFrom, IContainer extraFrom, IContainer extraTo) {
        sendResult(screen, false);
    }
    /**
     * Used by the PatchProxy guards of this class's own methods; each anonymous subscriber
     * declares its own field of the same name, which shadows this one inside it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public void doStartState(ICommandReceiver screen, StateManager manager, State stateTo, IContainer extraFrom, IContainer extraTo) {
        if (PatchProxy.proxy(new Object[]{screen, manager, stateTo, extraFrom, extraTo}, this, changeQuickRedirect, false, 6937, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }

        // The screen is shown first and reloadProfile follows, so the profile and then the
        // district list are delivered to a screen that is already displayed.
        openScreen(ScreenEditProfile.class);

        // Runs loadProfile(false): the profile is sent to the screen with code 11, then
        // loadDistrictList starts, and no save toast is shown.
        reloadProfile();
    }

    @Override
    public void doEnterState(ICommandReceiver screen, StateManager manager, State stateFrom, IContainer extraFrom, IContainer extraTo) {
        if (PatchProxy.proxy(new Object[]{screen, manager, stateFrom, extraFrom, extraTo}, this, changeQuickRedirect, false, 6936, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the screen and loads the profile.
        doStartState(screen, manager, stateFrom, extraFrom, extraTo);
    }

    @Override
    public void doResumeState(ICommandReceiver screen, StateManager manager, State stateFrom, IContainer extraFrom, IContainer extraTo) {
        if (PatchProxy.proxy(new Object[]{screen, manager, stateFrom, extraFrom, extraTo}, this, changeQuickRedirect, false, 6938, new Class[]{ICommandReceiver.class, StateManager.class, State.class, IContainer.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }

        // Returns from the camera or photo-edit states are checked for key 43; the other branch
        // covers the grade and school pickers, which return their value under key 4.
        if (stateFrom instanceof StateCamera || stateFrom instanceof StatePhotoEdit) {
            if (extraFrom != null && extraFrom.containsKey(43)) {
                // The whole extraFrom container is forwarded with code 3705; if key 43 is absent,
                // nothing is sent.
                sendCommand(3705, extraFrom, null);
            }
        } else if (extraFrom != null && extraFrom.get(4) != null) {
            if (stateFrom instanceof StateSelectGrade) {
                // Grade selection is forwarded with code 3700 and school selection with 3701; any
                // other state returning with key 4 set is ignored.
                sendCommand(3700, extraFrom, null);
            } else if (stateFrom instanceof StateSelectSchool) {
                sendCommand(3701, extraFrom, null);
            }
        }
    }

    @Override
    public boolean handleCommand(ICommandReceiver screen, StateManager manager, int cmd, IContainer extraFrom, IContainer extraTo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{screen, manager, new Integer(cmd), extraFrom, extraTo}, this, changeQuickRedirect, false, 6939, new Class[]{ICommandReceiver.class, StateManager.class, Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Only the default branch sets this to false, which lets unknown commands reach
        // super.handleCommand.
        boolean handled = true;
        switch (cmd) {
            case 0:
                // Command 0 reads a File under key 5 and passes it to uploadAvatar, which moves to
                // StatePhotoEdit instead of uploading the file.
                uploadAvatar((File) extraFrom.get(5));
                break;

            // The navigation commands 2600, 2602, 2601, 2608, 2603, 2609 and 2610 each pass the
            // unchanged extras to manager.switchTo together with the singleton of the target state.
            case 2600:
                manager.switchTo(StateCamera.getInstance(), extraFrom, extraTo);
                break;

            case 2602:
                manager.switchTo(StateVerifyOldPhone.getInstance(), extraFrom, extraTo);
                break;

            case 2601:
                manager.switchTo(StateModifyUserName.getInstance(), extraFrom, extraTo);
                break;

            case 2608:
                manager.switchTo(StateModifyNickName.getInstance(), extraFrom, extraTo);
                break;

            case 2603:
                manager.switchTo(StateModifyPassword.getInstance(), extraFrom, extraTo);
                break;

            case 2604:
                // Starts WeChat authorisation through PayManager; the bind request itself is sent
                // later, under command 23.
                checkWechatInstalled();
                break;

            case 2619:
                // The whole edited user object arrives under key 4 and saveProfile saves it in one
                // request.
                saveProfile((ProfileBean.UserBean) extraFrom.get(4));
                break;
            case 2609:
                manager.switchTo(StateSelectGrade.getInstance(), extraFrom, extraTo);
                break;
            case 2610:
                manager.switchTo(StateSelectSchool.getInstance(), extraFrom, extraTo);
                break;
            case 2611:
                // Sex and birthday commands are skipped when the extras are null or lack key 4;
                // the value is cast to Integer or Long and unboxed by the callee.
                if (extraFrom != null && extraFrom.containsKey(4)) {
                    Integer param = (Integer) extraFrom.get(4);
                    updateSex(param);
                }
                break;

            case 2612:
                if (extraFrom != null && extraFrom.containsKey(4)) {
                    Long birthday = (Long) extraFrom.get(4);
                    updateBirthday(birthday);
                }
                break;

            case 23:
                // The string under key 60 is passed to bindWechat as the code for the bind
                // request.
                bindWechat((String) extraFrom.get(60));
                break;

            case 2616:
                // Lets the screen ask for the district list again without reloading the profile.
                loadDistrictList();
                break;

            case 2605:
                unbindWechat();
                break;
            default:
                // Unknown commands fall through to the base State.
                handled = false;
        }
        // super.handleCommand is called only when the switch did not handle cmd; the method
        // returns true if either of them handled it.
        if (!handled && !super.handleCommand(screen, manager, cmd, extraFrom, extraTo)) {
            return false;
        }
        return true;
    }

    /**
     * 更新性别
     */
    private void updateSex(int param) {
        if (PatchProxy.proxy(new Object[]{new Integer(param)}, this, changeQuickRedirect, false, 6940, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The sex value is sent as given, with no range check here.
        int sex = param;
        // The request runs on the io scheduler and its callbacks on the main thread, so
        // showToastTip and reloadProfile act from the UI thread.
        NetService.getInstance().getBusinessService().updateUserSex(sex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<UserInfoResultBean>() {
                               public static ChangeQuickRedirect changeQuickRedirect;

                               @Override
                               public void onSuccess(@NonNull UserInfoResultBean user) {
                                   if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 6953, new Class[]{UserInfoResultBean.class}, Void.TYPE).isSupported) {
                                       return;
                                   }

                                   // A successful change reloads the profile so the screen shows
                                   // the stored sex.
                                   reloadProfile();
                                   showToastTip("性别修改成功");
                               }

                               @Override
                               public void onFail(int code, String msg) {
                                   if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 6954, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                       return;
                                   }

                                   // A failure also reloads, so the screen returns to the sex the
                                   // server still holds; the server message is shown when it is
                                   // non-empty, otherwise the default failure text.
                                   reloadProfile();
                                   showToastTip(TextUtil.firstNonEmpty(msg, "性别修改失败，请重试"));
                               }
                           }
                );
    }

    /**
     * 更新生日
     */
    private void updateBirthday(long birthday) {
        if (PatchProxy.proxy(new Object[]{new Long(birthday)}, this, changeQuickRedirect, false, 6941, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The birthday is sent as a JSON body posted as application/json in UTF-8; for example,
        // 86400000 becomes {"birthday":86400000}.
        HashMap<String, Object> map = new HashMap<>();
        map.put("birthday", birthday);
        String client_info = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), client_info);
        NetService.getInstance().getBusinessService().updateUserBirthday(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<UserInfoResultBean>() {
                               public static ChangeQuickRedirect changeQuickRedirect;

                               @Override
                               public void onSuccess(@NonNull UserInfoResultBean user) {
                                   if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 6960, new Class[]{UserInfoResultBean.class}, Void.TYPE).isSupported) {
                                       return;
                                   }

                                   // Like updateSex, both outcomes reload, so the screen always
                                   // shows the server's value.
                                   reloadProfile();
                                   StateEditProfile.this.sendCommand("生日修改成功");
                               }

                               @Override
                               public void onFail(int code, String msg) {
                                   if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 6961, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                       return;
                                   }

                                   reloadProfile();
                                   StateEditProfile.this.sendCommand(TextUtils.isEmpty(msg) ? "生日修改失败，请重试" : msg);
                               }

                               @Override
                               public void onError(Throwable e) {
                                   if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 6962, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                       return;
                                   }

                                   // onError also reloads, after its toast, which covers failures
                                   // that never reach onFail.
                                   super.onError(e);
                                   StateEditProfile.this.sendCommand("生日修改失败，请重试");
                                   reloadProfile();
                               }
                           }
                );
    }

    private void checkWechatInstalled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6942, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // When requestWechatAuth returns false, the only feedback is a toast asking the user to
        // check that WeChat is installed.
        if (!PayManager.getInstance().requestWechatAuth()) {
            sendCommand("请检查是否安装微信");
        }
    }

    private void bindWechat(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 6943, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Binds the account with the given code; only success reloads the profile, so a failed
        // bind leaves the screen unchanged.
        NetService.getInstance().getBusinessService().bindWechat(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>() {
                               public static ChangeQuickRedirect changeQuickRedirect;

                               @Override
                               public void onSuccess(@NonNull ResultBean result) {
                                   if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6963, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                                       return;
                                   }

                                   StateEditProfile.this.sendCommand("绑定成功");
                                   reloadProfile();
                               }

                               @Override
                               public void onFail(int code, String msg) {
                                   if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 6964, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                       return;
                                   }

                                   // Shows the server text when present, otherwise the generic
                                   // bind failure text.
                                   StateEditProfile.this.sendCommand(TextUtil.firstNonEmpty(msg, "绑定失败"));
                               }

                               @Override
                               public void onError(Throwable e) {
                                   if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 6965, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                       return;
                                   }

                                   super.onError(e);
                                   // Transport errors get a separate message that points at the
                                   // network.
                                   StateEditProfile.this.sendCommand("绑定失败，请检查网络");
                               }
                           }
                );
    }

    private void unbindWechat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6944, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mirrors bindWechat without a code: reload on success, and only a toast on failure or
        // error.
        NetService.getInstance().getBusinessService().unbindWechat()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResultBean>() {
                               public static ChangeQuickRedirect changeQuickRedirect;

                               @Override
                               public void onSuccess(@NonNull ResultBean result) {
                                   if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6966, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                                       return;
                                   }

                                   StateEditProfile.this.sendCommand("解绑成功");
                                   reloadProfile();
                               }

                               @Override
                               public void onFail(int code, String msg) {
                                   if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 6967, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                       return;
                                   }

                                   StateEditProfile.this.sendCommand(TextUtil.firstNonEmpty(msg, "解绑失败"));
                               }

                               @Override
                               public void onError(Throwable e) {
                                   if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 6968, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                                       return;
                                   }

                                   super.onError(e);
                                   StateEditProfile.this.sendCommand("解绑失败，请检查网络");
                               }
                           }
                );
    }

    /**
     * Package-visible refresh used by this state and by the avatar subscriber; it reloads without
     * the save toast.
     */
    final void reloadProfile() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6945, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        loadProfile(false);
    }

    private void loadProfile(boolean showSaveSuccess) {
        if (PatchProxy.proxy(new Object[]{new Byte(showSaveSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6946, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The profile comes from PersonManager with no scheduler set here, so these callbacks run
        // on whatever thread that observable emits on.
        PersonManager.getInstance().getStudentProfile().subscribe(new BaseSubscriber<ProfileBean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCompleted() {
            }

            // Errors are left to BaseSubscriber, and the screen keeps its current data.
            @Override
            public void onError(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 6969, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }

                super.onError(e);
            }

            @Override
            public void onNext(ProfileBean profileBean) {
                if (PatchProxy.proxy(new Object[]{profileBean}, this, changeQuickRedirect, false, 6970, new Class[]{ProfileBean.class}, Void.TYPE).isSupported) {
                    return;
                }

                // The profile goes to the screen under key 4 with code 11; the cargo is cleared
                // once sendCommand returns, so its contents are only valid during that call.
                Cargo cargo = Cargo.create();
                cargo.put(4, profileBean);
                StateEditProfile.this.sendCommand(11, cargo, null);
                cargo.clear();

                // After a save, a success toast is shown and districts are not fetched again; a
                // plain reload fetches the district list instead.
                if (showSaveSuccess) {
                    StateEditProfile.this.sendCommand("保存成功");
                } else {
                    StateEditProfile.this.loadDistrictList();
                }
            }
        });
    }

    private void uploadAvatar(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 6947, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without a manager there is no StateManager to move to, so the command is dropped.
        if (!isAttached()) {
            return;
        }

        // The chosen file's Uri goes under key 38 and a new camera image Uri under key 39; the
        // manager is cast to StateManager and its switchTo receives StatePhotoEdit with these extras, after
        // which the cargo is cleared.
        Cargo extra = Cargo.create();
        extra.put(38, Uri.fromFile(file));
        extra.put(39, FileUtil.newCameraImageUri());
        ((StateManager) manager).switchTo(StatePhotoEdit.getInstance(), extra, null);
        extra.clear();
    }

    private void loadDistrictList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6949, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Fetched on every plain profile reload and on command 2616.
        NetService.getInstance().getBusinessService().getDistrictList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<DistrictListResultBean>() {
                               public static ChangeQuickRedirect changeQuickRedirect;

                               @Override
                               public void onSuccess(@NonNull DistrictListResultBean districtListResultBean) {
                                   if (PatchProxy.proxy(new Object[]{districtListResultBean}, this, changeQuickRedirect, false, 6973, new Class[]{DistrictListResultBean.class}, Void.TYPE).isSupported) {
                                       return;
                                   }

                                   // A result that is not ok or has no data is dropped without
                                   // notifying the screen.
                                   if (!districtListResultBean.isOk() || districtListResultBean.getData() == null) {
                                       return;
                                   }
                                   Cargo cargo = Cargo.create();
                                   cargo.put(4, districtListResultBean);
                                   // The screen receives the whole result bean under key 4 with
                                   // code 3703.
                                   StateEditProfile.this.sendCommand(3703, cargo, null);
                                   cargo.clear();
                               }

                               // Failures are ignored, and the screen keeps any list it already
                               // has.
                               @Override
                               public void onFail(int code, String msg) {

                               }
                           }
                );
    }

    /**
     * Two pipelines share one subscriber: a non-empty avatar value without "http", such as
     * /sdcard/a.jpg, is uploaded first, while any value containing http, or an empty or null one,
     * goes straight to modifyUserInfo unchanged.
     */
    private void saveProfile(final ProfileBean.UserBean user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 6950, new Class[]{ProfileBean.UserBean.class}, Void.TYPE).isSupported) {
            return;
        }

        // A local avatar path is uploaded to OSS first and the profile is saved with the uploaded address
        (!TextUtils.isEmpty(user.getAvatarUrl()) && !user.getAvatarUrl().contains("http") ?
                Observable.just(user.getAvatarUrl())
                        .filter(new Func1<String, Boolean>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public Boolean call(String s) {
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6955, new Class[]{String.class}, Boolean.class);
                                if (result.isSupported) {
                                    return (Boolean) result.result;
                                }
                                // The ternary has already ensured a non-empty value, so this
                                // filter passes it through; an empty value would end the stream
                                // with no save and no result callback.
                                return !TextUtils.isEmpty(s);
                            }
                        })
                        .map(new Func1<String, String>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public String call(String s) {
                                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 6975, new Class[]{String.class}, String.class);
                                if (proxyResult.isSupported) {
                                    return (String) proxyResult.result;
                                }
                                // The file name is the user id and the current millis joined by an
                                // underscore, so user 42 at 1000 ms gives 42_1000; the first
                                // uploadAvatar argument reads the clock again separately.
                                String fileName = String.format("%s_%s", PersonManager.getInstance().getUserIdString(), String.valueOf(System.currentTimeMillis()));
                                String result = "";
                                try {
                                    result = OSSManager.getInstance().uploadAvatar(String.valueOf(System.currentTimeMillis()), fileName, s, null);
                                } catch (Exception e) {
                                    // Exceptions.propagate rethrows as an unchecked exception, so
                                    // the return below is skipped and the error reaches onError,
                                    // which hides the progress.
                                    Exceptions.propagate(e);
                                }
                                return result;
                            }
                        })
                        .flatMap(new Func1<String, Observable<Response<ResultBean>>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public Observable<Response<ResultBean>> call(String avatarUrl) {
                                PatchProxyResult result = PatchProxy.proxy(new Object[]{avatarUrl}, this, changeQuickRedirect, false, 6974, new Class[]{String.class}, Observable.class);
                                if (result.isSupported) {
                                    return (Observable) result.result;
                                }

                                // The uploaded address replaces the local avatar path; every other
                                // field is sent as the user object holds it.
                                return NetService.getInstance().getBusinessService()
                                        .modifyUserInfo(avatarUrl, user.getUsername(), user.getSex(), user.getBirthday(),
                                                user.getCityId(), user.getCity(), user.getGrade(), user.getGradeName(),
                                                user.getSchoolId(), user.getSchoolName(), user.getMemberId(), user.getPhone());
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()) :

                NetService.getInstance().getBusinessService()
                        .modifyUserInfo(user.getAvatarUrl(), user.getUsername(), user.getSex(), user.getBirthday(), user.getCityId(),
                                user.getCity(), user.getGrade(), user.getGradeName(), user.getSchoolId(),
                                user.getSchoolName(), user.getMemberId(), user.getPhone())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())

        )
                .subscribe(new NetworkSubscriber<ResultBean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onStart() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6956, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }

                        // onStart runs as soon as subscribe is called, before any upload or
                        // request, so the progress stays up for the whole save.
                        super.onStart();
                        showSavingProgress();
                    }

                    @Override
                    public void onSuccess(@NonNull ResultBean result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 6957, new Class[]{ResultBean.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Progress is hidden on every outcome; on success, loadProfile(true)
                        // follows only when result.isOk(), so a result that is not ok ends with no
                        // toast.
                        hideSavingProgress();
                        if (result.isOk()) {
                            loadProfile(true);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), msg}, this, changeQuickRedirect, false, 6958, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // The server message is shown as it is, with no fallback text.
                        hideSavingProgress();
                        StateEditProfile.this.sendCommand(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 6959, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // Progress is hidden before the base error handling runs.
                        hideSavingProgress();
                        super.onError(e);
                    }
                });
    }

    /**
     * Paired with hideSavingProgress: the saving text goes under key -4 with code 1700, and every
     * saveProfile outcome later sends 1701.
     */
    private void showSavingProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6951, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        Cargo cargo = Cargo.create();
        cargo.put(-4, "正在保存...");
        sendCommand(1700, cargo, null);
        cargo.clear();
    }

    private void hideSavingProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Code 1701 carries no extras.
        sendCommand(1701, (IContainer) null, (IContainer) null);
    }
}
