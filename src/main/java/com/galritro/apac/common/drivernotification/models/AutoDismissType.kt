package com.galritro.apac.common.drivernotification.models

/**
 * AUTO_DISMISS_POPUP: the popup closes itself after a few seconds; NO_LIST: it stays until the
 * driver answers.
 */
enum class AutoDismissType {
    AUTO_DISMISS_POPUP, NO_LIST
}
