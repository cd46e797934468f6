/*
 * Drives the login screen's root visibility from the view model's screen LiveData and forwards the
 * fragment and the view model into the included first-view binding. Setters and observed changes
 * only OR bits into mDirtyFlags; executeBindings reads and clears them, runs only the blocks whose
 * mask matches, and always ends by running the child's pending bindings. The child is kept in
 * lockstep: invalidateAll, hasPendingBindings and setLifecycleOwner all reach it too.
 */
package com.lanretix.android.mieruka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the login screen: its root is visible only on the login screen, and the included first
 * view gets the same view model and fragment.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The root at slot 0 and the included layout_first_view at slot 1.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0,
            new String[] {"layout_first_view"},
            new int[] {1},
            new int[] {com.lanretix.android.mieruka.R.layout.layout_first_view});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  /**
   * Dirty bits: 0x1 viewModel.screen changed, 0x2 the included layout changed, 0x4 fragment was
   * set, 0x8 viewModel was set, and 0x10 means a full rebind.
   */
  private long mDirtyFlags = -1L;

  public FragmentLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private FragmentLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[1] holds the included layout's binding, built by mapBindings from sIncludes; the
    // count 2 covers the screen LiveData and that child.
    super(bindingComponent, root, 2
        , (com.lanretix.android.mieruka.databinding.LayoutFirstViewBinding) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Makes the child's rebind requests go through this binding, so one pass here also runs the
    // child.
    setContainedBinding(this.loginLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L;
    }
    // The child is invalidated too, so a full rebind here also redraws the included first view.
    loginLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Work pending in the child counts as pending here, since it runs only inside this binding's
    // pass.
    return loginLayout.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (2 == variableId) {
      setFragment((com.lanretix.android.mieruka.view.fragment.LoginFragment) variable);
    }
    else if (5 == variableId) {
      setViewModel((com.lanretix.android.mieruka.view.model.MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setFragment(@Nullable com.lanretix.android.mieruka.view.fragment.LoginFragment Fragment) {
    this.mFragment = Fragment;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  public void setViewModel(@Nullable com.lanretix.android.mieruka.view.model.MainViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The child gets the same owner, so its LiveData bindings observe under the same lifecycle.
    loginLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only field id 0 ("_all") is handled; localFieldId 0 sets the screen bit 0x1, and any other
    // sets 0x2.
    if (fieldId != 0) {
      return false;
    }
    synchronized(this) {
      // Local field 0 is viewModel.screen, 1 the included layout.
      mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
    }
    return localFieldId == 0 || localFieldId == 1;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.lanretix.android.mieruka.view.fragment.LoginFragment fragment = mFragment;
    com.lanretix.android.mieruka.view.model.MainViewModel viewModel = mViewModel;
    boolean viewModelScreenIsVisibleLogin = false;

    // 0x19 is 0x10 | 0x8 | 0x1: a full rebind, a new view model or a screen change. Example:
    // setFragment alone leaves 0x4, which skips this block and reaches only the 0x14 block below.
    if ((dirtyFlags & 0x19L) != 0) {
        com.lanretix.android.mieruka.common.NonNullLiveData<com.lanretix.android.mieruka.view.value.Screen> viewModelScreen = null;
        if (viewModel != null) {
            viewModelScreen = viewModel.getScreen();
        }
        updateLiveDataRegistration(0, viewModelScreen);
        if (viewModelScreen != null) {
            viewModelScreenIsVisibleLogin = viewModelScreen.getValue().isVisibleLogin();
        }
        com.lanretix.android.mieruka.view.component.ViewBindingAdapter.visibility(this.mboundView0, viewModelScreenIsVisibleLogin);
    }
    if ((dirtyFlags & 0x14L) != 0) {
        this.loginLayout.setFragment(fragment);
    }
    // 0x18 passes the view model on a full rebind or when a new one is set; a screen change alone
    // (0x1) does not send it again.
    if ((dirtyFlags & 0x18L) != 0) {
        this.loginLayout.setViewModel(viewModel);
    }
    // Runs on every pass, so the child's own dirty bits, such as those behind a 0x2 change, are
    // processed here.
    executeBindingsOn(loginLayout);
  }
}
