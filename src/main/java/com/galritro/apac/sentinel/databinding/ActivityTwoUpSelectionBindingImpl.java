/*
 * Connects a TwoUpViewModel to a selection form in both directions. executeBindings copies six
 * ObservableField values (date of birth, first name, last name, licence, state and driver name)
 * into their views. Six InverseBindingListener fields copy view edits back into the same fields. A
 * long of dirty bits, read and written only under synchronized(this), records what changed:
 * setTwoUpViewModel, invalidateAll and the onChangeTwoUpViewModel... methods set bits and request
 * a rebind, and executeBindings consumes them. Each field is observed through a numbered
 * registration slot, so the slot numbers in executeBindings, onFieldChange and the flag table must
 * stay in step.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.galritro.apac.sentinel.R;

/**
 * Concrete binding for the two-up selection layout. The constructor fills the superclass view
 * fields from the bindings array, and the view model it writes through is held in mTwoUpViewModel.
 */
public class ActivityTwoUpSelectionBindingImpl extends ActivityTwoUpSelectionBinding  {

    /**
     * No included layouts are mapped, so mapBindings only resolves plain views of this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no bound expression to their index in the bindings array.
     * Indices 0 to 6 are left for the root and the six views with expressions, which mapBindings
     * finds by tag rather than by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.formElementsContainer, 7);
        sViewsWithIds.put(R.id.hintText, 8);
        sViewsWithIds.put(R.id.driverLayout, 9);
        sViewsWithIds.put(R.id.searchBtn, 10);
        sViewsWithIds.put(R.id.registerBtn, 11);
        sViewsWithIds.put(R.id.cancelBtn, 12);
        sViewsWithIds.put(R.id.continueBtn, 13);
    }
    /**
     * Root ConstraintLayout, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener dateOfBirthselectionAttrChanged = new InverseBindingListener() {
        // Runs when the date view reports a new selection: it reads dateOfBirth.getDate() and
        // stores it in viewModel.selectedDateOfBirth. mTwoUpViewModel is read when the listener
        // fires, so the edit goes to whichever model is bound at that moment.
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedDateOfBirth.get()
            //         is viewModel.selectedDateOfBirth.set((java.util.Date) callbackArg_0)
            java.util.Date callbackArg_0 = dateOfBirth.getDate();
            // localize variables for thread safety
            // viewModel.selectedDateOfBirth != null
            boolean viewModelSelectedDateOfBirthJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.selectedDateOfBirth
            ObservableField<java.util.Date> viewModelSelectedDateOfBirth = null;
            // viewModel
            com.galritro.apac.sentinel.viewmodel.TwoUpViewModel viewModel = mTwoUpViewModel;



            // setTwoUpViewModel accepts null and the getter's result is checked as well; if either
            // is missing, the picked date is dropped and nothing is written.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelSelectedDateOfBirth = viewModel.getSelectedDateOfBirth();

                viewModelSelectedDateOfBirthJavaLangObjectNull = (viewModelSelectedDateOfBirth) != (null);
                if (viewModelSelectedDateOfBirthJavaLangObjectNull) {




                    // Setting the field notifies its observer once executeBindings has registered
                    // slot 0, so bit 0x1 is raised and the value is written back into dateOfBirth
                    // on the next pass.
                    viewModelSelectedDateOfBirth.set(((java.util.Date) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener driverNameTextandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern for the plain text view: TextViewBindingAdapter.getTextString reads its
        // current text as a String, which is stored in viewModel.selectedDriverName. A missing
        // model or field drops the edit.
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedDriverName.get()
            //         is viewModel.selectedDriverName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(driverNameText);
            // localize variables for thread safety
            // viewModel.selectedDriverName
            ObservableField<java.lang.String> viewModelSelectedDriverName = null;
            // viewModel.selectedDriverName != null
            boolean viewModelSelectedDriverNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.galritro.apac.sentinel.viewmodel.TwoUpViewModel viewModel = mTwoUpViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelSelectedDriverName = viewModel.getSelectedDriverName();

                viewModelSelectedDriverNameJavaLangObjectNull = (viewModelSelectedDriverName) != (null);
                if (viewModelSelectedDriverNameJavaLangObjectNull) {




                    // Notifies registration slot 4, which raises flag 0x10, so on the next pass
                    // only driverNameText is set again.
                    viewModelSelectedDriverName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener firstNameTextandroidTextAttrChanged = new InverseBindingListener() {
        // Copies firstNameText.getText() straight into selectedDriverFirstName; the custom input's
        // getText already yields a String, so no adapter is needed here.
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedDriverFirstName.get()
            //         is viewModel.selectedDriverFirstName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = firstNameText.getText();
            // localize variables for thread safety
            // viewModel
            com.galritro.apac.sentinel.viewmodel.TwoUpViewModel viewModel = mTwoUpViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.selectedDriverFirstName
            ObservableField<java.lang.String> viewModelSelectedDriverFirstName = null;
            // viewModel.selectedDriverFirstName != null
            boolean viewModelSelectedDriverFirstNameJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSelectedDriverFirstName = viewModel.getSelectedDriverFirstName();

                viewModelSelectedDriverFirstNameJavaLangObjectNull = (viewModelSelectedDriverFirstName) != (null);
                if (viewModelSelectedDriverFirstNameJavaLangObjectNull) {




                    // Raises flag 0x2 through slot 1.
                    viewModelSelectedDriverFirstName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener lastNameTextandroidTextAttrChanged = new InverseBindingListener() {
        // Copies lastNameText.getText() into selectedDriverLastName, under the same null checks on
        // the model and the field.
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedDriverLastName.get()
            //         is viewModel.selectedDriverLastName.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = lastNameText.getText();
            // localize variables for thread safety
            // viewModel
            com.galritro.apac.sentinel.viewmodel.TwoUpViewModel viewModel = mTwoUpViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.selectedDriverLastName != null
            boolean viewModelSelectedDriverLastNameJavaLangObjectNull = false;
            // viewModel.selectedDriverLastName
            ObservableField<java.lang.String> viewModelSelectedDriverLastName = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSelectedDriverLastName = viewModel.getSelectedDriverLastName();

                viewModelSelectedDriverLastNameJavaLangObjectNull = (viewModelSelectedDriverLastName) != (null);
                if (viewModelSelectedDriverLastNameJavaLangObjectNull) {




                    // Raises flag 0x20 through slot 5.
                    viewModelSelectedDriverLastName.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener licenseTextandroidTextAttrChanged = new InverseBindingListener() {
        // Copies licenseText.getText() into selectedLicense, under the same null checks on the
        // model and the field.
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedLicense.get()
            //         is viewModel.selectedLicense.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = licenseText.getText();
            // localize variables for thread safety
            // viewModel
            com.galritro.apac.sentinel.viewmodel.TwoUpViewModel viewModel = mTwoUpViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.selectedLicense != null
            boolean viewModelSelectedLicenseJavaLangObjectNull = false;
            // viewModel.selectedLicense
            ObservableField<java.lang.String> viewModelSelectedLicense = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSelectedLicense = viewModel.getSelectedLicense();

                viewModelSelectedLicenseJavaLangObjectNull = (viewModelSelectedLicense) != (null);
                if (viewModelSelectedLicenseJavaLangObjectNull) {




                    // Raises flag 0x4 through slot 2.
                    viewModelSelectedLicense.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener stateSpinnerselectionAttrChanged = new InverseBindingListener() {
        // Reads the drop-down's selected value through getSelectedValue and stores it in
        // selectedState. This is the listener that executeBindings attaches with
        // setListenerForText.
        @Override
        public void onChange() {
            // Inverse of viewModel.selectedState.get()
            //         is viewModel.selectedState.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = stateSpinner.getSelectedValue();
            // localize variables for thread safety
            // viewModel.selectedState != null
            boolean viewModelSelectedStateJavaLangObjectNull = false;
            // viewModel.selectedState
            ObservableField<java.lang.String> viewModelSelectedState = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.galritro.apac.sentinel.viewmodel.TwoUpViewModel viewModel = mTwoUpViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelSelectedState = viewModel.getSelectedState();

                viewModelSelectedStateJavaLangObjectNull = (viewModelSelectedState) != (null);
                if (viewModelSelectedStateJavaLangObjectNull) {




                    // Raises flag 0x8 through slot 3.
                    viewModelSelectedState.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    
    
    /**
     * mapBindings walks the view tree once and fills a 14-slot array. Slot 0 is the root, slots 1
     * to 6 are the views with bound expressions, and slots 7 to 13 are the id-only views listed in
     * sViewsWithIds.
     */
    public ActivityTwoUpSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityTwoUpSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of registration slots (0 to 5) used by updateRegistration. Each cast
        // index must match the slot mapBindings gave that view; for example, bindings[12] is the
        // view that sViewsWithIds maps from R.id.cancelBtn.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[13]
            , (com.galritro.apac.common.ui.CustomInputDateTime) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (com.galritro.apac.common.ui.CustomInputText) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (com.galritro.apac.common.ui.CustomInputText) bindings[2]
            , (com.galritro.apac.common.ui.CustomInputText) bindings[3]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[10]
            , (com.galritro.apac.common.ui.CustomInputDropDown) bindings[4]
            );
        // Clears the tags that identified the bound views during mapBindings; from here on the
        // views are reached through fields.
        this.dateOfBirth.setTag(null);
        this.driverNameText.setTag(null);
        this.firstNameText.setTag(null);
        this.lastNameText.setTag(null);
        this.licenseText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stateSpinner.setTag(null);
        // Tags the root with this binding, so the binding can later be looked up from the view.
        setRootTag(root);
        // Sets flag 0x80 and schedules the first pass, which reads every field and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x80 alone is enough because every field mask in
                // executeBindings includes it, and it is the only bit that attaches the six
                // inverse listeners.
                mDirtyFlags = 0x80L;
        }
        // Schedules an executeBindings pass rather than running it here.
        requestRebind();
    }

    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, that is, between a change and the executeBindings pass
            // that clears the flags.
            return mDirtyFlags != 0;
        }
    }

    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the variable id this layout uses for the view model. Any other id is reported back
        // as not handled by returning false.
        if (12 == variableId) {
            setTwoUpViewModel((com.galritro.apac.sentinel.viewmodel.TwoUpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTwoUpViewModel(@Nullable com.galritro.apac.sentinel.viewmodel.TwoUpViewModel TwoUpViewModel) {
        // The model is stored before the flag is raised, so a pass that sees 0x40 also sees the
        // new model. Bit 0x40 appears in every field mask, so a swap re-reads all six fields and
        // moves each registration to the new model's fields. The listeners are not attached again,
        // because 0x80 stays clear.
        this.mTwoUpViewModel = TwoUpViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding that variable 12 changed.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings: 0 date of
        // birth, 1 first name, 2 licence, 3 state, 4 driver name, 5 last name. An unknown slot
        // returns false, and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeTwoUpViewModelSelectedDateOfBirth((ObservableField<java.util.Date>) object, fieldId);
            case 1 :
                return onChangeTwoUpViewModelSelectedDriverFirstName((ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeTwoUpViewModelSelectedLicense((ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeTwoUpViewModelSelectedState((ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeTwoUpViewModelSelectedDriverName((ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeTwoUpViewModelSelectedDriverLastName((ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField reports a set() with field id 0. Only then is the bit raised and true
     * returned, so the base class schedules a rebind; any other id is ignored. The five methods
     * below follow the same rule with bits 0x2 to 0x20.
     */
    private boolean onChangeTwoUpViewModelSelectedDateOfBirth(ObservableField<java.util.Date> TwoUpViewModelSelectedDateOfBirth, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTwoUpViewModelSelectedDriverFirstName(ObservableField<java.lang.String> TwoUpViewModelSelectedDriverFirstName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTwoUpViewModelSelectedLicense(ObservableField<java.lang.String> TwoUpViewModelSelectedLicense, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTwoUpViewModelSelectedState(ObservableField<java.lang.String> TwoUpViewModelSelectedState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTwoUpViewModelSelectedDriverName(ObservableField<java.lang.String> TwoUpViewModelSelectedDriverName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTwoUpViewModelSelectedDriverLastName(ObservableField<java.lang.String> TwoUpViewModelSelectedDriverLastName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A change that arrives while the views are
        // being set raises a fresh bit and triggers a later pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // All reads start as null, so a missing model or field ends with its view being set to
        // null.
        java.util.Date twoUpViewModelSelectedDateOfBirthGet = null;
        java.lang.String twoUpViewModelSelectedDriverFirstNameGet = null;
        java.lang.String twoUpViewModelSelectedLicenseGet = null;
        java.lang.String twoUpViewModelSelectedStateGet = null;
        java.lang.String twoUpViewModelSelectedDriverNameGet = null;
        com.galritro.apac.sentinel.viewmodel.TwoUpViewModel twoUpViewModel = mTwoUpViewModel;
        java.lang.String twoUpViewModelSelectedDriverLastNameGet = null;
        ObservableField<java.util.Date> twoUpViewModelSelectedDateOfBirth = null;
        ObservableField<java.lang.String> twoUpViewModelSelectedDriverFirstName = null;
        ObservableField<java.lang.String> twoUpViewModelSelectedLicense = null;
        ObservableField<java.lang.String> twoUpViewModelSelectedState = null;
        ObservableField<java.lang.String> twoUpViewModelSelectedDriverName = null;
        ObservableField<java.lang.String> twoUpViewModelSelectedDriverLastName = null;

        // 0xff covers all eight flags; with no bit set, every read below and every write after it
        // is skipped.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is the field bit 0x1 plus 0x40 (new model) plus 0x80 (invalidate all). For
            // example, after selectedDateOfBirth.set(...) the flags are 0x1: 0x1 & 0xc1 = 0x1 runs
            // this block, while 0x1 & 0xc2 = 0 skips the first-name block.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (twoUpViewModel != null) {
                        // read twoUpViewModel.selectedDateOfBirth
                        twoUpViewModelSelectedDateOfBirth = twoUpViewModel.getSelectedDateOfBirth();
                    }
                    // Called even when the field is null. Registering null in slot 0 drops the
                    // observer on the previous model's field, so changes to a replaced model no
                    // longer trigger rebinds.
                    updateRegistration(0, twoUpViewModelSelectedDateOfBirth);


                    // Reads the value only when the field exists; otherwise it stays null.
                    if (twoUpViewModelSelectedDateOfBirth != null) {
                        // read twoUpViewModel.selectedDateOfBirth.get()
                        twoUpViewModelSelectedDateOfBirthGet = twoUpViewModelSelectedDateOfBirth.get();
                    }
            }
            // 0xc2 is the first-name bit 0x2 with 0x40 and 0x80. The blocks below follow the same
            // pattern for bits 0x4, 0x8, 0x10 and 0x20 with slots 2 to 5.
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (twoUpViewModel != null) {
                        // read twoUpViewModel.selectedDriverFirstName
                        twoUpViewModelSelectedDriverFirstName = twoUpViewModel.getSelectedDriverFirstName();
                    }
                    updateRegistration(1, twoUpViewModelSelectedDriverFirstName);


                    if (twoUpViewModelSelectedDriverFirstName != null) {
                        // read twoUpViewModel.selectedDriverFirstName.get()
                        twoUpViewModelSelectedDriverFirstNameGet = twoUpViewModelSelectedDriverFirstName.get();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    if (twoUpViewModel != null) {
                        // read twoUpViewModel.selectedLicense
                        twoUpViewModelSelectedLicense = twoUpViewModel.getSelectedLicense();
                    }
                    updateRegistration(2, twoUpViewModelSelectedLicense);


                    if (twoUpViewModelSelectedLicense != null) {
                        // read twoUpViewModel.selectedLicense.get()
                        twoUpViewModelSelectedLicenseGet = twoUpViewModelSelectedLicense.get();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    if (twoUpViewModel != null) {
                        // read twoUpViewModel.selectedState
                        twoUpViewModelSelectedState = twoUpViewModel.getSelectedState();
                    }
                    updateRegistration(3, twoUpViewModelSelectedState);


                    if (twoUpViewModelSelectedState != null) {
                        // read twoUpViewModel.selectedState.get()
                        twoUpViewModelSelectedStateGet = twoUpViewModelSelectedState.get();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    if (twoUpViewModel != null) {
                        // read twoUpViewModel.selectedDriverName
                        twoUpViewModelSelectedDriverName = twoUpViewModel.getSelectedDriverName();
                    }
                    updateRegistration(4, twoUpViewModelSelectedDriverName);


                    if (twoUpViewModelSelectedDriverName != null) {
                        // read twoUpViewModel.selectedDriverName.get()
                        twoUpViewModelSelectedDriverNameGet = twoUpViewModelSelectedDriverName.get();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                    if (twoUpViewModel != null) {
                        // read twoUpViewModel.selectedDriverLastName
                        twoUpViewModelSelectedDriverLastName = twoUpViewModel.getSelectedDriverLastName();
                    }
                    updateRegistration(5, twoUpViewModelSelectedDriverLastName);


                    if (twoUpViewModelSelectedDriverLastName != null) {
                        // read twoUpViewModel.selectedDriverLastName.get()
                        twoUpViewModelSelectedDriverLastNameGet = twoUpViewModelSelectedDriverLastName.get();
                    }
            }
        }
        // Writes run after all reads, and each write is gated by the same mask as its read. A view
        // is touched only when its field, the model or the whole binding changed.
        if ((dirtyFlags & 0xc1L) != 0) {

            com.galritro.apac.common.databinding.CustomDateTimeBinder.setDate(this.dateOfBirth, twoUpViewModelSelectedDateOfBirthGet);
        }
        // Runs only on a pass that follows invalidateAll, and attaches the six inverse listeners
        // that feed view edits back to the model. A model swap leaves them in place, which works
        // because each listener reads mTwoUpViewModel when it fires.
        if ((dirtyFlags & 0x80L) != 0) {

            com.galritro.apac.common.databinding.CustomDateTimeBinder.setListener(this.dateOfBirth, dateOfBirthselectionAttrChanged);
            // Only the inverse listener is passed to the standard text watcher hook; the before,
            // on and after text callbacks are null.
            TextViewBindingAdapter.setTextWatcher(this.driverNameText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, driverNameTextandroidTextAttrChanged);
            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.firstNameText, firstNameTextandroidTextAttrChanged);
            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.lastNameText, lastNameTextandroidTextAttrChanged);
            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.licenseText, licenseTextandroidTextAttrChanged);
            com.galritro.apac.common.databinding.CustomDropDownBinder.setListenerForText(this.stateSpinner, stateSpinnerselectionAttrChanged);
        }
        // 0xd0 is the driver-name bit 0x10 with 0x40 and 0x80.
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.driverNameText, twoUpViewModelSelectedDriverNameGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.firstNameText, twoUpViewModelSelectedDriverFirstNameGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.lastNameText, twoUpViewModelSelectedDriverLastNameGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.licenseText, twoUpViewModelSelectedLicenseGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The state drop-down is set through its own setText binder, gated by 0xc8, which is
            // the state bit 0x8 with 0x40 and 0x80.
            com.galritro.apac.common.databinding.CustomDropDownBinder.setText(this.stateSpinner, twoUpViewModelSelectedStateGet);
        }
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): twoUpViewModel.selectedDateOfBirth
        flag 1 (0x2L): twoUpViewModel.selectedDriverFirstName
        flag 2 (0x4L): twoUpViewModel.selectedLicense
        flag 3 (0x8L): twoUpViewModel.selectedState
        flag 4 (0x10L): twoUpViewModel.selectedDriverName
        flag 5 (0x20L): twoUpViewModel.selectedDriverLastName
        flag 6 (0x40L): twoUpViewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
