/*
 * Holds typed references to the views of the annotation edit layout and to the bound
 * EditAnnotationViewModel, for a data binding whose concrete subclass pushes model values into
 * those views. Callers get an instance through one of the static inflate or bind factories, which
 * all resolve to the same layout resource, and then hand a view model to setAnnotationViewModel.
 * The view fields are final and are set once in the constructor, so a binding keeps pointing at
 * the same view objects for its whole life.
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
import com.galritro.apac.common.ui.CustomInputText;
import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.viewmodel.EditAnnotationViewModel;

public abstract class ActivityAnnotationEditBinding extends ViewDataBinding {
  /**
   * Free-text input that the subclass keeps in two-way sync with the view model's content field.
   */
  @NonNull
  public final CustomInputText annotation;

  /**
   * Date-time input bound in both directions to the view model's annotationFlag date.
   */
  @NonNull
  public final CustomInputDateTime annotationFlag;

  /**
   * The buttons, the title and the container below carry no bound expressions; they are exposed
   * only so callers can wire clicks or change them directly.
   */
  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final TextView editAnnotationTitle;

  @NonNull
  public final LinearLayout formElementsContainer;

  /**
   * Text input kept in sync with the view model's declaredLocation field.
   */
  @NonNull
  public final CustomInputText location;

  /**
   * Date-time input kept in sync with the view model's timeOfIntercept field.
   */
  @NonNull
  public final CustomInputDateTime timeOfIntercept;

  /**
   * Holds the model last passed to the setter; it is null until one is set, and
   * getAnnotationViewModel returns it unchanged.
   */
  @Bindable
  protected EditAnnotationViewModel mAnnotationViewModel;

  /**
   * Each view argument is stored straight into the field in the same position, so callers must
   * pass them in exactly this order; _localFieldCount tells the base class how many observable
   * fields the subclass may watch.
   */
  protected ActivityAnnotationEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomInputText annotation, CustomInputDateTime annotationFlag, Button cancelBtn,
      Button continueBtn, TextView editAnnotationTitle, LinearLayout formElementsContainer,
      CustomInputText location, CustomInputDateTime timeOfIntercept) {
    super(_bindingComponent, _root, _localFieldCount);
    this.annotation = annotation;
    this.annotationFlag = annotationFlag;
    this.cancelBtn = cancelBtn;
    this.continueBtn = continueBtn;
    this.editAnnotationTitle = editAnnotationTitle;
    this.formElementsContainer = formElementsContainer;
    this.location = location;
    this.timeOfIntercept = timeOfIntercept;
  }

  /**
   * The subclass stores the model and schedules a rebind; passing null makes the next pass write
   * null text and null dates into all four inputs.
   */
  public abstract void setAnnotationViewModel(@Nullable EditAnnotationViewModel annotationViewModel);

  @Nullable
  public EditAnnotationViewModel getAnnotationViewModel() {
    return mAnnotationViewModel;
  }

  @NonNull
  public static ActivityAnnotationEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads forward with the app-wide default binding component, so the
    // actual inflation always goes through the deprecated variants.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAnnotationEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAnnotationEditBinding>inflateInternal(inflater, R.layout.activity_annotation_edit, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAnnotationEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAnnotationEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root is not attached anywhere and no parent layout parameters
    // apply; the caller must add getRoot() to a hierarchy itself.
    return ViewDataBinding.<ActivityAnnotationEditBinding>inflateInternal(inflater, R.layout.activity_annotation_edit, null, false, component);
  }

  public static ActivityAnnotationEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAnnotationEditBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from activity_annotation_edit instead of inflating a new one;
    // the cast assumes the view really comes from that layout.
    return (ActivityAnnotationEditBinding)bind(component, view, R.layout.activity_annotation_edit);
  }
}
