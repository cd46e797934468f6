/*
 * Declares the binding for the layout_first_view layout. It holds thirteen views looked up by id
 * and three bindable variables: the MainViewModel, a LoginFragment and BuildConfig. Among the
 * views are three buttons that each come with a container and a right-arrow image, plus a login
 * button, an image view, a footer line and a version-name text. The setters are abstract, so a
 * subclass decides how a new value reaches the views, while the getters only read the protected
 * fields. Overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads, which hand the layout id to ViewDataBinding.
 */
package com.lanretix.android.mieruka.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.mieruka.BuildConfig;
import com.lanretix.android.mieruka.R;
import com.lanretix.android.mieruka.view.fragment.LoginFragment;
import com.lanretix.android.mieruka.view.model.MainViewModel;

public abstract class LayoutFirstViewBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View footerLine;

  @NonNull
  public final ImageView imageViewLogin;

  @NonNull
  public final Button loginButtonDemo;

  @NonNull
  public final LinearLayout loginButtonDemoContainer;

  @NonNull
  public final Button loginButtonHowtoLogin;

  @NonNull
  public final LinearLayout loginButtonHowtoLoginContainer;

  @NonNull
  public final Button loginButtonLogin;

  @NonNull
  public final Button loginButtonWeb;

  @NonNull
  public final LinearLayout loginButtonWebContainer;

  @NonNull
  public final ImageView loginDemoArrowRight;

  @NonNull
  public final ImageView loginHowtoLoginArrowRight;

  @NonNull
  public final ImageView loginWebArrowRight;

  @NonNull
  public final TextView versionName;

  /**
   * Only read here, through the getters; new values arrive through the abstract setters.
   */
  @Bindable
  protected MainViewModel mViewModel;

  @Bindable
  protected LoginFragment mFragment;

  @Bindable
  protected BuildConfig mBuildConfig;

  /**
   * The views are passed in the order the fields are declared, and _localFieldCount tells the base
   * class how many observable sources the subclass tracks.
   */
  protected LayoutFirstViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View footerLine, ImageView imageViewLogin, Button loginButtonDemo,
      LinearLayout loginButtonDemoContainer, Button loginButtonHowtoLogin,
      LinearLayout loginButtonHowtoLoginContainer, Button loginButtonLogin, Button loginButtonWeb,
      LinearLayout loginButtonWebContainer, ImageView loginDemoArrowRight,
      ImageView loginHowtoLoginArrowRight, ImageView loginWebArrowRight, TextView versionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.footerLine = footerLine;
    this.imageViewLogin = imageViewLogin;
    this.loginButtonDemo = loginButtonDemo;
    this.loginButtonDemoContainer = loginButtonDemoContainer;
    this.loginButtonHowtoLogin = loginButtonHowtoLogin;
    this.loginButtonHowtoLoginContainer = loginButtonHowtoLoginContainer;
    this.loginButtonLogin = loginButtonLogin;
    this.loginButtonWeb = loginButtonWeb;
    this.loginButtonWebContainer = loginButtonWebContainer;
    this.loginDemoArrowRight = loginDemoArrowRight;
    this.loginHowtoLoginArrowRight = loginHowtoLoginArrowRight;
    this.loginWebArrowRight = loginWebArrowRight;
    this.versionName = versionName;
  }

  public abstract void setViewModel(@Nullable MainViewModel viewModel);

  @Nullable
  public MainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * The fragment, view model and build config are independent variables, and setting one does not
   * change the others.
   */
  public abstract void setFragment(@Nullable LoginFragment fragment);

  @Nullable
  public LoginFragment getFragment() {
    return mFragment;
  }

  public abstract void setBuildConfig(@Nullable BuildConfig buildConfig);

  @Nullable
  public BuildConfig getBuildConfig() {
    return mBuildConfig;
  }

  @NonNull
  public static LayoutFirstViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated root is added to root; root also supplies the layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFirstViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutFirstViewBinding>inflateInternal(inflater, R.layout.layout_first_view, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutFirstViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutFirstViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the layout params of the root element are not resolved against a
    // container, and the caller must add the view.
    return ViewDataBinding.<LayoutFirstViewBinding>inflateInternal(inflater, R.layout.layout_first_view, null, false, component);
  }

  public static LayoutFirstViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutFirstViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from layout_first_view, because the binding class is
    // looked up by that layout id.
    return (LayoutFirstViewBinding)bind(component, view, R.layout.layout_first_view);
  }
}
