/*
 * Shows an HTML game full screen in a dialog that can't be cancelled. loadGame picks a loader and
 * a URL by game type and waits for the loader's callback. It then builds the URL from the stored
 * token, game id and class plan id and loads it in the web view. The page can call back through a
 * JavaScript bridge named ssz to reach the listener. Dismissing the dialog, by the close icon or
 * any other way, destroys the web view and nulls the field, and every later step checks that
 * field.
 */
package com.zy.zxx.module.smallclass.game;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvevio.base.util.ScreenUtil;
import com.galvevio.base.web.SszWebView;
import com.zy.mvvm.utils.DisplayUtil;
import com.zy.zxx.R;
import com.zy.zxx.manage.PersonManager;
import com.zy.zxx.module.chat.message.custom.GameType;
import com.zy.zxx.utils.GameFruitsWarLoadUtil;
import com.zy.zxx.utils.GameFruitsWarUpdateUtil;
import com.zy.zxx.utils.GameRunLoadUtil;
import com.zy.zxx.utils.GameRunUpdateUtil;
import com.zy.zxx.utils.H5LoadUtil;

public class ScGameDialog extends Dialog {
    private Context context;
    private SszWebView webView;
    /**
     * Id of the game last passed to loadGame. It starts at 0 and lets a repeated call for the same
     * game skip reloading.
     */
    private int gameId;
    private int classPlanId;
    private ScLiveRoomGameView.Listener listener;

    public ScGameDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        initLayout();
    }


    public void setListener(ScLiveRoomGameView.Listener listener) {
        this.listener = listener;
    }

    private void initLayout() {
        RelativeLayout layout = new RelativeLayout(context);

        setContentView(layout);
        setCancelable(false);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //全屏显示
        getWindow().setFlags(-2, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            getWindow().setAttributes(params);
        }

        layout.setBackgroundResource(R.color.transparent);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(DisplayUtil.getScreenWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(rootParams);

        webView = new SszWebView(context);
        webView.setId(R.id.webView);
        // Width for a 4:3 area based on screen height. The integer division runs first, so a
        // height of 1000 gives 333 * 4 = 1332 rather than 1333.
        int width = DisplayUtil.getScreenHeight(context) / 3 * 4;
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        webView.setLayoutParams(layoutParams2);
        layout.addView(webView);

        ImageView close = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = ScreenUtil.dp2px(context, 20);
        layoutParams.topMargin = ScreenUtil.dp2px(context, 20);
        // Places the close icon just right of the centered web view, 20dp from its edge and from
        // the top.
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.webView);
        close.setLayoutParams(layoutParams);
        close.setImageResource(R.drawable.ic_close_sc_game_report);
        layout.addView(close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Every dismiss path, including the close icon, ends in releaseWebView.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                releaseWebView();
            }
        });
    }

    public void loadGame(int type, int gameId, int classPlanId) {
        // The dialog is shown and classPlanId updated even when the early return below skips
        // reloading.
        show();
        this.classPlanId = classPlanId;
        if (this.gameId == gameId) {
            return;
        }
        this.gameId = gameId;
        H5LoadUtil H5LoadUtil = null;
        String url = null;
        GameType gameType = GameType.fromInt(type);
        // Only FruitRun and FruitWar have a loader; for any other type both locals stay null and
        // nothing is loaded.
        switch (gameType) {
            case FruitRun:
                H5LoadUtil = new GameRunLoadUtil();
                url = GameRunUpdateUtil.showRedownloadDialog().getIndexUrl();
                break;
            case FruitWar:
                H5LoadUtil = new GameFruitsWarLoadUtil();
                url = GameFruitsWarUpdateUtil.showRedownloadDialog().getIndexUrl();
                break;
            default:
                break;
        }

        if (H5LoadUtil != null) {
            final String gameUrl = url;
            H5LoadUtil.load(context, new H5LoadUtil.Listener() {
                @Override
                public void onLoad() {
                    if (webView != null) {
                        // Posting runs the load on the web view's UI thread whatever thread the
                        // callback came from. webView is checked again inside because a dismiss in
                        // between sets it to null.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (webView != null) {
                                    loadGameUrl(gameUrl);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    private void loadGameUrl(String url) {
        // Exposes JsObject to the page as ssz before the URL is loaded, so page script can call
        // close_web_window.
        webView.addJavascriptInterface(new JsObject(), "ssz");

        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView == null) {
                    return;
                }
                // Undoes pauseTimers from an earlier release. WebView timers are paused and
                // resumed for the whole process, not per view.
                webView.resumeTimers();


                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // For url "u", token "t", game 5 and plan 9 this gives
                // u?access_token=t&game_id=5&liveroom_id=&clazz_plan_id=9; liveroom_id is always
                // empty.
                String fullUrl = String.format("%s?access_token=%s&game_id=%s&liveroom_id=%s&clazz_plan_id=%s",
                        url, PersonManager.getInstance().getStoredToken(),
                        gameId, "", classPlanId);
                webView.loadUrl(fullUrl);
            }
        });

    }

    private void releaseWebView() {
        if (webView != null) {
            webView.clearHistory();
            webView.clearCache(true);
            // A blank page is loaded first, then timers are paused and the view destroyed. Nulling
            // the field afterwards makes the posted load steps and any later release skip this
            // view.
            webView.loadUrl("about:blank");
            webView.freeMemory();
            webView.pauseTimers();
            webView.destroy();
            webView = null;
        }
    }


    public class JsObject {

        @JavascriptInterface
        public void close_web_window() {

            if (listener != null) {
                listener.onClose();
            }
        }
    }
}
