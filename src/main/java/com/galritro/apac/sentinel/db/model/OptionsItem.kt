/*
 * Titled option with an optional icon and sub-items, which only this module can construct.
 */
package com.galritro.apac.sentinel.db.model

import android.graphics.drawable.Drawable

class OptionsItem internal constructor(
    val title: String = "",
    val icon: Drawable? = null,
    var subItems: ArrayList<SubOptionItem>
)
