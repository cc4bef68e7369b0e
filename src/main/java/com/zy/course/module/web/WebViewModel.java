/*
 * View model of the web activities; the base class carries their finish, toast and loading
 * commands.
 */
package com.zy.course.module.web;

import com.zy.mvvm.BaseMvvmViewModel;

public class WebViewModel extends BaseMvvmViewModel {
}
