/*
 * Loads the viewed driver's details into EnforcementViewModel on the disk IO executor, then posts
 * done to the main thread. It picks driverId, reads that driver's profile and declared time zone,
 * then the driver's and the trip's DECLARATION states, and last the two-up driver and the ruleset
 * options. The view model's date text and ByDate queries read what it sets, so those should wait
 * for done.
 */
package com.galritro.apac.sentinel.viewmodel

import com.galritro.apac.sentinel.bl.driver.toDriver
import com.galritro.apac.sentinel.bl.driver.toUser
import com.galritro.apac.sentinel.constants.TZ2STATE
import com.galritro.apac.sentinel.util.Utils

class UpdateDriverDetailsTask(
    private val model: EnforcementViewModel,
    private val secondaryDriverId: Long,
    internal val done: () -> Unit
): Runnable {

    override fun run() {
        // A secondary ID takes precedence; otherwise the GLOBAL currentDriver state is used if it
        // holds a number, else -1. Example: secondaryDriverId 7 gives 7; -1 with the state holding
        // 42 gives 42; a non-numeric state gives -1.
        val hasSecondaryDriver = secondaryDriverId != -1L
        val activeDriverGlobalState = model.repository.getGlobalStateImmediate("GLOBAL", "currentDriver")
        val activeDriverGlobalStateValue = activeDriverGlobalState?.value
        model.driverId = when {
            hasSecondaryDriver -> secondaryDriverId.toLong()
            (activeDriverGlobalState != null && activeDriverGlobalStateValue != null) &&
                    Utils.isNumeric(activeDriverGlobalStateValue) -> {
                activeDriverGlobalStateValue.toLong()
            }
            else -> -1
        }

        // The driver manager holds the iFace user; in EWD mode the viewed driver is the declared one,
        // stored at login. Throws if that driver (or, in other modes, a viewing driver) is missing.
        val viewingDriver = if (model.mode == "EWD") model.repository.getDriver(model.driverId)!!.toUser() else model.driverManager.viewingDriver!!
        // mCurrentDriver supplies the licence, licence state and username fields, and the token
        // for the geocode request.
        model.mCurrentDriver = viewingDriver.toDriver()
        model.selectedDriverName.set(viewingDriver.getFullName())
        model.selectedLicence.set(model.mCurrentDriver?.licenceNumber)
        model.driverLicenseState.set(model.mCurrentDriver?.licenceState)
        model.driverUsername.set(model.mCurrentDriver?.username)

        // When a timeZone declaration exists, the heading and yyyy-MM-dd query text are redone in
        // that zone for the current start. Without one, the query text may stay empty.
        val declarationState = model.repository.getDriverStateByCategoryAndIdImmediate(model.driverId, "DECLARATION", "timeZone")
        if (declarationState != null) {
            val tZ = declarationState.value
            if (tZ != null) {
                model.selectedTimeZone = tZ
                // Formats an instant 100 ms past the start, as the paging methods do.
                val preDateTime = 100L + model.startDate24hr.timeInMillis
                val pattern = Utils.getLocalizedPattern(Utils.getSimpleDateFormat("EEEE, dd MMM yyyy")).toPattern()
                model.currentSelectedDateText.set(
                    Utils.getFormattedDateTimeWithTZ(preDateTime, model.selectedTimeZone, pattern)
                )
                val preDateQuery = 100L + model.startDate24hr.timeInMillis
                model.currentSelectedDateTextForQuery =
                    Utils.getFormattedDateTimeWithTZ(
                        preDateQuery,
                        model.selectedTimeZone,
                        Utils.getSimpleDateFormat("yyyy-MM-dd").toPattern()
                    )
            }
        }

        // Driver-specific declarations: null values are skipped, unknown keys are ignored, and a
        // later duplicate key overwrites an earlier one.
        val declarations = model.repository.getDriverStatesByCategoryImmediate(model.driverId, "DECLARATION")
        for (state in declarations) {
            val value = state.value
            if (value != null) {
                when (state.key) {
                    "timeZone" -> {
                        model.currentDeclaredTimeZone = value
                        // In EWD mode the display shows TZ2STATE's entry for the zone; other modes
                        // show the zone ID itself.
                        val timeZoneFormat = if (model.mode == "EWD") {
                            TZ2STATE[model.currentDeclaredTimeZone]
                        } else {
                            model.currentDeclaredTimeZone
                        }
                        model.displayTimeZone.set(timeZoneFormat)
                        model.timeZonesOffset = Utils.getTimeZonesOffset(model.currentDeclaredTimeZone)
                    }
                    "twoUpLicence" -> {
                        model.twoUpLicence = value
                    }
                    "twoUpId" -> {
                        // toLong throws NumberFormatException for a non-numeric twoUpId, which
                        // ends the task before done is posted.
                        model.twoUpId = value.toLong()
                    }
                    "accreditationNumber" -> {
                        model.selectedAccNo = value
                    }
                    "twoUpState" -> {
                        model.twoUpState = value
                    }
                    "twoUpName" -> {
                        model.twoUpName = value
                    }
                    "twoUpRuleset" -> {
                        model.twoUpRuleset = value
                    }
                    "vehicleRego" -> {
                        model.currentDeclaredRego = value
                        model.displayRego.set(model.currentDeclaredRego)
                    }
                    "driverBase" -> {
                        model.selectedDriverBase = value
                    }
                    "recordKeeperName" -> {
                        model.selectedDriverRecordKeeperName = value
                    }
                    "ruleset" -> {
                        model.currentDeclaredRuleset = value
                        model.displayRuleset.set(model.currentDeclaredRuleset)
                    }
                }
            }
        }

        // Trip declarations stored under -1 fill the current-state trip fields.
        val tripInfoDeclarations = model.repository.getDriverStatesByCategoryImmediate(-1L, "DECLARATION")
        for (state in tripInfoDeclarations) {
            val value = state.value
            if (value != null) {
                when (state.key) {
                    "commodity" -> {
                        model.commodityStateVal = value
                    }
                    "trailerNumber" -> {
                        model.trailerNumberStateVal = value
                    }
                    "manifest" -> {
                        model.manifestStateVal = value
                    }
                    "secondaryTrailerNumber" -> {
                        model.secondaryTrailerNumberStateVal = value
                    }
                    "shipper" -> {
                        model.shipperStateVal = value
                    }
                }
            }
        }

        // Looked up by whatever twoUpId the declarations left, which is -1 if none ever set it.
        model.twoUpDriver = model.repository.getDriver(model.twoUpId)
        model.twoUpUserName.set(model.twoUpDriver?.username)

        // In ELD mode with a secondary driver, the primary driver becomes the two-up and replaces
        // the declared values; the two-up ruleset becomes the repository's current ruleset name.
        if (hasSecondaryDriver && "ELD" == model.mode) {
            model.twoUpId = model.driverManager.pdriverId
            model.twoUpDriver = model.driverManager.primaryDriver?.toDriver()
            model.twoUpUserName.set(model.driverManager.primaryDriver?.username)
            model.twoUpName = model.driverManager.primaryDriver?.getFullName() ?: ""
            model.twoUpLicence = model.driverManager.primaryDriver?.licenceNumber ?: ""
            model.twoUpState = model.driverManager.primaryDriver?.licenceState ?: ""
            model.twoUpRuleset = model.repository.getRuleset()?.name ?: ""
        }

        // eld.id and eld.manufacturer come from the current ruleset and are null when there is
        // none; exempt status is always reset to false.
        model.eldId.set(model.repository.getRuleset()?.getOption("eld.id"))
        model.eldManufacturer.set(model.repository.getRuleset()?.getOption("eld.manufacturer"))
        model.isExemptDriverStatus.set(false)

        // Posts done only after every field above is set, so done sees the finished state.
        model.repository.appExecutors.mainThread().execute(UpdateDriverDetailsDoneRunnable(this))
    }

}
