/*
 * Gives typed access to the views of the activity_two_up_selection layout: a form of custom text,
 * date-time and drop-down inputs, four buttons, two LinearLayout containers and two TextViews,
 * plus a TwoUpViewModel variable. The static inflate and bind factories create instances through
 * ViewDataBinding using that layout resource, and a subclass supplies the constructor arguments
 * and implements setTwoUpViewModel. getTwoUpViewModel reads back whatever model is stored in
 * mTwoUpViewModel. Each overload without a component argument forwards
 * DataBindingUtil.getDefaultComponent() to its deprecated twin.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galritro.apac.common.ui.CustomInputDateTime;
import com.galritro.apac.common.ui.CustomInputDropDown;
import com.galritro.apac.common.ui.CustomInputText;
import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.viewmodel.TwoUpViewModel;

@SuppressWarnings("unchecked")
public abstract class ActivityTwoUpSelectionBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button continueBtn;

  /**
   * The custom input fields, dateOfBirth, firstNameText, lastNameText, licenseText and
   * stateSpinner, use the common UI input types rather than platform widgets, so their API comes
   * from those classes.
   */
  @NonNull
  public final CustomInputDateTime dateOfBirth;

  @NonNull
  public final LinearLayout driverLayout;

  @NonNull
  public final TextView driverNameText;

  @NonNull
  public final CustomInputText firstNameText;

  @NonNull
  public final LinearLayout formElementsContainer;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final CustomInputText lastNameText;

  @NonNull
  public final CustomInputText licenseText;

  @NonNull
  public final Button registerBtn;

  @NonNull
  public final Button searchBtn;

  @NonNull
  public final CustomInputDropDown stateSpinner;

  /**
   * Stays null until the subclass setter stores a model, and getTwoUpViewModel returns this value
   * unchanged.
   */
  @Bindable
  protected TwoUpViewModel mTwoUpViewModel;

  /**
   * This list holds four Button parameters (cancel, continue, register, search) and three
   * CustomInputText parameters (first name, last name, license). The compiler cannot catch two of
   * these swapped, so the caller must pass views in exactly this field order, or a field would
   * silently reference the wrong view.
   */
  protected ActivityTwoUpSelectionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button cancelBtn, Button continueBtn, CustomInputDateTime dateOfBirth,
      LinearLayout driverLayout, TextView driverNameText, CustomInputText firstNameText,
      LinearLayout formElementsContainer, TextView hintText, CustomInputText lastNameText,
      CustomInputText licenseText, Button registerBtn, Button searchBtn,
      CustomInputDropDown stateSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.continueBtn = continueBtn;
    this.dateOfBirth = dateOfBirth;
    this.driverLayout = driverLayout;
    this.driverNameText = driverNameText;
    this.firstNameText = firstNameText;
    this.formElementsContainer = formElementsContainer;
    this.hintText = hintText;
    this.lastNameText = lastNameText;
    this.licenseText = licenseText;
    this.registerBtn = registerBtn;
    this.searchBtn = searchBtn;
    this.stateSpinner = stateSpinner;
  }

  /**
   * Has no body here; the subclass decides how the model is stored and applied to the views.
   */
  public abstract void setTwoUpViewModel(TwoUpViewModel twoUpViewModel);

  public TwoUpViewModel getTwoUpViewModel() {
    return mTwoUpViewModel;
  }

  @NonNull
  public static ActivityTwoUpSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. When attachToRoot is true, LayoutInflater adds the result to
    // root, so root must then be non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTwoUpSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Even when attachToRoot is false, a non-null root still gives the new root view its layout
    // params.
    return ViewDataBinding.<ActivityTwoUpSelectionBinding>inflateInternal(inflater, R.layout.activity_two_up_selection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTwoUpSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, because the overload it calls passes a null root and false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityTwoUpSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The returned root view has no parent until the caller attaches it.
    return ViewDataBinding.<ActivityTwoUpSelectionBinding>inflateInternal(inflater, R.layout.activity_two_up_selection, null, false, component);
  }

  public static ActivityTwoUpSelectionBinding bind(@NonNull View view) {
    // Wraps a view already inflated from activity_two_up_selection instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTwoUpSelectionBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general type, so the result is cast to this class.
    return (ActivityTwoUpSelectionBinding)bind(component, view, R.layout.activity_two_up_selection);
  }
}
