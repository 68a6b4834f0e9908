/*
 * Keeps the main screen's views in step with a SummaryViewModel. The model arrives through
 * setSumViewModel or setVariable, and each of its fourteen observable fields reports to
 * onFieldChange, which only sets a bit in the dirty-flag words and asks for a rebind.
 * executeBindings later copies and clears those words under the instance lock. It re-reads only
 * the inputs whose bits are set, derives labels, icons, colours and visibilities from them, and
 * writes them into the views. Higher bits in the same words record which branch of each nested
 * choice was taken, so later steps know which alternative to compute. An included slider layout
 * gets the same model, lifecycle owner, invalidation and rebind.
 */
package com.galritro.apac.sentinel.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import au.net.welnorix.sentinel.engine.Action;

import com.galritro.apac.common.databinding.TextViewBinderKt;
import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.viewmodel.SummaryViewModel;

/**
 * Holds the bound views that the base class does not expose (the mboundView fields) and the
 * included slider binding; every other view is cast from the bindings array and handed to the base
 * constructor.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    /**
     * Describes the single included layout: the view at binding slot 1 hosts
     * violations_slider_layout, and that layout's binding is stored in slot 24 of the 54-slot
     * bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 25 to 53 of the bindings array, so mapBindings can place views that
     * carry an id but no binding expression; the lower slots are found through their binding tags,
     * which the constructor clears afterwards.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 54 is the length of the bindings array and must match the count passed to mapBindings in
        // the public constructor, or slot lookups go out of range.
        sIncludes = new ViewDataBinding.IncludedLayouts(54);
        // The three arrays are read in parallel by position: the included layout's name, the slot
        // its binding takes, and its layout resource.
        sIncludes.setIncludes(1, 
            new String[] {"violations_slider_layout"},
            new int[] {24},
            new int[] {com.galritro.apac.sentinel.R.layout.violations_slider_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.galritro.apac.sentinel.R.id.main_content_layout, 25);
        sViewsWithIds.put(com.galritro.apac.sentinel.R.id.guideline_btn_bottom, 26);
        sViewsWithIds.put(com.galritro.apac.sentinel.R.id.btn_events, 27);
        sViewsWithIds.put(com.galritro.apac.sentinel.R.id.image_events, 28);
        sViewsWithIds.put(com.galritro.apac.sentinel.R.id.text_events, 29);
        sViewsWithIds.put(R.id.badge_events_view_layout, 30);
        sViewsWithIds.put(R.id.badge_events_view_text, 31);
        sViewsWithIds.put(com.galritro.apac.sentinel.R.id.btn_enforcement, 32);
        sViewsWithIds.put(R.id.badge_udt_view_layout, 33);
        sViewsWithIds.put(R.id.badge_udt_view_text, 34);
        sViewsWithIds.put(R.id.btn_options, 35);
        sViewsWithIds.put(R.id.badge_malfunction_view_layout, 36);
        sViewsWithIds.put(R.id.badge_malfunction_view_text, 37);
        sViewsWithIds.put(com.galritro.apac.sentinel.R.id.btn_annotations, 38);
        sViewsWithIds.put(com.galritro.apac.sentinel.R.id.image_annotations, 39);
        sViewsWithIds.put(com.galritro.apac.sentinel.R.id.header_btn_left, 40);
        sViewsWithIds.put(com.galritro.apac.sentinel.R.id.header_btn_txt_left, 41);
        sViewsWithIds.put(com.galritro.apac.sentinel.R.id.one_up_container, 42);
        sViewsWithIds.put(com.galritro.apac.sentinel.R.id.vehicleBtn, 43);
        sViewsWithIds.put(com.galritro.apac.sentinel.R.id.vehicleText, 44);
        sViewsWithIds.put(com.galritro.apac.sentinel.R.id.twoUpContainer, 45);
        sViewsWithIds.put(R.id.analog_clock_chart, 46);
        sViewsWithIds.put(R.id.analog_clock_chart_violation, 47);
        sViewsWithIds.put(R.id.analog_clock, 48);
        sViewsWithIds.put(com.galritro.apac.sentinel.R.id.twelve_number, 49);
        sViewsWithIds.put(com.galritro.apac.sentinel.R.id.six_number, 50);
        sViewsWithIds.put(com.galritro.apac.sentinel.R.id.eld_exempt_ll, 51);
        sViewsWithIds.put(com.galritro.apac.sentinel.R.id.eld_exempt_tv, 52);
        sViewsWithIds.put(com.galritro.apac.sentinel.R.id.lock_screen_layout, 53);
    }
    /**
     * Root of the layout, taken from slot 0; it only has its tag cleared here and receives no
     * values in executeBindings.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Binding of the included slider layout, from slot 24; this class forwards the lifecycle
     * owner, invalidation, the view model and pending-binding checks to it.
     */
    @Nullable
    private final com.galritro.apac.sentinel.databinding.ViolationsSliderLayoutBinding mboundView24;
    /**
     * Receives driver 1's name from the model's driver1Name field.
     */
    @NonNull
    private final android.widget.TextView mboundView11;
    /**
     * Receives driver 1's licence text, and is made INVISIBLE in tacho mode so it still keeps its
     * space in the layout.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * A plain view whose only binding is the duty-status visibility it shares with mboundView14,
     * mboundView19 and mboundView20.
     */
    @NonNull
    private final android.view.View mboundView13;
    /**
     * Shows driver 1's status text in driver 1's status colour, and follows the shared duty-status
     * visibility.
     */
    @NonNull
    private final android.widget.TextView mboundView14;
    /**
     * Shows the second-driver heading, which switches between secondary_driver and driver_2 with
     * eldMode.
     */
    @NonNull
    private final android.widget.TextView mboundView16;
    /**
     * Receives driver 2's name from the model's driver2Name field.
     */
    @NonNull
    private final android.widget.TextView mboundView17;
    /**
     * Receives driver 2's licence text from the model's driver2Licence field.
     */
    @NonNull
    private final android.widget.TextView mboundView18;
    /**
     * A plain view bound only to the shared duty-status visibility.
     */
    @NonNull
    private final android.view.View mboundView19;
    /**
     * Shows driver 2's status text in driver 2's status colour, and follows the shared duty-status
     * visibility.
     */
    @NonNull
    private final android.widget.TextView mboundView20;

    /**
     * mapBindings walks the inflated root and fills a 54-slot array using sIncludes and
     * sViewsWithIds, then the private constructor casts each slot to its view type.
     */
    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot index used below is fixed by sIncludes, sViewsWithIds and the layout's tags, so
     * any change to the layout must keep these indices consistent.
     */
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of observable local fields this binding tracks; it matches ids 0 to 13
        // in onFieldChange and in the updateRegistration calls.
        super(bindingComponent, root, 14
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[48]
            , (com.github.mikephil.charting.charts.PieChart) bindings[46]
            , (com.github.mikephil.charting.charts.PieChart) bindings[47]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.TextView) bindings[34]
            , (android.widget.ImageButton) bindings[38]
            , (android.widget.ImageButton) bindings[32]
            , (android.widget.ImageButton) bindings[27]
            , (android.widget.ImageButton) bindings[35]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , (android.widget.LinearLayout) bindings[40]
            , (android.widget.TextView) bindings[41]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[53]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[50]
            , (com.sothree.slidinguppanel.SlidingUpPanelLayout) bindings[1]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[49]
            , (android.widget.LinearLayout) bindings[45]
            , (android.widget.TextView) bindings[21]
            , (android.widget.ImageButton) bindings[43]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[44]
            );
        // Mapping leaves binding tags on the bound views, so each one is cleared here; the root
        // instead gets the binding as its tag through setRootTag below.
        this.actionBtnLayout.setTag(null);
        this.currentStatusCenterText.setTag(null);
        this.iconLayout.setTag(null);
        this.imageEnforcement.setTag(null);
        this.imageOptions.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mboundView24 = (com.galritro.apac.sentinel.databinding.ViolationsSliderLayoutBinding) bindings[24];
        // Registers the slider binding as a child of this one, so it takes part in this binding's
        // lifecycle and rebinds.
        setContainedBinding(this.mboundView24);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.view.View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.view.View) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.oneUpDriverHeading.setTag(null);
        this.slidingLayout.setTag(null);
        this.statusImg.setTag(null);
        this.textAnnotations.setTag(null);
        this.textEnforcement.setTag(null);
        this.textOptions.setTag(null);
        this.textView3.setTag(null);
        this.tzText.setTag(null);
        this.vehicleChangeContainer.setTag(null);
        // Links the root view back to this binding so the binding can be looked up from the view.
        setRootTag(root);
        // Marks every input dirty so the first executeBindings fills every view, even before a
        // model is set; with no model each read falls back to null, false or 0.
        invalidateAll();
    }

    /**
     * Sets only bit 0x8000, which every input mask in executeBindings contains (each mask includes
     * 0xc000), so this one bit forces all inputs to be re-read. The second word is cleared because
     * it only ever holds branch bits worked out during a pass.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field initializers start both words at all ones; this replaces that with the
                // single invalidate bit.
                mDirtyFlags = 0x8000L;
                mDirtyFlags_1 = 0x0L;
        }
        // The child has its own flags, so it must be invalidated separately or the slider keeps
        // its old content.
        mboundView24.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if either of this binding's flag words is nonzero or the slider binding
     * still has pending work; the lock covers only the read of this object's own flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0 || mDirtyFlags_1 != 0) {
                return true;
            }
        }
        if (mboundView24.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 11 and returns false for any other id without storing anything,
     * which tells the caller this layout has no such variable. The cast is unchecked, so an object
     * that is not a SummaryViewModel throws ClassCastException, while null is accepted.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the binding id of sumViewModel
        if (11 == variableId) {
            setSumViewModel((com.galritro.apac.sentinel.viewmodel.SummaryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model and sets bit 0x4000, which every input mask also includes, so a new model
     * causes all of its fields to be re-read and the listeners to move to the new model's
     * observables. Null is allowed and makes every derived value fall back to its default.
     */
    public void setSumViewModel(@Nullable com.galritro.apac.sentinel.viewmodel.SummaryViewModel sumViewModel) {
        this.mSumViewModel = sumViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        // Tells listeners on this binding that the sumViewModel variable changed; requestRebind
        // then schedules executeBindings.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    /**
     * The lifecycle owner is also pushed to the slider binding, so the included layout observes
     * with the same owner.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView24.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the id it was
     * registered under with updateRegistration (0 to 13) and picks the handler that sets that
     * field's bit: id n sets 1L << n, so id 7 (timer text) sets 0x80. An unknown id returns false,
     * which means no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSumViewModelCurrentlyInBreach((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSumViewModelSelectedState((androidx.databinding.ObservableField<au.net.welnorix.sentinel.engine.Action>) object, fieldId);
            case 2 :
                return onChangeSumViewModelDriver2Licence((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeSumViewModelDriver2StatusTextObserver((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeSumViewModelDriver1StatusTextObserver((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeSumViewModelDriver1Licence((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeSumViewModelDriver2Name((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeSumViewModelTimerText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeSumViewModelDutyStatusVisibilityObserver((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeSumViewModelDriver1Name((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeSumViewModelCurrentTzDisplay((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeSumViewModelSelectedAction((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeSumViewModelDriver1StatusColorObserver((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 13 :
                return onChangeSumViewModelDriver2StatusColorObserver((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the id for a change to the whole observable, counts as a change; any other
     * field id returns false and leaves the flags alone. Bit 0x1 affects only the timer text
     * colour.
     */
    private boolean onChangeSumViewModelCurrentlyInBreach(androidx.databinding.ObservableBoolean SumViewModelCurrentlyInBreach, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is in mask 0xc002 and in 0xc802, so a selected-state change re-reads mode and
     * eldMode and recomputes the status icon, text, colour, vertical bias and centre text.
     */
    private boolean onChangeSumViewModelSelectedState(androidx.databinding.ObservableField<au.net.welnorix.sentinel.engine.Action> SumViewModelSelectedState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is in mask 0xc004, which drives mboundView18's text.
     */
    private boolean onChangeSumViewModelDriver2Licence(androidx.databinding.ObservableField<java.lang.String> SumViewModelDriver2Licence, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is in mask 0xc008, which drives mboundView20's text.
     */
    private boolean onChangeSumViewModelDriver2StatusTextObserver(androidx.databinding.ObservableField<java.lang.String> SumViewModelDriver2StatusTextObserver, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is in mask 0xc010, which drives mboundView14's text.
     */
    private boolean onChangeSumViewModelDriver1StatusTextObserver(androidx.databinding.ObservableField<java.lang.String> SumViewModelDriver1StatusTextObserver, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 is in mask 0xc020, which drives mboundView12's text.
     */
    private boolean onChangeSumViewModelDriver1Licence(androidx.databinding.ObservableField<java.lang.String> SumViewModelDriver1Licence, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 is in mask 0xc040, which drives mboundView17's text.
     */
    private boolean onChangeSumViewModelDriver2Name(androidx.databinding.ObservableField<java.lang.String> SumViewModelDriver2Name, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 is in mask 0xc080, which drives textView3's text.
     */
    private boolean onChangeSumViewModelTimerText(androidx.databinding.ObservableField<java.lang.String> SumViewModelTimerText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 is in mask 0xc100, which drives the shared visibility of mboundView13, 14, 19 and
     * 20.
     */
    private boolean onChangeSumViewModelDutyStatusVisibilityObserver(androidx.databinding.ObservableField<java.lang.Boolean> SumViewModelDutyStatusVisibilityObserver, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 is in mask 0xc200, which drives mboundView11's text.
     */
    private boolean onChangeSumViewModelDriver1Name(androidx.databinding.ObservableField<java.lang.String> SumViewModelDriver1Name, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 is in mask 0xc400, which drives tzText.
     */
    private boolean onChangeSumViewModelCurrentTzDisplay(androidx.databinding.ObservableField<java.lang.String> SumViewModelCurrentTzDisplay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 is in mask 0xc802 only, so a selected-action change re-reads eldMode and rebuilds
     * the centre text, which shows the action string when eldMode is on.
     */
    private boolean onChangeSumViewModelSelectedAction(androidx.databinding.ObservableField<java.lang.String> SumViewModelSelectedAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x1000 is in mask 0xd000, which drives mboundView14's text colour.
     */
    private boolean onChangeSumViewModelDriver1StatusColorObserver(androidx.databinding.ObservableField<java.lang.Integer> SumViewModelDriver1StatusColorObserver, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 is in mask 0xe000, which drives mboundView20's text colour.
     */
    private boolean onChangeSumViewModelDriver2StatusColorObserver(androidx.databinding.ObservableField<java.lang.Integer> SumViewModelDriver2StatusColorObserver, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * It copies and zeroes both flag words under the lock, so a change that arrives during the
     * pass sets fresh bits for the next pass. It then works in three stages: re-read each
     * observable whose mask hits (its own bit plus 0xc000), settle the nested status choices by
     * setting branch bits, and write values only to views whose masks hit. Last, it runs the
     * slider binding's pending work in the same pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        long dirtyFlags_1;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
            dirtyFlags_1 = mDirtyFlags_1;
            mDirtyFlags_1 = 0;
        }
        // Read once into a local, so every step of this pass uses the same model even if
        // setSumViewModel runs meanwhile.
        SummaryViewModel sumViewModel = mSumViewModel;
        Drawable optionsIcon;
        String driver1Heading;
        String annotationsText;
        String driver2Heading;
        String enforcementText;
        Drawable enforcementIcon;
        String sumViewModelCurrentTzDisplayGet;
        String sumViewModelTimerTextGet;
        String mode;
        String sumViewModelDriver2StatusTextObserverGet;
        String sumViewModelDriver2LicenceGet;
        String sumViewModelDriver2NameGet;
        String sumViewModelDriver1StatusTextObserverGet;
        int sliderVisibility;
        int driver1LicenceVisibility;
        int iconLayoutVisibility;
        int actionBtnLayoutVisibility;
        boolean eldMode;
        boolean isWork;
        int driver2StatusColor;
        int driver1StatusColor;
        int timerTextColor;
        String sumViewModelDriver1NameGet;
        String sumViewModelDriver1LicenceGet;
        String optionsText;
        int vehicleChangeVisibility;
        int dutyStatusVisibility;
        ObservableField<Action> sumViewModelSelectedState;
        Action sumViewModelSelectedStateGet;
        boolean isTacho;

        // 0xffff covers the fourteen field bits plus 0x4000 (new model) and 0x8000
        // (invalidateAll); if none is set, every value takes the default in the final else branch.
        if ((dirtyFlags & 0xffffL) != 0) {
            // Breach affects only the timer colour. With bit 0x1 set and currentlyInBreach true,
            // textView3 gets R.color.red; a null model or observable reads as false and gives
            // white.
            long breachFlags = dirtyFlags & 0xc001L;
            if (breachFlags != 0) {
                ObservableBoolean sumViewModelCurrentlyInBreach;
                if (sumViewModel != null) {
                    // read sumViewModel.currentlyInBreach
                    sumViewModelCurrentlyInBreach = sumViewModel.getCurrentlyInBreach();
                } else {
                    sumViewModelCurrentlyInBreach = null;
                }
                // Attaches the change listener for local id 0 to this observable and removes any
                // listener on the one it replaces; with null it only drops the old registration.
                updateRegistration(0, sumViewModelCurrentlyInBreach);
                boolean sumViewModelCurrentlyInBreachGet;
                if (sumViewModelCurrentlyInBreach != null) {
                    sumViewModelCurrentlyInBreachGet = sumViewModelCurrentlyInBreach.get();
                } else {
                    sumViewModelCurrentlyInBreachGet = false;
                }
                if (breachFlags != 0) {
                    // Records which branch was taken, true in 0x200000 and false in 0x100000.
                    dirtyFlags |= sumViewModelCurrentlyInBreachGet ? 0x200000L : 0x100000L;
                }
                timerTextColor = getColorFromResource(textView3, sumViewModelCurrentlyInBreachGet ? R.color.red : R.color.white);
            } else {
                timerTextColor = 0;
            }
            // Mode comes from a plain getter rather than an observable, so it is refreshed only
            // when this mask hits: a selected-state change, a new model, or invalidateAll.
            if ((dirtyFlags & 0xc002L) != 0) {
                if (sumViewModel != null) {
                    // read sumViewModel.selectedState and sumViewModel.mode
                    sumViewModelSelectedState = sumViewModel.getSelectedState();
                    mode = sumViewModel.getMode();
                } else {
                    sumViewModelSelectedState = null;
                    mode = null;
                }
                // Registers the selected-state observable under id 1, so its later changes set bit
                // 0x2.
                updateRegistration(1, sumViewModelSelectedState);
                if (sumViewModelSelectedState != null) {
                    sumViewModelSelectedStateGet = sumViewModelSelectedState.get();
                } else {
                    sumViewModelSelectedStateGet = null;
                }
                // isTacho picks the tacho variant used below for icon, slider and licence
                // visibility, and later for the resting text and the vertical bias.
                isTacho = mode == "TACHO";
                // Each branch bit pair records the outcome, tacho in the higher bit and not tacho
                // in the lower, so later sections know which branch was taken; the pair is set
                // only on a new model or invalidate.
                if ((dirtyFlags & 0xc000L) != 0) {
                    if (isTacho) {
                        dirtyFlags |= 0x800000000L | 0x80000000000L | 0x20000000000000L;
                    } else {
                        dirtyFlags |= 0x400000000L | 0x40000000000L | 0x10000000000000L;
                    }
                }
                if ((dirtyFlags & 0xc002L) != 0) {
                    if (isTacho) {
                        dirtyFlags |= 0x8000000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000000L;
                    }
                }
                if ((dirtyFlags & 0x200000000000L) != 0) {
                    dirtyFlags_1 |= isTacho ? 0x800L : 0x400L;
                }
                // isWork opens the chain that picks the status icon and text: WORK is tested
                // first, then REST, then DRIVE, then POA, and off-duty is the last choice.
                isWork = sumViewModelSelectedStateGet == Action.WORK;
                if ((dirtyFlags & 0xc002L) != 0) {
                    // Work sets 0x200000000000000 and 0x800000000000000; not working sets
                    // 0x100000000000000, which gates the rest test for the icon, and
                    // 0x400000000000000, which gates the drive test.
                    if (isWork) {
                        dirtyFlags |= 0x200000000000000L | 0x800000000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000000L | 0x400000000000000L;
                    }
                }
                // 0x1000000000000000 means eldMode is off, so the state-based text chain is
                // needed; its work outcome goes into the second word, where 0x40 means not
                // working, go on to test rest.
                if ((dirtyFlags & 0x1000000000000000L) != 0) {
                    if (isWork) {
                        dirtyFlags_1 |= 0x80L;
                    } else {
                        dirtyFlags_1 |= 0x40L;
                    }
                }
                long modeFlags = dirtyFlags & 0xc000L;
                if (modeFlags != 0) {
                    // In tacho mode the icon layout shows, driver 1's licence is hidden but keeps
                    // its space (INVISIBLE), and the slider is removed (GONE); outside tacho the
                    // reverse holds.
                    iconLayoutVisibility = isTacho ? View.VISIBLE : View.GONE;
                    driver1LicenceVisibility = isTacho ? View.INVISIBLE : View.VISIBLE;
                    sliderVisibility = isTacho ? View.GONE : View.VISIBLE;
                } else {
                    // The zeros are placeholders: these values are applied only under mask 0xc000,
                    // the same condition under which they are computed.
                    iconLayoutVisibility = 0;
                    driver1LicenceVisibility = 0;
                    sliderVisibility = 0;
                }
                if (modeFlags != 0) {
                    // EWD switches the enforcement and options icons, EDL shows the vehicle-change
                    // container, and any mode except tacho shows the action button row. For
                    // example, mode EDL gives icon_annotation, icon_options, the action buttons
                    // VISIBLE and the vehicle change VISIBLE.
                    boolean isEwd = mode == "EWD";
                    boolean isEdl = mode == "EDL";
                    boolean isNotTacho = mode != "TACHO";
                    if (modeFlags != 0) {
                        if (isEwd) {
                            dirtyFlags |= 0x8000000000L;
                            dirtyFlags_1 |= 0x2L;
                        } else {
                            dirtyFlags |= 0x4000000000L;
                            dirtyFlags_1 |= 0x1L;
                        }
                    }
                    long modeFlagsAfter = dirtyFlags & 0xc000L;
                    if (modeFlagsAfter != 0) {
                        dirtyFlags_1 |= isEdl ? 0x20L : 0x10L;
                    }
                    if (modeFlagsAfter != 0) {
                        dirtyFlags |= isNotTacho ? 0x2000000000000L : 0x1000000000000L;
                    }
                    // Drawables are loaded through AppCompatResources with each target view's own
                    // context, so vector and themed resources resolve on older platforms too.
                    enforcementIcon = AppCompatResources.getDrawable(imageEnforcement.getContext(),
                            isEwd ? R.drawable.icon_enforcement : R.drawable.icon_annotation);
                    optionsIcon = AppCompatResources.getDrawable(imageOptions.getContext(),
                            isEwd ? R.drawable.icon_ewd_options : R.drawable.icon_options);
                    actionBtnLayoutVisibility = isNotTacho ? View.VISIBLE : View.GONE;
                    vehicleChangeVisibility = isEdl ? View.VISIBLE : View.GONE;
                } else {
                    enforcementIcon = null;
                    optionsIcon = null;
                    vehicleChangeVisibility = 0;
                    actionBtnLayoutVisibility = 0;
                }
            } else {
                enforcementIcon = null;
                optionsIcon = null;
                sumViewModelSelectedState = null;
                mode = null;
                sumViewModelSelectedStateGet = null;
                isTacho = false;
                vehicleChangeVisibility = 0;
                actionBtnLayoutVisibility = 0;
                isWork = false;
                iconLayoutVisibility = 0;
                driver1LicenceVisibility = 0;
                sliderVisibility = 0;
            }
            // Each of the simple fields below follows one pattern: fetch the observable, register
            // it under its local id so later changes set its bit, then read its current value,
            // with null when the model or the field is missing.
            if ((dirtyFlags & 0xc004L) != 0) {
                ObservableField<String> sumViewModelDriver2Licence;
                if (sumViewModel != null) {
                    sumViewModelDriver2Licence = sumViewModel.getDriver2Licence();
                } else {
                    sumViewModelDriver2Licence = null;
                }
                updateRegistration(2, sumViewModelDriver2Licence);
                if (sumViewModelDriver2Licence != null) {
                    sumViewModelDriver2LicenceGet = sumViewModelDriver2Licence.get();
                } else {
                    sumViewModelDriver2LicenceGet = null;
                }
            } else {
                sumViewModelDriver2LicenceGet = null;
            }
            // 0xc802 includes selected action (0x800) and selected state (0x2), so eldMode, a
            // plain getter, is re-read when either of those observables fires or when the model is
            // replaced.
            if ((dirtyFlags & 0xc802L) != 0) {
                if (sumViewModel != null) {
                    // read sumViewModel.eldMode
                    eldMode = sumViewModel.isEldMode();
                } else {
                    eldMode = false;
                }
                // The button labels depend only on eldMode and are recomputed only on a new model
                // or invalidate. For example, with eldMode true the options button reads
                // malfunction_view and annotations reads export_logs.
                if ((dirtyFlags & 0xc000L) != 0) {
                    if (eldMode) {
                        dirtyFlags |= 0x80000L | 0x8000000L | 0x200000000L | 0x800000000000L;
                        dirtyFlags_1 |= 0x200L;
                    } else {
                        dirtyFlags |= 0x40000L | 0x4000000L | 0x100000000L | 0x400000000000L;
                        dirtyFlags_1 |= 0x100L;
                    }
                }
                // 0x2000000000000000 means eldMode is on, so the selected action string is needed
                // for the centre text; 0x1000000000000000 means it is off, so the state-based text
                // chain is needed.
                if ((dirtyFlags & 0xc802L) != 0) {
                    if (eldMode) {
                        dirtyFlags |= 0x2000000000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000000000L;
                    }
                }
                if ((dirtyFlags & 0xc000L) != 0) {
                    enforcementText = textEnforcement.getResources().getString(eldMode ? R.string.unassigned_view : R.string.enforcement);
                    driver2Heading = mboundView16.getResources().getString(eldMode ? R.string.secondary_driver : R.string.driver_2);
                    optionsText = textOptions.getResources().getString(eldMode ? R.string.malfunction_view : R.string.options);
                    annotationsText = textAnnotations.getResources().getString(eldMode ? R.string.export_logs : R.string.annotation);
                    driver1Heading = oneUpDriverHeading.getResources().getString(eldMode ? R.string.primary_driver : R.string.driver_1);
                } else {
                    driver1Heading = null;
                    enforcementText = null;
                    driver2Heading = null;
                    optionsText = null;
                    annotationsText = null;
                }
            } else {
                driver1Heading = null;
                enforcementText = null;
                driver2Heading = null;
                optionsText = null;
                annotationsText = null;
                eldMode = false;
            }
            if ((dirtyFlags & 0xc008L) != 0) {
                ObservableField<String> sumViewModelDriver2StatusTextObserver;
                if (sumViewModel != null) {
                    sumViewModelDriver2StatusTextObserver = sumViewModel.getDriver2StatusTextObserver();
                } else {
                    sumViewModelDriver2StatusTextObserver = null;
                }
                updateRegistration(3, sumViewModelDriver2StatusTextObserver);
                if (sumViewModelDriver2StatusTextObserver != null) {
                    sumViewModelDriver2StatusTextObserverGet = sumViewModelDriver2StatusTextObserver.get();
                } else {
                    sumViewModelDriver2StatusTextObserverGet = null;
                }
            } else {
                sumViewModelDriver2StatusTextObserverGet = null;
            }
            if ((dirtyFlags & 0xc010L) != 0) {
                ObservableField<String> sumViewModelDriver1StatusTextObserver;
                if (sumViewModel != null) {
                    sumViewModelDriver1StatusTextObserver = sumViewModel.getDriver1StatusTextObserver();
                } else {
                    sumViewModelDriver1StatusTextObserver = null;
                }
                updateRegistration(4, sumViewModelDriver1StatusTextObserver);
                if (sumViewModelDriver1StatusTextObserver != null) {
                    sumViewModelDriver1StatusTextObserverGet = sumViewModelDriver1StatusTextObserver.get();
                } else {
                    sumViewModelDriver1StatusTextObserverGet = null;
                }
            } else {
                sumViewModelDriver1StatusTextObserverGet = null;
            }
            if ((dirtyFlags & 0xc020L) != 0) {
                ObservableField<String> sumViewModelDriver1Licence;
                if (sumViewModel != null) {
                    sumViewModelDriver1Licence = sumViewModel.getDriver1Licence();
                } else {
                    sumViewModelDriver1Licence = null;
                }
                updateRegistration(5, sumViewModelDriver1Licence);
                if (sumViewModelDriver1Licence != null) {
                    sumViewModelDriver1LicenceGet = sumViewModelDriver1Licence.get();
                } else {
                    sumViewModelDriver1LicenceGet = null;
                }
            } else {
                sumViewModelDriver1LicenceGet = null;
            }
            if ((dirtyFlags & 0xc040L) != 0) {
                ObservableField<String> sumViewModelDriver2Name;
                if (sumViewModel != null) {
                    sumViewModelDriver2Name = sumViewModel.getDriver2Name();
                } else {
                    sumViewModelDriver2Name = null;
                }
                updateRegistration(6, sumViewModelDriver2Name);
                if (sumViewModelDriver2Name != null) {
                    sumViewModelDriver2NameGet = sumViewModelDriver2Name.get();
                } else {
                    sumViewModelDriver2NameGet = null;
                }
            } else {
                sumViewModelDriver2NameGet = null;
            }
            if ((dirtyFlags & 0xc080L) != 0) {
                ObservableField<String> sumViewModelTimerText;
                if (sumViewModel != null) {
                    sumViewModelTimerText = sumViewModel.getTimerText();
                } else {
                    sumViewModelTimerText = null;
                }
                updateRegistration(7, sumViewModelTimerText);
                if (sumViewModelTimerText != null) {
                    sumViewModelTimerTextGet = sumViewModelTimerText.get();
                } else {
                    sumViewModelTimerTextGet = null;
                }
            } else {
                sumViewModelTimerTextGet = null;
            }
            // The duty-status observable holds a Boolean, and safeUnbox turns null into false, so
            // a missing model or an unset value keeps the four duty views GONE.
            long dutyStatusFlags = dirtyFlags & 0xc100L;
            if (dutyStatusFlags != 0) {
                ObservableField<Boolean> sumViewModelDutyStatusVisibilityObserver;
                if (sumViewModel != null) {
                    sumViewModelDutyStatusVisibilityObserver = sumViewModel.getDutyStatusVisibilityObserver();
                } else {
                    sumViewModelDutyStatusVisibilityObserver = null;
                }
                dutyStatusVisibility = View.GONE;
                updateRegistration(8, sumViewModelDutyStatusVisibilityObserver);
                boolean dutyStatusVisible = ViewDataBinding.safeUnbox(sumViewModelDutyStatusVisibilityObserver != null
                        ? sumViewModelDutyStatusVisibilityObserver.get() : null);
                if (dutyStatusFlags != 0) {
                    dirtyFlags |= dutyStatusVisible ? 0x20000000000L : 0x10000000000L;
                }
                if (dutyStatusVisible) {
                    dutyStatusVisibility = View.VISIBLE;
                }
            } else {
                dutyStatusVisibility = 0;
            }
            if ((dirtyFlags & 0xc200L) != 0) {
                ObservableField<String> sumViewModelDriver1Name;
                if (sumViewModel != null) {
                    sumViewModelDriver1Name = sumViewModel.getDriver1Name();
                } else {
                    sumViewModelDriver1Name = null;
                }
                updateRegistration(9, sumViewModelDriver1Name);
                if (sumViewModelDriver1Name != null) {
                    sumViewModelDriver1NameGet = sumViewModelDriver1Name.get();
                } else {
                    sumViewModelDriver1NameGet = null;
                }
            } else {
                sumViewModelDriver1NameGet = null;
            }
            if ((dirtyFlags & 0xc400L) != 0) {
                ObservableField<String> sumViewModelCurrentTzDisplay;
                if (sumViewModel != null) {
                    sumViewModelCurrentTzDisplay = sumViewModel.getCurrentTzDisplay();
                } else {
                    sumViewModelCurrentTzDisplay = null;
                }
                updateRegistration(10, sumViewModelCurrentTzDisplay);
                if (sumViewModelCurrentTzDisplay != null) {
                    sumViewModelCurrentTzDisplayGet = sumViewModelCurrentTzDisplay.get();
                } else {
                    sumViewModelCurrentTzDisplayGet = null;
                }
            } else {
                sumViewModelCurrentTzDisplayGet = null;
            }
            // 0xd000 is bit 0x1000 plus the model and invalidate bits. safeUnbox maps a null
            // Integer to 0, which setTextColor applies as a fully transparent colour.
            if ((dirtyFlags & 0xd000L) != 0) {
                ObservableField<Integer> sumViewModelDriver1StatusColorObserver;
                if (sumViewModel != null) {
                    sumViewModelDriver1StatusColorObserver = sumViewModel.getDriver1StatusColorObserver();
                } else {
                    sumViewModelDriver1StatusColorObserver = null;
                }
                updateRegistration(12, sumViewModelDriver1StatusColorObserver);
                driver1StatusColor = ViewDataBinding.safeUnbox(sumViewModelDriver1StatusColorObserver != null
                        ? sumViewModelDriver1StatusColorObserver.get() : null);
            } else {
                driver1StatusColor = 0;
            }
            // 0xe000 is bit 0x2000 plus the model and invalidate bits; null unboxes to 0 here too.
            if ((dirtyFlags & 0xe000L) != 0) {
                ObservableField<Integer> sumViewModelDriver2StatusColorObserver;
                if (sumViewModel != null) {
                    sumViewModelDriver2StatusColorObserver = sumViewModel.getDriver2StatusColorObserver();
                } else {
                    sumViewModelDriver2StatusColorObserver = null;
                }
                updateRegistration(13, sumViewModelDriver2StatusColorObserver);
                driver2StatusColor = ViewDataBinding.safeUnbox(sumViewModelDriver2StatusColorObserver != null
                        ? sumViewModelDriver2StatusColorObserver.get() : null);
            } else {
                driver2StatusColor = 0;
            }
        } else {
            // No input bit is set, so every value gets a default; each write below is guarded by a
            // mask that is also clear, so these defaults never reach a view.
            optionsIcon = null;
            driver1Heading = null;
            sumViewModelDriver1NameGet = null;
            sumViewModelDriver1LicenceGet = null;
            annotationsText = null;
            optionsText = null;
            driver2Heading = null;
            enforcementText = null;
            enforcementIcon = null;
            sumViewModelCurrentTzDisplayGet = null;
            sumViewModelTimerTextGet = null;
            sumViewModelSelectedState = null;
            mode = null;
            sumViewModelSelectedStateGet = null;
            sumViewModelDriver2StatusTextObserverGet = null;
            sumViewModelDriver2LicenceGet = null;
            sumViewModelDriver2NameGet = null;
            sumViewModelDriver1StatusTextObserverGet = null;
            sliderVisibility = 0;
            driver1LicenceVisibility = 0;
            iconLayoutVisibility = 0;
            actionBtnLayoutVisibility = 0;
            vehicleChangeVisibility = 0;
            isTacho = false;
            eldMode = false;
            isWork = false;
            driver2StatusColor = 0;
            driver1StatusColor = 0;
            dutyStatusVisibility = 0;
            timerTextColor = 0;
        }
        String sumViewModelSelectedActionGet;
        // This stage resolves values that only one of the branches chosen above needs: eldMode off
        // (0x1000000000000000) needs the work test for the text chain, and eldMode on
        // (0x2000000000000000) needs the selected action string.
        if ((dirtyFlags & 0x3000000000000000L) != 0) {
            if ((dirtyFlags & 0x1000000000000000L) != 0) {
                if (sumViewModel != null) {
                    // The selected state is fetched again because the earlier read sits inside the
                    // mode block, which does not run when only selected action (0x800) changed.
                    sumViewModelSelectedState = sumViewModel.getSelectedState();
                }
                updateRegistration(1, sumViewModelSelectedState);
                if (sumViewModelSelectedState != null) {
                    sumViewModelSelectedStateGet = sumViewModelSelectedState.get();
                }
                isWork = sumViewModelSelectedStateGet == Action.WORK;
                if ((dirtyFlags & 0xc002L) != 0) {
                    if (isWork) {
                        dirtyFlags |= 0x200000000000000L | 0x800000000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000000L | 0x400000000000000L;
                    }
                }
                if ((dirtyFlags & 0x1000000000000000L) != 0) {
                    if (isWork) {
                        dirtyFlags_1 |= 0x80L;
                    } else {
                        dirtyFlags_1 |= 0x40L;
                    }
                }
            }
            if ((dirtyFlags & 0x2000000000000000L) != 0) {
                ObservableField<String> sumViewModelSelectedAction;
                if (sumViewModel != null) {
                    // read sumViewModel.selectedAction
                    sumViewModelSelectedAction = sumViewModel.getSelectedAction();
                } else {
                    sumViewModelSelectedAction = null;
                }
                // Registers the selected-action observable under id 11, so its later changes set
                // bit 0x800.
                updateRegistration(11, sumViewModelSelectedAction);
                if (sumViewModelSelectedAction != null) {
                    sumViewModelSelectedActionGet = sumViewModelSelectedAction.get();
                } else {
                    sumViewModelSelectedActionGet = null;
                }
            } else {
                sumViewModelSelectedActionGet = null;
            }
        } else {
            sumViewModelSelectedActionGet = null;
        }
        boolean isRest;
        boolean isDrive;
        // 0x500000000000000 holds both not-working bits, and second-word 0x40 is not working on
        // the text side; if none of them is set, neither rest nor drive needs testing.
        if ((dirtyFlags & 0x500000000000000L) == 0 && (dirtyFlags_1 & 0x40L) == 0) {
            isDrive = false;
            isRest = false;
        } else {
            sumViewModelSelectedState = sumViewModel != null ? sumViewModel.getSelectedState() : sumViewModelSelectedState;
            updateRegistration(1, sumViewModelSelectedState);
            sumViewModelSelectedStateGet = sumViewModelSelectedState != null ? sumViewModelSelectedState.get() : sumViewModelSelectedStateGet;
            // Rest is tested once for every chain that reached it, and the outcome is recorded per
            // chain: 0x80000000/0x40000000 for the icon, 0x200000000000/0x100000000000 for the
            // text, and 0x80000000000000/0x40000000000000 for the colour.
            long restFlags = dirtyFlags & 0x100000000000000L;
            if (restFlags == 0 && (dirtyFlags_1 & 0x40L) == 0) {
                isRest = false;
            } else {
                isRest = sumViewModelSelectedStateGet == Action.REST;
                if (restFlags != 0) {
                    if (isRest) {
                        dirtyFlags |= 0x80000000L;
                    } else {
                        dirtyFlags |= 0x40000000L;
                    }
                }
                if ((dirtyFlags_1 & 0x40L) != 0) {
                    if (isRest) {
                        dirtyFlags |= 0x200000000000L;
                    } else {
                        dirtyFlags |= 0x100000000000L;
                    }
                }
                if ((dirtyFlags & 0x4000000000000000L) != 0) {
                    if (isRest) {
                        dirtyFlags |= 0x80000000000000L;
                    } else {
                        dirtyFlags |= 0x40000000000000L;
                    }
                }
            }
            // Drive is tested when not working. On the text side it counts only after rest failed
            // (0x100000000000), giving 0x20000000 or 0x10000000; on the icon side only after rest
            // failed (0x40000000), giving 0x2000000000 or 0x1000000000.
            if ((dirtyFlags & 0x400000000000000L) != 0) {
                isDrive = sumViewModelSelectedStateGet == Action.DRIVE;
                if ((dirtyFlags & 0x100000000000L) != 0) {
                    if (isDrive) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0x40000000L) != 0) {
                    if (isDrive) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
            } else {
                isDrive = false;
            }
        }
        // Work-or-drive settles the centre text colour. For example, DRIVE sets isWorkOrDrive and
        // bit 0x8000000000000000, which later makes the colour green; any other state sets
        // 0x4000000000000000 and goes on to the rest and POA tests.
        long workOrDriveFlags = dirtyFlags & 0xc002L;
        boolean isWorkOrDrive;
        if (workOrDriveFlags != 0) {
            isWorkOrDrive = isWork || isDrive;
            if (workOrDriveFlags != 0) {
                if (isWorkOrDrive) {
                    dirtyFlags |= 0x8000000000000000L;
                } else {
                    dirtyFlags |= 0x4000000000000000L;
                }
            }
        } else {
            isWorkOrDrive = false;
        }
        // When neither work nor drive holds, the colour needs to know about rest, so rest is
        // evaluated here even if the earlier rest block was skipped.
        if ((dirtyFlags & 0x4000000000000000L) != 0) {
            if (sumViewModel != null) {
                sumViewModelSelectedState = sumViewModel.getSelectedState();
            }
            updateRegistration(1, sumViewModelSelectedState);
            if (sumViewModelSelectedState != null) {
                sumViewModelSelectedStateGet = sumViewModelSelectedState.get();
            }
            isRest = sumViewModelSelectedStateGet == Action.REST;
            if ((dirtyFlags & 0x100000000000000L) != 0) {
                if (isRest) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags_1 & 0x40L) != 0) {
                if (isRest) {
                    dirtyFlags |= 0x200000000000L;
                } else {
                    dirtyFlags |= 0x100000000000L;
                }
            }
            if ((dirtyFlags & 0x4000000000000000L) != 0) {
                if (isRest) {
                    dirtyFlags |= 0x80000000000000L;
                } else {
                    dirtyFlags |= 0x40000000000000L;
                }
            }
        }
        String restingText;
        // 0x300040000000 groups the branches that need the drive test or the resting text: not
        // resting on the icon side (0x40000000), not resting on the text side (0x100000000000) and
        // resting on the text side (0x200000000000).
        if ((dirtyFlags & 0x300040000000L) != 0) {
            if ((dirtyFlags & 0x100040000000L) != 0) {
                ObservableField<Action> selectedStateField = sumViewModel != null ? sumViewModel.getSelectedState() : sumViewModelSelectedState;
                updateRegistration(1, selectedStateField);
                if (selectedStateField != null) {
                    sumViewModelSelectedStateGet = selectedStateField.get();
                }
                isDrive = sumViewModelSelectedStateGet == Action.DRIVE;
                if ((dirtyFlags & 0x100000000000L) != 0) {
                    if (isDrive) {
                        dirtyFlags |= 0x20000000L;
                    } else {
                        dirtyFlags |= 0x10000000L;
                    }
                }
                if ((dirtyFlags & 0x40000000L) != 0) {
                    if (isDrive) {
                        dirtyFlags |= 0x2000000000L;
                    } else {
                        dirtyFlags |= 0x1000000000L;
                    }
                }
            }
            // The resting text depends on mode: tacho shows state_text_resting_break and other
            // modes show state_text_resting. Mode is read again because this branch can be reached
            // without the mode block having run.
            if ((dirtyFlags & 0x200000000000L) != 0) {
                isTacho = (sumViewModel != null ? sumViewModel.getMode() : mode) == "TACHO";
                if ((dirtyFlags & 0xc000L) != 0) {
                    if (isTacho) {
                        dirtyFlags |= 0x800000000L | 0x80000000000L | 0x20000000000000L;
                    } else {
                        dirtyFlags |= 0x400000000L | 0x40000000000L | 0x10000000000000L;
                    }
                }
                if ((dirtyFlags & 0xc002L) != 0) {
                    if (isTacho) {
                        dirtyFlags |= 0x8000000000000L;
                    } else {
                        dirtyFlags |= 0x4000000000000L;
                    }
                }
                if ((dirtyFlags & 0x200000000000L) != 0) {
                    dirtyFlags_1 |= isTacho ? 0x800L : 0x400L;
                }
                restingText = currentStatusCenterText.getResources().getString(
                        isTacho ? R.string.state_text_resting_break : R.string.state_text_resting);
            } else {
                restingText = null;
            }
        } else {
            restingText = null;
        }
        boolean isPoa;
        Drawable statusDrawable;
        String statusText;
        // POA is the last choice before off-duty in both chains: 0x1000000000 (icon side, not
        // driving) picks icon_poa or icon_off_duty, and 0x10000000 (text side, not driving) picks
        // state_text_poa or state_text_off_duty.
        if ((dirtyFlags & 0x1010000000L) != 0) {
            isPoa = sumViewModelSelectedStateGet == Action.POA;
            if ((dirtyFlags & 0x1000000000L) != 0) {
                dirtyFlags |= isPoa ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x10000000L) != 0) {
                dirtyFlags |= isPoa ? 0x2000000L : 0x1000000L;
            }
            if ((dirtyFlags & 0x1000000000L) != 0) {
                statusDrawable = AppCompatResources.getDrawable(statusImg.getContext(),
                        isPoa ? R.drawable.icon_poa : R.drawable.icon_off_duty);
            } else {
                statusDrawable = null;
            }
            if ((dirtyFlags & 0x10000000L) != 0) {
                statusText = currentStatusCenterText.getResources().getString(
                        isPoa ? R.string.state_text_poa : R.string.state_text_off_duty);
            } else {
                statusText = null;
            }
        } else {
            statusText = null;
            statusDrawable = null;
            isPoa = false;
        }
        // 0x8000000000000 records tacho after a selected-state change or a new model; the vertical
        // bias then needs rest, so rest is evaluated again here.
        if ((dirtyFlags & 0x8000000000000L) != 0) {
            isRest = sumViewModelSelectedStateGet == Action.REST;
            if ((dirtyFlags & 0x100000000000000L) != 0) {
                if (isRest) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags_1 & 0x40L) != 0) {
                if (isRest) {
                    dirtyFlags |= 0x200000000000L;
                } else {
                    dirtyFlags |= 0x100000000000L;
                }
            }
            if ((dirtyFlags & 0x4000000000000000L) != 0) {
                if (isRest) {
                    dirtyFlags |= 0x80000000000000L;
                } else {
                    dirtyFlags |= 0x40000000000000L;
                }
            }
        }
        // From here the nested choices are folded outward. Each step overwrites statusText or
        // statusDrawable only when its condition holds, and sets it to null when its gating bit is
        // clear because that level was not reached. For example, DRIVE with eldMode off fails
        // rest, so the driving string replaces statusText here, and the rest and work steps below
        // leave it unchanged.
        if ((dirtyFlags & 0x100000000000L) != 0) {
            if (isDrive) {
                statusText = currentStatusCenterText.getResources().getString(R.string.state_text_driving);
            }
        } else {
            statusText = null;
        }
        if ((dirtyFlags & 0x40000000L) != 0) {
            if (isDrive) {
                statusDrawable = AppCompatResources.getDrawable(statusImg.getContext(), R.drawable.icon_driving);
            }
        } else {
            statusDrawable = null;
        }
        // The status text sits higher (bias 0.25) only when tacho mode and REST occur together;
        // every other combination uses 0.35.
        long biasFlags = dirtyFlags & 0xc002L;
        float verticalBias;
        if (biasFlags != 0) {
            boolean isTachoRest = isTacho && isRest;
            if (biasFlags != 0) {
                dirtyFlags |= isTachoRest ? 0x800000L : 0x400000L;
            }
            verticalBias = isTachoRest ? 0.25f : 0.35f;
        } else {
            verticalBias = 0.0f;
        }
        // REST replaces the drive, POA or off-duty icon chosen above; the gating bit means work
        // was already ruled out.
        if ((dirtyFlags & 0x100000000000000L) != 0) {
            if (isRest) {
                statusDrawable = AppCompatResources.getDrawable(statusImg.getContext(), R.drawable.icon_resting);
            }
        } else {
            statusDrawable = null;
        }
        // The resting text computed earlier is used only when the text chain reached the rest
        // level, that is eldMode off and not working.
        if ((dirtyFlags_1 & 0x40L) != 0) {
            if (isRest) {
                statusText = restingText;
            }
        } else {
            statusText = null;
        }
        // Working is the outermost icon choice, so WORK replaces any icon chosen above.
        if ((dirtyFlags & 0xc002L) != 0) {
            if (isWork) {
                statusDrawable = AppCompatResources.getDrawable(statusImg.getContext(), R.drawable.icon_working);
            }
        } else {
            statusDrawable = null;
        }
        // Working is the outermost choice on the text side as well, reached only with eldMode off.
        if ((dirtyFlags & 0x1000000000000000L) != 0) {
            if (isWork) {
                statusText = currentStatusCenterText.getResources().getString(R.string.state_text_working);
            }
        } else {
            statusText = null;
        }
        // in ELD mode the centre text shows the selected action instead of the state text
        String centerText = (dirtyFlags & 0xc802L) != 0 ? (eldMode ? sumViewModelSelectedActionGet : statusText) : null;
        // POA is tested again for the colour when none of work, drive or rest holds
        // (0x40000000000000), because the earlier POA block runs only for the icon and text
        // chains.
        if ((dirtyFlags & 0x40000000000000L) != 0) {
            isPoa = sumViewModelSelectedStateGet == Action.POA;
            if ((dirtyFlags & 0x1000000000L) != 0) {
                dirtyFlags |= isPoa ? 0x20000L : 0x10000L;
            }
            if ((dirtyFlags & 0x10000000L) != 0) {
                dirtyFlags |= isPoa ? 0x2000000L : 0x1000000L;
            }
        }
        int centerTextColor;
        // The colour is settled in two steps: blue for REST or POA and white otherwise, then green
        // replaces it when working or driving. For example, POA gives blue, WORK gives green, and
        // a state that matches none of these gives white.
        if ((dirtyFlags & 0x4000000000000000L) != 0) {
            boolean isRestOrPoa = isRest || isPoa;
            centerTextColor = getColorFromResource(currentStatusCenterText, isRestOrPoa ? R.color.blue : R.color.white);
        } else {
            centerTextColor = 0;
        }
        long selectedStateFlags = dirtyFlags & 0xc002L;
        if (selectedStateFlags != 0) {
            if (isWorkOrDrive) {
                centerTextColor = getColorFromResource(currentStatusCenterText, R.color.green);
            }
        } else {
            centerTextColor = 0;
        }
        // Each write happens only when the mask that guarded the computation of its value is set,
        // so views whose inputs did not change keep their current content.
        if ((dirtyFlags & 0xc000L) != 0) {
            this.actionBtnLayout.setVisibility(actionBtnLayoutVisibility);
            this.iconLayout.setVisibility(iconLayoutVisibility);
            ImageViewBindingAdapter.setImageDrawable(this.imageEnforcement, enforcementIcon);
            ImageViewBindingAdapter.setImageDrawable(this.imageOptions, optionsIcon);
            // The slider binding gets the model only on a new model or invalidate, and its root
            // follows sliderVisibility, which is GONE in tacho mode.
            this.mboundView24.getRoot().setVisibility(sliderVisibility);
            this.mboundView24.setSumViewModel(sumViewModel);
            this.mboundView12.setVisibility(driver1LicenceVisibility);
            TextViewBindingAdapter.setText(this.mboundView16, driver2Heading);
            TextViewBindingAdapter.setText(this.oneUpDriverHeading, driver1Heading);
            TextViewBindingAdapter.setText(this.textAnnotations, annotationsText);
            TextViewBindingAdapter.setText(this.textEnforcement, enforcementText);
            TextViewBindingAdapter.setText(this.textOptions, optionsText);
            this.vehicleChangeContainer.setVisibility(vehicleChangeVisibility);
        }
        if ((dirtyFlags & 0xc802L) != 0) {
            TextViewBindingAdapter.setText(this.currentStatusCenterText, centerText);
        }
        // Colour, vertical bias and icon for the status are applied together under the
        // selected-state mask.
        if (selectedStateFlags != 0) {
            this.currentStatusCenterText.setTextColor(centerTextColor);
            // The helper applies verticalBias to the centre text's position in its parent layout.
            TextViewBinderKt.setLayoutVerticleBias(this.currentStatusCenterText, verticalBias);
            ImageViewBindingAdapter.setImageDrawable(this.statusImg, statusDrawable);
        }
        if ((dirtyFlags & 0xc200L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView11, sumViewModelDriver1NameGet);
        }
        if ((dirtyFlags & 0xc020L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView12, sumViewModelDriver1LicenceGet);
        }
        // One duty-status visibility covers two TextViews and two plain views, so they always show
        // or hide together.
        if ((dirtyFlags & 0xc100L) != 0) {
            this.mboundView13.setVisibility(dutyStatusVisibility);
            this.mboundView14.setVisibility(dutyStatusVisibility);
            this.mboundView19.setVisibility(dutyStatusVisibility);
            this.mboundView20.setVisibility(dutyStatusVisibility);
        }
        if ((dirtyFlags & 0xc010L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView14, sumViewModelDriver1StatusTextObserverGet);
        }
        if ((dirtyFlags & 0xd000L) != 0) {
            this.mboundView14.setTextColor(driver1StatusColor);
        }
        if ((dirtyFlags & 0xc040L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView17, sumViewModelDriver2NameGet);
        }
        if ((dirtyFlags & 0xc004L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView18, sumViewModelDriver2LicenceGet);
        }
        if ((dirtyFlags & 0xc008L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView20, sumViewModelDriver2StatusTextObserverGet);
        }
        if ((dirtyFlags & 0xe000L) != 0) {
            this.mboundView20.setTextColor(driver2StatusColor);
        }
        if ((dirtyFlags & 0xc080L) != 0) {
            TextViewBindingAdapter.setText(this.textView3, sumViewModelTimerTextGet);
        }
        if ((dirtyFlags & 0xc001L) != 0) {
            this.textView3.setTextColor(timerTextColor);
        }
        if ((dirtyFlags & 0xc400L) != 0) {
            TextViewBindingAdapter.setText(this.tzText, sumViewModelCurrentTzDisplayGet);
        }
        // Runs the slider binding's pending updates now, so it is current by the end of this pass.
        executeBindingsOn(mboundView24);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Second flag word. It holds only branch bits from 0x1 to 0x800 that are worked out inside
     * executeBindings, never input bits. Like mDirtyFlags it is read and written under the
     * instance lock, and its all-ones start value is reset by invalidateAll in the constructor.
     */
    private long mDirtyFlags_1 = 0xffffffffffffffffL;
}
