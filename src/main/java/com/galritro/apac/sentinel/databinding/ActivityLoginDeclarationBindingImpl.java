/*
 * Keeps the views of a login declaration form and a LoginDeclarationViewModel in step, in both
 * directions. Fifteen observable fields of the view model each own one bit in mDirtyFlags. When
 * one of them notifies, onFieldChange sets its bit and the base class schedules a rebind.
 * executeBindings then takes and clears the flags, re-reads only the fields whose bit (or the
 * view-model bit 0x8000, or the full-refresh bit 0x10000) is set, and pushes those values into the
 * views. User edits flow back through one InverseBindingListener per input view, which writes the
 * view's value into the matching field. The listeners are attached only on a pass where 0x10000 is
 * set, which is why the constructor ends with invalidateAll.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galritro.apac.sentinel.BR;
import com.galritro.apac.sentinel.R;

/**
 * Binding for the login declaration layout. It maps the layout's views once, in the constructor,
 * and after that only reacts to dirty bits. Every read and write of mDirtyFlags inside its methods
 * happens under synchronized(this), because observable fields may notify from a thread other than
 * the one that runs executeBindings.
 */
public class ActivityLoginDeclarationBindingImpl extends ActivityLoginDeclarationBinding  {

    /**
     * Stays null because the layout includes no child layouts, so no nested bindings are created
     * and hasPendingBindings needs only this binding's own flags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource id of each view that has an id but no binding expression to its slot in
     * the bindings array that mapBindings fills. Slots 0 to 15 hold the root and the
     * expression-bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null means mapBindings has no included-layout slots to reserve.
        sIncludes = null;
        // Five entries, for slots 16 to 20. These slots reach the base constructor only as plain
        // view references and get no bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 16, which the constructor casts to LinearLayout.
        sViewsWithIds.put(R.id.formElementsContainerEld, 16);
        // Slot 17, which the constructor casts to ImageView.
        sViewsWithIds.put(R.id.vehicleSelectionButton, 17);
        // Slot 18, also cast to LinearLayout. It is a different container from slot 16.
        sViewsWithIds.put(R.id.formElementsContainer, 18);
        // Slot 19, cast to Button.
        sViewsWithIds.put(R.id.cancelBtn, 19);
        // Slot 20, cast to Button. It is the highest slot, which is why mapBindings is asked for
        // 21 entries.
        sViewsWithIds.put(R.id.continueBtn, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private androidx.databinding.InverseBindingListener accNoTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the accNo input reports a change, through the listener that
        // CustomEditTextBinder.setListener attaches on the full-refresh pass. It copies the view's
        // text into selectedAccNo. That set notifies the field, which raises dirty bit 0x10
        // through onFieldChange and leads to a rebind that writes the field's value back into
        // accNo.
        @Override
        public void onChange() {
            // Inverse of loginDecViewModel.selectedAccNo.get()
            //         is loginDecViewModel.selectedAccNo.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = accNo.getText();
            // localize variables for thread safety
            // loginDecViewModel != null
            boolean loginDecViewModelJavaLangObjectNull = false;
            // loginDecViewModel.selectedAccNo
            androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedAccNo = null;
            // loginDecViewModel
            com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel loginDecViewModel = mLoginDecViewModel;
            // loginDecViewModel.selectedAccNo != null
            boolean loginDecViewModelSelectedAccNoJavaLangObjectNull = false;



            // The view model is read once into a local above, so a concurrent setLoginDecViewModel
            // cannot swap it between this check and its use. With no view model bound, the user's
            // edit simply goes nowhere.
            loginDecViewModelJavaLangObjectNull = (loginDecViewModel) != (null);
            if (loginDecViewModelJavaLangObjectNull) {


                // The field object is fetched fresh on every change, so after setLoginDecViewModel
                // the listener writes into the new model without being re-attached.
                loginDecViewModelSelectedAccNo = loginDecViewModel.getSelectedAccNo();

                // A view model whose field is null also drops the edit silently, with no
                // exception.
                loginDecViewModelSelectedAccNoJavaLangObjectNull = (loginDecViewModelSelectedAccNo) != (null);
                if (loginDecViewModelSelectedAccNoJavaLangObjectNull) {




                    // The cast does nothing, since getText already yields a String. A null text
                    // value is stored as null.
                    loginDecViewModelSelectedAccNo.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for commodityEld. Its text goes into selectedCommodity (local field 0,
     * dirty bit 0x1). It follows the same null-guard chain as the accNo listener: nothing is
     * written unless both the view model and its field exist.
     */
    private androidx.databinding.InverseBindingListener commodityEldTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginDecViewModel.selectedCommodity.get()
            //         is loginDecViewModel.selectedCommodity.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = commodityEld.getText();
            // localize variables for thread safety
            // loginDecViewModel != null
            boolean loginDecViewModelJavaLangObjectNull = false;
            // loginDecViewModel.selectedCommodity
            androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedCommodity = null;
            // loginDecViewModel
            com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel loginDecViewModel = mLoginDecViewModel;
            // loginDecViewModel.selectedCommodity != null
            boolean loginDecViewModelSelectedCommodityJavaLangObjectNull = false;



            // When mLoginDecViewModel is null, this edit is lost. The view keeps the typed text,
            // but the model never sees it.
            loginDecViewModelJavaLangObjectNull = (loginDecViewModel) != (null);
            if (loginDecViewModelJavaLangObjectNull) {


                loginDecViewModelSelectedCommodity = loginDecViewModel.getSelectedCommodity();

                loginDecViewModelSelectedCommodityJavaLangObjectNull = (loginDecViewModelSelectedCommodity) != (null);
                if (loginDecViewModelSelectedCommodityJavaLangObjectNull) {




                    // Setting the field makes onChangeLoginDecViewModelSelectedCommodity mark bit
                    // 0x1, so the next pass re-reads this field and calls
                    // CustomEditTextBinder.setText on commodityEld.
                    loginDecViewModelSelectedCommodity.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * currentVehicleText is a plain TextView, so its value is read through
     * TextViewBindingAdapter.getTextString rather than a custom getter. This listener fires
     * through the TextWatcher that setTextWatcher installs on the full-refresh pass. The value
     * lands in selectedVehicle (field 6, bit 0x40).
     */
    private androidx.databinding.InverseBindingListener currentVehicleTextTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginDecViewModel.selectedVehicle.get()
            //         is loginDecViewModel.selectedVehicle.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(currentVehicleText);
            // localize variables for thread safety
            // loginDecViewModel.selectedVehicle
            androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedVehicle = null;
            // loginDecViewModel.selectedVehicle != null
            boolean loginDecViewModelSelectedVehicleJavaLangObjectNull = false;
            // loginDecViewModel != null
            boolean loginDecViewModelJavaLangObjectNull = false;
            // loginDecViewModel
            com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel loginDecViewModel = mLoginDecViewModel;



            // The view model must be bound before any text change for the change to be recorded.
            // Changes made by executeBindings itself also pass through here, because the
            // TextWatcher sees every text change.
            loginDecViewModelJavaLangObjectNull = (loginDecViewModel) != (null);
            if (loginDecViewModelJavaLangObjectNull) {


                loginDecViewModelSelectedVehicle = loginDecViewModel.getSelectedVehicle();

                loginDecViewModelSelectedVehicleJavaLangObjectNull = (loginDecViewModelSelectedVehicle) != (null);
                if (loginDecViewModelSelectedVehicleJavaLangObjectNull) {




                    // Writing the value back raises bit 0x40. The following pass calls
                    // TextViewBindingAdapter.setText with the same string.
                    loginDecViewModelSelectedVehicle.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for driverBase, feeding selectedDriverBase (field 8, bit 0x100). It is
     * attached with CustomEditTextBinder.setListener, the same way as the other CustomInputText
     * views.
     */
    private androidx.databinding.InverseBindingListener driverBaseTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginDecViewModel.selectedDriverBase.get()
            //         is loginDecViewModel.selectedDriverBase.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = driverBase.getText();
            // localize variables for thread safety
            // loginDecViewModel != null
            boolean loginDecViewModelJavaLangObjectNull = false;
            // loginDecViewModel.selectedDriverBase != null
            boolean loginDecViewModelSelectedDriverBaseJavaLangObjectNull = false;
            // loginDecViewModel.selectedDriverBase
            androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedDriverBase = null;
            // loginDecViewModel
            com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel loginDecViewModel = mLoginDecViewModel;



            // Both guards, on the view model and on its selectedDriverBase, must pass before the
            // view's text is stored.
            loginDecViewModelJavaLangObjectNull = (loginDecViewModel) != (null);
            if (loginDecViewModelJavaLangObjectNull) {


                loginDecViewModelSelectedDriverBase = loginDecViewModel.getSelectedDriverBase();

                loginDecViewModelSelectedDriverBaseJavaLangObjectNull = (loginDecViewModelSelectedDriverBase) != (null);
                if (loginDecViewModelSelectedDriverBaseJavaLangObjectNull) {




                    // A rebind triggered by this set re-reads selectedDriverBase under mask
                    // 0x18100.
                    loginDecViewModelSelectedDriverBase.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for manifestEld, feeding selectedManifest (field 9, bit 0x200).
     */
    private androidx.databinding.InverseBindingListener manifestEldTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginDecViewModel.selectedManifest.get()
            //         is loginDecViewModel.selectedManifest.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = manifestEld.getText();
            // localize variables for thread safety
            // loginDecViewModel.selectedManifest
            androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedManifest = null;
            // loginDecViewModel != null
            boolean loginDecViewModelJavaLangObjectNull = false;
            // loginDecViewModel
            com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel loginDecViewModel = mLoginDecViewModel;
            // loginDecViewModel.selectedManifest != null
            boolean loginDecViewModelSelectedManifestJavaLangObjectNull = false;



            // A missing view model or a missing selectedManifest field discards the edit rather
            // than throwing.
            loginDecViewModelJavaLangObjectNull = (loginDecViewModel) != (null);
            if (loginDecViewModelJavaLangObjectNull) {


                loginDecViewModelSelectedManifest = loginDecViewModel.getSelectedManifest();

                loginDecViewModelSelectedManifestJavaLangObjectNull = (loginDecViewModelSelectedManifest) != (null);
                if (loginDecViewModelSelectedManifestJavaLangObjectNull) {




                    // The stored String is what executeBindings later reads back under mask
                    // 0x18200.
                    loginDecViewModelSelectedManifest.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for recordKeeperSpinner. It reads the selected item's id as an int, not its
     * text. CustomDropDownBinder.setListenerForId attaches it, unlike the two text-based
     * dropdowns. The id lands in selectedRecordKeeperId (field 13, bit 0x2000).
     */
    private androidx.databinding.InverseBindingListener recordKeeperSpinnerSelectionIdAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginDecViewModel.selectedRecordKeeperId.get()
            //         is loginDecViewModel.selectedRecordKeeperId.set((int) callbackArg_0)
            int callbackArg_0 = recordKeeperSpinner.getSelectedItemId();
            // localize variables for thread safety
            // loginDecViewModel
            com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel loginDecViewModel = mLoginDecViewModel;
            // loginDecViewModel != null
            boolean loginDecViewModelJavaLangObjectNull = false;
            // loginDecViewModel.selectedRecordKeeperId
            androidx.databinding.ObservableField<java.lang.Integer> loginDecViewModelSelectedRecordKeeperId = null;
            // loginDecViewModel.selectedRecordKeeperId != null
            boolean loginDecViewModelSelectedRecordKeeperIdJavaLangObjectNull = false;



            // Without a bound view model, a new dropdown selection is not recorded.
            loginDecViewModelJavaLangObjectNull = (loginDecViewModel) != (null);
            if (loginDecViewModelJavaLangObjectNull) {


                loginDecViewModelSelectedRecordKeeperId = loginDecViewModel.getSelectedRecordKeeperId();

                loginDecViewModelSelectedRecordKeeperIdJavaLangObjectNull = (loginDecViewModelSelectedRecordKeeperId) != (null);
                if (loginDecViewModelSelectedRecordKeeperIdJavaLangObjectNull) {




                    // The int is autoboxed to Integer when set into the ObservableField<Integer>.
                    // A selection therefore always stores a non-null value here, although the
                    // field can still hold null from other writers.
                    loginDecViewModelSelectedRecordKeeperId.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for regoBox, feeding selectedRego (field 12, bit 0x1000).
     */
    private androidx.databinding.InverseBindingListener regoBoxTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginDecViewModel.selectedRego.get()
            //         is loginDecViewModel.selectedRego.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = regoBox.getText();
            // localize variables for thread safety
            // loginDecViewModel.selectedRego != null
            boolean loginDecViewModelSelectedRegoJavaLangObjectNull = false;
            // loginDecViewModel != null
            boolean loginDecViewModelJavaLangObjectNull = false;
            // loginDecViewModel
            com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel loginDecViewModel = mLoginDecViewModel;
            // loginDecViewModel.selectedRego
            androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedRego = null;



            // Edits made before a view model is set are dropped. They are not queued.
            loginDecViewModelJavaLangObjectNull = (loginDecViewModel) != (null);
            if (loginDecViewModelJavaLangObjectNull) {


                loginDecViewModelSelectedRego = loginDecViewModel.getSelectedRego();

                loginDecViewModelSelectedRegoJavaLangObjectNull = (loginDecViewModelSelectedRego) != (null);
                if (loginDecViewModelSelectedRegoJavaLangObjectNull) {




                    // This set raises bit 0x1000, and the next pass re-reads under mask 0x19000.
                    loginDecViewModelSelectedRego.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * rootTitle is a plain TextView, like currentVehicleText, read with getTextString through a
     * TextWatcher. Any change to its text, including one made by executeBindings itself, is
     * written into declarationTitle (field 11, bit 0x800).
     */
    private androidx.databinding.InverseBindingListener rootTitleTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginDecViewModel.declarationTitle.get()
            //         is loginDecViewModel.declarationTitle.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(rootTitle);
            // localize variables for thread safety
            // loginDecViewModel.declarationTitle
            androidx.databinding.ObservableField<java.lang.String> loginDecViewModelDeclarationTitle = null;
            // loginDecViewModel.declarationTitle != null
            boolean loginDecViewModelDeclarationTitleJavaLangObjectNull = false;
            // loginDecViewModel != null
            boolean loginDecViewModelJavaLangObjectNull = false;
            // loginDecViewModel
            com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel loginDecViewModel = mLoginDecViewModel;



            // Requires a bound view model whose declarationTitle is not null. Otherwise the title
            // change is not stored.
            loginDecViewModelJavaLangObjectNull = (loginDecViewModel) != (null);
            if (loginDecViewModelJavaLangObjectNull) {


                loginDecViewModelDeclarationTitle = loginDecViewModel.getDeclarationTitle();

                loginDecViewModelDeclarationTitleJavaLangObjectNull = (loginDecViewModelDeclarationTitle) != (null);
                if (loginDecViewModelDeclarationTitleJavaLangObjectNull) {




                    // Storing the title marks bit 0x800. The following pass sets the same text
                    // back on rootTitle under mask 0x18800.
                    loginDecViewModelDeclarationTitle.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for rulesetSpinner. It takes the selected value as a String through
     * getSelectedValue and stores it in selectedRuleset (field 3, bit 0x8).
     * CustomDropDownBinder.setListenerForText attaches it.
     */
    private androidx.databinding.InverseBindingListener rulesetSpinnerSelectionAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginDecViewModel.selectedRuleset.get()
            //         is loginDecViewModel.selectedRuleset.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = rulesetSpinner.getSelectedValue();
            // localize variables for thread safety
            // loginDecViewModel != null
            boolean loginDecViewModelJavaLangObjectNull = false;
            // loginDecViewModel
            com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel loginDecViewModel = mLoginDecViewModel;
            // loginDecViewModel.selectedRuleset
            androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedRuleset = null;
            // loginDecViewModel.selectedRuleset != null
            boolean loginDecViewModelSelectedRulesetJavaLangObjectNull = false;



            // A selection made while mLoginDecViewModel is null is not recorded anywhere.
            loginDecViewModelJavaLangObjectNull = (loginDecViewModel) != (null);
            if (loginDecViewModelJavaLangObjectNull) {


                loginDecViewModelSelectedRuleset = loginDecViewModel.getSelectedRuleset();

                loginDecViewModelSelectedRulesetJavaLangObjectNull = (loginDecViewModelSelectedRuleset) != (null);
                if (loginDecViewModelSelectedRulesetJavaLangObjectNull) {




                    // Setting the String marks bit 0x8. The next pass re-applies it with
                    // CustomDropDownBinder.setText under mask 0x18008.
                    loginDecViewModelSelectedRuleset.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for secondaryTrailerNumberEld, feeding selectedSecondaryTrailerNumber
     * (field 1, bit 0x2).
     */
    private androidx.databinding.InverseBindingListener secondaryTrailerNumberEldTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginDecViewModel.selectedSecondaryTrailerNumber.get()
            //         is loginDecViewModel.selectedSecondaryTrailerNumber.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = secondaryTrailerNumberEld.getText();
            // localize variables for thread safety
            // loginDecViewModel.selectedSecondaryTrailerNumber != null
            boolean loginDecViewModelSelectedSecondaryTrailerNumberJavaLangObjectNull = false;
            // loginDecViewModel != null
            boolean loginDecViewModelJavaLangObjectNull = false;
            // loginDecViewModel.selectedSecondaryTrailerNumber
            androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedSecondaryTrailerNumber = null;
            // loginDecViewModel
            com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel loginDecViewModel = mLoginDecViewModel;



            // Both the view model and its selectedSecondaryTrailerNumber field must exist, or the
            // edit is skipped.
            loginDecViewModelJavaLangObjectNull = (loginDecViewModel) != (null);
            if (loginDecViewModelJavaLangObjectNull) {


                loginDecViewModelSelectedSecondaryTrailerNumber = loginDecViewModel.getSelectedSecondaryTrailerNumber();

                loginDecViewModelSelectedSecondaryTrailerNumberJavaLangObjectNull = (loginDecViewModelSelectedSecondaryTrailerNumber) != (null);
                if (loginDecViewModelSelectedSecondaryTrailerNumberJavaLangObjectNull) {




                    // The value is re-read under mask 0x18002 once the notification sets bit 0x2.
                    loginDecViewModelSelectedSecondaryTrailerNumber.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for shipperEld, feeding selectedShipper (field 2, bit 0x4).
     */
    private androidx.databinding.InverseBindingListener shipperEldTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginDecViewModel.selectedShipper.get()
            //         is loginDecViewModel.selectedShipper.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = shipperEld.getText();
            // localize variables for thread safety
            // loginDecViewModel != null
            boolean loginDecViewModelJavaLangObjectNull = false;
            // loginDecViewModel.selectedShipper != null
            boolean loginDecViewModelSelectedShipperJavaLangObjectNull = false;
            // loginDecViewModel
            com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel loginDecViewModel = mLoginDecViewModel;
            // loginDecViewModel.selectedShipper
            androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedShipper = null;



            // Skipped without error when no view model is bound.
            loginDecViewModelJavaLangObjectNull = (loginDecViewModel) != (null);
            if (loginDecViewModelJavaLangObjectNull) {


                loginDecViewModelSelectedShipper = loginDecViewModel.getSelectedShipper();

                loginDecViewModelSelectedShipperJavaLangObjectNull = (loginDecViewModelSelectedShipper) != (null);
                if (loginDecViewModelSelectedShipperJavaLangObjectNull) {




                    // Marks bit 0x4. The next pass writes the field back into shipperEld under
                    // mask 0x18004.
                    loginDecViewModelSelectedShipper.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for timeZoneSpinner. Like rulesetSpinner, it works on the selected value as
     * a String and is attached with setListenerForText. It stores into selectedTimeZone (field 10,
     * bit 0x400).
     */
    private androidx.databinding.InverseBindingListener timeZoneSpinnerSelectionAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginDecViewModel.selectedTimeZone.get()
            //         is loginDecViewModel.selectedTimeZone.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = timeZoneSpinner.getSelectedValue();
            // localize variables for thread safety
            // loginDecViewModel
            com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel loginDecViewModel = mLoginDecViewModel;
            // loginDecViewModel != null
            boolean loginDecViewModelJavaLangObjectNull = false;
            // loginDecViewModel.selectedTimeZone != null
            boolean loginDecViewModelSelectedTimeZoneJavaLangObjectNull = false;
            // loginDecViewModel.selectedTimeZone
            androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedTimeZone = null;



            // A null view model or a null selectedTimeZone makes the selection change a no-op on
            // the model side.
            loginDecViewModelJavaLangObjectNull = (loginDecViewModel) != (null);
            if (loginDecViewModelJavaLangObjectNull) {


                loginDecViewModelSelectedTimeZone = loginDecViewModel.getSelectedTimeZone();

                loginDecViewModelSelectedTimeZoneJavaLangObjectNull = (loginDecViewModelSelectedTimeZone) != (null);
                if (loginDecViewModelSelectedTimeZoneJavaLangObjectNull) {




                    // The value is re-read under mask 0x18400 and pushed back with
                    // CustomDropDownBinder.setText.
                    loginDecViewModelSelectedTimeZone.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for trailerNumberEld, feeding selectedTrailerNumber (field 5, bit 0x20).
     */
    private androidx.databinding.InverseBindingListener trailerNumberEldTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginDecViewModel.selectedTrailerNumber.get()
            //         is loginDecViewModel.selectedTrailerNumber.set((String) callbackArg_0)
            java.lang.String callbackArg_0 = trailerNumberEld.getText();
            // localize variables for thread safety
            // loginDecViewModel != null
            boolean loginDecViewModelJavaLangObjectNull = false;
            // loginDecViewModel
            com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel loginDecViewModel = mLoginDecViewModel;
            // loginDecViewModel.selectedTrailerNumber != null
            boolean loginDecViewModelSelectedTrailerNumberJavaLangObjectNull = false;
            // loginDecViewModel.selectedTrailerNumber
            androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedTrailerNumber = null;



            // Drops the edit when the view model is absent.
            loginDecViewModelJavaLangObjectNull = (loginDecViewModel) != (null);
            if (loginDecViewModelJavaLangObjectNull) {


                loginDecViewModelSelectedTrailerNumber = loginDecViewModel.getSelectedTrailerNumber();

                loginDecViewModelSelectedTrailerNumberJavaLangObjectNull = (loginDecViewModelSelectedTrailerNumber) != (null);
                if (loginDecViewModelSelectedTrailerNumberJavaLangObjectNull) {




                    // Marks bit 0x20. Mask 0x18020 then re-reads the field and rewrites
                    // trailerNumberEld.
                    loginDecViewModelSelectedTrailerNumber.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for twoUpCheckBox. It reads the checked state as a primitive boolean and
     * stores it in the ObservableBoolean selectedTwoUp (field 7, bit 0x80).
     * CustomCheckBoxBinder.setListener attaches it.
     */
    private androidx.databinding.InverseBindingListener twoUpCheckBoxSelectionAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginDecViewModel.selectedTwoUp.get()
            //         is loginDecViewModel.selectedTwoUp.set((boolean) callbackArg_0)
            boolean callbackArg_0 = twoUpCheckBox.getIsChecked();
            // localize variables for thread safety
            // loginDecViewModel.selectedTwoUp
            androidx.databinding.ObservableBoolean loginDecViewModelSelectedTwoUp = null;
            // loginDecViewModel.selectedTwoUp != null
            boolean loginDecViewModelSelectedTwoUpJavaLangObjectNull = false;
            // loginDecViewModel != null
            boolean loginDecViewModelJavaLangObjectNull = false;
            // loginDecViewModel
            com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel loginDecViewModel = mLoginDecViewModel;



            // Toggling the box before a view model is bound changes only the view.
            loginDecViewModelJavaLangObjectNull = (loginDecViewModel) != (null);
            if (loginDecViewModelJavaLangObjectNull) {


                loginDecViewModelSelectedTwoUp = loginDecViewModel.getSelectedTwoUp();

                loginDecViewModelSelectedTwoUpJavaLangObjectNull = (loginDecViewModelSelectedTwoUp) != (null);
                if (loginDecViewModelSelectedTwoUpJavaLangObjectNull) {




                    // Marks bit 0x80. The next pass calls CustomCheckBoxBinder.setCheck with the
                    // stored value.
                    loginDecViewModelSelectedTwoUp.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Inverse listener for wwdCheckBox, feeding the ObservableBoolean wwdRecorded (field 14, bit
     * 0x4000). It is the last of the fifteen listeners and has the highest local field id.
     */
    private androidx.databinding.InverseBindingListener wwdCheckBoxSelectionAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of loginDecViewModel.wwdRecorded.get()
            //         is loginDecViewModel.wwdRecorded.set((boolean) callbackArg_0)
            boolean callbackArg_0 = wwdCheckBox.getIsChecked();
            // localize variables for thread safety
            // loginDecViewModel != null
            boolean loginDecViewModelJavaLangObjectNull = false;
            // loginDecViewModel.wwdRecorded != null
            boolean loginDecViewModelWwdRecordedJavaLangObjectNull = false;
            // loginDecViewModel
            com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel loginDecViewModel = mLoginDecViewModel;
            // loginDecViewModel.wwdRecorded
            androidx.databinding.ObservableBoolean loginDecViewModelWwdRecorded = null;



            // Both guards must pass. Otherwise the checkbox state is not recorded.
            loginDecViewModelJavaLangObjectNull = (loginDecViewModel) != (null);
            if (loginDecViewModelJavaLangObjectNull) {


                loginDecViewModelWwdRecorded = loginDecViewModel.getWwdRecorded();

                loginDecViewModelWwdRecordedJavaLangObjectNull = (loginDecViewModelWwdRecorded) != (null);
                if (loginDecViewModelWwdRecordedJavaLangObjectNull) {




                    // Marks bit 0x4000. The next pass re-reads under mask 0x1c000 and calls
                    // setCheck on wwdCheckBox.
                    loginDecViewModelWwdRecorded.set(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Public entry point. mapBindings walks the view tree under root and fills a 21-slot array,
     * one slot per index 0 to 20. Tagged views go into slots 0 to 15, and the sViewsWithIds
     * entries go into slots 16 to 20.
     */
    public ActivityLoginDeclarationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Delegates to the private constructor, so the view array is built before any field of
        // this class is used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array and hands its views to the base constructor positionally.
     * Reordering the casts below would bind the wrong view to a base field, or throw
     * ClassCastException when types differ.
     */
    private ActivityLoginDeclarationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the number of observable fields this binding can register, matching local field
        // ids 0 to 14 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 15
            , (com.galritro.apac.common.ui.CustomInputText) bindings[9]
            , (android.widget.Button) bindings[19]
            , (com.galritro.apac.common.ui.CustomInputText) bindings[6]
            , (android.widget.Button) bindings[20]
            , (android.widget.TextView) bindings[1]
            , (com.galritro.apac.common.ui.CustomInputText) bindings[13]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[16]
            , (com.galritro.apac.common.ui.CustomInputText) bindings[5]
            , (com.galritro.apac.common.ui.CustomInputDropDown) bindings[14]
            , (com.galritro.apac.common.ui.CustomInputText) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (com.galritro.apac.common.ui.CustomInputDropDown) bindings[8]
            , (com.galritro.apac.common.ui.CustomInputText) bindings[3]
            , (com.galritro.apac.common.ui.CustomInputText) bindings[4]
            , (com.galritro.apac.common.ui.CustomInputDropDown) bindings[12]
            , (com.galritro.apac.common.ui.CustomInputText) bindings[2]
            , (com.galritro.apac.common.ui.CustomInputCheckBox) bindings[10]
            , (android.widget.ImageView) bindings[17]
            , (com.galritro.apac.common.ui.CustomInputCheckBox) bindings[11]
            );
        // mapBindings located the expression-bound views through their layout tags. Each one's tag
        // is cleared here, now that the mapping is done.
        this.accNo.setTag(null);
        this.commodityEld.setTag(null);
        this.currentVehicleText.setTag(null);
        this.driverBase.setTag(null);
        this.manifestEld.setTag(null);
        // Slot 0 is the layout root. It is held only in this class because no binding writes to
        // it, and it must be a ConstraintLayout or this cast fails.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recordKeeperSpinner.setTag(null);
        this.regoBox.setTag(null);
        this.rootTitle.setTag(null);
        this.rulesetSpinner.setTag(null);
        this.secondaryTrailerNumberEld.setTag(null);
        this.shipperEld.setTag(null);
        this.timeZoneSpinner.setTag(null);
        this.trailerNumberEld.setTag(null);
        this.twoUpCheckBox.setTag(null);
        this.wwdCheckBox.setTag(null);
        // Associates this binding object with the root view, so it can be found again from that
        // view.
        setRootTag(root);
        // Must come last. It sets only the full-refresh bit 0x10000 and schedules the first
        // executeBindings, which attaches all fifteen inverse listeners and reads every field the
        // view model exposes at that time.
        invalidateAll();
    }

    /**
     * Forces a complete refresh. Because 0x10000 appears in every read and write mask of
     * executeBindings, the next pass re-reads all fifteen fields, re-registers their observers,
     * rewrites every view, and re-attaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // An assignment rather than an OR. Any bits already pending are discarded, which
                // loses nothing because 0x10000 alone already covers all of them.
                mDirtyFlags = 0x10000L;
        }
        // Only schedules the rebind. Views are not updated until executeBindings runs.
        requestRebind();
    }

    /**
     * Reports whether a rebind is outstanding. With no included child bindings, any non-zero dirty
     * bit is the whole answer.
     */
    @Override
    public boolean hasPendingBindings() {
        // The lock keeps this read consistent with the flag updates in the onChange helpers and
        // the take-and-clear in executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used when the variable is set by id. Id 9 is the same id that
     * setLoginDecViewModel passes to notifyPropertyChanged, so it names the loginDecViewModel
     * variable. Any other id returns false, telling the caller this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (9 == variableId) {
            // An object of another type passed with id 9 makes this cast throw ClassCastException.
            // Null is accepted and unbinds the model.
            setLoginDecViewModel((com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swaps the whole view model. Bit 0x8000 is part of every read mask, so the next pass fetches
     * all fifteen fields from the new model, and updateRegistration moves each observer off the
     * old model's fields. With a null model, every read is skipped, registrations are dropped,
     * text views receive null, and checkboxes receive false.
     */
    @Override
    public void setLoginDecViewModel(@Nullable com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel LoginDecViewModel) {
        // Written before the lock is taken. The inverse listeners read this field at call time, so
        // they start writing into the new model straight away, without being re-attached.
        this.mLoginDecViewModel = LoginDecViewModel;
        synchronized(this) {
            // For example, with flags at 0 this leaves 0x8000. 0x8000 & 0x18001 is non-zero, and
            // so is every other field mask, so all views are refreshed.
            mDirtyFlags |= 0x8000L;
        }
        // Tells observers of this binding that the loginDecViewModel variable changed.
        notifyPropertyChanged(9);
        // Schedules executeBindings rather than running it, so several variable changes in a row
        // collapse into one pass.
        super.requestRebind();
    }

    /**
     * Called by the base class when a registered observable notifies. localFieldId is the index
     * given to updateRegistration in executeBindings, so this table, those indices and the dirty
     * bits (bit = 1 shifted left by the id) must stay in step. Returning true makes the base class
     * request a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The casts assume each id is registered only with the type used below. For example, id 7
        // and id 14 must be ObservableBoolean, and id 13 must be ObservableField<Integer>.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginDecViewModelSelectedCommodity((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeLoginDecViewModelSelectedSecondaryTrailerNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeLoginDecViewModelSelectedShipper((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeLoginDecViewModelSelectedRuleset((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeLoginDecViewModelSelectedAccNo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeLoginDecViewModelSelectedTrailerNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeLoginDecViewModelSelectedVehicle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeLoginDecViewModelSelectedTwoUp((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeLoginDecViewModelSelectedDriverBase((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeLoginDecViewModelSelectedManifest((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeLoginDecViewModelSelectedTimeZone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeLoginDecViewModelDeclarationTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeLoginDecViewModelSelectedRego((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeLoginDecViewModelSelectedRecordKeeperId((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 14 :
                return onChangeLoginDecViewModelWwdRecorded((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // An id outside 0 to 14 is ignored and triggers no rebind.
        return false;
    }
    /**
     * Field 0 maps to bit 0x1. Only a whole-value notification (BR._all, which ObservableField.set
     * sends) marks the bit. Notifications for a specific property id are ignored and return false,
     * so no rebind follows.
     */
    private boolean onChangeLoginDecViewModelSelectedCommodity(androidx.databinding.ObservableField<java.lang.String> LoginDecViewModelSelectedCommodity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // ORed in, so changes to several fields between two passes accumulate. For
                    // example, 0x1 followed by 0x4 gives 0x5.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 1 maps to bit 0x2. The bit is consumed by mask 0x18002 and ends in setText on
     * secondaryTrailerNumberEld.
     */
    private boolean onChangeLoginDecViewModelSelectedSecondaryTrailerNumber(androidx.databinding.ObservableField<java.lang.String> LoginDecViewModelSelectedSecondaryTrailerNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 2 maps to bit 0x4. It drives the mask 0x18004 read and the shipperEld setText.
     */
    private boolean onChangeLoginDecViewModelSelectedShipper(androidx.databinding.ObservableField<java.lang.String> LoginDecViewModelSelectedShipper, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 3 maps to bit 0x8. It drives the mask 0x18008 read and CustomDropDownBinder.setText on
     * rulesetSpinner.
     */
    private boolean onChangeLoginDecViewModelSelectedRuleset(androidx.databinding.ObservableField<java.lang.String> LoginDecViewModelSelectedRuleset, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 4 maps to bit 0x10. It drives the mask 0x18010 read and the accNo setText.
     */
    private boolean onChangeLoginDecViewModelSelectedAccNo(androidx.databinding.ObservableField<java.lang.String> LoginDecViewModelSelectedAccNo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 5 maps to bit 0x20. It drives the mask 0x18020 read and the trailerNumberEld setText.
     */
    private boolean onChangeLoginDecViewModelSelectedTrailerNumber(androidx.databinding.ObservableField<java.lang.String> LoginDecViewModelSelectedTrailerNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 6 maps to bit 0x40. It drives the mask 0x18040 read and TextViewBindingAdapter.setText
     * on currentVehicleText.
     */
    private boolean onChangeLoginDecViewModelSelectedVehicle(androidx.databinding.ObservableField<java.lang.String> LoginDecViewModelSelectedVehicle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 7 maps to bit 0x80. Since the field is an ObservableBoolean, the later read yields a
     * primitive that setCheck applies to twoUpCheckBox.
     */
    private boolean onChangeLoginDecViewModelSelectedTwoUp(androidx.databinding.ObservableBoolean LoginDecViewModelSelectedTwoUp, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 8 maps to bit 0x100. It drives the mask 0x18100 read and the driverBase setText.
     */
    private boolean onChangeLoginDecViewModelSelectedDriverBase(androidx.databinding.ObservableField<java.lang.String> LoginDecViewModelSelectedDriverBase, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 9 maps to bit 0x200. It drives the mask 0x18200 read and the manifestEld setText.
     */
    private boolean onChangeLoginDecViewModelSelectedManifest(androidx.databinding.ObservableField<java.lang.String> LoginDecViewModelSelectedManifest, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 10 maps to bit 0x400. It drives the mask 0x18400 read and the timeZoneSpinner setText.
     */
    private boolean onChangeLoginDecViewModelSelectedTimeZone(androidx.databinding.ObservableField<java.lang.String> LoginDecViewModelSelectedTimeZone, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 11 maps to bit 0x800. It drives the mask 0x18800 read and the rootTitle setText.
     */
    private boolean onChangeLoginDecViewModelDeclarationTitle(androidx.databinding.ObservableField<java.lang.String> LoginDecViewModelDeclarationTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 12 maps to bit 0x1000. It drives the mask 0x19000 read and the regoBox setText.
     */
    private boolean onChangeLoginDecViewModelSelectedRego(androidx.databinding.ObservableField<java.lang.String> LoginDecViewModelSelectedRego, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 13 maps to bit 0x2000. It drives the mask 0x1a000 read and CustomDropDownBinder.setId
     * on recordKeeperSpinner.
     */
    private boolean onChangeLoginDecViewModelSelectedRecordKeeperId(androidx.databinding.ObservableField<java.lang.Integer> LoginDecViewModelSelectedRecordKeeperId, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Field 14 maps to bit 0x4000, the highest per-field bit. It drives the mask 0x1c000 read and
     * setCheck on wwdCheckBox.
     */
    private boolean onChangeLoginDecViewModelWwdRecorded(androidx.databinding.ObservableBoolean LoginDecViewModelWwdRecorded, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Pushes model values into views for whichever bits are set. Each field has a read block and a
     * matching write block with the same mask, made of its own bit plus 0x8000 and 0x10000. A lone
     * field change therefore touches only one view, while a model swap or full refresh touches all
     * of them.
     */
    @Override
    protected void executeBindings() {
        // The local copy lets the rest of the pass run outside the lock.
        long dirtyFlags = 0;
        synchronized(this) {
            // Take-and-clear under one lock. A field that notifies during the pass sets a fresh
            // bit and schedules another pass, instead of being wiped out by a clear at the end.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // loginDecViewModel.selectedCommodity
        androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedCommodity = null;
        // loginDecViewModel.selectedSecondaryTrailerNumber.get()
        java.lang.String loginDecViewModelSelectedSecondaryTrailerNumberGet = null;
        // loginDecViewModel.selectedSecondaryTrailerNumber
        androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedSecondaryTrailerNumber = null;
        // loginDecViewModel.selectedShipper
        androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedShipper = null;
        // loginDecViewModel
        com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel loginDecViewModel = mLoginDecViewModel;
        // loginDecViewModel.selectedRuleset
        androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedRuleset = null;
        // loginDecViewModel.selectedShipper.get()
        java.lang.String loginDecViewModelSelectedShipperGet = null;
        // loginDecViewModel.selectedAccNo
        androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedAccNo = null;
        // loginDecViewModel.selectedTrailerNumber
        androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedTrailerNumber = null;
        // loginDecViewModel.selectedVehicle.get()
        java.lang.String loginDecViewModelSelectedVehicleGet = null;
        // loginDecViewModel.selectedRego
        androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedRego = null;
        // loginDecViewModel.selectedAccNo.get()
        java.lang.String loginDecViewModelSelectedAccNoGet = null;
        // loginDecViewModel.selectedCommodity.get()
        java.lang.String loginDecViewModelSelectedCommodityGet = null;
        // loginDecViewModel.selectedRuleset.get()
        java.lang.String loginDecViewModelSelectedRulesetGet = null;
        // loginDecViewModel.selectedVehicle
        androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedVehicle = null;
        // loginDecViewModel.selectedTimeZone
        androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedTimeZone = null;
        // Holds the value of selectedRecordKeeperId. It stays null when the view model or the
        // field is missing, or when the field holds null, and is passed to setId as is.
        java.lang.Integer loginDecViewModelSelectedRecordKeeperIdGet = null;
        // loginDecViewModel.selectedTwoUp
        androidx.databinding.ObservableBoolean loginDecViewModelSelectedTwoUp = null;
        // Holds the value of selectedTimeZone. It stays null unless both the view model and the
        // field exist.
        java.lang.String loginDecViewModelSelectedTimeZoneGet = null;
        // loginDecViewModel.selectedManifest.get()
        java.lang.String loginDecViewModelSelectedManifestGet = null;
        // loginDecViewModel.selectedTrailerNumber.get()
        java.lang.String loginDecViewModelSelectedTrailerNumberGet = null;
        // loginDecViewModel.selectedManifest
        androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedManifest = null;
        // loginDecViewModel.wwdRecorded
        androidx.databinding.ObservableBoolean loginDecViewModelWwdRecorded = null;
        // The declarationTitle field itself. It is kept so it can be handed to updateRegistration
        // even when null, which removes any earlier registration for id 11.
        androidx.databinding.ObservableField<java.lang.String> loginDecViewModelDeclarationTitle = null;
        // loginDecViewModel.selectedDriverBase
        androidx.databinding.ObservableField<java.lang.String> loginDecViewModelSelectedDriverBase = null;
        // loginDecViewModel.selectedDriverBase.get()
        java.lang.String loginDecViewModelSelectedDriverBaseGet = null;
        // The value of selectedTwoUp. It defaults to false, so a missing view model or field
        // leaves twoUpCheckBox unchecked when its write block runs.
        boolean loginDecViewModelSelectedTwoUpGet = false;
        // loginDecViewModel.selectedRego.get()
        java.lang.String loginDecViewModelSelectedRegoGet = null;
        // loginDecViewModel.wwdRecorded.get()
        boolean loginDecViewModelWwdRecordedGet = false;
        // loginDecViewModel.declarationTitle.get()
        java.lang.String loginDecViewModelDeclarationTitleGetLoginDecViewModelDeclarationTitle = null;
        // loginDecViewModel.selectedRecordKeeperId
        androidx.databinding.ObservableField<java.lang.Integer> loginDecViewModelSelectedRecordKeeperId = null;

        // 0x1ffff covers all seventeen flag bits. When none are set, every read is skipped, though
        // the write blocks below are still checked one by one.
        if ((dirtyFlags & 0x1ffffL) != 0) {


            // 0x18001 is bit 0x1 for selectedCommodity plus 0x8000 (model replaced) and 0x10000
            // (full refresh). A commodity change on its own therefore re-reads just this field.
            if ((dirtyFlags & 0x18001L) != 0) {

                    // A null view model leaves the field local null, which the next line turns
                    // into an unregistration.
                    if (loginDecViewModel != null) {
                        // read loginDecViewModel.selectedCommodity
                        loginDecViewModelSelectedCommodity = loginDecViewModel.getSelectedCommodity();
                    }
                    // Registers this binding as an observer of the current field object under id
                    // 0, replacing any earlier object registered with that id. Without it, later
                    // set() calls on the field would never reach onFieldChange.
                    updateRegistration(0, loginDecViewModelSelectedCommodity);


                    // The value is read only after registering, so a notification arriving between
                    // the two steps still marks the bit for a later pass.
                    if (loginDecViewModelSelectedCommodity != null) {
                        // read loginDecViewModel.selectedCommodity.get()
                        loginDecViewModelSelectedCommodityGet = loginDecViewModelSelectedCommodity.get();
                    }
            }
            // 0x18002 is bit 0x2 for selectedSecondaryTrailerNumber plus the model and
            // full-refresh bits.
            if ((dirtyFlags & 0x18002L) != 0) {

                    if (loginDecViewModel != null) {
                        // read loginDecViewModel.selectedSecondaryTrailerNumber
                        loginDecViewModelSelectedSecondaryTrailerNumber = loginDecViewModel.getSelectedSecondaryTrailerNumber();
                    }
                    // Observer slot 1 follows the field object, so a model swap re-points it at
                    // the new model's field.
                    updateRegistration(1, loginDecViewModelSelectedSecondaryTrailerNumber);


                    if (loginDecViewModelSelectedSecondaryTrailerNumber != null) {
                        // read loginDecViewModel.selectedSecondaryTrailerNumber.get()
                        loginDecViewModelSelectedSecondaryTrailerNumberGet = loginDecViewModelSelectedSecondaryTrailerNumber.get();
                    }
            }
            // 0x18004 is bit 0x4 for selectedShipper plus 0x8000 and 0x10000.
            if ((dirtyFlags & 0x18004L) != 0) {

                    if (loginDecViewModel != null) {
                        // read loginDecViewModel.selectedShipper
                        loginDecViewModelSelectedShipper = loginDecViewModel.getSelectedShipper();
                    }
                    // Slot 2, tied to bit 0x4 through onFieldChange case 2.
                    updateRegistration(2, loginDecViewModelSelectedShipper);


                    if (loginDecViewModelSelectedShipper != null) {
                        // read loginDecViewModel.selectedShipper.get()
                        loginDecViewModelSelectedShipperGet = loginDecViewModelSelectedShipper.get();
                    }
            }
            // 0x18008 is bit 0x8 for selectedRuleset plus 0x8000 and 0x10000.
            if ((dirtyFlags & 0x18008L) != 0) {

                    if (loginDecViewModel != null) {
                        // read loginDecViewModel.selectedRuleset
                        loginDecViewModelSelectedRuleset = loginDecViewModel.getSelectedRuleset();
                    }
                    // Slot 3. The Ruleset listener also writes into this field, so its own writes
                    // come back through here.
                    updateRegistration(3, loginDecViewModelSelectedRuleset);


                    if (loginDecViewModelSelectedRuleset != null) {
                        // read loginDecViewModel.selectedRuleset.get()
                        loginDecViewModelSelectedRulesetGet = loginDecViewModelSelectedRuleset.get();
                    }
            }
            // 0x18010 is bit 0x10 for selectedAccNo plus 0x8000 and 0x10000.
            if ((dirtyFlags & 0x18010L) != 0) {

                    if (loginDecViewModel != null) {
                        // read loginDecViewModel.selectedAccNo
                        loginDecViewModelSelectedAccNo = loginDecViewModel.getSelectedAccNo();
                    }
                    // Slot 4, matching onFieldChange case 4.
                    updateRegistration(4, loginDecViewModelSelectedAccNo);


                    if (loginDecViewModelSelectedAccNo != null) {
                        // read loginDecViewModel.selectedAccNo.get()
                        loginDecViewModelSelectedAccNoGet = loginDecViewModelSelectedAccNo.get();
                    }
            }
            // 0x18020 is bit 0x20 for selectedTrailerNumber plus 0x8000 and 0x10000.
            if ((dirtyFlags & 0x18020L) != 0) {

                    if (loginDecViewModel != null) {
                        // read loginDecViewModel.selectedTrailerNumber
                        loginDecViewModelSelectedTrailerNumber = loginDecViewModel.getSelectedTrailerNumber();
                    }
                    // Slot 5, matching onFieldChange case 5.
                    updateRegistration(5, loginDecViewModelSelectedTrailerNumber);


                    if (loginDecViewModelSelectedTrailerNumber != null) {
                        // read loginDecViewModel.selectedTrailerNumber.get()
                        loginDecViewModelSelectedTrailerNumberGet = loginDecViewModelSelectedTrailerNumber.get();
                    }
            }
            // 0x18040 is bit 0x40 for selectedVehicle plus 0x8000 and 0x10000.
            if ((dirtyFlags & 0x18040L) != 0) {

                    if (loginDecViewModel != null) {
                        // read loginDecViewModel.selectedVehicle
                        loginDecViewModelSelectedVehicle = loginDecViewModel.getSelectedVehicle();
                    }
                    // Slot 6, matching onFieldChange case 6.
                    updateRegistration(6, loginDecViewModelSelectedVehicle);


                    if (loginDecViewModelSelectedVehicle != null) {
                        // read loginDecViewModel.selectedVehicle.get()
                        loginDecViewModelSelectedVehicleGet = loginDecViewModelSelectedVehicle.get();
                    }
            }
            // 0x18080 is bit 0x80 for selectedTwoUp plus 0x8000 and 0x10000.
            if ((dirtyFlags & 0x18080L) != 0) {

                    if (loginDecViewModel != null) {
                        // read loginDecViewModel.selectedTwoUp
                        loginDecViewModelSelectedTwoUp = loginDecViewModel.getSelectedTwoUp();
                    }
                    // Slot 7 holds an ObservableBoolean, which is why onFieldChange case 7 casts
                    // to that type.
                    updateRegistration(7, loginDecViewModelSelectedTwoUp);


                    if (loginDecViewModelSelectedTwoUp != null) {
                        // read loginDecViewModel.selectedTwoUp.get()
                        loginDecViewModelSelectedTwoUpGet = loginDecViewModelSelectedTwoUp.get();
                    }
            }
            // 0x18100 is bit 0x100 for selectedDriverBase plus 0x8000 and 0x10000.
            if ((dirtyFlags & 0x18100L) != 0) {

                    if (loginDecViewModel != null) {
                        // read loginDecViewModel.selectedDriverBase
                        loginDecViewModelSelectedDriverBase = loginDecViewModel.getSelectedDriverBase();
                    }
                    // Slot 8, matching onFieldChange case 8.
                    updateRegistration(8, loginDecViewModelSelectedDriverBase);


                    if (loginDecViewModelSelectedDriverBase != null) {
                        // read loginDecViewModel.selectedDriverBase.get()
                        loginDecViewModelSelectedDriverBaseGet = loginDecViewModelSelectedDriverBase.get();
                    }
            }
            // 0x18200 is bit 0x200 for selectedManifest plus 0x8000 and 0x10000.
            if ((dirtyFlags & 0x18200L) != 0) {

                    if (loginDecViewModel != null) {
                        // read loginDecViewModel.selectedManifest
                        loginDecViewModelSelectedManifest = loginDecViewModel.getSelectedManifest();
                    }
                    // Slot 9, matching onFieldChange case 9.
                    updateRegistration(9, loginDecViewModelSelectedManifest);


                    if (loginDecViewModelSelectedManifest != null) {
                        // read loginDecViewModel.selectedManifest.get()
                        loginDecViewModelSelectedManifestGet = loginDecViewModelSelectedManifest.get();
                    }
            }
            // 0x18400 is bit 0x400 for selectedTimeZone plus 0x8000 and 0x10000.
            if ((dirtyFlags & 0x18400L) != 0) {

                    if (loginDecViewModel != null) {
                        // read loginDecViewModel.selectedTimeZone
                        loginDecViewModelSelectedTimeZone = loginDecViewModel.getSelectedTimeZone();
                    }
                    // Slot 10, matching onFieldChange case 10.
                    updateRegistration(10, loginDecViewModelSelectedTimeZone);


                    if (loginDecViewModelSelectedTimeZone != null) {
                        // read loginDecViewModel.selectedTimeZone.get()
                        loginDecViewModelSelectedTimeZoneGet = loginDecViewModelSelectedTimeZone.get();
                    }
            }
            // 0x18800 is bit 0x800 for declarationTitle plus 0x8000 and 0x10000.
            if ((dirtyFlags & 0x18800L) != 0) {

                    if (loginDecViewModel != null) {
                        // read loginDecViewModel.declarationTitle
                        loginDecViewModelDeclarationTitle = loginDecViewModel.getDeclarationTitle();
                    }
                    // Slot 11, matching onFieldChange case 11.
                    updateRegistration(11, loginDecViewModelDeclarationTitle);


                    if (loginDecViewModelDeclarationTitle != null) {
                        // read loginDecViewModel.declarationTitle.get()
                        loginDecViewModelDeclarationTitleGetLoginDecViewModelDeclarationTitle = loginDecViewModelDeclarationTitle.get();
                    }
            }
            // 0x19000 is bit 0x1000 for selectedRego plus 0x8000 (0x18000 + 0x1000).
            if ((dirtyFlags & 0x19000L) != 0) {

                    if (loginDecViewModel != null) {
                        // read loginDecViewModel.selectedRego
                        loginDecViewModelSelectedRego = loginDecViewModel.getSelectedRego();
                    }
                    // Slot 12, matching onFieldChange case 12.
                    updateRegistration(12, loginDecViewModelSelectedRego);


                    if (loginDecViewModelSelectedRego != null) {
                        // read loginDecViewModel.selectedRego.get()
                        loginDecViewModelSelectedRegoGet = loginDecViewModelSelectedRego.get();
                    }
            }
            // 0x1a000 is bit 0x2000 for selectedRecordKeeperId plus 0x18000.
            if ((dirtyFlags & 0x1a000L) != 0) {

                    if (loginDecViewModel != null) {
                        // read loginDecViewModel.selectedRecordKeeperId
                        loginDecViewModelSelectedRecordKeeperId = loginDecViewModel.getSelectedRecordKeeperId();
                    }
                    // Slot 13 holds an ObservableField<Integer>, which matches the cast in
                    // onFieldChange case 13.
                    updateRegistration(13, loginDecViewModelSelectedRecordKeeperId);


                    if (loginDecViewModelSelectedRecordKeeperId != null) {
                        // read loginDecViewModel.selectedRecordKeeperId.get()
                        loginDecViewModelSelectedRecordKeeperIdGet = loginDecViewModelSelectedRecordKeeperId.get();
                    }
            }
            // 0x1c000 is bit 0x4000 for wwdRecorded plus 0x18000.
            if ((dirtyFlags & 0x1c000L) != 0) {

                    if (loginDecViewModel != null) {
                        // read loginDecViewModel.wwdRecorded
                        loginDecViewModelWwdRecorded = loginDecViewModel.getWwdRecorded();
                    }
                    // Slot 14, the last of the fifteen that the base constructor was sized for.
                    updateRegistration(14, loginDecViewModelWwdRecorded);


                    if (loginDecViewModelWwdRecorded != null) {
                        // read loginDecViewModel.wwdRecorded.get()
                        loginDecViewModelWwdRecordedGet = loginDecViewModelWwdRecorded.get();
                    }
            }
        }
        // Write blocks reuse the read masks, so a view is written only on a pass where its value
        // was actually re-read.
        if ((dirtyFlags & 0x18010L) != 0) {

            // When no model is bound, this passes null to CustomEditTextBinder.setText.
            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.accNo, loginDecViewModelSelectedAccNoGet);
        }
        // Runs only on a full-refresh pass, which in practice means the first pass after the
        // constructor or a later invalidateAll. A model swap alone does not re-attach listeners,
        // and does not need to, because they look up mLoginDecViewModel when they fire.
        if ((dirtyFlags & 0x10000L) != 0) {

            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.accNo, accNoTextAttrChanged);
            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.commodityEld, commodityEldTextAttrChanged);
            // Only the after-change watcher slot carries the inverse listener. The three explicit
            // nulls mean no other text callbacks are installed on currentVehicleText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.currentVehicleText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, currentVehicleTextTextAttrChanged);
            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.driverBase, driverBaseTextAttrChanged);
            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.manifestEld, manifestEldTextAttrChanged);
            // The record keeper dropdown is wired by id, matching its listener, which reads
            // getSelectedItemId.
            com.galritro.apac.common.databinding.CustomDropDownBinder.setListenerForId(this.recordKeeperSpinner, recordKeeperSpinnerSelectionIdAttrChanged);
            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.regoBox, regoBoxTextAttrChanged);
            // rootTitle gets a watcher just like currentVehicleText, so programmatic title changes
            // also feed declarationTitle.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.rootTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, rootTitleTextAttrChanged);
            // The ruleset and time zone dropdowns are wired by text, matching listeners that read
            // getSelectedValue.
            com.galritro.apac.common.databinding.CustomDropDownBinder.setListenerForText(this.rulesetSpinner, rulesetSpinnerSelectionAttrChanged);
            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.secondaryTrailerNumberEld, secondaryTrailerNumberEldTextAttrChanged);
            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.shipperEld, shipperEldTextAttrChanged);
            com.galritro.apac.common.databinding.CustomDropDownBinder.setListenerForText(this.timeZoneSpinner, timeZoneSpinnerSelectionAttrChanged);
            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.trailerNumberEld, trailerNumberEldTextAttrChanged);
            // Both checkboxes use CustomCheckBoxBinder, pairing with setCheck in the write blocks
            // below.
            com.galritro.apac.common.databinding.CustomCheckBoxBinder.setListener(this.twoUpCheckBox, twoUpCheckBoxSelectionAttrChanged);
            com.galritro.apac.common.databinding.CustomCheckBoxBinder.setListener(this.wwdCheckBox, wwdCheckBoxSelectionAttrChanged);
        }
        // Writes the selectedCommodity value read under the same mask.
        if ((dirtyFlags & 0x18001L) != 0) {

            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.commodityEld, loginDecViewModelSelectedCommodityGet);
        }
        // currentVehicleText is a plain TextView, so it uses the library setter rather than
        // CustomEditTextBinder.
        if ((dirtyFlags & 0x18040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currentVehicleText, loginDecViewModelSelectedVehicleGet);
        }
        if ((dirtyFlags & 0x18100L) != 0) {

            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.driverBase, loginDecViewModelSelectedDriverBaseGet);
        }
        if ((dirtyFlags & 0x18200L) != 0) {

            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.manifestEld, loginDecViewModelSelectedManifestGet);
        }
        // Applies the possibly null record keeper id to the dropdown under mask 0x1a000.
        if ((dirtyFlags & 0x1a000L) != 0) {

            com.galritro.apac.common.databinding.CustomDropDownBinder.setId(this.recordKeeperSpinner, loginDecViewModelSelectedRecordKeeperIdGet);
        }
        // Under mask 0x19000, regoBox receives the selectedRego value.
        if ((dirtyFlags & 0x19000L) != 0) {

            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.regoBox, loginDecViewModelSelectedRegoGet);
        }
        // Under mask 0x18800, rootTitle receives declarationTitle through the library setter.
        if ((dirtyFlags & 0x18800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rootTitle, loginDecViewModelDeclarationTitleGetLoginDecViewModelDeclarationTitle);
        }
        // Under mask 0x18008, rulesetSpinner receives the selectedRuleset text.
        if ((dirtyFlags & 0x18008L) != 0) {

            com.galritro.apac.common.databinding.CustomDropDownBinder.setText(this.rulesetSpinner, loginDecViewModelSelectedRulesetGet);
        }
        // Under mask 0x18002, secondaryTrailerNumberEld receives selectedSecondaryTrailerNumber.
        if ((dirtyFlags & 0x18002L) != 0) {

            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.secondaryTrailerNumberEld, loginDecViewModelSelectedSecondaryTrailerNumberGet);
        }
        // Under mask 0x18004, shipperEld receives selectedShipper.
        if ((dirtyFlags & 0x18004L) != 0) {

            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.shipperEld, loginDecViewModelSelectedShipperGet);
        }
        // Under mask 0x18400, timeZoneSpinner receives the selectedTimeZone text.
        if ((dirtyFlags & 0x18400L) != 0) {

            com.galritro.apac.common.databinding.CustomDropDownBinder.setText(this.timeZoneSpinner, loginDecViewModelSelectedTimeZoneGet);
        }
        // Under mask 0x18020, trailerNumberEld receives selectedTrailerNumber.
        if ((dirtyFlags & 0x18020L) != 0) {

            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.trailerNumberEld, loginDecViewModelSelectedTrailerNumberGet);
        }
        // Under mask 0x18080, twoUpCheckBox gets the primitive value, false when no model or field
        // exists.
        if ((dirtyFlags & 0x18080L) != 0) {

            com.galritro.apac.common.databinding.CustomCheckBoxBinder.setCheck(this.twoUpCheckBox, loginDecViewModelSelectedTwoUpGet);
        }
        // Under mask 0x1c000, wwdCheckBox gets wwdRecorded, with the same false default.
        if ((dirtyFlags & 0x1c000L) != 0) {

            // Last write of the pass. The order of these write blocks does not matter, since each
            // touches a different view.
            com.galritro.apac.common.databinding.CustomCheckBoxBinder.setCheck(this.wwdCheckBox, loginDecViewModelWwdRecordedGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loginDecViewModel.selectedCommodity
        flag 1 (0x2L): loginDecViewModel.selectedSecondaryTrailerNumber
        flag 2 (0x4L): loginDecViewModel.selectedShipper
        flag 3 (0x8L): loginDecViewModel.selectedRuleset
        flag 4 (0x10L): loginDecViewModel.selectedAccNo
        flag 5 (0x20L): loginDecViewModel.selectedTrailerNumber
        flag 6 (0x40L): loginDecViewModel.selectedVehicle
        flag 7 (0x80L): loginDecViewModel.selectedTwoUp
        flag 8 (0x100L): loginDecViewModel.selectedDriverBase
        flag 9 (0x200L): loginDecViewModel.selectedManifest
        flag 10 (0x400L): loginDecViewModel.selectedTimeZone
        flag 11 (0x800L): loginDecViewModel.declarationTitle
        flag 12 (0x1000L): loginDecViewModel.selectedRego
        flag 13 (0x2000L): loginDecViewModel.selectedRecordKeeperId
        flag 14 (0x4000L): loginDecViewModel.wwdRecorded
        flag 15 (0x8000L): loginDecViewModel
        flag 16 (0x10000L): null
    flag mapping end*/
}
