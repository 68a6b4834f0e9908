/*
 * Base for MQTT message handlers that decode a CBOR message into shared fields and then look up or
 * create a State row through the state DAO. parse must run before msgId, mimeType, items, resp or
 * time are read, because those are lateinit or notNull and throw until they are assigned.
 * Subclasses call getState to get a State to fill in, and read adding to learn whether it is new.
 */
package com.galritro.apac.sentinel.net

import au.net.welnorix.cbor.CborExtractor
import au.net.welnorix.cbor.model.CborItem
import au.net.welnorix.cbor.model.MapItem
import com.galritro.apac.common.base.ServiceContainer
import com.galritro.apac.common.net.CommsMessage
import com.galritro.apac.common.net.RemoteMqttMessageHandler
import com.galritro.apac.sentinel.constants.FIVE_MINUTES
import com.galritro.apac.sentinel.db.EwdDatabase
import com.galritro.apac.sentinel.db.dao.StateDao
import com.galritro.apac.sentinel.db.model.State
import kotlin.properties.Delegates

abstract class StateMessage : RemoteMqttMessageHandler() {

    /**
     * Resolved once, when the handler is constructed, so EwdDatabase must already be registered in
     * ServiceContainer by then.
     */
    val dao = ServiceContainer.get(EwdDatabase::class.java).stateDao()

    lateinit var msgId: String
    lateinit var mimeType: String
    lateinit var items: List<CborItem>
    lateinit var resp: MapItem
    var time by Delegates.notNull<Long>()
    // Always computed from the current time, regardless of the stored value
    var fiveMinutesFromNow: Long = System.currentTimeMillis() + FIVE_MINUTES
        get() = System.currentTimeMillis() + FIVE_MINUTES

    var adding = false

    /**
     * The messageFormat header is passed to the decoder as the mime type of the body. T is
     * converted to Long before the multiplication, so a T of 1,700,000,000 becomes
     * 1,700,000,000,000 ms without Int overflow.
     */
    override fun parse(msg: CommsMessage) {
        mimeType = msg.headers?.get("messageFormat").toString()
        items = CborExtractor.decode(msg.body, mimeType)
        msgId = msg.headers?.get("messageId").toString()
        // Only the first decoded item is used, and it is expected to be a map; any other item type
        // makes the cast throw.
        resp = items[0] as MapItem
        // "T" is in seconds
        time = resp.getNumber("T").toLong() * 1000
    }

    /**
     * Returns s unchanged when it is present, and otherwise returns a new State with driverId -1
     * and the given category and key. adding is set as a side effect, so it only reflects the most
     * recent call.
     */
    fun getState(s: State?, category: String, key: String): State? {
        var state = s
        adding = state == null
        if (adding) {
            state = State().apply {
                driverId = -1
                this.category = category
                this.key = key
            }
        }
        return state
    }
}
