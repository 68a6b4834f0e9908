package com.galritro.apac.common.net

import com.galritro.apac.common.db.model.Config

/**
 * Told after CommsThread has stored the config the back end sent.
 */
interface ConfigChangeNotify {
    fun onConfigChanged(configs: List<Config>)
}
