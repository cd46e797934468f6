/*
 * View binding for the push intro dialog's layout: inflate builds the view tree, and bind looks up
 * the one required button and fails at once if the layout lacks it. The binding holds nothing but
 * the two views and has nothing to rebind.
 */
package com.lanretix.android.mieruka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanretix.android.mieruka.R;

/**
 * Binds the views of fragment_initial_push_intro_dialog. Its one button is required.
 */
public final class FragmentInitialPushIntroDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button positiveButton;

  private FragmentInitialPushIntroDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button positiveButton) {
    this.rootView = rootView;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitialPushIntroDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitialPushIntroDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind receives the layout's own root rather than
    // the parent; the parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_initial_push_intro_dialog, parent, false);
    if (attachToParent) {
      // A parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitialPushIntroDialogBinding bind(@NonNull View rootView) {
    int id = R.id.positive_button;
    Button positiveButton = ViewBindings.findChildViewById(rootView, id);
    if (positiveButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // The message names the missing view by its full resource name, in the form
      // "<package>:id/positive_button".
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's root element to be a ConstraintLayout; any other root throws
    // ClassCastException.
    return new FragmentInitialPushIntroDialogBinding((ConstraintLayout) rootView, positiveButton);
  }
}
