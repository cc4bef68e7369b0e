/*
 * View model of ReactNativeActivity; the base class carries its finish, toast and loading commands.
 */
package com.zy.course.module.react;

import com.zy.mvvm.BaseMvvmViewModel;

public class ReactNativeViewModel extends BaseMvvmViewModel {
}
