/*
 * Exposes a global, mutable list of config-change listeners to Java as CommsThreadKt.
 */
@file:JvmName("CommsThreadKt")

package com.galritro.apac.common.net

import java.util.ArrayList

val configChangeNotify: ArrayList<ConfigChangeNotify> = arrayListOf()
