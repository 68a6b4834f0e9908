/*
 * Abstract binding for violations_slider_layout that holds the adviceText, list and status
 * container views plus a bindable SummaryViewModel. The concrete subclass supplies setSumViewModel
 * and the actual binding logic. Every inflate and bind factory goes through ViewDataBinding, using
 * either the default component or one that is passed in.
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
import com.galritro.apac.sentinel.viewmodel.SummaryViewModel;

public abstract class ViolationsSliderLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView adviceText;
    @NonNull
    public final android.widget.ListView breachStatusListView;
    @NonNull
    public final android.widget.LinearLayout currentStausText;
    /**
     * Holds whatever the subclass's setSumViewModel last stored; getSumViewModel returns it as is,
     * and it may be null.
     */
    @Bindable
    protected SummaryViewModel mSumViewModel;

    /**
     * _localFieldCount tells the base class how many observable slots to track for change
     * listeners.
     */
    protected ViolationsSliderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView adviceText
        , android.widget.ListView breachStatusListView
        , android.widget.LinearLayout currentStausText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adviceText = adviceText;
        this.breachStatusListView = breachStatusListView;
        this.currentStausText = currentStausText;
    }
    public abstract void setSumViewModel(@Nullable SummaryViewModel SumViewModel);
    @Nullable
    public SummaryViewModel getSumViewModel() {
        return mSumViewModel;
    }

    @NonNull
    public static ViolationsSliderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The short overloads forward DataBindingUtil's default component, so both paths inflate
        // the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViolationsSliderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies parent layout parameters and may be null; attachToRoot decides whether the
        // inflated view is added to it.
        return ((ViolationsSliderLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.violations_slider_layout, root, attachToRoot, component));
    }
    @NonNull
    public static ViolationsSliderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ViolationsSliderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the returned root view is not yet in any
        // hierarchy.
        return ((ViolationsSliderLayoutBinding)ViewDataBinding.<ViolationsSliderLayoutBinding>inflateInternal(inflater, R.layout.violations_slider_layout, null, false, component));
    }
    public static ViolationsSliderLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ViolationsSliderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view, looked up by the violations_slider_layout id, and casts
        // the result to this type.
        return (ViolationsSliderLayoutBinding)bind(component, view, R.layout.violations_slider_layout);
    }
}
