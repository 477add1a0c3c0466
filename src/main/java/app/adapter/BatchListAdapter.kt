/*
 * Shows saved batch records as rows, filling each row from a BatchDetailsModel in lstBatch and
 * sending taps to the two listeners given at construction. A tap on the row goes to the preview
 * listener and a tap on the delete icon goes to the delete listener, each with the model and a
 * position. setBatchList swaps in a new list reference and redraws every row.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemShowBatchBinding
import app.listener.BatchDeleteListener
import app.listener.BatchPreviewListener
import app.util.DateUtils
import com.b01t.autophotocompress.datalayers.database.BatchDetailsModel

class BatchListAdapter(
    private val context: Context,
    private var lstBatch: ArrayList<BatchDetailsModel>,
    private var previewBatchInterface: BatchPreviewListener,
    private var deleteBatchInterface: BatchDeleteListener
) : RecyclerView.Adapter<BatchListAdapter.BatchViewHolder>() {

    class BatchViewHolder(private val binding: ItemShowBatchBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun getBinding() = binding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchViewHolder {
        val binding = ItemShowBatchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BatchViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BatchViewHolder, position: Int) {
        val model = lstBatch[position]

        holder.getBinding().tvFoldersName.text = model.batchFolderName
        holder.getBinding().tvCompressFolderPath.text = model.batchFolderPath
        holder.getBinding().tvNameOfBatch.text = model.batchName
        // Date and time both come from the same dateAndTime value, formatted with two different
        // patterns into two text views.
        holder.getBinding().tvBatchDate.text = DateUtils.formatDate(model.dateAndTime, "dd.MM.yyyy")
        holder.getBinding().tvBatchTime.text = DateUtils.formatDate(model.dateAndTime, "hh:mma")

        // A batch whose statusOfBatch is 2 has its delete icon hidden. INVISIBLE keeps the icon's
        // space, so the row does not shift, and both branches set visibility so a recycled holder
        // does not keep the previous row's state.
        if (model.statusOfBatch == 2) {
            holder.getBinding().deleteIcon.visibility = View.INVISIBLE
        } else {
            holder.getBinding().deleteIcon.visibility = View.VISIBLE
        }
        holder.getBinding().deleteIcon.setOnClickListener {
            // The position is read from the holder at the moment of the click.
            deleteBatchInterface.onDeleteBatch(model, holder.adapterPosition)
        }
        holder.itemView.setOnClickListener {
            previewBatchInterface.onPreviewBatch(model, position)
        }

    }

    override fun getItemCount(): Int = lstBatch.size

    fun setBatchList(batches: ArrayList<BatchDetailsModel>) {
        lstBatch = batches
        notifyDataSetChanged()
    }

}
