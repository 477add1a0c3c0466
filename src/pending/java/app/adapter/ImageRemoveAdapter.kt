package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSelectedImagesBinding
import app.listener.RemoveImageListener
import com.b01t.autophotocompress.datalayers.model.MediaModel
import com.bumptech.glide.Glide
import java.util.ArrayList
import s2.g_2

/**
 * Lists selected images; each row's remove control reports its image to removeImageInterface.
 */
class ImageRemoveAdapter(
    private val context: Context,
    private var lstImage: ArrayList<MediaModel>,
    private val removeImageInterface: RemoveImageListener,
) :

    RecyclerView.Adapter<ImageRemoveAdapter.ImageViewHolder>() {

    /**
     * Built once per adapter and reused by every bind, so rows never rebuild the same options.
     */
    private val requestOptions = g_2()
        .f0(false)
        .X(com.b01t.autophotocompress.R.drawable.ic_loading_default)
        .Y(com.bumptech.glide.g_2.HIGH)
        .i(d2.j_2.d)
        .e()

    class ImageViewHolder(val binding: ItemSelectedImagesBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val binding = ItemSelectedImagesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageViewHolder(binding)
    }

    /**
     * Keeps the passed list itself, not a copy, then redraws every row; later edits to that list
     * need their own notify call.
     */
    fun setImages(images: ArrayList<MediaModel>) {
        this.lstImage = images
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return lstImage.size
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        val image = lstImage[position]

        Glide.with(context)
            .load(image.path)
            .apply(requestOptions)
            .C0(m2.d_2.l())
            .into(holder.binding.ivImage)

        holder.binding.ivRemove.setOnClickListener {
            // Sends the position this row had when it was bound.
            removeImageInterface.onRemoveImage(image, position)
        }


    }

}
