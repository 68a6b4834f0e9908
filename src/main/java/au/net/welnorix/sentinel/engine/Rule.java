/*
 * Summarises one rule by id, section and description; Ruleset.findRule looks rules up by id,
 * ignoring case.
 */
package au.net.welnorix.sentinel.engine;

/**
 * Rule summary
 */
public class Rule {
    public String id;
    public String section;
    public String description;
    @Override
    public String toString() {
        return "Rule{" +
                "id='" + id + '\'' +
                ", section='" + section + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
