/*
 * Shows the days of a month as toggleable chips. A selected chip draws its number in white on the
 * selected background; otherwise the number is black on the deselected background. Tapping a chip
 * flips isSelected on the MonthDayModel in the adapter's list and restyles that chip in place
 * without notifying the adapter, so the list itself carries the current choice. setMonthDays swaps
 * the list and redraws all chips.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemWeekDayBinding
import com.b01t.autophotocompress.R
import com.b01t.autophotocompress.datalayers.model.MonthDayModel
import java.util.ArrayList

class MonthDayAdapter(private val context: Context, private var monthDays: ArrayList<MonthDayModel>) :
    RecyclerView.Adapter<MonthDayAdapter.MonthDayViewHolder>() {

    // view holder class
    class MonthDayViewHolder(val binding: ItemWeekDayBinding) : RecyclerView.ViewHolder(binding.root)

    // onCreateViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthDayAdapter.MonthDayViewHolder {
        val binding = ItemWeekDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MonthDayViewHolder(binding)
    }

    // on bind view holder
    override fun onBindViewHolder(holder: MonthDayAdapter.MonthDayViewHolder, position: Int) {

        val monthDay = monthDays[position]

        holder.binding.dayText.text = monthDay.dayNum.toString()

        // Style is set in both branches so a recycled chip never keeps the look of the day it
        // showed before.
        if (monthDay.isSelected) {
            holder.binding.container.background = ContextCompat.getDrawable(context, R.drawable.drawable_selected_week_day)
            holder.binding.dayText.setTextColor(ContextCompat.getColor(context, com.module.R.color.white))
        } else {
            holder.binding.container.background = ContextCompat.getDrawable(context, R.drawable.drawable_deselected_week_day)
            holder.binding.dayText.setTextColor(ContextCompat.getColor(context, com.module.R.color.black))
        }

        // click listener
        holder.binding.container.setOnClickListener {

            // The flag is flipped through the list entry and read back through monthDay. This
            // matches while the list is unchanged since bind, because both then refer to the same
            // object. For example, a deselected day 12 becomes selected and turns white on the
            // selected background.
            monthDays[position].isSelected = !monthDays[position].isSelected

            if (monthDay.isSelected) {
                holder.binding.container.background = ContextCompat.getDrawable(context, R.drawable.drawable_selected_week_day)
                holder.binding.dayText.setTextColor(ContextCompat.getColor(context, com.module.R.color.white))
            } else {
                holder.binding.container.background = ContextCompat.getDrawable(context, R.drawable.drawable_deselected_week_day)
                holder.binding.dayText.setTextColor(ContextCompat.getColor(context, com.module.R.color.black))
            }
        }
    }

    //  get item count
    override fun getItemCount(): Int {
        return monthDays.size
    }

    //  updating new arraylist
    fun setMonthDays(days: ArrayList<MonthDayModel>) {
        monthDays = days
        notifyDataSetChanged()
    }

}
