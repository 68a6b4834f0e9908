/*
 * Adds "initiated.from.login" = true to an intent only when the EWD repository reports ELD mode,
 * and otherwise leaves the intent unchanged.
 */
package com.galritro.apac.sentinel.ui

import android.content.Intent
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.sentinel.repo.EWDRepository

internal object SystemInformationPreparer : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        val isELDModeEnable = ServiceContainer.get(EWDRepository::class.java)
                .isEldMode()
        if (isELDModeEnable) {
            intent.putExtra("initiated.from.login", true)
        }
    }
}
