/*
 * Lists the platforms that Ruleset option values can name.
 */
package au.net.welnorix.sentinel.engine;

/**
 * Platform representation
 */
public enum Platform {
    WEB, DEVICE, INTERNAL;
}
