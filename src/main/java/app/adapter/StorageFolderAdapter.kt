/*
 * Lists StorageModel entries as rows of two kinds, chosen by type. Folder rows show an item count
 * with a folder icon and indicator. Other rows load a Glide thumbnail from the entry's path and
 * show totalItem formatted as a size. Every row shows the entry's formatted date and reports taps
 * through StorageFolderListener.onFolderClick. setStorages replaces the whole list and redraws all
 * rows.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemShowAllFoldersImageBinding
import app.listener.StorageFolderListener
import app.util.DateUtils
import app.util.FileProviderUtils
import com.b01t.autophotocompress.datalayers.model.StorageModel
import com.bumptech.glide.Glide
import com.module.R
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.ArrayList
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

class StorageFolderAdapter(
    private val context: Context,
    private var lstFolderDirectory: java.util.ArrayList<StorageModel>,
    private var storageFolderClickInterface: StorageFolderListener,
) :

    RecyclerView.Adapter<StorageFolderAdapter.StorageViewHolder>() {

    /**
     * One options object reused for every thumbnail request: high priority, memory cache kept,
     * decoded resources cached on disk, center-cropped.
     */
    private val requestOptions = RequestOptions()
        .skipMemoryCache(false)
        .placeholder(com.b01t.autophotocompress.R.drawable.ic_loading_default)
        .priority(Priority.HIGH)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .centerCrop()

    class StorageViewHolder(val binding: ItemShowAllFoldersImageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StorageViewHolder {
        val binding = ItemShowAllFoldersImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return StorageViewHolder(binding)
    }

    fun setStorages(storages: java.util.ArrayList<StorageModel>) {
        this.lstFolderDirectory = storages
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return lstFolderDirectory.size
    }

    override fun onBindViewHolder(holder: StorageViewHolder, position: Int) {
        val storage = lstFolderDirectory[position]

        holder.binding.tvFoldersName.text = storage.name

        // Type 0 shows a folder with its item count; any other type shows the image itself
        if (storage.type == StorageModel.TYPE_FOLDER) {
            // For a folder with totalItem 12 this gives "12 " followed by the localized items
            // string from com.module.R.
            holder.binding.tvItemInfo.text = storage.totalItem.toString() + " " + context.getString(R.string.items)
            // Visibility is set in both branches because rows are recycled. A row that last showed
            // a file would otherwise keep its thumbnail visible when reused for a folder.
            holder.binding.ivFolderIcon.isVisible = true
            holder.binding.ivThumbnail.isVisible = false
            holder.binding.ivFolderIndicator.isVisible = true
        } else {
            // In this branch totalItem is treated as a size and passed to
            // FileProviderUtils.formatSize, not shown as a count.
            holder.binding.tvItemInfo.text = FileProviderUtils.formatSize(storage.totalItem)

            Glide.with(context)
                .load(storage.path)
                .apply(requestOptions)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.binding.ivThumbnail)

            // These three flags mirror the folder branch, so each recycled row ends with exactly
            // one of thumbnail or folder icon shown.
            holder.binding.ivThumbnail.isVisible = true
            holder.binding.ivFolderIcon.isVisible = false
            holder.binding.ivFolderIndicator.isVisible = false
        }

        // The pattern asks for day/month/year, then a 12-hour time with an am/pm marker, separated
        // by " , ".
        holder.binding.tvDateTime.text = DateUtils.formatDate(
            storage.date,
            "dd/MM/yyyy , hh:mm a"
        )

        // The listener gets the bound entry and its index at bind time, for both folders and
        // files.
        holder.itemView.setOnClickListener {
            storageFolderClickInterface.onFolderClick(storage, position)
        }
    }

}
