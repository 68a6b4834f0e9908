package com.galritro.apac.common.net

/**
 * Body of a device registration: the device id, the registration code and the time (ISO-8601).
 */
data class DeviceRegister(
    val imei: String,
    val code: String,
    val isoTime: String,
    val companyId: String?,
    val region: String,
    val workOrder: String?
)
