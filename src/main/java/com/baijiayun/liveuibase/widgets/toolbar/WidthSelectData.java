/*
 * A stroke width chosen for a drawing tool.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import com.baijiayun.liveuibase.base.BaseUIConstant;

public class WidthSelectData {
    public final BaseUIConstant.SelectSrc selectSrc;
    public final float width;

    public WidthSelectData(BaseUIConstant.SelectSrc selectSrc, float width) {
        this.selectSrc = selectSrc;
        this.width = width;
    }
}
