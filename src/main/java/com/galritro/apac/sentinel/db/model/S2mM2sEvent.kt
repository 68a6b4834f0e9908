package com.galritro.apac.sentinel.db.model

/**
 * An element of the S2M/M2S event list the vehicle web service returns; no field is read.
 */
class S2mM2sEvent
