/*
 * Serves as a one-argument function that puts the captured comment into a new Bundle under
 * "UDT_COMMENT" and attaches it to the given Message.
 */
package com.galritro.apac.sentinel.engine

import android.os.Bundle
import android.os.Message
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class EwdRulesEngineCommentOnUdt1(private val udtComment: String) : Lambda<Unit>(1), Function1<Message, Unit> {
    override fun invoke(msg: Message) {
        val bundle = Bundle()
        bundle.putString("UDT_COMMENT", udtComment)
        // Replaces any data bundle the message already had.
        msg.data = bundle
    }
}
