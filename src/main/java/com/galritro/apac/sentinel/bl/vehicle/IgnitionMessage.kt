package com.galritro.apac.sentinel.bl.vehicle

import com.galritro.apac.common.net.CommsMessage
import com.galritro.apac.sentinel.net.StateMessage
import timber.log.Timber

class IgnitionMessage() : StateMessage() {
    override var msgType = "welnorix.ior"

    override fun parse(msg: CommsMessage) {
        super.parse(msg)

        val ior = this.resp.getNumber("I").toString()
        Timber.d("IOR MSG >>> $ior TIME: $time")

        val currentState = this.dao.getGlobalStateByCategoryAndKeyImmediate("IOR", "ior")
        val valid = time <= fiveMinutesFromNow

        // Equal or older timestamps are dropped, so a replayed message cannot overwrite a newer
        // value, while a stored state without createdAt accepts anything.
        if (valid && (currentState?.createdAt == null || time > currentState.createdAt!!)) {
            val ignitionStateSave = this.getState(currentState, "IOR", "ior")
            ignitionStateSave?.value = ior
            ignitionStateSave?.createdAt = time
            if (this.adding)
                dao.add(ignitionStateSave!!)
            else
                dao.update(ignitionStateSave!!)
        }
    }
}
