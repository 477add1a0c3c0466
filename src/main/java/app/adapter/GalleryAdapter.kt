/*
 * Shows a grid of media thumbnails from its own mediaList, which starts empty and is filled only
 * through setMediaList. Each cell loads its image with Glide, center-cropped over a placeholder,
 * and shows either a selected look or a select button depending on the model's isSelected flag. A
 * tap on the cell goes to the GalleryImageClickListener with model and position. A tap on the
 * select button goes to the ImageSelectListener with just the model.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.GalleryItemBinding
import app.listener.GalleryImageClickListener
import app.listener.ImageSelectListener
import com.b01t.autophotocompress.R
import com.b01t.autophotocompress.datalayers.model.MediaModel
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

class GalleryAdapter(
    private val context: Context,
    private val galleryClick: GalleryImageClickListener,
    private var previewImageClickInterface: ImageSelectListener
) : RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder>() {
    /**
     * Owned by the adapter. setMediaList copies entries into it, so later changes to the caller's
     * list are not seen until setMediaList is called again.
     */
    private val mediaList = ArrayList<MediaModel>()
    class GalleryViewHolder(private val binding: GalleryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun getBinding() = binding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
        val binding = GalleryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GalleryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
        val model = mediaList[position]

        // Built anew on each bind. The placeholder fills the cell while Glide loads, and
        // DiskCacheStrategy.RESOURCE keeps the decoded, transformed image on disk rather than the
        // source data.
        val options = RequestOptions()
            .skipMemoryCache(false)
            .placeholder(R.drawable.ic_loading_default)
            .priority(Priority.HIGH)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .centerCrop()

        Glide.with(context)
            .load(model.path)
            .apply(options)
            .transition(DrawableTransitionOptions.withCrossFade()) // Fades the image in once loaded
            .into(holder.getBinding().image)

        // The selected and unselected states mirror each other. Both set all three views, so a
        // recycled cell never keeps another item's state, and GONE removes the select button from
        // the layout.
        if (model.isSelected) {
            holder.getBinding().selectedIcon.visibility = View.VISIBLE
            holder.getBinding().selectedOverlay.visibility = View.VISIBLE
            holder.getBinding().selectButton.visibility = View.GONE
        } else {
            holder.getBinding().selectedIcon.visibility = View.GONE
            holder.getBinding().selectedOverlay.visibility = View.GONE
            holder.getBinding().selectButton.visibility = View.VISIBLE
        }
        holder.itemView.setOnClickListener {
            galleryClick.onImageClick(model, position)
        }
        holder.getBinding().selectButton.setOnClickListener {
            previewImageClickInterface.onImageSelect(model)
        }
    }

    override fun getItemCount(): Int = mediaList.size

    fun setMediaList(images: List<MediaModel>) {
        mediaList.clear()
        mediaList.addAll(images)
        notifyDataSetChanged()
    }
}
