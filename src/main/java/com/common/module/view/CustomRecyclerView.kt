/*
 * Lets an optional empty view trade visibility with the list whenever the adapter's item count
 * reaches or leaves zero. An adapter observer sends full-change, insert and remove events to
 * checkIfEmpty, and setAdapter moves that observer from the old adapter to the new one. The
 * setEmptyData overloads chain from image to message to loader, and each fills one child of the
 * empty view by id. When no empty view is set, those calls do nothing.
 */
package com.common.module.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.common.module.R

/** A RecyclerView that shows its empty view (message, image, loader) while the adapter has no items. */
class CustomRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    private var emptyView: View? = null
    private val observer = object : AdapterDataObserver() {
        override fun onChanged() = checkIfEmpty()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = checkIfEmpty()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = checkIfEmpty()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregistering from the old adapter first stops it from toggling this view after it has
        // been replaced.
        this.adapter?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        checkIfEmpty()
    }

    fun setEmptyView(emptyView: View) {
        this.emptyView = emptyView
        checkIfEmpty()
    }

    fun setEmptyData(message: String, imageRes: Int, isLoading: Boolean) {
        emptyView?.findViewById<ImageView>(R.id.ivEmptyImage)?.setImageResource(imageRes)
        setEmptyData(message, isLoading)
    }

    fun setEmptyData(message: String, isLoading: Boolean) {
        emptyView?.findViewById<TextView>(R.id.tvEmptyMessage)?.text = message
        setEmptyData(isLoading)
    }

    fun setEmptyData(isLoading: Boolean) {
        emptyView?.findViewById<View>(R.id.pbEmptyLoader)?.visibility = if (isLoading) VISIBLE else GONE
        emptyView?.findViewById<View>(R.id.ivEmptyImage)?.visibility = if (isLoading) GONE else VISIBLE
    }

    fun setEmptyViewTextColor(colorRes: Int) {
        emptyView?.findViewById<TextView>(R.id.tvEmptyMessage)?.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    private fun checkIfEmpty() {
        val empty = (adapter?.itemCount ?: 0) == 0
        emptyView?.visibility = if (empty) VISIBLE else GONE
        // The list is hidden only when an empty view exists, so without one it stays visible even
        // when it has no items.
        if (emptyView != null) visibility = if (empty) GONE else VISIBLE
    }
}
