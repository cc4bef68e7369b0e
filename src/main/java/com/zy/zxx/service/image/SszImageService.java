/*
 * Sets up Fresco once for the app. A singleton builds a size-limited disk cache under the image
 * directory, downloads through a client from NetService, and supplies a bitmap memory cache capped
 * at a quarter of the heap. Each method first asks PatchProxy, and when the call is reported as
 * supported, its result is returned instead of running the body.
 */
package com.zy.zxx.service.image;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zy.zxx.service.net.NetService;
import com.zy.zxx.service.storage.file.FileUtil;

import java.io.File;

import okhttp3.OkHttpClient;

public class SszImageService {
    public static ChangeQuickRedirect patchRedirect;
    private static SszImageService instance = null;
    public static SszImageService getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, 9674, new Class[0], SszImageService.class);
        if (result.isSupported) {
            return (SszImageService) result.result;
        }
        // Double-checked locking: the outer test avoids the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (SszImageService.class) {
                if (instance == null) {
                    instance = new SszImageService();
                }
            }
        }
        return instance;
    }

    public void initialize(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, 9675, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Limits are in bytes: 200 MiB normally, dropping to 100 MiB and then 50 MiB as device
        // storage runs low, stored in a "cache" folder under FileUtil.Path.imageDir.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setMaxCacheSize(209715200L)
                .setMaxCacheSizeOnLowDiskSpace(104857600L)
                .setMaxCacheSizeOnVeryLowDiskSpace(52428800L)
                .setBaseDirectoryPath(new File(FileUtil.Path.imageDir))
                .setBaseDirectoryName("cache")
                .build();
        // Image requests use the client configuration that createDnsClientBuilder supplies rather
        // than a default OkHttp client.
        OkHttpClient okHttpClient = NetService.getInstance().createDnsClientBuilder().build();
        // Downsampling lets large images be decoded nearer their display size, which reduces the
        // bitmap memory the capped cache has to hold.
        ImagePipelineConfig imagePipelineConfig = OkHttpImagePipelineConfigFactory.newBuilder(context, okHttpClient)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setBitmapMemoryCacheParamsSupplier(new BitmapMemoryCacheParamsSupplier())
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(context, imagePipelineConfig);
    }

    static class ByteConstants {
        /**
         * For example, a 256 MiB heap ceiling gives cacheSizeBytes of 64 MiB.
         */
        private static final int maxMemoryBytes = (int) Runtime.getRuntime().maxMemory();
        /**
         * 内存缓存的最大值为 手机最大内存的25%
         */
        public static final int cacheSizeBytes = maxMemoryBytes / 4;
    }

    class BitmapMemoryCacheParamsSupplier implements Supplier {
        public static ChangeQuickRedirect patchRedirect;
        @Override
        public Object get() {
            return getMemoryCacheParams();
        }
        public MemoryCacheParams getMemoryCacheParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 9677, new Class[0], MemoryCacheParams.class);
            if (result.isSupported) {
                return (MemoryCacheParams) result.result;
            }
            // In Fresco's argument order, both the cache and its eviction queue are limited to the
            // quarter-heap byte size, while entry counts and the per-entry size are
            // Integer.MAX_VALUE, so only byte totals bound the cache.
            return new MemoryCacheParams(
                    ByteConstants.cacheSizeBytes,
                    Integer.MAX_VALUE,
                    ByteConstants.cacheSizeBytes,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        }
    }
}
