/*
 * Shows the SummaryViewModel's observable adviceText string in the adviceText view. The observable
 * is tracked as local field 0, so changing its value or supplying a new view model sets a dirty
 * bit and requests a rebind. executeBindings then re-registers the current observable, reads its
 * value and writes the text.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galritro.apac.sentinel.R;

public class ViolationsSliderLayoutBindingImpl extends ViolationsSliderLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These two views have no expressions; they are mapped to slots 2 and 3 only so the base
        // class can expose them as fields.
        sViewsWithIds.put(R.id.current_staus_text, 2);
        sViewsWithIds.put(R.id.breachStatusListView, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets the flags to 0x4.
     */
    private long mDirtyFlags = -1L;

    public ViolationsSliderLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ViolationsSliderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 holds the view model's adviceText observable once
        // executeBindings registers it.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.ListView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.adviceText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the mask 0x7, so a full invalidation rewrites the advice text.
                mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 11 is accepted; any other id returns false.
        if (11 == variableId) {
            setSumViewModel((com.galritro.apac.sentinel.viewmodel.SummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSumViewModel(@Nullable com.galritro.apac.sentinel.viewmodel.SummaryViewModel SumViewModel) {
        this.mSumViewModel = SumViewModel;
        synchronized(this) {
            // Bit 0x2 forces a fresh read of getAdviceText, so a view model that returns a
            // different observable is picked up.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered local field, so any other id is ignored and
                // returns false.
                return onChangeSumViewModelAdviceText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSumViewModelAdviceText(androidx.databinding.ObservableField<java.lang.String> SumViewModelAdviceText, int fieldId) {
        switch (fieldId) {
            // ObservableField.set reports fieldId 0 for a change to the whole object. Returning
            // true tells the base class to schedule a rebind, and bit 0x1 makes executeBindings
            // reread the value.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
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
        // localize variables for thread safety
        // sumViewModel.adviceText
        androidx.databinding.ObservableField<java.lang.String> sumViewModelAdviceText = null;
        // sumViewModel
        com.galritro.apac.sentinel.viewmodel.SummaryViewModel sumViewModel = mSumViewModel;
        // sumViewModel.adviceText.get()
        java.lang.String sumViewModelAdviceTextGet = null;

        // Mask 0x7 covers all three bits, so a field change, a new view model or a full
        // invalidation each recompute the text.
        if ((dirtyFlags & 0x7L) != 0) {



                if (sumViewModel != null) {
                    // read sumViewModel.adviceText
                    sumViewModelAdviceText = sumViewModel.getAdviceText();
                }
                // Registers a listener on the current observable in slot 0, replacing any earlier
                // registration; passing null when there is no view model leaves nothing
                // registered.
                updateRegistration(0, sumViewModelAdviceText);


                // With no view model or no observable, the value stays null and setText clears the
                // view.
                if (sumViewModelAdviceText != null) {
                    // read sumViewModel.adviceText.get()
                    sumViewModelAdviceTextGet = sumViewModelAdviceText.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.adviceText, sumViewModelAdviceTextGet);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): sumViewModel.adviceText
        flag 1 (0x2L): sumViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
