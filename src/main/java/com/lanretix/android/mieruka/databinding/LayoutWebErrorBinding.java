/*
 * Declares the typed binding for the layout_web_error resource. It exposes three text views and a
 * MainViewModel slot, and subclasses must supply setViewModel. Every static inflate and bind
 * overload ends in the library's inflateInternal or bind with this layout id. Overloads that take
 * no component use DataBindingUtil's default component.
 */
package com.lanretix.android.mieruka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.mieruka.R;
import com.lanretix.android.mieruka.view.model.MainViewModel;

public abstract class LayoutWebErrorBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorCode;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observed fields the subclass registers.
   */
  protected LayoutWebErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView errorCode, TextView textView1, TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorCode = errorCode;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutWebErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component makes this overload the same as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWebErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutWebErrorBinding>inflateInternal(inflater, R.layout.layout_web_error, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutWebErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutWebErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the returned view is not attached to any
    // parent.
    return ViewDataBinding.<LayoutWebErrorBinding>inflateInternal(inflater, R.layout.layout_web_error, null, false, component);
  }

  public static LayoutWebErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutWebErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // bind returns the library's base binding type, so the result is cast to this layout's type.
    return (LayoutWebErrorBinding)bind(component, view, R.layout.layout_web_error);
  }
}
