/*
 * Turns an inflated root view and a layout id into the matching binding for the app's nine data
 * binding layouts. A binding comes back only when the id and the root's tag agree; anything else
 * gives null, so the merged mapper can ask its other mappers. VARIABLES names the BR ids used by
 * setVariable and onFieldChange, and collectDependencies adds the base adapters mapper. Layouts
 * that use only view binding, such as fragment_initial_push_intro_dialog, never pass through here.
 */
package com.lanretix.android.mieruka;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.mieruka.databinding.FragmentLoadingProgressBindingImpl;
import com.lanretix.android.mieruka.databinding.FragmentLoginBindingImpl;
import com.lanretix.android.mieruka.databinding.FragmentOldAppUninstallBindingImpl;
import com.lanretix.android.mieruka.databinding.FragmentPushConfigBindingImpl;
import com.lanretix.android.mieruka.databinding.FragmentVersionInfoBindingImpl;
import com.lanretix.android.mieruka.databinding.FragmentWebViewBindingImpl;
import com.lanretix.android.mieruka.databinding.LayoutFirstViewBindingImpl;
import com.lanretix.android.mieruka.databinding.LayoutWebErrorBindingImpl;
import com.lanretix.android.mieruka.databinding.LayoutWebViewBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps the app's data binding layouts to their binding classes by the root view's tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indexed by BR id: 0 is "_all", 2 is "fragment" and 5 is "viewModel", the ids the binding
   * classes compare in setVariable and pass to notifyPropertyChanged.
   */
  private static final String[] VARIABLES = {"_all", "buildConfig", "fragment", "pushConfig", "versionInfo", "viewModel"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    // Every data binding layout root carries a "layout/<name>_0" tag; a root without one cannot be
    // matched, so this throws instead of returning null.
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Example: R.layout.fragment_login with the tag "layout/fragment_login_0" gives a
    // FragmentLoginBindingImpl, while the same id with any other tag falls through to null.
    if (layoutId == R.layout.fragment_loading_progress && "layout/fragment_loading_progress_0".equals(tag)) {
      return new FragmentLoadingProgressBindingImpl(component, view);
    } else if (layoutId == R.layout.fragment_login && "layout/fragment_login_0".equals(tag)) {
      return new FragmentLoginBindingImpl(component, view);
    } else if (layoutId == R.layout.fragment_old_app_uninstall && "layout/fragment_old_app_uninstall_0".equals(tag)) {
      return new FragmentOldAppUninstallBindingImpl(component, view);
    } else if (layoutId == R.layout.fragment_push_config && "layout/fragment_push_config_0".equals(tag)) {
      return new FragmentPushConfigBindingImpl(component, view);
    } else if (layoutId == R.layout.fragment_version_info && "layout/fragment_version_info_0".equals(tag)) {
      return new FragmentVersionInfoBindingImpl(component, view);
    } else if (layoutId == R.layout.fragment_web_view && "layout/fragment_web_view_0".equals(tag)) {
      return new FragmentWebViewBindingImpl(component, view);
    } else if (layoutId == R.layout.layout_first_view && "layout/layout_first_view_0".equals(tag)) {
      return new LayoutFirstViewBindingImpl(component, view);
    } else if (layoutId == R.layout.layout_web_error && "layout/layout_web_error_0".equals(tag)) {
      return new LayoutWebErrorBindingImpl(component, view);
    } else if (layoutId == R.layout.layout_web_view && "layout/layout_web_view_0".equals(tag)) {
      return new LayoutWebViewBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of the app's layouts has a merge root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // The app binds its layouts by their ids only.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Example: 5 gives "viewModel", while 6 or -1 gives null instead of throwing.
    return localId >= 0 && localId < VARIABLES.length ? VARIABLES[localId] : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
