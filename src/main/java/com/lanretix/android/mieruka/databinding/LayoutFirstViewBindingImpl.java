/*
 * Binds a login screen layout of fourteen views to a login fragment and a view model and routes
 * its button clicks. mapBindings collects the inflated views into an array, the private
 * constructor passes them to the base class, and seven click listeners are created that all report
 * back to _internalCallbackOnClick with their own source id. Setters store a value and set a bit
 * in mDirtyFlags. executeBindings reads and clears those bits under lock before it touches any
 * view. Only the 0x8 bit, set by invalidateAll, leads to view work: it attaches the listeners and
 * shows two containers. Clicks read the fragment or view model when the click happens, so a value
 * set after binding is still used.
 */
package com.lanretix.android.mieruka.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanretix.android.mieruka.R;

public class LayoutFirstViewBindingImpl extends LayoutFirstViewBinding implements com.lanretix.android.mieruka.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression go to the fixed slots 10 to 13 of the
        // bindings array, after the slots for the expression-bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView_login, 10);
        sViewsWithIds.put(R.id.login_button_demo_container, 11);
        sViewsWithIds.put(R.id.version_name, 12);
        sViewsWithIds.put(R.id.footer_line, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback13;
    private final android.view.View.OnClickListener mCallback11;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback14;
    private final android.view.View.OnClickListener mCallback12;
    private final android.view.View.OnClickListener mCallback10;
    private final android.view.View.OnClickListener mCallback9;

    public LayoutFirstViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array, which holds slots 0 to 13 and matches the highest
        // index read in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private LayoutFirstViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, so nothing here is watched for changes,
        // which is why onFieldChange has nothing to handle. Each bindings slot is cast and passed
        // in the order of the base class constructor's parameters, so a change to that order must
        // be made in both places.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.Button) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the tag that mapBindings used to find each bound view.
        this.loginButtonDemo.setTag(null);
        this.loginButtonHowtoLogin.setTag(null);
        this.loginButtonHowtoLoginContainer.setTag(null);
        this.loginButtonLogin.setTag(null);
        this.loginButtonWeb.setTag(null);
        this.loginButtonWebContainer.setTag(null);
        this.loginDemoArrowRight.setTag(null);
        this.loginHowtoLoginArrowRight.setTag(null);
        this.loginWebArrowRight.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback13 = new com.lanretix.android.mieruka.generated.callback.OnClickListener(this, 6);
        mCallback11 = new com.lanretix.android.mieruka.generated.callback.OnClickListener(this, 4);
        mCallback8 = new com.lanretix.android.mieruka.generated.callback.OnClickListener(this, 1);
        mCallback14 = new com.lanretix.android.mieruka.generated.callback.OnClickListener(this, 7);
        mCallback12 = new com.lanretix.android.mieruka.generated.callback.OnClickListener(this, 5);
        mCallback10 = new com.lanretix.android.mieruka.generated.callback.OnClickListener(this, 3);
        mCallback9 = new com.lanretix.android.mieruka.generated.callback.OnClickListener(this, 2);
        // Sets the 0x8 bit so that the first executeBindings pass attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the bits instead of adding to them, so any pending 0x1 or 0x4 bit is
                // replaced. Nothing is lost, because executeBindings only acts on 0x8.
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
        // Ids 2, 1 and 5 select the fragment, build config and view model setters. Any other id
        // returns false, so the caller can tell that this layout has no such variable.
        boolean variableSet = true;
        if (2 == variableId) {
            setFragment((com.lanretix.android.mieruka.view.fragment.LoginFragment) variable);
        }
        else if (1 == variableId) {
            setBuildConfig((com.lanretix.android.mieruka.BuildConfig) variable);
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
        // The 0x1 bit causes no view work in executeBindings, because the fragment is only read
        // when a click happens.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setBuildConfig(@Nullable com.lanretix.android.mieruka.BuildConfig BuildConfig) {
        // Only stores the value. It sets no dirty bit and sends no change notice, and nothing in
        // this class reads it.
        this.mBuildConfig = BuildConfig;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable fields are registered here, so no change is ever handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared in one locked step, so a setter that runs during
            // binding sets fresh bits for the next pass and does not lose them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanretix.android.mieruka.view.fragment.LoginFragment fragment = mFragment;
        com.lanretix.android.mieruka.view.model.MainViewModel viewModel = mViewModel;
        if ((dirtyFlags & 0x8L) != 0) {

            if ((dirtyFlags & 0x8L) != 0) {
                dirtyFlags |= 0x80L;
            }
            if ((dirtyFlags & 0x8L) != 0) {
                dirtyFlags |= 0x20L;
            }
        }
        // This is the only branch that changes views. For example, after setFragment alone the
        // flags are 0x1, and 0x1 & 0x8 is 0, so no view changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.loginButtonDemo.setOnClickListener(mCallback11);
            this.loginButtonHowtoLogin.setOnClickListener(mCallback9);
            // The how-to and web containers are set to VISIBLE on each full rebind, with no
            // condition.
            this.loginButtonHowtoLoginContainer.setVisibility(android.view.View.VISIBLE);
            this.loginButtonLogin.setOnClickListener(mCallback8);
            this.loginButtonWeb.setOnClickListener(mCallback13);
            this.loginButtonWebContainer.setVisibility(android.view.View.VISIBLE);
            this.loginDemoArrowRight.setOnClickListener(mCallback12);
            this.loginHowtoLoginArrowRight.setOnClickListener(mCallback10);
            this.loginWebArrowRight.setOnClickListener(mCallback14);
        }
    }
    /**
     * Reads mFragment and mViewModel once into locals. If the needed one is null, the click does
     * nothing.
     */
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // fragment
        com.lanretix.android.mieruka.view.fragment.LoginFragment fragment = mFragment;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.lanretix.android.mieruka.view.model.MainViewModel viewModel = mViewModel;



        switch(sourceId) {
            // Ids 2 and 3 both send HOWTO_LOGIN, and ids 6 and 7 both send WEB, so each button and
            // its arrow act the same.
            case 1: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onClickButton(com.lanretix.android.mieruka.view.value.ScreenButtonAction.LOGIN);
                }
                break;
            }
            case 2: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onClickButton(com.lanretix.android.mieruka.view.value.ScreenButtonAction.HOWTO_LOGIN);
                }
                break;
            }
            case 3: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onClickButton(com.lanretix.android.mieruka.view.value.ScreenButtonAction.HOWTO_LOGIN);
                }
                break;
            }
            // The demo button and its arrow (ids 4 and 5) go to the view model, not to the
            // fragment as the other clicks do.
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickButton(com.lanretix.android.mieruka.view.value.ScreenButtonAction.DEMO);
                }
                break;
            }
            case 5: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.onClickButton(com.lanretix.android.mieruka.view.value.ScreenButtonAction.DEMO);
                }
                break;
            }
            case 6: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onClickButton(com.lanretix.android.mieruka.view.value.ScreenButtonAction.WEB);
                }
                break;
            }
            case 7: {
                // fragment != null
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {



                    fragment.onClickButton(com.lanretix.android.mieruka.view.value.ScreenButtonAction.WEB);
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragment
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
