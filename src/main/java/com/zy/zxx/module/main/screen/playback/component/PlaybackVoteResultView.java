/*
 * A result panel for a vote during playback. After inflation it finds its close button, answer
 * container and answer text, and wires the close button to hide(). hide() makes the panel
 * invisible and then notifies the registered Callback. It also declares a result-type enum, a
 * model class and a vote id that callers set and read back.
 */
package com.zy.zxx.module.main.screen.playback.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.zxx.R;

public class PlaybackVoteResultView extends FrameLayout {

    public interface Callback {
        void onDismissed();
    }

    public enum ResultType {
        NORMAL,
        RIGHT,
        WRONG
    }

    public static class VoteResultModel {

    }

    ImageView closeButton;
    LinearLayout answersContainer;
    TextView answerText;

    /**
     * Never read inside this class; it is only held for whoever set it.
     */
    String voteId;

    private Callback listener;

    public PlaybackVoteResultView(Context context) {
        super(context);
    }

    public PlaybackVoteResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaybackVoteResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // These lookups need the inflated layout. If btn_close is absent, closeButton is null and
        // the listener call below throws.
        closeButton = findViewById(R.id.btn_close);
        answersContainer = findViewById(R.id.container_answers);
        answerText = findViewById(R.id.text_answer);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    /**
     * INVISIBLE keeps the layout space. The callback runs on every hide, including repeated ones,
     * and only when a listener is set.
     */
    public void hide() {
        setVisibility(INVISIBLE);
        if (listener != null) {
            listener.onDismissed();
        }
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }
}
