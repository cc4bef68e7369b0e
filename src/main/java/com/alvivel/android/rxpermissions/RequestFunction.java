/*
 * Produces one Permission per requested permission, in the order given. Granted and
 * policy-revoked permissions are settled at once, and the rest are routed through the fragment's
 * subjects map. A permission with no pending subject gets a new one and is asked for in a single
 * system request with code 42, and the fragment's result callback later emits into those subjects.
 */
package com.alvivel.android.rxpermissions;

import android.os.Build;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class RequestFunction implements Function<Object, ObservableSource<Permission>> {

    public final RxPermissions rxPermissions;
    public final String[] permissions;

    public RequestFunction(RxPermissions rxPermissions, String[] permissions) {
        this.rxPermissions = rxPermissions;
        this.permissions = permissions;
    }

    @Override
    public ObservableSource<Permission> apply(Object trigger) throws Exception {
        List<Observable<Permission>> list = new ArrayList(this.permissions.length);
        List<String> unrequestedPermissions = new ArrayList();
        String[] requested = this.permissions;
        int count = requested.length;

        for (int i = 0; i < count; ++i) {
            String permission = requested[i];
            RxPermissionsFragment rxPermissionsFragment = rxPermissions.fragmentProvider.getOrCreate();
            // Below API 23 every permission counts as granted, so the fragment's API-23 checks are
            // never called there.
            boolean granted = !((Build.VERSION.SDK_INT >= 23)) || rxPermissionsFragment.isGranted(permission);
            if (granted) {
                list.add(Observable.just(new Permission(permission, true, false)));
            } else if (Build.VERSION.SDK_INT >= 23 && rxPermissionsFragment.isRevoked(permission)) {
                // A permission revoked by policy is reported as denied without prompting, with
                // rationale false.
                list.add(Observable.just(new Permission(permission, false, false)));
            } else {
                PublishSubject<Permission> subject = rxPermissions.fragmentProvider.getOrCreate().subjects.get(permission);
                // A subject that is already present means an earlier request is still waiting, so
                // this one joins it instead of prompting again. The new subject is stored before
                // requestPermissions so that the callback can find it.
                if (subject == null) {
                    unrequestedPermissions.add(permission);
                    subject = PublishSubject.create();
                    rxPermissions.fragmentProvider.getOrCreate().subjects.put(permission, subject);
                }

                list.add(subject);
            }
        }

        if (!unrequestedPermissions.isEmpty()) {
            String[] unrequestedPermissionsArray = unrequestedPermissions.toArray(new String[unrequestedPermissions.size()]);
            String message = "requestPermissionsFromFragment " + TextUtils.join(", ", unrequestedPermissionsArray);
            rxPermissions.fragmentProvider.getOrCreate().requestPermissions(unrequestedPermissionsArray, 42);
        }

        // concat keeps the input order, so item i of the result matches permissions[i].
        return Observable.concat(list);
    }

}
