/*
 * Holds the data for one bottom-bar tab: its index, its icons for the normal and selected states,
 * and its title. It has no logic of its own; MultiBottomBar passes each instance to the view it
 * builds for that tab.
 */
package com.galvevio.base.component.pager;

import android.graphics.drawable.Drawable;

public class MultiBottomBarItem {
    private int index;
    private Drawable normalIcon;
    private Drawable selectedIcon;
    private String title;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Drawable getNormalIcon() {
        return normalIcon;
    }

    public void setNormalIcon(Drawable normalIcon) {
        this.normalIcon = normalIcon;
    }

    public Drawable getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(Drawable selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
