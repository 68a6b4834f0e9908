package com.galritro.apac.common.drivernotification.models

import java.io.Serializable

/**
 * A notification for the driver: who sends it, the popup's title, header and text, how it closes
 * and the label of its button.
 */
data class EWDNotification(
    val sender: String,
    val title: String,
    val header: String,
    val desc: String,
    val autoDismissType: AutoDismissType,
    val firstButton: String
) : Serializable
