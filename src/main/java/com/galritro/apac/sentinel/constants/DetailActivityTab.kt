/*
 * Enumerates the detail activity tabs; ordinal 0 is NONE.
 */
package com.galritro.apac.sentinel.constants

enum class DetailActivityTab {
    NONE,
    SUMMARY,
    EVENTS,
    ANNOTATIONS,
    BREACH,
    OPTIONS,
    STATUS,
    UNASSIGNED_DRIVETIME,
    MALFUNCTION,
    EXPORT_LOGS
}
