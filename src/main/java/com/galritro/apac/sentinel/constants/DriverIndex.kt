/*
 * Maps FIRST to 1 and SECOND to 2; intValue is mutable and shared.
 */
package com.galritro.apac.sentinel.constants

enum class DriverIndex(var intValue: Int) {
    FIRST(1),
    SECOND(2)
}
