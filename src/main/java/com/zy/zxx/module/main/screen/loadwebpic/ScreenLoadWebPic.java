/*
 * Shows one web image on a scrolling screen and lets the user save it to the gallery. The host
 * sends command -5 with a title and an image URI, and the URI goes to a Fresco controller whose
 * listener resizes the view to the image's aspect ratio as soon as image data arrives. Saving,
 * from a click or a long press, does not download the image again. Instead it looks up the encoded
 * image in Fresco's main disk cache under the key for the same URI, copies that file into the app
 * image directory and registers it with the media store.
 */
package com.zy.zxx.module.main.screen.loadwebpic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.AutoRotateDrawable;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.ActionButton;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.util.ScreenUtil;
import com.zy.zxx.R;
import com.zy.zxx.service.storage.file.FileUtil;

import java.io.File;
import java.io.IOException;

public class ScreenLoadWebPic   extends Screen {

    private MainActionBar mainActionBar;
    private ScreenLoadWebPicContentView contentView;

    public ScreenLoadWebPic(Context context, IObserver uiObserver) {
        super(context, uiObserver);
    }

    @Override
    public boolean receiveCommand(int command, IContainer args, IContainer __ret_value) {
        // Only command -5 is handled, and it returns true even when args is null, so the command
        // counts as consumed with nothing changed. The title (key 16) and the image URI (key 94)
        // are both optional and are applied independently.
        if(command == -5) {
            if(args != null) {
                if(args.containsKey(16))
                    mainActionBar.setTitle((String) args.get(16));

                if( args.containsKey(94))
                    contentView.setImageUri((String) args.get(94));
            }
            return  true;
        }
        return false;
    }

    @Override
    public MainActionBar createMainActionBar() {
        // The bar is kept in mainActionBar because receiveCommand sets its title after the bar has
        // been created.
        mainActionBar = new MainActionBar(getContext(), this);
        ActionButton button = new ActionButton(getContext());
        button.setTextColor(getContext().getResources().getColor(R.color.colorAccent));
        button.setText("保存到相册");
        mainActionBar.setActionButton(button);
        return mainActionBar ;
    }

    @Override
    public BottomBar createBottomBar() {
        // This screen supplies no bottom bar and no statistics bean.
        return null;
    }

    @Override
    public Screen.ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    @Override
    public void onActionClick(int viewClickCode, View view) {
        super.onActionClick(viewClickCode, view);

        // Every click reported here, whatever its code, saves the current image.
        contentView.saveImage();
    }

    @Override
    public ViewGroup createBodyView() {
        // contentView must exist before receiveCommand or onViewClick runs, because both use it
        // without a null check.
        contentView = new ScreenLoadWebPicContentView(getContext());
        return contentView;
    }



    /**
     * A scroll view holds a frame that holds the drawee, so an image taller than the screen can be
     * scrolled.
     */
    private class ScreenLoadWebPicContentView extends ScrollView {
        private SimpleDraweeView imageView;
        private ControllerListener listener;
        private FrameLayout container;
        private String imageUri;

        public ScreenLoadWebPicContentView(@NonNull Context context) {
            super(context);

            container = new FrameLayout(getContext());

            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            imageView = new SimpleDraweeView(getContext());
            // The view starts at full screen size so the rotating progress drawable sits centred
            // while loading; adjustSize replaces this size once the image dimensions are known.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenHeight(getContext())));
            GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            hierarchy.setProgressBarImage(new AutoRotateDrawable(
                    getContext().getResources().getDrawable(R.drawable.ic_loading), 1400), ScalingUtils.ScaleType.CENTER_INSIDE);
            imageView.setHierarchy(hierarchy);

            // Both intermediate (progressive) images and the final image resize the view, so the
            // layout can settle before the full image arrives.
            listener =  new BaseControllerListener(){

                @Override
                public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable anim) {
                    ImageInfo info = (ImageInfo)imageInfo;
                    this.applyFinalImageInfo(id, info, anim);
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {
                    this.applyImageInfo(id, (ImageInfo)imageInfo);
                }

                public void applyImageInfo(String id, @Nullable ImageInfo imageInfo) {
                    adjustSize(imageInfo);
                }

                public void applyFinalImageInfo(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                    adjustSize(imageInfo);
                }
            };
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    saveImage();
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            container.addView(imageView);
            addView(container);
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public void setImageUri(String uri) {
            // The URI is stored because saveImage rebuilds the cache key from this exact string;
            // each call replaces the controller and starts a new load.
            this.imageUri = uri;
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(listener)
                    .setUri(Uri.parse(uri))
                    .build();
            imageView.setController(controller);
        }

        public void adjustSize(@Nullable ImageInfo imageInfo) {
            if(imageInfo != null) {
                int screenWidth = ScreenUtil.getScreenWidth(getContext());
                ( (View)imageView).getLayoutParams().width = screenWidth;
                ( (View)imageView).getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // Width is pinned to the screen and height follows from the ratio: a 1200 x 800
                // image gives 1.5, so on a 1080-pixel-wide screen the view becomes 720 pixels
                // tall.
                imageView.setAspectRatio((float)imageInfo.getWidth() / imageInfo.getHeight());
            }
        }

        public void saveImage() {
            // There is nothing to save before a URI has been set.
            if(TextUtils.isEmpty(imageUri))
                return;
            ImageRequest imageRequest = ImageRequest.fromUri(imageUri);
            DefaultCacheKeyFactory defaultCacheKeyFactory = DefaultCacheKeyFactory.getInstance();
            // This builds the same encoded-cache key Fresco uses for this URI, so the lookup finds
            // the file written by the earlier load.
            CacheKey cacheKey = defaultCacheKeyFactory.getEncodedCacheKey(imageRequest, getContext());
            if(ImagePipelineFactory.getInstance().getMainFileCache().hasKey(cacheKey)) {
                // The cached entry is used as a file on disk, so its encoded bytes are copied
                // directly with no decoding or re-encoding.
                FileBinaryResource fbr = (FileBinaryResource)ImagePipelineFactory.getInstance().getMainFileCache().getResource(cacheKey);
                File sourcePath = fbr.getFile();

                String imageDir = FileUtil.Path.imageDir;
                FileUtil.ensureDirectory(imageDir);
                // A timestamped name keeps successive saves from overwriting each other; the
                // extension is always .jpg, whatever the cached format.
                String fileName = System.currentTimeMillis() + ".jpg";
                String targetPath = imageDir + fileName;
                File targetFile = new File(targetPath);
                try {
                    FileUtil.copyFile(sourcePath, targetFile);//复制文件
                    // After the copy, the file is inserted into the media store and a scan
                    // broadcast is sent so gallery apps list it.
                    android.provider.MediaStore.Images.Media.insertImage(getContext().getContentResolver(), targetFile.getAbsolutePath(), fileName, null);
                    getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + targetPath)));
                    Toast.makeText(activity, "已保存", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(activity, "保存失败[" + e.getMessage() + "]", Toast.LENGTH_SHORT).show();
                }
            }else {
                Toast.makeText(activity, "保存失败，图片尚未下载", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
