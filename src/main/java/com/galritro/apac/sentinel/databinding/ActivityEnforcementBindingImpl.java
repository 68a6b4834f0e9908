/*
 * Keeps the enforcement screen's header fields and nine tab buttons in step with an
 * EnforcementViewModel, using the Android data binding library. Setting the view model, or a
 * change in one of its five observable fields, sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings then takes and clears those bits under the object's lock, reads the view model,
 * and works out labels, drawables, dimensions and visibilities. It writes to the views only for
 * the groups whose bits were set. Tab clicks come back through nine numbered listeners into
 * _internalCallbackOnClick, which calls selectTab on whatever view model is current at click time.
 */
package com.galritro.apac.sentinel.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.binding.BindingAdaptorsKt;
import com.galritro.apac.sentinel.constants.DetailActivityTab;
import com.galritro.apac.sentinel.viewmodel.EnforcementViewModel;

/**
 * Implements the callback Listener interface so that the nine click listeners built in the
 * constructor can all report to this one object. Each listener carries its own numeric source id,
 * and one switch in _internalCallbackOnClick turns that id back into a tab.
 */
public class ActivityEnforcementBindingImpl extends ActivityEnforcementBinding implements com.galritro.apac.sentinel.generated.callback.OnClickListener.Listener {

    /**
     * Null, so mapBindings is given no included layouts to bind and every slot comes either from a
     * tagged view or from the id map below.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots 19 to 38 of the array that mapBindings fills. Slots 0 to 18
     * hold the views that receive bound values or listeners, and those are found by tag instead of
     * by this map.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put pairs a resource id with an array index, and that index must match the cast
        // position in the private constructor's super call. For example, R.id.back_btn goes to
        // slot 20, which the constructor casts to ImageButton, and R.id.tableView goes to slot 38,
        // cast to TableView.
        sViewsWithIds = new android.util.SparseIntArray();
        // The views listed here are reached only through the base class's fields; executeBindings
        // never writes to any of them.
        sViewsWithIds.put(R.id.enforcement_header, 19);
        sViewsWithIds.put(R.id.back_btn, 20);
        sViewsWithIds.put(R.id.headerInfoWrapper, 21);
        sViewsWithIds.put(R.id.licence_header, 22);
        sViewsWithIds.put(R.id.vehicle_header, 23);
        sViewsWithIds.put(R.id.location_header, 24);
        sViewsWithIds.put(R.id.help_btn, 25);
        sViewsWithIds.put(R.id.sum_icon, 26);
        sViewsWithIds.put(R.id.events_icon, 27);
        sViewsWithIds.put(R.id.events_tab_badge, 28);
        sViewsWithIds.put(R.id.badge_events_view_text, 29);
        sViewsWithIds.put(R.id.icon_annotation, 30);
        sViewsWithIds.put(R.id.breach_icon, 31);
        sViewsWithIds.put(R.id.unassigned_icon, 32);
        sViewsWithIds.put(R.id.unassigned_tab_badge, 33);
        sViewsWithIds.put(R.id.malfunction_tab_badge, 34);
        sViewsWithIds.put(R.id.export_icon, 35);
        sViewsWithIds.put(R.id.content_view, 36);
        sViewsWithIds.put(R.id.fragmentContainer, 37);
        sViewsWithIds.put(R.id.tableView, 38);
    }
    // views
    @Nullable
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback2;
    /**
     * One click listener per tab, each created with the source id that _internalCallbackOnClick
     * switches on. For example, mCallback1 carries id 1, is set on sumTabBtn, and a click on it
     * selects SUMMARY.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;

    /**
     * Public entry point used at inflation. mapBindings walks root and returns the views in an
     * array, which the private constructor then casts into the named view fields.
     */
    public ActivityEnforcementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 39 is one more than the highest slot used (38, tableView), so every index from the
        // tagged views and from sViewsWithIds fits in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * Takes the already mapped views and hands them to the base class in a fixed order. It then
     * clears the layout tags, creates the listeners, and ends with invalidateAll so that the first
     * executeBindings applies everything.
     */
    private ActivityEnforcementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observable fields this binding can watch, matching local ids 0 to 4
        // used by updateRegistration and onFieldChange. The views that follow are passed in the
        // order of the base constructor's parameters. A slot number here and the matching entry in
        // the static map must therefore change together.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[36]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.TextView) bindings[18]
            , (android.widget.FrameLayout) bindings[37]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.ImageButton) bindings[25]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[24]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.TextView) bindings[8]
            , (de.codecrafters.tableview.TableView) bindings[38]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Each of the 19 views that mapBindings located by tag (slots 0 to 18) has that tag
        // cleared here, so none of them keeps a layout tag after construction.
        this.annotationTabBtn.setTag(null);
        this.breachTabBtn.setTag(null);
        this.driverNameHeader.setTag(null);
        this.eventsTabBtn.setTag(null);
        this.exportLogsTab.setTag(null);
        this.licenceHeaderSection.setTag(null);
        this.licenceHeaderValue.setTag(null);
        this.locationHeaderSection.setTag(null);
        this.locationHeaderValue.setTag(null);
        this.malfunctionTab.setTag(null);
        // Slot 0 is cast to the root ConstraintLayout and kept in mboundView0, so its tag can be
        // cleared along with the others.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.optionsIcon.setTag(null);
        this.optionsTabBtn.setTag(null);
        this.starIcon.setTag(null);
        this.statusTab.setTag(null);
        this.sumTabBtn.setTag(null);
        this.unassignedTab.setTag(null);
        this.vehicleHeaderSection.setTag(null);
        this.vehicleHeaderValue.setTag(null);
        // setRootTag records this binding on the root view so the library can find the binding
        // from that view later.
        setRootTag(root);
        // listeners
        mCallback2 = new com.galritro.apac.sentinel.generated.callback.OnClickListener(this, 2);
        // The listeners are created only after the views are mapped, because each one wraps this
        // object. They are final and reused for the life of the binding.
        mCallback1 = new com.galritro.apac.sentinel.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.galritro.apac.sentinel.generated.callback.OnClickListener(this, 8);
        mCallback9 = new com.galritro.apac.sentinel.generated.callback.OnClickListener(this, 9);
        mCallback7 = new com.galritro.apac.sentinel.generated.callback.OnClickListener(this, 7);
        mCallback3 = new com.galritro.apac.sentinel.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.galritro.apac.sentinel.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.galritro.apac.sentinel.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.galritro.apac.sentinel.generated.callback.OnClickListener(this, 6);
        // Sets the invalidate-all bit 0x40, so the first pass both applies every value and
        // attaches the click listeners. The 0x40 block in executeBindings is the only place the
        // listeners are attached.
        invalidateAll();
    }

    /**
     * Marks everything stale by storing 0x40 in mDirtyFlags and clearing mDirtyFlags2, then
     * schedules a rebind. Because 0x40 lies inside every mask tested in executeBindings (0x7f,
     * 0x60, 0x61, 0x62, 0x64, 0x68, 0x70, and 0x40 itself), the next pass recomputes and rewrites
     * every group.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing drops any pending single-field bits. That loses
                // nothing, because 0x40 already makes every group run.
                mDirtyFlags = 0x40L;
                mDirtyFlags2 = 0x0L;
        }
        // requestRebind schedules executeBindings rather than running it immediately. Several
        // invalidations made before the scheduled pass are therefore handled by a single pass.
        requestRebind();
    }

    /**
     * Reports pending work when either flag word has any bit set. The check runs under the same
     * lock the writers use, so a bit set by a concurrent change is seen.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags2 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets the library set a binding variable by id. Only id 7 is handled, and it is routed to
     * setEnforcementViewModel. Any other id returns false so the caller knows the value was not
     * accepted. A value of the wrong type for id 7 fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the id of the enforcementViewModel variable
        if (7 == variableId) {
            setEnforcementViewModel((com.galritro.apac.sentinel.viewmodel.EnforcementViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model and sets bit 0x20, which lies inside every view-model-dependent mask,
     * so the next pass rereads all of its values and re-registers its five observable fields.
     * notifyPropertyChanged(7) tells observers of this binding that the variable changed. The
     * field is assigned outside the lock; executeBindings reads it once into a local. With null,
     * the next pass uses the defaults described in executeBindings.
     */
    @Override
    public void setEnforcementViewModel(@Nullable com.galritro.apac.sentinel.viewmodel.EnforcementViewModel EnforcementViewModel) {
        this.mEnforcementViewModel = EnforcementViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    /**
     * Routes a change reported by a registered observable to the handler for its local id, 0 to 4.
     * These are the same ids that executeBindings passes to updateRegistration. An unknown id
     * returns false, meaning no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // The unchecked casts depend on each local id having been registered with the
                // field of the matching type: id 0 with the selected-tab field, and ids 1 to 4
                // with string fields.
                return onChangeEnforcementViewModelSelectedTab((androidx.databinding.ObservableField<com.galritro.apac.sentinel.constants.DetailActivityTab>) object, fieldId);
            case 1 :
                return onChangeEnforcementViewModelCurrentLocation((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeEnforcementViewModelCurrentVehicleName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeEnforcementViewModelSelectedDriverName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeEnforcementViewModelSelectedLicence((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 is what an ObservableField reports when its value is set. Only then is bit 0x1
     * set and true returned, so the library schedules a rebind. Any other field id is ignored and
     * leaves the flags untouched.
     */
    private boolean onChangeEnforcementViewModelSelectedTab(androidx.databinding.ObservableField<com.galritro.apac.sentinel.constants.DetailActivityTab> EnforcementViewModelSelectedTab, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // The lock is needed because notifications can arrive on another thread while
                    // executeBindings is copying and clearing the flags. Without it, a bit could
                    // be set between the copy and the clear and be lost.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the selected-tab handler, but it sets bit 0x2. When nothing else is dirty,
     * only the 0x62 group (the location text) is redone.
     */
    private boolean onChangeEnforcementViewModelCurrentLocation(androidx.databinding.ObservableField<java.lang.String> EnforcementViewModelCurrentLocation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which wakes just the 0x64 group, so only vehicleHeaderValue is rewritten.
     */
    private boolean onChangeEnforcementViewModelCurrentVehicleName(androidx.databinding.ObservableField<java.lang.String> EnforcementViewModelCurrentVehicleName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8, so the next pass touches only driverNameHeader unless other bits are also
     * pending.
     */
    private boolean onChangeEnforcementViewModelSelectedDriverName(androidx.databinding.ObservableField<java.lang.String> EnforcementViewModelSelectedDriverName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10, which feeds the 0x70 group that writes licenceHeaderValue.
     */
    private boolean onChangeEnforcementViewModelSelectedLicence(androidx.databinding.ObservableField<java.lang.String> EnforcementViewModelSelectedLicence, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Performs one rebind pass. It snapshots and clears both flag words under the lock, computes
     * each value whose group bit is set into locals, and then writes to the views group by group.
     * The view-model bit (0x20) and the invalidate-all bit (0x40) reach every group, while bits
     * 0x1 to 0x10 each reach exactly one. Worked example: if only the driver name changes,
     * dirtyFlags is 0x8. The 0x7f and 0x68 tests pass and 0x60, 0x61, 0x62, 0x64 and 0x70 fail, so
     * only driverNameHeader gets new text.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags2 = 0;
        // Copy-and-clear under the lock means that a change arriving while the views are being
        // updated sets fresh bits for a later pass, instead of being erased at the end of this
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags2 = mDirtyFlags2;
            mDirtyFlags2 = 0;
        }
        // Read once so that every value in this pass comes from the same view model, even if
        // setEnforcementViewModel runs on another thread in the meantime.
        EnforcementViewModel enforcementViewModel = mEnforcementViewModel;
        // These initial values are what the views receive when the view model is null: portrait
        // behaviour (empty tab labels), non-ELD visibility, the plain options icon, no selected
        // tab, and null header text.
        boolean isEnforcementVMOrientationLandscape = false;
        boolean isEnforcementVMIsEldMode = false;
        boolean isEnforcementVMModeEWD = false;
        java.lang.String mode = null;
        Drawable optionsIconDrawable = null;
        java.lang.String annotationText = null;
        java.lang.String breachText = null;
        java.lang.String eventsText = null;
        java.lang.String exportLogsText = null;
        java.lang.String malfunctionText = null;
        java.lang.String statusText = null;
        java.lang.String unassignedText = null;
        int licenceText_visibility = 0;
        int vehicleText_visibility = 0;
        ObservableField<DetailActivityTab> enforcementViewModelSelectedTab = null;
        DetailActivityTab enforcementViewModelSelectedTabGetValue = null;
        Drawable summaryTabDraw = null;
        float summaryPadding = 0f;
        float summaryWidthValue = 0f;
        Drawable eventsTabDraw = null;
        float eventsPadding = 0f;
        float eventsTabWidthValue = 0f;
        Drawable annotationTabDraw = null;
        float annotationPadding = 0f;
        float annotationWidthValue = 0f;
        Drawable breachTabDraw = null;
        float breachPadding = 0f;
        float breachTabWidthValue = 0f;
        Drawable optionsTabDraw = null;
        float optionsPadding = 0f;
        float optionsWidthValue = 0f;
        Drawable statusTabDraw = null;
        float statusPadding = 0f;
        float statusWidthValue = 0f;
        Drawable unassignedTabDraw = null;
        float unassignedPadding = 0f;
        float unassignedWidthValue = 0f;
        Drawable malfunctionTabDraw = null;
        float malfunctionPadding = 0f;
        float malfunctionWidthValue = 0f;
        Drawable exportLogsTabDraw = null;
        float exportLogsPadding = 0f;
        float exportLogsWidthValue = 0f;
        ObservableField<java.lang.String> enforcementViewModelCurrentLocation = null;
        ObservableField<java.lang.String> enforcementViewModelCurrentVehicleName = null;
        ObservableField<java.lang.String> enforcementViewModelSelectedDriverName = null;
        ObservableField<java.lang.String> enforcementViewModelSelectedLicence = null;
        java.lang.String enforcementViewModelCurrentLocationGet = null;
        java.lang.String enforcementViewModelCurrentVehicleNameGet = null;
        java.lang.String enforcementViewModelSelectedDriverNameGet = null;
        java.lang.String enforcementViewModelSelectedLicenceGet = null;

        // 0x7f covers bits 0 to 6, so the whole read phase is skipped when none of the watched
        // inputs changed.
        if ((dirtyFlags & 0x7fL) != 0) {

            // Orientation, ELD mode and mode come from plain getters, not observables. They are
            // reread only when the view model itself is replaced (0x20) or everything is
            // invalidated (0x40). A change in one of them alone triggers no rebind from this
            // class.
            if ((dirtyFlags & 0x60L) != 0) {

                    // Without a view model the three values keep their initial values: portrait,
                    // non-ELD, and a null mode.
                    if (enforcementViewModel != null) {
                        // read enforcementViewModel.getScreenOrientationLandscape()
                        isEnforcementVMOrientationLandscape = enforcementViewModel.getScreenOrientationLandscape();
                        // read enforcementViewModel.isEldMode()
                        isEnforcementVMIsEldMode = enforcementViewModel.isEldMode();
                        // read enforcementViewModel.getMode()
                        mode = enforcementViewModel.getMode();
                    }
                // Records the chosen branch in local bits. Of these, 0x1000000000000L in the first
                // word and 0x1L in the second word, both set only for landscape, are tested
                // further down to decide whether the option and summary labels are looked up.
                if((dirtyFlags & 0x60L) != 0) {
                    if(isEnforcementVMOrientationLandscape) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x400000000L;
                            dirtyFlags |= 0x40000000000L;
                            dirtyFlags |= 0x400000000000L;
                            dirtyFlags |= 0x1000000000000L;
                            dirtyFlags |= 0x100000000000000L;
                        dirtyFlags2 |= 0x1L;
                        dirtyFlags2 |= 0x40L;
                        dirtyFlags2 |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x200000000L;
                            dirtyFlags |= 0x20000000000L;
                            dirtyFlags |= 0x200000000000L;
                            dirtyFlags |= 0x800000000000L;
                            dirtyFlags |= 0x80000000000000L;
                            dirtyFlags |= 0x8000000000000000L;
                        dirtyFlags2 |= 0x20L;
                        dirtyFlags2 |= 0x20000L;
                    }
                }
                // Holds only after the landscape branch above, so the ELD choice for the option
                // label is recorded only for landscape. In portrait, neither 0x4000L nor 0x2000L
                // is set.
                if((dirtyFlags & 0x1000000000000L) != 0) {
                    if(isEnforcementVMIsEldMode) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // Same gate for the summary label, but keyed on the landscape bit kept in the
                // second word.
                if((dirtyFlags2 & 0x1L) != 0) {
                    if(isEnforcementVMIsEldMode) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                // Records the ELD branch in both words. The header visibilities computed below
                // read isEnforcementVMIsEldMode directly.
                if((dirtyFlags & 0x60L) != 0) {
                    if(isEnforcementVMIsEldMode) {
                            dirtyFlags |= 0x100000000000L;
                        dirtyFlags2 |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000000L;
                        dirtyFlags2 |= 0x800L;
                    }
                }

                // Each tab label is its real text in landscape and R.string.empty_tab otherwise.
                // For example, a portrait view model gives statusText the empty_tab string. The
                // option and summary labels follow the same rule but are resolved after this
                // block, because they also depend on ELD mode.
                if(isEnforcementVMOrientationLandscape) {
                    // read R.string.status
                    statusText = statusTab.getResources().getString(R.string.status);
                }
                else {
                    // read R.string.empty_tab
                    statusText = statusTab.getResources().getString(R.string.empty_tab);
                }
                if(isEnforcementVMOrientationLandscape) {
                    // read R.string.export_logs_view
                    exportLogsText = exportLogsTab.getResources().getString(R.string.export_logs_view);
                }
                else {
                    // read R.string.empty_tab
                    exportLogsText = exportLogsTab.getResources().getString(R.string.empty_tab);
                }
                if(isEnforcementVMOrientationLandscape) {
                    // read R.string.malfunction_view
                    malfunctionText = malfunctionTab.getResources().getString(R.string.malfunction_view);
                }
                else {
                    // read R.string.empty_tab
                    malfunctionText = malfunctionTab.getResources().getString(R.string.empty_tab);
                }
                if(isEnforcementVMOrientationLandscape) {
                    // read R.string.breach_view
                    breachText = breachTabBtn.getResources().getString(R.string.breach_view);
                }
                else {
                    // read R.string.empty_tab
                    breachText = breachTabBtn.getResources().getString(R.string.empty_tab);
                }
                if(isEnforcementVMOrientationLandscape) {
                    // read R.string.events_view
                    eventsText = eventsTabBtn.getResources().getString(R.string.events_view);
                }
                else {
                    // read R.string.empty_tab
                    eventsText = eventsTabBtn.getResources().getString(R.string.empty_tab);
                }
                if(isEnforcementVMOrientationLandscape) {
                    // read R.string.annotations
                    annotationText = annotationTabBtn.getResources().getString(R.string.annotations);
                }
                else {
                    // read R.string.empty_tab
                    annotationText = annotationTabBtn.getResources().getString(R.string.empty_tab);
                }
                if(isEnforcementVMOrientationLandscape) {
                    // read R.string.unassigned_view
                    unassignedText = unassignedTab.getResources().getString(R.string.unassigned_view);
                }
                else {
                    // read R.string.empty_tab
                    unassignedText = unassignedTab.getResources().getString(R.string.empty_tab);
                }
                // read enforcementViewModel.isEldMode() ? View.GONE : View.VISIBLE
                licenceText_visibility = isEnforcementVMIsEldMode ? View.GONE : View.VISIBLE;
                // read enforcementViewModel.isEldMode() ? View.VISIBLE : View.GONE
                vehicleText_visibility = isEnforcementVMIsEldMode ? View.VISIBLE : View.GONE;
                // mode is compared by value with the "EWD" literal
                isEnforcementVMModeEWD = "EWD".equals(mode);
                // licenceText_visibility and vehicleText_visibility are exact opposites. ELD mode
                // hides the licence header, star icon and status tab and shows the location and
                // vehicle headers; non-ELD does the reverse. "EWD".equals(mode) is false for a
                // null mode, so a missing view model, or any other mode, picks icon_options.
                if((dirtyFlags & 0x60L) != 0) {
                    if(isEnforcementVMModeEWD) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read mode == "EWD" ? @drawable/icon_ewd_options : @drawable/icon_options
                optionsIconDrawable = (isEnforcementVMModeEWD) ? AppCompatResources.getDrawable(optionsIcon.getContext(), R.drawable.icon_ewd_options) : AppCompatResources.getDrawable(optionsIcon.getContext(), R.drawable.icon_options);
            }
            // Selected-tab group. It runs when the tab field changed (0x1), the view model changed
            // (0x20), or everything was invalidated (0x40).
            if ((dirtyFlags & 0x61L) != 0) {

                    if (enforcementViewModel != null) {
                        // read enforcementViewModel.getSelectedTab()
                        enforcementViewModelSelectedTab = enforcementViewModel.getSelectedTab();
                    }

                    // Registers the selected-tab field under local id 0 so that setting it reaches
                    // onChangeEnforcementViewModelSelectedTab. A null field (no view model, or a
                    // getter returning null) drops any earlier registration for that id.
                    updateRegistration(0, enforcementViewModelSelectedTab);


                    // The comparisons that follow use == on the enum value. A null selected tab
                    // matches none of them, so every tab is drawn unselected. Because the value is
                    // a single constant, at most one tab gets the selected look.
                    if (enforcementViewModelSelectedTab != null) {
                        // read enforcementViewModel.getSelectedTab().get()
                        enforcementViewModelSelectedTabGetValue = enforcementViewModelSelectedTab.get();
                    }


                    // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.EVENTS
                    boolean enforcementViewModelSelectedTabGetEVENTS = (enforcementViewModelSelectedTabGetValue) == (DetailActivityTab.EVENTS);
                    // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.ANNOTATIONS
                    boolean enforcementViewModelSelectedTabGetANNOTATIONS = (enforcementViewModelSelectedTabGetValue) == (DetailActivityTab.ANNOTATIONS);
                    // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.BREACH
                    boolean enforcementViewModelSelectedTabGetBREACH = (enforcementViewModelSelectedTabGetValue) == (DetailActivityTab.BREACH);
                    // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.SUMMARY
                    boolean enforcementViewModelSelectedTabGetSUMMARY = (enforcementViewModelSelectedTabGetValue) == (DetailActivityTab.SUMMARY);
                    // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.STATUS
                    boolean enforcementViewModelSelectedTabGetSTATUS = (enforcementViewModelSelectedTabGetValue) == (DetailActivityTab.STATUS);
                    // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.OPTIONS
                    boolean enforcementViewModelSelectedTabGetOPTIONS = (enforcementViewModelSelectedTabGetValue) == (DetailActivityTab.OPTIONS);
                    // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.EXPORT_LOGS
                    boolean enforcementViewModelSelectedTabGetEXPORTLOGS = (enforcementViewModelSelectedTabGetValue) == (DetailActivityTab.EXPORT_LOGS);
                    // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.UNASSIGNED_DRIVETIME
                    boolean enforcementViewModelSelectedTabGetUNASSIGNEDDRIVETIME = (enforcementViewModelSelectedTabGetValue) == (DetailActivityTab.UNASSIGNED_DRIVETIME);
                    // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.MALFUNCTION
                    boolean enforcementViewModelSelectedTabGetMALFUNCTION = (enforcementViewModelSelectedTabGetValue) == (DetailActivityTab.MALFUNCTION);
                // For each of the nine tabs, its flag picks three values. Selected means
                // foreground_box_bg_shape, tab_btn_selected_width and
                // tab_btn_selected_padding_sides; unselected means tab_button_selector with the
                // unselected width and padding. getDimension returns pixels as a float. Example:
                // with BREACH selected, breachTabBtn gets the selected set and the other eight get
                // the unselected set. The OR steps record each branch in local bits.
                if((dirtyFlags & 0x61L) != 0) {
                    if(enforcementViewModelSelectedTabGetEVENTS) {
                            dirtyFlags |= 0x4000000000L;
                            dirtyFlags |= 0x40000000000000L;
                        dirtyFlags2 |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000000L;
                            dirtyFlags |= 0x20000000000000L;
                        dirtyFlags2 |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x61L) != 0) {
                    if(enforcementViewModelSelectedTabGetANNOTATIONS) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000000000000000L;
                        dirtyFlags2 |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000000000000000L;
                        dirtyFlags2 |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x61L) != 0) {
                    if(enforcementViewModelSelectedTabGetBREACH) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000000L;
                        dirtyFlags2 |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000000L;
                        dirtyFlags2 |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x61L) != 0) {
                    if(enforcementViewModelSelectedTabGetSUMMARY) {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x1000000000L;
                        dirtyFlags2 |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x800000000L;
                        dirtyFlags2 |= 0x80L;
                    }
                }
                if((dirtyFlags & 0x61L) != 0) {
                    if(enforcementViewModelSelectedTabGetSTATUS) {
                            dirtyFlags |= 0x100000000L;
                            dirtyFlags |= 0x4000000000000L;
                        dirtyFlags2 |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                            dirtyFlags |= 0x2000000000000L;
                        dirtyFlags2 |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x61L) != 0) {
                    if(enforcementViewModelSelectedTabGetOPTIONS) {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x4000000L;
                        dirtyFlags2 |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x2000000L;
                        dirtyFlags2 |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x61L) != 0) {
                    if(enforcementViewModelSelectedTabGetEXPORTLOGS) {
                            dirtyFlags |= 0x1000000000000000L;
                        dirtyFlags2 |= 0x4L;
                        dirtyFlags2 |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000000000000L;
                        dirtyFlags2 |= 0x2L;
                        dirtyFlags2 |= 0x800000L;
                    }
                }
                if((dirtyFlags & 0x61L) != 0) {
                    if(enforcementViewModelSelectedTabGetUNASSIGNEDDRIVETIME) {
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x10000000000000L;
                        dirtyFlags2 |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                            dirtyFlags |= 0x8000000000000L;
                        dirtyFlags2 |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x61L) != 0) {
                    if(enforcementViewModelSelectedTabGetMALFUNCTION) {
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x10000000000L;
                            dirtyFlags |= 0x400000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x8000000000L;
                            dirtyFlags |= 0x200000000000000L;
                    }
                }


                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.EVENTS ? @drawable/foreground_box_bg_shape : @drawable/tab_button_selector
                eventsTabDraw = (enforcementViewModelSelectedTabGetEVENTS) ? AppCompatResources.getDrawable(eventsTabBtn.getContext(), R.drawable.foreground_box_bg_shape) : AppCompatResources.getDrawable(eventsTabBtn.getContext(), R.drawable.tab_button_selector);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.EVENTS ? @dimen/tab_btn_selected_padding_sides : @dimen/tab_btn_unselected_padding_sides
                eventsPadding = (enforcementViewModelSelectedTabGetEVENTS) ? eventsTabBtn.getResources().getDimension(R.dimen.tab_btn_selected_padding_sides) : eventsTabBtn.getResources().getDimension(R.dimen.tab_btn_unselected_padding_sides);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.EVENTS ? @dimen/tab_btn_selected_width : @dimen/tab_btn_unselected_width
                eventsTabWidthValue = (enforcementViewModelSelectedTabGetEVENTS) ? eventsTabBtn.getResources().getDimension(R.dimen.tab_btn_selected_width) : eventsTabBtn.getResources().getDimension(R.dimen.tab_btn_unselected_width);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.ANNOTATIONS ? @drawable/foreground_box_bg_shape : @drawable/tab_button_selector
                annotationTabDraw = (enforcementViewModelSelectedTabGetANNOTATIONS) ? AppCompatResources.getDrawable(annotationTabBtn.getContext(), R.drawable.foreground_box_bg_shape) : AppCompatResources.getDrawable(annotationTabBtn.getContext(), R.drawable.tab_button_selector);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.ANNOTATIONS ? @dimen/tab_btn_selected_padding_sides : @dimen/tab_btn_unselected_padding_sides
                annotationPadding = (enforcementViewModelSelectedTabGetANNOTATIONS) ? annotationTabBtn.getResources().getDimension(R.dimen.tab_btn_selected_padding_sides) : annotationTabBtn.getResources().getDimension(R.dimen.tab_btn_unselected_padding_sides);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.ANNOTATIONS ? @dimen/tab_btn_selected_width : @dimen/tab_btn_unselected_width
                annotationWidthValue = (enforcementViewModelSelectedTabGetANNOTATIONS) ? annotationTabBtn.getResources().getDimension(R.dimen.tab_btn_selected_width) : annotationTabBtn.getResources().getDimension(R.dimen.tab_btn_unselected_width);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.BREACH ? @dimen/tab_btn_selected_padding_sides : @dimen/tab_btn_unselected_padding_sides
                breachPadding = (enforcementViewModelSelectedTabGetBREACH) ? breachTabBtn.getResources().getDimension(R.dimen.tab_btn_selected_padding_sides) : breachTabBtn.getResources().getDimension(R.dimen.tab_btn_unselected_padding_sides);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.BREACH ? @dimen/tab_btn_selected_width : @dimen/tab_btn_unselected_width
                breachTabWidthValue = (enforcementViewModelSelectedTabGetBREACH) ? breachTabBtn.getResources().getDimension(R.dimen.tab_btn_selected_width) : breachTabBtn.getResources().getDimension(R.dimen.tab_btn_unselected_width);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.BREACH ? @drawable/foreground_box_bg_shape : @drawable/tab_button_selector
                breachTabDraw = (enforcementViewModelSelectedTabGetBREACH) ? AppCompatResources.getDrawable(breachTabBtn.getContext(), R.drawable.foreground_box_bg_shape) : AppCompatResources.getDrawable(breachTabBtn.getContext(), R.drawable.tab_button_selector);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.SUMMARY ? @dimen/tab_btn_selected_width : @dimen/tab_btn_unselected_width
                summaryWidthValue = (enforcementViewModelSelectedTabGetSUMMARY) ? sumTabBtn.getResources().getDimension(R.dimen.tab_btn_selected_width) : sumTabBtn.getResources().getDimension(R.dimen.tab_btn_unselected_width);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.SUMMARY ? @drawable/foreground_box_bg_shape : @drawable/tab_button_selector
                summaryTabDraw = (enforcementViewModelSelectedTabGetSUMMARY) ? AppCompatResources.getDrawable(sumTabBtn.getContext(), R.drawable.foreground_box_bg_shape) : AppCompatResources.getDrawable(sumTabBtn.getContext(), R.drawable.tab_button_selector);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.SUMMARY ? @dimen/tab_btn_selected_padding_sides : @dimen/tab_btn_unselected_padding_sides
                summaryPadding = (enforcementViewModelSelectedTabGetSUMMARY) ? sumTabBtn.getResources().getDimension(R.dimen.tab_btn_selected_padding_sides) : sumTabBtn.getResources().getDimension(R.dimen.tab_btn_unselected_padding_sides);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.STATUS ? @drawable/foreground_box_bg_shape : @drawable/tab_button_selector
                statusTabDraw = (enforcementViewModelSelectedTabGetSTATUS) ? AppCompatResources.getDrawable(statusTab.getContext(), R.drawable.foreground_box_bg_shape) : AppCompatResources.getDrawable(statusTab.getContext(), R.drawable.tab_button_selector);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.STATUS ? @dimen/tab_btn_selected_padding_sides : @dimen/tab_btn_unselected_padding_sides
                statusPadding = (enforcementViewModelSelectedTabGetSTATUS) ? statusTab.getResources().getDimension(R.dimen.tab_btn_selected_padding_sides) : statusTab.getResources().getDimension(R.dimen.tab_btn_unselected_padding_sides);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.STATUS ? @dimen/tab_btn_selected_width : @dimen/tab_btn_unselected_width
                statusWidthValue = (enforcementViewModelSelectedTabGetSTATUS) ? statusTab.getResources().getDimension(R.dimen.tab_btn_selected_width) : statusTab.getResources().getDimension(R.dimen.tab_btn_unselected_width);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.OPTIONS ? @dimen/tab_btn_selected_padding_sides : @dimen/tab_btn_unselected_padding_sides
                optionsPadding = (enforcementViewModelSelectedTabGetOPTIONS) ? optionsTabBtn.getResources().getDimension(R.dimen.tab_btn_selected_padding_sides) : optionsTabBtn.getResources().getDimension(R.dimen.tab_btn_unselected_padding_sides);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.OPTIONS ? @dimen/tab_btn_selected_width : @dimen/tab_btn_unselected_width
                optionsWidthValue = (enforcementViewModelSelectedTabGetOPTIONS) ? optionsTabBtn.getResources().getDimension(R.dimen.tab_btn_selected_width) : optionsTabBtn.getResources().getDimension(R.dimen.tab_btn_unselected_width);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.OPTIONS ? @drawable/foreground_box_bg_shape : @drawable/tab_button_selector
                optionsTabDraw = (enforcementViewModelSelectedTabGetOPTIONS) ? AppCompatResources.getDrawable(optionsTabBtn.getContext(), R.drawable.foreground_box_bg_shape) : AppCompatResources.getDrawable(optionsTabBtn.getContext(), R.drawable.tab_button_selector);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.EXPORT_LOGS ? @drawable/foreground_box_bg_shape : @drawable/tab_button_selector
                exportLogsTabDraw = (enforcementViewModelSelectedTabGetEXPORTLOGS) ? AppCompatResources.getDrawable(exportLogsTab.getContext(), R.drawable.foreground_box_bg_shape) : AppCompatResources.getDrawable(exportLogsTab.getContext(), R.drawable.tab_button_selector);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.EXPORT_LOGS ? @dimen/tab_btn_selected_padding_sides : @dimen/tab_btn_unselected_padding_sides
                exportLogsPadding = (enforcementViewModelSelectedTabGetEXPORTLOGS) ? exportLogsTab.getResources().getDimension(R.dimen.tab_btn_selected_padding_sides) : exportLogsTab.getResources().getDimension(R.dimen.tab_btn_unselected_padding_sides);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.EXPORT_LOGS ? @dimen/tab_btn_selected_width : @dimen/tab_btn_unselected_width
                exportLogsWidthValue = (enforcementViewModelSelectedTabGetEXPORTLOGS) ? exportLogsTab.getResources().getDimension(R.dimen.tab_btn_selected_width) : exportLogsTab.getResources().getDimension(R.dimen.tab_btn_unselected_width);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.UNASSIGNED_DRIVETIME ? @drawable/foreground_box_bg_shape : @drawable/tab_button_selector
                unassignedTabDraw = (enforcementViewModelSelectedTabGetUNASSIGNEDDRIVETIME) ? AppCompatResources.getDrawable(unassignedTab.getContext(), R.drawable.foreground_box_bg_shape) : AppCompatResources.getDrawable(unassignedTab.getContext(), R.drawable.tab_button_selector);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.UNASSIGNED_DRIVETIME ? @dimen/tab_btn_selected_width : @dimen/tab_btn_unselected_width
                unassignedWidthValue = (enforcementViewModelSelectedTabGetUNASSIGNEDDRIVETIME) ? unassignedTab.getResources().getDimension(R.dimen.tab_btn_selected_width) : unassignedTab.getResources().getDimension(R.dimen.tab_btn_unselected_width);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.UNASSIGNED_DRIVETIME ? @dimen/tab_btn_selected_padding_sides : @dimen/tab_btn_unselected_padding_sides
                unassignedPadding = (enforcementViewModelSelectedTabGetUNASSIGNEDDRIVETIME) ? unassignedTab.getResources().getDimension(R.dimen.tab_btn_selected_padding_sides) : unassignedTab.getResources().getDimension(R.dimen.tab_btn_unselected_padding_sides);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.MALFUNCTION ? @dimen/tab_btn_selected_padding_sides : @dimen/tab_btn_unselected_padding_sides
                malfunctionPadding = (enforcementViewModelSelectedTabGetMALFUNCTION) ? malfunctionTab.getResources().getDimension(R.dimen.tab_btn_selected_padding_sides) : malfunctionTab.getResources().getDimension(R.dimen.tab_btn_unselected_padding_sides);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.MALFUNCTION ? @drawable/foreground_box_bg_shape : @drawable/tab_button_selector
                malfunctionTabDraw = (enforcementViewModelSelectedTabGetMALFUNCTION) ? AppCompatResources.getDrawable(malfunctionTab.getContext(), R.drawable.foreground_box_bg_shape) : AppCompatResources.getDrawable(malfunctionTab.getContext(), R.drawable.tab_button_selector);
                // read enforcementViewModel.getSelectedTab().get() == DetailActivityTab.MALFUNCTION ? @dimen/tab_btn_selected_width : @dimen/tab_btn_unselected_width
                malfunctionWidthValue = (enforcementViewModelSelectedTabGetMALFUNCTION) ? malfunctionTab.getResources().getDimension(R.dimen.tab_btn_selected_width) : malfunctionTab.getResources().getDimension(R.dimen.tab_btn_unselected_width);
            }
            // Location group. It registers the location field under id 1 and reads its current
            // string. A null view model or null field leaves the value null, and that null is
            // passed to setText below.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (enforcementViewModel != null) {
                        // read enforcementViewModel.getCurrentLocation()
                        enforcementViewModelCurrentLocation = enforcementViewModel.getCurrentLocation();
                    }
                    // Re-registering under the same id replaces any field from a previous view
                    // model, so only the current object's location changes reach onFieldChange.
                    updateRegistration(1, enforcementViewModelCurrentLocation);

                    if (enforcementViewModelCurrentLocation != null) {
                        // read enforcementViewModel.getCurrentLocation().get()
                        enforcementViewModelCurrentLocationGet = enforcementViewModelCurrentLocation.get();
                    }
            }
            // Vehicle-name group on local id 2. Its read and write are both gated by 0x64, so a
            // vehicle change never disturbs the tab styling.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (enforcementViewModel != null) {
                        // read enforcementViewModel.getCurrentVehicleName()
                        enforcementViewModelCurrentVehicleName = enforcementViewModel.getCurrentVehicleName();
                    }
                    // Registers the vehicle-name field; a later set on it sets bit 0x4 through
                    // onChangeEnforcementViewModelCurrentVehicleName.
                    updateRegistration(2, enforcementViewModelCurrentVehicleName);

                    if (enforcementViewModelCurrentVehicleName != null) {
                        // read enforcementViewModel.getCurrentVehicleName().get()
                        enforcementViewModelCurrentVehicleNameGet = enforcementViewModelCurrentVehicleName.get();
                    }
            }
            // Driver-name group on local id 3, gated by 0x68 for both the read here and the write
            // to driverNameHeader.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (enforcementViewModel != null) {
                        // read enforcementViewModel.getSelectedDriverName()
                        enforcementViewModelSelectedDriverName = enforcementViewModel.getSelectedDriverName();
                    }
                    // Registers the driver-name field so that its changes set bit 0x8.
                    updateRegistration(3, enforcementViewModelSelectedDriverName);

                    if (enforcementViewModelSelectedDriverName != null) {
                        // read enforcementViewModel.getSelectedDriverName().get()
                        enforcementViewModelSelectedDriverNameGet = enforcementViewModelSelectedDriverName.get();
                    }
            }
            // Licence group on local id 4, gated by 0x70.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (enforcementViewModel != null) {
                        // read enforcementViewModel.getSelectedLicence()
                        enforcementViewModelSelectedLicence = enforcementViewModel.getSelectedLicence();
                    }
                    // Registers the licence field so that its changes set bit 0x10.
                    updateRegistration(4, enforcementViewModelSelectedLicence);

                    if (enforcementViewModelSelectedLicence != null) {
                        // read enforcementViewModel.getSelectedLicence().get()
                        enforcementViewModelSelectedLicenceGet = enforcementViewModelSelectedLicence.get();
                    }
            }
        }

        // Resolved outside the read phase because it depends on the landscape bit set there.
        // Landscape with ELD gives R.string.information, and landscape without ELD gives
        // R.string.annotation. Portrait leaves it null, since the gating bit is never set.
        java.lang.String optionTextBase = null;
        if ((dirtyFlags & 0x1000000000000L) != 0) {
            if (isEnforcementVMIsEldMode) {
                // read R.string.information
                optionTextBase = optionsTabBtn.getResources().getString(R.string.information);
            }
            else {
                // read R.string.annotation
                optionTextBase = optionsTabBtn.getResources().getString(R.string.annotation);
            }
        }
        // Also landscape-only: R.string.summary_eld in ELD mode, R.string.summary otherwise.
        java.lang.String summaryTextBase = null;
        if ((dirtyFlags2 & 0x1L) != 0) {
            // read R.string.summary_eld or R.string.summary
            summaryTextBase = sumTabBtn.getResources().getString(isEnforcementVMIsEldMode ? R.string.summary_eld : R.string.summary);
        }
        // In portrait these two labels fall back to empty_tab, like the other tabs. Worked
        // example: landscape true and ELD true give optionText the information string and
        // summaryText the summary_eld string. Portrait with ELD true gives both the empty_tab
        // string.
        java.lang.String optionText = null;
        java.lang.String summaryText = null;
        if ((dirtyFlags & 0x60L) != 0) {
            optionText = isEnforcementVMOrientationLandscape ? optionTextBase : optionsTabBtn.getResources().getString(R.string.empty_tab);
            summaryText = isEnforcementVMOrientationLandscape ? summaryTextBase : sumTabBtn.getResources().getString(R.string.empty_tab);
        }

        // Applies width, background and end padding to all nine tabs together, so the previously
        // selected tab is reset in the same pass that marks the new one.
        if ((dirtyFlags & 0x61L) != 0) {

            // Width goes through the app's BindingAdaptorsKt.setLayoutWidth, while background and
            // end padding use the library's ViewBindingAdapter.
            BindingAdaptorsKt.setLayoutWidth(this.annotationTabBtn, annotationWidthValue);
            ViewBindingAdapter.setBackground(this.annotationTabBtn, annotationTabDraw);
            ViewBindingAdapter.setPaddingEnd(this.annotationTabBtn, annotationPadding);

            BindingAdaptorsKt.setLayoutWidth(this.breachTabBtn, breachTabWidthValue);
            ViewBindingAdapter.setBackground(this.breachTabBtn, breachTabDraw);
            ViewBindingAdapter.setPaddingEnd(this.breachTabBtn, breachPadding);

            BindingAdaptorsKt.setLayoutWidth(this.eventsTabBtn, eventsTabWidthValue);
            ViewBindingAdapter.setBackground(this.eventsTabBtn, eventsTabDraw);
            ViewBindingAdapter.setPaddingEnd(this.eventsTabBtn, eventsPadding);

            BindingAdaptorsKt.setLayoutWidth(this.exportLogsTab, exportLogsWidthValue);
            ViewBindingAdapter.setBackground(this.exportLogsTab, exportLogsTabDraw);
            ViewBindingAdapter.setPaddingEnd(this.exportLogsTab, exportLogsPadding);

            BindingAdaptorsKt.setLayoutWidth(this.malfunctionTab, malfunctionWidthValue);
            ViewBindingAdapter.setBackground(this.malfunctionTab, malfunctionTabDraw);
            ViewBindingAdapter.setPaddingEnd(this.malfunctionTab, malfunctionPadding);

            BindingAdaptorsKt.setLayoutWidth(this.optionsTabBtn, optionsWidthValue);
            ViewBindingAdapter.setBackground(this.optionsTabBtn, optionsTabDraw);
            ViewBindingAdapter.setPaddingEnd(this.optionsTabBtn, optionsPadding);

            BindingAdaptorsKt.setLayoutWidth(this.statusTab, statusWidthValue);
            ViewBindingAdapter.setBackground(this.statusTab, statusTabDraw);
            ViewBindingAdapter.setPaddingEnd(this.statusTab, statusPadding);

            BindingAdaptorsKt.setLayoutWidth(this.sumTabBtn, summaryWidthValue);
            ViewBindingAdapter.setBackground(this.sumTabBtn, summaryTabDraw);
            ViewBindingAdapter.setPaddingEnd(this.sumTabBtn, summaryPadding);

            BindingAdaptorsKt.setLayoutWidth(this.unassignedTab, unassignedWidthValue);
            ViewBindingAdapter.setBackground(this.unassignedTab, unassignedTabDraw);
            ViewBindingAdapter.setPaddingEnd(this.unassignedTab, unassignedPadding);
        }
        // Listeners are attached only on an invalidate-all pass. Setting a new view model does not
        // reattach them, and none is needed, because the callbacks read mEnforcementViewModel at
        // the moment of the click.
        if ((dirtyFlags & 0x40L) != 0) {

            this.annotationTabBtn.setOnClickListener(mCallback3);
            this.breachTabBtn.setOnClickListener(mCallback4);
            this.eventsTabBtn.setOnClickListener(mCallback2);
            this.exportLogsTab.setOnClickListener(mCallback9);
            this.malfunctionTab.setOnClickListener(mCallback8);
            this.optionsTabBtn.setOnClickListener(mCallback5);
            this.statusTab.setOnClickListener(mCallback6);
            this.sumTabBtn.setOnClickListener(mCallback1);
            this.unassignedTab.setOnClickListener(mCallback7);
        }
        // Labels, visibilities and the options icon depend only on the view model's plain getters,
        // so they are written under the 0x60 mask. statusTab gets both its label and the licence
        // visibility, so it is hidden in ELD mode whatever its text.
        if ((dirtyFlags & 0x60L) != 0) {

            TextViewBindingAdapter.setText(this.annotationTabBtn, annotationText);
            TextViewBindingAdapter.setText(this.breachTabBtn, breachText);
            TextViewBindingAdapter.setText(this.eventsTabBtn, eventsText);
            TextViewBindingAdapter.setText(this.exportLogsTab, exportLogsText);
            // locationHeaderSection uses the vehicle visibility value, so the location and vehicle
            // sections appear and disappear together, always opposite to the licence section.
            this.licenceHeaderSection.setVisibility(licenceText_visibility);
            this.locationHeaderSection.setVisibility(vehicleText_visibility);
            TextViewBindingAdapter.setText(this.malfunctionTab, malfunctionText);
            // The options icon follows mode alone. If mode changes later on the same view model,
            // the old icon stays until the view model is set again or everything is invalidated.
            ImageViewBindingAdapter.setImageDrawable(this.optionsIcon, optionsIconDrawable);
            TextViewBindingAdapter.setText(this.optionsTabBtn, optionText);
            this.starIcon.setVisibility(licenceText_visibility);
            TextViewBindingAdapter.setText(this.statusTab, statusText);
            this.statusTab.setVisibility(licenceText_visibility);
            TextViewBindingAdapter.setText(this.sumTabBtn, summaryText);
            TextViewBindingAdapter.setText(this.unassignedTab, unassignedText);
            this.vehicleHeaderSection.setVisibility(vehicleText_visibility);
        }
        // Each header value is written only when its own field or the view model changed. For
        // example, a vehicle name change writes vehicleHeaderValue and nothing else.
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.vehicleHeaderValue, enforcementViewModelCurrentVehicleNameGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            TextViewBindingAdapter.setText(this.locationHeaderValue, enforcementViewModelCurrentLocationGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            TextViewBindingAdapter.setText(this.licenceHeaderValue, enforcementViewModelSelectedLicenceGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            TextViewBindingAdapter.setText(this.driverNameHeader, enforcementViewModelSelectedDriverNameGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        boolean enforcementVMIsNotNull = false;
        boolean enforcementVMIsNotNull1 = false;
        boolean enforcementVMIsNotNull2 = false;
        boolean enforcementVMIsNotNull3 = false;
        boolean enforcementVMIsNotNull4 = false;
        boolean enforcementVMIsNotNull5 = false;
        boolean enforcementVMIsNotNull6 = false;
        boolean enforcementVMIsNotNull7 = false;
        boolean enforcementVMIsNotNull8 = false;
        // Reads the view model once. Every case checks it for null before calling selectTab, so a
        // click before a view model is set, or after it is cleared, does nothing.
        com.galritro.apac.sentinel.viewmodel.EnforcementViewModel enforcementViewModel = mEnforcementViewModel;

        // Source ids match the listeners made in the constructor: 1 summary, 2 events, 3
        // annotations, 4 breach, 5 options, 6 status, 7 unassigned drive time, 8 malfunction, 9
        // export logs. An id outside 1 to 9 matches no case and does nothing. This method writes
        // no view itself; the tab styling changes only once the selected-tab field is set and
        // onFieldChange marks bit 0x1.
        switch(sourceId) {
            case 1: {
                enforcementVMIsNotNull6 = enforcementViewModel != null;
                if (enforcementVMIsNotNull6) {
                    enforcementViewModel.selectTab(DetailActivityTab.SUMMARY);
                }
                break;
            }
            case 2: {
                enforcementVMIsNotNull2 = enforcementViewModel != null;
                if (enforcementVMIsNotNull2) {
                    enforcementViewModel.selectTab(DetailActivityTab.EVENTS);
                }
                break;
            }
            case 3: {
                enforcementVMIsNotNull5 = enforcementViewModel != null;
                if (enforcementVMIsNotNull5) {
                    enforcementViewModel.selectTab(DetailActivityTab.ANNOTATIONS);
                }
                break;
            }
            case 4: {
                enforcementVMIsNotNull3 = enforcementViewModel != null;
                if (enforcementVMIsNotNull3) {
                    enforcementViewModel.selectTab(DetailActivityTab.BREACH);
                }
                break;
            }
            case 5: {
                enforcementVMIsNotNull4 = enforcementViewModel != null;
                if (enforcementVMIsNotNull4) {
                    enforcementViewModel.selectTab(DetailActivityTab.OPTIONS);
                }
                break;
            }
            case 6: {
                enforcementVMIsNotNull8 = enforcementViewModel != null;
                if (enforcementVMIsNotNull8) {
                    enforcementViewModel.selectTab(DetailActivityTab.STATUS);
                }
                break;
            }
            case 7: {
                enforcementVMIsNotNull1 = enforcementViewModel != null;
                if (enforcementVMIsNotNull1) {
                    enforcementViewModel.selectTab(DetailActivityTab.UNASSIGNED_DRIVETIME);
                }
                break;
            }
            case 8: {
                enforcementVMIsNotNull7 = enforcementViewModel != null;
                if (enforcementVMIsNotNull7) {
                    enforcementViewModel.selectTab(DetailActivityTab.MALFUNCTION);
                }
                break;
            }
            case 9: {
                enforcementVMIsNotNull = enforcementViewModel != null;
                if (enforcementVMIsNotNull) {
                    enforcementViewModel.selectTab(DetailActivityTab.EXPORT_LOGS);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Both words start with every bit set, but the constructor's invalidateAll overwrites them
     * with 0x40 and 0 before any pass. Nothing in this class ORs bits into mDirtyFlags2. Its local
     * copy in executeBindings carries only branch bits, and hasPendingBindings still checks the
     * field.
     */
    private  long mDirtyFlags2 = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): enforcementViewModel.selectedTab
        flag 1 (0x2L): enforcementViewModel.currentLocation
        flag 2 (0x4L): enforcementViewModel.currentVehicleName
        flag 3 (0x8L): enforcementViewModel.selectedDriverName
        flag 4 (0x10L): enforcementViewModel.selectedLicence
        flag 5 (0x20L): enforcementViewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
