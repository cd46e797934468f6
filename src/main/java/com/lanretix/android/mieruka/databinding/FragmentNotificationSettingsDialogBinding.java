/*
 * Looks up the four required child views of the notification settings dialog layout and keeps
 * them, with its ConstraintLayout root, as typed fields, so callers never search by id. Both
 * inflate overloads end in bind, the single place where views are resolved. A binding object is
 * built only after every lookup succeeds; otherwise bind throws and names the first missing view.
 */
package com.lanretix.android.mieruka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanretix.android.mieruka.R;

public final class FragmentNotificationSettingsDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView description;

  @NonNull
  public final ImageButton negativeButton;

  @NonNull
  public final Button positiveButton;

  @NonNull
  public final LinearLayout test;

  /**
   * Private, so bind is the only path that builds an instance, and only after all four lookups
   * returned a view, which keeps every field non-null.
   */
  private FragmentNotificationSettingsDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView description, @NonNull ImageButton negativeButton,
      @NonNull Button positiveButton, @NonNull LinearLayout test) {
    this.rootView = rootView;
    this.description = description;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.test = test;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationSettingsDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationSettingsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested, so bind always receives
    // the layout's own root and not the parent. The parent is still passed so its layout params
    // are applied. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_notification_settings_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationSettingsDialogBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first required view that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first view that is not found, so only that one
    // id is reported even when later views are missing too.
    missingId: {
      id = R.id.description;
      ImageView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.negative_button;
      ImageButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      Button positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.test;
      LinearLayout test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given view is not a
      // ConstraintLayout.
      return new FragmentNotificationSettingsDialogBinding((ConstraintLayout) rootView, description,
          negativeButton, positiveButton, test);
    }
    // Example: if negative_button is absent, the block is left right after that lookup with id
    // still equal to R.id.negative_button, and its full resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
