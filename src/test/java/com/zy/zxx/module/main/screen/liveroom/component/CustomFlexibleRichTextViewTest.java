/*
 * Builds the view on a bare Robolectric application and checks what getText returns after setText,
 * first for HTML markup and then for a LaTeX formula.
 */
package com.zy.zxx.module.main.screen.liveroom.component;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.daquexian.flexiblerichtextview.Attachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Answers shown in the vote and fill-in results lose their HTML tags before they render. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomFlexibleRichTextViewTest {

    @Test
    public void htmlTagsAreStrippedFromTheAnswer() {
        CustomFlexibleRichTextView view = new CustomFlexibleRichTextView(RuntimeEnvironment.getApplication());
        view.setText("<p>x<sup>2</sup> + 1</p>", new ArrayList<Attachment>());
        // The p and sup tags are dropped but their text stays, so x, 2 and " + 1" join into x2 +
        // 1.
        assertEquals("x2 + 1", view.getText());

        // A formula with no HTML tags comes back unchanged, dollar signs and backslashes included.
        view.setText("$\\frac{1}{2}$", new ArrayList<Attachment>());
        assertEquals("$\\frac{1}{2}$", view.getText());
    }
}
