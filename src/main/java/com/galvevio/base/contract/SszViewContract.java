package com.galvevio.base.contract;

/**
 * The steps a custom view runs while it builds itself: views (or components) first, then data,
 * style, theme, language, listeners and events. Each step is empty unless the view overrides it.
 */
public interface SszViewContract {
    default void initViews() {
    }

    default void initData() {
    }

    default void initListeners() {
    }

    default void initEvents() {
    }

    default void initComponent() {
    }

    default void initStyle() {
    }

    default void initTheme() {
    }

    default void initLanguage() {
    }

    default void initListener() {
    }
}
