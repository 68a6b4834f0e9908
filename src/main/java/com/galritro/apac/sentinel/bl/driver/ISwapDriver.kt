/*
 * A single check of whether an event permits swapping drivers.
 */
package com.galritro.apac.sentinel.bl.driver

import com.galritro.apac.sentinel.db.model.Event

interface ISwapDriver {
    fun allowToSwap(event: Event): Boolean
}
