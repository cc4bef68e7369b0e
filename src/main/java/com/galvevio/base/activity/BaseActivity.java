/*
 * Activity base that forwards every lifecycle, result, permission, new-intent and back-press
 * callback to a controller built by the subclass. The controller is created in onCreate and every
 * later callback dereferences it, so createController must not return null. Each method first asks
 * Robust's PatchProxy whether a patch replaces it; if so, the patched code runs instead of the
 * whole body, including the super call. The base context is wrapped so that the font scale stays
 * at 1.
 */
package com.galvevio.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galvevio.base.CustomContextWrapper;
import com.galvevio.base.controler.BaseController;

abstract public class BaseActivity<C extends BaseController> extends Activity {
    /**
     * Null until onCreate assigns it; the callbacks that dereference it rely on Android calling
     * onCreate first.
     */
    protected C controller=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The index 2 and the argument types identify this method to the patch; every method
        // passes its own index.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,2,new Class[]{Bundle.class},void.class);
        if (proxyResult.isSupported){
            return;
        }
        super.onCreate(savedInstanceState);
        // Order matters: the controller is built, initialised with onCreate, then given the
        // launching intent, so onNewIntent always sees an initialised controller.
        controller=createController();
        controller.onCreate();
        controller.onNewIntent(getIntent());
    }

    @NonNull
    public abstract C createController();

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean argument is boxed as a Byte, 1 for true and 0 for false, before it goes to
        // the patch proxy.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(hasFocus ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,3,new Class[]{boolean.class},void.class);
        if (proxyResult.isSupported){
            return;
        }
        super.onWindowFocusChanged(hasFocus);
        controller.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onStart() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,4,new Class[0],void.class);
        if (proxyResult.isSupported){
            return;
        }
        super.onStart();
        controller.onStart();
    }

    @Override
    public void onResume() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,5,new Class[0],void.class);
        if (proxyResult.isSupported){
            return;
        }
        super.onResume();
        controller.onResume();
    }

    @Override
    public void onPause() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,6,new Class[0],void.class);
        if (proxyResult.isSupported){
            return;
        }
        super.onPause();
        controller.onPause();
    }

    @Override
    public void onStop() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,7,new Class[0],void.class);
        if (proxyResult.isSupported){
            return;
        }
        super.onStop();
        controller.onStop();
    }

    @Override
    public void onDestroy() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,8,new Class[0],void.class);
        if (proxyResult.isSupported){
            return;
        }
        super.onDestroy();
        controller.onDestroy();
    }

    @Override
    public void onRestart() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,9,new Class[0],void.class);
        if (proxyResult.isSupported){
            return;
        }
        super.onRestart();
        controller.onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are autoboxed into the argument array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestCode,resultCode,data},this,changeQuickRedirect,false,10,new Class[]{int.class,int.class,Intent.class},void.class);
        if (proxyResult.isSupported){
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        controller.onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{requestCode,permissions,grantResults},this,changeQuickRedirect,false,11,new Class[]{int.class, String[].class, int[].class},void.class);
        if (proxyResult.isSupported){
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        controller.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void onNewIntent(Intent intent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{intent},this,changeQuickRedirect,false,12,new Class[]{Intent.class},void.class);
        if (proxyResult.isSupported){
            return;
        }
        super.onNewIntent(intent);
        // setIntent runs first, so getIntent returns the new intent here and in any later call.
        // The controller then handles it exactly as it handles the launch intent in onCreate.
        setIntent(intent);
        controller.onNewIntent(getIntent());
    }

    @Override
    public void onTrimMemory(int level) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{level},this,changeQuickRedirect,false,13,new Class[]{int.class},void.class);
        if (proxyResult.isSupported){
            return;
        }
        super.onTrimMemory(level);
        // Only TRIM_MEMORY_UI_HIDDEN reaches the controller; super alone handles every other trim
        // level.
        if (level==TRIM_MEMORY_UI_HIDDEN){
            controller.onUiHidden();
        }

    }

    @Override
    public void onBackPressed() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,14,new Class[0],void.class);
        if (proxyResult.isSupported){
            return;
        }
        // super.onBackPressed is not called, so the activity does not finish on back unless the
        // controller finishes it.
        controller.onBackPressed();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{newBase},this,changeQuickRedirect,false,15,new Class[]{Context.class},void.class);
        if (proxyResult.isSupported){
            return;
        }
        // Runs before onCreate, so it cannot use the controller; the font-normalised context
        // becomes the base for every resource this activity loads.
        super.attachBaseContext(CustomContextWrapper.normalizeFontScale(newBase));
    }
    /**
     * Robust patch hook shared by all instances; while it is null no patch applies, and each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
