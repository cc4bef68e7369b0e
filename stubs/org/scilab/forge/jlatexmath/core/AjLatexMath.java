/*
 * Stand-in for jlatexmath-android's AjLatexMath (no registry serves the Android build; Central's
 * jlatexmath is the desktop one without this package). No TeX engine here: formulas are laid out
 * as their source text by TeXIcon.
 */
package org.scilab.forge.jlatexmath.core;

import android.content.Context;

public class AjLatexMath {

    private static Context context;

    public static void init(Context context) {
        AjLatexMath.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** Line spacing for a text of the given size: a fifth of the size. */
    public static float getLeading(float textSize) {
        return textSize / 5f;
    }
}
