/*
 * Draws a strip of chosen images in which an item with an empty path stands for an empty slot
 * rather than a picture. Filled items show a Glide thumbnail and a remove button. Empty items show
 * a plus icon and, when tapped, pass the item to the add listener. setImages replaces the list
 * wholesale and redraws.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemPreviewSelectedImagesBinding
import app.listener.AddImageListener
import app.listener.RemoveImageListener
import com.b01t.autophotocompress.R
import com.b01t.autophotocompress.datalayers.model.MediaModel
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.util.ArrayList
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class MediaAdapter(private val context: Context, private var images: ArrayList<MediaModel>, private val removeImageListener: RemoveImageListener, private val addImageListener: AddImageListener) : RecyclerView.Adapter<MediaAdapter.MediaViewHolder>() {

    // onCreateViewHolder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaAdapter.MediaViewHolder {
        val binding = ItemPreviewSelectedImagesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MediaViewHolder(binding)
    }

    // on bind view holder
    override fun onBindViewHolder(holder: MediaAdapter.MediaViewHolder, position: Int) {

        val image = images[position]

        // checking if image is present
        if (image.path.isNotEmpty()) {

            // A non-empty path marks a real image, which gets the solid background and a visible
            // remove button.
            holder.binding.ivFolderImage.background = ContextCompat.getDrawable(context, R.drawable.drawable_selected_image_bg)
            holder.binding.ivRemoveImage.visibility = View.VISIBLE

            // centerCrop fills the cell, and the cross-fade eases the switch from placeholder to
            // photo.
            val options = RequestOptions()
                .skipMemoryCache(false)
                .placeholder(R.drawable.ic_loading_default)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()

            Glide.with(context).load(image.path).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(holder.binding.ivFolderImage)

        } else {
            // In the empty-slot case, the dotted background, the plus icon and the hidden remove
            // button are all set here. This way a holder reused from a photo row takes on the slot
            // look.
            holder.binding.ivFolderImage.background = ContextCompat.getDrawable(context, R.drawable.drawable_selected_image_dotted_bg)
            holder.binding.ivFolderImage.setImageResource(R.drawable.ic_plus)
            holder.binding.ivRemoveImage.visibility = View.GONE
        }

        // remove button
        holder.binding.ivRemoveImage.setOnClickListener {
            // adapterPosition is read at click time rather than using the bound position, so it
            // reflects the row's place in the list when tapped.
            removeImageListener.onRemoveImage(image, holder.adapterPosition)
        }

        // item view click
        holder.itemView.setOnClickListener {
            // Taps on filled items do nothing here; only an empty slot triggers the add request.
            if (image.path.isEmpty()){
                addImageListener.onAddImage(image)
            }
        }
    }

    // get item size
    override fun getItemCount(): Int {
        return images.size
    }

    // view holder class
    class MediaViewHolder(val binding: ItemPreviewSelectedImagesBinding) : RecyclerView.ViewHolder(binding.root)

    // setting new images list
    fun setImages(images: ArrayList<MediaModel>) {
        this.images = images
        // notify data set changed
        notifyDataSetChanged()
    }

}
