/*
 * Shows the same countdown as the button, but on a text view. After updating its own text, it also
 * passes each tick and the finish to an optional onTimeFinishListener, so callers can react
 * without owning the timer. start disables the view, onCountdownFinish enables it again and shows the
 * enable text, and cancel leaves the view as it is.
 */
package com.galvevio.common.component.verifycode;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.galvevio.common.R;
import com.galvevio.common.schedule.ICountTime;

public class VerifyCodeTextView extends AppCompatTextView implements ICountTime {

    /**
     * Holds a single optional listener. Setting a new one replaces the old one, and null turns
     * forwarding off.
     */
    private onTimeFinishListener finishListener;

    public VerifyCodeTextView(Context context) {
        super(context);
    }

    public VerifyCodeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyCodeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        // Seconds are truncated, so 4500 ms shows as 4.
        setText(String.format(getResources().getString(R.string.verify_code_text_view_disable_text), millisUntilFinished / 1000));
        if (finishListener != null) {
            finishListener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onCountdownFinish() {
        setEnabled(true);
        setText(getResources().getString(R.string.verify_code_text_view_enable_text));
        if (finishListener != null) {
            finishListener.onFinish();
        }
    }

    @Override
    public void start() {
        setEnabled(false);
    }

    public void setOnTimeFinishListener(onTimeFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void cancel() {

    }

    public interface onTimeFinishListener {
        void onFinish();

        void onTick(long millisUntilFinished);
    }
}
