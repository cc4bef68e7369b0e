/*
 * Renders each formula range of a TextWithFormula into a bitmap and lays it over that range as a
 * centered image span before showing the text. setTextWithFormula drives the loop, renderFormula
 * draws one formula at the view's current text size, and maxFormulaWidth caps how wide any drawn
 * formula may appear.
 */
package com.zy.zxx.module.smallclass.answer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Spannable;

import androidx.appcompat.widget.AppCompatTextView;

import com.daquexian.flexiblerichtextview.CenteredImageSpan;
import com.daquexian.flexiblerichtextview.TextWithFormula;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.scilab.forge.jlatexmath.core.AjLatexMath;
import org.scilab.forge.jlatexmath.core.Insets;
import org.scilab.forge.jlatexmath.core.TeXFormula;
import org.scilab.forge.jlatexmath.core.TeXIcon;

/**
 * 渲染公式的TextView
 */
public class LaTeXtView extends AppCompatTextView {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Computed once when the class loads, from the system display width; for a 1080-pixel-wide
     * screen it is 864.
     */
    static final int maxFormulaWidth = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.8);

    public LaTeXtView(Context context) {
        super(context);
    }

    public void setTextWithFormula(TextWithFormula text) {
        // When the patch proxy reports the call as handled, the rest of the method is skipped.
        if (PatchProxy.proxy(new Object[]{text}, this, patchRedirect, false, 8606, new Class[]{TextWithFormula.class}, Void.TYPE).isSupported) {
            return;
        }
        for (TextWithFormula.Formula formula : text.getFormulas()) {
            TeXFormula texFormula = TeXFormula.getPartialTeXFormula(formula.content);
            try {
                Bitmap bitmap = renderFormula(texFormula);
                // Wider bitmaps are shrunk to maxFormulaWidth with the aspect ratio kept: with a
                // cap of 864, a 1200x100 bitmap becomes 864x72, the multiplication done before the
                // integer division so little height is lost.
                if (bitmap.getWidth() > maxFormulaWidth) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, maxFormulaWidth, maxFormulaWidth * bitmap.getHeight() / bitmap.getWidth(), false);
                }
                // The span covers formula.start up to formula.end; if rendering throws, no span is
                // set and that range keeps its source text.
                text.setSpan(new CenteredImageSpan(this.getContext(), bitmap), formula.start, formula.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
            }
        }
        this.setText(text);
    }

    private Bitmap renderFormula(TeXFormula formula) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{formula}, this, patchRedirect, false, 8607, new Class[]{TeXFormula.class}, Bitmap.class);
        if (proxy.isSupported) {
            return (Bitmap) proxy.result;
        }
        // style 0, unit 9 and alignment 0 are passed as raw jlatexmath constants
        TeXIcon icon = formula.new TeXIconBuilder().setStyle(0)
                .setSize(getPaint().getTextSize() / getPaint().density)
                .setWidth(9, getPaint().getTextSize() / getPaint().density, 0)
                .setIsMaxWidth(true)
                .setInterLineSpacing(9,
                        AjLatexMath.getLeading(getPaint().getTextSize() / getPaint().density))
                .build();
        // Pads the drawn formula by five units on every side.
        icon.setInsets(new Insets(5, 5, 5, 5));
        Bitmap b = Bitmap.createBitmap(icon.getIconWidth(), icon.getIconHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(b);
        // The bitmap is filled white before painting, so the formula sits on an opaque white
        // background rather than on transparency.
        canvas.drawColor(Color.WHITE);
        icon.paintIcon(canvas, 0, 0);
        return b;
    }
}
