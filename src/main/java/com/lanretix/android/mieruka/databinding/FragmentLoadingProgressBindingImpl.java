/*
 * Keeps the loading screen's root FrameLayout in step with the view model's screen LiveData.
 * Setters and LiveData changes only OR bits into mDirtyFlags and request a rebind; executeBindings
 * later takes the flags, re-registers the screen LiveData in local slot 0 and recomputes the
 * visibility. Since all three bits trigger the same block, any change redoes the one visibility
 * binding.
 */
package com.lanretix.android.mieruka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the loading screen: its root is visible only while the screen is LOADING_PROGRESS.
 */
public class FragmentLoadingProgressBindingImpl extends FragmentLoadingProgressBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  /**
   * Dirty bits: 0x1 viewModel.screen changed, 0x2 viewModel was set, 0x4 means a full rebind.
   */
  private long mDirtyFlags = -1L;

  public FragmentLoadingProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // One local field slot, for the screen LiveData; bindings[0] is the root, as no inner view has
    // an id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private FragmentLoadingProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // The "layout/..._0" tag was only needed for matching; setRootTag then stores this binding on
    // the root so the view can be mapped back to it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment, not OR: 0x4 alone is enough, because executeBindings treats any of the three
        // bits the same way.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    if (5 == variableId) {
      setViewModel((com.lanretix.android.mieruka.view.model.MainViewModel) variable);
      return true;
    }
    return false;
  }

  public void setViewModel(@Nullable com.lanretix.android.mieruka.view.model.MainViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the screen LiveData and field id 0 is "_all", so every change to that
    // LiveData marks 0x1.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are read and cleared in one locked step, so a change arriving during this pass sets
      // fresh bits and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.lanretix.android.mieruka.view.model.MainViewModel viewModel = mViewModel;
    boolean viewModelScreenIsVisibleLoadingProgress = false;

    if ((dirtyFlags & 0x7L) != 0) {
        com.lanretix.android.mieruka.common.NonNullLiveData<com.lanretix.android.mieruka.view.value.Screen> viewModelScreen = null;
        if (viewModel != null) {
            viewModelScreen = viewModel.getScreen();
        }
        // Registering the current LiveData, or null without a view model, drops the observer on
        // any earlier view model's LiveData, so only the bound one drives changes.
        updateLiveDataRegistration(0, viewModelScreen);
        if (viewModelScreen != null) {
            viewModelScreenIsVisibleLoadingProgress = viewModelScreen.getValue().isVisibleLoadingProgress();
        }
        com.lanretix.android.mieruka.view.component.ViewBindingAdapter.visibility(this.mboundView0, viewModelScreenIsVisibleLoadingProgress);
    }
  }
}
