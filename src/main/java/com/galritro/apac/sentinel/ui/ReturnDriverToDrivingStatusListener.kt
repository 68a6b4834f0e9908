/*
 * Single-method callback interface; implementers supply the reaction when it is invoked.
 */
package com.galritro.apac.sentinel.ui

interface ReturnDriverToDrivingStatusListener {
    fun onReturnDriverToDrivingStatus()
}
