/*
 * Takes API responses for vehicle motion and, on success, updates the stored ignition and motion
 * global states off the calling thread. For each part present, it reads the current state from the
 * service's observer when one exists, else from the rules engine's state table, and writes the
 * received value only when it is newer. Failed responses are only logged.
 */
package com.galritro.apac.sentinel.service

import androidx.lifecycle.Observer
import com.galritro.apac.common.net.ApiResponse
import com.galritro.apac.common.net.CommsConstants
import com.galritro.apac.sentinel.db.model.VehicleMotion
import org.jetbrains.anko.doAsync
import org.joda.time.DateTime
import timber.log.Timber

internal class MotionResponseObserver(private val service: SentinelService) : Observer<ApiResponse> {
    override fun onChanged(response: ApiResponse?) {
        if (response == null) return

        when (response.responseCode) {
            CommsConstants.ApiResponseCodes.SUCCESS -> {
                // A successful response with no body has nothing to apply.
                if (response.responseObject == null) return

                val motion = response.responseObject as VehicleMotion?
                Timber.d("getMotion - received: motion=${motion?.motion?.type} [${motion?.motion?.createdAt}]; ignition=${motion?.ignition?.ignition} [${motion?.ignition?.createdAt}];")

                // The state lookups and writes below run in a background block rather than in the
                // observer callback.
                service.doAsync {
                    if (motion == null) return@doAsync
                    val _ignition = motion.ignition
                    val _motion = motion.motion

                    if (null != _ignition) {
                        // Prefer the value held by the service's ignition observer; a missing
                        // observer or empty value falls through to the database lookup.
                        val observedIor = if (null == service.ignitionStateObserver) {
                            null
                        } else {
                            service.ignitionStateObserver!!.value
                        }
                        val ior = observedIor ?: service.rulesEngine?.db?.stateDao()?.getGlobalStateByCategoryAndKeyImmediate("IOR", "ior")
                        // Ignition time is used directly as milliseconds, unlike motion time,
                        // which is parsed from text; a missing time means now.
                        val time = (_ignition.timeAt) ?: System.currentTimeMillis()
                        /*
                               there is no current ior or received ior is more recent than current one
                               NOTE: not updating ior from the current one
                           */
                        if (null == ior || time > ior.createdAt!!) {
                            // Ignition "ON" is stored as "1" and anything else as "0", stamped
                            // with the received time so later responses compare against it.
                            service.setGlobalState("IOR", "ior", if (_ignition.ignition == "ON") "1" else "0", time)
                        }
                    }

                    if (null != _motion) {
                        val observedMotion = if (null == service.motionStateObserver) {
                            null
                        } else {
                            val motion = service.motionStateObserver!!.value
                            motion
                        }

                        val motion = observedMotion ?: service.rulesEngine?.db?.stateDao()?.getGlobalStateByCategoryAndKeyImmediate("MOTION", "motionState")
                        // Only the exact type "Moving" counts as moving; any other type stores
                        // false.
                        val movingState = _motion.type == "Moving"
                        // Joda parses the ISO-8601 text into epoch milliseconds; without a time,
                        // now is used.
                        val time = _motion.timeAt?.let { DateTime.parse(it)?.millis } ?: System.currentTimeMillis()
                        /*
                               there is no current motion state or received motion state is more recent than current one
                               NOTE: not updating motion state from the current or received message ID
                           */
                        if (null == motion || time > motion.createdAt!!) {
                            // The message ID is blanked alongside the new state, both with the
                            // same time, and the moving flag is mirrored into the vehicle
                            // service's motion message.
                            service.setGlobalState("MOTION", "motionStateMessageId", "", time)
                            service.setGlobalState("MOTION", "motionState", "$movingState", time)
                            service.vehicleService.motionMessage.isMovingState.set(movingState)
                        }
                    }
                }
            }
            else -> Timber.d("getMotion failed: ${response.httpResponseCode}; ${response.responseObject}")
        }
    }
}
