/*
 * Shows text in a FlexibleRichTextView after stripping every HTML-like tag and, when no "$" is
 * present, wrapping the whole string in "$...$" so the view treats it as formula markup. The
 * stripped text is kept so getText returns it. Like every method here, each method first offers
 * the call to Robust's PatchProxy and skips its own body when a patch handles it.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.daquexian.flexiblerichtextview.Attachment;
import com.daquexian.flexiblerichtextview.FlexibleRichTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.statistics.LogUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomFlexibleRichTextView extends FlexibleRichTextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomFlexibleRichTextView(Context context) {
        super(context);
    }

    public CustomFlexibleRichTextView(Context context, OnViewClickListener viewClickListener) {
        super(context, viewClickListener);
    }

    public CustomFlexibleRichTextView(Context context, OnViewClickListener viewClickListener, boolean centerCrop) {
        super(context, viewClickListener, centerCrop);
    }

    public CustomFlexibleRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFlexibleRichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Text after tag stripping but before any "$" wrapping; it is null until setText succeeds
     * once.
     */
    private String text;
    @Override
    public void setText(String text,List<Attachment> attachment) {
        if (PatchProxy.proxy(new Object[]{text,attachment}, this, changeQuickRedirect, false, 5494, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // A null text makes the matcher throw, so this assignment is skipped and the field
            // keeps its previous value.
            this.text = filterHtmlTag(text);
            // Wrap plain text in "$" delimiters unless it already contains formula markup
            if (!TextUtils.isEmpty(this.text)&&!this.text.contains("$")) {
                // Example: "<p>x+1</p>" becomes "x+1" after filtering, then "$x+1$". An empty
                // result is passed through unwrapped.
                super.setText(String.format("$%s$",this.text),attachment);
            }else {
                super.setText(this.text,attachment);
            }
        }catch (Exception e){
            LogUtil.error("RichTextView", "", e);
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Returns the filtered text without the added "$" delimiters.
     */
    public String getText() {
        return text;
    }

    private String filterHtmlTag(String text) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 5495, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        String filteredText;
        // Removes any run from "<" to the next ">", for example "<br/>" or "<span class=a>". A
        // lone "<" with no closing ">" is kept.
        Pattern pattern = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(text);
        filteredText = matcher.replaceAll("");
        return filteredText;
    }
}
