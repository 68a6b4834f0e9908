/*
 * Exposes the views of the fragment_annotations layout, an add image button and a table, together
 * with a bindable EnforcementViewModel slot. It also supplies static factories that either inflate
 * that layout or wrap a view that is already inflated. Each factory without a component argument
 * forwards to its component-taking overload using DataBindingUtil's default component. Those
 * overloads end in ViewDataBinding.inflateInternal or bind with the fixed layout id, and that id
 * decides which concrete binding is returned. Setting the view model is left abstract, so the
 * subclass decides whether a rebind follows.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.viewmodel.EnforcementViewModel;

import de.codecrafters.tableview.TableView;

public abstract class FragmentAnnotationsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView addBtn;

  @NonNull
  public final TableView tableView;

  @Bindable
  protected EnforcementViewModel mEnforcementViewModel;

  /**
   * Receives view references already located by the subclass; _localFieldCount tells
   * ViewDataBinding how many observable slots this binding will track.
   */
  protected FragmentAnnotationsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addBtn, TableView tableView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBtn = addBtn;
    this.tableView = tableView;
  }

  /**
   * Abstract so the concrete binding decides whether storing a new model also schedules a rebind.
   */
  public abstract void setEnforcementViewModel(@Nullable EnforcementViewModel enforcementViewModel);

  @Nullable
  public EnforcementViewModel getEnforcementViewModel() {
    return mEnforcementViewModel;
  }

  @NonNull
  public static FragmentAnnotationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnnotationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Follows LayoutInflater rules: root supplies layout params and becomes the parent of the
    // inflated tree only when attachToRoot is true.
    return ViewDataBinding.<FragmentAnnotationsBinding>inflateInternal(inflater, R.layout.fragment_annotations, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAnnotationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAnnotationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false gives a detached root whose layout params are not
    // derived from any container.
    return ViewDataBinding.<FragmentAnnotationsBinding>inflateInternal(inflater, R.layout.fragment_annotations, null, false, component);
  }

  public static FragmentAnnotationsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAnnotationsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to create for view, so the cast matches
    // only views inflated from fragment_annotations.
    return (FragmentAnnotationsBinding)bind(component, view, R.layout.fragment_annotations);
  }
}
