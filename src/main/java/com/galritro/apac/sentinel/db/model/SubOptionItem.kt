/*
 * Describes one row of an options list; the press action does nothing unless replaced.
 */
package com.galritro.apac.sentinel.db.model

import android.graphics.drawable.Drawable

/**
 * rowType only seeds the mutable type field.
 */
class SubOptionItem (
        rowType: Int = 1,
        var text: String = "",
        var value: String = "",
        var onPress: Runnable = Runnable {  },
        var indicatorState: Int = 0,
        var buttonIcon: Drawable? = null
) { var type: Int = rowType }
