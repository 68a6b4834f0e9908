package com.galritro.apac.sentinel.service

const val WARNING_1_INTERVAL = 1800000L //30 mins
const val WARNING_2_INTERVAL = 900000L //15 mins
