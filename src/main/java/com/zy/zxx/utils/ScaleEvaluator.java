/*
 * Interpolates linearly between two android.graphics.Point values for a property animator;
 * evaluate casts its Object arguments to Point and delegates to interpolatePoint.
 */
package com.zy.zxx.utils;

import android.animation.TypeEvaluator;
import android.graphics.Point;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScaleEvaluator implements TypeEvaluator {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Object evaluate(float percent, Object start, Object end) {
        return interpolatePoint(percent, (Point) start, (Point) end);
    }

    public Point interpolatePoint(float percent, Point p1, Point p2) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Float(percent), p1, p2}, this, patchRedirect, false, 10507, new Class[]{Float.TYPE, Point.class, Point.class}, Point.class);
        if (patchProxyResult.isSupported) {
            return (Point) patchProxyResult.result;
        }
        // Each coordinate moves percent of the way from p1 to p2 and is truncated toward zero. For
        // example, p1 (10,0), p2 (20,-5) and percent 0.5 give x = 10 + 5 = 15 and y = 0 + (int)
        // -2.5 = -2.
        int x = p1.x + ((int) (percent * ((float) (p2.x - p1.x))));
        int y = p1.y + ((int) (percent * ((float) (p2.y - p1.y))));
        return new Point(x, y);
    }
}
