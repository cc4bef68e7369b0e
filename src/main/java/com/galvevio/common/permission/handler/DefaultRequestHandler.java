/*
 * Turns a permission result into a call on the stored callback, choosing the route by the
 * callback's type. A PermissionListener just gets onGranted or onDenied. A PermissionRequestTarget
 * gets, by reflection, its method annotated with PermissionGranted or PermissionDenied whose
 * requestCode equals this handler's, along with the granted or denied names. Results arriving with
 * no callback, or with a callback of neither type, are dropped.
 */
package com.galvevio.common.permission.handler;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.common.permission.annotations.PermissionDenied;
import com.galvevio.common.permission.annotations.PermissionGranted;
import com.galvevio.common.permission.listener.PermissionListener;
import com.galvevio.common.permission.listener.PermissionRequestTarget;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

public class DefaultRequestHandler extends RequestHandler {

    public DefaultRequestHandler(Activity activity, int requestCode) {
        super(activity, requestCode);
    }

    @Override
    public void onPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // callback stays null until setCallback runs; until then results are ignored.
        if (callback != null) {
            if (callback instanceof PermissionListener) {
                // An empty grantResults counts as all granted, so onGranted fires.
                if (isAllGranted(grantResults)) {
                    ((PermissionListener) callback).onGranted();
                } else {
                    ((PermissionListener) callback).onDenied();
                }
            } else if (callback instanceof PermissionRequestTarget) {
                if (isAllGranted(grantResults)) {
                    // When no method carries this request code, nothing is called and the outcome
                    // is lost without notice.
                    Method method = findAnnotatedMethod(callback.getClass(), requestCode, PermissionGranted.class);
                    if (method != null) {
                        // Even on the granted path, only the entries equal to PERMISSION_GRANTED
                        // are passed, picked by index from permissions.
                        invokeMethod(requestCode, method, getGrantedPermissions(permissions, grantResults));
                    }
                } else {
                    Method method = findAnnotatedMethod(callback.getClass(), requestCode, PermissionDenied.class);
                    if (method != null) {
                        invokeMethod(requestCode, method, getDeniedPermissions(permissions, grantResults));
                    }
                }
            }
        }
    }

    @NonNull
    private String[] getGrantedPermissions(String[] permissions, int[] grantResults) {
        List<String> grantedPermissions = new ArrayList<>();
        // permissions and grantResults are paired by index, and the loop follows grantResults, so
        // permissions must be at least as long. Example: [CAMERA, MIC] with [GRANTED, DENIED]
        // yields [CAMERA].
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permissions[i]);
            }
        }
        return grantedPermissions.toArray(new String[grantedPermissions.size()]);
    }

    @NonNull
    private String[] getDeniedPermissions(String[] permissions, int[] grantResults) {
        List<String> deniedPermissions = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            // Only PERMISSION_DENIED entries are kept; any other result code falls out of both
            // lists.
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    /**
     * To notify reflect target of the request result
     *
     * @param requestCode The permission requestCode;
     * @param method      The method need to invoke;
     * @param permissions The permission array;
     */
    private void invokeMethod(int requestCode, Method method, String... permissions) {
        if (method != null) {

            // Lets private annotated methods on the target be called.
            if (!method.isAccessible()) method.setAccessible(true);
            try {
                // The target method must take the request code and then a List of names;
                // exceptions it throws arrive wrapped in InvocationTargetException and are only
                // printed.
                method.invoke(callback, requestCode, Arrays.asList(permissions));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * To check if all permissions is granted
     *
     * @param grantResults The request result
     * @return true if no result is denied
     */
    private boolean isAllGranted(int[] grantResults) {
        for (int result : grantResults) {
            // Only PERMISSION_DENIED fails the check; any other code counts as granted.
            if (result == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * To find annotated method;
     *
     * @param clazz           The target class;
     * @param permissionCode  The requestCode
     * @param annotationClass The annotation class type
     * @return The annotated method to notify result
     */
    @Nullable
    private Method findAnnotatedMethod(Class clazz, int permissionCode, Class<? extends Annotation> annotationClass) {

        Stack<Method> methods = new Stack<>();
        // getDeclaredMethods sees only methods declared on the callback's own class, so annotated
        // methods inherited from a superclass are never found.
        Method[] declaredMethods = clazz.getDeclaredMethods();

        for (Method method : declaredMethods) {
            if (method.getAnnotation(annotationClass) != null) {
                if (annotationClass.equals(PermissionGranted.class)) {
                    if (method.getAnnotation(PermissionGranted.class).requestCode() == permissionCode) {
                        methods.add(method);
                    }
                } else if (annotationClass.equals(PermissionDenied.class)) {
                    if (method.getAnnotation(PermissionDenied.class).requestCode() == permissionCode) {
                        methods.add(method);
                    }
                }
            }
        }

        // If several methods carry the same code, the last one collected is returned.
        return methods.size() > 0 ? methods.peek() : null;
    }

}
