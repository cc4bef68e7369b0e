/*
 * Static helper that hides the soft keyboard for a view's window; the throwing private constructor
 * keeps the class from being instantiated, even reflectively.
 */
package com.galvevio.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class KeyBoardUtil {
public static ChangeQuickRedirect changeQuickRedirect;
    private KeyBoardUtil(){
        throw new UnsupportedOperationException("KeyBoardUtil cannot be instantiated");
    }

    public static boolean hideKeyboard(View v){
PatchProxyResult proxyResult=PatchProxy.proxy(new Object[]{v},null,changeQuickRedirect,true,445,new Class[]{View.class},boolean.class); if(proxyResult.isSupported)return (Boolean)proxyResult.result;
        InputMethodManager manager = (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns false without acting when the input method is not active; otherwise it returns
        // the result of hideSoftInputFromWindow with no flags.
        if(manager.isActive()){
           return manager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
        return false;
    }

}
