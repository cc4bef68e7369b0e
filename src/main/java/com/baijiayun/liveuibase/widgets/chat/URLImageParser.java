/*
 * A drawable for an image URL in a text view's text, sized to the text and filled in once loaded.
 */
package com.baijiayun.liveuibase.widgets.chat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;

public class URLImageParser {
    private final TextView textView;
    private final int size;

    public URLImageParser(TextView textView, float textSize) {
        this.textView = textView;
        // The text size is truncated to whole pixels and used for both sides, so images show
        // square.
        this.size = (int) textSize;
    }

    public Drawable getDrawable(String url) {
        // A blank placeholder of the final size is returned at once, so the text lays out before
        // the image arrives.
        UrlDrawable drawable = new UrlDrawable();
        drawable.setBounds(0, 0, size, size);
        // Download and decode run on a new thread per URL. Any failure, or a stream that does not
        // decode, leaves the placeholder blank.
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    // View changes must happen on the UI thread, so the result is posted there.
                    textView.post(() -> {
                        drawable.drawable = new BitmapDrawable(textView.getResources(), bitmap);
                        drawable.drawable.setBounds(0, 0, size, size);
                        // Setting the same text again makes the view lay out and redraw its spans,
                        // now with the loaded image.
                        textView.setText(textView.getText());
                    });
                }
            } catch (Exception ignored) {
            }
        }).start();
        return drawable;
    }

    private static class UrlDrawable extends BitmapDrawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            // Draws nothing until the loaded image has been set.
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }
}
