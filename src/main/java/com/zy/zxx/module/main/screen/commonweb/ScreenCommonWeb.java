/*
 * Hosts a web page inside a screen with an optional action bar and a share button, all driven by
 * numbered commands sent to receiveCommand. createMainActionBar and createBodyView build the bar,
 * its button and the web content view, and later commands use these, so both must run before any
 * command that touches them. Load commands store the url, title and hideNav flag. Pay result
 * commands forward an event to the React Native bridge and then call back into the page's
 * JavaScript. A share-info command stores a ShareInfo, which getShareInfoCargo later merges with
 * the stored url and title when the share button opens the dialog; most methods first ask
 * PatchProxy whether a loaded patch replaces them and return that result if so.
 */
package com.zy.zxx.module.main.screen.commonweb;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.ActionButton;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.common.gson.CustomGson;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.manage.ShareManager;
import com.zy.zxx.module.main.dialog.ShareDialog;
import com.zy.zxx.rn.LiveRNManager;
import com.zy.zxx.service.net.bean.ShareInfo;
import com.zy.zxx.utils.ExceptionUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ScreenCommonWeb extends Screen {
    /**
     * Read by PatchProxy.proxy in most methods below; when a patch is loaded for a method, the
     * patched result is returned and the body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect36;

    private ScreenCommonWebContentView contentView;
    private MainActionBar mainActionBar;
    private ActionButton actionButton;
    /**
     * Page address, set by commands 2102 and 2109 and used for sharing when the ShareInfo has no
     * url.
     */
    private String url;
    private String title;
    /**
     * Filled by command 2114 and null until then, so sharing falls back to url and title.
     */
    private ShareInfo shareInfo;
    /**
     * True when the 2102 message has key 150, whatever its value; while it is true, command 2103
     * is never accepted.
     */
    private boolean hideNav;

    public ScreenCommonWeb(Context context, IObserver observer) {
        super(context, observer);
    }

    @Override
    public int getPadeId() {
        return 94475;
    }

    @Override
    public ScreenStatisticBean getScreenStatisticBean() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect36, false, 4815,
                new Class[0], ScreenStatisticBean.class);
        if (proxyResult.isSupported) {
            return (ScreenStatisticBean) proxyResult.result;
        }
        return new ScreenStatisticBean("ScreenCommonWeb");
    }

    @Override
    public BottomBar createBottomBar() {
        return null;
    }

    @Override
    public MainActionBar createMainActionBar() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect36, false, 4816,
                new Class[0], MainActionBar.class);
        if (proxyResult.isSupported) {
            return (MainActionBar) proxyResult.result;
        }
        // Kept in fields because receiveCommand and setNav change the bar's title and visibility
        // later.
        mainActionBar = new MainActionBar(getContext(), this);
        actionButton = new ActionButton(getContext());
        actionButton.setActionId(1);
        actionButton.setText("分享");
        // ARGB string, so the leading CC is the alpha byte (204 of 255, about 80% opacity).
        actionButton.setTextColor(Color.parseColor("#CC0DAAF9"));
        // Stays hidden until a 2102 message with keys 106 and 107 both set to "true", or a 2110
        // JSON with allow_share true, shows it.
        actionButton.setVisibility(View.GONE);
        mainActionBar.setActionButton(actionButton);
        return mainActionBar;
    }

    @Override
    public ViewGroup createBodyView() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect36, false, 4817,
                new Class[0], ViewGroup.class);
        if (proxyResult.isSupported) {
            return (ViewGroup) proxyResult.result;
        }
        // receiveCommand calls into contentView for most commands, so this must have run before
        // they arrive.
        contentView = new ScreenCommonWebContentView(getContext(), this);
        return contentView;
    }

    @Override
    public boolean receiveCommand(int actionId, IContainer msg, IContainer result) {
        // Starts as accepted; only case 2103 and the default branch can turn it false.
        boolean isActionAccept = true;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { new Integer(actionId), msg, result }, this,
                changeQuickRedirect36, false, 4818, new Class[] { Integer.TYPE, IContainer.class, IContainer.class },
                Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        switch (actionId) {
            case 2103:
                // Accepted only when the navigation isn't hidden and the web view has history; for
                // example, hideNav false with one page behind gives true.
                isActionAccept = !hideNav && contentView.canGoBack();
                break;
            case 2111: {
                // Each pay branch sends its event to React Native first, then reports a status to
                // the page: 0 here, 1 for 2112 and 2 for 2113, with keys 59, 60 and 61 read as
                // strings.
                LiveRNManager.getsInstance().sendEventToRN("SSZPaySucNotification", null);
                String payData = (String) msg.get(58);
                notifyPayResult(0, (String) msg.get(59), (String) msg.get(60), (String) msg.get(61));
                break;
            }
            case 2112: {
                LiveRNManager.getsInstance().sendEventToRN("SSZPayFailNotification", null);
                String payData = (String) msg.get(58);
                notifyPayResult(1, (String) msg.get(59), (String) msg.get(60), (String) msg.get(61));
                break;
            }
            case 2113: {
                LiveRNManager.getsInstance().sendEventToRN("SSZPayCancelNotification", null);
                String payData = (String) msg.get(58);
                notifyPayResult(2, (String) msg.get(59), (String) msg.get(60), (String) msg.get(61));
                break;
            }
            case 23:
                onResumeWeb();
                break;
            case 38:
                onPauseWeb();
                break;
            case 2102:
                if (msg != null && msg.containsKey(28)) {
                    // The guard above means a null msg, or one without key 28, leaves url, title
                    // and hideNav unchanged.
                    url = (String) msg.get(28);
                    title = (String) msg.get(16);
                    if (msg.containsKey(150)) {
                        hideNav = true;
                    } else {
                        hideNav = false;
                    }
                    // The stored token travels as an access-token header only with this load; 2109
                    // loads without it.
                    Map<String, String> header = new HashMap<>();
                    header.put("access-token", PersonManager.getInstance().getStoredToken());
                    contentView.loadUrlWithHeaders(url, header, true);
                    // Runs after the load starts and reads keys 106 and 107 from the same msg.
                    setNav(msg);
                }
                break;
            case 2114:
                // Any failure here, such as a null msg or malformed JSON, is reported, and the
                // previous shareInfo stays in place.
                try {
                    String shareInfoJson = (String) msg.get(102);
                    shareInfo = CustomGson.getInstance().fromJson(shareInfoJson, ShareInfo.class);
                } catch (Exception e) {
                    ExceptionUtil.report(e);
                }
                break;
            case 2109:
                if (msg != null && msg.containsKey(142)) {
                    url = (String) msg.get(142);
                    contentView.loadUrl(url);
                }
                break;
            case 2105: {
                String html = (String) msg.get(52);
                contentView.loadHtml(html);
                break;
            }
            case 2107:
                // Copies the web view's current page title into the bar.
                mainActionBar.setTitle(contentView.getTitle());
                break;
            case 2104: {
                Uri uri = (Uri) msg.get(42);
                contentView.onFileChosen(uri);
                break;
            }
            case 2100:
                if (msg != null && msg.containsKey(16)) {
                    mainActionBar.setTitle((String) msg.get(16));
                }
                break;
            case 2110:
                try {
                    String nav = (String) msg.get(102);
                    JSONObject obj = new JSONObject(nav);
                    // A missing show_nav counts as false and hides the bar. A value that is
                    // neither a boolean nor the text true or false throws, is reported, and leaves
                    // the bar as it was.
                    boolean isNeedShowNav = obj.has("show_nav") && obj.getBoolean("show_nav");
                    if (isNeedShowNav) {
                        mainActionBar.setVisibility(View.VISIBLE);
                        String navTitle = obj.has("title") ? obj.getString("title") : "";
                        // For example, {"show_nav":true,"title":"","allow_share":false} shows the
                        // bar, keeps its old title and hides the share button.
                        if (!TextUtils.isEmpty(navTitle)) {
                            mainActionBar.setTitle(navTitle);
                        }
                        boolean allowShare = obj.has("allow_share") && obj.getBoolean("allow_share");
                        if (allowShare) {
                            actionButton.setVisibility(View.VISIBLE);
                        } else {
                            actionButton.setVisibility(View.GONE);
                        }
                    } else {
                        mainActionBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ExceptionUtil.report(e);
                }
                break;
            // Accepted with no action, so they are kept out of the default branch, which would
            // report them as not accepted.
            case 22:
            case 2115:
            case 2116:
                break;
            default:
                isActionAccept = false;
                break;
        }
        return isActionAccept;
    }

    // Passes the pay result to the page's JavaScript client callback.
    private void notifyPayResult(int i, String msg, String outTradeNo, String wxOrderId) {
        if (PatchProxy.proxy(new Object[] { new Integer(i), msg, outTradeNo, wxOrderId }, this, changeQuickRedirect36,
                false, 4819, new Class[] { Integer.TYPE, String.class, String.class, String.class },
                Void.TYPE).isSupported) {
            return;
        }
        // JSONObject.quote wraps each string in double quotes and escapes it, so it forms a valid
        // JavaScript literal. For example, i=0, msg ok and wxOrderId 123 yield
        // app_pay_result(0,"ok","123"). The && chain turns the call into a no-op when the page
        // defines no sszClient.app_pay_result.
        contentView.loadUrl("javascript:(function(){ " + String.format(
                "window.sszClient && window.sszClient.app_pay_result && window.sszClient.app_pay_result(%s,%s,%s); ",
                Integer.valueOf(i), JSONObject.quote(msg), JSONObject.quote(wxOrderId))
                + " })()");
    }

    /**
     * Matches only the String "true", so a Boolean value or a missing key 106 hides the whole bar.
     * The button is only ever shown here and never hidden, so an earlier visible state stays.
     */
    private void setNav(IContainer msg) {
        if (PatchProxy.proxy(new Object[] { msg }, this, changeQuickRedirect36, false, 4820,
                new Class[] { IContainer.class }, Void.TYPE).isSupported) {
            return;
        }
        Object showActionBar = msg.get(106);
        if ("true".equals(showActionBar)) {
            mainActionBar.setVisibility(View.VISIBLE);
            Object showActionButton = msg.get(107);
            if ("true".equals(showActionButton)) {
                actionButton.setVisibility(View.VISIBLE);
            }
        } else {
            mainActionBar.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a ShareDialog whose four channel callbacks each build a fresh cargo from
     * getShareInfoCargo, pass it to ShareManager with the matching channel, then clear it.
     */
    private void addExtraView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect36, false, 4821, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        ShareDialog shareDialog = new ShareDialog(getContext());
        shareDialog.setListener(new ShareDialog.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onShareWechat() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4830, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                ShareManager.getInstance().setContext(getContext());
                Cargo shareContent = getShareInfoCargo();
                ShareManager.getInstance().share(ShareManager.ShareChannel.WECHAT, ScreenCommonWeb.this.getContext(),
                        shareContent);
                // Cleared as soon as share returns; each tap builds a new cargo.
                shareContent.clear();
            }

            @Override
            public void onShareMoment() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4831, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                ShareManager.getInstance().setContext(getContext());
                Cargo shareContent = getShareInfoCargo();
                ShareManager.getInstance().share(ShareManager.ShareChannel.MOMENT, ScreenCommonWeb.this.getContext(),
                        shareContent);
                shareContent.clear();
            }

            @Override
            public void onShareQQ() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4832, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                ShareManager.getInstance().setContext(getContext());
                Cargo shareContent = getShareInfoCargo();
                ShareManager.getInstance().share(ShareManager.ShareChannel.QQ, ScreenCommonWeb.this.getContext(),
                        shareContent);
                shareContent.clear();
            }

            @Override
            public void onShareQZone() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4833, new Class[0],
                        Void.TYPE).isSupported) {
                    return;
                }
                ShareManager.getInstance().setContext(getContext());
                Cargo shareContent = getShareInfoCargo();
                ShareManager.getInstance().share(ShareManager.ShareChannel.QZONE, ScreenCommonWeb.this.getContext(),
                        shareContent);
                shareContent.clear();
            }
        });
        shareDialog.show();
    }

    public Cargo getShareInfoCargo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect36, false, 4822,
                new Class[0], Cargo.class);
        if (proxyResult.isSupported) {
            return (Cargo) proxyResult.result;
        }
        Cargo c = Cargo.create();
        // The link is the ShareInfo url when it is non-empty, otherwise the page url.
        c.put(127, shareInfo != null && !TextUtils.isEmpty(shareInfo.getUrl()) ? shareInfo.getUrl() : url);
        c.put(125, ShareManager.ShareContentType.URL);

        // Any url containing "report" gets the two fixed texts below, whatever shareInfo holds.
        // url is null-checked because neither load command may have run yet.
        if (url != null && url.contains("report")) {
            c.put(128, "表现不错哦，快来看看我的进步");
            c.put(129, "示例学堂，线上线下一样学");
        } else {
            // Otherwise a non-empty ShareInfo title and detail win; with no ShareInfo, the title
            // is the page title and the detail is empty.
            c.put(128, shareInfo != null && !TextUtils.isEmpty(shareInfo.getTitle()) ? shareInfo.getTitle() : title);
            c.put(129, shareInfo != null && !TextUtils.isEmpty(shareInfo.getDetail()) ? shareInfo.getDetail() : "");
        }
        return c;
    }

    @Override
    public boolean handleMessage(int action, IContainer sender, IContainer msg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { new Integer(action), sender, msg }, this,
                changeQuickRedirect36, false, 4824, new Class[] { Integer.TYPE, IContainer.class, IContainer.class },
                Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Short-circuit: the observer is asked only when the base Screen does not handle the
        // message.
        return super.handleMessage(action, sender, msg) || observer.handleMessage(action, sender, msg);
    }

    @Override
    public void onActionClick(int buttonId, View view) {
        if (PatchProxy.proxy(new Object[] { new Integer(buttonId), view }, this, changeQuickRedirect36, false, 4825,
                new Class[] { Integer.TYPE, View.class }, Void.TYPE).isSupported) {
            return;
        }
        // Only the button with id 1 is built here, but any button id opens the share dialog.
        addExtraView();
    }

    public void onDisconnected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect36, false, 4826, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        contentView.reload();
    }

    @Override
    public void onLeave() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect36, false, 4827, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        // Base leave handling runs first, then onDisconnected reloads the current page in the
        // content view.
        super.onLeave();
        onDisconnected();
    }

    @Override
    public void onActivate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect36, false, 4828, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onActivate();
        onPauseWeb();
    }

    @Override
    public void onDeactivate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect36, false, 4829, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onDeactivate();
        onResumeWeb();
    }

    private void onPauseWeb() {
    }

    private void onResumeWeb() {
    }
}
