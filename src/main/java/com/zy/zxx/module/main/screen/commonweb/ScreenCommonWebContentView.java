/*
 * Places one web component over the whole frame and turns the numbered messages its pages send
 * into calls on the IObserver given to the constructor. Most messages become a new Cargo holding
 * the page's string under key 102. Some are handled here instead: an image list opens a
 * BigImgDialog, a session id updates PersonManager and PayManager, a share request goes to
 * ShareManager, and a login result is either answered at once or first fetches the student list
 * over the network. A path message is kept in pendingPath for the photo-source popup it opens. The
 * public load, navigation and file methods delegate to the component.
 */
package com.zy.zxx.module.main.screen.commonweb;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.web.NetErrorUpload;
import com.galvevio.base.web.WebComponent;
import com.galvevio.base.web.WebObserver;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.pay.PayManager;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.zy.mvvm.function.network.NetworkSubscriber;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.manage.ShareManager;
import com.zy.zxx.module.main.dialog.BigImgDialog;
import com.zy.zxx.module.main.popupwindow.OperaSelectPopupWindow;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.net.bean.ResultBean;
import com.zy.zxx.service.net.bean.SSOLoginResultBean;
import com.zy.zxx.service.net.bean.WebShareInfo;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.service.web.LiveWebComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ScreenCommonWebContentView extends FrameLayout implements NetErrorUpload {

    /**
     * Static hook read by every PatchProxy.proxy guard in this class, including the guards inside
     * its anonymous callbacks.
     */
    public static ChangeQuickRedirect patchRedirect;
    private WebComponent webComponent;
    private IObserver observer;
    private OperaSelectPopupWindow popupWindow;
    /**
     * Set only by page message type 9 and read when a popup item is picked, not when the popup
     * opens, so a newer type-9 message replaces the path that any later choice uses.
     */
    private String pendingPath;

    /**
     * Order matters: observer is stored first because the web callbacks use it, and
     * initWebComponent must run before initWebObserver, which calls setWebObserver on the
     * component created there.
     */
    public ScreenCommonWebContentView(Context context, IObserver observer) {
        super(context);
        this.observer = observer;
        initWebComponent();
        initExtras();
        initWebObserver();
    }


    private void initWebComponent() {
        // When patchRedirect supplies a replacement for this method, PatchProxy reports
        // isSupported and the body is skipped; the same guard, each with its own id, opens most
        // methods below, and value-returning ones return the replacement's result instead.
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4834, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Context context = getContext();
        webComponent = new LiveWebComponent(context, this);
        // Fills the frame in both directions; it is the only child this class adds.
        webComponent.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(webComponent);
    }

    private void initExtras() {

    }

    private void initWebObserver() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4835, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The callback returns true for the types handled here and false for any other type, so
        // the component can handle those itself; case 34 also returns false.
        webComponent.setWebObserver(new WebObserver() {
            @Override
            public boolean handleMessage(int type, IContainer container, IContainer responseContainer) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type), container, responseContainer}, this, patchRedirect, false, 4848, new Class[]{Integer.TYPE, IContainer.class, IContainer.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // Every case that reads a payload casts container key 1 to String, so a value of
                // another type throws ClassCastException, and a null container throws
                // NullPointerException in each of those cases except 34, which checks for it.
                switch (type) {
                    case 4:
                        // Type 4 carries no data and becomes observer message 2500, the same
                        // message a login with no children sends later.
                        observer.handleMessage(2500, null, null);
                        return true;
                    case 6:
                        String editContent = (String) container.get(1);
                        // The string goes under key 102 in a new Cargo, which is cleared as soon
                        // as handleMessage returns, so the observer must take the value during the
                        // call and not keep the Cargo; cases 18, 19, 27, 28, 29 and 30 follow the
                        // same pattern with their own message numbers.
                        Cargo editCargo = Cargo.create();
                        editCargo.put(102, editContent);
                        observer.handleMessage(2512, editCargo, null);
                        editCargo.clear();
                        return true;
                    case 9:
                        String filePath = (String) container.get(1);
                        // Stored before the popup opens because its item handlers read pendingPath
                        // only when the user picks.
                        pendingPath = filePath;
                        observer.handleMessage(2507, null, null);
                        showOperaPopup();
                        return true;
                    case 15:
                        // Type 15 passes both the request and the response containers to the
                        // observer unchanged.
                        observer.handleMessage(2501, container, responseContainer);
                        return true;
                    case 18:
                        String text = (String) container.get(1);
                        Cargo textCargo = Cargo.create();
                        textCargo.put(102, text);
                        observer.handleMessage(2504, textCargo, null);
                        textCargo.clear();
                        return true;
                    case 19:
                        String imagePath = (String) container.get(1);
                        Cargo imageCargo = Cargo.create();
                        imageCargo.put(102, imagePath);
                        observer.handleMessage(2505, imageCargo, null);
                        imageCargo.clear();
                        return true;
                    case 24:
                        String imagesList = (String) container.get(1);
                        try {
                            // The payload must be a JSON object with an images array, and only the
                            // first element is shown: for {"images":["a","b"]} the dialog gets "a"
                            // under key 52. An empty array makes get(0) throw JSONException, which
                            // is caught, so no dialog opens and the case still returns true.
                            JSONObject jsonObject = new JSONObject(imagesList);
                            if (jsonObject.has("images")) {
                                JSONArray images = jsonObject.getJSONArray("images");
                                if (images != null) {
                                    BigImgDialog dialog = new BigImgDialog(ScreenCommonWebContentView.this.getContext(), null);
                                    Cargo imgcargo = Cargo.create();
                                    imgcargo.put(52, images.get(0));
                                    dialog.onContainersUpdated(imgcargo, null);
                                    dialog.show();
                                    imgcargo.clear();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return true;
                    case 27:
                        String refreshToken = (String) container.get(1);
                        Cargo cargo27 = Cargo.create();
                        cargo27.put(102, refreshToken);
                        observer.handleMessage(2513, cargo27, null);
                        cargo27.clear();
                        return true;
                    case 28:
                        String sso = (String) container.get(1);
                        Cargo ssoCargo = Cargo.create();
                        ssoCargo.put(102, sso);
                        observer.handleMessage(2514, ssoCargo, null);
                        ssoCargo.clear();
                        return true;
                    case 29:
                        String session = (String) container.get(1);
                        Cargo sessionCargo = Cargo.create();
                        sessionCargo.put(102, session);
                        observer.handleMessage(2515, sessionCargo, null);
                        sessionCargo.clear();
                        return true;
                    case 30:
                        String deviceInfo = (String) container.get(1);
                        Cargo deviceCargo = Cargo.create();
                        deviceCargo.put(102, deviceInfo);
                        observer.handleMessage(2516, deviceCargo, null);
                        deviceCargo.clear();
                        return true;
                    case 31:
                        String dataBeanStr = (String) container.get(1);
                        // Login result: a null bean or a missing children list shows a short retry
                        // toast; zero children shows a long toast and then sends 2500; exactly one
                        // child is selected here; two or more need the student list fetched first.
                        SSOLoginResultBean.DataBean dataBean = CustomGson.getInstance().fromJson(dataBeanStr, SSOLoginResultBean.DataBean.class);
                        if (dataBean == null || dataBean.getChildren() == null) {
                            Toast.makeText(ScreenCommonWebContentView.this.getContext(), "登陆失败，请重试", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        if (dataBean.getChildren().size() == 0) {
                            Toast.makeText(ScreenCommonWebContentView.this.getContext(), "您还没有绑定孩子，请关注示例服务号，输入“绑定学员”，按提示操作", Toast.LENGTH_LONG).show();
                            // Posted to the web component's queue, so 2500 reaches the observer
                            // only after this handler has returned true.
                            ScreenCommonWebContentView.this.webComponent.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4850, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    observer.handleMessage(2500, null, null);
                                }
                            });
                        } else if (dataBean.getChildren().size() == 1) {
                            List<SSOLoginResultBean.DataBean.ChildrenBean> childrenList = dataBean.getChildren();
                            // With one child the choice is made here: a React Native map holding
                            // ppId and that child's memberId goes under key 21 as message 1712.
                            // For example, ppId 7 with one child "m1" gives {ppId: 7,
                            // selectMemberId: "m1"}.
                            WritableMap params = Arguments.createMap();
                            Cargo cargo = Cargo.create();
                            params.putInt("ppId", dataBean.getPpId());
                            params.putString("selectMemberId", childrenList.get(0).getMemberId());
                            cargo.put(21, params);
                            observer.handleMessage(1712, cargo, null);
                            cargo.clear();
                        } else {
                            // The original JSON string goes along so it can be sent as the
                            // fallback payload.
                            loadStudentInfo(dataBean.getPpId(), dataBeanStr);
                        }
                        return true;
                    case 32:
                        observer.handleMessage(-2, null, null);
                        return true;
                    case 33:
                        String sessionId = (String) container.get(1);
                        // The new session id is stored before PayManager.refresh is called, so the
                        // refresh happens after the new id is in place.
                        PersonManager.getInstance().setSessionId(sessionId);
                        PayManager.getInstance().refresh();
                        return true;
                    case 34:
                        //网页分享
                        if (null != container) {
                            String shareParams = (String) container.get(1);
                            if (!TextUtils.isEmpty(shareParams)) {
                                ShareManager.getInstance().setContext(ScreenCommonWebContentView.this.getContext());
                                ShareManager.ShareChannel channel = (ShareManager.ShareChannel) container.get(6);
                                WebShareInfo webShareInfo = CustomGson.getInstance().fromJson(shareParams, WebShareInfo.class);
                                shareWebContent(channel, webShareInfo);
                            }
                        }
                        return false;
                    default:
                        return false;
                }
            }

            @Override
            public void onPageStarted(String url) {
                if (PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 4849, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every page start sends message 3 with no data; the url is not passed on.
                observer.handleMessage(3, null, null);
            }
        });

    }

    /**
     * 这里主要是对与需要选择孩子的网页的操作
     */
    private void loadStudentInfo(int ppUserId, String loginBackJson) {
        if (PatchProxy.proxy(new Object[]{new Integer(ppUserId), loginBackJson}, this, patchRedirect, false, 4836, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the observer is called. In each of the three outcomes below the observer gets
        // message 2517 with a JSON string under key 102: the fetched data serialized again, or
        // loginBackJson when the data is null or the request fails.
        NetService.getInstance().getBusinessService().getStudentList(ppUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkSubscriber() {
                    @Override
                    public void onSuccess(@NonNull ResultBean resultBean) {
                        // Assumes the service returns an SSOLoginResultBean; any other ResultBean
                        // subtype throws ClassCastException here.
                        handleStudentList((SSOLoginResultBean) resultBean);
                    }

                    public void handleStudentList(@NonNull SSOLoginResultBean resultBean) {
                        if (PatchProxy.proxy(new Object[]{resultBean}, this, patchRedirect, false, 4851, new Class[]{SSOLoginResultBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (resultBean.getData() != null) {
                            // Data is turned back into JSON so the observer gets the same string
                            // form as in the loginBackJson fallback.
                            String dataBeanStr = CustomGson.getInstance().toJson(resultBean.getData());
                            Cargo cargo = Cargo.create();
                            cargo.put(102, dataBeanStr);
                            observer.handleMessage(2517, cargo, null);
                            cargo.clear();
                        } else {
                            Cargo cargo = Cargo.create();
                            cargo.put(102, loginBackJson);
                            observer.handleMessage(2517, cargo, null);
                            cargo.clear();
                        }
                    }

                    @Override
                    public void onFail(int errorCode, String message) {
                        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), message}, this, patchRedirect, false, 4852, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Cargo cargo = Cargo.create();
                        cargo.put(102, loginBackJson);
                        observer.handleMessage(2517, cargo, null);
                        cargo.clear();
                    }
                });
    }

    private void showOperaPopup() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Anchored at the bottom of this view with no offset; the window comes from the cached
        // getter, so repeated type-9 messages show the same instance.
        getOperaSelectPopupWindow().showAtLocation(ScreenCommonWebContentView.this, Gravity.BOTTOM, 0, 0);
    }

    public OperaSelectPopupWindow getOperaSelectPopupWindow() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4838, new Class[0], OperaSelectPopupWindow.class);
        if (result.isSupported) {
            return (OperaSelectPopupWindow) result.result;
        }
        // Built once on first use and cached; later calls return the same window with the same
        // items and listener.
        if (popupWindow == null) {
            popupWindow = new OperaSelectPopupWindow(getContext());

            // The item ids set here choose the branch taken in onItemSelected below.
            List<OperaSelectPopupWindow.SelectItemBean> items = new ArrayList<>();
            items.add(new OperaSelectPopupWindow.SelectItemBean(1, "拍照"));
            items.add(new OperaSelectPopupWindow.SelectItemBean(3, "相册"));
            popupWindow.setItems(items);

            popupWindow.setOnOperaListener(new OperaSelectPopupWindow.OnOperaListener() {
                @Override
                public void onItemSelected(OperaSelectPopupWindow.SelectItemBean item) {
                    if (PatchProxy.proxy(new Object[]{item}, this, patchRedirect, false, 4853, new Class[]{OperaSelectPopupWindow.SelectItemBean.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Id 1 sends pendingPath as message 2509 and id 3 builds a gallery intent;
                    // both read pendingPath at the time the user picks.
                    switch (item.getId()) {
                        case 1:
                            Cargo cargo = Cargo.create();
                            cargo.put(102, pendingPath);
                            observer.handleMessage(2509, cargo, null);
                            cargo.clear();
                            break;
                        case 2:
                            cameraPhoto();
                            break;
                        case 3:
                            albumPhoto();
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4854, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // Cancelling hands a null Uri to onFileChosen, the same entry point a chosen
                    // file goes through.
                    onFileChosen((Uri) null);
                }
            });

        }

        return popupWindow;
    }

    private void cameraPhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Output goes through a file Uri to the fixed path FileUtil.Path.cameraHeaderPath, so
        // every capture targets the same file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtil.Path.cameraHeaderPath)));
        //拍照时设置相机质量，范围0~1，数字越高质量越高
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);

        // The intent is not started here; it goes to the observer as message 2510 under key 103
        // with pendingPath under key 102, the same shape albumPhoto sends.
        Cargo cargo = Cargo.create();
        cargo.put(103, intent);
        cargo.put(102, pendingPath);
        observer.handleMessage(2510, cargo, null);
        cargo.clear();
    }

    private void albumPhoto() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");

        Cargo cargo = Cargo.create();
        cargo.put(103, intent);
        cargo.put(102, pendingPath);
        observer.handleMessage(2510, cargo, null);
        cargo.clear();
    }


    public void loadUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 4839, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        webComponent.loadUrlSimple(url);
    }

    public void loadUrlWithHeaders(String url, Map<String, String> headers, boolean flag) {
        // The boolean is boxed as a Byte, 1 or 0, in the guard's argument array while its declared
        // type stays Boolean.TYPE.
        if (PatchProxy.proxy(new Object[]{url, headers, new Byte(flag ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 4840, new Class[]{String.class, Map.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The headers map and flag pass unchanged to loadUrlWithParams.
        webComponent.loadUrlWithParams(url, headers, flag);
    }

    public void loadHtml(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, patchRedirect, false, 4841, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls the component's loadUrl, whereas loadUrl above calls loadUrlSimple.
        webComponent.loadUrl(url);
    }

    public void reload() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Maps to the component's clearPage.
        webComponent.clearPage();
    }

    public boolean canGoBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4843, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The answer is whatever webComponent.goBack() returns; no separate query is made.
        return webComponent.goBack();
    }

    public void onFileChosen(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, patchRedirect, false, 4844, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        // Takes the picked file's Uri from the caller, or null from the popup's cancel, and passes
        // it to the component unchanged.
        webComponent.loadUri(uri);
    }

    /**
     * 获取当前加载网页的url
     *
     * @return url
     */
    public String getUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4845, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return webComponent.getUrl();
    }

    public String getTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4846, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return webComponent.getTitle();
    }

    @Override
    public void onError(int errorCode, String description, String url, long time) {
    }

    @Override
    public void onHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse, long time) {
    }

    private void shareWebContent(ShareManager.ShareChannel shareChannel, WebShareInfo webShareInfo) {
        if (PatchProxy.proxy(new Object[]{shareChannel, webShareInfo}, this, patchRedirect, false, 4847, new Class[]{ShareManager.ShareChannel.class, WebShareInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null WebShareInfo ends the share without any message.
        if (null == webShareInfo) return;
        // Keys 127, 128 and 129 carry the url, title and description, and key 125 marks the
        // content as a URL share; the Cargo is cleared once share returns.
        Cargo dataCargo = Cargo.create();
        dataCargo.put(127, webShareInfo.getUrl());
        dataCargo.put(125, ShareManager.ShareContentType.URL);
        dataCargo.put(128, webShareInfo.getTitle());
        dataCargo.put(129, webShareInfo.getDesc());
        ShareManager.getInstance().share(shareChannel, getContext(), dataCargo);
        dataCargo.clear();
    }
}
