/*
 * Gives typed access to the header of a user menu: an avatar RoundImageView plus name and role
 * TextViews inside a RelativeLayout root. The inflate overloads inflate layout_menu_opt_header and
 * pass the new root to bind, which looks up all three views in order and throws if one is missing.
 * The fields never change after construction.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.RoundImageView;

/**
 * A view binding class for the layout_menu_opt_header layout file
 */
public final class LayoutMenuOptHeaderBinding implements ViewBinding {
  /**
   * Inflated root, kept as RelativeLayout; getRoot returns it as View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The userAvatar view
   */
  @NonNull
  public final RoundImageView userAvatar;

  /**
   * The userName view
   */
  @NonNull
  public final TextView userName;

  /**
   * The userRole view
   */
  @NonNull
  public final TextView userRole;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Private so that only bind creates instances, which guarantees that all three views are
   * non-null.
   */
  private LayoutMenuOptHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView userAvatar, @NonNull TextView userName, @NonNull TextView userRole) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.userRole = userRole;
  }

  /**
   * Same object as getRoot without the upcast.
   */
  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates a new instance of LayoutMenuOptHeaderBinding.
   *
   * @param inflater The inflater to use to inflate the layout. May not be null.
   * @return A new instance of LayoutMenuOptHeaderBinding for the inflated layout.
   */
  @NonNull
  public static LayoutMenuOptHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of LayoutMenuOptHeaderBinding.
   *
   * @param inflater  The inflater to use to inflate the layout. May not be null.
   * @param parent    The ViewGroup to use as the parent of the inflated layout. May be null or
   *                  not, but this affects how the layout is inflated.
   * @param attachToParent    Whether to attach the inflated layout to the parent ViewGroup.
   * @return A new instance of LayoutMenuOptHeaderBinding for the inflated layout.
   */
  @NonNull
  public static LayoutMenuOptHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only resolves layout parameters here; a true attachToParent requires a non-null
    // parent, because addView is called on it below.
    View root = inflater.inflate(R.layout.layout_menu_opt_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given View to a new instance of LayoutMenuOptHeaderBinding.
   *
   * @param rootView The view to bind to. May not be null.
   * @return A new instance of LayoutMenuOptHeaderBinding for the given view.
   */
  @NonNull
  public static LayoutMenuOptHeaderBinding bind(@NonNull View rootView) {
    // Tracks the current lookup ID, so that after an early exit it names the absent view; for
    // example, if userRole is missing, id is still R.id.userRole when the exception is built.
    int id;
    missingId: {
      id = R.id.userAvatar;
      RoundImageView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }
      id = R.id.userName;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }
      id = R.id.userRole;
      TextView userRole = rootView.findViewById(id);
      if (userRole == null) {
        break missingId;
      }
      // Requires the bound view to be a RelativeLayout, or the cast throws ClassCastException.
      return new LayoutMenuOptHeaderBinding((RelativeLayout) rootView, userAvatar, userName,
          userRole);
    }
    // Reached only after a failed lookup; the exception message carries the full resource name of
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
