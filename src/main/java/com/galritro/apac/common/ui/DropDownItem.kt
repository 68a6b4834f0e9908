/*
 * Pairs a label for display with an integer id that defaults to 0.
 */
package com.galritro.apac.common.ui

data class DropDownItem(val displayName: String, val itemId: Int = 0)
