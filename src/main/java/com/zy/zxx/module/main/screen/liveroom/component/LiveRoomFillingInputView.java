/*
 * A fill-in-the-blank answer panel that setKeyboard builds in one of two forms, chosen by the
 * Keyboard's isH5 flag: a native EditText with a confirm button, or an H5 keyboard page in a web
 * view. show and hide post to the view's queue and then branch on the same flag. In H5 mode, show
 * logs a start event and waits for KeyboardLoadUtil to finish before it injects the initial text
 * into the page. Answers reach the listener's onConfirm either from the native field or through
 * the "ssz" JavaScript bridge, which parses the page's JSON off the main thread. setKeyboard must
 * come before show or hide, and release tears the web view down.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.web.SszWebView;
import com.zy.zxx.R;
import com.zy.zxx.contract.BaseSubscriber;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.service.net.bean.Keyboard;
import com.zy.zxx.statistic.SszStatisticsManager;
import com.zy.zxx.statistic.event.Builder;
import com.zy.zxx.statistic.event.EventObject;
import com.zy.zxx.utils.CPUUtil;
import com.zy.zxx.utils.ExceptionUtil;
import com.zy.zxx.utils.H5LoadUtil;
import com.zy.zxx.utils.KeyboardLoadUtil;
import com.zy.zxx.utils.KeyboardUpdateUtil;
import com.zy.zxx.utils.MemoryUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

// 填空题输入框
public class LiveRoomFillingInputView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView mBtnConfirm;
    private EditText mEditText;
    private Keyboard mKeyboard;
    private final Context mContext;
    private KeyboardLoadUtil mKeyboardLoadUtil;
    private View mNativeInputView;
    private LiveRoomFillingInputViewListener mListener;
    /**
     * Bound to the main looper so that the keyboard loader's callback can get back to the UI
     * thread before it touches any views.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Created only in H5 mode; it stays null in native mode and goes back to null after release.
     */
    private SszWebView mWebView;

    public LiveRoomFillingInputView(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setKeyboard(Keyboard keyboard) {
        if (PatchProxy.proxy(new Object[]{keyboard}, this, changeQuickRedirect, false, 5695, new Class[]{Keyboard.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mKeyboard = keyboard;
        // The child views are built here instead of in the constructor because the native-or-H5
        // choice depends on the keyboard passed in.
        initComponent();
    }

    private boolean isShowH5Input() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5696, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Any failure falls back to native mode; for example, before setKeyboard mKeyboard is
        // null, the call throws, and the result is false.
        try {
            return this.mKeyboard.isH5();
        } catch (Exception unused) {
            return false;
        }
    }

    private void initComponent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isShowH5Input()) {
            initH5Input();
        } else {
            initNativeInput();
        }
        // The empty listener makes this view clickable, so taps on its area are consumed here and
        // never reach the views behind it.
        setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
            }
        });
    }

    private void initNativeInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent, so the root loses its layout params; full-size params are set
        // explicitly before the view is added.
        this.mNativeInputView = LayoutInflater.from(this.mContext).inflate(R.layout.live_room_filling_input_view, (ViewGroup) null);
        this.mNativeInputView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        addView(this.mNativeInputView);
        // Found through this view because the inflated children were just added. In H5 mode these
        // fields stay null, so the native-only paths depend on the mode never changing.
        this.mEditText = (EditText) findViewById(R.id.edit_text);
        this.mBtnConfirm = (TextView) findViewById(R.id.btn_confirm);
        this.mEditText.setFocusable(true);
        this.mEditText.setFocusableInTouchMode(true);
        this.mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{textView, new Integer(actionId), keyEvent}, this, changeQuickRedirect, false, 5711, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (!proxy.isSupported) {
                    // The same two action ids as the button trigger confirm; true consumes the
                    // action, and any other id falls through to default handling.
                    if (actionId == 4 || actionId == 0) {
                        LiveRoomFillingInputView.this.handleConfirm();
                        return true;
                    }
                    return false;
                }
                return ((Boolean) proxy.result).booleanValue();
            }
        });
        this.mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5712, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveRoomFillingInputView.this.handleConfirm();
            }
        });
    }

    private void initH5Input() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5699, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A placeholder shown while the page loads; the web view is added after it, so the
        // FrameLayout draws the page on top once it renders.
        TextView textView = new TextView(this.mContext);
        textView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        textView.setText("键盘加载中...");
        textView.setBackgroundColor(Color.WHITE);
        textView.setTextColor(Color.BLACK);
        textView.setGravity(17);
        addView(textView);


        this.mWebView = new SszWebView(this.mContext);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        this.mWebView.setLayoutParams(lp);
        addView(this.mWebView);

        JsObject jsObject = new JsObject();
        // The page reaches JsObject.keyboard_confirm through the name "ssz"; release removes this
        // same name.
        this.mWebView.addJavascriptInterface(jsObject, "ssz");
        // The page starts loading now, but the panel only becomes visible later, once show runs.
        this.mWebView.loadUrl(KeyboardUpdateUtil.showRedownloadDialog().getIndexUrl());
    }


    private void handleConfirm() {
        // Without a listener the confirm is ignored and the panel stays open.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5700, new Class[0], Void.TYPE).isSupported || this.mListener == null) {
            return;
        }
        // The field's own Editable is passed on; hide only posts the clearing step, so the text is
        // emptied after onConfirm returns, and a listener that keeps it must copy it.
        this.mListener.onConfirm(this.mEditText.getText());
        hide();
    }

    public void reload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5701, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reloads only while the panel is visible and in H5 mode. An empty string still reaches
        // the injection step, because only null skips it.
        if (isShow() && isShowH5Input()) {
            showH5InputInternal("");// 重新加载键盘传入空字符串即可，不过这里会丢失原来的状态以及输入的内容
        }
    }

    public void show(@NonNull String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5702, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Posting puts show on the same queue as hide, so calls run in the order they were made
        // and always on the UI thread.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5713, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (LiveRoomFillingInputView.this.isShowH5Input()) {
                    LiveRoomFillingInputView.this.showH5Input(text);
                } else {
                    LiveRoomFillingInputView.this.showNativeInput(text);
                }
            }
        });
    }

    private void showNativeInput(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5703, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // An empty text keeps whatever is in the field, but hideNativeInput clears the field,
            // so after a hide the field starts empty.
            if (!TextUtils.isEmpty(text)) {
                this.mEditText.setText(text);
            }
            setVisibility(VISIBLE);
            this.mEditText.requestFocus();
            // Places the caret at the end of the text that was just set.
            this.mEditText.setSelection(this.mEditText.getText().length());
            InputMethodManager imm = (InputMethodManager) this.mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this.mEditText, 0);
        } catch (Exception e) {
            // 防止出现莫名其妙的问题导致崩溃
            ExceptionUtil.report(e);
        }
    }

    private void showH5Input(@NonNull String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5704, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logged each time the H5 keyboard is asked for, before loading starts; the bridge logs
        // the matching end event when an answer arrives.
        SszStatisticsManager.Event()
                .build(new Builder<EventObject.live.keyboard.keyboard_start>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public EventObject.live.keyboard.keyboard_start build(EventObject.live.keyboard.keyboard_start event) {
                        event.clazz_plan_id = StateLiveRoom.clazzPlanId;
                        return event;
                    }
                }).record();
        // A fresh loader is created on every show, and its callback is what later makes the panel
        // visible.
        final KeyboardLoadUtil loadUtil = new KeyboardLoadUtil();
        this.mKeyboardLoadUtil = loadUtil;
        this.mKeyboardLoadUtil.load(getContext(), new H5LoadUtil.Listener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLoad() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5714, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Posted to the main looper so that showH5InputInternal changes views on the UI
                // thread, whichever thread onLoad is called on.
                LiveRoomFillingInputView.this.mHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5715, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (LiveRoomFillingInputView.this.mKeyboardLoadUtil != loadUtil) {
                            return;
                        }
                        LiveRoomFillingInputView.this.showH5InputInternal(text);
                    }
                });
            }
        });
    }

    // 真正显示 H5 输入键盘
    private void showH5InputInternal(@NonNull String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5705, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            setVisibility(VISIBLE);
            this.mWebView.setVisibility(VISIBLE);
            // Normally always true given the NonNull contract; an empty string still goes through
            // and resets the page.
            if (text != null) {
                // Device statistics are sampled on each injection and recorded only after loadUrl
                // has been issued.
                String cpuUsage = "" + CPUUtil.getInstance().getUsage();
                String availMem = MemoryUtil.formatMb(MemoryUtil.getAvailMemory(this.mContext));
                String usedMem = MemoryUtil.formatMb(MemoryUtil.getUsedMemory(this.mContext));
                // 转义后放入 JS 单引号字符串
                String escapedText = text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
                // The window.sszClient guard makes this a no-op when the page has not yet defined
                // sszClient.
                String loadKeyboardUrl = "javascript:(function(){ window.sszClient && window.sszClient.initValue('" + escapedText + "');})()";
                this.mWebView.loadUrl(loadKeyboardUrl);
                KeyboardUpdateUtil.showRedownloadDialog().getStatistic().recordWebviewLoad(cpuUsage, availMem, usedMem);
            }
        } catch (Exception e) {
            ExceptionUtil.report(e);
        }
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5706, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Posted for the same ordering reason as show, so a show followed by a hide ends hidden.
        post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5716, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (LiveRoomFillingInputView.this.isShowH5Input()) {
                    LiveRoomFillingInputView.this.hideH5Input();
                } else {
                    LiveRoomFillingInputView.this.hideNativeInput();
                }
            }
        });
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5707, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.mWebView != null) {
            this.mWebView.clearHistory();
            this.mWebView.clearCache(true);
            // Switches to a blank page so the keyboard page stops running before the view is
            // destroyed.
            this.mWebView.loadUrl("about:blank");
            this.mWebView.freeMemory();
            // The bridge is detached before destroy; nulling the field afterwards makes a second
            // release do nothing.
            this.mWebView.removeJavascriptInterface("ssz");
            this.mWebView.destroy();
            removeView(this.mWebView);
            this.mWebView = null;
        }
    }

    private void hideNativeInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            this.mEditText.clearFocus();
            // Hiding also discards the typed answer, which is why the next show starts from an
            // empty field or from the text passed in.
            this.mEditText.getText().clear();
            InputMethodManager imm = (InputMethodManager) this.mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.mEditText.getWindowToken(), 0);
        } catch (Exception e) {

        }
        // GONE, so the hidden panel takes no layout space; the visibility is set even if the
        // keyboard-hiding steps above threw.
        setVisibility(GONE);
    }

    private void hideH5Input() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5709, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The pending keyboard load is dropped and the panel hidden; the page and its state stay
        // loaded for the next show.
        this.mKeyboardLoadUtil = null;
        setVisibility(GONE);
    }

    public boolean isShow() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5710, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only VISIBLE counts as shown; reload relies on this check.
        return getVisibility() == VISIBLE;
    }

    public void setListener(LiveRoomFillingInputViewListener listener) {
        this.mListener = listener;
    }

    /**
     * Target type for the JSON from the bridge; only the value field is read, e.g. {"value":"3/4"}
     * yields "3/4".
     */
    public class KeyboardValue {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String value;

        public String getValue() {
            return this.value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


    public class JsObject {
        public static ChangeQuickRedirect changeQuickRedirect;

        @JavascriptInterface
        public void keyboard_confirm(String jsonString) {
            if (PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 5717, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            Observable
                    .just(jsonString)
                    .filter(new Func1<String, Boolean>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Boolean call(String s) {
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5721, new Class[]{String.class}, Boolean.class);
                            // Lets a string through only when it is non-empty and a listener is
                            // set at this moment.
                            return proxy.isSupported ? (Boolean) proxy.result : (LiveRoomFillingInputView.this.mListener == null || TextUtils.isEmpty(s)) ? false : true;
                        }
                    })
                    .map(new Func1<String, KeyboardValue>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public KeyboardValue call(String s) {
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 5720, new Class[]{String.class}, KeyboardValue.class);
                            if (proxy.isSupported) {
                                return (KeyboardValue) proxy.result;
                            }
                            // A parse failure ends the stream at this step, so onNext and
                            // onConfirm never run for that input.
                            KeyboardValue value = new Gson().fromJson(s, KeyboardValue.class);
                            return value;
                        }
                    })
                    .map(new Func1<KeyboardValue, Editable>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public Editable call(KeyboardValue keyboardValue) {
                            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{keyboardValue}, this, changeQuickRedirect, false, 5719, new Class[]{KeyboardValue.class}, Editable.class);
                            // Wraps the parsed string as a new Editable, so the listener gets its
                            // own copy rather than a shared buffer.
                            return proxy.isSupported ? (Editable) proxy.result : new SpannableStringBuilder(keyboardValue.getValue());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Editable>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onNext(Editable value) {
                            if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 5718, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            SszStatisticsManager.Event()
                                    .build(new Builder<EventObject.live.keyboard.keyboard_end>() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public EventObject.live.keyboard.keyboard_end build(EventObject.live.keyboard.keyboard_end event) {
                                            event.clazz_plan_id = StateLiveRoom.clazzPlanId;
                                            return event;
                                        }
                                    }).record();
                            // The listener is read again here, later and on the main thread, after
                            // the filter has already checked it.
                            LiveRoomFillingInputView.this.mListener.onConfirm(value);
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
            // Runs right away on the calling thread without waiting for the parse, so the panel
            // can close before onConfirm arrives.
            hide();
        }
    }
    public interface LiveRoomFillingInputViewListener {
        void onConfirm(Editable editable);
    }
}
