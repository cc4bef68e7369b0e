/*
 * A result panel for fill-in answers during playback. After inflation it looks up its close button
 * and text views, and wires the close button to hide(). hide() makes the panel invisible and then
 * notifies the registered Callback. The vote id is only stored for callers to set and read back.
 */
package com.zy.zxx.module.main.screen.playback.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zy.zxx.R;

public class PlaybackFillResultView extends FrameLayout {
    String voteId;
    ImageView closeButton;
    TextView titleText;
    TextView userAnswerText;
    TextView correctTipsText;
    TextView correctAnswerText;
    TextView correctNumberText;

    public interface Callback {
        void onDismissed();
    }

    private Callback listener;

    public PlaybackFillResultView(Context context) {
        super(context);
    }

    public PlaybackFillResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaybackFillResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // These lookups need the inflated children, which is why they run in onFinishInflate. If
        // the view is built without this layout, closeButton is null and the listener call below
        // throws.
        closeButton = findViewById(R.id.btn_close);
        titleText = findViewById(R.id.text_title);
        userAnswerText = findViewById(R.id.text_user_answer);
        correctTipsText = findViewById(R.id.text_correct_tips);
        correctAnswerText = findViewById(R.id.text_correct_answer);
        correctNumberText = findViewById(R.id.text_correct_number);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    /**
     * INVISIBLE keeps the panel's layout space. onDismissed fires on every call, even when the
     * panel is already hidden, and is skipped only when no listener is set.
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
