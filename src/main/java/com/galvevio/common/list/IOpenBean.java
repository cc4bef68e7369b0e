/*
 * Each list item supplies its own layout resource, which also serves as view type, and binds its
 * own view.
 */
package com.galvevio.common.list;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

/**
 * 列表item项
 *
 */
public interface IOpenBean {
    @LayoutRes
    int getLayoutId();

    void bindView(@NonNull OpenAdapter adapter, int position, @NonNull View view);
}
