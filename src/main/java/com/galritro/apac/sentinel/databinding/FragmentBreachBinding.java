/*
 * Holds the table view of the fragment_breach layout and a bindable EnforcementViewModel slot,
 * plus static factories for creating the binding. The two-argument-less factories fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads. Those call
 * inflateInternal or bind with R.layout.fragment_breach, so the library builds the concrete
 * binding that matches that layout. How a new view model is applied is left to the subclass.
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
import com.galritro.apac.sentinel.viewmodel.EnforcementViewModel;

import de.codecrafters.tableview.TableView;

public abstract class FragmentBreachBinding extends ViewDataBinding {
  @NonNull
  public final TableView tableView;

  @Bindable
  protected EnforcementViewModel mEnforcementViewModel;

  /**
   * The subclass passes the table it located, and _localFieldCount sizes the base class's
   * observable slots.
   */
  protected FragmentBreachBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TableView tableView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tableView = tableView;
  }

  /**
   * Concrete bindings decide whether assigning a model also requests a rebind.
   */
  public abstract void setEnforcementViewModel(@Nullable EnforcementViewModel enforcementViewModel);

  @Nullable
  public EnforcementViewModel getEnforcementViewModel() {
    return mEnforcementViewModel;
  }

  @NonNull
  public static FragmentBreachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBreachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout params, and the inflated tree is added to it only when attachToRoot is
    // true.
    return ViewDataBinding.<FragmentBreachBinding>inflateInternal(inflater, R.layout.fragment_breach, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBreachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentBreachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the returned root is not attached to any container.
    return ViewDataBinding.<FragmentBreachBinding>inflateInternal(inflater, R.layout.fragment_breach, null, false, component);
  }

  public static FragmentBreachBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBreachBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the layout id to pick the binding class for view; a view from another layout yields a
    // different binding and this cast fails.
    return (FragmentBreachBinding)bind(component, view, R.layout.fragment_breach);
  }
}
