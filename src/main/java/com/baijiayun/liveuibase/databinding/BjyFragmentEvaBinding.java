/*
 * Binds the bjy_fragment_eva layout, a LinearLayout root with a ProgressBar and a
 * LollipopFixedWebView, both required. inflate creates the view tree and hands it to bind. bind
 * looks each view up by id and stops at the first absent one; otherwise it returns an object whose
 * fields are never null.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.livecore.ppt.whiteboard.animppt.LollipopFixedWebView;
import com.baijiayun.liveuibase.R;

public final class BjyFragmentEvaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbWebViewEva;

  @NonNull
  public final LollipopFixedWebView wvEvaMain;

  private BjyFragmentEvaBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbWebViewEva,
      @NonNull LollipopFixedWebView wvEvaMain) {
    this.rootView = rootView;
    this.pbWebViewEva = pbWebViewEva;
    this.wvEvaMain = wvEvaMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyFragmentEvaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyFragmentEvaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. When a parent is given it still shapes the
    // root's layout params, and attaching happens only through the explicit addView.
    View root = inflater.inflate(R.layout.bjy_fragment_eva, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyFragmentEvaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    missingId: {
      // Lookups run in this order, so when both views are absent only pb_web_view_eva is reported.
      id = R.id.pb_web_view_eva;
      ProgressBar pbWebViewEva = rootView.findViewById(id);
      if (pbWebViewEva == null) {
        break missingId;
      }

      id = R.id.wv_eva_main;
      LollipopFixedWebView wvEvaMain = rootView.findViewById(id);
      if (wvEvaMain == null) {
        break missingId;
      }

      return new BjyFragmentEvaBinding((LinearLayout) rootView, pbWebViewEva, wvEvaMain);
    }
    // getResourceName turns the numeric id into package:id/name form; for example, a tree without
    // the web view yields a message ending in id/wv_eva_main.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
