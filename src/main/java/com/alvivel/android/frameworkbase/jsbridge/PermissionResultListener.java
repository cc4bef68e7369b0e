package com.alvivel.android.frameworkbase.jsbridge;

/**
 * The grant results of a permission request, one per permission, as PackageManager gives them.
 */
public interface PermissionResultListener {
    void onResult(int[] grantResults);
}
