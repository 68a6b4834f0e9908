/*
 * Binds fragment_events to an EnforcementViewModel: the date text shows currentSelectedDateText,
 * and the previous and next image buttons take their background, clickability and click handling
 * from previousBtnEnabled and nextBtnEnabled. Setting the model, a change in one of those three
 * observables, or invalidateAll each sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then reads the model, re-registers the observables under local ids 0 to 2 and
 * updates only the views whose bits are set. Clicks travel through two OnClickListener instances
 * into _internalCallbackOnClick, which calls the model's day-stepping methods.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.galritro.apac.sentinel.R;

public class FragmentEventsBindingImpl extends FragmentEventsBinding implements com.galritro.apac.sentinel.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists only id-bearing views without expressions; slots 1 to 3 go to previousBtn, dateTxt
        // and nextBtn, which carry expressions and are found through the tags cleared in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.headerTable, 4);
        sViewsWithIds.put(R.id.signLogsLabel, 5);
        sViewsWithIds.put(R.id.dateContainer, 6);
        sViewsWithIds.put(R.id.dateHeading, 7);
        sViewsWithIds.put(R.id.signLogsBtn, 8);
        sViewsWithIds.put(R.id.tableView, 9);
        sViewsWithIds.put(R.id.addBtn, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentEventsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root, the three tagged views and the seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentEventsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local fields match the three observables executeBindings registers with
        // updateRegistration.
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TableLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (de.codecrafters.tableview.TableView) bindings[9]
            );
        // The tags used to locate the bound views are cleared once those views are found.
        this.dateTxt.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nextBtn.setTag(null);
        this.previousBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.galritro.apac.sentinel.generated.callback.OnClickListener(this, 2);
        // The second argument is the source id _internalCallbackOnClick switches on: 1 reaches
        // setPreviousDayDates and is attached to previousBtn, 2 reaches setNextDayDates and is
        // attached to nextBtn.
        mCallback1 = new com.galritro.apac.sentinel.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-invalidation bit and belongs to all three masks 0x19, 0x1a and
                // 0x1c, so the next pass refreshes the date text and both buttons.
                mDirtyFlags = 0x10L;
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
        if (7 == variableId) {
            setEnforcementViewModel((com.galritro.apac.sentinel.viewmodel.EnforcementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEnforcementViewModel(@Nullable com.galritro.apac.sentinel.viewmodel.EnforcementViewModel EnforcementViewModel) {
        this.mEnforcementViewModel = EnforcementViewModel;
        synchronized(this) {
            // 0x8 marks a replaced model; like 0x10 it falls in every mask, so all three
            // observables are re-read from the new model and re-registered.
            mDirtyFlags |= 0x8L;
        }
        // Notifies this binding's own property listeners using the same variable id setVariable
        // accepts.
        notifyPropertyChanged(7);
        // Schedules executeBindings so the new model reaches the views.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids mirror the updateRegistration calls: 0 date text, 1 next enabled, 2 previous
        // enabled; returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeEnforcementViewModelCurrentSelectedDateText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeEnforcementViewModelNextBtnEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeEnforcementViewModelPreviousBtnEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnforcementViewModelCurrentSelectedDateText(androidx.databinding.ObservableField<java.lang.String> EnforcementViewModelCurrentSelectedDateText, int fieldId) {
        // ObservableField and ObservableBoolean report a set with field id 0; other field ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    // Only the date-text bit is set, so the next pass updates dateTxt alone
                    // through mask 0x19.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnforcementViewModelNextBtnEnabled(androidx.databinding.ObservableBoolean EnforcementViewModelNextBtnEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 falls only in mask 0x1a, so just nextBtn is refreshed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnforcementViewModelPreviousBtnEnabled(androidx.databinding.ObservableBoolean EnforcementViewModelPreviousBtnEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x4 falls only in mask 0x1c, so just previousBtn is refreshed.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a change that arrives while views are updated sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galritro.apac.sentinel.viewmodel.EnforcementViewModel enforcementViewModel = mEnforcementViewModel;
        java.lang.String enforcementViewModelCurrentSelectedDateText = null;
        androidx.databinding.ObservableField<java.lang.String> enforcementViewModelCurrentSelectedDateText1 = null;
        // These defaults apply when the model or an observable is null: the date text gets null
        // and both buttons end up gray and not clickable.
        boolean androidxDatabindingViewDataBindingSafeUnboxEnforcementViewModelNextBtnEnabled = false;
        android.graphics.drawable.Drawable nextBtnAndroidDrawableButtonSelectorNextBtnAndroidDrawableButtonGraySelector = null;
        androidx.databinding.ObservableBoolean enforcementViewModelNextBtnEnabled = null;
        androidx.databinding.ObservableBoolean enforcementViewModelPreviousBtnEnabled = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxEnforcementViewModelPreviousBtnEnabled = false;
        android.graphics.drawable.Drawable previousBtnAndroidDrawableButtonSelectorPreviousBtnAndroidDrawableButtonGraySelector = null;

        // 0x1f covers every input bit. Example: after setEnforcementViewModel only 0x8 is set; 0x8
        // matches 0x19, 0x1a and 0x1c, so all three branches below run.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (enforcementViewModel != null) {
                        // read enforcementViewModel.currentSelectedDateText
                        enforcementViewModelCurrentSelectedDateText1 = enforcementViewModel.getCurrentSelectedDateText();
                    }
                    // Registering even a null observable drops the listener left on the previous
                    // model's field, so a replaced model can no longer mark this binding dirty.
                    updateRegistration(0, enforcementViewModelCurrentSelectedDateText1);


                    if (enforcementViewModelCurrentSelectedDateText1 != null) {
                        // read enforcementViewModel.currentSelectedDateText.get()
                        enforcementViewModelCurrentSelectedDateText = enforcementViewModelCurrentSelectedDateText1.get();
                    }
            }
            // 0x1a combines nextBtnEnabled (0x2), model (0x8) and full invalidation (0x10).
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (enforcementViewModel != null) {
                        // read enforcementViewModel.nextBtnEnabled
                        enforcementViewModelNextBtnEnabled = enforcementViewModel.getNextBtnEnabled();
                    }
                    // Local id 1 routes later changes of nextBtnEnabled to
                    // onChangeEnforcementViewModelNextBtnEnabled.
                    updateRegistration(1, enforcementViewModelNextBtnEnabled);


                    if (enforcementViewModelNextBtnEnabled != null) {
                        // read enforcementViewModel.nextBtnEnabled.get()
                        androidxDatabindingViewDataBindingSafeUnboxEnforcementViewModelNextBtnEnabled = enforcementViewModelNextBtnEnabled.get();
                    }
                // Records the drawable branch chosen: 0x40 when enabled, 0x20 when disabled.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxEnforcementViewModelNextBtnEnabled) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read enforcementViewModel.nextBtnEnabled.get() ? @drawable/button_selector : @drawable/button_gray_selector
                    nextBtnAndroidDrawableButtonSelectorNextBtnAndroidDrawableButtonGraySelector = androidxDatabindingViewDataBindingSafeUnboxEnforcementViewModelNextBtnEnabled ? androidx.appcompat.content.res.AppCompatResources.getDrawable(nextBtn.getContext(), R.drawable.button_selector) : androidx.appcompat.content.res.AppCompatResources.getDrawable(nextBtn.getContext(), R.drawable.button_gray_selector);
            }
            // Example: if only previousBtnEnabled changed, dirtyFlags is 0x4; 0x4 & 0x1c is
            // non-zero while 0x4 & 0x19 and 0x4 & 0x1a are zero, so only this branch and the
            // previousBtn update below run.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (enforcementViewModel != null) {
                        // read enforcementViewModel.previousBtnEnabled
                        enforcementViewModelPreviousBtnEnabled = enforcementViewModel.getPreviousBtnEnabled();
                    }
                    // Local id 2 ties previousBtnEnabled changes to
                    // onChangeEnforcementViewModelPreviousBtnEnabled.
                    updateRegistration(2, enforcementViewModelPreviousBtnEnabled);


                    if (enforcementViewModelPreviousBtnEnabled != null) {
                        // read enforcementViewModel.previousBtnEnabled.get()
                        androidxDatabindingViewDataBindingSafeUnboxEnforcementViewModelPreviousBtnEnabled = enforcementViewModelPreviousBtnEnabled.get();
                    }
                // 0x100 records the enabled drawable, 0x80 the gray one.
                if((dirtyFlags & 0x1cL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxEnforcementViewModelPreviousBtnEnabled) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read enforcementViewModel.previousBtnEnabled.get() ? @drawable/button_selector : @drawable/button_gray_selector
                    previousBtnAndroidDrawableButtonSelectorPreviousBtnAndroidDrawableButtonGraySelector = androidxDatabindingViewDataBindingSafeUnboxEnforcementViewModelPreviousBtnEnabled ? androidx.appcompat.content.res.AppCompatResources.getDrawable(previousBtn.getContext(), R.drawable.button_selector) : androidx.appcompat.content.res.AppCompatResources.getDrawable(previousBtn.getContext(), R.drawable.button_gray_selector);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {

            // Receives the text read above, which stays null when the model or its observable is
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTxt, enforcementViewModelCurrentSelectedDateText);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.nextBtn, nextBtnAndroidDrawableButtonSelectorNextBtnAndroidDrawableButtonGraySelector);
            // The enabled value is passed as the clickable state, so while it is false the next
            // button is made non-clickable even though mCallback2 stays set.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.nextBtn, mCallback2, androidxDatabindingViewDataBindingSafeUnboxEnforcementViewModelNextBtnEnabled);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.previousBtn, previousBtnAndroidDrawableButtonSelectorPreviousBtnAndroidDrawableButtonGraySelector);
            // Same pairing for the previous button: gray background and not clickable whenever
            // previousBtnEnabled is false or missing.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.previousBtn, mCallback1, androidxDatabindingViewDataBindingSafeUnboxEnforcementViewModelPreviousBtnEnabled);
        }
    }
    /**
     * Shared target of both listeners; sourceId is the id each listener was built with.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.galritro.apac.sentinel.viewmodel.EnforcementViewModel enforcementViewModel = mEnforcementViewModel;
                // enforcementViewModel != null
                boolean enforcementViewModelJavaLangObjectNull = false;



                // The model is read once into a local, so a concurrent setEnforcementViewModel
                // cannot null it between the check and the call; a click with no model does
                // nothing.
                enforcementViewModelJavaLangObjectNull = (enforcementViewModel) != (null);
                if (enforcementViewModelJavaLangObjectNull) {




                    // Reached from previousBtn, whose listener carries source id 1.
                    enforcementViewModel.setPreviousDayDates();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.galritro.apac.sentinel.viewmodel.EnforcementViewModel enforcementViewModel = mEnforcementViewModel;
                // enforcementViewModel != null
                boolean enforcementViewModelJavaLangObjectNull = false;



                enforcementViewModelJavaLangObjectNull = (enforcementViewModel) != (null);
                if (enforcementViewModelJavaLangObjectNull) {




                    // Reached from nextBtn, whose listener carries source id 2.
                    enforcementViewModel.setNextDayDates();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enforcementViewModel.currentSelectedDateText
        flag 1 (0x2L): enforcementViewModel.nextBtnEnabled
        flag 2 (0x4L): enforcementViewModel.previousBtnEnabled
        flag 3 (0x8L): enforcementViewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): enforcementViewModel.nextBtnEnabled.get() ? @drawable/button_selector : @drawable/button_gray_selector
        flag 6 (0x40L): enforcementViewModel.nextBtnEnabled.get() ? @drawable/button_selector : @drawable/button_gray_selector
        flag 7 (0x80L): enforcementViewModel.previousBtnEnabled.get() ? @drawable/button_selector : @drawable/button_gray_selector
        flag 8 (0x100L): enforcementViewModel.previousBtnEnabled.get() ? @drawable/button_selector : @drawable/button_gray_selector
    flag mapping end*/
}
