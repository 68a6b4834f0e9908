/*
 * Gives the login declaration screen typed access to the views of
 * R.layout.activity_login_declaration and carries one LoginDeclarationViewModel variable. The
 * constructor takes views already found in the inflated tree and keeps them in final fields. Code
 * can then reach the declaration form's text inputs, drop-downs, check boxes and containers
 * directly. The static inflate overloads create a new tree from the layout, and the bind overloads
 * wrap an existing tree. Versions without a component argument pass DataBindingUtil's default
 * component. setLoginDecViewModel is left to an implementing class, while getLoginDecViewModel
 * only returns the protected field.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galritro.apac.common.ui.CustomInputCheckBox;
import com.galritro.apac.common.ui.CustomInputDropDown;
import com.galritro.apac.common.ui.CustomInputText;
import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel;

public abstract class ActivityLoginDeclarationBinding extends ViewDataBinding {
  @NonNull
  public final CustomInputText accNo;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final CustomInputText commodityEld;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final TextView currentVehicleText;

  @NonNull
  public final CustomInputText driverBase;

  @NonNull
  public final LinearLayout formElementsContainer;

  @NonNull
  public final LinearLayout formElementsContainerEld;

  @NonNull
  public final CustomInputText manifestEld;

  @NonNull
  public final CustomInputDropDown recordKeeperSpinner;

  @NonNull
  public final CustomInputText regoBox;

  @NonNull
  public final TextView rootTitle;

  @NonNull
  public final CustomInputDropDown rulesetSpinner;

  @NonNull
  public final CustomInputText secondaryTrailerNumberEld;

  @NonNull
  public final CustomInputText shipperEld;

  @NonNull
  public final CustomInputDropDown timeZoneSpinner;

  @NonNull
  public final CustomInputText trailerNumberEld;

  @NonNull
  public final CustomInputCheckBox twoUpCheckBox;

  @NonNull
  public final ImageView vehicleSelectionButton;

  @NonNull
  public final CustomInputCheckBox wwdCheckBox;

  @Bindable
  protected LoginDeclarationViewModel mLoginDecViewModel;

  /**
   * _localFieldCount sizes the base class's table of observable-field listeners. Each view
   * argument is kept unchanged, so the caller must pass the layout's views in exactly this
   * parameter order.
   */
  protected ActivityLoginDeclarationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomInputText accNo, Button cancelBtn,
      CustomInputText commodityEld, Button continueBtn, TextView currentVehicleText,
      CustomInputText driverBase, LinearLayout formElementsContainer,
      LinearLayout formElementsContainerEld, CustomInputText manifestEld,
      CustomInputDropDown recordKeeperSpinner, CustomInputText regoBox, TextView rootTitle,
      CustomInputDropDown rulesetSpinner, CustomInputText secondaryTrailerNumberEld,
      CustomInputText shipperEld, CustomInputDropDown timeZoneSpinner,
      CustomInputText trailerNumberEld, CustomInputCheckBox twoUpCheckBox,
      ImageView vehicleSelectionButton, CustomInputCheckBox wwdCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accNo = accNo;
    this.cancelBtn = cancelBtn;
    this.commodityEld = commodityEld;
    this.continueBtn = continueBtn;
    this.currentVehicleText = currentVehicleText;
    this.driverBase = driverBase;
    this.formElementsContainer = formElementsContainer;
    this.formElementsContainerEld = formElementsContainerEld;
    this.manifestEld = manifestEld;
    this.recordKeeperSpinner = recordKeeperSpinner;
    this.regoBox = regoBox;
    this.rootTitle = rootTitle;
    this.rulesetSpinner = rulesetSpinner;
    this.secondaryTrailerNumberEld = secondaryTrailerNumberEld;
    this.shipperEld = shipperEld;
    this.timeZoneSpinner = timeZoneSpinner;
    this.trailerNumberEld = trailerNumberEld;
    this.twoUpCheckBox = twoUpCheckBox;
    this.vehicleSelectionButton = vehicleSelectionButton;
    this.wwdCheckBox = wwdCheckBox;
  }

  /**
   * The implementation decides which bindings a new model marks for update; null is allowed, as
   * the annotation states.
   */
  public abstract void setLoginDecViewModel(@Nullable LoginDeclarationViewModel loginDecViewModel);

  @Nullable
  public LoginDeclarationViewModel getLoginDecViewModel() {
    return mLoginDecViewModel;
  }

  /**
   * When attachToRoot is false, root only provides layout parameters and the returned root view is
   * not added to it.
   */
  @NonNull
  public static ActivityLoginDeclarationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginDeclarationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_login_declaration and returns the binding made
    // for it, typed by the explicit type argument.
    return ViewDataBinding.<ActivityLoginDeclarationBinding>inflateInternal(inflater, R.layout.activity_login_declaration, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the layout's root view gets no parent-derived layout parameters and is
   * not attached anywhere.
   */
  @NonNull
  public static ActivityLoginDeclarationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginDeclarationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form, with root null and attachToRoot false.
    return ViewDataBinding.<ActivityLoginDeclarationBinding>inflateInternal(inflater, R.layout.activity_login_declaration, null, false, component);
  }

  /**
   * For a tree already inflated from activity_login_declaration; it returns the binding for that
   * tree instead of inflating a new one.
   */
  public static ActivityLoginDeclarationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginDeclarationBinding bind(@NonNull View view, @Nullable Object component) {
    // Keying the lookup by this layout's id is what makes the cast to
    // ActivityLoginDeclarationBinding hold.
    return (ActivityLoginDeclarationBinding)bind(component, view, R.layout.activity_login_declaration);
  }
}
