@file:JvmName("EventHistoryKt")

package com.galritro.apac.sentinel.db.model

// Next version number handed to a new EventHistory
var ehVersion = 100000000000L
