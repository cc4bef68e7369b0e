/*
 * Shows a bottom-anchored input window that collects one piece of text and returns it to the
 * caller as the activity result. A caller starts it with launch or launchWithText, which choose
 * the request code from the input type. onCreate stores the instance in a static field so
 * closeActive can finish it from elsewhere, then initViews sets up the field and the send button
 * for the type. Type 2 pre-fills editable text and labels the button 确定, type 1 is a question mode
 * gated by length, and any other type is plain chat. Every accepted send ends in returnResult.
 */
package com.zy.zxx.module.smallclass.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.CustomContextWrapper;
import com.galvevio.base.util.ScreenUtil;
import com.zy.mvvm.utils.DisplayUtil;
import com.zy.zxx.R;
import com.zy.zxx.module.smallclass.widget.toast.ScCommonToast;

/**
 * 聊天输入框
 */
public class ScChatInputActivity extends Activity {
    public static ChangeQuickRedirect redirect;
    /**
     * Holds the most recently created instance so the static closeActive can finish it. It is set
     * in onCreate and cleared by closeActive or when that instance is destroyed.
     */
    private static Activity currentActivity;
    private EditText inputField;
    private ScCommonToast toast;
    /**
     * Read from the "input_type" extra in initViews, defaulting to 0, and checked again at send
     * time to choose between submitText and a plain non-empty check.
     */
    private int inputType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the whole method body is skipped; every
        // method in this file begins with the same guard.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, redirect, false, 8779, new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        currentActivity = this;
        setContentView(R.layout.dialog_sc_chat_input);
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (currentActivity == this) {
            currentActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        if (PatchProxy.proxy(new Object[]{newBase}, this, redirect, false, 8780, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The activity builds its resources and views on the context returned by
        // normalizeFontScale rather than on newBase itself.
        super.attachBaseContext(CustomContextWrapper.normalizeFontScale(newBase));
    }

    public static void launch(Context context, int inputType) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(inputType)}, null, redirect, true, 8781,
                new Class[]{Context.class, Integer.TYPE},
                Void.TYPE).isSupported) {
            return;
        }
        // Passes no pre-text; only type 2 reads it.
        launchWithText(context, inputType, null);
    }

    /**
     * The context must be an Activity, because the result is requested through a cast at the end;
     * any other Context throws ClassCastException.
     */
    public static void launchWithText(Context context, int inputType, String preText) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(inputType), preText}, null, redirect, true, 8782,
                new Class[]{Context.class, Integer.TYPE, String.class},
                Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, ScChatInputActivity.class);
        intent.putExtra("input_type", inputType);
        intent.putExtra("input_text", preText);
        // The request code defaults to 6. For example, inputType 1 yields 7, inputType 2 yields
        // 10, and 0 or any other value keeps 6, so the caller's onActivityResult can tell the
        // modes apart.
        int requestCode = 6;
        switch (inputType) {
            case 1:
                requestCode = 7;
                break;
            case 2:
                requestCode = 10;
                break;
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * Finishes the instance recorded in onCreate, if any, and clears the reference so a second
     * call does nothing.
     */
    public static void closeActive() {
        if (PatchProxy.proxy(new Object[0], null, redirect, true, 8783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentActivity != null) {
            currentActivity.finish();
            currentActivity = null;
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 8784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sizes the window to full width and content height and pins it to the bottom edge of the
        // screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        TextView sendView = findViewById(R.id.tv_send_message);
        inputField = findViewById(R.id.et_chat_input);
        inputType = getIntent().getIntExtra("input_type", 0);
        // Type 2 edits existing text, so the cursor moves to the end of the pre-text. This step is
        // skipped when the pre-text is null or empty, since there is no length to use.
        if (inputType == 2) {
            String preText = getIntent().getStringExtra("input_text");
            inputField.setText(preText);
            if (!TextUtils.isEmpty(preText)) {
                inputField.setSelection(preText.length());
            }
            sendView.setText("确定");
        } else {
            sendView.setText("发送");
            // Only type 1 gets the question hint, the styling and the length-gated button; other
            // types keep the layout defaults.
            if (inputType == 1) {
                setupQuestionInput(sendView);
            }
        }
        sendView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect redirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this,
                        redirect, false, 8789, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Newlines are stripped and the ends trimmed only to decide whether to send;
                // returnResult still returns the field's untrimmed contents. For example, "  hi\n"
                // becomes "hi", which is non-empty, so non-question types send.
                String commit = inputField.getText().toString().replace("\n", "").trim();
                // Question mode passes the cleaned text to submitText, which checks the upper
                // limit. Other modes only reject empty input, and pressing the button with no text
                // does nothing.
                if (inputType == 1) {
                    submitText(commit);
                } else {
                    if (!TextUtils.isEmpty(commit)) {
                        returnResult();
                    }
                }
            }
        });
    }

    /**
     * Turns the field into a question box by setting the hint, text size, left padding and hint
     * color. The send button starts disabled, and a watcher enables it later.
     */
    private void setupQuestionInput(View sendView) {
        if (PatchProxy.proxy(new Object[]{sendView}, this, redirect, false, 8785, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        String hint = getResources().getString(R.string.hint_ask_question);
        inputField.setHint(hint);
        inputField.setTextSize(14f);
        inputField.setPadding(DisplayUtil.dpToPx(this, 8.0F), 0, 0, 0);
        sendView.setEnabled(false);
        inputField.setHintTextColor(ContextCompat.getColor(this, R.color._999999));
        inputField.addTextChangedListener(new TextWatcher() {

            public static ChangeQuickRedirect redirect;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, redirect, false, 8790, new Class[]{Editable.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // The button is enabled once the trimmed text reaches 10 characters. For example,
                // 9 letters plus spaces keeps it disabled, and deleting back below 10 disables it
                // again.
                String text = s.toString().trim();
                if (text.length() < 10) {
                    sendView.setEnabled(false);
                } else {
                    sendView.setEnabled(true);
                }
            }
        });
    }

    /**
     * Receives text with newlines already removed and ends trimmed. More than 100 characters shows
     * the notice toast and keeps the window open; otherwise the result is returned. The watcher
     * counts newlines when checking the 10-character minimum, while this check does not.
     */
    private void submitText(String question) {
        if (PatchProxy.proxy(new Object[]{question}, this, redirect, false, 8786, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        if (question.length() > 100) {
            showToast(getString(R.string.notice_input_question));
        } else {
            returnResult();
        }
    }

    private void showToast(String tip) {
        if (PatchProxy.proxy(new Object[]{tip}, this, ScChatInputActivity.redirect, false, 8787,
                new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The toast is built once, on first use, centered and 30dp above the bottom with the
        // application context, and the same instance is shown on later calls.
        if (toast == null) {
            toast = new ScCommonToast(getApplication());
            int tipY = ScreenUtil.dp2px(getApplication(), 30.0F);
            toast.withText(tip);
            toast.withText(tip).withIcon(R.drawable.ic_sc_common_toast).withGravity(Gravity.BOTTOM |
                    Gravity.CENTER_HORIZONTAL, 0, tipY);
        }
        toast.show();
    }

    private void returnResult() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, 8788, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns the field's Editable under "data" with RESULT_OK, then finishes; the caller
        // receives it with the request code chosen in launchWithText.
        Intent data = new Intent();
        data.putExtra("data", inputField.getText());
        setResult(RESULT_OK, data);
        finish();
    }
}
