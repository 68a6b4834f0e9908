/*
 * Keeps the summary screen's views in step with an EnforcementViewModel. It finds the layout's
 * views once and listens to fourteen observable fields of the view model. On each rebind it copies
 * their current values into text views, button backgrounds, button click states and a table's
 * visibility. setEnforcementViewModel, onFieldChange and invalidateAll only set bits in the shared
 * mDirtyFlags under the object lock; executeBindings later takes and clears those bits and updates
 * just the views whose bits are set. Clicks on the previous and next buttons come back through
 * _internalCallbackOnClick, which forwards them to the view model's day-navigation methods.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.generated.callback.OnClickListener;

/**
 * Binding for the summary layout that also acts as the click listener target for its two button
 * callbacks, so clicks arrive here tagged with a source id instead of needing separate listener
 * classes.
 */
public class FragmentSummaryBindingImpl extends FragmentSummaryBinding implements com.galritro.apac.sentinel.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to their slot in the bindings array for views that are looked up by
     * id; these are the views the binding holds but never writes to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Filled once in the static block and shared by every instance, since the id-to-slot
        // layout is the same for every inflation of this layout.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 16 through 41 come from this table; slots 0 through 15 are the views that carry
        // bound expressions, so the two ranges never overlap and together fill the 42 slots passed
        // to mapBindings.
        sViewsWithIds.put(R.id.headerTable, 16);
        sViewsWithIds.put(R.id.signLogsLabel, 17);
        sViewsWithIds.put(R.id.dateContainer, 18);
        sViewsWithIds.put(R.id.dateHeading, 19);
        sViewsWithIds.put(R.id.signLogsBtn, 20);
        sViewsWithIds.put(R.id.driverContainer, 21);
        sViewsWithIds.put(R.id.driverNameHeading, 22);
        sViewsWithIds.put(R.id.licenceContainer, 23);
        sViewsWithIds.put(R.id.licenceHeading, 24);
        sViewsWithIds.put(R.id.regoContainer, 25);
        sViewsWithIds.put(R.id.regoHeading, 26);
        sViewsWithIds.put(R.id.rulesetContainer, 27);
        sViewsWithIds.put(R.id.rulesetHeading, 28);
        sViewsWithIds.put(R.id.timeZoneContainer, 29);
        sViewsWithIds.put(R.id.timeZoneHeading, 30);
        sViewsWithIds.put(R.id.summaryView, 31);
        sViewsWithIds.put(R.id.summary_recycler_view, 32);
        sViewsWithIds.put(R.id.driveTimeTodayTv, 33);
        sViewsWithIds.put(R.id.driveTimeTodayUsedText, 34);
        sViewsWithIds.put(R.id.driveTimeTodayRemainingText, 35);
        sViewsWithIds.put(R.id.onDutyTimeTodayUsedTv, 36);
        sViewsWithIds.put(R.id.onDutyTimeTodayUsedText, 37);
        sViewsWithIds.put(R.id.onDutyTimeTodayRemainingText, 38);
        sViewsWithIds.put(R.id.cycleTimeTv, 39);
        sViewsWithIds.put(R.id.cycleTimeUsedText, 40);
        sViewsWithIds.put(R.id.cycleTimeRemainingText, 41);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback12;
    /**
     * Click listener for the next button, built with source id 2; mCallback12 just above is the
     * previous button's listener with source id 1, and _internalCallbackOnClick switches on those
     * ids.
     */
    private final android.view.View.OnClickListener mCallback13;

    /**
     * Public entry point: walks the inflated view tree once and hands the resulting view array to
     * the private constructor.
     */
    public FragmentSummaryBindingImpl(
        @Nullable
        androidx.databinding.DataBindingComponent bindingComponent,
        @NonNull
        View root
    ) {
        // 42 is the size of the bindings array, one slot per view index 0 to 41 used below; a view
        // index outside this range would not be found.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the already-mapped view array so the superclass fields and this class's own view
     * field can all be filled from the same lookup.
     */
    private FragmentSummaryBindingImpl(
        androidx.databinding.DataBindingComponent bindingComponent,
        View root,
        Object[] bindings
    ) {
        // 14 is the number of observable fields this binding can register, matching local field
        // ids 0 to 13 used by onFieldChange and updateRegistration; the casts rely on the layout
        // placing a view of exactly that type at each slot, and a mismatch would fail here with a
        // ClassCastException.
        super(bindingComponent, root, 14
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TableLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[8]
            , (android.widget.Button) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (com.galritro.apac.sentinel.ui.view.SummaryView) bindings[31]
            , (android.widget.TableLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tag that each bound view carried so mapBindings could find it, leaving the
        // views' tags free for other use once the binding holds direct references.
        this.cycleTimeRemainingValue.setTag(null);
        this.cycleTimeUsedValue.setTag(null);
        this.dateTxt.setTag(null);
        this.driveTimeTodayRemainingValue.setTag(null);
        this.driveTimeTodayUsedValue.setTag(null);
        this.driverNameTxt.setTag(null);
        this.licenceTxt.setTag(null);
        // The root LinearLayout has no superclass field, so this class keeps its own reference to
        // it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextBtn.setTag(null);
        this.onDutyTimeTodayRemainingValue.setTag(null);
        this.onDutyTimeTodayUsedValue.setTag(null);
        this.previousBtn.setTag(null);
        this.regoTxt.setTag(null);
        this.rulesetTxt.setTag(null);
        this.tableLayout.setTag(null);
        this.timeZoneTxt.setTag(null);
        // Attaches this binding to the root view so the binding can later be recovered from the
        // view.
        setRootTag(root);
        // listeners
        mCallback12 = new OnClickListener(this, 1);
        // The ids 1 and 2 are what _internalCallbackOnClick receives back, so each must stay
        // unique and match a case in that switch.
        mCallback13 = new OnClickListener(this, 2);
        // Marks everything dirty and schedules the first full pass, so the views show the view
        // model's state even before any field changes.
        invalidateAll();
    }

    /**
     * Forces every bound view to be recomputed on the next pass, regardless of which fields
     * actually changed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough here because every mask checked in
                // executeBindings includes 0x8000, so this single bit re-reads all fields; for
                // example 0x8000 & 0xc001 is non-zero, so the remaining cycle time is refreshed
                // even though its own bit 0x1 is clear.
                mDirtyFlags = 0x8000L;
        }
        // Called outside the lock so scheduling the rebind never runs while this object's monitor
        // is held.
        requestRebind();
    }

    /**
     * Reports whether a rebind is owed, which is the case whenever any bit is still set because
     * executeBindings has not yet taken and cleared them.
     */
    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that writers use, so a bit set on another thread is
        // seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter used when the variable is assigned by id; it accepts only the view model
     * variable and reports false for any other id so the caller knows the variable does not belong
     * to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 7 is the only variable id this layout accepts, and the same id is passed to
        // notifyPropertyChanged in setEnforcementViewModel.
        if (7 == variableId) {
            setEnforcementViewModel((com.galritro.apac.sentinel.viewmodel.EnforcementViewModel) variable);
        }
        else {
            // The argument is ignored for unknown ids rather than cast, so a wrong variable cannot
            // raise a ClassCastException here.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swapping the view model makes every expression stale, because each field is read through the
     * view model; a null view model is allowed and leaves every text null, both buttons gray and
     * not clickable, and the table visible.
     */
    @Override
    public void setEnforcementViewModel(@Nullable com.galritro.apac.sentinel.viewmodel.EnforcementViewModel EnforcementViewModel) {
        // Stored before the flag is set so that a pass triggered by the flag already sees the new
        // view model.
        this.mEnforcementViewModel = EnforcementViewModel;
        synchronized(this) {
            // Bit 14 is part of every mask in executeBindings, so a new view model causes all
            // fourteen fields and the plain eldMode value to be re-read and re-registered.
            mDirtyFlags |= 0x4000L;
        }
        // Tells observers of this binding that its view model variable changed, using the same id
        // 7 that setVariable accepts.
        notifyPropertyChanged(7);
        // Schedules the pass that will run executeBindings with bit 14 set.
        super.requestRebind();
    }

    /**
     * Called when one of the registered observables fires; localFieldId is the slot used in
     * updateRegistration, so slot N here must be the same field that executeBindings registers
     * under N, or the wrong view would be refreshed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts to the type registered in that slot: slots 6 and 11 are
        // ObservableBoolean and the others ObservableField of String, so changing a field's type
        // needs both places updated.
        switch (localFieldId) {
            case 0 :
                return onChangeEnforcementViewModelRemainingCycleTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeEnforcementViewModelUsedCycleTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeEnforcementViewModelRemainingDriveTimeToday((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeEnforcementViewModelSelectedLicence((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeEnforcementViewModelUsedOnDutyTimeToday((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeEnforcementViewModelUsedDriveTimeToday((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeEnforcementViewModelPreviousBtnEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeEnforcementViewModelSelectedDriverName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeEnforcementViewModelDisplayTimeZone((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeEnforcementViewModelCurrentSelectedDateText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeEnforcementViewModelDisplayRego((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeEnforcementViewModelNextBtnEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 12 :
                return onChangeEnforcementViewModelRemainingOnDutyTimeToday((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeEnforcementViewModelDisplayRuleset((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        // An id outside 0 to 13 was never registered by this binding, so it is ignored and
        // reported as not needing a rebind.
        return false;
    }
    /**
     * Each handler below follows the same rule: only a change with fieldId 0 sets the field's own
     * dirty bit and returns true so the base class schedules a rebind, while any other property id
     * returns false and leaves the flags unchanged; the bit set is 1 shifted by the slot number,
     * so slot 0 gives 0x1 and slot 13 gives 0x2000.
     */
    private boolean onChangeEnforcementViewModelRemainingCycleTime(androidx.databinding.ObservableField<java.lang.String> EnforcementViewModelRemainingCycleTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnforcementViewModelUsedCycleTime(androidx.databinding.ObservableField<java.lang.String> EnforcementViewModelUsedCycleTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnforcementViewModelRemainingDriveTimeToday(androidx.databinding.ObservableField<java.lang.String> EnforcementViewModelRemainingDriveTimeToday, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnforcementViewModelSelectedLicence(androidx.databinding.ObservableField<java.lang.String> EnforcementViewModelSelectedLicence, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnforcementViewModelUsedOnDutyTimeToday(androidx.databinding.ObservableField<java.lang.String> EnforcementViewModelUsedOnDutyTimeToday, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnforcementViewModelUsedDriveTimeToday(androidx.databinding.ObservableField<java.lang.String> EnforcementViewModelUsedDriveTimeToday, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for a boolean field: bit 0x40 later drives both the previous button's background
     * and whether it is clickable.
     */
    private boolean onChangeEnforcementViewModelPreviousBtnEnabled(androidx.databinding.ObservableBoolean EnforcementViewModelPreviousBtnEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnforcementViewModelSelectedDriverName(androidx.databinding.ObservableField<java.lang.String> EnforcementViewModelSelectedDriverName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnforcementViewModelDisplayTimeZone(androidx.databinding.ObservableField<java.lang.String> EnforcementViewModelDisplayTimeZone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnforcementViewModelCurrentSelectedDateText(androidx.databinding.ObservableField<java.lang.String> EnforcementViewModelCurrentSelectedDateText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnforcementViewModelDisplayRego(androidx.databinding.ObservableField<java.lang.String> EnforcementViewModelDisplayRego, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 later drives both the next button's background and whether it is clickable.
     */
    private boolean onChangeEnforcementViewModelNextBtnEnabled(androidx.databinding.ObservableBoolean EnforcementViewModelNextBtnEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEnforcementViewModelRemainingOnDutyTimeToday(androidx.databinding.ObservableField<java.lang.String> EnforcementViewModelRemainingOnDutyTimeToday, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 is the highest per-field bit; together with bits 14 and 15 it forms the mask
     * 0xe000 checked for the ruleset text.
     */
    private boolean onChangeEnforcementViewModelDisplayRuleset(androidx.databinding.ObservableField<java.lang.String> EnforcementViewModelDisplayRuleset, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one rebind pass in two phases: first it reads, for each field whose bit is set, the
     * observable from the view model, re-registers it and fetches its value; then it writes only
     * the views whose bits were set. Splitting read and write keeps each view write behind the
     * same mask as the read that produced its value.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them in one locked step, so a field change that arrives
        // during this pass sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one view model even if
        // setEnforcementViewModel runs on another thread meanwhile.
        com.galritro.apac.sentinel.viewmodel.EnforcementViewModel enforcementViewModel = mEnforcementViewModel;
        boolean enforcementViewModelEldMode = false;
        java.lang.String enforcementViewModelUsedDriveTimeTodayGetValue = null;
        boolean enforcementViewModelPreviousBtnEnabledGet = false;
        boolean enforcementViewModelNextBtnEnabledGet = false;
        androidx.databinding.ObservableField<java.lang.String> enforcementViewModelCurrentSelectedDateText = null;
        java.lang.String enforcementViewModelCurrentSelectedDateTextGetValue = null;
        android.graphics.drawable.Drawable enforcementViewModelNextBtnEnabledNextBtnAndroidBackgroundEnforcementViewModelNextBtnEnabledAndroidDrawableButtonSelectorNextBtnAndroidBackgroundAndroidDrawableButtonGraySelector = null;
        androidx.databinding.ObservableBoolean enforcementViewModelNextBtnEnabled = null;
        androidx.databinding.ObservableField<java.lang.String> enforcementViewModelRemainingOnDutyTimeToday = null;
        java.lang.String enforcementViewModelRemainingCycleTimeGetValue = null;
        java.lang.String enforcementViewModelUsedCycleTimeGetValue = null;
        android.graphics.drawable.Drawable enforcementViewModelPreviousBtnEnabledPreviousBtnAndroidBackgroundEnforcementViewModelPreviousBtnEnabledAndroidDrawableButtonSelectorPreviousBtnAndroidBackgroundAndroidDrawableButtonGraySelector = null;
        java.lang.String enforcementViewModelDisplayTimeZoneGetValue = null;
        java.lang.String enforcementViewModelDisplayRulesetGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> enforcementViewModelDisplayTimeZone = null;
        androidx.databinding.ObservableField<java.lang.String> enforcementViewModelSelectedDriverName = null;
        java.lang.String enforcementViewModelSelectedDriverNameGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> enforcementViewModelSelectedLicence = null;
        androidx.databinding.ObservableField<java.lang.String> enforcementViewModelUsedDriveTimeToday = null;
        java.lang.String enforcementViewModelRemainingOnDutyTimeTodayGetValue = null;
        androidx.databinding.ObservableBoolean enforcementViewModelPreviousBtnEnabled = null;
        java.lang.String enforcementViewModelUsedOnDutyTimeTodayGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> enforcementViewModelUsedOnDutyTimeToday = null;
        int enforcementViewModelEldModeTableLayoutAndroidVisibilityGoneTableLayoutAndroidVisibilityVisible = 0;
        java.lang.String enforcementViewModelDisplayRegoGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> enforcementViewModelUsedCycleTime = null;
        androidx.databinding.ObservableField<java.lang.String> enforcementViewModelRemainingCycleTime = null;
        androidx.databinding.ObservableField<java.lang.String> enforcementViewModelRemainingDriveTimeToday = null;
        androidx.databinding.ObservableField<java.lang.String> enforcementViewModelDisplayRego = null;
        java.lang.String enforcementViewModelRemainingDriveTimeTodayGetValue = null;
        androidx.databinding.ObservableField<java.lang.String> enforcementViewModelDisplayRuleset = null;
        java.lang.String enforcementViewModelSelectedLicenceGetValue = null;

        // 0xffff covers bits 0 to 15; if none of them is set, no value is read and every write
        // check below also fails, so no view is touched.
        if ((dirtyFlags & 0xffffL) != 0) {

            // 0xc001 combines bit 15 (invalidateAll), bit 14 (new view model) and bit 0 (this
            // field): a change to remainingCycleTime alone sets 0x1, enters only this read block,
            // and later updates only cycleTimeRemainingValue.
            if ((dirtyFlags & 0xc001L) != 0) {

                // With a null view model the observable stays null, so registration below drops
                // any listener held in slot 0 and the text later set is null.
                if (enforcementViewModel != null) {
                    // read enforcementViewModel.remainingCycleTime
                    enforcementViewModelRemainingCycleTime = enforcementViewModel.getRemainingCycleTime();
                }
                // Registers this binding as a listener on the current observable under slot 0,
                // replacing the listener on any earlier observable in that slot, so a swapped view
                // model stops notifying through its old field.
                updateRegistration(0, enforcementViewModelRemainingCycleTime);


                // A null observable leaves the value null rather than failing, and the matching
                // text view is then set to null.
                if (enforcementViewModelRemainingCycleTime != null) {
                    // read enforcementViewModel.remainingCycleTime.get()
                    enforcementViewModelRemainingCycleTimeGetValue = enforcementViewModelRemainingCycleTime.get();
                }
            }
            if ((dirtyFlags & 0xc002L) != 0) {

                if (enforcementViewModel != null) {
                    // read enforcementViewModel.usedCycleTime
                    enforcementViewModelUsedCycleTime = enforcementViewModel.getUsedCycleTime();
                }
                updateRegistration(1, enforcementViewModelUsedCycleTime);


                if (enforcementViewModelUsedCycleTime != null) {
                    // read enforcementViewModel.usedCycleTime.get()
                    enforcementViewModelUsedCycleTimeGetValue = enforcementViewModelUsedCycleTime.get();
                }
            }
            if ((dirtyFlags & 0xc004L) != 0) {

                if (enforcementViewModel != null) {
                    // read enforcementViewModel.remainingDriveTimeToday
                    enforcementViewModelRemainingDriveTimeToday = enforcementViewModel.getRemainingDriveTimeToday();
                }
                updateRegistration(2, enforcementViewModelRemainingDriveTimeToday);


                if (enforcementViewModelRemainingDriveTimeToday != null) {
                    // read enforcementViewModel.remainingDriveTimeToday.get()
                    enforcementViewModelRemainingDriveTimeTodayGetValue = enforcementViewModelRemainingDriveTimeToday.get();
                }
            }
            if ((dirtyFlags & 0xc008L) != 0) {

                if (enforcementViewModel != null) {
                    // read enforcementViewModel.selectedLicence
                    enforcementViewModelSelectedLicence = enforcementViewModel.getSelectedLicence();
                }
                updateRegistration(3, enforcementViewModelSelectedLicence);


                if (enforcementViewModelSelectedLicence != null) {
                    // read enforcementViewModel.selectedLicence.get()
                    enforcementViewModelSelectedLicenceGetValue = enforcementViewModelSelectedLicence.get();
                }
            }
            if ((dirtyFlags & 0xc010L) != 0) {

                if (enforcementViewModel != null) {
                    // read enforcementViewModel.usedOnDutyTimeToday
                    enforcementViewModelUsedOnDutyTimeToday = enforcementViewModel.getUsedOnDutyTimeToday();
                }
                updateRegistration(4, enforcementViewModelUsedOnDutyTimeToday);


                if (enforcementViewModelUsedOnDutyTimeToday != null) {
                    // read enforcementViewModel.usedOnDutyTimeToday.get()
                    enforcementViewModelUsedOnDutyTimeTodayGetValue = enforcementViewModelUsedOnDutyTimeToday.get();
                }
            }
            if ((dirtyFlags & 0xc020L) != 0) {

                if (enforcementViewModel != null) {
                    // read enforcementViewModel.usedDriveTimeToday
                    enforcementViewModelUsedDriveTimeToday = enforcementViewModel.getUsedDriveTimeToday();
                }
                updateRegistration(5, enforcementViewModelUsedDriveTimeToday);


                if (enforcementViewModelUsedDriveTimeToday != null) {
                    // read enforcementViewModel.usedDriveTimeToday.get()
                    enforcementViewModelUsedDriveTimeTodayGetValue = enforcementViewModelUsedDriveTimeToday.get();
                }
            }
            // Reads the previous-button flag and derives its background in the same block, so the
            // drawable and the click state always come from the same boolean.
            if ((dirtyFlags & 0xc040L) != 0) {

                if (enforcementViewModel != null) {
                    // read enforcementViewModel.previousBtnEnabled
                    enforcementViewModelPreviousBtnEnabled = enforcementViewModel.getPreviousBtnEnabled();
                }
                updateRegistration(6, enforcementViewModelPreviousBtnEnabled);


                if (enforcementViewModelPreviousBtnEnabled != null) {
                    // read enforcementViewModel.previousBtnEnabled.get()
                    enforcementViewModelPreviousBtnEnabledGet = enforcementViewModelPreviousBtnEnabled.get();
                }
            // Repeats the enclosing mask, so it is always true here; it records in the local copy
            // only which branch of the boolean was taken, using bits 19 and 18, and never touches
            // mMirtyFlags' shared value.
            if((dirtyFlags & 0xc040L) != 0) {
                if(enforcementViewModelPreviousBtnEnabledGet) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


                // background of previousBtn follows enforcementViewModel.previousBtnEnabled.get()
                enforcementViewModelPreviousBtnEnabledPreviousBtnAndroidBackgroundEnforcementViewModelPreviousBtnEnabledAndroidDrawableButtonSelectorPreviousBtnAndroidBackgroundAndroidDrawableButtonGraySelector = ((enforcementViewModelPreviousBtnEnabledGet) ? (AppCompatResources.getDrawable(previousBtn.getContext(), R.drawable.button_selector)) : (AppCompatResources.getDrawable(previousBtn.getContext(), R.drawable.button_gray_selector)));
            }
            // eldMode is a plain boolean read through isEldMode and is never registered, so the
            // mask has only bits 14 and 15: its table visibility is refreshed only when a new view
            // model is set or invalidateAll runs, not when the value changes on the same view
            // model.
            if ((dirtyFlags & 0xc000L) != 0) {

                if (enforcementViewModel != null) {
                    // read enforcementViewModel.eldMode
                    enforcementViewModelEldMode = enforcementViewModel.isEldMode();
                }
            // Records the branch in bits 21 and 20 of the local copy; for example eldMode true
            // sets 0x200000 and the table is later set to GONE.
            if((dirtyFlags & 0xc000L) != 0) {
                if(enforcementViewModelEldMode) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }

                // tableLayout is hidden in ELD mode
                enforcementViewModelEldModeTableLayoutAndroidVisibilityGoneTableLayoutAndroidVisibilityVisible = ((enforcementViewModelEldMode) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xc080L) != 0) {

                if (enforcementViewModel != null) {
                    // read enforcementViewModel.selectedDriverName
                    enforcementViewModelSelectedDriverName = enforcementViewModel.getSelectedDriverName();
                }
                updateRegistration(7, enforcementViewModelSelectedDriverName);


                if (enforcementViewModelSelectedDriverName != null) {
                    // read enforcementViewModel.selectedDriverName.get()
                    enforcementViewModelSelectedDriverNameGetValue = enforcementViewModelSelectedDriverName.get();
                }
            }
            if ((dirtyFlags & 0xc100L) != 0) {

                if (enforcementViewModel != null) {
                    // read enforcementViewModel.displayTimeZone
                    enforcementViewModelDisplayTimeZone = enforcementViewModel.getDisplayTimeZone();
                }
                updateRegistration(8, enforcementViewModelDisplayTimeZone);


                if (enforcementViewModelDisplayTimeZone != null) {
                    // read enforcementViewModel.displayTimeZone.get()
                    enforcementViewModelDisplayTimeZoneGetValue = enforcementViewModelDisplayTimeZone.get();
                }
            }
            if ((dirtyFlags & 0xc200L) != 0) {

                if (enforcementViewModel != null) {
                    // read enforcementViewModel.currentSelectedDateText
                    enforcementViewModelCurrentSelectedDateText = enforcementViewModel.getCurrentSelectedDateText();
                }
                updateRegistration(9, enforcementViewModelCurrentSelectedDateText);


                if (enforcementViewModelCurrentSelectedDateText != null) {
                    // read enforcementViewModel.currentSelectedDateText.get()
                    enforcementViewModelCurrentSelectedDateTextGetValue = enforcementViewModelCurrentSelectedDateText.get();
                }
            }
            if ((dirtyFlags & 0xc400L) != 0) {

                if (enforcementViewModel != null) {
                    // read enforcementViewModel.displayRego
                    enforcementViewModelDisplayRego = enforcementViewModel.getDisplayRego();
                }
                updateRegistration(10, enforcementViewModelDisplayRego);


                if (enforcementViewModelDisplayRego != null) {
                    // read enforcementViewModel.displayRego.get()
                    enforcementViewModelDisplayRegoGetValue = enforcementViewModelDisplayRego.get();
                }
            }
            // Mirrors the previous-button block for the next button: a true value picks
            // button_selector and leaves the button clickable, a false or missing value picks
            // button_gray_selector and makes it unclickable.
            if ((dirtyFlags & 0xc800L) != 0) {

                if (enforcementViewModel != null) {
                    // read enforcementViewModel.nextBtnEnabled
                    enforcementViewModelNextBtnEnabled = enforcementViewModel.getNextBtnEnabled();
                }
                updateRegistration(11, enforcementViewModelNextBtnEnabled);


                if (enforcementViewModelNextBtnEnabled != null) {
                    // read enforcementViewModel.nextBtnEnabled.get()
                    enforcementViewModelNextBtnEnabledGet = enforcementViewModelNextBtnEnabled.get();
                }
            // Same branch bookkeeping as for the previous button, using bits 17 and 16 in the
            // local copy only.
            if((dirtyFlags & 0xc800L) != 0) {
                if(enforcementViewModelNextBtnEnabledGet) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }


                // background of nextBtn follows enforcementViewModel.nextBtnEnabled.get()
                enforcementViewModelNextBtnEnabledNextBtnAndroidBackgroundEnforcementViewModelNextBtnEnabledAndroidDrawableButtonSelectorNextBtnAndroidBackgroundAndroidDrawableButtonGraySelector = ((enforcementViewModelNextBtnEnabledGet) ? (AppCompatResources.getDrawable(nextBtn.getContext(), R.drawable.button_selector)) : (AppCompatResources.getDrawable(nextBtn.getContext(), R.drawable.button_gray_selector)));
            }
            // 0xd000 is bit 15, bit 14 and bit 12, so the remaining on-duty time is re-read on
            // invalidateAll, a new view model, or a change to that field alone.
            if ((dirtyFlags & 0xd000L) != 0) {

                if (enforcementViewModel != null) {
                    // read enforcementViewModel.remainingOnDutyTimeToday
                    enforcementViewModelRemainingOnDutyTimeToday = enforcementViewModel.getRemainingOnDutyTimeToday();
                }
                updateRegistration(12, enforcementViewModelRemainingOnDutyTimeToday);


                if (enforcementViewModelRemainingOnDutyTimeToday != null) {
                    // read enforcementViewModel.remainingOnDutyTimeToday.get()
                    enforcementViewModelRemainingOnDutyTimeTodayGetValue = enforcementViewModelRemainingOnDutyTimeToday.get();
                }
            }
            // 0xe000 is bit 15, bit 14 and bit 13, the ruleset field's own bit.
            if ((dirtyFlags & 0xe000L) != 0) {

                if (enforcementViewModel != null) {
                    // read enforcementViewModel.displayRuleset
                    enforcementViewModelDisplayRuleset = enforcementViewModel.getDisplayRuleset();
                }
                updateRegistration(13, enforcementViewModelDisplayRuleset);


                if (enforcementViewModelDisplayRuleset != null) {
                    // read enforcementViewModel.displayRuleset.get()
                    enforcementViewModelDisplayRulesetGetValue = enforcementViewModelDisplayRuleset.get();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc001L) != 0) {

            // Write phase: each view write repeats the mask of the read that produced its value,
            // so a view is only rewritten when its value was actually re-read in this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cycleTimeRemainingValue, enforcementViewModelRemainingCycleTimeGetValue);
        }
        if ((dirtyFlags & 0xc002L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cycleTimeUsedValue, enforcementViewModelUsedCycleTimeGetValue);
        }
        if ((dirtyFlags & 0xc200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTxt, enforcementViewModelCurrentSelectedDateTextGetValue);
        }
        if ((dirtyFlags & 0xc004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.driveTimeTodayRemainingValue, enforcementViewModelRemainingDriveTimeTodayGetValue);
        }
        if ((dirtyFlags & 0xc020L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.driveTimeTodayUsedValue, enforcementViewModelUsedDriveTimeTodayGetValue);
        }
        if ((dirtyFlags & 0xc080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.driverNameTxt, enforcementViewModelSelectedDriverNameGetValue);
        }
        if ((dirtyFlags & 0xc008L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.licenceTxt, enforcementViewModelSelectedLicenceGetValue);
        }
        if ((dirtyFlags & 0xc800L) != 0) {

            // Background and click state are written together so the gray look and the disabled
            // click never disagree.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.nextBtn, enforcementViewModelNextBtnEnabledNextBtnAndroidBackgroundEnforcementViewModelNextBtnEnabledAndroidDrawableButtonSelectorNextBtnAndroidBackgroundAndroidDrawableButtonGraySelector);
            // The adapter attaches mCallback13 and sets the button's clickable state from the same
            // boolean, so a false or missing nextBtnEnabled leaves the listener attached but the
            // button not clickable.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.nextBtn, mCallback13, enforcementViewModelNextBtnEnabledGet);
        }
        if ((dirtyFlags & 0xd000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.onDutyTimeTodayRemainingValue, enforcementViewModelRemainingOnDutyTimeTodayGetValue);
        }
        if ((dirtyFlags & 0xc010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.onDutyTimeTodayUsedValue, enforcementViewModelUsedOnDutyTimeTodayGetValue);
        }
        if ((dirtyFlags & 0xc040L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.previousBtn, enforcementViewModelPreviousBtnEnabledPreviousBtnAndroidBackgroundEnforcementViewModelPreviousBtnEnabledAndroidDrawableButtonSelectorPreviousBtnAndroidBackgroundAndroidDrawableButtonGraySelector);
            // Same pairing for the previous button with mCallback12; for example
            // previousBtnEnabled false gives the gray selector and a button that does not respond
            // to clicks.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.previousBtn, mCallback12, enforcementViewModelPreviousBtnEnabledGet);
        }
        if ((dirtyFlags & 0xc400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regoTxt, enforcementViewModelDisplayRegoGetValue);
        }
        if ((dirtyFlags & 0xe000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rulesetTxt, enforcementViewModelDisplayRulesetGetValue);
        }
        if ((dirtyFlags & 0xc000L) != 0) {

            // Applies the visibility derived from eldMode: GONE when true, VISIBLE when false or
            // when the view model is null.
            this.tableLayout.setVisibility(enforcementViewModelEldModeTableLayoutAndroidVisibilityGoneTableLayoutAndroidVisibilityVisible);
        }
        if ((dirtyFlags & 0xc100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeZoneTxt, enforcementViewModelDisplayTimeZoneGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // enforcementViewModel
        com.galritro.apac.sentinel.viewmodel.EnforcementViewModel enforcementViewModel = mEnforcementViewModel;
        // enforcementViewModel != null
        boolean enforcementViewModelJavaLangObjectNull = false;

        // sourceId is the id each callback was built with in the constructor: 1 for the previous
        // button and 2 for the next button; any other id matches no case and nothing happens.
        switch(sourceId) {
            case 1: {
                // enforcementViewModel != null
                enforcementViewModelJavaLangObjectNull = (enforcementViewModel) != (null);
                // A click with no view model set does nothing rather than failing, which can
                // happen if the view model is cleared while the button is still clickable.
                if (enforcementViewModelJavaLangObjectNull) {

                    // Delegates the previous-day move to the view model; the view model's own
                    // observable fields then notify this binding, which refreshes the date and
                    // times on the next pass.
                    enforcementViewModel.setPreviousDayDates();
                }
                break;
            }
            // Next-button click, the mirror of case 1, forwarding to setNextDayDates when a view
            // model is present.
            case 2: {
                // enforcementViewModel != null
                enforcementViewModelJavaLangObjectNull = (enforcementViewModel) != (null);
                if (enforcementViewModelJavaLangObjectNull) {

                    enforcementViewModel.setNextDayDates();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enforcementViewModel.remainingCycleTime
        flag 1 (0x2L): enforcementViewModel.usedCycleTime
        flag 2 (0x4L): enforcementViewModel.remainingDriveTimeToday
        flag 3 (0x8L): enforcementViewModel.selectedLicence
        flag 4 (0x10L): enforcementViewModel.usedOnDutyTimeToday
        flag 5 (0x20L): enforcementViewModel.usedDriveTimeToday
        flag 6 (0x40L): enforcementViewModel.previousBtnEnabled
        flag 7 (0x80L): enforcementViewModel.selectedDriverName
        flag 8 (0x100L): enforcementViewModel.displayTimeZone
        flag 9 (0x200L): enforcementViewModel.currentSelectedDateText
        flag 10 (0x400L): enforcementViewModel.displayRego
        flag 11 (0x800L): enforcementViewModel.nextBtnEnabled
        flag 12 (0x1000L): enforcementViewModel.remainingOnDutyTimeToday
        flag 13 (0x2000L): enforcementViewModel.displayRuleset
        flag 14 (0x4000L): enforcementViewModel
        flag 15 (0x8000L): null
        flag 16 (0x10000L): enforcementViewModel.nextBtnEnabled false
        flag 17 (0x20000L): enforcementViewModel.nextBtnEnabled true
        flag 18 (0x40000L): enforcementViewModel.previousBtnEnabled false
        flag 19 (0x80000L): enforcementViewModel.previousBtnEnabled true
        flag 20 (0x100000L): enforcementViewModel.eldMode false
        flag 21 (0x200000L): enforcementViewModel.eldMode true
    flag mapping end*/
}
