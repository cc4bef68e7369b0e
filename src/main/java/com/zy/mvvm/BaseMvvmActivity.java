/*
 * Base activity that builds a layered screen and wires it to a view model. The layers are a
 * vertical stack of status bar, action bar, content and bottom bar, with an optional overlay on
 * top. onCreate first builds the layout by calling the overridable create hooks. It then gets the
 * view model, whose class is read from the subclass's generic type argument, and observes its
 * three LiveData streams. Container commands finish the page or show an update prompt, toast text
 * goes to one reused CommonToast, and dialog commands show or dismiss one reused LoadingDialog.
 */
package com.zy.mvvm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.galvevio.R;
import com.galvevio.base.CustomContextWrapper;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.SystemBarCompat;
import com.zy.mvvm.widget.dialog.other.LoadingDialog;
import com.zy.mvvm.widget.toast.CommonToast;
import com.zy.zxx.module.main.dialog.AppUpdateDialogForAPI;

import java.lang.reflect.ParameterizedType;

/**
 * UI组成：状态栏、标题栏、内容区域、Overlay(悬浮窗)
 */
public abstract class BaseMvvmActivity<VM extends BaseMvvmViewModel> extends AppCompatActivity implements IBaseMvvmCommand {

    //////////////////////////////////////////////////////////////////////////////////
    //  View 组件部分
    //////////////////////////////////////////////////////////////////////////////////
    protected Activity activity;

    /**
     * Set as the window content; it holds contentLayout and, drawn above it, the overlay.
     */
    protected FrameLayout rootLayout;           // 总布局
    /**
     * Vertical stack that receives, in order, the status bar, action bar, content and bottom bar.
     */
    protected LinearLayout contentLayout;

    protected View statusBarView;               // 状态栏VIew
    protected MainActionBar actionBar;          // Activity标题栏
    protected BottomBar bottomBar;              // Activity底栏 如果需要，可子类自己添加

    /**
     * Either the view from createContentView or the one inflated from getLayoutId; null when
     * neither is supplied.
     */
    protected ViewGroup contentView;            // Activity业务相关视图
    protected ViewGroup overlayView;            // 悬浮层

    /**
     * Created on the first non-null toast text and reused after that.
     */
    protected CommonToast toast;
    /**
     * Created on the first show command; a dismiss before that has nothing to act on.
     */
    protected LoadingDialog loadingDialog;

    //////////////////////////////////////////////////////////////////////////////////
    //  业务参数
    //////////////////////////////////////////////////////////////////////////////////
    private Class<VM> viewModelClass = null;
    /**
     * Null until onCreate has built the layout and then fetched the view model.
     */
    protected VM viewModel = null;

    //////////////////////////////////////////////////////////////////////////////////
    //  系统API部分
    //////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // initLayout runs before viewModel is assigned, so overrides of the create hooks and
        // getLayoutId must not use viewModel, which is still null at that point.
        initLayout();
        viewModelClass = getViewModelClass();
        // ViewModelProviders keys the instance on the class, so the same view model is returned to
        // a recreated activity while its store lives.
        viewModel = ViewModelProviders.of(this).get(viewModelClass);
        // Observers are bound to this activity's lifecycle and receive values only while it is
        // started; because Observer is raw, each value is cast inside onChanged.
        viewModel.getContainerData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object object) {
                handleContainer((IContainer) object);
            }

            // 键 0 为命令：-5 结束页面，-2 弹出应用更新提示（键 4 为地址）
            private void handleContainer(@Nullable IContainer targetContainer) {
                if (targetContainer == null) return;
                if (!targetContainer.containsKey(0)) {
                    return;
                }
                // Unboxes the value under key 0, so a non-Integer there throws ClassCastException;
                // commands other than -5 and -2 match no case and do nothing.
                int cmd = (int) targetContainer.get(0);
                switch (cmd) {
                    case -5:
                        finish();
                        break;
                    case -2:
                        // Without key 4 the update prompt is still shown, with an empty URL.
                        String url = "";
                        if (targetContainer.containsKey(4)) {
                            url = (String) targetContainer.get(4);
                        }
                        AppUpdateDialogForAPI dialogForAPI = AppUpdateDialogForAPI.getInstance(activity, url);
                        dialogForAPI.show();
                        break;
                }

            }
        });
        viewModel.getToastData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleToast((String) o);
            }

            // Null text is ignored, so posting null shows nothing.
            private void handleToast(@Nullable String text) {
                if (text != null) {
                    if (toast == null) {
                        toast = new CommonToast(BaseMvvmActivity.this);
                    }
                    toast.showText(text);
                }
            }
        });
        viewModel.getDialogData().observe(this, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                handleLoading((IContainer) o);
            }

            // 键 0 为命令：-3 显示加载框（键 -4 为提示文字），-4 关闭加载框
            private void handleLoading(@Nullable IContainer loading) {
                if (loading == null) return;
                if (!loading.containsKey(0)) {
                    return;
                }
                // Same key-0 command scheme as the container stream. Here command -4 means
                // dismiss, unrelated to key -4 that carries the text. For example,
                // postLoading("加载中") posts {0:-3, -4:"加载中"}, which shows the dialog.
                int cmd = (int) loading.get(0);
                switch (cmd) {
                    case -3:
                        String show_loading_text = "";
                        if (loading.containsKey(-4)) {
                            show_loading_text = (String) loading.get(-4);
                        }
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(BaseMvvmActivity.this, show_loading_text);
                        }
                        loadingDialog.show();
                        break;
                    case -4:
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The context returned by CustomContextWrapper.normalizeFontScale is attached instead of
        // newBase, so the activity's resources are resolved through it.
        super.attachBaseContext(CustomContextWrapper.normalizeFontScale(newBase));
    }

    private Class<VM> getViewModelClass() {
        // Reads VM from the direct superclass's type arguments; for example, class A extends
        // BaseMvvmActivity<FooViewModel> yields FooViewModel.class. If the direct superclass is
        // not parameterized, for example when B extends A, the cast to ParameterizedType throws
        // ClassCastException.
        return (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    //////////////////////////////////////////////////////////////////////////////////
    //  初始化部分
    //////////////////////////////////////////////////////////////////////////////////
    private void initLayout() {
        rootLayout = new FrameLayout(this);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setFitsSystemWindows(false);
        // rootLayout becomes the window content before its children exist; views added to it
        // afterwards still appear because they go into this same view.
        setContentView(rootLayout);
        rootLayout.removeAllViews();
        rootLayout.setFocusableInTouchMode(true);

        SystemBarCompat.setStatusBarColor(this, 0);
        SystemBarCompat.setLightStatusBarMode(this);

        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // status bar
        statusBarView = createStatusBarView();

        // When an override returns null, the stack simply starts with the next piece.
        if (statusBarView != null) {
            contentLayout.addView(statusBarView);
        }

        // action bar
        actionBar = createActionBar();
        if (actionBar != null) {
            // 46 dp is converted to pixels through ResourcesManager, so the bar height scales with
            // screen density.
            int actionBarHeight = ResourcesManager.getInstance().dpToPx(46f);
            actionBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight));
            contentLayout.addView(actionBar);
        }

        // content view
        contentView = createContentView();

        if (contentView != null) {
            // Weight 1 lets the content take whatever height the status, action and bottom bars
            // leave.
            contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            contentLayout.addView(contentView);
        } else {
            // create content view by layout id
            int viewId = getLayoutId();
            // -1 is the default from getLayoutId and means there is no layout. The inflated root
            // must be a ViewGroup or the cast fails.
            if (viewId != -1) {
                // Inflating with a null parent drops the layout file's root layout params, which
                // the next line replaces.
                contentView = (ViewGroup) LayoutInflater.from(this).inflate(viewId, null);
                contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                contentLayout.addView(contentView);
            }
        }

        // bottom bar
        bottomBar = createBottomBar();
        if (bottomBar != null) {
            contentLayout.addView(bottomBar);
            // The height 50 goes straight into LayoutParams, so it is in pixels, not dp.
            bottomBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
        }

        rootLayout.addView(contentLayout);

        // add overlay view to root layout
        overlayView = createOverlayView();

        // Added after contentLayout, so the FrameLayout draws it above the whole stack.
        if (overlayView != null) {
            rootLayout.addView(overlayView);
        }
    }

    // 需要自定义状态栏的类重写该函数
    public View createStatusBarView() {
        // The default bar is coloured with colorPrimaryDark; override to supply another view, or
        // return null to omit it.
        int color = ResourcesManager.getInstance().getColor(R.color.colorPrimaryDark);
        return SystemBarCompat.createStatusBarView(this, color);
    }

    /**
     * A non-null ViewGroup returned here takes precedence over getLayoutId.
     */
    public ViewGroup createContentView() {
        return null;
    }

    /**
     * Null means no action bar; a returned bar is given a fixed 46 dp height.
     */
    public MainActionBar createActionBar() {
        return null;
    }

    public int getLayoutId() {
        return -1;
    }

    /**
     * Null means no bottom bar; a returned bar is given a fixed height of 50 pixels.
     */
    public BottomBar createBottomBar() {
        return null;
    }

    /**
     * A non-null view returned here covers the whole root layout above the content stack.
     */
    public ViewGroup createOverlayView() {
        return null;
    }
}
