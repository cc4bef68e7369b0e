/*
 * Gives typed access to the six TextView entries of the settings navigation layout, whose root is
 * a LinearLayout. Callers either use an inflate overload, which always ends in bind, or call bind
 * on a view that is already inflated. bind looks up each required view by ID and builds the
 * binding only when all six are found; otherwise it throws. After construction the root and every
 * field stay fixed, so the binding can be kept for as long as the view hierarchy lives.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiayun.liveuibase.R;

/**
 * A view binding class for the fragment_setting_navigation layout file
 */
public final class FragmentSettingNavigationBinding implements ViewBinding {
  /**
   * The inflated root, kept as its concrete LinearLayout type; getRoot returns the same object
   * widened to View.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The bjy_base_setting_type_beauty view
   */
  @NonNull
  public final TextView bjyBaseSettingTypeBeauty;

  /**
   * The bjy_base_setting_type_camera view
   */
  @NonNull
  public final TextView bjyBaseSettingTypeCamera;

  /**
   * The bjy_base_setting_type_mic view
   */
  @NonNull
  public final TextView bjyBaseSettingTypeMic;

  /**
   * The bjy_base_setting_type_other view
   */
  @NonNull
  public final TextView bjyBaseSettingTypeOther;

  /**
   * The bjy_base_setting_type_ppt view
   */
  @NonNull
  public final TextView bjyBaseSettingTypePpt;

  /**
   * The bjy_base_setting_type_room_control view
   */
  @NonNull
  public final TextView bjyBaseSettingTypeRoomControl;

  /**
   * Meets the ViewBinding contract by returning the same object as getRootLayout, typed as plain
   * View.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Private so that only bind can create an instance, which guarantees that every field was found
   * and is non-null.
   */
  private FragmentSettingNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bjyBaseSettingTypeBeauty, @NonNull TextView bjyBaseSettingTypeCamera,
      @NonNull TextView bjyBaseSettingTypeMic, @NonNull TextView bjyBaseSettingTypeOther,
      @NonNull TextView bjyBaseSettingTypePpt, @NonNull TextView bjyBaseSettingTypeRoomControl) {
    this.rootView = rootView;
    this.bjyBaseSettingTypeBeauty = bjyBaseSettingTypeBeauty;
    this.bjyBaseSettingTypeCamera = bjyBaseSettingTypeCamera;
    this.bjyBaseSettingTypeMic = bjyBaseSettingTypeMic;
    this.bjyBaseSettingTypeOther = bjyBaseSettingTypeOther;
    this.bjyBaseSettingTypePpt = bjyBaseSettingTypePpt;
    this.bjyBaseSettingTypeRoomControl = bjyBaseSettingTypeRoomControl;
  }

  /**
   * Same object as getRoot without the upcast, so callers can use LinearLayout methods without
   * casting.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  /**
   * Inflates a new instance of FragmentSettingNavigationBinding.
   *
   * @param inflater The inflater to use to inflate the layout. May not be null.
   * @return A new instance of FragmentSettingNavigationBinding for the inflated layout.
   */
  @NonNull
  public static FragmentSettingNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of FragmentSettingNavigationBinding.
   *
   * @param inflater  The inflater to use to inflate the layout. May not be null.
   * @param parent    The ViewGroup to use as the parent of the inflated layout. May be null or
   *                  not, but this affects how the layout is inflated.
   * @param attachToParent    Whether to attach the inflated layout to the parent ViewGroup.
   * @return A new instance of FragmentSettingNavigationBinding for the inflated layout.
   */
  @NonNull
  public static FragmentSettingNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout parameters, and attaching is always false here;
    // attaching is done by hand below, so a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setting_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the new root itself, so the binding's root is the inflated view and not the parent.
    return bind(root);
  }

  /**
   * Binds the given View to a new instance of FragmentSettingNavigationBinding.
   *
   * @param rootView The view to bind to. May not be null.
   * @return A new instance of FragmentSettingNavigationBinding for the given view.
   */
  @NonNull
  public static FragmentSettingNavigationBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so that when the block is left early it names
    // exactly the view that was missing.
    int id;
    // Each lookup leaves this labeled block at the first null, and only a complete set reaches the
    // return inside it; reaching the code after the block therefore always means one view was
    // missing.
    missingId: {
      id = R.id.bjy_base_setting_type_beauty;
      TextView bjyBaseSettingTypeBeauty = rootView.findViewById(id);
      if (bjyBaseSettingTypeBeauty == null) {
        break missingId;
      }
      id = R.id.bjy_base_setting_type_camera;
      TextView bjyBaseSettingTypeCamera = rootView.findViewById(id);
      if (bjyBaseSettingTypeCamera == null) {
        break missingId;
      }
      id = R.id.bjy_base_setting_type_mic;
      TextView bjyBaseSettingTypeMic = rootView.findViewById(id);
      if (bjyBaseSettingTypeMic == null) {
        break missingId;
      }
      id = R.id.bjy_base_setting_type_other;
      TextView bjyBaseSettingTypeOther = rootView.findViewById(id);
      if (bjyBaseSettingTypeOther == null) {
        break missingId;
      }
      id = R.id.bjy_base_setting_type_ppt;
      TextView bjyBaseSettingTypePpt = rootView.findViewById(id);
      if (bjyBaseSettingTypePpt == null) {
        break missingId;
      }
      id = R.id.bjy_base_setting_type_room_control;
      TextView bjyBaseSettingTypeRoomControl = rootView.findViewById(id);
      if (bjyBaseSettingTypeRoomControl == null) {
        break missingId;
      }
      // The cast requires the bound view to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentSettingNavigationBinding((LinearLayout) rootView, bjyBaseSettingTypeBeauty,
          bjyBaseSettingTypeCamera, bjyBaseSettingTypeMic, bjyBaseSettingTypeOther, bjyBaseSettingTypePpt,
          bjyBaseSettingTypeRoomControl);
    }
    // Converts the numeric ID into its resource name for the message; for example, if the camera
    // entry is absent, id still holds R.id.bjy_base_setting_type_camera, and the exception names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
