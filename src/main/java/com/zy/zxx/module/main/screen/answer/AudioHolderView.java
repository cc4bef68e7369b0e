/*
 * Shows an audio clip's duration and sets the opacity of its bubble background. setDuration takes
 * milliseconds and renders minutes and seconds with prime and double-prime marks. observer is
 * package-visible so a click listener can send commands through it.
 */
package com.zy.zxx.module.main.screen.answer;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.controler.IObserver;

public class AudioHolderView extends LinearLayout {

    public static ChangeQuickRedirect patchRedirect;
    IObserver observer;
    private TextView durationText;
    private LinearLayout bubble;

    /**
     * Changes the alpha of the bubble's current background drawable in place. Any other view
     * sharing that drawable state shows the same alpha.
     */
    public void setBubbleAlpha(int alpha) {
        if (PatchProxy.proxy(new Object[]{alpha}, this, patchRedirect, false, 4404, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        bubble.getBackground().setAlpha(alpha);
    }

    public void setDuration(int duration) {
        if (PatchProxy.proxy(new Object[]{duration}, this, patchRedirect, false, 4405, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Integer division drops leftover milliseconds, so 125999 becomes 125 seconds. Minutes are
        // then 125 / 60.0 cast to int, which is 2, and seconds are 125 % 60, which is 5, giving
        // 2′5″. Under one minute only seconds show, so 45000 gives 45″.
        duration = duration / 1000;

        int minuete = (int) (duration / 60.0f);
        if (minuete > 0) {
            builder.append(minuete + "′");
        }
        builder.append(duration % 60 + "″");
        durationText.setText(builder.toString());
    }

    protected AudioHolderView(Context context) {
        super(context);
    }
}
