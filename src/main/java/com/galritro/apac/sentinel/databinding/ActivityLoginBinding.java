/*
 * Gives the login screen typed access to the views of R.layout.activity_login, including its
 * guidelines and navbar, and carries one LoginViewModel variable. The constructor stores views
 * that were already resolved from the inflated tree in final fields. The static inflate overloads
 * create a new tree from the layout, and the bind overloads wrap one that already exists, using
 * DataBindingUtil's default component when none is given. ActivityLoginBindingImpl, shown further
 * on, extends this class. It maps the views to their slots and keeps the user id and password
 * inputs in step with the model in both directions.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galritro.apac.common.ui.CustomInputText;
import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.viewmodel.LoginViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final Guideline borderLeft;

  @NonNull
  public final Guideline borderRight;

  @NonNull
  public final Guideline borderTop;

  @NonNull
  public final Guideline guidelineNavLeft;

  @NonNull
  public final Guideline guidelineNavRight;

  @NonNull
  public final Guideline guidelineNavTop;

  @NonNull
  public final Guideline guidelineTitleLeft;

  @NonNull
  public final Guideline guidelineTitleRight;

  @NonNull
  public final ImageView imgTnLogo;

  @NonNull
  public final View lineTop;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView modeTxt;

  @NonNull
  public final ConstraintLayout navbar;

  @NonNull
  public final CheckBox rememberMeCheck;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView txtBack;

  /**
   * The implementation pushes loginViewModel.userId into this input and writes typed text back
   * into that field.
   */
  @NonNull
  public final CustomInputText userIdEditTxt;

  /**
   * Bound the same way as userIdEditTxt, but to loginViewModel.password.
   */
  @NonNull
  public final CustomInputText userPasswordEditTxt;

  @NonNull
  public final TextView versionText;

  /**
   * Written by setLoginViewModel in ActivityLoginBindingImpl, which also marks it dirty.
   * executeBindings there reads it from this field on each pass.
   */
  @Bindable
  protected LoginViewModel mLoginViewModel;

  /**
   * Argument order must match what ActivityLoginBindingImpl passes from its bindings array. For
   * example, backBtn is slot 13, and a swapped slot would put the wrong view in a field or fail
   * the cast there.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backBtn, ImageView bgImg, Guideline borderLeft, Guideline borderRight,
      Guideline borderTop, Guideline guidelineNavLeft, Guideline guidelineNavRight,
      Guideline guidelineNavTop, Guideline guidelineTitleLeft, Guideline guidelineTitleRight,
      ImageView imgTnLogo, View lineTop, Button loginBtn, ImageView logoImage, TextView modeTxt,
      ConstraintLayout navbar, CheckBox rememberMeCheck, TextView titleText, TextView txtBack,
      CustomInputText userIdEditTxt, CustomInputText userPasswordEditTxt, TextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.bgImg = bgImg;
    this.borderLeft = borderLeft;
    this.borderRight = borderRight;
    this.borderTop = borderTop;
    this.guidelineNavLeft = guidelineNavLeft;
    this.guidelineNavRight = guidelineNavRight;
    this.guidelineNavTop = guidelineNavTop;
    this.guidelineTitleLeft = guidelineTitleLeft;
    this.guidelineTitleRight = guidelineTitleRight;
    this.imgTnLogo = imgTnLogo;
    this.lineTop = lineTop;
    this.loginBtn = loginBtn;
    this.logoImage = logoImage;
    this.modeTxt = modeTxt;
    this.navbar = navbar;
    this.rememberMeCheck = rememberMeCheck;
    this.titleText = titleText;
    this.txtBack = txtBack;
    this.userIdEditTxt = userIdEditTxt;
    this.userPasswordEditTxt = userPasswordEditTxt;
    this.versionText = versionText;
  }

  /**
   * The implementation stores the model, sets dirty bit 0x4 and requests a rebind, so both text
   * inputs reread from the new model.
   */
  public abstract void setLoginViewModel(@Nullable LoginViewModel loginViewModel);

  @Nullable
  public LoginViewModel getLoginViewModel() {
    return mLoginViewModel;
  }

  /**
   * Passing the default component keeps DataBindingUtil's global binding component in effect for
   * this layout.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_login through ViewDataBinding, which returns the binding made for
    // that layout, typed by the explicit type argument.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the tree is neither attached nor given parent-derived layout
   * parameters.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  /**
   * For a view already inflated from activity_login; it returns the binding for that existing
   * tree.
   */
  public static ActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup is keyed by R.layout.activity_login, which is what makes the cast to this type
    // hold.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
