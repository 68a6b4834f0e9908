/*
 * Two time-of-day halves, AM and PM.
 */
package com.galritro.apac.sentinel.constants

internal enum class TimeState {
    AM,
    PM
    ;
    /**
     * Each constant holds its own single process-wide flag, so setting AM's flag leaves PM's
     * unchanged.
     */
    var isSecondaryDriverActive: Boolean = false
}
