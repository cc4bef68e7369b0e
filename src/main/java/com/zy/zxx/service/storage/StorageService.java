/*
 * Acts as the single access point for the app's storage: three SharedPreferences wrappers, a
 * cache-file service and an in-memory service, each created lazily from the stored Context on
 * first request. init must run once before getInstance, which throws otherwise. put and remove
 * send a key to the user preferences when that store already holds it, and to the person
 * preferences otherwise; getAll merges both stores. clear wipes user data and memory and drops
 * those wrappers so they are rebuilt on next use, and saveBitmap writes a file on an io thread and
 * hands it to a callback.
 */
package com.zy.zxx.service.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.listener.action.SszAction1;
import com.zy.zxx.service.storage.file.CacheFileService;
import com.zy.zxx.service.storage.file.FileUtil;
import com.zy.zxx.service.storage.memory.MemoryService;
import com.zy.zxx.service.storage.perferences.APPSharedPreferences;
import com.zy.zxx.service.storage.perferences.PersonSharedPreferences;
import com.zy.zxx.service.storage.perferences.UserSharedPreferences;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StorageService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by init; the public constructor can still make separate instances that do not share
     * it.
     */
    private static StorageService instance;
    private APPSharedPreferences appPreferences;
    private CacheFileService cacheFileService;
    private Context context;
    private MemoryService memoryService;
    private PersonSharedPreferences personPreferences;
    private UserSharedPreferences userPreferences;

    public static void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 9816, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (instance == null) {
            synchronized (StorageService.class) {
                if (instance == null) {
                    // Only the first call builds the service; the context of any later call is
                    // ignored.
                    instance = new StorageService(context);
                }
            }
        }
    }

    public static StorageService getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9817, new Class[0], StorageService.class);
        if (result.isSupported) {
            return (StorageService) result.result;
        } else if (instance != null) {
            return instance;
        } else {
            throw new IllegalStateException("StorageService尚未初始化，调用_init()进行初始化");
        }
    }

    public StorageService(Context context) {
        // Nothing else is built here; each store is created from this context on first request.
        this.context = context;
    }

    public APPSharedPreferences getAppPreferences() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9818, new Class[0], APPSharedPreferences.class);
        if (result.isSupported) {
            return (APPSharedPreferences) result.result;
        } else if (this.appPreferences == null) {
            this.appPreferences = new APPSharedPreferences(this.context);
        }
        return this.appPreferences;
    }

    /** The signed-in user's storage: the user preferences. */
    public UserSharedPreferences getUserStorage() {
        return getUserPreferences();
    }

    public UserSharedPreferences getUserPreferences() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9819, new Class[0], UserSharedPreferences.class);
        if (result.isSupported) {
            return (UserSharedPreferences) result.result;
        } else if (this.userPreferences == null) {
            this.userPreferences = new UserSharedPreferences(this.context);
        }
        return this.userPreferences;
    }

    public PersonSharedPreferences getPersonPreferences() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9820, new Class[0], PersonSharedPreferences.class);
        if (result.isSupported) {
            return (PersonSharedPreferences) result.result;
        } else if (this.personPreferences == null) {
            this.personPreferences = new PersonSharedPreferences(this.context);
        }
        return this.personPreferences;
    }

    public CacheFileService getCacheFileService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9821, new Class[0], CacheFileService.class);
        if (result.isSupported) {
            return (CacheFileService) result.result;
        } else if (this.cacheFileService == null) {
            this.cacheFileService = new CacheFileService(this.context);
        }
        return this.cacheFileService;
    }

    public MemoryService getMemoryService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9822, new Class[0], MemoryService.class);
        if (result.isSupported) {
            return (MemoryService) result.result;
        } else if (this.memoryService == null) {
            // Takes no context; clear drops it so the next call returns a new one.
            this.memoryService = new MemoryService();
        }
        return this.memoryService;
    }

    public void clear() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9823, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // User data is wiped through the current wrapper before the reference is dropped; wiping
        // afterwards would only reach a freshly built wrapper. Person preferences lose only their
        // wrapper and are not cleared here, and app preferences and cached files stay as they are.
        getUserPreferences().clearUserData();
        getMemoryService().clear();
        this.userPreferences = null;
        this.personPreferences = null;
        this.memoryService = null;
    }

    public Map<String, ?> getAll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9824, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // User entries go in first and person entries second, so for a key held by both stores the
        // person value is returned.
        Map hashMap = new HashMap();
        Map all = getUserPreferences().getAll();
        if (all != null) {
            hashMap.putAll(all);
        }
        all = getPersonPreferences().getAll();
        if (all != null) {
            hashMap.putAll(all);
        }
        return hashMap;
    }

    public void put(String key, Object value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, 9825, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null value deletes the key rather than storing null.
        if (value == null) {
            remove(key);
        } else if (getUserPreferences().contains(key)) {
            getUserPreferences().putValue(key, value);
        } else {
            getPersonPreferences().putValue(key, value);
        }
    }

    public void remove(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 9826, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // User preferences are checked first, so a key held by both loses only its user copy and
        // getAll still shows the person value. A key held by neither is ignored.
        if (getUserPreferences().contains(key)) {
            getUserPreferences().remove(key);
        } else if (getPersonPreferences().contains(key)) {
            getPersonPreferences().remove(key);
        }
    }

    public void scanFile(Context context, String path) {
        if (PatchProxy.proxy(new Object[]{context, path}, this, changeQuickRedirect, false, 9828, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Asks the system media scanner to index the file so media queries can find it; the null
        // MIME types and null callback make the call fire and forget.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public void saveBitmap(String path, Bitmap bitmap, SszAction1<File> callback) {
        if (PatchProxy.proxy(new Object[]{path, bitmap, callback}, this, changeQuickRedirect, false, 9827, new Class[]{String.class, Bitmap.class, SszAction1.class}, Void.TYPE).isSupported) {
            return;
        }
        // Turns the outcome into one callback call: the saved file on success, or null on error. A
        // null callback is allowed.
        Subscriber fileSubscriber = new Subscriber<File>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Nothing to do here, because the file already reached the callback in onNext.
            public void onCompleted() {
            }

            public void onError(Throwable throwable) {
                if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 9829, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    // null tells the caller the save failed.
                    callback.call(null);
                }
            }

            public void onNext(File file) {
                notifyResult(file);
            }

            private void notifyResult(File file) {
                if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 9830, new Class[]{File.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.call(file);
                }
            }
        };
        // The bitmap is written on an io thread and the result delivered on the main thread
        Observable.create(new Observable.OnSubscribe<File>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Subscriber<? super File> subscriber) {
                emitFile(subscriber);
            }

            private void emitFile(Subscriber<? super File> subscriber) {
                if (PatchProxy.proxy(new Object[]{subscriber}, this, changeQuickRedirect, false, 9831, new Class[]{Subscriber.class}, Void.TYPE).isSupported) {
                    return;
                }
                // FileUtil.saveBitmap runs on the io thread; an exception thrown here reaches
                // onError, which passes null to the callback.
                subscriber.onNext(FileUtil.saveBitmap(path, true, bitmap));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(fileSubscriber);
    }
}
