/*
 * Binds the push-config layout. It shows or hides the root LinearLayout from the current Screen
 * value, makes several child views visible, sets the step-two title text, and routes three button
 * clicks to the PushConfigFragment. The setters, invalidateAll and the LiveData callback set bits
 * in mDirtyFlags under the instance lock. executeBindings takes and clears those bits at once and
 * re-reads the view model only for bits in 0x19; listeners, visibilities and text are set only on
 * the initial pass. Click handling reads mPushConfig when the click arrives, so a fragment set
 * later is used without a rebind.
 */
package com.lanretix.android.mieruka.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanretix.android.mieruka.R;

public class FragmentPushConfigBindingImpl extends FragmentPushConfigBinding implements com.lanretix.android.mieruka.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only these two views are found through this map. The remaining slots, 0 to 10, are read
        // in the constructor.
        sViewsWithIds.put(R.id.pushConfigScrollView, 11);
        sViewsWithIds.put(R.id.pushconfigHowToSetup, 12);
    }
    // 0x1L: viewModel.screen, 0x2L: pushConfig, 0x8L: viewModel, 0x10L: initial binding
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageButton mboundView1;
    @NonNull
    private final android.widget.ImageButton mboundView3;
    @NonNull
    private final android.view.View mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.view.View mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final android.view.View mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public FragmentPushConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, covering indices 0 through 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentPushConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: the super call passes slots 2, 11, 12 and 10 as the
        // settings button, scroll view, setup text and step-two text. The 1 covers the single
        // observed field, viewModel.screen.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        // The other numbered slots go into private fields, because only executeBindings uses them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.ImageButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.notificationSettingsButton.setTag(null);
        this.pushconfigHowToSetupStep2.setTag(null);
        // Stores this binding on the root so that a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        mCallback6 = new com.lanretix.android.mieruka.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.lanretix.android.mieruka.generated.callback.OnClickListener(this, 1);
        mCallback5 = new com.lanretix.android.mieruka.generated.callback.OnClickListener(this, 2);
        // Comes after the listeners are created, because the initial pass attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x10. Because 0x19 includes 0x10, the initial pass runs
                // both the view model read and the one-time setup.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including 0x2 from setPushConfig.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the variable id: 3 goes to setPushConfig, 1 to setBuildConfig and 5 to
        // setViewModel. Other ids return false, and a value of the wrong type fails the cast.
        if (3 == variableId) {
            setPushConfig((com.lanretix.android.mieruka.view.fragment.PushConfigFragment) variable);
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

    public void setPushConfig(@Nullable com.lanretix.android.mieruka.view.fragment.PushConfigFragment PushConfig) {
        this.mPushConfig = PushConfig;
        synchronized(this) {
            // executeBindings tests only 0x19 and 0x10, and neither includes 0x2. The new fragment
            // reaches the buttons through the click handlers, which read mPushConfig when clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setBuildConfig(@Nullable com.lanretix.android.mieruka.BuildConfig BuildConfig) {
        // Only stores the value; it sets no dirty bit and asks for no rebind.
        this.mBuildConfig = BuildConfig;
    }
    public void setViewModel(@Nullable com.lanretix.android.mieruka.view.model.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is inside 0x19, so the next pass reads screen from the new model and moves
            // the LiveData observer to it.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Only local field 0, the screen LiveData, is observed; any other id returns false and
        // asks for no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelScreen((com.lanretix.android.mieruka.common.NonNullLiveData<com.lanretix.android.mieruka.view.value.Screen>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelScreen(com.lanretix.android.mieruka.common.NonNullLiveData<com.lanretix.android.mieruka.view.value.Screen> ViewModelScreen, int fieldId) {
        // Only fieldId 0 sets bit 0x1; returning true makes the base class schedule a rebind.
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
        // Reads and clears the bits under one lock, so a change during the pass sets fresh bits
        // for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanretix.android.mieruka.view.fragment.PushConfigFragment pushConfig = mPushConfig;
        // Starts as false, so the root gets false when the model, its LiveData or the value is
        // null.
        boolean viewModelScreenIsVisiblePushConfig = false;
        com.lanretix.android.mieruka.view.model.MainViewModel viewModel = mViewModel;
        com.lanretix.android.mieruka.common.NonNullLiveData<com.lanretix.android.mieruka.view.value.Screen> viewModelScreen = null;
        com.lanretix.android.mieruka.view.value.Screen viewModelScreenGetValue = null;

        if ((dirtyFlags & 0x10L) != 0) {
            dirtyFlags |= 0x140L;
        }
        // 0x19 is 0x1|0x8|0x10: a screen change, a new view model, or the initial pass. Example: a
        // screen update sets only 0x1, so this block and the visibility call run, but the 0x10
        // block below is skipped.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.screen
                    viewModelScreen = viewModel.getScreen();
                }
                // Runs even when viewModelScreen is null, so the observer follows whichever
                // LiveData the current model returns, or is removed when there is none.
                updateLiveDataRegistration(0, viewModelScreen);


                if (viewModelScreen != null) {
                    // read viewModel.screen.getValue()
                    viewModelScreenGetValue = viewModelScreen.getValue();
                }


                if (viewModelScreenGetValue != null) {
                    // read viewModel.screen.getValue().isVisiblePushConfig()
                    viewModelScreenIsVisiblePushConfig = viewModelScreenGetValue.isVisiblePushConfig();
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Uses the same 0x19 mask as the read, so the flag passed here was computed in this
            // pass.
            com.lanretix.android.mieruka.view.component.ViewBindingAdapter.visibility(this.mboundView0, viewModelScreenIsVisiblePushConfig);
        }
        // These values do not depend on any variable, so they are applied once on the initial pass
        // and skipped on every later pass.
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView1.setOnClickListener(mCallback4);
            this.mboundView3.setOnClickListener(mCallback6);
            // Each of these views is set to VISIBLE as a fixed constant, with no condition.
            this.mboundView4.setVisibility(android.view.View.VISIBLE);
            this.mboundView5.setVisibility(android.view.View.VISIBLE);
            this.mboundView6.setVisibility(android.view.View.VISIBLE);
            this.mboundView7.setVisibility(android.view.View.VISIBLE);
            this.mboundView8.setVisibility(android.view.View.VISIBLE);
            this.mboundView9.setVisibility(android.view.View.VISIBLE);
            this.notificationSettingsButton.setOnClickListener(mCallback5);
            {
                // The title is read from the text view's own resources, only on the initial pass.
                java.lang.String pushconfigHowToSetupStep2AndroidStringPushconfigHowToSetupStep2Title = pushconfigHowToSetupStep2.getResources().getString(R.string.pushconfig_how_to_setup_step2_title_au);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pushconfigHowToSetupStep2, pushconfigHowToSetupStep2AndroidStringPushconfigHowToSetupStep2Title);
            }
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // pushConfig
        com.lanretix.android.mieruka.view.fragment.PushConfigFragment pushConfig = mPushConfig;
        // pushConfig != null
        boolean pushConfigJavaLangObjectNull = false;



        // Picks the action by the id each listener was built with. A null fragment makes the click
        // do nothing, and no action is sent for an id outside 1 to 3.
        switch(sourceId) {
            case 3: {
                pushConfigJavaLangObjectNull = (pushConfig) != (null);
                if (pushConfigJavaLangObjectNull) {




                    pushConfig.onClickButton(com.lanretix.android.mieruka.view.value.ScreenButtonAction.PUSHCONFIG_TRANSIT_HOWTO_SETUP);
                }
                break;
            }
            case 1: {
                pushConfigJavaLangObjectNull = (pushConfig) != (null);
                if (pushConfigJavaLangObjectNull) {




                    pushConfig.onClickButton(com.lanretix.android.mieruka.view.value.ScreenButtonAction.PUSHCONFIG_BACK);
                }
                break;
            }
            case 2: {
                pushConfigJavaLangObjectNull = (pushConfig) != (null);
                if (pushConfigJavaLangObjectNull) {




                    pushConfig.onClickButton(com.lanretix.android.mieruka.view.value.ScreenButtonAction.PUSHCONFIG_SETTINGS);
                }
                break;
            }
        }
    }
}
