/*
 * Pairs enable ("E") and disable ("D") diagnostic records into spans so that their durations can
 * be summed. getFromDiagnosticsList walks the records in the given order, opening one span per
 * type and closing it at that type's next D record. The properties are computed from the two
 * records and ignore any assignment.
 */
package com.galritro.apac.sentinel.diagnostic

import com.galritro.apac.sentinel.db.model.Diagnostic

import java.util.ArrayList

class DiagnosticSpan(
    var startDiagnostic: Diagnostic? = null,
    var endDiagnostic: Diagnostic? = null
) {
    var diagnosticTypeCode: String
        get() {
            return startDiagnostic?.type ?: ""
        }
        set(_) { }

    var startAt: Long
        get() {
            return startDiagnostic?.eventAt ?: 0
        }
        set(_) { }

    var duration: Long
        get() {
            val start = startDiagnostic?.eventAt ?: return 0
            // An open span runs until now, and a missing start gives 0.
            return endDiagnostic?.eventAt?.minus(start) ?: (System.currentTimeMillis() - start)
        }
        set(_) { }

    companion object {
        fun getFromDiagnosticsList(diagnostics: List<Diagnostic>): List<DiagnosticSpan> {
            val spans: ArrayList<DiagnosticSpan> = ArrayList()
            val types = hashMapOf<String, DiagnosticSpan>()
            // Example: E@0, E@5, D@10, D@12 for one type yield a single span from 0 to 10 with
            // duration 10; the second E and the extra D are ignored.
            diagnostics.forEach {
                when (it.status) {
                    "E" -> {
                        if (!types.containsKey(it.type)) {
                            DiagnosticSpan(it).let { span ->
                                spans.add(span)
                                types[it.type ?: throw NullPointerException()] = span
                            }
                        }
                    }
                    "D" -> {
                        types[it.type]?.endDiagnostic = it
                        types.remove(it.type)
                    }
                }
            }
            return spans
        }
    }
}
