/*
 * Base repository that keeps the view model given to its constructor.
 */
package com.zy.mvvm;

public class BaseMvvmRepository<VM extends BaseMvvmViewModel> implements IBaseMvvmCommand {

    protected VM viewModel;

    public BaseMvvmRepository(VM viewModel) {
        this.viewModel = viewModel;
    }
}
