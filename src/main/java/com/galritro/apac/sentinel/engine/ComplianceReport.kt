/*
 * Carries a report's transport, email and body, along with a correlation key and date range that
 * can be changed after construction.
 */
package com.galritro.apac.sentinel.engine

import com.galritro.apac.sentinel.constants.TransferVia
import java.util.Date
import org.joda.time.DateTime

data class ComplianceReport(
    val transport: TransferVia,
    val email: String,
    val body: String,
) {
    var correlationKey: String = ""
    var fromDate: Date? = null
    /**
     * Defaults to the moment the report is constructed.
     */
    var toDate: Date = DateTime.now().toDate()
}
