package com.galritro.apac.sentinel.db.model

/**
 * The device object of a VPM event (JSON); no field is read.
 */
class Device
