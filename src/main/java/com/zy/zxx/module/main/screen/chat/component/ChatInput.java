/*
 * The chat screen's input panel (layout chat_input): a text box with a send button, a voice mode
 * whose hold-to-talk button records, an @ button, and a panel with album, camera and file. It
 * reports each action to its ChatInputListener.
 */
package com.zy.zxx.module.main.screen.chat.component;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.zxx.R;

public class ChatInput extends LinearLayout {

    public enum InputMode {
        NONE, TEXT, VOICE, MORE
    }

    private EditText editText;
    private TextView voiceButton;
    private View morePanel;
    private InputMode inputMode = InputMode.NONE;
    private ChatInputListener listener;

    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.chat_input, this);
        editText = findViewById(R.id.chat_input_text);
        voiceButton = findViewById(R.id.chat_input_voice);
        morePanel = findViewById(R.id.chat_input_more_panel);
        findViewById(R.id.chat_input_send).setOnClickListener(v -> {
            if (listener != null) listener.onSendText();
        });
        findViewById(R.id.chat_input_mode).setOnClickListener(v ->
                setInputMode(inputMode == InputMode.VOICE ? InputMode.TEXT : InputMode.VOICE));
        findViewById(R.id.chat_input_plus).setOnClickListener(v ->
                setInputMode(inputMode == InputMode.MORE ? InputMode.NONE : InputMode.MORE));
        // the @ button types an @, which opens the member list as a typed one does
        findViewById(R.id.chat_input_at).setOnClickListener(v -> editText.getText().insert(editText.getSelectionStart(), "@"));
        findViewById(R.id.chat_input_album).setOnClickListener(v -> {
            if (listener != null) listener.onAlbumClick();
        });
        findViewById(R.id.chat_input_camera).setOnClickListener(v -> {
            if (listener != null) listener.onCameraClick();
        });
        findViewById(R.id.chat_input_file).setOnClickListener(v -> {
            if (listener != null) listener.onFileClick();
        });
        voiceButton.setOnTouchListener((v, event) -> {
            if (listener == null) return false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                voiceButton.setPressed(true);
                listener.onVoiceStart();
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                voiceButton.setPressed(false);
                listener.onVoiceEnd();
            }
            return true;
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (count == 1 && s.charAt(start) == '@' && listener != null) listener.onMoreClick();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) listener.onInputTextChanged(s.toString());
            }
        });
        setInputMode(InputMode.NONE);
    }

    public void setChatInputListener(ChatInputListener listener) {
        this.listener = listener;
    }

    /** VOICE swaps the text box for the hold-to-talk button; MORE opens the album, camera and file panel. */
    public void setInputMode(InputMode mode) {
        inputMode = mode;
        voiceButton.setVisibility(mode == InputMode.VOICE ? VISIBLE : GONE);
        editText.setVisibility(mode == InputMode.VOICE ? GONE : VISIBLE);
        morePanel.setVisibility(mode == InputMode.MORE ? VISIBLE : GONE);
        if (listener != null) listener.onInputModeChanged();
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /** Puts a mention in at the cursor, after the @ that opened the member list. */
    public void setDraft(String draft) {
        editText.getText().insert(editText.getSelectionStart(), draft);
    }

    /** Closes the voice and more panels; what the student typed stays. */
    public void clearInput() {
        setInputMode(InputMode.NONE);
    }
}
