/*
 * A colour chosen for a drawing tool.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import com.baijiayun.liveuibase.base.BaseUIConstant;

/**
 * Immutable pair of the tool that picked the colour and the colour int. Both popups build one per
 * colour check and pass it to onChangeColor.
 */
public class ColorSelectData {
    public final BaseUIConstant.SelectSrc selectSrc;
    public final int selectColor;

    public ColorSelectData(BaseUIConstant.SelectSrc selectSrc, int selectColor) {
        this.selectSrc = selectSrc;
        this.selectColor = selectColor;
    }
}
