/*
 * What the chat input panel reports: a text to send, a voice recording started and ended, and the
 * album, camera, file and more buttons, and each change of the text or of the input mode.
 */
package com.zy.zxx.module.main.screen.chat.component;

public interface ChatInputListener {
    void onSendText();

    void onVoiceStart();

    void onVoiceEnd();

    void onAlbumClick();

    void onCameraClick();

    void onFileClick();

    void onMoreClick();

    void onInputTextChanged(String text);

    void onInputModeChanged();
}
