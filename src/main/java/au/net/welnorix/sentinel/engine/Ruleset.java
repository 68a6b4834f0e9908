/*
 * Holds a named set of driving-hours rules together with three string maps that configure it:
 * options, action mappings and report entries. An event type code is looked up in the action map
 * and turned into an Action, and the isRelevant, isWork, isDrive and isRest checks all classify an
 * event through that one lookup. Options are read by key; some option values are comma-separated
 * lists, either of allowed action names or of Platform names the option is enabled for. copy makes
 * a ruleset whose list and maps can be changed without touching the original.
 */
package au.net.welnorix.sentinel.engine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ruleset {

    /**
     * Keys into the option map. getActions reads the value under OPT_ACTIONS as a comma-separated
     * list, and any key can hold a comma-separated Platform list that hasOption(option, platform)
     * checks.
     */
    public static final String OPT_ACTIONS                          ="event.actions";
    public static final String OPT_ODO_LABEL                        ="label.odo";
    public static final String OPT_PROGRESS                         ="view.progress";
    public static final String OPT_EDITPERIOD                       ="edit.period";
    public static final String OPT_VEHICLE                          ="edit.vehicle";
    public static final String OPT_NOTES                            ="edit.notes";
    public static final String OPT_LOCATION                         ="edit.location";
    public static final String OPT_ODOMETER                         ="edit.odometer";
    public static final String OPT_REGISTRATION                     ="edit.registration";
    public static final String OPT_EDITABLE                         ="edit.enabled";
    public static final String OPT_CLOSEABLE                        ="close.enabled";
    public static final String OPT_ENFORCEABLE                      ="enforce.enabled";
    public static final String OPT_ENGINE_EXTERNAL                  ="engine.external";
    public static final String OPT_LOCATION_REQUIRED                ="location.required";
    public static final String OPT_ODO_REQUIRED                     ="odometer.required";
    public static final String OPT_REGO_REQUIRED                    ="registration.required";
    public static final String OPT_DISCLAIMER                       ="disclaimer";

    public static final String OPT_NZTA_FERRY                       ="nzta.ferry";


    private String name;
    private String desc;
    private Double minRest;
    private Double period;
    private String region;
    private List<Rule> rules;
    /**
     * The three maps start empty, but setters may replace them with null, so the readers below
     * check for null before use.
     */
    private Map<String,String> reportMap = new HashMap<>();
    private Map<String,String> optionMap = new HashMap<>();
    private Map<String,String> actionMap = new HashMap<>();

    public Ruleset() {}

    /**
     * Copies scalar fields directly and refills fresh collections, so adding or removing entries
     * on the copy leaves this ruleset unchanged; both rulesets still share the same Rule objects.
     * A null rules list or map here becomes an empty one in the copy.
     */
    public Ruleset copy() {
        Ruleset copy = new Ruleset();
        copy.name = this.name;
        copy.desc = this.desc;
        copy.minRest = this.minRest;
        copy.period = this.period;
        copy.region = this.region;
        copy.rules = new ArrayList<>();
        if (null != rules && rules.size() > 0) {
            copy.rules.addAll(this.rules);
        }
        copy.reportMap = new HashMap<>();
        if (null != reportMap && reportMap.size() > 0) {
            copy.reportMap.putAll(this.reportMap);
        }
        copy.optionMap = new HashMap<>();
        if (null != optionMap && optionMap.size() > 0) {
            copy.optionMap.putAll(this.optionMap);
        }
        copy.actionMap = new HashMap<>();
        if (null != actionMap && actionMap.size() > 0) {
            copy.actionMap.putAll(this.actionMap);
        }
        return copy;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getDesc() {
        return desc;
    }
    public void setDesc(String desc) {
        this.desc = desc;
    }
    public Double getPeriod() {
        return period;
    }
    public void setPeriod(Double period) {
        this.period = period;
    }
    public Double getMinRest() {
        return minRest;
    }
    public void setMinRest(Double minRest) {
        this.minRest = minRest;
    }
    public String getRegion() {
        return region;
    }
    public void setRegion(String region) {
        this.region = region;
    }
    public List<Rule> getRules() {
        return rules;
    }
    public void setRules(List<Rule> rules) {
        this.rules = rules;
    }
    /**
     * Returns the first rule whose id equals ruleId ignoring case, so "r1" finds a rule with id
     * "R1". Returns null when the id is null, no rules are set, or nothing matches.
     */
    public Rule findRule(String ruleId) {
        if (ruleId == null || null == rules || rules.size() == 0) return null;
        for (Rule rule : rules) {
            if (ruleId.equalsIgnoreCase(rule.id)) {
                return rule;
            }
        }
        return null;
    }
    public Map<String, String> getReportMap() {
        return reportMap;
    }
    public void setReportMap(Map<String, String> reportMap) {
        this.reportMap = reportMap;
    }

    public Map<String, String> getOptions() {
        return optionMap;
    }
    public void setOptions(Map<String, String> optionMap) {
        this.optionMap = optionMap;
    }
    /**
     * True when the key is present, whatever its value.
     */
    public boolean hasOption (String option) {
        return optionMap != null && optionMap.containsKey(option);
    }
    public String getOption(String option) {
        return hasOption(option) ? optionMap.get(option) : null;
    }
    public Map<String, String> getActionMap() {
        return actionMap;
    }
    public void setActionMap(Map<String, String> actionMap) {
        this.actionMap = actionMap;
    }

    /**
     * Treats the option's value as a comma-separated list of platform names, trimmed and matched
     * ignoring case. For example, "web, device" enables DEVICE; an absent option gives false.
     */
    public boolean hasOption(String option, Platform platform) {
        return (null != optionMap && optionMap.containsKey(option)) ? hasPlatform(platform, optionMap.get(option)) : false;
    }
    /**
     * Splits the OPT_ACTIONS value on commas without trimming. With no such option the result is
     * an empty array, so hasAction then returns false.
     */
    public String[] getActions() {
        String actions = getOption(OPT_ACTIONS);
        return actions == null ? new String[0] : actions.split(",");
    }
    /**
     * Compares each entry with action ignoring case, so "drive" matches an entry "DRIVE".
     */
    public boolean hasAction(String action) {
        for (String actionValue : getActions()) {
            if (actionValue.equalsIgnoreCase(action)) {
                return true;
            }
        }
        return false;
    }
    public Action mapAction(String type) {
        return mapAction (type, null, null);
    }
    /**
     * Looks up the type in the action map and upper-cases the stored name to pick an Action: with
     * {"D": "drive"}, type "D" gives DRIVE. A null type, null map or unmapped type gives UNKNOWN.
     * A mapped name that is not an Action constant, such as "break", falls back to OFFDUTY, so
     * every mapped type counts as relevant.
     */
    public Action mapAction(String type, String eventstate, String context) {
        Action action;
        if (type != null && null != actionMap) {
            String actionName = actionMap.get(type);
            if (actionName == null) {
                return Action.UNKNOWN;
            } else {
                try {
                    action = Action.valueOf(actionName.toUpperCase());
                } catch (IllegalArgumentException e) {
                    action = Action.OFFDUTY;
                }
                return action;
            }
        } else {
            return Action.UNKNOWN;
        }
    }
    /**
     * platforms must be non-null. Each comma-separated entry is trimmed and then compared with the
     * enum name, ignoring case.
     */
    private boolean hasPlatform(Platform platform, String platforms) {
        for (String value : platforms.split(",")) {
            if (platform.name().equalsIgnoreCase(value.trim())) {
                return true;
            }
        }
        return false;
    }
    public boolean isRelevant(String type) {
        return isRelevant(type, getName(), null);
    }
    public boolean isRelevant(String type, String eventstate, String context) {
        return mapAction(type, eventstate, context) != Action.UNKNOWN;
    }
    public boolean isWork(String type) { return isWork(type, getName(), null); }
    /**
     * Work covers DRIVE, WORK and POA; REST, SLEEP, OFFDUTY and UNKNOWN are not work.
     */
    public boolean isWork(String type, String eventstate, String context) {
        Action action = mapAction(type, eventstate, context);
        return action == Action.DRIVE || action == Action.WORK || action == Action.POA;
    }
    public boolean isDrive(String type) { return isDrive(type, getName(), null); }
    public boolean isDrive(String type, String eventstate, String context) {
        return mapAction(type, eventstate, context) == Action.DRIVE;
    }
    public boolean isRest(String type) { return isRest(type, getName(), null); }
    /**
     * Defined as the opposite of isWork, so unmapped types also count as rest.
     */
    public boolean isRest(String type, String eventstate, String context) {
        return !isWork(type, eventstate, context);
    }
    /**
     * Requires a non-null name; true when the name begins with "ELD", compared case-sensitively.
     */
    public boolean isForELD () {
        return getName().startsWith("ELD");
    }
    @Override
    public String toString() {
        return "Ruleset{" +
                "name='" + name + '\'' +
                ", desc='" + desc + '\'' +
                ", minRest=" + minRest +
                ", period=" + period +
                ", region='" + region + '\'' +
                '}';
    }
}
