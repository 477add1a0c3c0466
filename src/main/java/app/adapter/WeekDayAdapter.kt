/*
 * Shows one cell per weekday holding the first letter of its name, styled as selected or not from
 * the model's isSelected. A tap on the container hands the model and its bind position to the
 * WeekDayClickListener. The adapter itself does not change isSelected, so a new look appears only
 * after the list is updated and rebound, for example through setWeekDayList.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemWeekDayBinding
import app.listener.WeekDayClickListener
import com.b01t.autophotocompress.R
import com.b01t.autophotocompress.datalayers.model.WeekDayModel

class WeekDayAdapter(
    private val context: Context,
    private var lstWeekDays: ArrayList<WeekDayModel>,
    private var weekDayClickInterface: WeekDayClickListener
) : RecyclerView.Adapter<WeekDayAdapter.WeekDayViewHolder>() {
    class WeekDayViewHolder(private val binding: ItemWeekDayBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun getBinding() = binding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WeekDayViewHolder {
        val binding = ItemWeekDayBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return WeekDayViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WeekDayViewHolder, position: Int) {
        val model = lstWeekDays[position]
        // Only the first character is shown, so "Monday" becomes "M", and "Tuesday" and "Thursday"
        // both show "T". An empty name would throw here.
        holder.getBinding().dayText.text = model.name[0].toString()
        // Both branches set the background and the text colour together, so a recycled holder does
        // not keep another day's style.
        if (model.isSelected) {
            holder.getBinding().container.background =
                ContextCompat.getDrawable(context, R.drawable.drawable_selected_week_day)
            holder.getBinding().dayText
                .setTextColor(
                    ContextCompat.getColor(
                        context, com.module.R.color.white
                    )
                )
        } else {
            holder.getBinding().container.background = ContextCompat.getDrawable(
                context, R.drawable.drawable_deselected_week_day
            )
            holder.getBinding().dayText
                .setTextColor(ContextCompat.getColor(context, com.module.R.color.black))
        }

        holder.getBinding().container.setOnClickListener {
            weekDayClickInterface.onWeekDayClick(model, position)
        }
    }

    override fun getItemCount(): Int = lstWeekDays.size

    fun setWeekDayList(weekDays: ArrayList<WeekDayModel>) {
        lstWeekDays = weekDays
        notifyDataSetChanged()
    }


}
