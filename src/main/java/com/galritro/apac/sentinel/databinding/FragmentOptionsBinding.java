/*
 * Holds the RecyclerView of the fragment_options layout and a bindable EnforcementViewModel slot,
 * plus static factories for obtaining the binding. Factories without a component argument forward
 * to deprecated overloads using DataBindingUtil's default component. Those call inflateInternal or
 * bind with R.layout.fragment_options, which is how the library picks the concrete binding.
 * Applying a new view model is left to the subclass through the abstract setter.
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
import androidx.recyclerview.widget.RecyclerView;

import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.viewmodel.EnforcementViewModel;

public abstract class FragmentOptionsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView optionsRecyclerView;

  @Bindable
  protected EnforcementViewModel mEnforcementViewModel;

  /**
   * The subclass hands over the RecyclerView it located; _localFieldCount sizes the base class's
   * observable tracking.
   */
  protected FragmentOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView optionsRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.optionsRecyclerView = optionsRecyclerView;
  }

  /**
   * Implemented by the concrete binding, which decides whether a rebind follows the assignment.
   */
  public abstract void setEnforcementViewModel(@Nullable EnforcementViewModel enforcementViewModel);

  @Nullable
  public EnforcementViewModel getEnforcementViewModel() {
    return mEnforcementViewModel;
  }

  @NonNull
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root provides layout params, and the tree is added under it only when attachToRoot is true.
    return ViewDataBinding.<FragmentOptionsBinding>inflateInternal(inflater, R.layout.fragment_options, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root stays detached from any container.
    return ViewDataBinding.<FragmentOptionsBinding>inflateInternal(inflater, R.layout.fragment_options, null, false, component);
  }

  public static FragmentOptionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOptionsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class created for view; only a fragment_options view
    // yields an instance of this type, so other views fail the cast.
    return (FragmentOptionsBinding)bind(component, view, R.layout.fragment_options);
  }
}
