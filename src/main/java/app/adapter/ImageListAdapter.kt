/*
 * Lists processed images with a thumbnail, date, path and sizes before and after, reading each row
 * from a MediaModel in lstImage. The resizeMode flag given at construction chooses whether both
 * size labels speak of resizing or of compression, for every row alike. The rename button sends
 * the model and its position to the ImageRenameListener. setImageList swaps in a new list
 * reference and redraws all rows.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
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

class ImageListAdapter(
    private val context: Context,
    private var lstImage: ArrayList<MediaModel>,
    private var renameImageInterface: ImageRenameListener,
    private var resizeMode: Boolean
) : RecyclerView.Adapter<ImageListAdapter.ImageViewHolder>() {
    class ImageViewHolder(private val binding: ImageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun getBinding() = binding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val model = lstImage[position]

        // These are the same Glide options as a gallery cell but without centerCrop, so scaling
        // follows the image view's own scale type.
        val options = RequestOptions()
            .skipMemoryCache(false)
            .placeholder(R.drawable.ic_loading_default)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)

        Glide.with(context).load(model.path).apply(options).into(holder.getBinding().image)
        holder.getBinding().dateText.text = DateUtils.formatDate(model.dateInLong, "dd MMMM,yyyy HH:mm:ss")
        holder.getBinding().pathText.text = model.path

        // Set labels based on current mode
        if (resizeMode) {
            holder.getBinding().beforeLabel.text = context.getString(com.module.R.string.size_before_resize)
            holder.getBinding().sizeLabel.text = context.getString(com.module.R.string.size_after_resize)
        } else {
            holder.getBinding().beforeLabel.text = context.getString(com.module.R.string.size_before_compression)
            holder.getBinding().sizeLabel.text = context.getString(com.module.R.string.size_after_compression)
        }

        // Bind size data
        holder.getBinding().beforeSizeText.text = FileProviderUtils.formatSize(model.beforeSize)
        // The after size comes from model.size and goes through the same formatter as beforeSize,
        // so the two values appear side by side in the same units style.
        holder.getBinding().sizeText.text = FileProviderUtils.formatSize(model.size)
        // The position passed is the one captured when this row was bound.
        holder.getBinding().renameButton.setOnClickListener {
            renameImageInterface.onRename(model, position)
        }
    }

    override fun getItemCount(): Int = lstImage.size

    fun setImageList(images: ArrayList<MediaModel>) {
        lstImage = images
        notifyDataSetChanged()
    }
}
