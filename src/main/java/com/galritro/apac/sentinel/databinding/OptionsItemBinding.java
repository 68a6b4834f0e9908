/*
 * Declares the typed handle for the options_item layout. It exposes the icon, a TableLayout
 * container and the title as final fields, and holds the row item and a click handler as bindable
 * variables. Every static inflate and bind overload resolves to ViewDataBinding with
 * R.layout.options_item. The shorter overloads supply DataBindingUtil's default component. The
 * setters are abstract and are implemented by the concrete subclass, while the getters return the
 * stored fields.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.db.model.OptionsItem;

public abstract class OptionsItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  /**
   * Typed as TableLayout here, unlike the LinearLayout container in the malfunction and status
   * rows, so code that fills it must add rows that suit a table.
   */
  @NonNull
  public final TableLayout subOptionsContainer;

  @NonNull
  public final TextView titleText;

  /**
   * Written by the subclass setter before it marks the binding dirty, and returned unchanged by
   * getTNRecyclerItem.
   */
  @Bindable
  protected OptionsItem mTNRecyclerItem;

  @Bindable
  protected View.OnClickListener mTNOnClickHandler;

  protected OptionsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView, TableLayout subOptionsContainer, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.subOptionsContainer = subOptionsContainer;
    this.titleText = titleText;
  }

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
  public static OptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates options_item under root, attaching it only when attachToRoot is true.
    return ViewDataBinding.<OptionsItemBinding>inflateInternal(inflater, R.layout.options_item, root, attachToRoot, component);
  }

  @NonNull
  public static OptionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OptionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the caller receives a detached view to place
    // itself.
    return ViewDataBinding.<OptionsItemBinding>inflateInternal(inflater, R.layout.options_item, null, false, component);
  }

  @NonNull
  public static OptionsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static OptionsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from options_item; the cast to OptionsItemBinding depends on that
    // layout id.
    return (OptionsItemBinding)bind(component, view, R.layout.options_item);
  }
}
