/*
 * Shows a full-screen preview of a local image so the user can confirm or cancel it. start
 * launches the activity for a result with request code 8 and the file path in the "path" extra.
 * onCreate loads that path through Fresco into a zoomable PhotoDraweeView and resizes the view
 * once the final image is known. Choosing returns RESULT_OK with the launching intent, which now
 * also carries the path under "data". Cancelling only finishes, so the caller gets the default
 * cancelled result. onDestroy calls SystemBarCompat.enterFullScreen after the base teardown.
 */
package com.zy.zxx.module.smallclass.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galvevio.base.util.SystemBarCompat;
import com.zy.zxx.R;

import me.relex.photodraweeview.PhotoDraweeView;

public class ScAlbumImagePreviewActivity extends Activity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The caller's onActivityResult must match request code 8. The path is passed as a bare
     * filesystem path, and onCreate adds the file scheme.
     */
    public static void start(Activity activity, String imageLocalPath) {
        if (PatchProxy.proxy(new Object[]{activity, imageLocalPath}, null, changeQuickRedirect, true, 8770, new Class[]{Activity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(activity, ScAlbumImagePreviewActivity.class);
        intent.putExtra("path", imageLocalPath);
        activity.startActivityForResult(intent, 8);
    }

    /**
     * Chooses the status-bar treatment by API level. Lollipop and later get a transparent bar with
     * the layout drawn behind it, KitKat gets the translucent-status flag, and older versions get
     * neither. Every version then gets the fullscreen flag.
     */
    private static void setTransparentStatusBar(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 8771, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8772, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setTransparentStatusBar(this);
        setContentView(R.layout.view_image_confirm);

        View cancelButton = findViewById(R.id.img_btn_cancel);
        Intent intent = getIntent();
        String path = intent.getStringExtra("path");

        PhotoDraweeView imageView = findViewById(R.id.sdv_photo);

        PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
        controllerBuilder.setUri(Uri.parse("file://" + path));
        controllerBuilder.setAutoPlayAnimations(true);
        // Passing the view's current controller lets Fresco reuse it instead of building a new
        // one.
        controllerBuilder.setOldController(imageView.getController());
        controllerBuilder.setControllerListener(new BaseControllerListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
                // Fresco delivers the image info as a plain Object. It is cast to ImageInfo so
                // applyImageSize can read the width and height.
                applyImageSize(id, (ImageInfo) imageInfo, anim);
            }

            public void applyImageSize(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                if (PatchProxy.proxy(new Object[]{id, imageInfo, anim}, this, changeQuickRedirect, false, 8776, new Class[]{String.class, ImageInfo.class, Animatable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onFinalImageSet(id, imageInfo, anim);
                // With no image info, the view keeps its current size.
                if (imageInfo == null) {
                    return;
                }
                // Gives the zoomable view the image's intrinsic pixel size, which it uses to scale
                // the picture.
                imageView.update(imageInfo.getWidth(), imageInfo.getHeight());
            }
        });
        imageView.setController(controllerBuilder.build());

        cancelButton.setOnClickListener(this::onCancelClick);

        View chooseButton = findViewById(R.id.img_btn_chose);
        // The lambda captures the launching intent and the path, so the result is returned on that
        // same Intent object.
        chooseButton.setOnClickListener((v) -> onChooseClick(intent, path, v));
    }

    private void onCancelClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8775, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        finish();
    }

    private void onChooseClick(Intent intent, String path, View v) {
        if (PatchProxy.proxy(new Object[]{intent, path, v}, this, changeQuickRedirect, false, 8774, new Class[]{Intent.class, String.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Because the incoming intent is reused, the caller receives both the original "path"
        // extra and "data" with the same value.
        intent.putExtra("data", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8773, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        SystemBarCompat.enterFullScreen(this);
    }
}
