/*
 * Declares the typed view fields for the fragment_summary layout and the entry points that create
 * or attach a binding for it. The inflate and bind overloads that take no component fill in
 * DataBindingUtil's default component. They then hand the layout id to ViewDataBinding, which
 * builds the concrete subclass. That subclass calls the protected constructor with the mapped
 * views. An EnforcementViewModel is held in a protected field: its setter is left to the subclass,
 * while the getter here reads the field directly.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galritro.apac.sentinel.R;

/**
 * Abstract so that the concrete subclass supplies setEnforcementViewModel and the binding logic.
 * This class fixes only the public view fields and the creation methods, all keyed to
 * R.layout.fragment_summary.
 */
public abstract class FragmentSummaryBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView cycleTimeRemainingText;
    @NonNull
    public final android.widget.TextView cycleTimeRemainingValue;
    @NonNull
    public final android.widget.TextView cycleTimeTv;
    @NonNull
    public final android.widget.TextView cycleTimeUsedText;
    @NonNull
    public final android.widget.TextView cycleTimeUsedValue;
    @NonNull
    public final android.widget.LinearLayout dateContainer;
    @NonNull
    public final android.widget.TextView dateHeading;
    @NonNull
    public final android.widget.TextView dateTxt;
    @NonNull
    public final android.widget.TextView driveTimeTodayRemainingText;
    @NonNull
    public final android.widget.TextView driveTimeTodayRemainingValue;
    @NonNull
    public final android.widget.TextView driveTimeTodayTv;
    @NonNull
    public final android.widget.TextView driveTimeTodayUsedText;
    @NonNull
    public final android.widget.TextView driveTimeTodayUsedValue;
    @NonNull
    public final android.widget.LinearLayout driverContainer;
    @NonNull
    public final android.widget.TextView driverNameHeading;
    @NonNull
    public final android.widget.TextView driverNameTxt;
    @NonNull
    public final android.widget.TableLayout headerTable;
    @NonNull
    public final android.widget.LinearLayout licenceContainer;
    @NonNull
    public final android.widget.TextView licenceHeading;
    @NonNull
    public final android.widget.TextView licenceTxt;
    @NonNull
    public final android.widget.ImageView nextBtn;
    @NonNull
    public final android.widget.TextView onDutyTimeTodayRemainingText;
    @NonNull
    public final android.widget.TextView onDutyTimeTodayRemainingValue;
    @NonNull
    public final android.widget.TextView onDutyTimeTodayUsedText;
    @NonNull
    public final android.widget.TextView onDutyTimeTodayUsedTv;
    @NonNull
    public final android.widget.TextView onDutyTimeTodayUsedValue;
    @NonNull
    public final android.widget.ImageView previousBtn;
    @NonNull
    public final android.widget.LinearLayout regoContainer;
    @NonNull
    public final android.widget.TextView regoHeading;
    @NonNull
    public final android.widget.TextView regoTxt;
    @NonNull
    public final android.widget.LinearLayout rulesetContainer;
    @NonNull
    public final android.widget.TextView rulesetHeading;
    @NonNull
    public final android.widget.TextView rulesetTxt;
    @NonNull
    public final android.widget.Button signLogsBtn;
    @NonNull
    public final android.widget.TextView signLogsLabel;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView summaryRecyclerView;
    @NonNull
    public final com.galritro.apac.sentinel.ui.view.SummaryView summaryView;
    @NonNull
    public final android.widget.TableLayout tableLayout;
    @NonNull
    public final android.widget.LinearLayout timeZoneContainer;
    @NonNull
    public final android.widget.TextView timeZoneHeading;
    @NonNull
    public final android.widget.TextView timeZoneTxt;
    @Bindable
    protected com.galritro.apac.sentinel.viewmodel.EnforcementViewModel mEnforcementViewModel;

    /**
     * The subclass passes each view found in the inflated layout. Most parameters share the
     * TextView type, so the argument order must line up with this list. Swapping two of them would
     * still compile but would wire the wrong view to a field.
     */
    protected FragmentSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView cycleTimeRemainingText, android.widget.TextView cycleTimeRemainingValue
        , android.widget.TextView cycleTimeTv, android.widget.TextView cycleTimeUsedText
        , android.widget.TextView cycleTimeUsedValue, android.widget.LinearLayout dateContainer
        , android.widget.TextView dateHeading, android.widget.TextView dateTxt
        , android.widget.TextView driveTimeTodayRemainingText
        , android.widget.TextView driveTimeTodayRemainingValue
        , android.widget.TextView driveTimeTodayTv, android.widget.TextView driveTimeTodayUsedText
        , android.widget.TextView driveTimeTodayUsedValue, android.widget.LinearLayout driverContainer
        , android.widget.TextView driverNameHeading, android.widget.TextView driverNameTxt
        , android.widget.TableLayout headerTable, android.widget.LinearLayout licenceContainer
        , android.widget.TextView licenceHeading, android.widget.TextView licenceTxt
        , android.widget.ImageView nextBtn, android.widget.TextView onDutyTimeTodayRemainingText
        , android.widget.TextView onDutyTimeTodayRemainingValue
        , android.widget.TextView onDutyTimeTodayUsedText
        , android.widget.TextView onDutyTimeTodayUsedTv
        , android.widget.TextView onDutyTimeTodayUsedValue, android.widget.ImageView previousBtn
        , android.widget.LinearLayout regoContainer, android.widget.TextView regoHeading
        , android.widget.TextView regoTxt, android.widget.LinearLayout rulesetContainer
        , android.widget.TextView rulesetHeading, android.widget.TextView rulesetTxt
        , android.widget.Button signLogsBtn, android.widget.TextView signLogsLabel
        , androidx.recyclerview.widget.RecyclerView summaryRecyclerView
        , com.galritro.apac.sentinel.ui.view.SummaryView summaryView
        , android.widget.TableLayout tableLayout, android.widget.LinearLayout timeZoneContainer
        , android.widget.TextView timeZoneHeading, android.widget.TextView timeZoneTxt
    ) {
        // The base class receives the root view, the component and the count of observable local
        // fields it must track. Every public field is final and is assigned exactly once below.
        super(_bindingComponent, _root, _localFieldCount);
        this.cycleTimeRemainingText = cycleTimeRemainingText;
        this.cycleTimeRemainingValue = cycleTimeRemainingValue;
        this.cycleTimeTv = cycleTimeTv;
        this.cycleTimeUsedText = cycleTimeUsedText;
        this.cycleTimeUsedValue = cycleTimeUsedValue;
        this.dateContainer = dateContainer;
        this.dateHeading = dateHeading;
        this.dateTxt = dateTxt;
        this.driveTimeTodayRemainingText = driveTimeTodayRemainingText;
        this.driveTimeTodayRemainingValue = driveTimeTodayRemainingValue;
        this.driveTimeTodayTv = driveTimeTodayTv;
        this.driveTimeTodayUsedText = driveTimeTodayUsedText;
        this.driveTimeTodayUsedValue = driveTimeTodayUsedValue;
        this.driverContainer = driverContainer;
        this.driverNameHeading = driverNameHeading;
        this.driverNameTxt = driverNameTxt;
        this.headerTable = headerTable;
        this.licenceContainer = licenceContainer;
        this.licenceHeading = licenceHeading;
        this.licenceTxt = licenceTxt;
        this.nextBtn = nextBtn;
        this.onDutyTimeTodayRemainingText = onDutyTimeTodayRemainingText;
        this.onDutyTimeTodayRemainingValue = onDutyTimeTodayRemainingValue;
        this.onDutyTimeTodayUsedText = onDutyTimeTodayUsedText;
        this.onDutyTimeTodayUsedTv = onDutyTimeTodayUsedTv;
        this.onDutyTimeTodayUsedValue = onDutyTimeTodayUsedValue;
        this.previousBtn = previousBtn;
        this.regoContainer = regoContainer;
        this.regoHeading = regoHeading;
        this.regoTxt = regoTxt;
        this.rulesetContainer = rulesetContainer;
        this.rulesetHeading = rulesetHeading;
        this.rulesetTxt = rulesetTxt;
        this.signLogsBtn = signLogsBtn;
        this.signLogsLabel = signLogsLabel;
        this.summaryRecyclerView = summaryRecyclerView;
        this.summaryView = summaryView;
        this.tableLayout = tableLayout;
        this.timeZoneContainer = timeZoneContainer;
        this.timeZoneHeading = timeZoneHeading;
        this.timeZoneTxt = timeZoneTxt;
    }

    /**
     * Left to the subclass, which decides whether setting the view model marks state dirty or
     * requests a rebind.
     */
    public abstract void setEnforcementViewModel(@Nullable com.galritro.apac.sentinel.viewmodel.EnforcementViewModel enforcementViewModel);

    @Nullable
    public com.galritro.apac.sentinel.viewmodel.EnforcementViewModel getEnforcementViewModel() {
        return mEnforcementViewModel;
    }

    @NonNull
    public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentSummaryBinding>inflateInternal(inflater, R.layout.fragment_summary, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<FragmentSummaryBinding>inflateInternal(inflater, R.layout.fragment_summary, null, false, component);
    }
    /**
     * Binds a view that already exists instead of inflating one. The layout id handed on below
     * lets the library choose which binding class to build for it.
     */
    public static FragmentSummaryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentSummaryBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentSummaryBinding)bind(component, view, R.layout.fragment_summary);
    }
}
