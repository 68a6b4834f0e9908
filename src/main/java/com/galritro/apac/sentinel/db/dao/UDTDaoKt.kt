@file:JvmName("UDTDaoKt")

package com.galritro.apac.sentinel.db.dao

// Filter for UDT rows of the vehicle or driver from the last 27 days, by status and updater.
const val whereCondition = "((vehicle_id = :vehicleId AND ((status <> 'D' AND status <> 'A' AND status <> 'C' AND status <> 'P') OR (status = 'C' AND updated_by <> :driverId))) OR (status = 'P' AND driver_id = :driverId AND updated_by > 0)) AND datetime(start_at/1000,'unixepoch','localtime') > date('now','-27 days','localtime')"
