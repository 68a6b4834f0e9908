/*
 * Binds the event-edit form views to an EditEventViewModel in both directions. Each observable
 * field of the view model is registered under a local id from 0 to 11. When one of them changes,
 * its bit is set in mDirtyFlags and a rebind is requested, and executeBindings later copies only
 * the dirty values into the views. In the other direction, each InverseBindingListener reads a
 * view's current value and writes it into the matching observable, which then comes back through
 * the same dirty-flag path. Setting a new view model, or calling invalidateAll, rereads every
 * field, and only an invalidateAll pass installs the inverse listeners.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galritro.apac.sentinel.R;

/**
 * Holds the current view model in the inherited mEventViewModel and tracks pending work in a
 * 14-bit mask, 0x3fff. Bits 0x1 to 0x800 stand for observed fields 0 to 11, 0x1000 for a replaced
 * view model and 0x2000 for a full invalidation.
 */
public class ActivityEventEditBindingImpl extends ActivityEventEditBinding {

    /**
     * Stays null because the layout includes no other binding layouts, so mapBindings has no
     * nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that carry an id but no binding
     * expression, so mapBindings can still hand them to the superclass constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 16 to 20 follow slots 0 to 15, which mapBindings fills from the tagged views that
        // have expressions; the total of 21 must match the size passed to mapBindings.
        sViewsWithIds.put(R.id.formElementsContainer, 16);
        sViewsWithIds.put(R.id.editEventTitle, 17);
        sViewsWithIds.put(R.id.cancelBtn, 18);
        sViewsWithIds.put(R.id.eventHistoryBtn, 19);
        sViewsWithIds.put(R.id.continueBtn, 20);
    }
    /**
     * Slot 0 is the root ConstraintLayout; it is kept only so its tag can be cleared once mapping
     * is done.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 9 is a plain TextView that shows the view model's location one way only; no inverse
     * listener writes it back.
     */
    @NonNull
    private final android.widget.TextView mboundView9;
    // Inverse Binding Event Handlers: write view changes back into the view model
    private androidx.databinding.InverseBindingListener actionselectionIdAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the dropdown's selected item id and stores it as the user-selected action
            // index; if the view model or its observable is null, the selection is dropped.
            int actionselectionIdInt = action.getSelectedItemId();
            // localize variables for thread safety
            // viewModel
            com.galritro.apac.sentinel.viewmodel.EditEventViewModel viewModel = mEventViewModel;
            // viewModel.getUserSelectedActionIndex() != null
            boolean viewModelGetUserSelectedActionIndexJavaLangObjectNull = false;
            // viewModel.getUserSelectedActionIndex()
            androidx.databinding.ObservableField<java.lang.Integer> viewModelGetUserSelectedActionIndex = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // Both null checks guard the write, so a view change that arrives before
            // setEventViewModel, or after it was set to null, is ignored and does not throw.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelGetUserSelectedActionIndex = viewModel.getUserSelectedActionIndex();

                viewModelGetUserSelectedActionIndexJavaLangObjectNull = (viewModelGetUserSelectedActionIndex) != (null);
                if (viewModelGetUserSelectedActionIndexJavaLangObjectNull) {
                    // Calling set marks field 8 dirty through
                    // onChangeEventViewModelUserSelectedActionIndex, so the new value is bound
                    // back onto the dropdown on the next executeBindings pass.
                    viewModelGetUserSelectedActionIndex.set(((int) (actionselectionIdInt)));
                }
            }
        }
    };
    /**
     * Inverse listener for decLocation: copies the typed text into declaredLocation, which is
     * observed as field 7 with bit 0x80.
     */
    private androidx.databinding.InverseBindingListener decLocationandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // The text is taken as a String exactly as the view reports it; an empty field writes
            // an empty or null value without any parsing.
            java.lang.String sref = decLocation.getText();
            // localize variables for thread safety
            // viewModel.getDeclaredLocation()
            androidx.databinding.ObservableField<java.lang.String> viewModelGetDeclaredLocation = null;
            // viewModel.getDeclaredLocation() != null
            boolean viewModelGetDeclaredLocationJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.galritro.apac.sentinel.viewmodel.EditEventViewModel viewModel = mEventViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelGetDeclaredLocation = viewModel.getDeclaredLocation();

                viewModelGetDeclaredLocationJavaLangObjectNull = (viewModelGetDeclaredLocation) != (null);
                if (viewModelGetDeclaredLocationJavaLangObjectNull) {
                    viewModelGetDeclaredLocation.set(((java.lang.String) (sref)));
                }
            }
        }
    };
    /**
     * Inverse listener for engineHours: the hours are kept as a String in declaredEngineHours
     * (field 3, bit 0x8), so no number conversion happens here.
     */
    private androidx.databinding.InverseBindingListener engineHoursandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String sref = engineHours.getText();
            // localize variables for thread safety
            // viewModel
            com.galritro.apac.sentinel.viewmodel.EditEventViewModel viewModel = mEventViewModel;
            // viewModel.getDeclaredEngineHours() != null
            boolean viewModelGetDeclaredEngineHoursJavaLangObjectNull = false;
            // viewModel.getDeclaredEngineHours()
            androidx.databinding.ObservableField<java.lang.String> viewModelGetDeclaredEngineHours = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelGetDeclaredEngineHours = viewModel.getDeclaredEngineHours();

                viewModelGetDeclaredEngineHoursJavaLangObjectNull = (viewModelGetDeclaredEngineHours) != (null);
                if (viewModelGetDeclaredEngineHoursJavaLangObjectNull) {
                    // Setting the observable marks bit 0x8, and the following bind pushes the same
                    // text back into engineHours through CustomEditTextBinder.setText.
                    viewModelGetDeclaredEngineHours.set(((java.lang.String) (sref)));
                }
            }
        }
    };
    /**
     * Inverse listener for the entryTimestamp picker: writes its Date into entryTimestamp, which
     * is observed as field 10 with bit 0x400.
     */
    private androidx.databinding.InverseBindingListener entryTimestampselectionAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // A null Date from the picker is passed on as-is and clears the observable's value.
            java.util.Date entryTimestampselection = entryTimestamp.getDate();
            // localize variables for thread safety
            // viewModel.getEntryTimestamp()
            androidx.databinding.ObservableField<java.util.Date> viewModelGetEntryTimestamp = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.galritro.apac.sentinel.viewmodel.EditEventViewModel viewModel = mEventViewModel;
            // viewModel.getEntryTimestamp() != null
            boolean viewModelGetEntryTimestampJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelGetEntryTimestamp = viewModel.getEntryTimestamp();

                viewModelGetEntryTimestampJavaLangObjectNull = (viewModelGetEntryTimestamp) != (null);
                if (viewModelGetEntryTimestampJavaLangObjectNull) {
                    viewModelGetEntryTimestamp.set(((java.util.Date) (entryTimestampselection)));
                }
            }
        }
    };
    /**
     * Inverse listener for the eventAt picker: writes its Date into the view model's eventAt
     * (field 9, bit 0x200).
     */
    private androidx.databinding.InverseBindingListener eventAtselectionAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.util.Date eventAtselection = eventAt.getDate();
            // localize variables for thread safety
            // viewModel.getEventAt()
            androidx.databinding.ObservableField<java.util.Date> viewModelGetEventAt = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getEventAt() != null
            boolean viewModelGetEventAtJavaLangObjectNull = false;
            // viewModel
            com.galritro.apac.sentinel.viewmodel.EditEventViewModel viewModel = mEventViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelGetEventAt = viewModel.getEventAt();

                viewModelGetEventAtJavaLangObjectNull = (viewModelGetEventAt) != (null);
                if (viewModelGetEventAtJavaLangObjectNull) {
                    // The time picker also writes into this same eventAt observable, and bit 0x200
                    // rebinds both eventAt and time, so a change in one picker is copied into the
                    // other.
                    viewModelGetEventAt.set(((java.util.Date) (eventAtselection)));
                }
            }
        }
    };
    /**
     * Inverse listener for the ferry crossing checkbox: stores the checked state in an
     * ObservableBoolean (field 11, bit 0x800).
     */
    private androidx.databinding.InverseBindingListener ferryCrossingselectionAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // getIsChecked returns a primitive boolean, so unlike the other listeners there is
            // never a null to pass on.
            boolean ferryCrossingselection = ferryCrossing.getIsChecked();
            // localize variables for thread safety
            // viewModel.getFerryCrossing() != null
            boolean viewModelGetFerryCrossingJavaLangObjectNull = false;
            // viewModel.getFerryCrossing()
            androidx.databinding.ObservableBoolean viewModelGetFerryCrossing = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.galritro.apac.sentinel.viewmodel.EditEventViewModel viewModel = mEventViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelGetFerryCrossing = viewModel.getFerryCrossing();

                viewModelGetFerryCrossingJavaLangObjectNull = (viewModelGetFerryCrossing) != (null);
                if (viewModelGetFerryCrossingJavaLangObjectNull) {
                    viewModelGetFerryCrossing.set((ferryCrossingselection));
                }
            }
        }
    };
    /**
     * Inverse listener for notes: copies the free text into the notes observable (field 6, bit
     * 0x40).
     */
    private androidx.databinding.InverseBindingListener notesandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String sref = notes.getText();
            // localize variables for thread safety
            // viewModel.getNotes()
            androidx.databinding.ObservableField<java.lang.String> viewModelGetNotes = null;
            // viewModel.getNotes() != null
            boolean viewModelGetNotesJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.galritro.apac.sentinel.viewmodel.EditEventViewModel viewModel = mEventViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelGetNotes = viewModel.getNotes();

                viewModelGetNotesJavaLangObjectNull = (viewModelGetNotes) != (null);
                if (viewModelGetNotesJavaLangObjectNull) {
                    viewModelGetNotes.set(((java.lang.String) (sref)));
                }
            }
        }
    };
    /**
     * Inverse listener for odo: the odometer reading is kept as a String in declaredOdo (field 5,
     * bit 0x20).
     */
    private androidx.databinding.InverseBindingListener odoandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String sref = odo.getText();
            // localize variables for thread safety
            // viewModel
            com.galritro.apac.sentinel.viewmodel.EditEventViewModel viewModel = mEventViewModel;
            // viewModel.getDeclaredOdo() != null
            boolean viewModelGetDeclaredOdoJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getDeclaredOdo()
            androidx.databinding.ObservableField<java.lang.String> viewModelGetDeclaredOdo = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelGetDeclaredOdo = viewModel.getDeclaredOdo();

                viewModelGetDeclaredOdoJavaLangObjectNull = (viewModelGetDeclaredOdo) != (null);
                if (viewModelGetDeclaredOdoJavaLangObjectNull) {
                    viewModelGetDeclaredOdo.set(((java.lang.String) (sref)));
                }
            }
        }
    };
    /**
     * Inverse listener for rego: copies the typed registration text into declaredRego (field 0,
     * bit 0x1).
     */
    private androidx.databinding.InverseBindingListener regoandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String sref = rego.getText();
            // localize variables for thread safety
            // viewModel.getDeclaredRego()
            androidx.databinding.ObservableField<java.lang.String> viewModelGetDeclaredRego = null;
            // viewModel.getDeclaredRego() != null
            boolean viewModelGetDeclaredRegoJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.galritro.apac.sentinel.viewmodel.EditEventViewModel viewModel = mEventViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelGetDeclaredRego = viewModel.getDeclaredRego();

                viewModelGetDeclaredRegoJavaLangObjectNull = (viewModelGetDeclaredRego) != (null);
                if (viewModelGetDeclaredRegoJavaLangObjectNull) {
                    viewModelGetDeclaredRego.set(((java.lang.String) (sref)));
                }
            }
        }
    };
    /**
     * Inverse listener for the ruleset dropdown: it stores the selected value's text, not an
     * index, unlike the action dropdown, which stores an id.
     */
    private androidx.databinding.InverseBindingListener rulesetselectionAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String rulesetselectionInstanceGetSelectedValue = ruleset.getSelectedValue();
            // localize variables for thread safety
            // viewModel.getRuleset()
            androidx.databinding.ObservableField<java.lang.String> viewModelGetRuleset = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getRuleset() != null
            boolean viewModelGetRulesetJavaLangObjectNull = false;
            // viewModel
            com.galritro.apac.sentinel.viewmodel.EditEventViewModel viewModel = mEventViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelGetRuleset = viewModel.getRuleset();

                viewModelGetRulesetJavaLangObjectNull = (viewModelGetRuleset) != (null);
                if (viewModelGetRulesetJavaLangObjectNull) {
                    // Writing ruleset marks bit 0x2, which sends the value back through
                    // CustomDropDownBinder.setText on the next pass.
                    viewModelGetRuleset.set(((java.lang.String) (rulesetselectionInstanceGetSelectedValue)));
                }
            }
        }
    };
    /**
     * Inverse listener for the source field: writes into the source observable (field 2, bit 0x4).
     */
    private androidx.databinding.InverseBindingListener sourceandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String sref = source.getText();
            // localize variables for thread safety
            // viewModel.getSource()
            androidx.databinding.ObservableField<java.lang.String> viewModelGetSource = null;
            // viewModel
            com.galritro.apac.sentinel.viewmodel.EditEventViewModel viewModel = mEventViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getSource() != null
            boolean viewModelGetSourceJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelGetSource = viewModel.getSource();

                viewModelGetSourceJavaLangObjectNull = (viewModelGetSource) != (null);
                if (viewModelGetSourceJavaLangObjectNull) {
                    viewModelGetSource.set(((java.lang.String) (sref)));
                }
            }
        }
    };
    /**
     * The sourceEld field writes into the same source observable as the source field. Bit 0x4 then
     * rebinds both views, so both always show the last value typed into either.
     */
    private androidx.databinding.InverseBindingListener sourceEldandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String sOneref = sourceEld.getText();
            // localize variables for thread safety
            // viewModel.getSource()
            androidx.databinding.ObservableField<java.lang.String> viewModelGetSource = null;
            // viewModel.getSource() != null
            boolean viewModelGetSourceJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.galritro.apac.sentinel.viewmodel.EditEventViewModel viewModel = mEventViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelGetSource = viewModel.getSource();

                viewModelGetSourceJavaLangObjectNull = (viewModelGetSource) != (null);
                if (viewModelGetSourceJavaLangObjectNull) {
                    viewModelGetSource.set(((java.lang.String) (sOneref)));
                }
            }
        }
    };
    /**
     * Inverse listener for the time picker: it shares the eventAt observable with the eventAt
     * picker, so whichever picker fires last sets the stored Date.
     */
    private androidx.databinding.InverseBindingListener timeselectionAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            java.util.Date timeselection = time.getDate();
            // localize variables for thread safety
            // viewModel.getEventAt()
            androidx.databinding.ObservableField<java.util.Date> viewModelGetEventAt = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.galritro.apac.sentinel.viewmodel.EditEventViewModel viewModel = mEventViewModel;
            // viewModel.getEventAt() != null
            boolean viewModelGetEventAtJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelGetEventAt = viewModel.getEventAt();

                viewModelGetEventAtJavaLangObjectNull = (viewModelGetEventAt) != (null);
                if (viewModelGetEventAtJavaLangObjectNull) {
                    viewModelGetEventAt.set(((java.util.Date) (timeselection)));
                }
            }
        }
    };
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2000 before
     * the first bind runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityEventEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 21-slot array from the tagged
        // views and the sViewsWithIds entries; slot order must match the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityEventEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 is the number of observable fields this binding can register, matching local ids
        // 0 to 11 in onFieldChange; the slot casts must match the view types in the layout.
        super(bindingComponent, root, 12
            , (com.galritro.apac.common.ui.CustomInputDropDown) bindings[2]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[20]
            , (com.galritro.apac.common.ui.CustomInputText) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (com.galritro.apac.common.ui.CustomInputText) bindings[11]
            , (com.galritro.apac.common.ui.CustomInputDateTime) bindings[15]
            , (com.galritro.apac.common.ui.CustomInputDateTime) bindings[14]
            , (android.widget.ImageButton) bindings[19]
            , (com.galritro.apac.common.ui.CustomInputCheckBox) bindings[4]
            , (android.widget.LinearLayout) bindings[16]
            , (com.galritro.apac.common.ui.CustomInputText) bindings[13]
            , (com.galritro.apac.common.ui.CustomInputText) bindings[10]
            , (com.galritro.apac.common.ui.CustomInputText) bindings[1]
            , (com.galritro.apac.common.ui.CustomInputDropDown) bindings[6]
            , (com.galritro.apac.common.ui.CustomInputText) bindings[5]
            , (com.galritro.apac.common.ui.CustomInputText) bindings[12]
            , (com.galritro.apac.common.ui.CustomInputDateTime) bindings[3]
            );
        // Clears each bound view's tag, which mapBindings used to find the view, so that later
        // code can use the tag freely.
        this.action.setTag(null);
        this.autoLocation.setTag(null);
        this.decLocation.setTag(null);
        this.engineHours.setTag(null);
        this.entryTimestamp.setTag(null);
        this.eventAt.setTag(null);
        this.ferryCrossing.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.notes.setTag(null);
        this.odo.setTag(null);
        this.rego.setTag(null);
        this.ruleset.setTag(null);
        this.source.setTag(null);
        this.sourceEld.setTag(null);
        this.time.setTag(null);
        // Tags the root with this binding so that the binding can later be found again from the
        // root view.
        setRootTag(root);
        // Schedules the first bind with bit 0x2000, which installs the inverse listeners and,
        // because the view model is still null, binds every view to an empty value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2000 on its own falls within every 0x3xxx mask in
                // executeBindings, so any pending field bits are already covered.
                mDirtyFlags = 0x2000L;
        }
        // requestRebind defers the work; the views change only when executeBindings runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, whether from a field, a new view model or a full invalidation,
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 8 is recognised; any other id returns false, so the caller knows this
        // layout has no such variable.
        boolean variableSet = true;
        // 8 is the id of the eventViewModel variable
        if (8 == variableId) {
            // The cast throws ClassCastException if an object of another type is passed for id 8.
            setEventViewModel((com.galritro.apac.sentinel.viewmodel.EditEventViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventViewModel(@Nullable com.galritro.apac.sentinel.viewmodel.EditEventViewModel EventViewModel) {
        // The reference is stored before the flag is set, so the bind triggered below always reads
        // the new view model.
        this.mEventViewModel = EventViewModel;
        synchronized(this) {
            // Bit 0x1000 makes executeBindings reread every field and call updateRegistration for
            // each one, which moves the listeners from the old view model's observables to the new
            // one's.
            mDirtyFlags |= 0x1000L;
        }
        // Tells observers of this binding that variable 8 changed, before the rebind is requested.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The localFieldId is the first argument passed to updateRegistration in executeBindings,
        // so case n must cast to the type registered at index n, or the cast throws.
        switch (localFieldId) {
            case 0 :
                return onChangeEventViewModelDeclaredRego((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeEventViewModelRuleset((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeEventViewModelSource((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeEventViewModelDeclaredEngineHours((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeEventViewModelLocation((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeEventViewModelDeclaredOdo((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeEventViewModelNotes((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeEventViewModelDeclaredLocation((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeEventViewModelUserSelectedActionIndex((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeEventViewModelEventAt((androidx.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 10 :
                return onChangeEventViewModelEntryTimestamp((androidx.databinding.ObservableField<java.util.Date>) object, fieldId);
            case 11 :
                return onChangeEventViewModelFerryCrossing((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // An id outside 0 to 11 reports no change and requests no rebind.
        return false;
    }
    private boolean onChangeEventViewModelDeclaredRego(androidx.databinding.ObservableField<java.lang.String> EventViewModelDeclaredRego, int fieldId) {
        // fieldId 0 is the id an Observable reports when its whole value changes, such as from
        // ObservableField.set; any other id leaves the flags untouched and returns false, so no
        // rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class that a rebind is needed.
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2 so that only the ruleset dropdown's text is rebound.
     */
    private boolean onChangeEventViewModelRuleset(androidx.databinding.ObservableField<java.lang.String> EventViewModelRuleset, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which rebinds both source and sourceEld, since they share this observable.
     */
    private boolean onChangeEventViewModelSource(androidx.databinding.ObservableField<java.lang.String> EventViewModelSource, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8 for the engine hours text field.
     */
    private boolean onChangeEventViewModelDeclaredEngineHours(androidx.databinding.ObservableField<java.lang.String> EventViewModelDeclaredEngineHours, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10 for location, which only the read-only mboundView9 displays.
     */
    private boolean onChangeEventViewModelLocation(androidx.databinding.ObservableField<java.lang.String> EventViewModelLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x20 for the odometer text field.
     */
    private boolean onChangeEventViewModelDeclaredOdo(androidx.databinding.ObservableField<java.lang.String> EventViewModelDeclaredOdo, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x40 for the notes text field.
     */
    private boolean onChangeEventViewModelNotes(androidx.databinding.ObservableField<java.lang.String> EventViewModelNotes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x80 for the declared location text field.
     */
    private boolean onChangeEventViewModelDeclaredLocation(androidx.databinding.ObservableField<java.lang.String> EventViewModelDeclaredLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x100 so the action dropdown reselects by id.
     */
    private boolean onChangeEventViewModelUserSelectedActionIndex(androidx.databinding.ObservableField<java.lang.Integer> EventViewModelUserSelectedActionIndex, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x200, which rebinds both the eventAt and time pickers.
     */
    private boolean onChangeEventViewModelEventAt(androidx.databinding.ObservableField<java.util.Date> EventViewModelEventAt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x400 for the entryTimestamp picker.
     */
    private boolean onChangeEventViewModelEntryTimestamp(androidx.databinding.ObservableField<java.util.Date> EventViewModelEntryTimestamp, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x800 for the ferry crossing checkbox.
     */
    private boolean onChangeEventViewModelFerryCrossing(androidx.databinding.ObservableBoolean EventViewModelFerryCrossing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and then cleared while holding the lock, so a change that
            // arrives during this pass sets fresh bits and schedules another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once into a local, so every branch below works on the same
        // instance even if setEventViewModel runs at the same time.
        com.galritro.apac.sentinel.viewmodel.EditEventViewModel eventViewModel = mEventViewModel;
        java.lang.String eventViewModelMode = null;
        boolean eventViewModelIsEldMode = false;
        boolean eventViewModelModeEqualTACHO = false;
        int eventViewModelIsEldModeViewGONEViewVISIBLE = 0;
        int eventViewModelModeEqualTACHOEventViewModelIsEldModeViewGONEViewVISIBLE = 0;
        androidx.databinding.ObservableField<java.lang.String> eventViewModelDeclaredRego = null;
        androidx.databinding.ObservableField<java.lang.String> eventViewModelRuleset = null;
        androidx.databinding.ObservableField<java.lang.String> eventViewModelSource = null;
        androidx.databinding.ObservableField<java.lang.String> eventViewModelDeclaredEngineHours = null;
        androidx.databinding.ObservableField<java.lang.String> eventViewModelLocation = null;
        androidx.databinding.ObservableField<java.lang.String> eventViewModelDeclaredOdo = null;
        androidx.databinding.ObservableField<java.lang.String> eventViewModelNotes = null;
        androidx.databinding.ObservableField<java.lang.String> eventViewModelDeclaredLocation = null;
        androidx.databinding.ObservableField<java.lang.Integer> eventViewModelUserSelectedActionIndex = null;
        androidx.databinding.ObservableField<java.util.Date> eventViewModelEventAt = null;
        androidx.databinding.ObservableField<java.util.Date> eventViewModelEntryTimestamp = null;
        androidx.databinding.ObservableBoolean eventViewModelFerryCrossing = null;
        java.lang.String eventViewModelDeclaredRegoGet = null;
        java.lang.String eventViewModelGetRulesetGet = null;
        java.lang.String eventViewModelGetSourceGet = null;
        java.lang.String eventViewModelGetDeclaredEngineHoursGet = null;
        java.lang.String eventViewModelGetLocationGet = null;
        java.lang.String eventViewModelDeclaredOdoGet = null;
        java.lang.String eventViewModelNotesGet = null;
        java.lang.String eventViewModelDeclaredLocationGet = null;
        java.lang.Integer eventViewModelUserSelectedActionIndexGet = null;
        java.util.Date eventViewModelEventAtGet = null;
        java.util.Date eventViewModelEntryTimestampGet = null;
        boolean eventViewModelGetFerryCrossingGet = false;

        // 0x3fff covers all 14 tracked bits; with none set, no values are read and no view is
        // touched.
        if ((dirtyFlags & 0x3fffL) != 0) {

            // Mode and isEldMode are not observed, so they are reread only when the view model is
            // replaced or everything is invalidated; changing them later has no effect until one
            // of those happens.
            if ((dirtyFlags & 0x3000L) != 0) {
                    // With a null view model, mode stays null and isEldMode stays false, which
                    // later makes every mode-dependent view VISIBLE.
                    if (eventViewModel != null) {
                        // read eventViewModel.mode
                        eventViewModelMode = eventViewModel.getMode();
                        // read eventViewModel.isEldMode()
                        eventViewModelIsEldMode = eventViewModel.isEldMode();
                    }
                // The bits set here go only into the local dirtyFlags copy, which is discarded
                // when the method returns, to record which branch was taken; mDirtyFlags is not
                // affected.
                if((dirtyFlags & 0x3000L) != 0) {
                    if(eventViewModelIsEldMode) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                // read eventViewModel.mode == "TACHO"
                eventViewModelModeEqualTACHO = "TACHO".equals(eventViewModelMode);
                // read eventViewModel.isEldMode ? View.GONE : View.VISIBLE
                eventViewModelIsEldModeViewGONEViewVISIBLE = ((eventViewModelIsEldMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // By this point ruleset and source have had their visibility fixed from isEldMode
                // alone, before the TACHO check below overwrites that flag.
                if((dirtyFlags & 0x3000L) != 0) {
                    if(eventViewModelModeEqualTACHO) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
            // Each block combines 0x3000 with its own field bit, so a new view model, a full
            // invalidation or that one field's change all lead to a reread.
            if ((dirtyFlags & 0x3001L) != 0) {
                    if (eventViewModel != null) {
                        // read eventViewModel.declaredRego
                        eventViewModelDeclaredRego = eventViewModel.getDeclaredRego();
                    }
                    // Runs even when the observable is null, so the listener on a previous view
                    // model's observable is removed and stale changes stop marking bit 0x1.
                    updateRegistration(0, eventViewModelDeclaredRego);
                    // A null observable leaves the local value null, and the rego field is then
                    // set to null text.
                    if (eventViewModelDeclaredRego != null) {
                        // read eventViewModel.declaredRego.get()
                        eventViewModelDeclaredRegoGet = eventViewModelDeclaredRego.get();
                    }
            }
            // Rereads the ruleset for the dropdown, with the same registration step under local id
            // 1.
            if ((dirtyFlags & 0x3002L) != 0) {
                    if (eventViewModel != null) {
                        // read eventViewModel.ruleset
                        eventViewModelRuleset = eventViewModel.getRuleset();
                    }
                    updateRegistration(1, eventViewModelRuleset);
                    if (eventViewModelRuleset != null) {
                        // read eventViewModel.ruleset.get()
                        eventViewModelGetRulesetGet = eventViewModelRuleset.get();
                    }
            }
            // The source value read here feeds both the source and sourceEld fields further down.
            if ((dirtyFlags & 0x3004L) != 0) {
                    if (eventViewModel != null) {
                        // read eventViewModel.source
                        eventViewModelSource = eventViewModel.getSource();
                    }
                    updateRegistration(2, eventViewModelSource);
                    if (eventViewModelSource != null) {
                        // read eventViewModel.source.get()
                        eventViewModelGetSourceGet = eventViewModelSource.get();
                    }
            }
            // Registers declaredEngineHours under local id 3, matching case 3 in onFieldChange.
            if ((dirtyFlags & 0x3008L) != 0) {
                    if (eventViewModel != null) {
                        // read eventViewModel.declaredEngineHours
                        eventViewModelDeclaredEngineHours = eventViewModel.getDeclaredEngineHours();
                    }
                    updateRegistration(3, eventViewModelDeclaredEngineHours);
                    if (eventViewModelDeclaredEngineHours != null) {
                        // read eventViewModel.declaredEngineHours.get()
                        eventViewModelGetDeclaredEngineHoursGet = eventViewModelDeclaredEngineHours.get();
                    }
            }
            // Location is read for the one-way TextView mboundView9 and registered under local id
            // 4.
            if ((dirtyFlags & 0x3010L) != 0) {
                    if (eventViewModel != null) {
                        // read eventViewModel.location
                        eventViewModelLocation = eventViewModel.getLocation();
                    }
                    updateRegistration(4, eventViewModelLocation);
                    if (eventViewModelLocation != null) {
                        // read eventViewModel.location.get()
                        eventViewModelGetLocationGet = eventViewModelLocation.get();
                    }
            }
            // Registers declaredOdo under local id 5.
            if ((dirtyFlags & 0x3020L) != 0) {
                    if (eventViewModel != null) {
                        // read eventViewModel.declaredOdo
                        eventViewModelDeclaredOdo = eventViewModel.getDeclaredOdo();
                    }
                    updateRegistration(5, eventViewModelDeclaredOdo);
                    if (eventViewModelDeclaredOdo != null) {
                        // read eventViewModel.declaredOdo.get()
                        eventViewModelDeclaredOdoGet = eventViewModelDeclaredOdo.get();
                    }
            }
            // Registers notes under local id 6.
            if ((dirtyFlags & 0x3040L) != 0) {
                    if (eventViewModel != null) {
                        // read eventViewModel.notes
                        eventViewModelNotes = eventViewModel.getNotes();
                    }
                    updateRegistration(6, eventViewModelNotes);
                    if (eventViewModelNotes != null) {
                        // read eventViewModel.notes.get()
                        eventViewModelNotesGet = eventViewModelNotes.get();
                    }
            }
            // Registers declaredLocation under local id 7.
            if ((dirtyFlags & 0x3080L) != 0) {
                    if (eventViewModel != null) {
                        // read eventViewModel.declaredLocation
                        eventViewModelDeclaredLocation = eventViewModel.getDeclaredLocation();
                    }
                    updateRegistration(7, eventViewModelDeclaredLocation);
                    if (eventViewModelDeclaredLocation != null) {
                        // read eventViewModel.declaredLocation.get()
                        eventViewModelDeclaredLocationGet = eventViewModelDeclaredLocation.get();
                    }
            }
            // The index is a boxed Integer and can be null if the observable has no value, and
            // that null is passed to CustomDropDownBinder.setId as-is.
            if ((dirtyFlags & 0x3100L) != 0) {
                    if (eventViewModel != null) {
                        // read eventViewModel.userSelectedActionIndex
                        eventViewModelUserSelectedActionIndex = eventViewModel.getUserSelectedActionIndex();
                    }
                    updateRegistration(8, eventViewModelUserSelectedActionIndex);
                    if (eventViewModelUserSelectedActionIndex != null) {
                        // read eventViewModel.userSelectedActionIndex.get()
                        eventViewModelUserSelectedActionIndexGet = eventViewModelUserSelectedActionIndex.get();
                    }
            }
            // A single read of eventAt feeds two views, the eventAt picker and the time picker.
            if ((dirtyFlags & 0x3200L) != 0) {
                    if (eventViewModel != null) {
                        // read eventViewModel.eventAt
                        eventViewModelEventAt = eventViewModel.getEventAt();
                    }
                    updateRegistration(9, eventViewModelEventAt);
                    if (eventViewModelEventAt != null) {
                        // read eventViewModel.eventAt.get()
                        eventViewModelEventAtGet = eventViewModelEventAt.get();
                    }
            }
            // Registers entryTimestamp under local id 10.
            if ((dirtyFlags & 0x3400L) != 0) {
                    if (eventViewModel != null) {
                        // read eventViewModel.entryTimestamp
                        eventViewModelEntryTimestamp = eventViewModel.getEntryTimestamp();
                    }
                    updateRegistration(10, eventViewModelEntryTimestamp);
                    if (eventViewModelEntryTimestamp != null) {
                        // read eventViewModel.entryTimestamp.get()
                        eventViewModelEntryTimestampGet = eventViewModelEntryTimestamp.get();
                    }
            }
            if ((dirtyFlags & 0x3800L) != 0) {
                    if (eventViewModel != null) {
                        // read eventViewModel.ferryCrossing
                        eventViewModelFerryCrossing = eventViewModel.getFerryCrossing();
                    }
                    // Registers the ObservableBoolean under local id 11; when it is missing, the
                    // checkbox is set to false.
                    updateRegistration(11, eventViewModelFerryCrossing);
                    if (eventViewModelFerryCrossing != null) {
                        // read eventViewModel.ferryCrossing.get()
                        eventViewModelGetFerryCrossingGet = eventViewModelFerryCrossing.get();
                    }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x3000L) != 0) {
                // read eventViewModel.mode == "TACHO" || eventViewModel.isEldMode
                if (eventViewModelModeEqualTACHO) {
                    // From here on, isEldMode means TACHO mode or ELD mode. For example, with mode
                    // "TACHO" and isEldMode false, autoLocation and eventAt become GONE while
                    // ruleset and source stay VISIBLE.
                    eventViewModelIsEldMode = true;
                }
            if((dirtyFlags & 0x3000L) != 0) {
                if(eventViewModelIsEldMode) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }

                // GONE means a hidden view takes no space in the layout; VISIBLE shows it again
                // when a later view model is in neither mode.
                eventViewModelModeEqualTACHOEventViewModelIsEldModeViewGONEViewVISIBLE = ((eventViewModelIsEldMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3100L) != 0) {
            // Runs before the listeners are attached in the 0x2000 block below, so on the first
            // pass the dropdown's initial selection is not written back to the view model.
            com.galritro.apac.common.databinding.CustomDropDownBinder.setId(this.action, eventViewModelUserSelectedActionIndexGet);
        }
        // Bit 0x2000 is set only by invalidateAll, so the listeners are attached once per full
        // invalidation and not when only the view model is replaced.
        if ((dirtyFlags & 0x2000L) != 0) {
            // The action dropdown reports an id and the ruleset dropdown, further down, reports
            // text, which is why they use different CustomDropDownBinder listener methods.
            com.galritro.apac.common.databinding.CustomDropDownBinder.setListenerForId(this.action, actionselectionIdAttrChanged);
            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.decLocation, decLocationandroidTextAttrChanged);
            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.engineHours, engineHoursandroidTextAttrChanged);
            com.galritro.apac.common.databinding.CustomDateTimeBinder.setListener(this.entryTimestamp, entryTimestampselectionAttrChanged);
            com.galritro.apac.common.databinding.CustomDateTimeBinder.setListener(this.eventAt, eventAtselectionAttrChanged);
            com.galritro.apac.common.databinding.CustomCheckBoxBinder.setListener(this.ferryCrossing, ferryCrossingselectionAttrChanged);
            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.notes, notesandroidTextAttrChanged);
            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.odo, odoandroidTextAttrChanged);
            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.rego, regoandroidTextAttrChanged);
            com.galritro.apac.common.databinding.CustomDropDownBinder.setListenerForText(this.ruleset, rulesetselectionAttrChanged);
            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.source, sourceandroidTextAttrChanged);
            com.galritro.apac.common.databinding.CustomEditTextBinder.setListener(this.sourceEld, sourceEldandroidTextAttrChanged);
            com.galritro.apac.common.databinding.CustomDateTimeBinder.setListener(this.time, timeselectionAttrChanged);
        }
        if ((dirtyFlags & 0x3000L) != 0) {
            // autoLocation and eventAt use the combined TACHO-or-ELD visibility; ruleset and
            // source use the ELD-only value computed earlier.
            this.autoLocation.setVisibility(eventViewModelModeEqualTACHOEventViewModelIsEldModeViewGONEViewVISIBLE);
            this.eventAt.setVisibility(eventViewModelModeEqualTACHOEventViewModelIsEldModeViewGONEViewVISIBLE);
            this.ruleset.setVisibility(eventViewModelIsEldModeViewGONEViewVISIBLE);
            this.source.setVisibility(eventViewModelIsEldModeViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x3080L) != 0) {
            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.decLocation, eventViewModelDeclaredLocationGet);
        }
        if ((dirtyFlags & 0x3008L) != 0) {
            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.engineHours, eventViewModelGetDeclaredEngineHoursGet);
        }
        if ((dirtyFlags & 0x3400L) != 0) {
            com.galritro.apac.common.databinding.CustomDateTimeBinder.setDate(this.entryTimestamp, eventViewModelEntryTimestampGet);
        }
        if ((dirtyFlags & 0x3200L) != 0) {
            com.galritro.apac.common.databinding.CustomDateTimeBinder.setDate(this.eventAt, eventViewModelEventAtGet);
            // The time picker shows the same Date as eventAt, and it stays visible even when
            // eventAt is hidden by the mode check.
            com.galritro.apac.common.databinding.CustomDateTimeBinder.setDate(this.time, eventViewModelEventAtGet);
        }
        if ((dirtyFlags & 0x3800L) != 0) {
            com.galritro.apac.common.databinding.CustomCheckBoxBinder.setCheck(this.ferryCrossing, eventViewModelGetFerryCrossingGet);
        }
        if ((dirtyFlags & 0x3010L) != 0) {
            // Uses the library's TextViewBindingAdapter instead of a custom binder, because this
            // view is display-only and has no inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, eventViewModelGetLocationGet);
        }
        if ((dirtyFlags & 0x3040L) != 0) {
            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.notes, eventViewModelNotesGet);
        }
        if ((dirtyFlags & 0x3020L) != 0) {
            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.odo, eventViewModelDeclaredOdoGet);
        }
        if ((dirtyFlags & 0x3001L) != 0) {
            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.rego, eventViewModelDeclaredRegoGet);
        }
        if ((dirtyFlags & 0x3002L) != 0) {
            com.galritro.apac.common.databinding.CustomDropDownBinder.setText(this.ruleset, eventViewModelGetRulesetGet);
        }
        if ((dirtyFlags & 0x3004L) != 0) {
            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.source, eventViewModelGetSourceGet);
            // sourceEld is never hidden by the mode logic above, so in ELD mode it still shows the
            // source value while the source field is GONE.
            com.galritro.apac.common.databinding.CustomEditTextBinder.setText(this.sourceEld, eventViewModelGetSourceGet);
        }
    }
}
