/*
 * Binds the old-app uninstall layout to a MainViewModel. It shows or hides the root ScrollView
 * from the current Screen value, and sends an UNINSTALL action to the view model when the
 * uninstall button is clicked. setViewModel, invalidateAll and the LiveData change callback each
 * record bits in mDirtyFlags under the instance lock, then ask for a rebind. executeBindings takes
 * and clears those bits in one step and redoes only the parts the bits touch. The click handler
 * reads mViewModel at the moment of the click, not a copy taken at binding time.
 */
package com.lanretix.android.mieruka.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.mieruka.R;

public class FragmentOldAppUninstallBindingImpl extends FragmentOldAppUninstallBinding implements com.lanretix.android.mieruka.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array that mapBindings fills. Slots 0 and
        // 1 are not listed here; the constructor reads them as the root ScrollView and the
        // uninstall button.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.old_app_uninstall_explanatory_1, 3);
        sViewsWithIds.put(R.id.app_icon, 4);
        sViewsWithIds.put(R.id.old_app_uninstall_client_name, 5);
        sViewsWithIds.put(R.id.old_app_uninstall_explanatory_2, 6);
        sViewsWithIds.put(R.id.old_app_uninstall_explanatory_3, 7);
        sViewsWithIds.put(R.id.old_app_uninstall_explanatory_4, 8);
        sViewsWithIds.put(R.id.old_app_uninstall_explanatory_5, 9);
        sViewsWithIds.put(R.id.old_app_uninstall_description_1, 10);
        sViewsWithIds.put(R.id.under_line, 11);
        sViewsWithIds.put(R.id.old_app_uninstall_description_2, 12);
        sViewsWithIds.put(R.id.old_app_uninstall_description_3, 13);
        sViewsWithIds.put(R.id.uninstall_dialog, 14);
    }
    // 0x1L: viewModel.screen, 0x4L: viewModel, 0x8L: initial binding
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public FragmentOldAppUninstallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the size of the bindings array, one slot for each index from 0 through 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentOldAppUninstallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count and covers the single observed field, viewModel.screen,
        // at local id 0. Each slot is cast to the type of the matching field, so the order of the
        // casts must follow the order of the super constructor's parameters.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[14]
            );
        // Clears the tags on the views that are kept in fields, once mapping is done.
        this.buttonUninstall.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback3 = new com.lanretix.android.mieruka.generated.callback.OnClickListener(this, 1);
        // Runs last, so every field and listener exists before the first binding pass is
        // requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, which drops the -1 start value and any earlier bits.
                // 0x8 alone is enough because both checks in executeBindings include it.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including one set by a setter whose pass has not
            // run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the variable id: 2 goes to setFragment and 5 to setViewModel. Any other id
        // returns false, so the caller learns that this layout has no such variable. A value of
        // the wrong type fails the cast with ClassCastException.
        if (2 == variableId) {
            setFragment((com.lanretix.android.mieruka.view.fragment.OldAppUninstallFragment) variable);
        }
        else if (5 == variableId) {
            setViewModel((com.lanretix.android.mieruka.view.model.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFragment(@Nullable com.lanretix.android.mieruka.view.fragment.OldAppUninstallFragment Fragment) {
        // Only stores the fragment; it sets no dirty bit and asks for no rebind.
        this.mFragment = Fragment;
    }
    public void setViewModel(@Nullable com.lanretix.android.mieruka.view.model.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies inside the 0xd mask. The next executeBindings therefore re-reads screen
            // from the new model and moves the LiveData observer to it.
            mDirtyFlags |= 0x4L;
        }
        // Tells any observers of this binding that variable 5 changed, before the rebind is
        // requested.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Only local field 0, the screen LiveData, is observed. Any other id returns false, which
        // asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelScreen((com.lanretix.android.mieruka.common.NonNullLiveData<com.lanretix.android.mieruka.view.value.Screen>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelScreen(com.lanretix.android.mieruka.common.NonNullLiveData<com.lanretix.android.mieruka.view.value.Screen> ViewModelScreen, int fieldId) {
        // Only fieldId 0 sets bit 0x1, and returning true makes the base class schedule a rebind.
        // Any other fieldId is ignored.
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
        // Reads and clears the bits under one lock. A change that arrives during this pass sets
        // fresh bits and gets a pass of its own instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Starts as false, so the root gets false whenever the model, its LiveData or the
        // LiveData's value is null.
        boolean viewModelScreenIsVisibleOldAppUninstall = false;
        com.lanretix.android.mieruka.view.model.MainViewModel viewModel = mViewModel;
        com.lanretix.android.mieruka.common.NonNullLiveData<com.lanretix.android.mieruka.view.value.Screen> viewModelScreen = null;
        com.lanretix.android.mieruka.view.value.Screen viewModelScreenGetValue = null;

        // 0xd is 0x1|0x4|0x8: a screen change, a new view model, or the initial pass. Example: a
        // screen update sets only 0x1, so this block and the visibility call run, but the 0x8
        // check fails and the click listener is left as it is.
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.screen
                    viewModelScreen = viewModel.getScreen();
                }
                // Runs even when viewModelScreen is null. The observer then follows whichever
                // LiveData the current model returns, or is removed when there is none.
                updateLiveDataRegistration(0, viewModelScreen);


                if (viewModelScreen != null) {
                    // read viewModel.screen.getValue()
                    viewModelScreenGetValue = viewModelScreen.getValue();
                }


                if (viewModelScreenGetValue != null) {
                    // read viewModel.screen.getValue().isVisibleOldAppUninstall()
                    viewModelScreenIsVisibleOldAppUninstall = viewModelScreenGetValue.isVisibleOldAppUninstall();
                }
        }
        // Only the initial pass attaches the listener. It never needs replacing, because the
        // handler looks up the view model at click time.
        if ((dirtyFlags & 0x8L) != 0) {

            this.buttonUninstall.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Runs under the same 0xd mask as the read above, so the flag passed here is always
            // freshly computed in this pass.
            com.lanretix.android.mieruka.view.component.ViewBindingAdapter.visibility(this.mboundView0, viewModelScreenIsVisibleOldAppUninstall);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.lanretix.android.mieruka.view.model.MainViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId is not checked because mCallback3, built with id 1, is the only listener. A
        // click that comes while no view model is set does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onClickButton(com.lanretix.android.mieruka.view.value.ScreenButtonAction.UNINSTALL);
        }
    }
}
