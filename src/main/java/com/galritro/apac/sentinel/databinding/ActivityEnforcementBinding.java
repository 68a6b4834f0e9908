/*
 * Exposes typed references to the views of the enforcement layout and to the bound
 * EnforcementViewModel. Static factories either inflate activity_enforcement or wrap a view
 * already inflated from it. The constructor fills every final field once, so callers keep the same
 * view objects for the binding's whole life. Pushing model values into views, and the setter
 * itself, belong to the concrete subclass.
 */
package com.galritro.apac.sentinel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galritro.apac.sentinel.R;
import com.galritro.apac.sentinel.viewmodel.EnforcementViewModel;

import de.codecrafters.tableview.TableView;

public abstract class ActivityEnforcementBinding extends ViewDataBinding {
  /**
   * Tab entries are TextViews held separately from the ImageView icons listed near them, so a
   * label and its icon can be changed independently.
   */
  @NonNull
  public final TextView annotationTabBtn;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final TextView badgeEventsViewText;

  @NonNull
  public final ImageView breachIcon;

  @NonNull
  public final TextView breachTabBtn;

  /**
   * Typed as a plain View, so callers must cast it to use anything beyond the View API.
   */
  @NonNull
  public final View contentView;

  @NonNull
  public final TextView driverNameHeader;

  /**
   * Each header item below comes as three fields: a label TextView, a LinearLayout section and a
   * value TextView.
   */
  @NonNull
  public final LinearLayout enforcementHeader;

  @NonNull
  public final ImageView eventsIcon;

  @NonNull
  public final LinearLayout eventsTabBadge;

  @NonNull
  public final TextView eventsTabBtn;

  @NonNull
  public final ImageView exportIcon;

  @NonNull
  public final TextView exportLogsTab;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout headerInfoWrapper;

  @NonNull
  public final ImageButton helpBtn;

  @NonNull
  public final ImageView iconAnnotation;

  @NonNull
  public final TextView licenceHeader;

  @NonNull
  public final LinearLayout licenceHeaderSection;

  @NonNull
  public final TextView licenceHeaderValue;

  @NonNull
  public final TextView locationHeader;

  @NonNull
  public final LinearLayout locationHeaderSection;

  @NonNull
  public final TextView locationHeaderValue;

  @NonNull
  public final TextView malfunctionTab;

  @NonNull
  public final ImageView malfunctionTabBadge;

  @NonNull
  public final ImageView optionsIcon;

  @NonNull
  public final TextView optionsTabBtn;

  @NonNull
  public final ImageView starIcon;

  @NonNull
  public final TextView statusTab;

  @NonNull
  public final ImageView sumIcon;

  @NonNull
  public final TextView sumTabBtn;

  /**
   * Typed as the de.codecrafters TableView, so table data and headers are configured through that
   * library's API.
   */
  @NonNull
  public final TableView tableView;

  @NonNull
  public final ImageView unassignedIcon;

  @NonNull
  public final TextView unassignedTab;

  @NonNull
  public final ImageView unassignedTabBadge;

  @NonNull
  public final TextView vehicleHeader;

  @NonNull
  public final LinearLayout vehicleHeaderSection;

  @NonNull
  public final TextView vehicleHeaderValue;

  /**
   * Holds the model last stored by the subclass's setter; it is null until one is set.
   */
  @Bindable
  protected EnforcementViewModel mEnforcementViewModel;

  /**
   * Parameters follow the same alphabetical order as the fields, and each is stored by position,
   * so the subclass must pass the views in exactly this order; _localFieldCount is the number of
   * observables the subclass will watch.
   */
  protected ActivityEnforcementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView annotationTabBtn, ImageButton backBtn, TextView badgeEventsViewText,
      ImageView breachIcon, TextView breachTabBtn, View contentView, TextView driverNameHeader,
      LinearLayout enforcementHeader, ImageView eventsIcon, LinearLayout eventsTabBadge,
      TextView eventsTabBtn, ImageView exportIcon, TextView exportLogsTab,
      FrameLayout fragmentContainer, LinearLayout headerInfoWrapper, ImageButton helpBtn,
      ImageView iconAnnotation, TextView licenceHeader, LinearLayout licenceHeaderSection,
      TextView licenceHeaderValue, TextView locationHeader, LinearLayout locationHeaderSection,
      TextView locationHeaderValue, TextView malfunctionTab, ImageView malfunctionTabBadge,
      ImageView optionsIcon, TextView optionsTabBtn, ImageView starIcon, TextView statusTab,
      ImageView sumIcon, TextView sumTabBtn, TableView tableView, ImageView unassignedIcon,
      TextView unassignedTab, ImageView unassignedTabBadge, TextView vehicleHeader,
      LinearLayout vehicleHeaderSection, TextView vehicleHeaderValue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.annotationTabBtn = annotationTabBtn;
    this.backBtn = backBtn;
    this.badgeEventsViewText = badgeEventsViewText;
    this.breachIcon = breachIcon;
    this.breachTabBtn = breachTabBtn;
    this.contentView = contentView;
    this.driverNameHeader = driverNameHeader;
    this.enforcementHeader = enforcementHeader;
    this.eventsIcon = eventsIcon;
    this.eventsTabBadge = eventsTabBadge;
    this.eventsTabBtn = eventsTabBtn;
    this.exportIcon = exportIcon;
    this.exportLogsTab = exportLogsTab;
    this.fragmentContainer = fragmentContainer;
    this.headerInfoWrapper = headerInfoWrapper;
    this.helpBtn = helpBtn;
    this.iconAnnotation = iconAnnotation;
    this.licenceHeader = licenceHeader;
    this.licenceHeaderSection = licenceHeaderSection;
    this.licenceHeaderValue = licenceHeaderValue;
    this.locationHeader = locationHeader;
    this.locationHeaderSection = locationHeaderSection;
    this.locationHeaderValue = locationHeaderValue;
    this.malfunctionTab = malfunctionTab;
    this.malfunctionTabBadge = malfunctionTabBadge;
    this.optionsIcon = optionsIcon;
    this.optionsTabBtn = optionsTabBtn;
    this.starIcon = starIcon;
    this.statusTab = statusTab;
    this.sumIcon = sumIcon;
    this.sumTabBtn = sumTabBtn;
    this.tableView = tableView;
    this.unassignedIcon = unassignedIcon;
    this.unassignedTab = unassignedTab;
    this.unassignedTabBadge = unassignedTabBadge;
    this.vehicleHeader = vehicleHeader;
    this.vehicleHeaderSection = vehicleHeaderSection;
    this.vehicleHeaderValue = vehicleHeaderValue;
  }

  /**
   * Abstract; getEnforcementViewModel reflects the new model only once the subclass stores it into
   * mEnforcementViewModel.
   */
  public abstract void setEnforcementViewModel(@Nullable EnforcementViewModel enforcementViewModel);

  @Nullable
  public EnforcementViewModel getEnforcementViewModel() {
    return mEnforcementViewModel;
  }

  @NonNull
  public static ActivityEnforcementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; the deprecated four-argument variant does the actual
    // inflation of activity_enforcement.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnforcementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEnforcementBinding>inflateInternal(inflater, R.layout.activity_enforcement, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEnforcementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnforcementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // hierarchy or set it as the content view.
    return ViewDataBinding.<ActivityEnforcementBinding>inflateInternal(inflater, R.layout.activity_enforcement, null, false, component);
  }

  public static ActivityEnforcementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEnforcementBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view already inflated from activity_enforcement instead of inflating a new one;
    // the cast assumes the layout matches.
    return (ActivityEnforcementBinding)bind(component, view, R.layout.activity_enforcement);
  }
}
