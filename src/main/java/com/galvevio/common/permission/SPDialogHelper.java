/*
 * Holds one shared set of permission dialogs for an Activity and switches between them so that at
 * most one of the attempt and user-denied dialogs is visible. SPermission.init calls init to build
 * it. Showing either dialog dismisses the other, and release drops the instance so a later init
 * can bind a new Activity.
 */
package com.galvevio.common.permission;

import android.app.Activity;

import com.galvevio.common.permission.dialog.AttemptDialog;
import com.galvevio.common.permission.dialog.UserDeniedDialog;
import com.galvevio.common.permission.request.Request;

/**
 * 权限对话框辅助工具类
 */
public class SPDialogHelper
{
    private static SPDialogHelper instance;

    /**
     * Creates the instance only once, and while it is set, later calls with another Activity are
     * ignored. release must therefore run before the dialogs can be rebuilt for a new Activity.
     */
    public static void init(Activity activity){
        if(instance==null){
            instance=new SPDialogHelper(activity);
        }
    }


    public static void release(){
        instance=null;
    }

    /**
     * Returns null before init or after release, so callers must check the result.
     */
    public static SPDialogHelper getInstance(){
        return instance;
    }

    private AttemptDialog attemptDialog; // 询问用户是否要开启权限

    private UserDeniedDialog userDeniedDialog; // 提醒用户去开启SETTING


    private UserDeniedDialog deniedDialog;


    public SPDialogHelper(Activity activity)
    {
        this.initDialogs(activity);
    }

    public void initDialogs(Activity activity)
    {
        this.userDeniedDialog = new UserDeniedDialog(activity);
        this.attemptDialog = new AttemptDialog(activity);
        this.deniedDialog = new UserDeniedDialog(activity);
    }


    public void showAttemptDialog(boolean flag,int requestCode, Request request, String[] permissions)
    {
        // Skips the call while the attempt dialog is already showing, so a repeated request does
        // not reconfigure the visible dialog. configure returns the dialog itself, which lets show
        // be chained.
        if (this.attemptDialog != null && this.attemptDialog.isShowing() == false)
        {
            this.attemptDialog.configure(flag,requestCode, request, permissions).show();
            this.dismissUserDeniedDialog();
        }
    }
    public void showAttemptDialog(boolean flag,int requestCode, Request request, String[] permissions, String prompt)
    {
        if (this.attemptDialog != null && this.attemptDialog.isShowing() == false)
        {
            this.attemptDialog.configure(flag,requestCode, request, permissions, prompt).show();
            this.dismissUserDeniedDialog();
        }
    }


    public void showUserDeniedDialog(int requestCode, String[] deniedPermissions)
    {
        if (this.userDeniedDialog != null && this.userDeniedDialog.isShowing() == false)
        {
            this.userDeniedDialog.setDeniedPermissions(requestCode, deniedPermissions).show();
            this.dismissAttemptDialog();
        }
    }

    public void dismissAttemptDialog()
    {
        // Any exception from the visibility check or from dismiss is swallowed, so this method
        // never throws to the caller.
        try
        {
            if (this.attemptDialog != null && this.attemptDialog.isShowing() == true)
            {
                this.attemptDialog.dismiss();
            }
        }
        catch (Exception e)
        {
        }
    }

    public void dismissUserDeniedDialog()
    {
        try
        {
            if (this.userDeniedDialog != null && this.userDeniedDialog.isShowing() == true)
            {
                this.userDeniedDialog.dismiss();
            }
        }
        catch (Exception e)
        {
        }
    }


}
