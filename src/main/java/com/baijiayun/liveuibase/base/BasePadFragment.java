/*
 * Base of the room's fragments: inflates getLayoutId(), takes the room's RouterViewModel from its
 * activity and starts observing the room's actions.
 */
package com.baijiayun.liveuibase.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePadFragment extends Fragment {
    /**
     * Null until onViewCreated; subclasses can rely on it only from there on.
     */
    protected RouterViewModel routerViewModel;
    protected View contentView;
    /**
     * Disposed in onDestroy. Anything added to a disposed CompositeDisposable is disposed at once,
     * so subscriptions made after that point do not run.
     */
    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view itself.
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so every fragment of the same activity shares one
        // RouterViewModel. NewInstanceFactory builds it through its no-argument constructor.
        routerViewModel = new ViewModelProvider(requireActivity(), new ViewModelProvider.NewInstanceFactory()).get(RouterViewModel.class);
        // Called only after routerViewModel is set, so overrides can observe it.
        observeActions();
    }

    protected void observeActions() {
    }

    protected void showToastMessage(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // Subscriptions last until the fragment itself is destroyed, not just until its view is.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
