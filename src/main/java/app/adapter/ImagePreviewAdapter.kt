/*
 * Shows each MediaModel as a center-cropped Glide thumbnail loaded from its path. The adapter
 * keeps the list it is given, not a copy. setImages swaps in a new list and rebinds every row,
 * because getItemCount and onBindViewHolder both read lstImage.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.GalleryItemBinding
import app.listener.ItemClickListener
import com.b01t.autophotocompress.R
import com.b01t.autophotocompress.datalayers.model.MediaModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.util.ArrayList

/**
 * Image grid; tapping anywhere on a row hands that image to previewImageListener.
 */
class ImagePreviewAdapter(
    private val context: Context,
    private var lstImage: ArrayList<MediaModel>,
    private val previewImageListener: ItemClickListener,
) :

    RecyclerView.Adapter<ImagePreviewAdapter.PreviewViewHolder>() {

    /**
     * Built once and shared by every bind so each row loads with the same loading placeholder,
     * automatic disk caching and center crop.
     */
    private val requestOptions = RequestOptions()
        .placeholder(R.drawable.ic_loading_default)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .centerCrop()

    class PreviewViewHolder(val binding: GalleryItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
        val binding = GalleryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PreviewViewHolder(binding)
    }

    /**
     * Whole-list replacement: notifyDataSetChanged redraws all rows, so no per-item animation
     * runs.
     */
    fun setImages(images: ArrayList<MediaModel>) {
        this.lstImage = images
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return lstImage.size
    }

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        val image = lstImage[position]


        Glide.with(context)
            .load(image.path)
            .apply(requestOptions)
            .placeholder(com.b01t.autophotocompress.R.drawable.ic_loading_default)
            .into(holder.binding.image)

        // The lambda captures the image and the index at bind time; the position handed to the
        // listener is not re-read when the tap happens.
        holder.itemView.setOnClickListener {
            previewImageListener.onPreviewImage(image, position)
        }


    }

}
