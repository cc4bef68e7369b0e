/*
 * Turns each upstream item into one permission request and reduces the per-permission results to a
 * single Boolean, which is true only when every permission was granted. For each trigger it runs
 * RequestFunction, groups the results in chunks of permissions.length and checks each granted
 * flag. An extra trigger is added when every permission already has a pending subject in the
 * fragment, so the results of a request started earlier are picked up.
 */
package com.alvivel.android.rxpermissions;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.util.List;

public class RequestTransformer implements ObservableTransformer<Object, Boolean> {
    public final RxPermissions rxPermissions;
    public final String[] permissions;

    public RequestTransformer(RxPermissions rxPermissions, String[] permissions) {
        this.rxPermissions = rxPermissions;
        this.permissions = permissions;
    }

    @Override
    public ObservableSource<Boolean> apply(Observable<Object> o) {
        // This is thrown when compose runs, so request() with no arguments fails at once instead
        // of returning an empty stream.
        if (permissions == null || permissions.length == 0) {
            throw new IllegalArgumentException("RxPermissions.request/requestEach requires at least one input permission");
        } else {
            // 只有全部权限都在等待结果时才再次触发
            Observable<?> trigger = Observable.just(RxPermissions.TRIGGER);
            String[] requested = this.permissions;
            int count = requested.length;

            for (int i = 0; i < count; ++i) {
                String permission = requested[i];
                // Calling getOrCreate here may create and add the fragment on first use.
                boolean isPermission = rxPermissions.fragmentProvider.getOrCreate().subjects.containsKey(permission);
                if (!isPermission) {
                    trigger = Observable.empty();
                    break;
                }
            }

            if (o != null) {
                // With upstream just(TRIGGER) and all permissions pending, the merged stream
                // carries two items and RequestFunction runs twice; otherwise it runs once.
                trigger = Observable.merge(o, (ObservableSource) trigger);
            } else {
                trigger = Observable.just(RxPermissions.TRIGGER);
            }

            // The buffer relies on RequestFunction emitting exactly one result per permission; for
            // example, two permissions with one denied give the list [granted, denied] and the
            // item false, while an empty list yields nothing.
            return ((Observable) trigger).flatMap(new RequestFunction(rxPermissions, permissions))
                    .buffer(permissions.length)
                    .flatMap(new Function<List<Permission>, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(List<Permission> permissions) throws Exception {
                            if (permissions.isEmpty()) {
                                return Observable.empty();
                            } else {
                                boolean allGranted = true;

                                for (Permission p : permissions) {
                                    if (!p.granted) {
                                        allGranted = false;
                                        break;
                                    }
                                }

                                return Observable.just(allGranted);
                            }
                        }
                    });
        }
    }
}
