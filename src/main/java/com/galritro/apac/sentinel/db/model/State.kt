package com.galritro.apac.sentinel.db.model

/**
 * A key/value row of the state table, unique on (driverId, category, key). Global rows use
 * driverId -1.
 */
class State {
    var id: Int = 0
    var companyId: Long = 0
    var driverId: Long = 0
    var category: String? = null
    var key: String? = null
    var value: String? = null
    var createdAt: Long? = null

    companion object {
        @JvmField
        val ENABLE = State()

        @JvmField
        val DISABLE = State()
    }
}
