/*
 * Holds the views of the fragment_events layout: a header table, a date row with previous and next
 * image buttons and the date text, a sign-logs label and button, a table and an add button. It
 * also keeps a bindable EnforcementViewModel slot and static factories that inflate the layout or
 * wrap an existing view. Factories without a component argument forward to their deprecated twins
 * with DataBindingUtil's default component. Those call inflateInternal or bind with
 * R.layout.fragment_events, and the library builds the matching concrete binding. The subclass
 * decides how a new view model reaches these views.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.viewmodel.EnforcementViewModel;

import de.codecrafters.tableview.TableView;

/**
 * Views are public final fields, so callers read them directly once the binding exists.
 */
public abstract class FragmentEventsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addBtn;

  @NonNull
  public final LinearLayout dateContainer;

  @NonNull
  public final TextView dateHeading;

  @NonNull
  public final TextView dateTxt;

  @NonNull
  public final TableLayout headerTable;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final ImageView previousBtn;

  @NonNull
  public final Button signLogsBtn;

  @NonNull
  public final TextView signLogsLabel;

  @NonNull
  public final TableView tableView;

  @Bindable
  protected EnforcementViewModel mEnforcementViewModel;

  /**
   * The subclass supplies every view already located in one pass over the layout; _localFieldCount
   * gives the number of observables it will register.
   */
  protected FragmentEventsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addBtn, LinearLayout dateContainer, TextView dateHeading, TextView dateTxt,
      TableLayout headerTable, ImageView nextBtn, ImageView previousBtn, Button signLogsBtn,
      TextView signLogsLabel, TableView tableView) {
    // The base constructor runs before the fields are assigned, so these references are not yet
    // set while it executes.
    super(_bindingComponent, _root, _localFieldCount);
    this.addBtn = addBtn;
    this.dateContainer = dateContainer;
    this.dateHeading = dateHeading;
    this.dateTxt = dateTxt;
    this.headerTable = headerTable;
    this.nextBtn = nextBtn;
    this.previousBtn = previousBtn;
    this.signLogsBtn = signLogsBtn;
    this.signLogsLabel = signLogsLabel;
    this.tableView = tableView;
  }

  /**
   * The concrete binding implements this and decides whether it also schedules a rebind.
   */
  public abstract void setEnforcementViewModel(@Nullable EnforcementViewModel enforcementViewModel);

  @Nullable
  public EnforcementViewModel getEnforcementViewModel() {
    return mEnforcementViewModel;
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout params, and the tree is attached to it only when attachToRoot is true.
    return ViewDataBinding.<FragmentEventsBinding>inflateInternal(inflater, R.layout.fragment_events, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, giving a root that belongs to no container.
    return ViewDataBinding.<FragmentEventsBinding>inflateInternal(inflater, R.layout.fragment_events, null, false, component);
  }

  public static FragmentEventsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEventsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id makes the library create the fragment_events binding for view; views from
    // other layouts do not produce this type, so the cast fails for them.
    return (FragmentEventsBinding)bind(component, view, R.layout.fragment_events);
  }
}
