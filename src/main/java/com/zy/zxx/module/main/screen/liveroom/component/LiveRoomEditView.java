/*
 * A chat input overlay for the live room that binds a close button, a send button and a text field
 * once its layout has been inflated. Close logs a quit event carrying the current text and then
 * hides and clears the field. Send, from the button or the keyboard's editor action, logs an event
 * and goes through doSend, which hands the text to the listener only when it passes the length
 * rule. show and hide switch visibility, focus and the soft keyboard, and every hide reports
 * onHide to the listener; all of these rely on onFinishInflate having filled the child fields
 * first.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.R;
import com.zy.zxx.constant.ConstDef;
import com.zy.zxx.module.main.state.StateLiveRoom;
import com.zy.zxx.statistic.SszStatisticsManager;

// 自定义输入框
public class LiveRoomEditView extends FrameLayout {
    /**
     * Checked at the top of every method through PatchProxy.proxy; when the proxy reports
     * isSupported, the method returns at once, or returns the proxy's result, and its own body
     * never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LiveRoomEditView(Context context) {
        super(context);
    }

    public LiveRoomEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveRoomEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ImageView mBtnClose;
    private ImageView mBtnSend;
    private EditText mEditText;
    /**
     * Optional listener; every use checks it for null, so without one a valid send leaves the text
     * in place while hiding still works.
     */
    private LiveRoomEditViewListener mListener;

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5686, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        mBtnClose = findViewById(R.id.btn_close);
        mBtnSend = findViewById(R.id.btn_send);
        mEditText = findViewById(R.id.edit_text);
        // Focusable in touch mode so that requestFocus in show can actually take focus, which
        // showSoftInput needs in order to attach the keyboard to this field.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mBtnClose.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5692, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The text is read for the event before hideAndClear runs; in the reverse order
                // the event would always log an empty string.
                SszStatisticsManager.Click()
                        .setEventClass("liveroom")
                        .setEventName("live_chatroom_input_quit")
                        .put("k2", "text", LiveRoomEditView.this.mEditText.getText().toString())
                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                        .record();
                LiveRoomEditView.this.hideAndClear();
            }
        });
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5693, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SszStatisticsManager.Click()
                        .setEventClass("liveroom")
                        .setEventName("live_chatroom_send")
                        .put("k3", "clazz_plan_id", StateLiveRoom.clazzPlanId)
                        .record();
                LiveRoomEditView.this.doSend(view.getContext());
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{textView, new Integer(actionId), keyEvent}, this, changeQuickRedirect, false, 5694, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
                if (!proxy.isSupported) {
                    // Only these two action ids count as a send; returning true consumes the
                    // action, while any other id returns false and the field's default handling
                    // runs.
                    if (actionId == 4 || actionId == 0) {
                        LiveRoomEditView.this.doSend(textView.getContext());
                        return true;
                    }
                    return false;
                }
                return ((Boolean) proxy.result).booleanValue();
            }
        });
    }

    private void doSend(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5687, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The text is accepted when it is at most 50 characters long, e.g. 50 passes and 51 fails;
        // longer text still passes if it contains both marker strings. Anything else only shows
        // the limit toast and keeps the text.
        if (mEditText.getText().length() <= 50 || (mEditText.getText().toString().contains("开始诊断...") && mEditText.getText().toString().contains("诊断结束"))) {
            if (mListener != null) {
                // The listener receives the field's own Editable, which hideAndClear empties right
                // afterwards, so the listener has to read or copy the content inside onSend.
                mListener.onSend(mEditText.getText());
                hideAndClear();
                return;
            }
            return;
        }
        Toast.makeText(context, ConstDef.IM.contentLimit50Message, 0).show();
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5688, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVisibility(VISIBLE);
        mEditText.requestFocus();
        // Places the caret after any text left over from an earlier plain hide, so the user
        // continues typing at the end.
        if (mEditText.getText().length() > 0) {
            mEditText.setSelection(mEditText.getText().length());
        }
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, 0);
    }

    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5689, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mEditText.clearFocus();
        InputMethodManager imm = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        // INVISIBLE rather than GONE, so the view keeps its layout space while hidden.
        setVisibility(INVISIBLE);
        // Fires on every hide, including the ones triggered by a send or by the close button.
        if (mListener != null) {
            mListener.onHide();
        }
    }

    public void hideAndClear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5690, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hide();
        // Cleared only after hide; plain hide keeps the draft for the next show, while this method
        // discards it.
        mEditText.getText().clear();
    }

    public boolean isShow() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5691, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Only VISIBLE counts as shown, so the INVISIBLE state set by hide reads as hidden.
        return getVisibility() == VISIBLE;
    }

    public void setListener(LiveRoomEditViewListener listener) {
        mListener = listener;
    }

    public interface LiveRoomEditViewListener {
        void onHide();

        void onSend(Editable editable);
    }
}
