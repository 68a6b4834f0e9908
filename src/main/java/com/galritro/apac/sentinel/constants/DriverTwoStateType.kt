/*
 * Two values, START and END, with ordinals 0 and 1.
 */
package com.galritro.apac.sentinel.constants

enum class DriverTwoStateType {
    START,
    END
}
