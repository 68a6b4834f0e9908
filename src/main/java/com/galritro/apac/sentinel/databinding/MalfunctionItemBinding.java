/*
 * Declares the typed handle for the malfunction_item layout. It exposes four child views as final
 * fields and holds two bindable variables: the row item and a click handler. The static inflate
 * and bind methods all funnel into ViewDataBinding with R.layout.malfunction_item. The overloads
 * without a component argument fill in DataBindingUtil's default component. The setters are
 * abstract, so a concrete subclass decides how a new value reaches the views. The getters only
 * return the last value stored by those setters.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.db.model.OptionsItem;

public abstract class MalfunctionItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout subOptionsContainer;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * Stored by the subclass setter and read back by getTNRecyclerItem; the field is protected so
   * the subclass can write it before it marks the binding dirty.
   */
  @Bindable
  protected OptionsItem mTNRecyclerItem;

  @Bindable
  protected View.OnClickListener mTNOnClickHandler;

  protected MalfunctionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, LinearLayout subOptionsContainer, TextView timeText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.subOptionsContainer = subOptionsContainer;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  /**
   * Abstract so the implementation can record which variable changed and schedule a rebind, rather
   * than only storing the value.
   */
  public abstract void setTNRecyclerItem(@Nullable OptionsItem TNRecyclerItem);

  @Nullable
  public OptionsItem getTNRecyclerItem() {
    return mTNRecyclerItem;
  }

  public abstract void setTNOnClickHandler(@Nullable View.OnClickListener TNOnClickHandler);

  @Nullable
  public View.OnClickListener getTNOnClickHandler() {
    return mTNOnClickHandler;
  }

  @NonNull
  public static MalfunctionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component so callers need not supply one; the result is the same as
    // the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MalfunctionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates malfunction_item into root, attaching it when attachToRoot is true, and returns the
    // binding created for the inflated tree.
    return ViewDataBinding.<MalfunctionItemBinding>inflateInternal(inflater, R.layout.malfunction_item, root, attachToRoot, component);
  }

  @NonNull
  public static MalfunctionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MalfunctionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated view is returned detached and
    // the caller must add it to a parent.
    return ViewDataBinding.<MalfunctionItemBinding>inflateInternal(inflater, R.layout.malfunction_item, null, false, component);
  }

  @NonNull
  public static MalfunctionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MalfunctionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds a binding for a view that was already inflated from malfunction_item; the cast relies
    // on that layout id resolving to this binding type.
    return (MalfunctionItemBinding)bind(component, view, R.layout.malfunction_item);
  }
}
