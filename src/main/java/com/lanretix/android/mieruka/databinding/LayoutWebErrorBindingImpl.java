/*
 * Keeps the web error layout in step with a MainViewModel. It observes two LiveData values, the
 * error code and the current screen. From them it sets the error code text and the visibility of
 * the whole layout. Setting the model or a change in either LiveData sets a dirty bit.
 * executeBindings then recomputes only the parts whose mask matches, and it re-registers the
 * observers as it reads them. A click on the button is sent to the model as a RECOVERY action.
 */
package com.lanretix.android.mieruka.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.mieruka.R;

public class LayoutWebErrorBindingImpl extends LayoutWebErrorBinding implements com.lanretix.android.mieruka.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // textView1 and textView2 have no binding expressions and go to slots 3 and 4.
        sViewsWithIds.put(R.id.textView1, 3);
        sViewsWithIds.put(R.id.textView2, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback7;

    public LayoutWebErrorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: root 0, errorCode 1, button 2, and the two plain text views 3 and 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LayoutWebErrorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: index 0 is the web error code LiveData and index 1 is the
        // screen LiveData. These same indexes are used by updateLiveDataRegistration and
        // onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.errorCode.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.lanretix.android.mieruka.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 selects a full pass, because it falls inside every mask that executeBindings
                // tests.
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
            // 0x4 falls inside both 0xd and 0xe, so a new model makes both LiveData values be read
            // again and registered again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration, so 0 is the error code
        // and 1 is the screen.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWebErrorCode((androidx.lifecycle.MutableLiveData<com.lanretix.android.mieruka.view.value.WebErrorCode>) object, fieldId);
            case 1 :
                return onChangeViewModelScreen((com.lanretix.android.mieruka.common.NonNullLiveData<com.lanretix.android.mieruka.view.value.Screen>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelWebErrorCode(androidx.lifecycle.MutableLiveData<com.lanretix.android.mieruka.view.value.WebErrorCode> ViewModelWebErrorCode, int fieldId) {
        // Field id 0 means the LiveData value changed. Returning true tells the base class to
        // schedule a rebind for the bit just set.
        switch (fieldId) {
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
        java.lang.String viewModelWebErrorCodeToText = null;
        com.lanretix.android.mieruka.view.value.WebErrorCode viewModelWebErrorCode = null;
        androidx.lifecycle.MutableLiveData<com.lanretix.android.mieruka.view.value.WebErrorCode> viewModelWebErrorCodeJavaLangObjectNull = null;
        com.lanretix.android.mieruka.common.NonNullLiveData<com.lanretix.android.mieruka.view.value.Screen> viewModelScreenJavaLangObjectNull = null;
        boolean viewModeIsVisibleWebError = false;
        com.lanretix.android.mieruka.view.model.MainViewModel viewModel = mViewModel;
        com.lanretix.android.mieruka.view.value.Screen viewModelScreenValue = null;

        // 0xf covers all four flag bits, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xd is 0x1 | 0x4 | 0x8. For example, a change to the screen only sets 0x2, and
                // 0x2 & 0xd is 0, so the error text is left alone.
                if ((dirtyFlags & 0xdL) != 0) {

                        // read viewModel.webErrorCode
                        viewModelWebErrorCodeJavaLangObjectNull = null;
                        if ((viewModel) != (null)) {
                            // read viewModel.webErrorCode
                            viewModelWebErrorCodeJavaLangObjectNull = viewModel.getWebErrorCode();
                        }
                        // The call runs even when the value is null, so the slot 0 registration
                        // always follows the current model.
                        updateLiveDataRegistration(0, viewModelWebErrorCodeJavaLangObjectNull);

                        if (viewModelWebErrorCodeJavaLangObjectNull != null) {
                            // read viewModel.webErrorCode.getValue()
                            viewModelWebErrorCode = viewModelWebErrorCodeJavaLangObjectNull.getValue();
                        }


                        // With no model, no LiveData or no value, the text stays null, and null is
                        // what setText receives.
                        if (viewModelWebErrorCode != null) {
                            // read viewModel.webErrorCode.getValue().toText()
                            viewModelWebErrorCodeToText = viewModelWebErrorCode.toText();
                        }
                }

                // 0xe is 0x2 | 0x4 | 0x8, so a change to the error code alone (0x1) skips the
                // screen read.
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

                        // A missing model, LiveData or Screen value leaves the flag false.
                        if (viewModelScreenValue != null) {
                            // read viewModel.screen.value.visibleWebError
                            viewModeIsVisibleWebError = viewModelScreenValue.isVisibleWebError();
                        }
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener is attached only on a full pass, because the callback reads the model
            // when it runs.
            this.mboundView2.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The visibility of the root layout is passed to the app's
            // ViewBindingAdapter.visibility, based on the screen's isVisibleWebError.
            com.lanretix.android.mieruka.view.component.ViewBindingAdapter.visibility(this.mboundView0, viewModeIsVisibleWebError);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorCode, viewModelWebErrorCodeToText);
        }
    }
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanretix.android.mieruka.view.model.MainViewModel viewModel = mViewModel;



        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.onClickButton(com.lanretix.android.mieruka.view.value.ScreenButtonAction.RECOVERY);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.webErrorCode
        flag 1 (0x2L): viewModel.screen
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
