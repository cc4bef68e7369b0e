/*
 * Two independent boolean flags that a download-center list item can carry, with one getter and
 * setter pair for each.
 */
package com.zy.zxx.module.main.screen.downloadcenter.bean;

public class DownloadTaskItem {

    protected boolean selected;
    protected boolean checked;

    public DownloadTaskItem() {
    }

    /**
     * Reads the checked field, which setSelected also writes, so this pair never touches the
     * selected field.
     */
    public boolean isSelected() {
        return checked;
    }

    public void setSelected(boolean selected) {
        this.checked = selected;
    }

    /**
     * Reads the selected field, which setChecked also writes, so this pair and the isSelected pair
     * never change each other's value.
     */
    public boolean isChecked() {
        return selected;
    }

    public void setChecked(boolean checked) {
        this.selected = checked;
    }
}
