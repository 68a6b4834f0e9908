/*
 * Serves as a one-argument function that writes the captured count into a Message's arg1.
 */
package com.galritro.apac.sentinel.engine

import android.os.Message
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class EwdRulesEngineExecute1(private val count: Int?) : Lambda<Unit>(1), Function1<Message, Unit> {
    override fun invoke(msg: Message) {
        // A null count is sent as 0.
        msg.arg1 = count ?: 0
    }
}
