/*
 * Binds the views of the navigation_icon layout. inflate adds the layout's views directly into the
 * given parent and then binds against that parent. bind looks up the four required children by id
 * under any root and holds them in final fields. The root itself is never looked up, so getRoot
 * returns whatever view was passed to bind, which after inflate is the parent.
 */
package com.lanretix.android.mieruka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanretix.android.mieruka.R;

public final class NavigationIconBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView iconBadge;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final FrameLayout iconLayout;

  @NonNull
  public final View navCircle;

  private NavigationIconBinding(@NonNull View rootView, @NonNull TextView iconBadge,
      @NonNull ImageView iconImage, @NonNull FrameLayout iconLayout, @NonNull View navCircle) {
    this.rootView = rootView;
    this.iconBadge = iconBadge;
    this.iconImage = iconImage;
    this.iconLayout = iconLayout;
    this.navCircle = navCircle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationIconBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException naming "parent", before inflating,
    // because the inflated views are attached to the parent and bound through it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.navigation_icon, parent);
    return bind(parent);
  }

  @NonNull
  public static NavigationIconBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.iconBadge;
      TextView iconBadge = ViewBindings.findChildViewById(rootView, id);
      if (iconBadge == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iconLayout;
      FrameLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.navCircle;
      View navCircle = ViewBindings.findChildViewById(rootView, id);
      if (navCircle == null) {
        break missingId;
      }

      return new NavigationIconBinding(rootView, iconBadge, iconImage, iconLayout, navCircle);
    }
    // This is reached only through a break, so id holds the first id that was not found. For
    // example, if iconBadge exists but iconImage does not, the message names iconImage's resource
    // and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
