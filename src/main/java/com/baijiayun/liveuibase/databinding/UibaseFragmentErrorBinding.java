/*
 * Binding of the uibase_fragment_error layout (data-binding generated code, written by hand): the
 * error model's message and button texts, and the buttons' clicks to the error fragment.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.ascamera.error.ErrorFragment;
import com.baijiayun.liveuibase.ascamera.error.ErrorViewModel;

/**
 * Holds the views of the error layout, found by id once in the constructor, and two variables
 * whose setters schedule a rebind; executeBindings then copies the model's texts into the views
 * and wires the buttons to the fragment.
 */
public class UibaseFragmentErrorBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout baseErrorMainContainer;
    @NonNull
    public final TextView baseErrorContent;
    @NonNull
    public final TextView baseErrorPositive;
    @NonNull
    public final TextView baseErrorNegative;

    @Nullable
    protected ErrorViewModel mErrorModel;
    @Nullable
    protected ErrorFragment mErrorFragment;

    /**
     * Passes no binding component and zero observable fields to ViewDataBinding; each view is
     * looked up by id, so the layout must contain all four ids or that field holds null.
     */
    protected UibaseFragmentErrorBinding(View root) {
        super(null, root, 0);
        baseErrorMainContainer = root.findViewById(R.id.base_error_main_container);
        baseErrorContent = root.findViewById(R.id.base_error_content);
        baseErrorPositive = root.findViewById(R.id.base_error_positive);
        baseErrorNegative = root.findViewById(R.id.base_error_negative);
    }

    @NonNull
    public static UibaseFragmentErrorBinding bind(@NonNull View view) {
        return new UibaseFragmentErrorBinding(view);
    }

    /**
     * requestRebind only schedules executeBindings, so the texts change on a later frame, not
     * during this call.
     */
    public void setErrorModel(@Nullable ErrorViewModel errorModel) {
        mErrorModel = errorModel;
        requestRebind();
    }

    @Nullable
    public ErrorViewModel getErrorModel() {
        return mErrorModel;
    }

    public void setErrorFragment(@Nullable ErrorFragment errorFragment) {
        mErrorFragment = errorFragment;
        requestRebind();
    }

    @Nullable
    public ErrorFragment getErrorFragment() {
        return mErrorFragment;
    }

    @Override
    protected void executeBindings() {
        ErrorViewModel model = mErrorModel;
        ErrorFragment fragment = mErrorFragment;
        // With no model the three texts keep whatever they showed before; only the click listeners
        // are reset.
        if (model != null) {
            baseErrorContent.setText(model.getContent());
            baseErrorPositive.setText(model.getPositiveText());
            baseErrorNegative.setText(model.getNegativeText());
        }
        // Listeners are rebuilt on every rebind from the fragment captured above; a null fragment
        // clears them, so the buttons then do nothing.
        baseErrorPositive.setOnClickListener(fragment == null ? null : v -> fragment.onPositive());
        baseErrorNegative.setOnClickListener(fragment == null ? null : v -> fragment.onNegative());
    }
}
