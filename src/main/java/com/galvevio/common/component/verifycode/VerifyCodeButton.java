/*
 * Button that shows an ICountTime countdown. start disables it, each onCountdownTick shows the remaining
 * whole seconds through the disabled-text format string, and onCountdownFinish enables it again with the
 * enable text. cancel changes nothing on the view.
 */
package com.galvevio.common.component.verifycode;

import android.content.Context;
import android.util.AttributeSet;

import com.galvevio.common.R;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.schedule.ICountTime;

public class VerifyCodeButton extends CustomButton implements ICountTime {

    public VerifyCodeButton(Context context) {
        super(context);
    }

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onCountdownTick(long millisUntilFinished) {
        // Integer division truncates, so 59999 ms left shows as 59 and the final second shows 0.
        setText(String.format(getResources().getString(R.string.verify_code_button_disable_text), millisUntilFinished/1000));
    }

    @Override
    public void onCountdownFinish() {
        setEnabled(true);
        setText(getResources().getString(R.string.verify_code_button_enable_text));
    }

    @Override
    public void start() {
        setEnabled(false);
    }

    @Override
    public void cancel() {

    }
}
