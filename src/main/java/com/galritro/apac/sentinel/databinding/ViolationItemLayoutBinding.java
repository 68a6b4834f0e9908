/*
 * Declares the typed handle for the violation_item_layout layout. It exposes a background image, a
 * state icon and a time label as final fields, and holds three bindable variables: a Violation, a
 * ConstantsKt instance and a display date string. The static inflate and bind overloads all
 * resolve through ViewDataBinding with R.layout.violation_item_layout, and the shorter ones supply
 * DataBindingUtil's default component. The setters are abstract, so the subclass that applies the
 * values to the views also defines how a change is tracked.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.constants.ConstantsKt;
import com.galritro.apac.sentinel.db.model.Violation;

public abstract class ViolationItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView circleBg;

  @NonNull
  public final ImageView violationStateIcon;

  @NonNull
  public final TextView violationTimeText;

  @Bindable
  protected Violation mViolation;

  /**
   * Held as a bindable variable so the layout's expressions can reach ConstantsKt through the
   * binding; it is set like any other variable.
   */
  @Bindable
  protected ConstantsKt mConstants;

  /**
   * Passed in already formatted as a string, and stored without parsing.
   */
  @Bindable
  protected String mDisplayDate;

  protected ViolationItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView circleBg, ImageView violationStateIcon, TextView violationTimeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleBg = circleBg;
    this.violationStateIcon = violationStateIcon;
    this.violationTimeText = violationTimeText;
  }

  public abstract void setViolation(@Nullable Violation violation);

  @Nullable
  public Violation getViolation() {
    return mViolation;
  }

  public abstract void setConstants(@Nullable ConstantsKt constants);

  @Nullable
  public ConstantsKt getConstants() {
    return mConstants;
  }

  /**
   * Abstract like the other setters; the getter only returns what the concrete setter stored.
   */
  public abstract void setDisplayDate(@Nullable String displayDate);

  @Nullable
  public String getDisplayDate() {
    return mDisplayDate;
  }

  @NonNull
  public static ViolationItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViolationItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates violation_item_layout under root, and attaches it only when attachToRoot is true.
    return ViewDataBinding.<ViolationItemLayoutBinding>inflateInternal(inflater, R.layout.violation_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ViolationItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViolationItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached view, because there is no parent and attachToRoot is false.
    return ViewDataBinding.<ViolationItemLayoutBinding>inflateInternal(inflater, R.layout.violation_item_layout, null, false, component);
  }

  @NonNull
  public static ViolationItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViolationItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from violation_item_layout, casting the result to this type.
    return (ViolationItemLayoutBinding)bind(component, view, R.layout.violation_item_layout);
  }
}
