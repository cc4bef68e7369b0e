/*
 * Binds permission requests to an activity through a headless fragment that is found or added
 * under TAG. The constructor only stores a holder; the fragment is looked up or created on the
 * first getOrCreate call and then cached. request wraps a single TRIGGER item and hands it to
 * RequestTransformer, which reads and writes the fragment's map of pending results.
 */
package com.alvivel.android.rxpermissions;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

public class RxPermissions {

    public static final String TAG = "com.alvivel.android.rxpermissions.b";
    /**
     * Placeholder item whose only job is to make the pipeline run once; RequestFunction ignores
     * its value.
     */
    public static final Object TRIGGER = new Object();

    /**
     * 懒加载中..
     */
    @VisibleForTesting
    public FragmentHolder<RxPermissionsFragment> fragmentProvider;

    public Observable<Boolean> request(final String... permissions) {
        return Observable.just(TRIGGER).compose(new RequestTransformer(this, permissions));
    }

    public RxPermissions(@NonNull FragmentActivity activity) {
        fragmentProvider = findOrCreateFragment(activity.getSupportFragmentManager());
    }

    @NonNull
    public final FragmentHolder<RxPermissionsFragment> findOrCreateFragment(@NonNull FragmentManager fragmentManager) {
        return new EagerlyFragmentHolder(fragmentManager);
    }

    @FunctionalInterface
    public interface FragmentHolder<V> {

        V getOrCreate();

    }

    class EagerlyFragmentHolder implements FragmentHolder<RxPermissionsFragment> {

        RxPermissionsFragment fragment;

        private FragmentManager fragmentManager;

        EagerlyFragmentHolder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        /**
         * Synchronized so that concurrent first calls cannot both run the lookup and add two
         * fragments; later calls return the cached instance.
         */
        @Override
        public synchronized RxPermissionsFragment getOrCreate() {
            if (fragment == null) {
                fragment = RxPermissions.this.findOrCreate(fragmentManager);
            }
            return fragment;
        }

    }

    /**
     * 按 TAG 查找已添加的 fragment，没有则新建并添加。
     */
    @NonNull
    private RxPermissionsFragment findOrCreate(@NonNull FragmentManager fragmentManager) {
        // Reusing a fragment already tagged with TAG keeps one shared pending-request map per
        // fragment manager, even across several RxPermissions instances.
        RxPermissionsFragment fragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

}
