/*
 * Listens to every drawer slide. When a behavior is registered for that drawer's side, it moves
 * the content view from its normal state towards the registered scale, elevation and corner radius
 * as slideOffset goes from 0 to 1. The setters only fill the map, so nothing changes on screen
 * until the next slide event.
 */
package com.b01t.autophotocompress.utils.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

/**
 * A DrawerLayout that moves its content aside with the opening drawer and scales, lifts and rounds
 * it, as set per drawer gravity.
 */
class AdvanceDrawerLayout(context: Context, attrs: AttributeSet?) : DrawerLayout(context, attrs) {
    private class Behavior(var scale: Float = 1f, var elevation: Float = 0f, var radius: Float = 0f)

    /**
     * Keys are gravities as given, which may be START or END; they are resolved to LEFT or RIGHT
     * only when a drawer slides.
     */
    private val behaviors = HashMap<Int, Behavior>()

    init {
        addDrawerListener(object : SimpleDrawerListener() {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                val gravity = GravityCompat.getAbsoluteGravity((drawerView.layoutParams as LayoutParams).gravity, layoutDirection)
                // If two keys resolve to the same side, such as START and LEFT in a left-to-right
                // layout, HashMap order picks one. With no match, the content is left as it is.
                val behavior = behaviors.entries.firstOrNull {
                    GravityCompat.getAbsoluteGravity(it.key, layoutDirection) == gravity
                }?.value ?: return
                // The first child is taken to be the content view, as DrawerLayout expects.
                val content = getChildAt(0)
                // Example: scale 0.8 at half open gives 1 - 0.2 × 0.5 = 0.9.
                val scale = 1 - (1 - behavior.scale) * slideOffset
                content.scaleX = scale
                content.scaleY = scale
                content.translationX = drawerView.width * slideOffset * if (gravity == android.view.Gravity.LEFT) 1 else -1
                content.elevation = behavior.elevation * slideOffset
                content.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        outline.setRoundRect(0, 0, view.width, view.height, behavior.radius * slideOffset)
                    }
                }
                content.clipToOutline = true
            }
        })
    }

    /** The content follows the drawer at this gravity (unscaled, flat and square until set otherwise). */
    fun useCustomBehavior(gravity: Int) {
        behaviors.getOrPut(gravity) { Behavior() }
    }

    /** Scale of the content when the drawer at this gravity is fully open, e.g. 0.8f. */
    fun setViewScale(gravity: Int, scale: Float) {
        behaviors.getOrPut(gravity) { Behavior() }.scale = scale
    }

    /** Elevation of the content when the drawer at this gravity is fully open. */
    fun setViewElevation(gravity: Int, elevation: Float) {
        behaviors.getOrPut(gravity) { Behavior() }.elevation = elevation
    }

    /** Corner radius of the content when the drawer at this gravity is fully open. */
    fun setViewRadius(gravity: Int, radius: Float) {
        behaviors.getOrPut(gravity) { Behavior() }.radius = radius
    }
}
