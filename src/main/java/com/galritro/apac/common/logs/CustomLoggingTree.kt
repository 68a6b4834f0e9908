/*
 * Logs to logcat as Timber's debug tree does, and also appends each line to a per-day file in a
 * Logs folder under the given directory. Each log call first runs the parent's logcat output. It
 * then builds the file name from the UTC date, creates the folder when needed, and opens, appends
 * to and closes the file. Nothing is written to file when the directory is null or external
 * storage is not mounted. Any failure while writing is reported to logcat and swallowed, so a
 * logging call never throws from the file step.
 */
package com.galritro.apac.common.logs

import android.os.Environment
import android.util.Log

import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import timber.log.Timber

class CustomLoggingTree(
    private val externalDir: java.io.File?
) : Timber.DebugTree() {

    companion object {
        private val LOG_TAG = CustomLoggingTree::class.java.simpleName

        /**
         * Formats the current time in UTC with the given pattern. With "yyyy-MM-dd" this gives the
         * file name date, so a new file starts at UTC midnight rather than local midnight.
         */
        fun getUTCdatetimeAsString(DATE_FORMAT: String): String {
            val sdf = SimpleDateFormat(DATE_FORMAT)
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            return sdf.format(Date(System.currentTimeMillis()))
        }

        /**
         * Returns null when storage is not mounted or the Logs folder neither exists nor can be
         * created; an existing folder is reused.
         */
        private fun generateFile(path: java.io.File, fileName: String): java.io.File?{
            var file: java.io.File? = null
            if (isExternalStorageAvailable()) {
                val root = java.io.File(path, "Logs")
                if (root.exists() || root.mkdirs()) {
                    file = java.io.File(root, fileName)
                }
            }
            return file
        }

        private fun isExternalStorageAvailable(): Boolean{
            return  Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
        }

        /**
         * Maps Android Log priority constants to their names; any other value becomes UNKNOWN.
         */
        private fun getPriority(priority: Int): String{
            return when (priority) {
                Log.VERBOSE -> {"VERBOSE"}
                Log.DEBUG -> {"DEBUG"}
                Log.INFO -> {"INFO"}
                Log.WARN -> {"WARN"}
                Log.ERROR -> {"ERROR"}
                Log.ASSERT -> {"ASSERT"}
                else -> {"UNKNOWN"}
            }
        }
    }

    /**
     * Uses the default tag and appends the line number of the `element`.
     */
    override fun createStackElementTag(element: StackTraceElement): String? {
        return super.createStackElementTag(element) + " - " + element.lineNumber
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        super.log(priority, tag, message, t)
        try {
            if (externalDir != null && isExternalStorageAvailable()) {
                val dateInUTC = getUTCdatetimeAsString("yyyy-MM-dd")
                // Uses a 12-hour clock (hh) with an AM/PM marker (aaa) and milliseconds.
                val timeStamp = getUTCdatetimeAsString("E MMM dd yyyy 'at' hh:mm:ss:SSS aaa")

                val fileName = "$dateInUTC.log"

                val file = generateFile(externalDir, fileName)

                if (file != null) {
                    // Append mode lets all lines from the same UTC day build up in one file.
                    val writer = java.io.FileWriter(file, true)
                    try {
                        writer.append(
                            "$timeStamp (UTC): ${getPriority(priority)}/$tag - $message"
                        ).appendln()
                        writer.flush()
                    } finally {
                        // Closing in finally releases the file even when append fails; that
                        // exception then reaches the outer catch.
                        writer.close()
                    }
                }
            }
        } catch (e: Exception) {
            // Uses Log rather than Timber, so the error report does not come back into this
            // method.
            Log.e(LOG_TAG, "Error while logging into file : $e")
        }
    }
}
