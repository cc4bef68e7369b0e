/*
 * The editor of a whiteboard text: tells its listener the text before and after each change, and
 * "end" when editing ends.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class TextEditFrameLayout {
    private final FrameLayout view;
    private final EditText editText;
    /**
     * The text as it stood just before the current edit. beforeTextChanged writes it, and
     * afterTextChanged of the same edit reads it.
     */
    private String beforeText = "";

    public TextEditFrameLayout(Context context, Function1<Map<String, Object>, Unit> listener) {
        view = new FrameLayout(context);
        editText = new EditText(context);
        // Gives the keyboard a Done action, which the editor action listener below turns into the
        // "end" message.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        view.addView(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The snapshot has to be taken here: by afterTextChanged the Editable already
                // holds the new text.
                beforeText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A fresh map for each change, holding the keys beforeText and afterText.
                // setEditText also lands here, because setText fires the watcher.
                Map<String, Object> change = new HashMap<>();
                change.put("beforeText", beforeText);
                change.put("afterText", s.toString());
                listener.invoke(change);
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            Map<String, Object> end = new HashMap<>();
            end.put("end", "true");
            listener.invoke(end);
            // Any editor action, not only Done, sends "end". Returning true marks the action
            // consumed, so TextView's own handling of it is skipped.
            return true;
        });
    }

    public FrameLayout getView() {
        return view;
    }

    public void setEditText(String text) {
        editText.setText(text);
        // Puts the cursor after the last character, so typing continues the given text.
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
    }
}
