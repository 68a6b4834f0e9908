/*
 * Cuts a rectangle out of the canvas before drawing, where the driver details box sits. The
 * rectangle is anchored to the right edge of the display, with its width, margins and height taken
 * from dimension resources. Its top edge is pushed down by the back-button size only when Utils
 * reports the checked package as installed. Before API 26 no clip is applied.
 */
package com.galritro.apac.sentinel.ui.view

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet
import android.view.View

import com.galritro.apac.common.device.Utils
import com.galritro.apac.sentinel.R

/**
 * A custom subclass of [View]. When the [onDraw] method is called, a rectangular hole
 * sized like the driver details box is cut out of the canvas. Clipping out is only
 * supported on API level 26+.
 */
internal class CustomLockScreenView : View {

    private val utils: Utils = Utils(context)

    constructor(context: Context?) : super(context) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun onDraw(canvas: Canvas?) {
        val screenWidth = display.width
        val rightSideMarginPx = resources.getDimension(R.dimen.driver_box_side_margin)
        val boxWidthPx = resources.getDimension(R.dimen.driver_box_width)
        // For example, a 1920 px display, a 24 px side margin and a 400 px box width give right
        // 1896 and left 1496.
        val right = screenWidth - rightSideMarginPx
        val left = right - boxWidthPx
        val topMarginPx = resources.getDimension(R.dimen.driver_box_top_margin)
        val heightBtnBack =
            if (utils.isApplicationInstalled("com.galritro.apac.shell"))
                resources.getDimension(R.dimen.btn_back_img_size) else 0f
        val dialogInitialTopMarginPx = topMarginPx + heightBtnBack
        val dialogSpacePx = resources.getDimension(R.dimen.driver_box_content_space)
        val driverTextPx =
            resources.getDimension(R.dimen.driver_box_driver_text_size) * TEXT_LINE_SPACE_MULTIPLIER
        val driverNameTextPx = resources.getDimension(
            R.dimen.driver_box_name_size
        ) * TEXT_LINE_SPACE_MULTIPLIER
        val authIdTextPx =
            resources.getDimension(R.dimen.driver_box_active_text_size) * TEXT_LINE_SPACE_MULTIPLIER
        val dividerPx = resources.getDimension(R.dimen.driver_box_divider_height) * 2
        val top = dialogInitialTopMarginPx
        // The bottom edge stacks five content spaces, the three text lines scaled by the line
        // factor (18 px text counts as 24 px) and two divider heights below the top offset.
        val bottom =
            ((((dialogSpacePx * 5 + dialogInitialTopMarginPx
                    + driverTextPx + dividerPx + driverNameTextPx) + authIdTextPx)))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            canvas?.clipOutRect(left, top, right, bottom)
        }
        super.onDraw(canvas)
    }

    companion object {
        //line height factor applied to the text sizes
        private const val TEXT_LINE_SPACE_MULTIPLIER = 1.3333334f
    }
}
