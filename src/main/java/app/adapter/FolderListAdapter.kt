/*
 * Builds a folder list where each row shows a folder name, its image count and up to five cover
 * thumbnails from the folder's vectorFolderImages, loaded with Glide. An entry named "All" is kept
 * in the list but drawn with no size. Taps on cover1, and on the other covers that are made
 * visible, call the FolderClickListener with the row's position, which matches the index in
 * lstFolders. setFolderList stores the caller's list by reference and redraws all rows.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FolderItemBinding
import app.listener.FolderClickListener
import com.b01t.autophotocompress.datalayers.model.AllImageModel
import com.bumptech.glide.Glide
import com.module.R

class FolderListAdapter(
    private var lstFolders: ArrayList<AllImageModel>,
    private val context: Context,
    private val folderClickInterface: FolderClickListener
) : RecyclerView.Adapter<FolderListAdapter.FolderViewHolder>() {
    class FolderViewHolder(private val binding: FolderItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun getBinding() = binding
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val binding = FolderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FolderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        val model = lstFolders[position]
        // The "All" entry stays in the list but is collapsed to zero size instead of being
        // removed. This keeps adapter positions equal to indices in lstFolders for onFolderClick.
        // Other rows get the row layout's own size back, as a holder may have shown "All" before.
        if (model.folderName == "All") {
            holder.itemView.layoutParams.height = 0
            holder.itemView.layoutParams.width = 0
        } else {
            holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            holder.getBinding().folderName.setText(model.folderName)
            // The count text is the number of images, a space, then the localized photos string,
            // so a folder of 7 images starts with "7 ".
            holder.getBinding().imageCount.setText("${model.vectorFolderImages.size} ${context.getString(R.string.photos)}")
            // The overlay is hidden on every bind and is turned back on only in the branch for
            // five or more images.
            holder.getBinding().moreOverlay.visibility = View.INVISIBLE
            // With no images the when block is skipped; the else below clears cover1 and hides the
            // others, so a recycled holder shows no covers of another folder.
            if (model.vectorFolderImages.isNotEmpty()) {
                // Each branch loads as many covers as there are images, up to five, and sets
                // cover2 to cover5 visible or invisible to match. cover1 is loaded in every branch
                // and its visibility is not changed here. For example, three images load covers 1
                // to 3 and hide covers 4 and 5.
                when (model.vectorFolderImages.size) {
                    1 -> {
                        Glide.with(context).load(model.vectorFolderImages[0].path)
                            .into(holder.getBinding().cover1)
                        holder.getBinding().cover2.visibility = View.INVISIBLE
                        holder.getBinding().cover3.visibility = View.INVISIBLE
                        holder.getBinding().cover4.visibility = View.INVISIBLE
                        holder.getBinding().cover5.visibility = View.INVISIBLE
                    }
                    2 -> {
                        Glide.with(context).load(model.vectorFolderImages[0].path)
                            .into(holder.getBinding().cover1)
                        Glide.with(context).load(model.vectorFolderImages[1].path)
                            .into(holder.getBinding().cover2)
                        holder.getBinding().cover2.visibility = View.VISIBLE
                        holder.getBinding().cover3.visibility = View.INVISIBLE
                        holder.getBinding().cover4.visibility = View.INVISIBLE
                        holder.getBinding().cover5.visibility = View.INVISIBLE
                    }

                    3 -> {
                        Glide.with(context).load(model.vectorFolderImages[0].path)
                            .into(holder.getBinding().cover1)
                        Glide.with(context).load(model.vectorFolderImages[1].path)
                            .into(holder.getBinding().cover2)
                        Glide.with(context).load(model.vectorFolderImages[2].path)
                            .into(holder.getBinding().cover3)
                        holder.getBinding().cover2.visibility = View.VISIBLE
                        holder.getBinding().cover3.visibility = View.VISIBLE
                        holder.getBinding().cover4.visibility = View.INVISIBLE
                        holder.getBinding().cover5.visibility = View.INVISIBLE
                    }

                    4 -> {
                        Glide.with(context).load(model.vectorFolderImages[0].path)
                            .into(holder.getBinding().cover1)
                        Glide.with(context).load(model.vectorFolderImages[1].path)
                            .into(holder.getBinding().cover2)
                        Glide.with(context).load(model.vectorFolderImages[2].path)
                            .into(holder.getBinding().cover3)
                        Glide.with(context).load(model.vectorFolderImages[3].path)
                            .into(holder.getBinding().cover4)
                        holder.getBinding().cover2.visibility = View.VISIBLE
                        holder.getBinding().cover3.visibility = View.VISIBLE
                        holder.getBinding().cover4.visibility = View.VISIBLE
                        holder.getBinding().cover5.visibility = View.INVISIBLE
                    }

                    else -> {
                        // This branch is reached only for five or more images, because the empty
                        // case is handled outside the when. A folder of 12 images shows its first
                        // five and the more overlay.
                        Glide.with(context).load(model.vectorFolderImages[0].path)
                            .into(holder.getBinding().cover1)
                        Glide.with(context).load(model.vectorFolderImages[1].path)
                            .into(holder.getBinding().cover2)
                        Glide.with(context).load(model.vectorFolderImages[2].path)
                            .into(holder.getBinding().cover3)
                        Glide.with(context).load(model.vectorFolderImages[3].path)
                            .into(holder.getBinding().cover4)
                        Glide.with(context).load(model.vectorFolderImages[4].path)
                            .into(holder.getBinding().cover5)
                        holder.getBinding().cover2.visibility = View.VISIBLE
                        holder.getBinding().cover3.visibility = View.VISIBLE
                        holder.getBinding().cover4.visibility = View.VISIBLE
                        holder.getBinding().cover5.visibility = View.VISIBLE
                        holder.getBinding().moreOverlay.visibility = View.VISIBLE
                    }
                }
            } else {
                // Clearing cover1 through Glide cancels any pending load into it and removes a
                // thumbnail left from a previous bind.
                Glide.with(context).clear(holder.getBinding().cover1)
                holder.getBinding().cover2.visibility = View.INVISIBLE
                holder.getBinding().cover3.visibility = View.INVISIBLE
                holder.getBinding().cover4.visibility = View.INVISIBLE
                holder.getBinding().cover5.visibility = View.INVISIBLE
            }

            // Every cover that gets a listener reports the same bind-time position, so which
            // thumbnail is tapped does not change the call.
            holder.getBinding().cover1.setOnClickListener {
                folderClickInterface.onFolderClick(position)
            }
            // Listeners on cover2 to cover5 are attached only under the same thresholds that made
            // those covers visible above: more than 4 images for cover5, more than 3 for cover4,
            // more than 2 for cover3 and more than 1 for cover2.
            if (model.vectorFolderImages.isNotEmpty() && model.vectorFolderImages.size > 4) {
                holder.getBinding().cover5.setOnClickListener {
                    folderClickInterface.onFolderClick(position)
                }
            }
            if (model.vectorFolderImages.isNotEmpty() && model.vectorFolderImages.size > 3) {
                holder.getBinding().cover4.setOnClickListener {
                    folderClickInterface.onFolderClick(position)
                }
            }
            if (model.vectorFolderImages.isNotEmpty() && model.vectorFolderImages.size > 2) {
                holder.getBinding().cover3.setOnClickListener {
                    folderClickInterface.onFolderClick(position)
                }
            }
            if (model.vectorFolderImages.isNotEmpty() && model.vectorFolderImages.size > 1) {
                holder.getBinding().cover2.setOnClickListener {
                    folderClickInterface.onFolderClick(position)
                }
            }
        }
    }

    override fun getItemCount(): Int = lstFolders.size

    /**
     * notifyDataSetChanged rebinds every row, which also reapplies the zero size to the "All"
     * entry in the new list.
     */
    fun setFolderList(folders: ArrayList<AllImageModel>) {
        lstFolders = folders
        notifyDataSetChanged()
    }
}
