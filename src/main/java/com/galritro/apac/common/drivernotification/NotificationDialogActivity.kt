/*
 * Reads an EWDNotification from the launching intent and shows it in a message dialog whose button
 * or dismissal finishes the activity. When the intent also carries non-blank voice text, a
 * TextToSpeech engine is created for this activity and speaks that text once the engine is ready.
 * newIntent puts in the extras that onCreate reads, and onDestroy releases the engine.
 */
package com.galritro.apac.common.drivernotification

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import androidx.appcompat.app.AppCompatActivity
import com.galritro.apac.common.drivernotification.models.AutoDismissType
import com.galritro.apac.common.drivernotification.models.EWDNotification
import com.galritro.apac.common.ui.showMsgDialog

/**
 * Shows a driver notification as a popup over whatever is on screen and reads its voice text
 * aloud; the activity ends with the popup.
 */
class NotificationDialogActivity : AppCompatActivity() {

    /**
     * Only created when there is voice text; otherwise it stays null and onDestroy has nothing to
     * shut down.
     */
    private var tts: TextToSpeech? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrongly typed notification extra ends the activity before anything is
        // shown; finish() returns Unit, so it can stand as the return value.
        val notification = intent.getSerializableExtra(EXTRA_NOTIFICATION) as? EWDNotification ?: return finish()
        val secondDriver = intent.getBooleanExtra(EXTRA_D2, false)
        // For example, the header "Break due" with the second-driver flag set becomes "Break due
        // (Driver 2)".
        val heading = if (secondDriver) "${notification.header} (Driver 2)" else notification.header
        title = notification.title
        // Both callbacks finish the activity, so it never outlives the popup; autoDismiss is true
        // only for AUTO_DISMISS_POPUP.
        showMsgDialog(this, heading, notification.desc, notification.firstButton,
            onBtnClick = Runnable { finish() },
            onDismiss = Runnable { finish() },
            autoDismiss = notification.autoDismissType == AutoDismissType.AUTO_DISMISS_POPUP,
            cancelable = false)
        // A null, empty or whitespace-only voice text creates no engine.
        intent.getStringExtra(EXTRA_VOICE)?.takeIf { it.isNotBlank() }?.let { voice ->
            tts = TextToSpeech(this) { status ->
                if (status == TextToSpeech.SUCCESS) {
                    // This runs in the init callback, after tts has been assigned; QUEUE_FLUSH
                    // drops anything already queued, and the sender serves as the utterance id.
                    tts?.speak(voice, TextToSpeech.QUEUE_FLUSH, null, notification.sender)
                }
            }
        }
    }

    override fun onDestroy() {
        tts?.shutdown()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_ORIGINAL_ACTION = "notification.original.action"
        const val EXTRA_NOTIFICATION = "notification"
        const val EXTRA_VOICE = "notification.voice"
        const val EXTRA_D2 = "notification.d2"

        @JvmStatic
        fun newIntent(context: Context, originalAction: String, notification: EWDNotification, voice: String?, d2: Boolean): Intent =
            Intent(context, NotificationDialogActivity::class.java).apply {
                // Android requires this flag when the intent is started from a non-activity
                // context such as a service or receiver.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(EXTRA_ORIGINAL_ACTION, originalAction)
                // EWDNotification is Serializable, which lets it travel as an extra and come back
                // through getSerializableExtra.
                putExtra(EXTRA_NOTIFICATION, notification)
                putExtra(EXTRA_VOICE, voice)
                putExtra(EXTRA_D2, d2)
            }
    }
}
