/*
 * Keeps two header text views in step with an EnforcementViewModel: driverNameTxt shows
 * selectedDriverName and licenceTxt shows selectedLicence. Both fields are observed through
 * registration slots 0 and 1. A field change, a model swap or invalidateAll sets a bit in
 * mDirtyFlags under synchronized(this) and requests a rebind. executeBindings then clears the bits
 * and rewrites only the affected views, so values flow one way, from the model to the views.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.galritro.apac.sentinel.R;

public class EnforcementHeaderBindingImpl extends EnforcementHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-only views take slots 3 to 7. Slot 0 is the root, and slots 1 and 2 are the two bound
     * text views that mapBindings finds by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tableLayout, 3);
        sViewsWithIds.put(R.id.driverContainer, 4);
        sViewsWithIds.put(R.id.driverNameHeading, 5);
        sViewsWithIds.put(R.id.licenceContainer, 6);
        sViewsWithIds.put(R.id.licenceHeading, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    
    
    /**
     * mapBindings fills an 8-slot array covering the root, the two bound views and the five
     * id-only views.
     */
    public EnforcementHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private EnforcementHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of registration slots: 0 for the licence and 1 for the driver name.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TableLayout) bindings[3]
            );
        // Clears the tags that identified the bound views during mapBindings.
        this.driverNameTxt.setTag(null);
        this.licenceTxt.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is in both view masks (0xd and 0xe), so this single bit refreshes both
                // text views.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // 7 is the variable id for the view model; any other id returns false, meaning it was not
        // handled.
        if (7 == variableId) {
            setEnforcementViewModel((com.galritro.apac.sentinel.viewmodel.EnforcementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnforcementViewModel(@Nullable com.galritro.apac.sentinel.viewmodel.EnforcementViewModel EnforcementViewModel) {
        // The model is stored before bit 0x4 is raised. That bit is in both masks, so a swap
        // re-reads both fields and moves both registrations to the new model.
        this.mEnforcementViewModel = EnforcementViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is selectedLicence and slot 1 is selectedDriverName, matching the
        // updateRegistration calls in executeBindings; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeEnforcementViewModelSelectedLicence((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeEnforcementViewModelSelectedDriverName((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEnforcementViewModelSelectedLicence(ObservableField<java.lang.String> EnforcementViewModelSelectedLicence, int fieldId) {
        // Only field id 0, which ObservableField reports on set(), raises the bit and asks for a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnforcementViewModelSelectedDriverName(ObservableField<java.lang.String> EnforcementViewModelSelectedDriverName, int fieldId) {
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
        // Snapshot and clear under the lock, so a change during the pass raises a fresh bit for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String enforcementViewModelSelectedDriverNameGet = null;
        java.lang.String enforcementViewModelSelectedLicenceGet = null;
        ObservableField<java.lang.String> enforcementViewModelSelectedLicence = null;
        ObservableField<java.lang.String> enforcementViewModelSelectedDriverName = null;
        com.galritro.apac.sentinel.viewmodel.EnforcementViewModel enforcementViewModel = mEnforcementViewModel;

        // 0xf covers all four bits; with none set, nothing is read or written.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is the licence bit 0x1 with 0x4 and 0x8. For example, selectedLicence.set(...)
            // leaves flags 0x1: 0x1 & 0xd = 0x1 re-reads the licence, while 0x1 & 0xe = 0 skips
            // the driver name, so only licenceTxt is rewritten.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (enforcementViewModel != null) {
                        // read enforcementViewModel.selectedLicence
                        enforcementViewModelSelectedLicence = enforcementViewModel.getSelectedLicence();
                    }
                    // Registering null when there is no model drops the observer on the old
                    // model's field.
                    updateRegistration(0, enforcementViewModelSelectedLicence);


                    if (enforcementViewModelSelectedLicence != null) {
                        // read enforcementViewModel.selectedLicence.get()
                        enforcementViewModelSelectedLicenceGet = enforcementViewModelSelectedLicence.get();
                    }
            }
            // 0xe is the driver-name bit 0x2 with 0x4 and 0x8.
            if ((dirtyFlags & 0xeL) != 0) {
                    if (enforcementViewModel != null) {
                        // read enforcementViewModel.selectedDriverName
                        enforcementViewModelSelectedDriverName = enforcementViewModel.getSelectedDriverName();
                    }
                    updateRegistration(1, enforcementViewModelSelectedDriverName);


                    if (enforcementViewModelSelectedDriverName != null) {
                        // read enforcementViewModel.selectedDriverName.get()
                        enforcementViewModelSelectedDriverNameGet = enforcementViewModelSelectedDriverName.get();
                    }
            }
        }
        // The text is taken from the locals read above, which stay null when the model or the
        // field is missing, so the view's text is set to null.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.driverNameTxt, enforcementViewModelSelectedDriverNameGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.licenceTxt, enforcementViewModelSelectedLicenceGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enforcementViewModel.selectedLicence
        flag 1 (0x2L): enforcementViewModel.selectedDriverName
        flag 2 (0x4L): enforcementViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
