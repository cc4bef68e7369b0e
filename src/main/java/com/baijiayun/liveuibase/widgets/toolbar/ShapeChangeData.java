/*
 * A change of the whiteboard's edit mode, with the tool and shape it draws in shape mode.
 */
package com.baijiayun.liveuibase.widgets.toolbar;

import com.baijiayun.livecore.context.LPConstants;
import com.baijiayun.liveuibase.base.BaseUIConstant;

public class ShapeChangeData {
    public final BaseUIConstant.SelectSrc selectSrc;
    public final LPConstants.PPTEditMode pptEditMode;
    public final LPConstants.ShapeType shapeType;
    /** Whether switching to this tool closes an open text editor and redraws the page. */
    public boolean isNeedInvalidate = true;

    public ShapeChangeData(BaseUIConstant.SelectSrc selectSrc, LPConstants.PPTEditMode pptEditMode, LPConstants.ShapeType shapeType) {
        this.selectSrc = selectSrc;
        this.pptEditMode = pptEditMode;
        this.shapeType = shapeType;
    }

    public ShapeChangeData(LPConstants.PPTEditMode pptEditMode) {
        this(null, pptEditMode, null);
    }
}
