/*
 * Converts GPS, Company and Device values to and from JSON text with Gson so Room can store each
 * one in a single column. Each pair is symmetric, a null value maps to null in both directions,
 * and every call builds its own Gson instance.
 */
package com.galritro.apac.sentinel.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.galritro.apac.sentinel.engine.Company
import com.galritro.apac.sentinel.db.model.Device
import com.galritro.apac.sentinel.db.model.GPS
import timber.log.Timber

class TypeConverters {
    @TypeConverter
    fun fromJsonToGps(value: String?): GPS? {
        val gson = Gson()
        return value?.let { gson.fromJson(value, GPS::class.java) }
    }

    @TypeConverter
    fun fromGpsToJson(value: GPS?): String? {
        val gson = Gson()
        return value?.let {
            try {
                gson.toJson(it)
            } catch (e: Exception) {
                Timber.e(e, "GPS converter was failed")
                // This return leaves fromGpsToJson itself, not just the let block, so a
                // serialization failure is logged and the column is stored as null.
                return null
            }

        }
    }

    @TypeConverter
    fun fromJsonToCompany(value: String?): Company? {
        val gson = Gson()
        return value?.let { gson.fromJson(it, Company::class.java) }
    }

    @TypeConverter
    fun fromCompanyToJson(value: Company?): String? {
        val gson = Gson()
        return value?.let { gson.toJson(it) }
    }

    @TypeConverter
    fun fromJsonToDevice(value: String?): Device? {
        val gson = Gson()
        return value?.let { gson.fromJson(it, Device::class.java) }
    }

    @TypeConverter
    fun fromDeviceToJson(value: Device?): String? {
        val gson = Gson()
        return value?.let { gson.toJson(it) }
    }
}
