/*
 * Option indicator codes run from good (1) down to bad (-2), and option type codes run from 1 to
 * 3.
 */
@file:JvmName("OptionsItemKt")

package com.galritro.apac.sentinel.db.model

const val OPTION_INDICATOR_GOOD = 1
const val OPTION_INDICATOR_NEUTRAL = 0
const val OPTION_INDICATOR_WARNING = -1
const val OPTION_INDICATOR_BAD = -2

const val OPTION_TYPE_TEXT = 1
const val OPTION_TYPE_BUTTON = 2
const val OPTION_TYPE_INDICATOR = 3
