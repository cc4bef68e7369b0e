/*
 * Flips a view around its vertical axis from 0 to 180 degrees and reports the current angle to an
 * optional listener on every frame. initialize stores the view's center and sets a linear
 * interpolator, and applyTransformation then builds a 3D rotation about that center. Both
 * overridden methods first offer the call to PatchProxy and return early when it reports the call
 * as supported.
 */
package com.zy.zxx.module.smallclass.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * CoinBonusAnimation
 * ----------------------------
 * Y轴旋转动画
 */
public class CoinBonusAnimation extends Animation {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Half the view's width and height, set in initialize and used as the pivot; they stay 0 until
     * initialize runs.
     */
    private int centerX, centerY;
    private Camera camera;
    private OnRotateDegChangeListener rotateDegChangeListener;

    public CoinBonusAnimation() {
        super();
        camera = new Camera();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        if (PatchProxy.proxy(new Object[]{width, height, parentWidth, parentHeight}, this,
                patchRedirect, false, 8604,
                new Class[]{int.class, int.class, int.class, int.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        centerY = height / 2;
        // 插值器，刷新频率
        setInterpolator(new LinearInterpolator());
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        if (PatchProxy.proxy(new Object[]{interpolatedTime, t}, this, patchRedirect, false,
                8605, new Class[]{float.class, Transformation.class},
                Void.TYPE).isSupported) {
            return;
        }
        // 旋转百分比
        Matrix matrix = t.getMatrix();
        // With the linear interpolator the angle follows elapsed time, so 0.5 gives 90 degrees,
        // where the view is edge-on.
        float rotateDeg = 180 * interpolatedTime;
        if (rotateDegChangeListener != null) {
            rotateDegChangeListener.onRotateDegChange(rotateDeg);
        }
        // Saving and restoring the reused Camera stops its rotation from adding up across frames.
        camera.save();
        camera.rotateY(rotateDeg);
        camera.getMatrix(matrix);
        // Moving the center to the origin before rotating and back afterwards makes the view pivot
        // on its center; for a 200-pixel-wide view, centerX is 100.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
        camera.restore();
    }

    public void setOnRotateDegChangeListener(OnRotateDegChangeListener listener) {
        this.rotateDegChangeListener = listener;
    }

    /**
     * 动画执行的度数监听接口
     */
    public interface OnRotateDegChangeListener {

        /**
         * 执行的度数变化时回调此方法
         *
         * @param rotateDeg 度数
         */
        void onRotateDegChange(float rotateDeg);
    }
}
