/*
 * Declares the typed binding for the fragment_version_info layout. It holds three text views and
 * two bindable variables, a VersionInfoFragment and a MainViewModel. Static factories either
 * inflate the layout or bind a view that is already inflated. Each overload without a component
 * argument forwards to its deprecated twin with DataBindingUtil's default component. The twin then
 * hands the layout id to ViewDataBinding, which builds the concrete binding. The setters are
 * abstract, so a subclass decides how a new value reaches the views, while the getters only read
 * the protected fields.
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
import com.lanretix.android.mieruka.view.fragment.VersionInfoFragment;
import com.lanretix.android.mieruka.view.model.MainViewModel;

public abstract class FragmentVersionInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView downloadSite;

  @NonNull
  public final TextView versionInfoAppVersion;

  @NonNull
  public final TextView versionInfoText;

  /**
   * Only read here, through getVersionInfo. Writing it directly instead of through the setter
   * would skip whatever dirty marking the subclass does.
   */
  @Bindable
  protected VersionInfoFragment mVersionInfo;

  @Bindable
  protected MainViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable sources the subclass tracks. The
   * three views arrive already looked up from the inflated tree and stay fixed in final fields.
   */
  protected FragmentVersionInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView downloadSite, TextView versionInfoAppVersion, TextView versionInfoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadSite = downloadSite;
    this.versionInfoAppVersion = versionInfoAppVersion;
    this.versionInfoText = versionInfoText;
  }

  public abstract void setVersionInfo(@Nullable VersionInfoFragment versionInfo);

  @Nullable
  public VersionInfoFragment getVersionInfo() {
    return mVersionInfo;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentVersionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; root also supplies the layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVersionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVersionInfoBinding>inflateInternal(inflater, R.layout.fragment_version_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVersionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentVersionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentVersionInfoBinding>inflateInternal(inflater, R.layout.fragment_version_info, null, false, component);
  }

  public static FragmentVersionInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVersionInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_version_info, because the binding
    // class is looked up by that layout id.
    return (FragmentVersionInfoBinding)bind(component, view, R.layout.fragment_version_info);
  }
}
