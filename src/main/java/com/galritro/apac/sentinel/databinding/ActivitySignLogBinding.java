/*
 * Exposes the views of the activity_sign_log layout, namely two buttons, two LinearLayout
 * containers and a title, together with a LoginDeclarationViewModel variable, as typed fields. The
 * static inflate and bind factories create instances through ViewDataBinding using that layout
 * resource. ActivitySignLogBindingImpl supplies the concrete constructor arguments and the model
 * setter.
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

import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.viewmodel.LoginDeclarationViewModel;

@SuppressWarnings("unchecked")
public abstract class ActivitySignLogBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final LinearLayout formElementsContainer;

  @NonNull
  public final TextView rootTitle;

  @NonNull
  public final LinearLayout signLogContainer;

  /**
   * Written by the subclass setter and read back by getLoginDecViewModel; it stays null until a
   * model is set.
   */
  @Bindable
  protected LoginDeclarationViewModel mLoginDecViewModel;

  /**
   * Both Button parameters share a type, and so do both LinearLayout parameters. A swap would
   * compile without error, so callers must keep this order.
   */
  protected ActivitySignLogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelBtn, Button continueBtn, LinearLayout formElementsContainer,
      TextView rootTitle, LinearLayout signLogContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.continueBtn = continueBtn;
    this.formElementsContainer = formElementsContainer;
    this.rootTitle = rootTitle;
    this.signLogContainer = signLogContainer;
  }

  /**
   * ActivitySignLogBindingImpl's override only stores the argument in mLoginDecViewModel.
   */
  public abstract void setLoginDecViewModel(LoginDeclarationViewModel loginDecViewModel);

  public LoginDeclarationViewModel getLoginDecViewModel() {
    return mLoginDecViewModel;
  }

  @NonNull
  public static ActivitySignLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A true attachToRoot makes LayoutInflater add the result to root, so root cannot be null in
    // that case.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySignLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySignLogBinding>inflateInternal(inflater, R.layout.activity_sign_log, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignLogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySignLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the returned root view has no parent.
    return ViewDataBinding.<ActivitySignLogBinding>inflateInternal(inflater, R.layout.activity_sign_log, null, false, component);
  }

  public static ActivitySignLogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySignLogBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the general type, so the result is cast to this class.
    return (ActivitySignLogBinding)bind(component, view, R.layout.activity_sign_log);
  }
}
