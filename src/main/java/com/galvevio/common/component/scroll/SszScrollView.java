/*
 * Extends the platform ScrollView so other code can watch scrolling. After the base handling runs,
 * each scroll-offset change is passed on to every listener registered through
 * addScrollChangedListener, with only the new horizontal and vertical origins.
 */
package com.galvevio.common.component.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class SszScrollView extends ScrollView {
    /**
     * Listeners are called in the order they were registered. A listener added twice is called
     * twice for each change.
     */
    private List<ScrollChangedListener> listeners = new ArrayList<>();

    public SszScrollView(Context context) {
        super(context);
    }

    public SszScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SszScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called by the view system when the scroll offset of this view is changed.
     * Passes the new scroll origin to every registered {@link ScrollChangedListener}.
     *
     * @param l    Current horizontal scroll origin.
     * @param t    Current vertical scroll origin.
     * @param oldl Previous horizontal scroll origin.
     * @param oldt Previous vertical scroll origin.
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (ScrollChangedListener listener : listeners) {
            if (listener != null) {
                listener.onScrollChanged(l, t);
            }
        }
    }

    /**
     * Null is ignored here, so the list only ever holds non-null entries. There is no way to
     * remove a listener once added.
     */
    public void addScrollChangedListener(ScrollChangedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

}
