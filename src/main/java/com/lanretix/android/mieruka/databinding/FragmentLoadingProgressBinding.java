/*
 * Public face of the loading screen's data binding: callers inflate or bind through these statics
 * and get a FragmentLoadingProgressBindingImpl, which implements setViewModel and the actual
 * bindings. Every path ends either in inflateInternal with this layout id or in
 * ViewDataBinding.bind, both of which reach the app's mapper, and when no component is given the
 * default comes from DataBindingUtil. mViewModel is the one variable, read back through
 * getViewModel.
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

import com.lanretix.android.mieruka.view.model.MainViewModel;

/**
 * Binding for the fragment_loading_progress layout.
 */
public abstract class FragmentLoadingProgressBinding extends ViewDataBinding {

  @Bindable
  protected MainViewModel mViewModel;

  protected FragmentLoadingProgressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing root lets the layout's root take layout params from it even when attachToRoot is
    // false.
    return ViewDataBinding.<FragmentLoadingProgressBinding>inflateInternal(inflater, R.layout.fragment_loading_progress, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLoadingProgressBinding>inflateInternal(inflater, R.layout.fragment_loading_progress, null, false, component);
  }

  public static FragmentLoadingProgressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLoadingProgressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper returns a FragmentLoadingProgressBindingImpl for this
    // layout id when the view carries this layout's root tag; with another tag null comes back,
    // and an untagged view throws.
    return (FragmentLoadingProgressBinding)bind(component, view, R.layout.fragment_loading_progress);
  }
}
