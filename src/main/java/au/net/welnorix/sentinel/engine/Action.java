/*
 * Lists the activities that an event type can map to in a Ruleset.
 */
package au.net.welnorix.sentinel.engine;

public enum Action {
    UNKNOWN, OFFDUTY, REST, WORK, POA, DRIVE, SLEEP
}
