/*
 * Keeps the web view layout in step with a MainViewModel. It observes two LiveData values, the
 * navigation state and the current screen. From the screen it sets the visibility of the root
 * layout. From the navigation state it sets the navigation view's visibility and its badge index
 * list. Setters and LiveData changes set dirty bits. executeBindings clears them, recomputes only
 * the matching part and re-registers the observers. The WebView itself receives no bound values.
 */
package com.lanretix.android.mieruka.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.mieruka.R;

public class LayoutWebViewBindingImpl extends LayoutWebViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The WebView has no binding expressions and goes to slot 2. Its tag is not cleared in the
        // constructor.
        sViewsWithIds.put(R.id.webView, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutWebViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: root 0, navigation 1 and WebView 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LayoutWebViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: index 0 is the navigation state LiveData and index 1 is the
        // screen LiveData.
        super(bindingComponent, root, 2
            , (com.lanretix.android.mieruka.view.component.navigation.EvassNavigation) bindings[1]
            , (android.webkit.WebView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.navigation.setTag(null);
        setRootTag(root);
        // Sets only 0x8, which matches both masks, so the first pass reads both LiveData values
        // and registers them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    @Override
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
            // 0x4 falls in both 0xd and 0xe, so a new model refreshes both the navigation and the
            // screen parts.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the index given to updateLiveDataRegistration.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelNavigationState((com.lanretix.android.mieruka.common.NonNullLiveData<com.lanretix.android.mieruka.view.value.NavigationState>) object, fieldId);
            case 1 :
                return onChangeViewModelScreen((com.lanretix.android.mieruka.common.NonNullLiveData<com.lanretix.android.mieruka.view.value.Screen>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelNavigationState(com.lanretix.android.mieruka.common.NonNullLiveData<com.lanretix.android.mieruka.view.value.NavigationState> ViewModelNavigationState, int fieldId) {
        switch (fieldId) {
            // A change in the value of the navigation state sets 0x1, which only the 0xd mask
            // matches. Returning true schedules a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelScreen(com.lanretix.android.mieruka.common.NonNullLiveData<com.lanretix.android.mieruka.view.value.Screen> ViewModelScreen, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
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
        com.lanretix.android.mieruka.view.value.NavigationState viewModelNavigationStateValue = null;
        com.lanretix.android.mieruka.common.NonNullLiveData<com.lanretix.android.mieruka.view.value.NavigationState> viewModelNavigationState = null;
        com.lanretix.android.mieruka.common.NonNullLiveData<com.lanretix.android.mieruka.view.value.Screen> viewModelScreenJavaLangObjectNull = null;
        boolean viewModeIsVisibleWebView = false;
        java.lang.Boolean viewModelNavigationStateValueVisible = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNavigationStateValueVisible = false;
        com.lanretix.android.mieruka.view.model.MainViewModel viewModel = mViewModel;
        java.util.ArrayList<java.lang.Boolean> viewModelNavigationStateValueBadgeIndex = null;
        com.lanretix.android.mieruka.view.value.Screen viewModelScreenValue = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is 0x1 | 0x4 | 0x8. A screen-only change sets 0x2, so it leaves the
                // navigation view untouched.
                if ((dirtyFlags & 0xdL) != 0) {

                        // read viewModel.navigationState
                        viewModelNavigationState = null;
                        if ((viewModel) != (null)) {
                            // read viewModel.navigationState
                            viewModelNavigationState = viewModel.getNavigationState();
                        }
                        // This runs even with a null LiveData, so slot 0 always tracks the current
                        // model.
                        updateLiveDataRegistration(0, viewModelNavigationState);

                        if (viewModelNavigationState != null) {
                            // read viewModel.navigationState.getValue()
                            viewModelNavigationStateValue = viewModelNavigationState.getValue();
                        }


                        // Without a state value, both visible and badgeIndex stay null.
                        if (viewModelNavigationStateValue != null) {
                            // read viewModel.navigationState.getValue().visible
                            viewModelNavigationStateValueVisible = viewModelNavigationStateValue.getVisible();
                            // read viewModel.navigationState.getValue().badgeIndex
                            viewModelNavigationStateValueBadgeIndex = viewModelNavigationStateValue.getBadgeIndex();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.navigationState.getValue().visible)
                        androidxDatabindingViewDataBindingSafeUnboxViewModelNavigationStateValueVisible = androidx.databinding.ViewDataBinding.safeUnbox(viewModelNavigationStateValueVisible);
                }

                // 0xe is 0x2 | 0x4 | 0x8. A navigation-only change (0x1) skips the screen read.
                if ((dirtyFlags & 0xeL) != 0) {

                        // read viewModel.screen
                        viewModelScreenJavaLangObjectNull = null;
                        if ((viewModel) != (null)) {
                            // read viewModel.screen
                            viewModelScreenJavaLangObjectNull = viewModel.getScreen();
                        }
                        updateLiveDataRegistration(1, viewModelScreenJavaLangObjectNull);


                        if ((viewModelScreenJavaLangObjectNull) != (null)) {

                            // read viewModel.screen.value
                            viewModelScreenValue = viewModelScreenJavaLangObjectNull.getValue();
                        }

                        // A missing model, LiveData or Screen leaves the flag false.
                        if (viewModelScreenValue != null) {
                            // read viewModel.screen.value.visibleWebView
                            viewModeIsVisibleWebView = viewModelScreenValue.isVisibleWebView();
                        }
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The root layout's visibility comes from the screen's isVisibleWebView and is applied
            // through the app's ViewBindingAdapter.
            com.lanretix.android.mieruka.view.component.ViewBindingAdapter.visibility(this.mboundView0, viewModeIsVisibleWebView);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // safeUnbox turns a null visible value into false, so with no state the adapter
            // receives false.
            com.lanretix.android.mieruka.view.component.ViewBindingAdapter.visibility(this.navigation, androidxDatabindingViewDataBindingSafeUnboxViewModelNavigationStateValueVisible);
            // The badge list is passed as read, so it can be null when the state or its list is
            // missing.
            this.navigation.setBadgeIndex(viewModelNavigationStateValueBadgeIndex);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.navigationState
        flag 1 (0x2L): viewModel.screen
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
