/*
 * Routes a student into a class room. enterRoomFromContainer reads a room map, page type and room
 * name from an IContainer; for the "live" page it asks the secondary business service which
 * provider serves the class plan. enterRoomByPlan runs the same lookup for a bare plan id. The
 * request runs on the io scheduler and its result is handled on the main thread. Provider-1 rooms
 * go to the InteractiveClassUI SDK through enterInteractiveRoom; other providers go to
 * enterRoomByType, which picks a live-room state, a small-class state after permission checks, or
 * ASCManager by clazz type, and failures show as short toasts.
 */
package com.zy.zxx.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.common.permission.SPDialogHelper;
import com.galvevio.common.permission.SPermission;
import com.galvevio.common.permission.listener.PermissionListener;
import com.galvevio.common.permission.listener.RationaleListener;
import com.galvevio.common.permission.request.Request;
import com.galvevio.common.rn.RNUtil;
import com.tencent.mmkv.MMKV;
import com.yanzhenjie.permission.runtime.Permission;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.manage.ASCManager;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.module.smallclass.StateSmallClassLiveRoom;
import com.zy.zxx.module.smallclass.bean.ClazzPlanProviderBean;
import com.zy.zxx.module.smallclass.bean.ClazzPlanProviderParam;
import com.zy.zxx.module.smallclass.bean.ResponseBody;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RoomEnterUtil {
    /**
     * PatchProxy.proxy consults this at the top of every method; when it is set and claims a call,
     * the method returns without running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static void enterRoomFromContainer(Context context, StateManager stateManager, IContainer container) {
        if (PatchProxy.proxy(new Object[]{context, stateManager, container}, null, patchRedirect, true, 10490, new Class[]{Context.class, StateManager.class, IContainer.class}, Void.TYPE).isSupported) {
            return;
        }
        // Keys 21, 24 and 25 must match the keys the caller stored; the room map must carry
        // clazz_plan_id and clazz_type.
        ReadableMap roomMap = (ReadableMap) container.get(21);
        String pageType = (String) container.get(24);
        String roomName = (String) container.get(25);
        String planId = RNUtil.getStringValue(roomMap, "clazz_plan_id");
        int clazzType = roomMap.getInt("clazz_type");
        // Only the "live" page type starts the lookup; for any other page type the method does
        // nothing after reading the container.
        if ("live".equals(pageType)) {
            ClazzPlanProviderParam param = new ClazzPlanProviderParam();
            param.setUser_id(PersonManager.getInstance().getUserId());
            param.setUser_name(PersonManager.getInstance().getUsername());
            param.setAvatar_url(PersonManager.getInstance().getAvatarUrl());
            param.setRole(0);
            // planId must be a decimal integer, or Integer.parseInt throws NumberFormatException
            // before any request is sent.
            param.setClazz_plan_id(Integer.parseInt(planId));
            // Subscribing on io and observing on the main thread lets the callbacks below show
            // toasts and switch UI state directly.
            NetService.getInstance().getSecondaryBusinessService()
                    .getClazzPlanProvider(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new NetworkSubscriber<ResponseBody<ClazzPlanProviderBean>>() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onSuccess(@NonNull ResponseBody<ClazzPlanProviderBean> bean) {
                            // The service result is treated as a ResponseBody carrying
                            // ClazzPlanProviderBean data, so handleResponse can read the provider,
                            // room id and sign.
                            handleResponse(bean);
                        }

                        public void handleResponse(@NonNull ResponseBody<ClazzPlanProviderBean> response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 10498, new Class[]{ResponseBody.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // A null data field means no provider record came back, and the user
                            // is asked to retry entering the classroom.
                            if (response.data != null) {
                                // Provider 1 rooms are entered through the interactive class SDK
                                if (response.data.getProvider() != 1) {
                                    enterRoomByType(context, clazzType, planId, roomName, stateManager);
                                } else if (!TextUtils.isEmpty(response.data.getRoom_id())) {
                                    // The room id arrives as a string and must parse as a long;
                                    // the server's sign is passed through unchanged.
                                    enterInteractiveRoom(context, Long.parseLong(response.data.getRoom_id()), response.data.getSign());
                                } else {
                                    Toast.makeText(context, "教室不存在，请联系客服", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "进入教室失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFail(int code, String message) {
                            if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, patchRedirect, false, 10499, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The server message is shown as given; the code is not used.
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Uses the same lookup as the container path but always enters through the interactive SDK,
     * whatever the provider, and needs no StateManager.
     */
    public static void enterRoomByPlan(Context context, int planId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(planId)}, null, patchRedirect, true, 10491, new Class[]{Context.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ClazzPlanProviderParam param = new ClazzPlanProviderParam();
        param.setUser_id(PersonManager.getInstance().getUserId());
        param.setUser_name(PersonManager.getInstance().getUsername());
        param.setAvatar_url(PersonManager.getInstance().getAvatarUrl());
        param.setRole(0);
        param.setClazz_plan_id(planId);
        NetService.getInstance().getSecondaryBusinessService()
                .getClazzPlanProvider(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber<ResponseBody<ClazzPlanProviderBean>>() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onSuccess(@NonNull ResponseBody<ClazzPlanProviderBean> bean) {
                        handleResponse(bean);
                    }

                    public void handleResponse(@NonNull ResponseBody<ClazzPlanProviderBean> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, patchRedirect, false, 10500, new Class[]{ResponseBody.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (response.data != null) {
                            // The provider and the room id are not checked first here, so room_id
                            // must be a numeric string or Long.parseLong throws
                            // NumberFormatException.
                            enterInteractiveRoom(context, Long.parseLong(response.data.getRoom_id()), response.data.getSign());
                        } else {
                            Toast.makeText(context, "进入教室失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFail(int code, String message) {
                        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, patchRedirect, false, 10501, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * clazzType picks the room. 1 requests the permission group and opens the live-room state, 2
     * requests camera and microphone and opens the small-class state, and 3 hands off to
     * ASCManager. Any other value does nothing.
     */
    private static void enterRoomByType(Context context, int clazzType, String planId, String roomName, StateManager stateManager) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(clazzType), planId, roomName, stateManager}, null, patchRedirect, true, 10492, new Class[]{Context.class, Integer.TYPE, String.class, String.class, StateManager.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (clazzType) {
            case 1:
                // The room opens only from onGranted. Denial leaves the user in place and shows
                // the permission dialog with the same request code 2 and group.
                SPermission.getHandler(2)
                        .setPermissions(Permission.Group.STORAGE)
                        .setCallback(new PermissionListener() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void onGranted() {
                                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10503, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                gotoLiveRoom(planId, roomName, stateManager);
                            }

                            @Override
                            public void onDenied() {
                                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10504, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                SPDialogHelper.getInstance().showUserDeniedDialog(2, Permission.Group.STORAGE);
                            }
                        })
                        .setRationaleListener(new RationaleListener() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void showRequestPermissionRationale(int requestCode, Request rationale, String[] permissions) {
                                if (PatchProxy.proxy(new Object[]{new Integer(requestCode), rationale, permissions}, this, patchRedirect, false, 10502, new Class[]{Integer.TYPE, Request.class, String[].class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                SPDialogHelper.getInstance().showAttemptDialog(true, requestCode, rationale, permissions);
                            }
                        })
                        .execute();
                break;
            case 2:
                // Request code 0 and this permission pair must stay in step with the values passed
                // to the dialog in onDenied below.
                SPermission.getHandler(0)
                        .setPermissions(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"})
                        .setCallback(new PermissionListener() {
                            public static ChangeQuickRedirect patchRedirect;

                            @Override
                            public void onGranted() {
                                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10505, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                gotoSmallClassRoom(planId, roomName, stateManager);
                            }

                            @Override
                            public void onDenied() {
                                if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 10506, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                String[] permissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
                                SPDialogHelper.getInstance().showUserDeniedDialog(0, permissions);
                            }
                        })
                        .setRationaleListener((int i, Request request, String[] strArr) -> {
                            showPermissionRationale(i, request, strArr);
                        })
                        .execute();
                break;
            case 3:
                enterAscRoom(context, clazzType, planId);
                break;
        }
    }

    private static void showPermissionRationale(int requestCode, Request rationale, String[] permissions) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), rationale, permissions}, null, patchRedirect, true, 10497, new Class[]{Integer.TYPE, Request.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        SPDialogHelper.getInstance().showAttemptDialog(true, requestCode, rationale, permissions);
    }

    /**
     * Callers pass the class plan id as roomId. It and the room name travel to StateLiveRoom in a
     * Cargo under keys 13 and 25.
     */
    private static void gotoLiveRoom(String roomId, String roomName, StateManager stateManager) {
        if (PatchProxy.proxy(new Object[]{roomId, roomName, stateManager}, null, patchRedirect, true, 10493, new Class[]{String.class, String.class, StateManager.class}, Void.TYPE).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(13, roomId);
        cargo.put(25, roomName);
        stateManager.switchTo(StateLiveRoom.getInstance(), cargo, null);
        // The cargo is cleared right after switchTo returns, so the target state must take what
        // it needs during the switch rather than keep the Cargo.
        cargo.clear();
    }

    /**
     * Same handoff as gotoLiveRoom but to StateSmallClassLiveRoom; the cargo keys must match the
     * ones that state reads.
     */
    private static void gotoSmallClassRoom(String roomId, String roomName, StateManager stateManager) {
        if (PatchProxy.proxy(new Object[]{roomId, roomName, stateManager}, null, patchRedirect, true, 10494, new Class[]{String.class, String.class, StateManager.class}, Void.TYPE).isSupported) {
            return;
        }
        Cargo cargo = Cargo.create();
        cargo.put(13, roomId);
        cargo.put(25, roomName);
        stateManager.switchTo(StateSmallClassLiveRoom.getInstance(), cargo, null);
        cargo.clear();
    }

    private static void enterAscRoom(Context context, int clazzType, String planId) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(clazzType), planId}, null, patchRedirect, true, 10495, new Class[]{Context.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // enterRoomByType only calls this with clazzType 3, and the plan id stays a string; the 1
        // and null arguments are the same on every call.
        ASCManager.startLesson(context, 1, clazzType, planId, null);
    }

    private static void enterInteractiveRoom(Context context, long roomId, String sign) {
        if (PatchProxy.proxy(new Object[]{context, new Long(roomId), sign}, null, patchRedirect, true, 10496, new Class[]{Context.class, Long.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // MMKV is initialized on every entry, before the SDK is started.
        MMKV.initialize(context);
        String username = PersonManager.getInstance().getUsername();
        String avatarUrl = PersonManager.getInstance().getAvatarUrl();
        String userId = PersonManager.getInstance().getUserIdString();
        // The sign-based enter model combines the current user's name, string id and avatar with
        // the server's room id and sign, and always enters as a Student.
        InteractiveClassUI.enterRoom(context, new LPSignEnterRoomModel(roomId, username, userId, avatarUrl, 0, LPConstants.LPUserType.Student, sign));
    }
}
