/*
 * Lists saved images with two modes. In normal mode, a tap reports the item through
 * onMediaClicked. A long press switches the adapter into selection mode and toggles that item.
 * Once in selection mode, every tap toggles instead. The adapter never changes isSelected itself;
 * it only reads the flag when binding, so check marks change only after rows are rebound, for
 * example via setImages.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSavedImagesBinding
import com.b01t.autophotocompress.datalayers.model.MediaModel
import com.bumptech.glide.Glide
import java.util.ArrayList
import app.listener.MediaSelectionListener
import com.b01t.autophotocompress.R

class MediaSelectionAdapter(private val context: Context, private var mediaList: ArrayList<MediaModel>, private var clickListener: MediaSelectionListener, private var selectionMode: Boolean) :
    RecyclerView.Adapter<MediaSelectionAdapter.MediaSelectionViewHolder>() {

    // on creating view holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaSelectionAdapter.MediaSelectionViewHolder {
        val binding = ItemSavedImagesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MediaSelectionViewHolder(binding)
    }

    // on binding view holder
    override fun onBindViewHolder(holder: MediaSelectionAdapter.MediaSelectionViewHolder, position: Int) {

        val mediaModel = mediaList[position]

        // loading image
        Glide.with(context).load(mediaModel.path).placeholder(R.drawable.ic_loading_default).into(holder.binding.ivFolderImage)

        // selection
        if (mediaModel.isSelected) {
            // Selected items show the check mark and a transparent overlay; unselected items hide
            // both.
            holder.binding.ivImageSelection.visibility = View.VISIBLE
            holder.binding.imagePreview.visibility = View.GONE
            holder.binding.viewTransparent.visibility = View.VISIBLE
        } else {
            holder.binding.ivImageSelection.visibility = View.GONE
            holder.binding.imagePreview.visibility = View.VISIBLE
            holder.binding.viewTransparent.visibility = View.GONE
        }

        // item view on long click listener
        holder.itemView.setOnLongClickListener {
            // A long press only acts outside selection mode, so repeated long presses don't toggle
            // the same item again. Returning true consumes the event, so the tap listener doesn't
            // also fire.
            if (!selectionMode) {
                selectionMode = true
                clickListener.onMediaToggled(mediaModel)
            }
            true
        }

        // item view on click listener
        holder.itemView.setOnClickListener {
            if (selectionMode) {
                clickListener.onMediaToggled(mediaModel)
            } else {
                clickListener.onMediaClicked(position, mediaModel)
            }
        }

        // disabling preview option
        holder.binding.imagePreview.visibility = View.GONE
    }

    // get item count
    override fun getItemCount(): Int {
        return mediaList.size
    }

    // updating new media data
    fun setImages(images: ArrayList<MediaModel>) {
        mediaList = images
        notifyDataSetChanged()
    }

    // to update selection mode
    fun setSelectionMode(selectionMode: Boolean) {
        // Only the flag changes and no redraw is requested. The click handlers read the new value
        // on their next tap.
        this.selectionMode = selectionMode
    }

    // (Binding)View Holder class
    class MediaSelectionViewHolder(val binding: ItemSavedImagesBinding) : RecyclerView.ViewHolder(binding.root)

}
