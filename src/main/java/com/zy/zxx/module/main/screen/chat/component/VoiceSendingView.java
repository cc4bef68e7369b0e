/*
 * The overlay shown while a voice message is recorded: a microphone picture that pulses.
 */
package com.zy.zxx.module.main.screen.chat.component;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zy.zxx.R;

public class VoiceSendingView extends ImageView {

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.chat_voice_sending);
    }

    public void startVoiceAnimation() {
        ((AnimationDrawable) getDrawable()).start();
    }

    public void stopVoiceAnimation() {
        ((AnimationDrawable) getDrawable()).stop();
    }
}
