/*
 * Binds the item_license layout with plain view binding. It inflates the layout, looks up four
 * text views by id under the root LinearLayout and exposes them as final fields. bind fails fast
 * with a NullPointerException naming the first id it cannot find, so an instance exists only when
 * all four views were found.
 */
package com.lanretix.android.mieruka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanretix.android.mieruka.R;

public final class ItemLicenseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyrightStatement;

  @NonNull
  public final TextView license;

  @NonNull
  public final TextView licenseName;

  @NonNull
  public final TextView licenseUrl;

  private ItemLicenseBinding(@NonNull LinearLayout rootView, @NonNull TextView copyrightStatement,
      @NonNull TextView license, @NonNull TextView licenseName, @NonNull TextView licenseUrl) {
    this.rootView = rootView;
    this.copyrightStatement = copyrightStatement;
    this.license = license;
    this.licenseName = licenseName;
    this.licenseUrl = licenseUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the returned root view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view afterwards. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLicenseBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. On a miss, id still holds the failing one when
    // control breaks out of this block.
    missingId: {
      id = R.id.copyright_statement;
      TextView copyrightStatement = ViewBindings.findChildViewById(rootView, id);
      if (copyrightStatement == null) {
        break missingId;
      }

      id = R.id.license;
      TextView license = ViewBindings.findChildViewById(rootView, id);
      if (license == null) {
        break missingId;
      }

      id = R.id.license_name;
      TextView licenseName = ViewBindings.findChildViewById(rootView, id);
      if (licenseName == null) {
        break missingId;
      }

      id = R.id.license_url;
      TextView licenseUrl = ViewBindings.findChildViewById(rootView, id);
      if (licenseUrl == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemLicenseBinding((LinearLayout) rootView, copyrightStatement, license,
          licenseName, licenseUrl);
    }
    // Turns the numeric id into its resource name for the message; for example, a missing
    // license_url view is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
