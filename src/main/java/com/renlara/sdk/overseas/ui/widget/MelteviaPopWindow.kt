package com.renlara.sdk.overseas.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout

/**
 * The drop-down holder of the account history list in the login dialog. Visibility changes are
 * animated by the types given to [setAnimations]: 1 rolls the view down from (or up to) its top
 * edge, any other value shows or hides it at once.
 */
class MelteviaPopWindow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var showAnimation = 0
    private var hideAnimation = 0

    fun setAnimations(showAnimation: Int, hideAnimation: Int) {
        this.showAnimation = showAnimation
        this.hideAnimation = hideAnimation
    }

    override fun setVisibility(visibility: Int) {
        // Setting the visibility it already has skips the animation, so a repeated hide or show
        // doesn't replay the roll. The super call still runs.
        if (visibility == getVisibility()) {
            super.setVisibility(visibility)
            return
        }
        val type = if (visibility == View.VISIBLE) showAnimation else hideAnimation
        if (type == 1) {
            val show = visibility == View.VISIBLE
            startAnimation(rollAnimation(show))
        }
        super.setVisibility(visibility)
    }

    private fun rollAnimation(show: Boolean): Animation {
        val from = if (show) 0f else 1f
        val to = if (show) 1f else 0f
        // The pivot (0, 0) relative to self keeps the top edge fixed. Only the height scales: 0 to
        // 1 to show, 1 to 0 to hide, over 200 ms.
        return ScaleAnimation(1f, 1f, from, to, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)
            .apply { duration = ANIMATION_DURATION }
    }

    private companion object {
        const val ANIMATION_DURATION = 200L
    }
}
