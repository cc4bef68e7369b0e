/*
 * Adds nothing to BaseMvvmViewModel; all behaviour is inherited.
 */
package com.zy.zxx.module.main.activity;

import com.zy.mvvm.BaseMvvmViewModel;

public class CustomerServiceViewModel extends BaseMvvmViewModel {
}
