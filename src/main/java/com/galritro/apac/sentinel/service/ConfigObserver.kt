/*
 * Forwards each Config change, null included, to the handler given at construction.
 */
package com.galritro.apac.sentinel.service

import androidx.lifecycle.Observer
import com.galritro.apac.common.db.model.Config

internal class ConfigObserver(private val handle: (Config?) -> Unit) : Observer<Config> {
    override fun onChanged(config: Config?) {
        handle(config)
    }
}
