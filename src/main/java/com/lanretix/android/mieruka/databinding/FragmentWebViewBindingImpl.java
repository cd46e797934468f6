/*
 * Implements the web-view fragment binding as a thin parent over two nested bindings. It forwards
 * the MainViewModel, the lifecycle owner, invalidation and pending-bind checks to the included
 * web-view and web-error layouts. Its own executeBindings hands the view model down only when that
 * changed, then runs the children's bindings, so the children do the visible work. Changes
 * reported by the children set bits 0x1 and 0x2, which only trigger a rebind pass because
 * executeBindings tests 0xc.
 */
package com.lanretix.android.mieruka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentWebViewBindingImpl extends FragmentWebViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0, the root FrameLayout, hosts both includes. They map to bindings slots 1 and 2, each
    // with the layout id of the included file.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, 
            new String[] {"layout_web_view", "layout_web_error"},
            new int[] {1, 2},
            new int[] {com.lanretix.android.mieruka.R.layout.layout_web_view,
                com.lanretix.android.mieruka.R.layout.layout_web_error});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  /**
   * Pending-work bits are 0x1 for a web-view child change, 0x2 for a web-error child change, 0x4
   * for a new view model and 0x8 for a full refresh. Starting at -1 sets them all.
   */
  private long mDirtyFlags = -1L;

  public FragmentWebViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentWebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed fields: the nested bindings, which are local ids 0 and 1 in onFieldChange.
    super(bindingComponent, root, 2
        , (com.lanretix.android.mieruka.databinding.LayoutWebErrorBinding) bindings[2]
        , (com.lanretix.android.mieruka.databinding.LayoutWebViewBinding) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Links each child to this binding, so their rebind requests are routed through this one.
    setContainedBinding(this.webErrorLayout);
    setContainedBinding(this.webViewLayout);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x8L;
    }
    // The children are invalidated too, so a full refresh also reaches the included layouts.
    webViewLayout.invalidateAll();
    webErrorLayout.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in either child counts as pending here, so a check on this binding covers the
    // whole tree.
    if (webViewLayout.hasPendingBindings()) {
        return true;
    }
    if (webErrorLayout.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (5 == variableId) {
      setViewModel((com.lanretix.android.mieruka.view.model.MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.lanretix.android.mieruka.view.model.MainViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on because the children do not inherit the owner; without it their LiveData bindings
    // would not be observed.
    webViewLayout.setLifecycleOwner(lifecycleOwner);
    webErrorLayout.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeWebViewLayout((com.lanretix.android.mieruka.databinding.LayoutWebViewBinding) object, fieldId);
        case 1 :
            return onChangeWebErrorLayout((com.lanretix.android.mieruka.databinding.LayoutWebErrorBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeWebViewLayout(com.lanretix.android.mieruka.databinding.LayoutWebViewBinding WebViewLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeWebErrorLayout(com.lanretix.android.mieruka.databinding.LayoutWebErrorBinding WebErrorLayout, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.lanretix.android.mieruka.view.model.MainViewModel viewModel = mViewModel;

    // 0xc equals 0x4 | 0x8, so the view model is pushed down for a new view model or a full
    // refresh. A change of bit 0x1 or 0x2 alone skips it.
    if ((dirtyFlags & 0xcL) != 0) {

        this.webErrorLayout.setViewModel(viewModel);
        this.webViewLayout.setViewModel(viewModel);
    }
    // Runs on every pass, after the view model was handed down, so the children bind against the
    // current one.
    executeBindingsOn(webViewLayout);
    executeBindingsOn(webErrorLayout);
  }
}
