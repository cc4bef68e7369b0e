/*
 * Base of the room's view models: subscribe() starts their room subscriptions, which end when the
 * view model is cleared.
 */
package com.baijiayun.liveuibase.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseViewModel extends ViewModel {
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public abstract void subscribe();

    @Override
    protected void onCleared() {
        compositeDisposable.dispose();
    }

    /** An observer whose subscription ends with the view model. */
    public abstract class DisposingObserver<T> implements Observer<T> {
        @Override
        public void onSubscribe(Disposable d) {
            compositeDisposable.add(d);
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }
}
