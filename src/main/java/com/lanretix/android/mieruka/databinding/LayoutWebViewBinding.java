/*
 * Declares the typed binding for the layout_web_view resource. It exposes a navigation view, a
 * WebView and a MainViewModel slot, and subclasses must supply setViewModel. Every static inflate
 * and bind overload ends in the library's inflateInternal or bind with this layout id, and uses
 * DataBindingUtil's default component when no component is given.
 */
package com.lanretix.android.mieruka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.mieruka.R;
import com.lanretix.android.mieruka.view.component.navigation.EvassNavigation;
import com.lanretix.android.mieruka.view.model.MainViewModel;

public abstract class LayoutWebViewBinding extends ViewDataBinding {
  @NonNull
  public final EvassNavigation navigation;

  @NonNull
  public final WebView webView;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * Receives the views in the order the subclass reads them from the bindings array.
   */
  protected LayoutWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EvassNavigation navigation, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigation = navigation;
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so this is the same as the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutWebViewBinding>inflateInternal(inflater, R.layout.layout_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the view comes back detached.
    return ViewDataBinding.<LayoutWebViewBinding>inflateInternal(inflater, R.layout.layout_web_view, null, false, component);
  }

  public static LayoutWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast because bind returns the library's base binding type.
    return (LayoutWebViewBinding)bind(component, view, R.layout.layout_web_view);
  }
}
