/*
 * A contract for a page: it supplies its view, title and two tab icons, and it is told when it is
 * instantiated, destroyed, selected and deselected.
 */
package com.galvevio.base.component.pager;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface MultiPagerItem {
    void onInstantiate();

    void onDestroy();

    Drawable getSelectedIcon();

    Drawable getNormalIcon();

    void onDeselected();

    String getTitle();

    View getView();

    void onSelected();
}
