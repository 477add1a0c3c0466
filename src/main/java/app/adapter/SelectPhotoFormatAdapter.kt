/*
 * Feeds photo format names to an AdapterView as single-choice rows, reusing row views through a
 * tagged holder. The row whose index equals selectedPosition gets the pop-up background color, and
 * the rest get white. setSelectedPosition changes that index and triggers a redraw of the visible
 * rows.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.databinding.ItemSelectFilterBinding
import com.module.R
import java.util.ArrayList

class SelectPhotoFormatAdapter
    (
    private val context: Context,
    private var items: ArrayList<String>,
    private var multiSelect: Boolean,
    private var selectedPosition: Int
) : BaseAdapter() {

    // get count
    override fun getCount(): Int {
        return items.size
    }

    // get item
    override fun getItem(position: Int): Any {
        return items[position]
    }

    // get item id
    override fun getItemId(position: Int): Long {
        // Row ids are simply their indices.
        return position.toLong()
    }

    // get view
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // view holder
        val viewHolder: ViewHolder

        //  if there is any existing view not yet been created
        if (convertView == null) {

            // The row is inflated with attachToRoot set to false so the AdapterView adds it
            // itself. Tagging the root with its holder lets later calls skip inflation and look up
            // the bindings from convertView.
            viewHolder = ViewHolder(ItemSelectFilterBinding.inflate(LayoutInflater.from(parent!!.context), parent, false))
            viewHolder.rootView = viewHolder.binding.root
            viewHolder.rootView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
        }

        // updating text
        viewHolder.binding.filterText.text = items[position]

        // updating background color
        if (position == selectedPosition) {
            // For example, with selectedPosition 2, only the third row is tinted. Setting a color
            // on every call keeps reused rows from showing a stale tint.
            viewHolder.binding.filterText.setBackgroundColor(context.getColor(R.color.pop_up_bg))
        } else {
            viewHolder.binding.filterText.setBackgroundColor(context.getColor(R.color.white))
        }

        // returning root view
        return viewHolder.rootView
    }

    // view holder
    private class ViewHolder(val binding: ItemSelectFilterBinding) {
        var rootView: View = binding.root
    }

    // updating selected position
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        // notify data set changed
        notifyDataSetChanged()
    }
}
