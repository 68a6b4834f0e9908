/*
 * Gives the event edit screen typed access to the views of R.layout.activity_event_edit and
 * carries one EditEventViewModel variable for its expressions. The constructor receives views that
 * were already found in the inflated tree and keeps them in final fields, so code can reach each
 * form input directly instead of looking it up by id. The static inflate overloads build a new
 * view tree from the layout, and the bind overloads wrap a tree that already exists. Overloads
 * without a component argument pass DataBindingUtil's default component to the longer form.
 * Subclasses must implement setEventViewModel, while getEventViewModel only reads the protected
 * field.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galritro.apac.common.ui.CustomInputCheckBox;
import com.galritro.apac.common.ui.CustomInputDateTime;
import com.galritro.apac.common.ui.CustomInputDropDown;
import com.galritro.apac.common.ui.CustomInputText;
import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.viewmodel.EditEventViewModel;

public abstract class ActivityEventEditBinding extends ViewDataBinding {
  @NonNull
  public final CustomInputDropDown action;

  @NonNull
  public final LinearLayout autoLocation;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final CustomInputText decLocation;

  @NonNull
  public final TextView editEventTitle;

  @NonNull
  public final CustomInputText engineHours;

  @NonNull
  public final CustomInputDateTime entryTimestamp;

  @NonNull
  public final CustomInputDateTime eventAt;

  @NonNull
  public final ImageButton eventHistoryBtn;

  @NonNull
  public final CustomInputCheckBox ferryCrossing;

  @NonNull
  public final LinearLayout formElementsContainer;

  @NonNull
  public final CustomInputText notes;

  @NonNull
  public final CustomInputText odo;

  @NonNull
  public final CustomInputText rego;

  @NonNull
  public final CustomInputDropDown ruleset;

  @NonNull
  public final CustomInputText source;

  @NonNull
  public final CustomInputText sourceEld;

  @NonNull
  public final CustomInputDateTime time;

  @Bindable
  protected EditEventViewModel mEventViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding and fixes how many observable fields a subclass can
   * register listeners for. The remaining arguments are stored exactly as given, so each must
   * already be the matching view from this layout, passed in this order.
   */
  protected ActivityEventEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomInputDropDown action, LinearLayout autoLocation, Button cancelBtn, Button continueBtn,
      CustomInputText decLocation, TextView editEventTitle, CustomInputText engineHours,
      CustomInputDateTime entryTimestamp, CustomInputDateTime eventAt, ImageButton eventHistoryBtn,
      CustomInputCheckBox ferryCrossing, LinearLayout formElementsContainer, CustomInputText notes,
      CustomInputText odo, CustomInputText rego, CustomInputDropDown ruleset,
      CustomInputText source, CustomInputText sourceEld, CustomInputDateTime time) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.autoLocation = autoLocation;
    this.cancelBtn = cancelBtn;
    this.continueBtn = continueBtn;
    this.decLocation = decLocation;
    this.editEventTitle = editEventTitle;
    this.engineHours = engineHours;
    this.entryTimestamp = entryTimestamp;
    this.eventAt = eventAt;
    this.eventHistoryBtn = eventHistoryBtn;
    this.ferryCrossing = ferryCrossing;
    this.formElementsContainer = formElementsContainer;
    this.notes = notes;
    this.odo = odo;
    this.rego = rego;
    this.ruleset = ruleset;
    this.source = source;
    this.sourceEld = sourceEld;
    this.time = time;
  }

  /**
   * Abstract, so each implementing class decides how a new model is recorded and how the rebind is
   * scheduled; null is accepted, as the annotation states.
   */
  public abstract void setEventViewModel(@Nullable EditEventViewModel eventViewModel);

  @Nullable
  public EditEventViewModel getEventViewModel() {
    return mEventViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * root view itself; with true, the inflated tree is added to root.
   */
  @NonNull
  public static ActivityEventEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEventEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_event_edit and returns the binding made for that
    // layout, typed by the explicit type argument.
    return ViewDataBinding.<ActivityEventEditBinding>inflateInternal(inflater, R.layout.activity_event_edit, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the layout's root view gets no layout parameters derived from a
   * parent.
   */
  @NonNull
  public static ActivityEventEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEventEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEventEditBinding>inflateInternal(inflater, R.layout.activity_event_edit, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from activity_event_edit instead of inflating a
   * new one.
   */
  public static ActivityEventEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEventEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup being keyed by this layout's id, so the returned binding is
    // the one made for activity_event_edit.
    return (ActivityEventEditBinding)bind(component, view, R.layout.activity_event_edit);
  }
}
