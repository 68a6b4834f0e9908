/*
 * Handles a movement message by saving two MOTION global states, the message id and a true/false
 * flag, both with the message time. It then pushes the flag into the shared motion BoolState that
 * other listeners observe.
 */
package com.galritro.apac.sentinel.bl.vehicle

import com.galritro.apac.common.base.notify.BoolState
import com.galritro.apac.common.net.CommsMessage
import com.galritro.apac.sentinel.net.StateMessage
import org.joda.time.DateTime
import timber.log.Timber

class MotionMessage : StateMessage() {

    override var msgType = "welnorix.movement"
    val isMovingState: BoolState = BoolState.find("motion")

    override fun parse(msg: CommsMessage) {
        super.parse(msg)

        val motion = this.resp.getString("M").value

        Timber.d(">>> $motion; TIME: $time (${DateTime(time)}); MsgId: $msgId")

        val allState = this.dao.getGlobalStateByCategory("MOTION")
        // singleOrNull gives null when the key is missing or appears more than once, so a
        // duplicated key is treated like no prior state.
        val existingState = allState?.singleOrNull { it.key == "motionState" }
        val existingStateId = allState?.singleOrNull{ it.key == "motionStateMessageId" }

        val valid = time <= fiveMinutesFromNow

        // Only the motionState timestamp decides freshness; the message-id row is saved with the
        // same time, so both rows stay aligned.
        if ((valid) && (existingState?.createdAt == null || time > existingState.createdAt!!)) {

            val stateIdSave = this.getState(existingStateId, "MOTION", "motionStateMessageId")
            stateIdSave?.value = msgId
            stateIdSave?.createdAt = time
            if (this.adding)
                dao.add(stateIdSave!!)
            else dao.update(stateIdSave!!)

            val stateSave = this.getState(existingState, "MOTION", "motionState")
            // Only the exact code S2M means moving, and any other value stores false.
            stateSave?.value = if (motion == "S2M") "true" else "false"
            stateSave?.createdAt = time
            if (this.adding)
                dao.add(stateSave!!)
            else dao.update(stateSave!!)

            // Runs only for accepted messages, so stale or out-of-order messages never notify
            // listeners.
            isMovingState.set(motion == "S2M")
        }
    }
}
