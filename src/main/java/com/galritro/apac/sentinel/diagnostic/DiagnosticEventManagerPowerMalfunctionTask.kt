package com.galritro.apac.sentinel.diagnostic

import org.jetbrains.anko.AnkoAsyncContext

/**
 * Power compliance: malfunction "P" is raised when the power data diagnostics ("1") of the last
 * 24 hours add up to more than thresholdMinutes, and cleared otherwise.
 */
internal class DiagnosticEventManagerPowerMalfunctionTask(
    private val manager: DiagnosticEventManager,
    private val thresholdMinutes: Double
) : (AnkoAsyncContext<DiagnosticEventManager>) -> Unit {
    override fun invoke(asyncContext: AnkoAsyncContext<DiagnosticEventManager>) {
        manager.checkEMSDiagnosticsToMalfunction("1", "P", (thresholdMinutes * 60_000).toLong())
    }
}
