package com.galritro.apac.common.extensions

/**
 * "OnDuty" -> "On Duty", "AdverseConditions" -> "Adverse Conditions": a space before each capital
 * that follows a lower-case letter or digit.
 */
fun String.unPascalString(): String = replace(Regex("(?<=[a-z0-9])(?=[A-Z])"), " ")

/**
 * The index of the first element equal to [value] ignoring case, or -1.
 */
fun Array<String>.indexOfIgnoreCase(value: String?): Int = indexOfFirst { it.equals(value, ignoreCase = true) }
