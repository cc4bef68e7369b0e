/*
 * Builds Fresco drawee hierarchies for round avatars: a circle crop with a white border,
 * center-inside scaling, and the same drawable as both placeholder and failure image. The default
 * variant only fixes that drawable to the small default avatar. Each call returns a new hierarchy.
 */
package com.zy.zxx.utils;

import android.content.Context;
import android.graphics.Color;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.zy.zxx.R;

/**
 * fresco工具
 */

public class FrescoUtil {


    /**
     * 生成默认Hierarchy
     */
    public static GenericDraweeHierarchy createDefaultHierarchy(Context context) {
        return createAvatarHierarchy(context, R.mipmap.ic_default_avatar_s);
    }

    /**
     * 生成自定义头像Hierarchy
     */
    public static GenericDraweeHierarchy createAvatarHierarchy(Context context, int defaultResId) {
        RoundingParams avatarParams = new RoundingParams();
        avatarParams.setRoundAsCircle(true);
        avatarParams.setBorderColor(Color.parseColor("#FFFFFF"));
        // Width is passed as a plain 2 with no density scaling, so the border is thinner on dense
        // screens.
        avatarParams.setBorderWidth(2);

        GenericDraweeHierarchyBuilder hierarchyBuilder = new GenericDraweeHierarchyBuilder(context.getResources());
        return hierarchyBuilder.setPlaceholderImage(ResourcesManager.getInstance().getDrawable(defaultResId), ScalingUtils.ScaleType.CENTER_INSIDE)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE)
                .setFailureImage(ResourcesManager.getInstance().getDrawable(defaultResId), ScalingUtils.ScaleType.CENTER_INSIDE)
                .setRoundingParams(avatarParams)
                .build();
    }
}
