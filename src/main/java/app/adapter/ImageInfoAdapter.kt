/*
 * Shows saved images as RecyclerView rows. Each row has a Glide thumbnail, a formatted date, the
 * file path, and a size line whose label depends on the imageType string given at construction.
 * Tapping a row's rename button hands its MediaModel and position to the rename listener.
 * setImages swaps in a whole new list and redraws every row.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageItemBinding
import app.listener.ImageRenameListener
import app.util.DateUtils
import app.util.FileProviderUtils
import com.b01t.autophotocompress.R
import com.b01t.autophotocompress.datalayers.model.MediaModel
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.util.ArrayList

class ImageInfoAdapter(
    private val context: Context,
    private var mediaList: ArrayList<MediaModel>,
    private var imageType: String,
    private var renameListener: ImageRenameListener
) : RecyclerView.Adapter<ImageInfoAdapter.ImageInfoViewHolder>() {

    // onCreateViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageInfoAdapter.ImageInfoViewHolder {
        val binding = ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageInfoViewHolder(binding)
    }

    // onBindViewHolder
    override fun onBindViewHolder(holder: ImageInfoAdapter.ImageInfoViewHolder, position: Int) {

        val mediaModel = mediaList[position]

        // Memory caching stays on, and a loading drawable shows until the image arrives. On disk,
        // only the decoded resource is cached, not the source data.
        val options = RequestOptions()
            .skipMemoryCache(false)
            .placeholder(R.drawable.ic_loading_default)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

        Glide.with(context).load(mediaModel.path).apply(options).into(holder.binding.image)

        // Both tool views are hidden on every bind, so a recycled row never keeps a state left by
        // an earlier item.
        holder.binding.resizeView.visibility = View.GONE
        holder.binding.cropView.visibility = View.GONE

        // setting date
        holder.binding.dateText.text = DateUtils.formatDate(mediaModel.dateInLong, "dd MMMM,yyyy HH:mm:ss")

        // setting path
        holder.binding.pathText.text = mediaModel.path

        // checking the image type
        when (imageType) {

            "CROP" -> {
                // For "CROP" the size label and size value are hidden as well. Any imageType other
                // than the three listed keeps the label text from the layout.
                holder.binding.sizeLabel.visibility = View.GONE
                holder.binding.resizeView.visibility = View.GONE
                holder.binding.cropView.visibility = View.GONE
                holder.binding.sizeText.visibility = View.GONE
            }

            "COMPRESS" -> {
                holder.binding.sizeLabel.text = context.getString(com.module.R.string.size_after_compression)
            }

            "RESIZE" -> {
                holder.binding.sizeLabel.text = context.getString(com.module.R.string.size_after_resize)
            }
        }

        // setting size
        holder.binding.sizeText.text = FileProviderUtils.formatSize(mediaModel.size)

        // rename on click
        holder.binding.renameButton.setOnClickListener {
            // position is captured at bind time, so it names the row's index as of its last bind.
            renameListener.onRename(mediaModel, position)
        }

    }

    // get item size
    override fun getItemCount(): Int {
        return mediaList.size
    }

    // view holder class
    class ImageInfoViewHolder(val binding: ImageItemBinding) : RecyclerView.ViewHolder(binding.root)

    // setting new images
    fun setImages(images: ArrayList<MediaModel>) {
        mediaList = images
        // notify data set changed
        notifyDataSetChanged()
    }

}
