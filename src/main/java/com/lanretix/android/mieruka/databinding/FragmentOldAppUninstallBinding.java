/*
 * Declares the typed view fields and two bindable variables, an OldAppUninstallFragment and a
 * MainViewModel, for the old-app uninstall layout. The setters and all binding logic are left to
 * FragmentOldAppUninstallBindingImpl. Every static factory funnels into
 * ViewDataBinding.inflateInternal or bind with R.layout.fragment_old_app_uninstall and a binding
 * component, and the overloads without a component use DataBindingUtil.getDefaultComponent(). The
 * getters return only what the setters last stored, so they stay null until a setter has run.
 */
package com.lanretix.android.mieruka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.mieruka.R;
import com.lanretix.android.mieruka.view.fragment.OldAppUninstallFragment;
import com.lanretix.android.mieruka.view.model.MainViewModel;

public abstract class FragmentOldAppUninstallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final ImageButton buttonUninstall;

  @NonNull
  public final TextView oldAppUninstallClientName;

  @NonNull
  public final TextView oldAppUninstallDescription1;

  @NonNull
  public final TextView oldAppUninstallDescription2;

  @NonNull
  public final TextView oldAppUninstallDescription3;

  @NonNull
  public final TextView oldAppUninstallExplanatory1;

  @NonNull
  public final TextView oldAppUninstallExplanatory2;

  @NonNull
  public final TextView oldAppUninstallExplanatory3;

  @NonNull
  public final TextView oldAppUninstallExplanatory4;

  @NonNull
  public final TextView oldAppUninstallExplanatory5;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View underLine;

  @NonNull
  public final ImageView uninstallDialog;

  /**
   * Written only through setFragment, so it stays null until that call, and getFragment returns
   * that null.
   */
  @Bindable
  protected OldAppUninstallFragment mFragment;

  /**
   * Read by the implementation both when binding and when the uninstall button is clicked; it
   * stays null until setViewModel is called.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The subclass looks up the views first and passes them in. _localFieldCount is the number of
   * observable fields the subclass tracks, and it is forwarded unchanged to ViewDataBinding.
   */
  protected FragmentOldAppUninstallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView appIcon, ImageButton buttonUninstall, TextView oldAppUninstallClientName,
      TextView oldAppUninstallDescription1, TextView oldAppUninstallDescription2,
      TextView oldAppUninstallDescription3, TextView oldAppUninstallExplanatory1,
      TextView oldAppUninstallExplanatory2, TextView oldAppUninstallExplanatory3,
      TextView oldAppUninstallExplanatory4, TextView oldAppUninstallExplanatory5,
      TextView titleText, View underLine, ImageView uninstallDialog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appIcon = appIcon;
    this.buttonUninstall = buttonUninstall;
    this.oldAppUninstallClientName = oldAppUninstallClientName;
    this.oldAppUninstallDescription1 = oldAppUninstallDescription1;
    this.oldAppUninstallDescription2 = oldAppUninstallDescription2;
    this.oldAppUninstallDescription3 = oldAppUninstallDescription3;
    this.oldAppUninstallExplanatory1 = oldAppUninstallExplanatory1;
    this.oldAppUninstallExplanatory2 = oldAppUninstallExplanatory2;
    this.oldAppUninstallExplanatory3 = oldAppUninstallExplanatory3;
    this.oldAppUninstallExplanatory4 = oldAppUninstallExplanatory4;
    this.oldAppUninstallExplanatory5 = oldAppUninstallExplanatory5;
    this.titleText = titleText;
    this.underLine = underLine;
    this.uninstallDialog = uninstallDialog;
  }

  /**
   * The subclass decides whether storing the fragment also marks the binding dirty and asks for a
   * rebind.
   */
  public abstract void setFragment(@Nullable OldAppUninstallFragment fragment);

  @Nullable
  public OldAppUninstallFragment getFragment() {
    return mFragment;
  }

  /**
   * The subclass decides whether a new view model marks the binding dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentOldAppUninstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component. With attachToRoot true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOldAppUninstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and creates the binding that matches it in one call; the
    // result is typed through the generic argument.
    return ViewDataBinding.<FragmentOldAppUninstallBinding>inflateInternal(inflater, R.layout.fragment_old_app_uninstall, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOldAppUninstallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOldAppUninstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false leaves the view detached and without layout params from a parent.
    return ViewDataBinding.<FragmentOldAppUninstallBinding>inflateInternal(inflater, R.layout.fragment_old_app_uninstall, null, false, component);
  }

  @NonNull
  public static FragmentOldAppUninstallBinding bind(@NonNull View view) {
    // Used for a view that was already inflated from this layout; it passes the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOldAppUninstallBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing the layout id lets bind pick the binding for fragment_old_app_uninstall. The cast
    // assumes the view came from that layout.
    return (FragmentOldAppUninstallBinding)bind(component, view, R.layout.fragment_old_app_uninstall);
  }
}
