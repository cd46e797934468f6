/*
 * Implements the version-info binding by mapping the inflated views into fields and tracking
 * changed inputs in a bit mask. In executeBindings it pushes state to the views. The
 * MainViewModel's screen LiveData decides the root layout's visibility through
 * ViewBindingAdapter.visibility. The image button and the button each get a click listener that
 * goes through _internalCallbackOnClick to the current VersionInfoFragment as a back or licenses
 * action. Setters and the LiveData change callback only set bits and request a rebind. The view
 * updates happen later, when executeBindings takes and clears the mask under the object lock.
 */
package com.lanretix.android.mieruka.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.mieruka.R;

public class FragmentVersionInfoBindingImpl extends FragmentVersionInfoBinding implements com.lanretix.android.mieruka.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array. Slots 3 to 5 are the text views passed to the
    // base constructor, and slots 0 to 2 are found by their binding tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.versionInfoText, 3);
    sViewsWithIds.put(R.id.versionInfoAppVersion, 4);
    sViewsWithIds.put(R.id.download_site, 5);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.ImageButton mboundView1;
  @NonNull
  private final android.widget.Button mboundView2;
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  /**
   * Pending-work bits are 0x1 for a screen LiveData change, 0x2 for a new versionInfo, 0x4 for a
   * new viewModel and 0x8 for a full refresh. The mask starts at -1, so every bit is set until
   * invalidateAll narrows it.
   */
  private long mDirtyFlags = -1L;

  public FragmentVersionInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // The 6 is the number of slots to collect, matching indexes 0 to 5 used below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentVersionInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed fields; the only one is local field 0, the view model's
    // screen LiveData.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // The binding tags were needed only to locate these views, so they are cleared once the views
    // are held in fields.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageButton) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.Button) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.lanretix.android.mieruka.generated.callback.OnClickListener(this, 1);
    mCallback2 = new com.lanretix.android.mieruka.generated.callback.OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x8 replaces the initial -1 rather than adding to it. Both masks tested in
        // executeBindings (0xd and 0x8) contain 0x8, so the next pass refreshes visibility and
        // listeners.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Returns false for any id other than 4 or 5, telling the caller that the variable is not part
   * of this layout.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (4 == variableId) {
      setVersionInfo((com.lanretix.android.mieruka.view.fragment.VersionInfoFragment) variable);
    }
    else if (5 == variableId) {
      setViewModel((com.lanretix.android.mieruka.view.model.MainViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setVersionInfo(@Nullable com.lanretix.android.mieruka.view.fragment.VersionInfoFragment VersionInfo) {
    this.mVersionInfo = VersionInfo;
    synchronized(this) {
        // Bit 0x2 is in neither 0xd nor 0x8, so a new fragment updates no view by itself. The
        // click handlers read mVersionInfo at the moment of the click instead.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }
  public void setViewModel(@Nullable com.lanretix.android.mieruka.view.model.MainViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Bit 0x4 is in mask 0xd, so a new view model makes the next pass re-read its screen and
        // re-register the LiveData observer.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the LiveData registered by updateLiveDataRegistration(0, ...) in
    // executeBindings.
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelScreen((com.lanretix.android.mieruka.common.NonNullLiveData<com.lanretix.android.mieruka.view.value.Screen>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelScreen(com.lanretix.android.mieruka.common.NonNullLiveData<com.lanretix.android.mieruka.view.value.Screen> ViewModelScreen, int fieldId) {
    // fieldId 0 stands for a change to the whole observed object. Returning true asks the base
    // class to schedule a rebind.
    if (fieldId == 0) {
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
      // Copying and clearing the mask under the lock means a bit set by another thread during this
      // pass is kept for the next rebind rather than lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.lanretix.android.mieruka.view.fragment.VersionInfoFragment versionInfo = mVersionInfo;
    com.lanretix.android.mieruka.view.model.MainViewModel viewModel = mViewModel;
    com.lanretix.android.mieruka.view.value.Screen viewModelScreenValue = null;
    com.lanretix.android.mieruka.common.NonNullLiveData<com.lanretix.android.mieruka.view.value.Screen> viewModelScreen = null;
    boolean versionInfoViewModelScreenIsVisibleVersionInfo = false;

    // 0xd equals 0x1 | 0x4 | 0x8, so this runs when the screen value changed, when the view model
    // was replaced, or on a full refresh.
    if ((dirtyFlags & 0xdL) != 0) {



        if (viewModel != null) {
          // read viewModel.screen
          viewModelScreen = viewModel.getScreen();
        }
        // Also called with null, so that the LiveData of a previous view model stops being
        // observed.
        updateLiveDataRegistration(0, viewModelScreen);


        if (viewModelScreen != null) {
          // read viewModel.screen.value
          viewModelScreenValue = viewModelScreen.getValue();
        }


        // A null at any step of viewModel.screen.value leaves the flag false, and false is what
        // the visibility adapter receives.
        if (viewModelScreenValue != null) {
          // read viewModel.screen.value.isVisibleVersionInfo
          versionInfoViewModelScreenIsVisibleVersionInfo = viewModelScreenValue.isVisibleVersionInfo();
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {

        com.lanretix.android.mieruka.view.component.ViewBindingAdapter.visibility(this.mboundView0, versionInfoViewModelScreenIsVisibleVersionInfo);
    }
    // Listeners are set only on a full refresh, because mCallback1 and mCallback2 never change
    // after construction.
    if ((dirtyFlags & 0x8L) != 0) {

        this.mboundView1.setOnClickListener(mCallback1);
        this.mboundView2.setOnClickListener(mCallback2);
    }
  }
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
        com.lanretix.android.mieruka.view.fragment.VersionInfoFragment versionInfoFragment = mVersionInfo;



        // A click before setVersionInfo, or after it was set to null, does nothing.
        if (versionInfoFragment != null) {



            versionInfoFragment.onClickButton(com.lanretix.android.mieruka.view.value.ScreenButtonAction.VERSIONINFO_BACK);
        }
        break;
      }
      case 2: {
        // localize variables for thread safety
        com.lanretix.android.mieruka.view.fragment.VersionInfoFragment versionInfoFragment = mVersionInfo;



        if (versionInfoFragment != null) {



            // Same pattern as case 1, but it reports the licenses action.
            versionInfoFragment.onClickButton(com.lanretix.android.mieruka.view.value.ScreenButtonAction.VERSIONINFO_LICENSES);
        }
        break;
      }
    }
  }
}
