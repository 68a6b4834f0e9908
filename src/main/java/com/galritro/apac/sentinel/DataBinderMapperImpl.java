/*
 * Turns a layout resource id and an inflated root view into the matching binding object, and
 * answers the reverse lookups the data binding library asks for. getDataBinder first maps the
 * R.layout id to a local number from 1 to 19 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the
 * root view's tag against the expected "layout/<name>_0" string before building the binding class.
 * getLayoutId goes the other way, from tag string to R.layout id, through InnerLayoutIdLookup, and
 * convertBrIdToString turns BR ids back into property names. Every layout must appear in all three
 * tables and in the switch, or the lookups disagree.
 */
package com.galritro.apac.sentinel;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galritro.apac.sentinel.databinding.ActivityAnnotationEditBindingImpl;
import com.galritro.apac.sentinel.databinding.ActivityEnforcementBindingImpl;
import com.galritro.apac.sentinel.databinding.ActivityEventEditBindingImpl;
import com.galritro.apac.sentinel.databinding.ActivityLoginBindingImpl;
import com.galritro.apac.sentinel.databinding.ActivityLoginDeclarationBindingImpl;
import com.galritro.apac.sentinel.databinding.ActivityMainBindingImpl;
import com.galritro.apac.sentinel.databinding.ActivitySignLogBindingImpl;
import com.galritro.apac.sentinel.databinding.ActivityTwoUpSelectionBindingImpl;
import com.galritro.apac.sentinel.databinding.EnforcementHeaderBindingImpl;
import com.galritro.apac.sentinel.databinding.FragmentAnnotationsBindingImpl;
import com.galritro.apac.sentinel.databinding.FragmentBreachBindingImpl;
import com.galritro.apac.sentinel.databinding.FragmentEventsBindingImpl;
import com.galritro.apac.sentinel.databinding.FragmentOptionsBindingImpl;
import com.galritro.apac.sentinel.databinding.FragmentSummaryBindingImpl;
import com.galritro.apac.sentinel.databinding.MalfunctionItemBindingImpl;
import com.galritro.apac.sentinel.databinding.OptionsItemBindingImpl;
import com.galritro.apac.sentinel.databinding.StatusItemBindingImpl;
import com.galritro.apac.sentinel.databinding.ViolationItemLayoutBindingImpl;
import com.galritro.apac.sentinel.databinding.ViolationsSliderLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "not a layout of this mapper". Renumbering any constant to 0 would
   * make that layout unreachable.
   */
  private static final int LAYOUT_ACTIVITYANNOTATIONEDIT = 1;

  private static final int LAYOUT_ACTIVITYENFORCEMENT = 2;

  private static final int LAYOUT_ACTIVITYEVENTEDIT = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYLOGINDECLARATION = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYSIGNLOG = 7;

  private static final int LAYOUT_ACTIVITYTWOUPSELECTION = 8;

  private static final int LAYOUT_ENFORCEMENTHEADER = 9;

  private static final int LAYOUT_FRAGMENTANNOTATIONS = 10;

  private static final int LAYOUT_FRAGMENTBREACH = 11;

  private static final int LAYOUT_FRAGMENTEVENTS = 12;

  private static final int LAYOUT_FRAGMENTOPTIONS = 13;

  private static final int LAYOUT_FRAGMENTSUMMARY = 14;

  private static final int LAYOUT_MALFUNCTIONITEM = 15;

  private static final int LAYOUT_OPTIONSITEM = 16;

  private static final int LAYOUT_STATUSITEM = 17;

  private static final int LAYOUT_VIOLATIONITEMLAYOUT = 18;

  private static final int LAYOUT_VIOLATIONSSLIDERLAYOUT = 19;

  /**
   * Keyed by R.layout resource id, valued by the local constants above. The capacity of 19 matches
   * the number of put calls in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // This table is filled once when the class loads, before any getDataBinder call can read it. A
    // layout added here also needs a case in the switch and a tag entry in InnerLayoutIdLookup.
    // Without the case, its id falls through the switch to null. Without the tag entry,
    // getLayoutId returns 0 for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_annotation_edit, LAYOUT_ACTIVITYANNOTATIONEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enforcement, LAYOUT_ACTIVITYENFORCEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_event_edit, LAYOUT_ACTIVITYEVENTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_declaration, LAYOUT_ACTIVITYLOGINDECLARATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_log, LAYOUT_ACTIVITYSIGNLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_two_up_selection, LAYOUT_ACTIVITYTWOUPSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.enforcement_header, LAYOUT_ENFORCEMENTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_annotations, LAYOUT_FRAGMENTANNOTATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_breach, LAYOUT_FRAGMENTBREACH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_events, LAYOUT_FRAGMENTEVENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_options, LAYOUT_FRAGMENTOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_summary, LAYOUT_FRAGMENTSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.malfunction_item, LAYOUT_MALFUNCTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.options_item, LAYOUT_OPTIONSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.status_item, LAYOUT_STATUSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.violation_item_layout, LAYOUT_VIOLATIONITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.violations_slider_layout, LAYOUT_VIOLATIONSSLIDERLAYOUT);
  }

  /**
   * Returns null when the layout id is unknown to this mapper and throws when the view's tag is
   * missing or wrong. For example, R.layout.activity_login looks up to 4, the tag must equal
   * "layout/activity_login_0", and the result is a new ActivityLoginBindingImpl.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids found in the lookup reach the tag check. Any other id skips straight to the final
    // null.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to belong here. So a foreign layout with no tag
      // still gets null rather than an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every value from 1 to 19 has its own case, and each case either returns or throws. So for
      // a known id, execution never falls out of the switch.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYANNOTATIONEDIT: {
          // The comparison is an exact string match on the whole tag. Any other value, even one
          // naming the same layout differently, leads to the IllegalArgumentException below, which
          // reports the received tag.
          if ("layout/activity_annotation_edit_0".equals(tag)) {
            return new ActivityAnnotationEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_annotation_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYENFORCEMENT: {
          if ("layout/activity_enforcement_0".equals(tag)) {
            return new ActivityEnforcementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_enforcement is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEVENTEDIT: {
          if ("layout/activity_event_edit_0".equals(tag)) {
            return new ActivityEventEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_event_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINDECLARATION: {
          if ("layout/activity_login_declaration_0".equals(tag)) {
            return new ActivityLoginDeclarationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_declaration is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNLOG: {
          if ("layout/activity_sign_log_0".equals(tag)) {
            return new ActivitySignLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_log is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTWOUPSELECTION: {
          if ("layout/activity_two_up_selection_0".equals(tag)) {
            return new ActivityTwoUpSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_two_up_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_ENFORCEMENTHEADER: {
          if ("layout/enforcement_header_0".equals(tag)) {
            return new EnforcementHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for enforcement_header is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTANNOTATIONS: {
          if ("layout/fragment_annotations_0".equals(tag)) {
            return new FragmentAnnotationsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_annotations is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBREACH: {
          if ("layout/fragment_breach_0".equals(tag)) {
            return new FragmentBreachBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_breach is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEVENTS: {
          if ("layout/fragment_events_0".equals(tag)) {
            return new FragmentEventsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_events is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPTIONS: {
          if ("layout/fragment_options_0".equals(tag)) {
            return new FragmentOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_options is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUMMARY: {
          if ("layout/fragment_summary_0".equals(tag)) {
            return new FragmentSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_MALFUNCTIONITEM: {
          if ("layout/malfunction_item_0".equals(tag)) {
            return new MalfunctionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for malfunction_item is invalid. Received: " + tag);
        }
        case  LAYOUT_OPTIONSITEM: {
          if ("layout/options_item_0".equals(tag)) {
            return new OptionsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for options_item is invalid. Received: " + tag);
        }
        case  LAYOUT_STATUSITEM: {
          if ("layout/status_item_0".equals(tag)) {
            return new StatusItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for status_item is invalid. Received: " + tag);
        }
        case  LAYOUT_VIOLATIONITEMLAYOUT: {
          if ("layout/violation_item_layout_0".equals(tag)) {
            return new ViolationItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for violation_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIOLATIONSSLIDERLAYOUT: {
          if ("layout/violations_slider_layout_0".equals(tag)) {
            return new ViolationsSliderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for violations_slider_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup returned 0, that is, when layoutId is not one of the 19
    // entries.
    return null;
  }

  /**
   * Overload for a layout whose binding spans several root views. It returns null for a null or
   * empty array. For a known layout id it throws if the first view has no tag, and it otherwise
   * returns null as well, since no case here builds a binding from several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected. The tags of the remaining views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Inverse of the tag check in getDataBinder. For example, "layout/fragment_events_0" yields
   * R.layout.fragment_events, while a null or unlisted tag yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys here is what first loads that holder class and fills its
    // map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for an unknown tag. Testing for null before unboxing prevents a
    // NullPointerException and maps the miss to 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a BR id to its property name; for example, 7 gives "enforcementViewModel". An id outside
   * 0 to 13 gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Names the two further mappers whose layouts and BR ids this one does not cover: the library's
   * base adapters mapper and the common module's mapper. Each call builds fresh instances, and the
   * list is sized for exactly these two.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.galritro.apac.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built only when convertBrIdToString first touches it. Its 14
   * entries must match the BR constants one for one, id and spelling alike.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(14);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "Constants");
      sKeys.put(2, "TNOnClickHandler");
      sKeys.put(3, "TNRecyclerItem");
      sKeys.put(4, "TNViewModel");
      sKeys.put(5, "annotationViewModel");
      sKeys.put(6, "displayDate");
      sKeys.put(7, "enforcementViewModel");
      sKeys.put(8, "eventViewModel");
      sKeys.put(9, "loginDecViewModel");
      sKeys.put(10, "loginViewModel");
      sKeys.put(11, "sumViewModel");
      sKeys.put(12, "twoUpViewModel");
      sKeys.put(13, "violation");
    }
  }

  /**
   * Holder for the tag-to-layout map used by getLayoutId, filled on first access. Its keys must be
   * the very strings compared in getDataBinder, and its values the same R.layout ids used in
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(19);

    static {
      sKeys.put("layout/activity_annotation_edit_0", R.layout.activity_annotation_edit);
      sKeys.put("layout/activity_enforcement_0", R.layout.activity_enforcement);
      sKeys.put("layout/activity_event_edit_0", R.layout.activity_event_edit);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_login_declaration_0", R.layout.activity_login_declaration);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_sign_log_0", R.layout.activity_sign_log);
      sKeys.put("layout/activity_two_up_selection_0", R.layout.activity_two_up_selection);
      sKeys.put("layout/enforcement_header_0", R.layout.enforcement_header);
      sKeys.put("layout/fragment_annotations_0", R.layout.fragment_annotations);
      sKeys.put("layout/fragment_breach_0", R.layout.fragment_breach);
      sKeys.put("layout/fragment_events_0", R.layout.fragment_events);
      sKeys.put("layout/fragment_options_0", R.layout.fragment_options);
      sKeys.put("layout/fragment_summary_0", R.layout.fragment_summary);
      sKeys.put("layout/malfunction_item_0", R.layout.malfunction_item);
      sKeys.put("layout/options_item_0", R.layout.options_item);
      sKeys.put("layout/status_item_0", R.layout.status_item);
      sKeys.put("layout/violation_item_layout_0", R.layout.violation_item_layout);
      sKeys.put("layout/violations_slider_layout_0", R.layout.violations_slider_layout);
    }
  }
}
