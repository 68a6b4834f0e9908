/*
 * Builds and shows the app's styled dialogs and toasts through top-level functions: loading
 * spinners, messages, confirmations, choice lists, custom views and a login prompt. Each dialog
 * function inflates a layout into a plain Dialog with no title and a transparent window
 * background. It records the dialog in a per-activity map keyed by the activity's toString, wires
 * the button and dismiss listeners, and calls show only while the activity is neither finishing
 * nor destroyed. The cleanup functions dismiss and forget everything recorded for one activity, so
 * callers should invoke them when that activity ends. Hide functions stop the spinner at once and
 * close half a second later, and auto-dismiss runs a one-second countdown on a background thread
 * that posts label updates to the UI thread.
 */
package com.galritro.apac.common.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Handler
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.DialogFragment
import com.galritro.apac.common.R
import com.galritro.apac.common.authentication.TNUserManager
import com.galritro.apac.common.ui.register.ServiceDisabledActivity
import com.victor.loading.rotate.RotateLoading
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import timber.log.Timber

// Dialogs shown per activity, keyed by activity.toString(), so they can be dismissed when the activity goes away
private val dialogMap = mutableMapOf<String, MutableList<Dialog>>()
/**
 * Same keying as dialogMap but for DialogFragments. Entries are added by showLoadingDialogFragment
 * and stay until cleanupDialogFragments is called with the same activity.
 */
private val dialogFragmentMap = mutableMapOf<String, MutableList<DialogFragment>>()

/**
 * Dismisses every dialog recorded for this activity, then drops the entry. An
 * IllegalArgumentException from dismiss, such as one for a window no longer attached, is logged
 * and ends that list's loop. The entry is still removed afterwards.
 */
fun cleanupDialogs(activity: Activity){
    val key = activity.toString()

    // A linear scan over all activities; when no key matches, nothing is dismissed and the remove
    // below does nothing.
    for ((activity_str, dialog) in dialogMap) {
        if (activity_str == key) {
            Timber.d("Cleaning up dialog $dialog from $key")
            try {
                dialog.forEach { it.dismiss() }
            } catch (e: IllegalArgumentException) {
                Timber.d("Unable to clean up dialog: $e")
            }

        }
    }
    // Removing the entry releases the map's references to the dialogs, and through them to the
    // activity they were built on.
    dialogMap.remove(key)
}

/**
 * Appends to the activity's existing list, or starts a one-element list when the activity has none
 * yet.
 */
private fun addToDialogFragmentMap(activity: Activity, dialogFragment: DialogFragment) {

    Timber.d("Adding dialogFragment ${dialogFragment} from ${activity}} to tracked dialogs")
    // apply returns the non-null list, so the elvis branch runs only when the lookup itself gave
    // null, i.e. the first fragment for this activity.
    dialogFragmentMap[activity.toString()]?.apply {
        add(dialogFragment)
    } ?: dialogFragmentMap.put(activity.toString(), mutableListOf(dialogFragment))
}

/**
 * Mirrors cleanupDialogs for DialogFragments. It dismisses every tracked fragment of the activity,
 * logs an IllegalArgumentException, and always removes the key.
 */
fun cleanupDialogFragments(activity: Activity) {
    val key = activity.toString()

    for ((activity_str, dialog) in dialogFragmentMap) {
        if (activity_str == key) {
            Timber.d("Cleaning up dialog $dialog from $key")
            try {
                dialog.forEach { it.dismiss() }
            } catch (e: IllegalArgumentException) {
                Timber.d("Unable to clean up dialog: $e")
            }

        }
    }
    dialogFragmentMap.remove(key)
}

/**
 * Same append-or-create pattern as addToDialogFragmentMap. Callers register before show, so a
 * dialog is tracked even when show is skipped for an inactive activity.
 */
private fun addToDialogMap(activity: Activity, dialog: Dialog) {
    Timber.d("Adding dialog ${dialog} from ${activity}} to tracked dialogs")
    dialogMap[activity.toString()]?.apply {
        add(dialog)
    } ?: dialogMap.put(activity.toString(), mutableListOf(dialog))
}

/**
 * Returns a spinner dialog that back presses and outside taps cannot close. Pass the returned
 * Dialog to hideLoadingDialog, hideLoadingDialogAbrupt or the text-update functions to change or
 * close it.
 */
@JvmOverloads
fun showLoadingDialog(context: Activity, text: String? = null): Dialog {
    @SuppressLint("InflateParams") val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
    val loadingDialog = Dialog(context)
    addToDialogMap(context, loadingDialog)
    // Window features must be requested before setContentView, otherwise Android throws, so this
    // order is required.
    loadingDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
    // The transparent window background means only the inflated layout's own backgrounds are
    // drawn, not the default dialog frame.
    loadingDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    loadingDialog.setContentView(dialogView)
    loadingDialog.setCancelable(false)
    if (text != null) {
        // A null text leaves whatever text the layout defines.
        loadingDialog.findViewById<TextView>(R.id.loadingText)?.text = text
    }
    // Showing a dialog whose activity is finishing or destroyed would fail on a dead window token,
    // so show is skipped and the unshown dialog is returned.
    if(context.isActivityActive()) {
        loadingDialog.show()
    }
    // The spinner starts even when show was skipped.
    loadingDialog.findViewById<RotateLoading>(R.id.loading)?.start()
    return loadingDialog
}

/**
 * Updates the message displayed in a loading dialog
 * @param dialog the loading dialog to update
 * @param text the message to update the dialog with
 */
fun updateLoadingDialogText(dialog: Dialog, text: String) {
    // The lookup is not null-guarded, so this suits only dialogs built by showLoadingDialog.
    // updateLoadingDialogTxt is the null-tolerant variant.
    dialog.findViewById<TextView>(R.id.loadingText).text = text
}

/**
 * Optionally sets a final message and stops the spinner immediately, then cancels the dialog and
 * runs onFinish 500 ms later. onFinish runs even when dialog is null. Handler() binds to the
 * calling thread's Looper, so this must be called on a looper thread such as the main thread.
 */
@JvmOverloads
fun hideLoadingDialog(dialog: Dialog?, onFinish: Runnable? = null, text: String? = null) {
    if (text != null && dialog != null) {
        dialog.findViewById<TextView>(R.id.loadingText)?.text = text
    }

    if (dialog != null) {
        dialog.findViewById<RotateLoading>(R.id.loading)?.stop()
    }

    // The 500 ms delay keeps the final text and stopped spinner on screen briefly before the
    // dialog closes.
    Handler().postDelayed({
        dialog?.cancel()
        onFinish?.run()
    }, 500)
}

/**
 * Does nothing unless both dialog and text are non-null.
 */
@JvmOverloads
fun updateLoadingDialogTxt(dialog: Dialog?, text: String? = null) {
    if (text != null && dialog != null) {
        dialog.findViewById<TextView>(R.id.loadingText)?.text = text
    }
}

/**
 * Opens a loading circle with the given text
 * @param context The current activity running the task you wish to display the loading circle for
 * @param text The text you wish to display under the spinning loading circle on the dialog box
 * @return the dialog fragment opened
 */
@JvmOverloads
fun showLoadingDialogFragment(context: AppCompatActivity, text: String? = null): DialogFragment {
    // The fragment is shown under PersistentLoadingDialogFragment.TAG. hideLoadingDialogFragment
    // finds it again by that tag, not by the returned reference.
    val dialogFragment = PersistentLoadingDialogFragment.newInstance(text)
    addToDialogFragmentMap(context, dialogFragment)
    dialogFragment.show(context.supportFragmentManager, PersistentLoadingDialogFragment.TAG)
    return dialogFragment
}

/**
 * Closes the loading dialog fragment opened with showLoadingDialogFragment, looked up by its tag
 * @param context The activity showing the loading dialog fragment
 * @param onFinish optional code to run after the dialog fragment is dismissed
 * @param text optional text to display before the dialog fragment closes
 */
@JvmOverloads
fun hideLoadingDialogFragment(context: AppCompatActivity, onFinish: Runnable? = null, text: String? = null) {
    // If no fragment carries the tag, or it is another type, nothing is closed and onFinish is not
    // run. This differs from hideLoadingDialog, which runs onFinish regardless.
    val dialogFragment = context.supportFragmentManager.findFragmentByTag(PersistentLoadingDialogFragment.TAG)
    if (dialogFragment != null && dialogFragment is PersistentLoadingDialogFragment) {
        if (text != null) {
            // A DialogFragment's dialog can be null before it is created, hence the safe calls.
            dialogFragment.dialog?.findViewById<TextView>(R.id.loadingText)?.text = text
        }

        dialogFragment.dialog?.findViewById<RotateLoading>(R.id.loading)?.stop()

        // Same 500 ms pause as hideLoadingDialog before dismissing and running onFinish.
        Handler().postDelayed({

            dialogFragment.dismiss()
            onFinish?.run()
        }, 500)
    }
}

/**
 * Closes the dialog box as soon as it calls dismiss (without using a handler)
 * @param dialog The loading dialog you previously opened and wish to close again
 */
fun hideLoadingDialogAbrupt(dialog: Dialog?) {
    // A null or already hidden dialog fails this check and nothing happens; there is no delay and
    // no callback.
    if (dialog?.isShowing == true) {
        dialog.dismiss()
    }
}

fun updateDialogMsgText(msgDialog: Dialog, text: String) {
    // Always parses the text as HTML, whatever htmlText was when the dialog was built. It expects
    // the msgTxt view of a showMsgDialog dialog.
    msgDialog.findViewById<TextView>(R.id.msgTxt).text = Html.fromHtml(text)
}

/**
 * Opens a dialog box that displays the given message
 * @param context The current activity running the task you wish to display the message on
 * @param text The message you wish to display inside the dialog
 * @param onBtnClick optional code that will execute when user taps on the Ok button of the message dialog
 * @param autoDismiss dialog will be closed after autoDismissDuration seconds
 * @param cancelable can dialog be dismissed by pressing back button or tapping outside the dialog
 */
@JvmOverloads
fun showMsgDialog(context: Activity,
                  heading: String? = null,
                  text: String? = null,
                  buttonText: String? = null,
                  onBtnClick: Runnable? = null,
                  onDismiss: Runnable? = null,
                  iconResId: Int = -1,
                  autoDismiss: Boolean = false,
                  autoDismissDuration: Int = AUTO_DISMISS_DURATION,
                  htmlText: Boolean = false,
                  leftAligned: Boolean = false,
                  cancelable: Boolean = true,
                  coloredButtons: Boolean = false,
                  hideAutoDismissTimer: Boolean = false,
                  redColor: Boolean = false): Dialog {

    // Set by the OK button before it cancels the dialog. The dismiss listener then skips
    // onDismiss, so onDismiss runs only for other closes such as back, outside tap, auto-dismiss
    // or cleanupDialogs.
    var userClicked = false
    @SuppressLint("InflateParams") val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_msg, null)

    // The red header and body shapes are swapped in on the inflated view before it becomes the
    // dialog's content.
    if(redColor) {
        dialogView.findViewById<LinearLayout>(R.id.header).background = context.resources.getDrawable(R.drawable.dialog_box_header_shape_red)
        dialogView.findViewById<LinearLayout>(R.id.msg_container).background = context.resources.getDrawable(R.drawable.dialog_box_bg_shape_red)
    }

    val msgDialog = Dialog(context)

    addToDialogMap(context, msgDialog)

    msgDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
    msgDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    msgDialog.setContentView(dialogView)
    // Lets long messages scroll inside the text view instead of growing the dialog.
    msgDialog.findViewById<TextView>(R.id.msgTxt).movementMethod = ScrollingMovementMethod()
    if (leftAligned) {
        msgDialog.findViewById<TextView>(R.id.msgTxt).gravity = Gravity.LEFT
    }
    if (heading != null) {
        msgDialog.findViewById<TextView>(R.id.msgTxtHeading)?.text = heading
    }
    if (text != null) {
        // With htmlText the string is rendered as spanned HTML; otherwise tags appear literally.
        if(htmlText)
            msgDialog.findViewById<TextView>(R.id.msgTxt)?.text = Html.fromHtml(text)
        else
            msgDialog.findViewById<TextView>(R.id.msgTxt)?.text = text
    }
    // Restyles the OK button green and bold and applies the colored-button height and bottom
    // margin. The cast requires the button's parent to be a ConstraintLayout, and reassigning
    // layoutParams makes the new size take effect.
    if(coloredButtons){
        msgDialog.findViewById<Button>(R.id.okBtn).apply {
            setBackgroundResource(R.drawable.dialog_green_btn)
            typeface = Typeface.DEFAULT_BOLD
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.alert_dialog_colored_btn_bottom_margin)
            layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.alert_dialog_colored_btn_height)
            setPadding(0, 0, 0, 0)
            this.layoutParams = layoutParams
        }
    }
    if (buttonText != null) {
        msgDialog.findViewById<Button>(R.id.okBtn)?.text = buttonText
    }
    // Only positive resource ids add an icon, so the default -1, or 0, leaves the heading plain.
    if (iconResId > 0) {
        msgDialog.findViewById<TextView>(R.id.msgTxtHeading).setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
    }
    msgDialog.setOnDismissListener {
        if (!userClicked) {
            onDismiss?.run()
        }
    }
    // The order matters: the flag is set first, then the callback runs, then cancel triggers the
    // dismiss listener, which sees the flag and skips onDismiss.
    msgDialog.findViewById<Button>(R.id.okBtn)?.setOnClickListener {
        userClicked = true
        onBtnClick?.run()
        msgDialog.cancel()
    }
    if(context.isActivityActive()) {
        msgDialog.show()
    }

    // Applied after show; it controls whether back presses and outside taps can close the dialog.
    msgDialog.setCancelable(cancelable)

    // The label is captured once so each tick shows the original text plus the seconds left. With
    // the default 5 and label "OK", the button reads "OK  ( 5 )" through "OK  ( 1 )", and the
    // dialog is dismissed about five seconds after opening.
    if (autoDismiss) {
        val actionText = msgDialog.findViewById<Button>(R.id.okBtn)?.text.toString()
        context.doAsync {
            // A duration of 0 or less skips the loop, and the dismiss is posted straight away.
            for (i in autoDismissDuration downTo 1) {
                uiThread {
                    if(!hideAutoDismissTimer)
                        msgDialog.findViewById<Button>(R.id.okBtn)?.text = "$actionText  ( $i )"
                }
                // Sleeping happens on the doAsync background thread, so the UI stays responsive;
                // only the label updates are posted to the UI thread.
                Thread.sleep(1000)
            }
            // The countdown runs to the end even if the user already closed the dialog. This final
            // dismiss fires the dismiss listener, so onDismiss runs unless OK was tapped.
            uiThread {
                if(context.isActivityActive()) {
                    msgDialog.dismiss()
                }
            }
        }
    }

    // Returned so callers can change the message with updateDialogMsgText or close the dialog
    // early.
    return msgDialog
}

/**
 * Opens a dialog box that confirms if the user wants to continue with the displayed text
 * @param context The current activity running the task you wish to get confirm permission for
 * @param text The message you wish to ask the user to confirm for execution
 * @param onOkBtnClick The code to run after the user taps the confirm button
 */
@JvmOverloads
fun showConfirmDialog(context: Activity,
                      heading: String? = null,
                      text: String? = null,
                      okBtnTxt: String? = null,
                      cancelBtnTxt: String? = null,
                      onCancelBtnClick: Runnable? = null,
                      onOkBtnClick: Runnable? = null,
                      onDismiss: Runnable? = null,
                      iconResId: Int = -1,
                      cancelable: Boolean = true,
                      coloredButtons: Boolean = false,
                      autoDismiss: Boolean = false,
                      autoDismissDuration: Int = AUTO_DISMISS_DURATION,
                      hideAutoDismissTimer: Boolean = false,
                      isDialogYellow: Boolean = false): Dialog {

    // Same build sequence as showMsgDialog but with two buttons. In the parameter list,
    // onCancelBtnClick comes before onOkBtnClick, which matters for positional calls such as the
    // one in showLoginRequiredDialog.
    @SuppressLint("InflateParams") val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null)

    // The yellow header and body shapes replace the layout defaults before the view is attached.
    if(isDialogYellow) {
        dialogView.findViewById<LinearLayout>(R.id.header).background = context.resources.getDrawable(R.drawable.dialog_box_header_shape_yellow)
        dialogView.findViewById<LinearLayout>(R.id.msg_container).background = context.resources.getDrawable(R.drawable.dialog_box_bg_shape_yellow)
    }

    // Shared by both buttons, so tapping either one suppresses onDismiss.
    var userClicked = false
    val confirmDialog = Dialog(context)
    addToDialogMap(context, confirmDialog)
    confirmDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
    confirmDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    confirmDialog.setContentView(dialogView)
    if (heading != null) {
        confirmDialog.findViewById<TextView>(R.id.confirmationTxtHeading)?.text = heading
    }
    if (text != null) {
        confirmDialog.findViewById<TextView>(R.id.confirmMsgTxt)?.text = text
    }
    if (okBtnTxt != null) {
        confirmDialog.findViewById<Button>(R.id.confirmOkBtn)?.text = okBtnTxt
    }
    if (cancelBtnTxt != null) {
        confirmDialog.findViewById<Button>(R.id.confirmCancelBtn)?.text = cancelBtnTxt
    }
    if (iconResId > 0) {
        confirmDialog.findViewById<TextView>(R.id.confirmationTxtHeading)?.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
    }
    confirmDialog.setOnDismissListener {
        if (!userClicked) {
            onDismiss?.run()
        }
    }
    // With colored buttons, OK gets the green style and Cancel the red one; both get the same
    // height and margin from resources.
    if(coloredButtons){
        confirmDialog.findViewById<Button>(R.id.confirmOkBtn).apply {
            setBackgroundResource(R.drawable.dialog_green_btn)
            typeface = Typeface.DEFAULT_BOLD
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.alert_dialog_colored_btn_bottom_margin)
            layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.alert_dialog_colored_btn_height)
            setPadding(0, 0, 0, 0)
            this.layoutParams = layoutParams
        }
        confirmDialog.findViewById<Button>(R.id.confirmCancelBtn).apply {
            setBackgroundResource(R.drawable.dialog_red_btn)
            typeface = Typeface.DEFAULT_BOLD
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.alert_dialog_colored_btn_bottom_margin)
            layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.alert_dialog_colored_btn_height)
            setPadding(0, 0, 0, 0)
            this.layoutParams = layoutParams
        }
    }
    // The flag is set before cancel so the dismiss listener skips onDismiss; the callback runs
    // while the dialog is still showing.
    confirmDialog.findViewById<Button>(R.id.confirmOkBtn)?.setOnClickListener {
        userClicked = true
        onOkBtnClick?.run()
        confirmDialog.cancel()
    }
    confirmDialog.findViewById<Button>(R.id.confirmCancelBtn)?.setOnClickListener {
        userClicked = true
        onCancelBtnClick?.run()
        confirmDialog.cancel()
    }
    // Here cancelable is set before show, unlike in showMsgDialog.
    confirmDialog.setCancelable(cancelable)
    if(context.isActivityActive()) {
        confirmDialog.show()
    }

    // The countdown is drawn on the OK button. When it expires, the dialog is dismissed without
    // running onOkBtnClick, so only onDismiss fires.
    if (autoDismiss) {
        val actionText = confirmDialog.findViewById<Button>(R.id.confirmOkBtn)?.text.toString()
        context.doAsync {
            for (i in autoDismissDuration downTo 1) {
                uiThread {
                    if(!hideAutoDismissTimer) {
                        confirmDialog.findViewById<Button>(R.id.confirmOkBtn)?.text = "$actionText  ( $i )"
                    }
                }
                Thread.sleep(1000)
            }
            uiThread {
                if(context.isActivityActive()) {
                    confirmDialog.dismiss()
                }
            }
        }
    }
    return confirmDialog
}

/**
 * Opens a dialog box with one button per action text; tapping a button runs the matching action and closes the dialog
 * @param context The current activity to show the dialog on
 * @param actionTexts The texts of the action buttons
 * @param actions The code to run for each action button, in the same order as actionTexts
 */
fun showChoiceDialog(context: Activity,
                     heading: String? = null,
                     actionTexts: Array<String>,
                     actions: Array<Runnable>,
                     buttonText: String? = null,
                     onBtnClick: Runnable = Runnable { },
                     onDismiss: Runnable = Runnable { },
                     iconResId: Int = -1,
                     customText: String? = null,
                     cancelable: Boolean = true) {
    // Returns nothing, so the dialog closes only through its buttons, back or outside taps when
    // cancelable, or cleanupDialogs.
    @SuppressLint("InflateParams") val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_choice, null)
    val choiceDialog = Dialog(context)
    addToDialogMap(context, choiceDialog)
    choiceDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
    choiceDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    choiceDialog.setContentView(dialogView)
    if (heading != null) {
        choiceDialog.findViewById<TextView>(R.id.choiceTxtHeading)?.text = heading
    }
    if (buttonText != null) {
        choiceDialog.findViewById<Button>(R.id.dialogBtn)?.text = buttonText
    }
    // Without customText, the message view is removed from layout entirely rather than left empty.
    if (customText != null) {
        choiceDialog.findViewById<TextView>(R.id.choiceMsgText)?.text = customText
    } else {
        choiceDialog.findViewById<TextView>(R.id.choiceMsgText)?.visibility = View.GONE
    }
    if (iconResId > 0) {
        choiceDialog.findViewById<TextView>(R.id.choiceTxtHeading)?.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
    }
    // One button per actionTexts entry, paired by index with actions. actions needs at least as
    // many entries as actionTexts; any extra actions are never used.
    for ((index, action) in actionTexts.withIndex()) {
        @SuppressLint("InflateParams") val newView = LayoutInflater.from(context).inflate(R.layout.dialog_action_btn, null) as LinearLayout
        newView.findViewById<Button>(R.id.btn).text = action
        newView.findViewById<Button>(R.id.btn).setOnClickListener {
            // The action runs before cancel, so it executes while the dialog is still showing.
            actions[index].run()
            choiceDialog.cancel()
        }
        choiceDialog.findViewById<LinearLayout>(R.id.container).addView(newView)
    }
    // There is no click flag here, so onDismiss runs on every close, including after an action
    // button or dialogBtn.
    choiceDialog.setOnDismissListener {
        onDismiss.run()
    }
    choiceDialog.findViewById<Button>(R.id.dialogBtn)?.setOnClickListener {
        onBtnClick.run()
        choiceDialog.cancel()
    }
    choiceDialog.setCancelable(cancelable)
    if(context.isActivityActive()) {
        choiceDialog.show()
    }
}

/**
 * With includeDefaults, login and exit entries are appended to the lists the caller passed, so
 * reusing the same lists across calls repeats those entries. The default arguments create fresh
 * lists on each call.
 */
@JvmOverloads
fun showAppMenu(context: Activity, actionTexts: ArrayList<String> = arrayListOf(), actions: ArrayList<Runnable> = arrayListOf(), includeDefaults: Boolean = true) {
    if(includeDefaults) {
        actionTexts.add(context.getString(R.string.options_login))
        actionTexts.add(context.getString(R.string.options_exit))

        // Login goes through TNUserManager.showLoginScreenForResult. Exit uses finishAffinity,
        // which finishes this activity and those below it in the task with the same affinity.
        actions.add(Runnable { TNUserManager.showLoginScreenForResult(context) })
        actions.add(Runnable { context.finishAffinity() })
    }
    showChoiceDialog(context, context.getString(R.string.options), actionTexts.toTypedArray(), actions.toTypedArray())
}

/**
 * Opens a dialog box that displays the given custom view
 * @param context The current activity to show the dialog on
 * @param customView The view to display inside the dialog
 * @param onOkBtnClick The code to run when the user taps the Ok button
 */
@JvmOverloads
fun showCustomViewDialog(context: Activity,
                         heading: String? = null,
                         customView: View,
                         okBtnText: String? = null,
                         cancelBtnText: String? = null,
                         onOkBtnClick: Runnable = Runnable { },
                         onCancelBtnClick: Runnable = Runnable { },
                         onDismiss: Runnable? = Runnable { },
                         iconResId: Int = -1,
                         showOkBtnOnly: Boolean = false,
                         dismissOnOkBtnPress: Boolean = true,
                         hideKeyBoard: Boolean = true,
                         cancelable: Boolean = true,
                         coloredButtons: Boolean = false): Dialog {
    // The returned Dialog lets callers close it themselves, which matters when dismissOnOkBtnPress
    // is false.
    @SuppressLint("InflateParams") val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_custom, null)
    val customDialog = Dialog(context)
    addToDialogMap(context, customDialog)
    customDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
    customDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    customDialog.setContentView(dialogView)
    if (heading != null) {
        customDialog.findViewById<TextView>(R.id.customTxtHeading)?.text = heading
    }
    if (okBtnText != null) {
        customDialog.findViewById<Button>(R.id.customOkBtn)?.text = okBtnText
    }
    if (cancelBtnText != null) {
        customDialog.findViewById<Button>(R.id.customCancelBtn)?.text = cancelBtnText
    }
    if (iconResId > 0) {
        customDialog.findViewById<TextView>(R.id.customTxtHeading)?.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0)
    }
    // Hides Cancel and rebuilds the constraints so OK spans msg_container from start to end and
    // sits at the parent's bottom with no start margin. The cast requires the layout root to be a
    // ConstraintLayout.
    if (showOkBtnOnly) {
        customDialog.findViewById<Button>(R.id.customCancelBtn).visibility = View.GONE
        val parent = dialogView as ConstraintLayout
        val constraintSet = ConstraintSet()
        constraintSet.clone(parent)
        // Clearing Cancel's constraints keeps OK from staying anchored to a button that is gone.
        constraintSet.clear(R.id.customCancelBtn)
        constraintSet.connect(R.id.customOkBtn, ConstraintSet.START, R.id.msg_container, ConstraintSet.START)
        constraintSet.connect(R.id.customOkBtn, ConstraintSet.END, R.id.msg_container, ConstraintSet.END)
        constraintSet.connect(R.id.customOkBtn, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.setMargin(R.id.customOkBtn, ConstraintSet.START, 0)
        constraintSet.applyTo(parent)
    }
    if(coloredButtons){
        customDialog.findViewById<Button>(R.id.customOkBtn).apply {
            setBackgroundResource(R.drawable.dialog_green_btn)
            typeface = Typeface.DEFAULT_BOLD
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.alert_dialog_colored_btn_bottom_margin)
            layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.alert_dialog_colored_btn_height)
            setPadding(0, 0, 0, 0)
            this.layoutParams = layoutParams
        }
        customDialog.findViewById<Button>(R.id.customCancelBtn).apply {
            setBackgroundResource(R.drawable.dialog_red_btn)
            typeface = Typeface.DEFAULT_BOLD
            val layoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.bottomMargin = context.resources.getDimensionPixelSize(R.dimen.alert_dialog_colored_btn_bottom_margin)
            layoutParams.height = context.resources.getDimensionPixelSize(R.dimen.alert_dialog_colored_btn_height)
            setPadding(0, 0, 0, 0)
            this.layoutParams = layoutParams
        }
    }
    // There is no click flag here, so onDismiss runs on every close, including after OK or Cancel.
    customDialog.setOnDismissListener {
        onDismiss?.run()
    }
    customDialog.findViewById<Button>(R.id.customOkBtn)?.setOnClickListener {
        onOkBtnClick.run()
        // When false, the OK callback runs but the dialog stays open until closed through the
        // returned Dialog, Cancel, or back.
        if (dismissOnOkBtnPress) {
            customDialog.cancel()
        }
    }
    customDialog.findViewById<Button>(R.id.customCancelBtn)?.setOnClickListener {
        onCancelBtnClick.run()
        customDialog.cancel()
    }
    // Clears whatever the container holds before inserting customView. addView throws if
    // customView already has a parent, so pass a view that is not attached elsewhere.
    customDialog.findViewById<LinearLayout>(R.id.customContainer).removeAllViews()
    customDialog.findViewById<LinearLayout>(R.id.customContainer).addView(customView)
    if (hideKeyBoard) {
        // Stops the soft keyboard from opening automatically when the dialog appears, even if the
        // custom view holds an input field.
        customDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
    }
    customDialog.setCancelable(cancelable)
    if(context.isActivityActive()) {
        customDialog.show()
    }
    return customDialog
}

/**
 * Shows no Dialog and is not tracked. After 500 ms it starts ServiceDisabledActivity with the
 * service codes and the PendingIntent as extras; additionalServiceCode may be stored as null.
 * NO_HISTORY keeps that activity out of the back stack once the user leaves it.
 */
@JvmOverloads
fun showServiceDisabledDialog(activity: Activity, serviceCode: String, additionalServiceCode: String? = null, serviceEnabledIntent: PendingIntent) {
    Handler().postDelayed({
        activity.startActivity(Intent(activity, ServiceDisabledActivity::class.java).apply {
            putExtra("service.code", serviceCode)
            putExtra("additional.service.code", additionalServiceCode)
            putExtra("service.enabled.intent", serviceEnabledIntent)
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        })
    }, 500)
}

/**
 * The positional arguments map the login string to OK and exit to Cancel, with onExitClick as
 * onCancelBtnClick and onLoginClick as onOkBtnClick. Both buttons set the click flag, so onDismiss
 * fires only on back, outside taps, or an external dismiss.
 */
@JvmOverloads
fun showLoginRequiredDialog(activity: Activity, mode: String = ""): Dialog {
    val onLoginClick = Runnable {
        TNUserManager.showLoginScreenForResult(activity, mode = mode)
    }

    val onExitClick = Runnable {
        activity.finish()
    }

    // Keep asking for login until the user logs in or leaves
    val onDismiss = Runnable {
        // A dismiss while the activity is finishing, such as one from cleanupDialogs, does not
        // reopen the prompt. Each reopen registers another dialog in dialogMap.
        if(!activity.isFinishing)
            showLoginRequiredDialog(activity, mode)
    }

    return showConfirmDialog(activity,
            activity.getString(R.string.login_required),
            activity.getString(R.string.login_required_msg),
            activity.getString(R.string._login),
            activity.getString(R.string.exit),
            onExitClick, onLoginClick, onDismiss)
}

/**
 * A null receiver counts as inactive. isDestroyed exists only from API 17, so older devices check
 * isFinishing alone.
 */
fun Activity?.isActivityActive(): Boolean {
    return this != null && if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        !isFinishing && !isDestroyed
    } else {
        !isFinishing
    }
}

const val TOAST_TYPE_ERROR = 1
const val TOAST_TYPE_INFO = 2
/**
 * In seconds; the countdown ticks once per second, so the default shows 5 ticks.
 */
private const val AUTO_DISMISS_DURATION = 5

@JvmOverloads
fun showToast(context: Context, text: String, type: Int = TOAST_TYPE_INFO, duration: Int = Toast.LENGTH_SHORT) {

    // Any type other than the two constants falls back to the info background.
    @DrawableRes val background: Int = when(type) {
        TOAST_TYPE_ERROR -> R.drawable.bg_toast_error
        TOAST_TYPE_INFO -> R.drawable.bg_toast_info
        else -> R.drawable.bg_toast_info
    }

    @SuppressLint("InflateParams") val customToast = LayoutInflater.from(context).inflate(R.layout.custom_toast, null)
    customToast.findViewById<TextView>(R.id.text_custom_toast_message).text = text
    customToast.findViewById<TextView>(R.id.text_custom_toast_message).setBackgroundResource(background)

    // The Toast is built on the application context and shows the view inflated from the given
    // context.
    Toast(context.applicationContext).apply {
        view = customToast
        // Inside apply, the bare name refers to the function parameter, since parameters take
        // precedence over the receiver's members. this.duration is therefore the Toast's property,
        // and it receives the caller's value.
        this.duration = duration
        show()
    }
}
