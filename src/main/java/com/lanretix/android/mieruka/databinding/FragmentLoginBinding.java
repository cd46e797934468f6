/*
 * Public face of the login screen's data binding, with the same inflate and bind paths as the
 * loading screen's, ending in FragmentLoginBindingImpl through the app's mapper. Besides the two
 * bindable variables, view model and fragment, it exposes loginLayout, the binding of the included
 * first view, which the implementation keeps supplied with both variables.
 */
package com.lanretix.android.mieruka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.mieruka.R;
import com.lanretix.android.mieruka.view.fragment.LoginFragment;
import com.lanretix.android.mieruka.view.model.MainViewModel;

/**
 * Binding for the fragment_login layout.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  /**
   * Set from the included layout_first_view at construction and never reassigned; it is a child
   * binding, not a view.
   */
  @NonNull
  public final LayoutFirstViewBinding loginLayout;

  @Bindable
  protected MainViewModel mViewModel;

  @Bindable
  protected LoginFragment mFragment;

  /**
   * _localFieldCount is the number of observable slots the implementation tracks, here two: the
   * screen LiveData and the included binding.
   */
  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutFirstViewBinding loginLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginLayout = loginLayout;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setFragment(@Nullable LoginFragment fragment);

  @Nullable
  public LoginFragment getFragment() {
    return mFragment;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root lets the layout's root take layout params from it even when attachToRoot is
    // false.
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoginBinding>inflateInternal(inflater, R.layout.fragment_login, null, false, component);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view that is not this layout's tagged root the mapper gives null, so this returns
    // null; an untagged view throws.
    return (FragmentLoginBinding)bind(component, view, R.layout.fragment_login);
  }
}
