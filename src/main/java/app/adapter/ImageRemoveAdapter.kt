/*
 * Shows the chosen images as thumbnails, each with its own remove icon. A tap on that icon, not on
 * the row, reports the image and its index to RemoveImageListener. The adapter never edits
 * lstImage itself. The row only disappears after the caller changes the list and passes it back
 * through setImages, which rebinds everything.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSelectedImagesBinding
import app.listener.RemoveImageListener
import com.b01t.autophotocompress.datalayers.model.MediaModel
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import java.util.ArrayList

class ImageRemoveAdapter(
    private val context: Context,
    private var lstImage: ArrayList<MediaModel>,
    private val removeImageInterface: RemoveImageListener,
) :

    RecyclerView.Adapter<ImageRemoveAdapter.ImageViewHolder>() {

    /**
     * Shared by all rows. Loads at high priority, keeps the memory cache on, stores decoded
     * resources on disk and center-crops into the square thumbnail.
     */
    private val requestOptions = RequestOptions()
        .skipMemoryCache(false)
        .placeholder(com.b01t.autophotocompress.R.drawable.ic_loading_default)
        .priority(Priority.HIGH)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
        .centerCrop()

    class ImageViewHolder(val binding: ItemSelectedImagesBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ItemSelectedImagesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    fun setImages(images: ArrayList<MediaModel>) {
        this.lstImage = images
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return lstImage.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val image = lstImage[position]

        // The cross-fade is applied per request, on top of the shared options, so a loaded image
        // fades in over the placeholder.
        Glide.with(context)
            .load(image.path)
            .apply(requestOptions)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(holder.binding.ivFolderImage)

        // The position is fixed at bind time. It only stays correct if the list is re-set after
        // each removal.
        holder.binding.ivRemoveImage.setOnClickListener {
            removeImageInterface.onRemoveImage(image, position)
        }


    }

}
