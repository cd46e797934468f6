/*
 * Holds the typed views and three bindable variables of the push-config layout: a
 * PushConfigFragment, a BuildConfig and a MainViewModel. The setters and the binding logic live in
 * FragmentPushConfigBindingImpl. This base class stores views, exposes getters, and provides
 * static factories; each factory passes R.layout.fragment_push_config and a binding component to
 * ViewDataBinding.inflateInternal or bind. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.lanretix.android.mieruka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.mieruka.BuildConfig;
import com.lanretix.android.mieruka.R;
import com.lanretix.android.mieruka.view.fragment.PushConfigFragment;
import com.lanretix.android.mieruka.view.model.MainViewModel;

public abstract class FragmentPushConfigBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton notificationSettingsButton;

  @NonNull
  public final ScrollView pushConfigScrollView;

  @NonNull
  public final TextView pushconfigHowToSetup;

  @NonNull
  public final TextView pushconfigHowToSetupStep2;

  /**
   * Target of the button clicks handled in the implementation. It stays null until setPushConfig
   * is called, and while it is null those clicks do nothing.
   */
  @Bindable
  protected PushConfigFragment mPushConfig;

  /**
   * Written only through setBuildConfig and returned by getBuildConfig.
   */
  @Bindable
  protected BuildConfig mBuildConfig;

  /**
   * Source of the Screen value that decides the root's visibility; null until setViewModel is
   * called.
   */
  @Bindable
  protected MainViewModel mViewModel;

  /**
   * The subclass looks up the four views and passes them in. _localFieldCount is forwarded to
   * ViewDataBinding unchanged.
   */
  protected FragmentPushConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton notificationSettingsButton, ScrollView pushConfigScrollView,
      TextView pushconfigHowToSetup, TextView pushconfigHowToSetupStep2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notificationSettingsButton = notificationSettingsButton;
    this.pushConfigScrollView = pushConfigScrollView;
    this.pushconfigHowToSetup = pushconfigHowToSetup;
    this.pushconfigHowToSetupStep2 = pushconfigHowToSetupStep2;
  }

  public abstract void setPushConfig(@Nullable PushConfigFragment pushConfig);

  @Nullable
  public PushConfigFragment getPushConfig() {
    return mPushConfig;
  }

  public abstract void setBuildConfig(@Nullable BuildConfig buildConfig);

  @Nullable
  public BuildConfig getBuildConfig() {
    return mBuildConfig;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentPushConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component; with attachToRoot true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPushConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and creates its matching binding in one call.
    return ViewDataBinding.<FragmentPushConfigBinding>inflateInternal(inflater, R.layout.fragment_push_config, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPushConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPushConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false leaves the view detached and without layout params from a parent.
    return ViewDataBinding.<FragmentPushConfigBinding>inflateInternal(inflater, R.layout.fragment_push_config, null, false, component);
  }

  @NonNull
  public static FragmentPushConfigBinding bind(@NonNull View view) {
    // For a view already inflated from this layout; it uses the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPushConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets bind choose the push-config binding. The cast assumes the view came from
    // that layout.
    return (FragmentPushConfigBinding)bind(component, view, R.layout.fragment_push_config);
  }
}
