/*
 * Narrows BaseViewFactory results to Screen. The base's overridable entry points are routed
 * through typed loaders that call the base implementations. Inside super.getScreen, the call to
 * this.createScreen dispatches back here to loadScreenByClass and then to super.createScreen, so
 * the chain ends without looping.
 */
package com.galvevio.base.controler;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.base.ui.BaseScreen;
import com.galvevio.base.ui.Screen;

public class ViewFactory<T extends Screen> extends BaseViewFactory {

    @Override
    @Nullable
    public BaseScreen createScreen(@NonNull Class screenClass) {
        return loadScreenByClass(screenClass);
    }

    @Override
    @Nullable
    public BaseScreen getScreen(@NonNull Class screenClass, boolean create, boolean lazy) {
        return loadScreen(screenClass, create, lazy);
    }

    public ViewFactory(Context context, UiManager uiManager) {
        super(context, uiManager);
    }

    /**
     * Since lazy is fixed to false, create false always builds a new screen and never uses the
     * single-instance cache.
     */
    @Nullable
    public Screen getScreenCached(@NonNull Class<T> screenClass, boolean create) {
        return (Screen) super.getScreen(screenClass, create, false);
    }

    @Nullable
    public Screen loadScreen(@NonNull Class<T> screenClass, boolean create, boolean lazy) {
        return (Screen) super.getScreen(screenClass, create, lazy);
    }

    /**
     * Any reflection failure surfaces as the RuntimeException thrown by the base createScreen.
     */
    @Nullable
    public Screen loadScreenByClass(@NonNull Class<T> screenClass) {
        return (Screen) super.createScreen(screenClass);
    }

}
