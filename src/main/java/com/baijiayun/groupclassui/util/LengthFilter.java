/*
 * Caps an edit field at mMax characters as an InputFilter, trimming inserted text to the room left
 * and showing a toast when nothing fits; the toast uses tip, or a default string resource when tip
 * is empty.
 */
package com.baijiayun.groupclassui.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

import com.baijiayun.groupclassui.R;
import com.baijiayun.livecore.utils.ToastCompat;

public class LengthFilter implements InputFilter {

    private final int mMax;
    private String tip;
    private Context context;

    public LengthFilter(Context context, int max) {
        this.context = context;
        mMax = max;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {
        // Room left is the max minus the text that stays outside the replaced range: max 10, dest
        // length 8, replacing 3..5 gives 10 - 6 = 4.
        int maxAllow = mMax - (dest.length() - (dend - dstart));
        if (maxAllow <= 0) {
            if (TextUtils.isEmpty(tip)) {
                ToastCompat.showToast(context, context.getString(R.string.chat_input_text_beyond_tips), Toast.LENGTH_SHORT);
            } else {
                ToastCompat.showToast(context, tip, Toast.LENGTH_SHORT);
            }
            return "";
        } else if (maxAllow >= end - start) {
            // Returning null keeps the source unchanged because it fits entirely.
            return null;
        } else {
            int result = maxAllow + start;
            // don't split a surrogate pair
            if (Character.isHighSurrogate(source.charAt(result - 1))) {
                if (--result == start) {
                    return "";
                }
            }
            return source.subSequence(start, result);
        }
    }

    public int getMax() {
        return mMax;
    }
}
