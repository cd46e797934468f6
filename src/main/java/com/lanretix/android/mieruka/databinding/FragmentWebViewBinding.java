/*
 * Declares the binding for the fragment_web_view layout. That layout nests two included layouts,
 * exposed as their own typed bindings webViewLayout and webErrorLayout, plus a single bindable
 * MainViewModel. Static factories inflate or bind the layout, and the non-deprecated overloads
 * forward with DataBindingUtil's default component. Passing the view model down to the nested
 * bindings is left to the subclass.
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

public abstract class FragmentWebViewBinding extends ViewDataBinding {
  /**
   * Nested binding for the included error layout; the parent binding drives its view model,
   * lifecycle owner and rebinds.
   */
  @NonNull
  public final LayoutWebErrorBinding webErrorLayout;

  @NonNull
  public final LayoutWebViewBinding webViewLayout;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The nested bindings arrive already created from the included layouts, so the fields are fixed
   * for the binding's life.
   */
  protected FragmentWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutWebErrorBinding webErrorLayout, LayoutWebViewBinding webViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webErrorLayout = webErrorLayout;
    this.webViewLayout = webViewLayout;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The binding type is resolved from R.layout.fragment_web_view, so the layout id must belong
    // to this class.
    return ViewDataBinding.<FragmentWebViewBinding>inflateInternal(inflater, R.layout.fragment_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWebViewBinding>inflateInternal(inflater, R.layout.fragment_web_view, null, false, component);
  }

  public static FragmentWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of a fragment_web_view layout.
    return (FragmentWebViewBinding)bind(component, view, R.layout.fragment_web_view);
  }
}
