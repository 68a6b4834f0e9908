/*
 * Holds typed references to the views of the activity_main layout, plus the SummaryViewModel
 * variable bound to that layout, so callers reach views through fields instead of id lookups.
 * Instances come only from the static inflate and bind factories, which pass
 * R.layout.activity_main to ViewDataBinding.inflateInternal or ViewDataBinding.bind. Those library
 * calls produce a concrete subclass, which supplies every view to the constructor and implements
 * setSumViewModel. Each factory overload without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to its deprecated twin, so there is a single inflate path
 * and a single bind path.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.PieChart;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.viewmodel.SummaryViewModel;

/**
 * Abstract because the model setter has no body here; the public surface is the view fields, the
 * model accessors and the static factories.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionBtnLayout;

  @NonNull
  public final ImageView analogClock;

  @NonNull
  public final PieChart analogClockChart;

  @NonNull
  public final PieChart analogClockChartViolation;

  @NonNull
  public final LinearLayout badgeEventsViewLayout;

  @NonNull
  public final TextView badgeEventsViewText;

  @NonNull
  public final LinearLayout badgeMalfunctionViewLayout;

  @NonNull
  public final TextView badgeMalfunctionViewText;

  @NonNull
  public final LinearLayout badgeUdtViewLayout;

  @NonNull
  public final TextView badgeUdtViewText;

  @NonNull
  public final ImageButton btnAnnotations;

  @NonNull
  public final ImageButton btnEnforcement;

  @NonNull
  public final ImageButton btnEvents;

  @NonNull
  public final ImageButton btnOptions;

  @NonNull
  public final TextView currentStatusCenterText;

  @NonNull
  public final LinearLayout eldExemptLl;

  @NonNull
  public final TextView eldExemptTv;

  @NonNull
  public final Guideline guidelineBtnBottom;

  @NonNull
  public final LinearLayout headerBtnLeft;

  @NonNull
  public final TextView headerBtnTxtLeft;

  @NonNull
  public final LinearLayout iconLayout;

  @NonNull
  public final ImageView imageAnnotations;

  @NonNull
  public final ImageView imageEnforcement;

  @NonNull
  public final ImageView imageEvents;

  @NonNull
  public final ImageView imageOptions;

  @NonNull
  public final ConstraintLayout lockScreenLayout;

  @NonNull
  public final ConstraintLayout mainContentLayout;

  @NonNull
  public final LinearLayout oneUpContainer;

  @NonNull
  public final TextView oneUpDriverHeading;

  @NonNull
  public final TextView sixNumber;

  @NonNull
  public final SlidingUpPanelLayout slidingLayout;

  @NonNull
  public final ImageView statusImg;

  @NonNull
  public final TextView textAnnotations;

  @NonNull
  public final TextView textEnforcement;

  @NonNull
  public final TextView textEvents;

  @NonNull
  public final TextView textOptions;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView twelveNumber;

  @NonNull
  public final LinearLayout twoUpContainer;

  @NonNull
  public final TextView tzText;

  @NonNull
  public final ImageButton vehicleBtn;

  @NonNull
  public final LinearLayout vehicleChangeContainer;

  @NonNull
  public final TextView vehicleText;

  @Bindable
  protected SummaryViewModel mSumViewModel;

  /**
   * Passes the binding component, root view and local field count to ViewDataBinding, then stores
   * each view it is handed. Many neighbouring parameters share a type: analogClockChart and
   * analogClockChartViolation are both PieChart, and several LinearLayout and TextView arguments
   * sit side by side. Swapping two of them would still compile and silently point a field at the
   * wrong view, so the argument order must follow the field order exactly.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionBtnLayout, ImageView analogClock, PieChart analogClockChart,
      PieChart analogClockChartViolation, LinearLayout badgeEventsViewLayout,
      TextView badgeEventsViewText, LinearLayout badgeMalfunctionViewLayout,
      TextView badgeMalfunctionViewText, LinearLayout badgeUdtViewLayout,
      TextView badgeUdtViewText, ImageButton btnAnnotations, ImageButton btnEnforcement,
      ImageButton btnEvents, ImageButton btnOptions, TextView currentStatusCenterText,
      LinearLayout eldExemptLl, TextView eldExemptTv, Guideline guidelineBtnBottom,
      LinearLayout headerBtnLeft, TextView headerBtnTxtLeft, LinearLayout iconLayout,
      ImageView imageAnnotations, ImageView imageEnforcement, ImageView imageEvents,
      ImageView imageOptions, ConstraintLayout lockScreenLayout,
      ConstraintLayout mainContentLayout, LinearLayout oneUpContainer,
      TextView oneUpDriverHeading, TextView sixNumber, SlidingUpPanelLayout slidingLayout,
      ImageView statusImg, TextView textAnnotations, TextView textEnforcement, TextView textEvents,
      TextView textOptions, TextView textView3, TextView twelveNumber,
      LinearLayout twoUpContainer, TextView tzText, ImageButton vehicleBtn,
      LinearLayout vehicleChangeContainer, TextView vehicleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBtnLayout = actionBtnLayout;
    this.analogClock = analogClock;
    this.analogClockChart = analogClockChart;
    this.analogClockChartViolation = analogClockChartViolation;
    this.badgeEventsViewLayout = badgeEventsViewLayout;
    this.badgeEventsViewText = badgeEventsViewText;
    this.badgeMalfunctionViewLayout = badgeMalfunctionViewLayout;
    this.badgeMalfunctionViewText = badgeMalfunctionViewText;
    this.badgeUdtViewLayout = badgeUdtViewLayout;
    this.badgeUdtViewText = badgeUdtViewText;
    this.btnAnnotations = btnAnnotations;
    this.btnEnforcement = btnEnforcement;
    this.btnEvents = btnEvents;
    this.btnOptions = btnOptions;
    this.currentStatusCenterText = currentStatusCenterText;
    this.eldExemptLl = eldExemptLl;
    this.eldExemptTv = eldExemptTv;
    this.guidelineBtnBottom = guidelineBtnBottom;
    this.headerBtnLeft = headerBtnLeft;
    this.headerBtnTxtLeft = headerBtnTxtLeft;
    this.iconLayout = iconLayout;
    this.imageAnnotations = imageAnnotations;
    this.imageEnforcement = imageEnforcement;
    this.imageEvents = imageEvents;
    this.imageOptions = imageOptions;
    this.lockScreenLayout = lockScreenLayout;
    this.mainContentLayout = mainContentLayout;
    this.oneUpContainer = oneUpContainer;
    this.oneUpDriverHeading = oneUpDriverHeading;
    this.sixNumber = sixNumber;
    this.slidingLayout = slidingLayout;
    this.statusImg = statusImg;
    this.textAnnotations = textAnnotations;
    this.textEnforcement = textEnforcement;
    this.textEvents = textEvents;
    this.textOptions = textOptions;
    this.textView3 = textView3;
    this.twelveNumber = twelveNumber;
    this.twoUpContainer = twoUpContainer;
    this.tzText = tzText;
    this.vehicleBtn = vehicleBtn;
    this.vehicleChangeContainer = vehicleChangeContainer;
    this.vehicleText = vehicleText;
  }

  /**
   * Has no body here; a subclass decides how a new model reaches mSumViewModel and the views.
   */
  public abstract void setSumViewModel(SummaryViewModel sumViewModel);

  /**
   * Returns mSumViewModel as it stands, which is null until something assigns it.
   */
  public SummaryViewModel getSumViewModel() {
    return mSumViewModel;
  }

  /**
   * Uses the default component. When attachToRoot is true, LayoutInflater adds the new view to
   * root, so root must then be non-null.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Even when attachToRoot is false, a non-null root still provides the layout params for the
    // inflated root view.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent: the overload it calls passes a null root and false.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Because root is null, the returned root view has no parent and no parent layout params until
    // the caller attaches it.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_main instead of inflating a new one.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general ViewDataBinding type, hence the cast to this class.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
