/*
 * Stand-in for Android-Image-Cropper's CropImageView (com.theartofdev.edmodo), which no registry
 * here serves: shows the image loaded from a Uri, turns it in steps of the given degrees, and
 * saves it, turned, as JPEG to the output Uri. The crop window always covers the whole image.
 * Loading and saving run off the main thread and report back on it. Only the members the app calls.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.InputStream;
import java.io.OutputStream;

public class CropImageView extends ImageView {

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;
        private final Uri uri;
        private final Exception error;

        CropResult(Bitmap bitmap, Uri uri, Exception error) {
            this.bitmap = bitmap;
            this.uri = uri;
            this.error = error;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        /** The saved image, or null when saving failed. */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnSetImageUriCompleteListener setImageUriCompleteListener;
    private OnCropImageCompleteListener cropImageCompleteListener;
    private Bitmap original;
    private int degrees;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        setImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        cropImageCompleteListener = listener;
    }

    public void setImageUriAsync(final Uri uri) {
        new Thread(() -> {
            Bitmap bitmap = null;
            Exception error = null;
            // The library samples large images down and applies their EXIF rotation; this stub
            // decodes the full image at its stored size and orientation.
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
                if (bitmap == null) {
                    error = new IllegalArgumentException("not an image: " + uri);
                }
            } catch (Exception e) {
                error = e;
            }
            final Bitmap loaded = bitmap;
            final Exception failure = error;
            mainHandler.post(() -> {
                if (loaded != null) {
                    original = loaded;
                    degrees = 0;
                    showImage();
                }
                if (setImageUriCompleteListener != null) {
                    setImageUriCompleteListener.onSetImageUriComplete(this, uri, failure);
                }
            });
        }).start();
    }

    public void rotateImage(int degrees) {
        this.degrees = ((this.degrees + degrees) % 360 + 360) % 360;
        showImage();
    }

    public void saveCroppedImageAsync(final Uri saveUri) {
        // The library crops in a background task; this stub turns the image here on the calling
        // thread and only writes the file on the new thread.
        final Bitmap cropped = croppedImage();
        new Thread(() -> {
            Uri saved = null;
            Exception error = null;
            try (OutputStream out = getContext().getContentResolver().openOutputStream(saveUri)) {
                if (cropped == null) {
                    throw new IllegalStateException("no image to crop");
                }
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                saved = saveUri;
            } catch (Exception e) {
                error = e;
            }
            final CropResult result = new CropResult(cropped, saved, error);
            mainHandler.post(() -> {
                if (cropImageCompleteListener != null) {
                    cropImageCompleteListener.onCropImageComplete(this, result);
                }
            });
        }).start();
    }

    public void clearImage() {
        original = null;
        degrees = 0;
        setImageBitmap(null);
    }

    /** The crop window back to the whole image, unturned. */
    public void resetCropRect() {
        degrees = 0;
        showImage();
    }

    private void showImage() {
        setImageBitmap(croppedImage());
    }

    /**
     * Unlike the library, where the crop window can be moved and resized, this stub only turns the
     * image, so the result always covers the whole image.
     */
    private Bitmap croppedImage() {
        if (original == null || degrees == 0) {
            return original;
        }
        Matrix turn = new Matrix();
        turn.postRotate(degrees);
        return Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), turn, true);
    }
}
