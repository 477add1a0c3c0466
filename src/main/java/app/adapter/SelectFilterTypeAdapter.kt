/*
 * Backs a single-choice list of filter names for an AdapterView. The row at selectedPosition is
 * highlighted with the pop-up background color, and every other row is painted white.
 * setSelectedPosition moves the highlight and asks the list to redraw.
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

class SelectFilterTypeAdapter(private val context: Context, private var items: ArrayList<String>, private var multiSelect: Boolean, private var selectedPosition: Int) :
    BaseAdapter() {

    // item count
    override fun getCount(): Int {
        return items.size
    }

    // item get
    override fun getItem(position: Int): Any {
        return items[position]
    }

    // item id
    override fun getItemId(position: Int): Long {
        // The position doubles as the id, so ids stay stable only while the list order stays the
        // same.
        return position.toLong()
    }

    // item view
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // view holder
        val viewHolder: ViewHolder

        //  if there is any existing view not yet been created
        if (convertView == null) {

            // A new row stores its holder in the root view's tag. The cast in the else branch then
            // recovers that holder when the list hands the view back for reuse.
            viewHolder = ViewHolder(ItemSelectFilterBinding.inflate(LayoutInflater.from(parent!!.context), parent, false))
            viewHolder.rootView = viewHolder.binding.root
            viewHolder.rootView.tag = viewHolder
        } else {
            viewHolder = convertView.tag as ViewHolder
        }

        viewHolder.binding.filterText.text = items[position]

        // Both colors are set on each call, so a recycled row drops an earlier highlight. A
        // selectedPosition outside the list, such as -1, leaves every row white.
        if (position == selectedPosition) {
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

    // update selected position
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

}
