/*
 * Stand-in for the vendor's repackaged image loader (com.baijiayun.glide, not served): loads the
 * image at a URL off the main thread and sets it on the target view, with the placeholder and
 * error drawables of its options.
 */
package com.baijiayun.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.baijiayun.glide.request.RequestOptions;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Glide {
    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    public static RequestBuilder with(Context context) {
        return new RequestBuilder();
    }

    public static class RequestBuilder {
        private String url;
        private RequestOptions options = new RequestOptions();

        public RequestBuilder asBitmap() {
            return this;
        }

        public RequestBuilder asGif() {
            return this;
        }

        public RequestBuilder load(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder apply(RequestOptions options) {
            this.options = options;
            return this;
        }

        /**
         * Unlike Glide, this stub keeps no cache and cancels nothing when the view is reused, so
         * an older load can land after a newer one. It also shows only the first frame of a GIF
         * and ignores the size, corner and cache options.
         */
        public void into(ImageView view) {
            if (options.placeholder != null) {
                view.setImageDrawable(options.placeholder);
            }
            Handler main = new Handler(Looper.getMainLooper());
            String source = url;
            LOADER.execute(() -> {
                Bitmap bitmap = null;
                try (InputStream in = new URL(source).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception ignored) {
                }
                Bitmap loaded = bitmap;
                main.post(() -> {
                    if (loaded != null) {
                        view.setImageBitmap(loaded);
                    } else if (options.error != null) {
                        view.setImageDrawable(options.error);
                    }
                });
            });
        }
    }
}
