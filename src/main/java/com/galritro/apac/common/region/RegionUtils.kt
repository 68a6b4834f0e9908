package com.galritro.apac.common.region

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Works out which back-end region (AU, US, UK, MX) serves this device.
 */
object RegionUtils {

    private val COUNTRY_TO_REGION = mapOf(
        "AU" to "AU", "NZ" to "AU",
        "US" to "US", "CA" to "US",
        "GB" to "UK", "UK" to "UK", "IE" to "UK",
        "MX" to "MX"
    )

    /**
     * (source, region): the SIM's country first, then the mobile network's, then the locale's;
     * ("default", "AU") when none of them names a served country.
     */
    @JvmStatic
    fun detectRegion(context: Context): Pair<String, String> {
        val tel = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val candidates = listOf(
            "sim" to tel?.simCountryIso,
            "network" to tel?.networkCountryIso,
            "locale" to Locale.getDefault().country
        )
        for ((source, country) in candidates) {
            val region = country?.uppercase()?.let { COUNTRY_TO_REGION[it] }
            if (region != null) {
                return Pair(source, region)
            }
        }
        return Pair("default", "AU")
    }
}
