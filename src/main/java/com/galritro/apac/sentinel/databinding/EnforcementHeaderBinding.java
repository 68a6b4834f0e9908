/*
 * Declares the enforcement header's view references and view model slot, plus static factories
 * that inflate or bind R.layout.enforcement_header. The concrete subclass supplies
 * setEnforcementViewModel and the refresh logic. Each inflate and bind overload without a
 * component argument passes DataBindingUtil.getDefaultComponent().
 */
package com.galritro.apac.sentinel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public abstract class EnforcementHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout driverContainer;

  @NonNull
  public final TextView driverNameHeading;

  @NonNull
  public final TextView driverNameTxt;

  @NonNull
  public final LinearLayout licenceContainer;

  @NonNull
  public final TextView licenceHeading;

  @NonNull
  public final TextView licenceTxt;

  @NonNull
  public final TableLayout tableLayout;

  /**
   * Read through getEnforcementViewModel; the subclass setter assigns it and also flags a rebind.
   */
  @Bindable
  protected EnforcementViewModel mEnforcementViewModel;

  /**
   * _localFieldCount is the number of observable registration slots the subclass uses;
   * EnforcementHeaderBindingImpl passes 2.
   */
  protected EnforcementHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout driverContainer, TextView driverNameHeading, TextView driverNameTxt,
      LinearLayout licenceContainer, TextView licenceHeading, TextView licenceTxt,
      TableLayout tableLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.driverContainer = driverContainer;
    this.driverNameHeading = driverNameHeading;
    this.driverNameTxt = driverNameTxt;
    this.licenceContainer = licenceContainer;
    this.licenceHeading = licenceHeading;
    this.licenceTxt = licenceTxt;
    this.tableLayout = tableLayout;
  }

  public abstract void setEnforcementViewModel(@Nullable EnforcementViewModel enforcementViewModel);

  @Nullable
  public EnforcementViewModel getEnforcementViewModel() {
    return mEnforcementViewModel;
  }

  @NonNull
  public static EnforcementHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnforcementHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EnforcementHeaderBinding>inflateInternal(inflater, R.layout.enforcement_header, root, attachToRoot, component);
  }

  @NonNull
  public static EnforcementHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnforcementHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, root is null and attachToRoot is false, so the caller must add the returned
    // root view itself.
    return ViewDataBinding.<EnforcementHeaderBinding>inflateInternal(inflater, R.layout.enforcement_header, null, false, component);
  }

  public static EnforcementHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EnforcementHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the view up against the enforcement_header layout id; the cast holds only for views
    // inflated from that layout.
    return (EnforcementHeaderBinding)bind(component, view, R.layout.enforcement_header);
  }
}
