/*
 * Shows the app's saved images in three tabs labelled compressed, resized and cropped, each a
 * SavedImagesFragment over a list read from its own directory. init starts a background load of
 * all three directories on an IO scope, then builds the pager and tabs on the main thread and
 * hides the progress layout. Toolbar taps go through onClick to sort, filter, share, delete or
 * select actions, and each action resolves its target fragment from the pager's current item.
 * Renames made in the preview screen come back through previewLauncher as a JSON list that
 * replaces the visible tab's images.
 */
package com.b01t.autophotocompress.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.PopupWindow
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.FragmentPageAdapter
import app.adapter.SelectFilterTypeAdapter
import com.b01t.autophotocompress.R
import app.databinding.SavedAllImageBinding
import com.b01t.autophotocompress.datalayers.model.MediaModel
import com.common.module.utils.SCREEN_WIDTH
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.listener.ActivityCallback
import app.listener.SavedFragmentListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.savedimages.SavedImagesFragment
import app.util.ActivityUtils
import app.util.AppUtils
import app.util.DialogUtils
import app.util.ExtraKeys
import java.io.File

class SavedAllImageActivity : BaseActivity<SavedAllImageBinding>(SavedAllImageBinding::inflate),
    ActivityCallback, View.OnClickListener, SavedFragmentListener {
    /**
     * Read once in init from the launching intent; when true, back navigates to MainActivity with
     * a cleared task instead of finishing this screen.
     */
    private var cameFromNotification = false
    private var filterAdapter: SelectFilterTypeAdapter? = null

    private var filterListView: ListView? = null
    /**
     * Index into sortOptions, where 0 is date, 1 is name and 2 is size, in the order
     * addSortOptions adds them; it is passed unchanged to sortImages and is reapplied after a
     * rename or an order toggle.
     */
    private var sortPosition = 0
    var isDescending: Boolean = false
    fun isAscendingOrder() = !isDescending
    /**
     * Assigned in init before scope is first touched; because scope is lazy it captures this Job,
     * so reading scope before init runs would throw UninitializedPropertyAccessException.
     */
    lateinit var job: Job

    private var fragmentAdapter: FragmentPageAdapter? = null
    private lateinit var compressedFragment: SavedImagesFragment
    private lateinit var resizeFragment: SavedImagesFragment
    private lateinit var cropFragment: SavedImagesFragment
    /**
     * Set in setUpViewPager and on page changes; the action methods below resolve their fragment
     * from vpForSavedImage.currentItem instead.
     */
    private lateinit var currentFragment: SavedImagesFragment

    /**
     * When true, a back press leaves selection mode instead of leaving the screen;
     * resetSelectionMode and a confirmed delete clear it.
     */
    var pendingDelete: Boolean = false
    private var isSelectionMode = false


    /**
     * Job plus Dispatchers.IO, so cancelling this scope also cancels job and any load still
     * running.
     */
    val scope by lazy {
        CoroutineScope(job + Dispatchers.IO)
    }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started. Only RESULT_OK with isRenameFile set is handled: the JSON
     * list replaces the visible tab's images, which are then re-sorted with the current
     * sortPosition so renamed entries follow the chosen order.
     */
    private val previewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val data: Intent? = result.data
            if (data?.getBooleanExtra("isRenameFile", false) == true) {
                val listJson = data.getStringExtra("sendListAfterRenameImage").toString()
                val token = object : TypeToken<ArrayList<MediaModel>>() {}.type
                val modifiedList = Gson().fromJson<Any>(listJson, token) as ArrayList<MediaModel>
                // Pager positions 0 to 2 match the order the fragments were added; any other
                // position yields null and skips the update.
                val modifiedImageFragment = when (binding.vpForSavedImage.currentItem) {
                    0 -> compressedFragment
                    1 -> resizeFragment
                    2 -> cropFragment
                    else -> null
                }

                modifiedImageFragment?.updateImages(modifiedList)
                modifiedImageFragment?.sortImages(sortPosition)
            }
        }
    }

    /**
     * The three lists are filled on the IO thread before any fragment exists and are then handed,
     * as the same instances, to the fragments in setUpViewPager.
     */
    private val compressedList = arrayListOf<MediaModel>()
    private val resizeList = arrayListOf<MediaModel>()
    private val cropList = arrayListOf<MediaModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    private fun init() {
        setUpAds()
        job = Job()
        cameFromNotification = intent.getBooleanExtra("isComeFromNotification", false)
        setClickListeners()
        setUpToolbar()
        addSortOptions()

        // Loading runs off the main thread; the pager setup must wait for it because each fragment
        // receives its list at construction, and views may only be touched on Main.
        scope.launch {
            // Call the function to load data
            loadMediaLists()

            // Once the data is loaded, update the UI on the main thread
            withContext(Dispatchers.Main) {
                setUpViewPager()
                binding.progressLayout.visibility = View.GONE
            }
        }
    }

    private fun loadMediaLists() {
        loadMediaFromDir(ExtraKeys.compressedPath(), compressedList)
        loadMediaFromDir(ExtraKeys.resizePath(), resizeList)
        loadMediaFromDir(ExtraKeys.cropPath(), cropList)
    }

    /**
     * A missing directory leaves the list empty, a null listFiles result (not a directory, or an
     * I/O error) adds nothing, and zero-length files are skipped. The list is then sorted by
     * dateInLong descending, so files modified at 300, 100 and 200 end up as 300, 200, 100.
     */
    private fun loadMediaFromDir(path: String, list: MutableList<MediaModel>) {
        val file = File(path)
        if (file.exists()) {
            val files = file.listFiles()

            if (files != null) {
                for (f in files) {
                    if (f.length() > 0) {
                        list.add(MediaModel(f.path, f.lastModified(), f.name, f.length(), false))
                    }
                }
            }

            // Newest files first
            list.sortWith(compareByDescending { it.dateInLong })
        }
    }

    /**
     * Dispatches toolbar taps by view id; views without a branch do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBackAerrow -> onBackPressed()
            R.id.ivSorting -> toggleSortOrder()
            R.id.ivFilter -> showSortPopup()
            R.id.ivShareImage -> shareSelected()
            R.id.ivDeleteImage -> confirmDelete()
            R.id.ivSelection -> toggleSelectionMode()
        }
    }

    private fun setClickListeners() {
        binding.customMainBinding.backArrow.setOnClickListener(this)
        binding.customMainBinding.sorting.setOnClickListener(this)
        binding.customMainBinding.filter.setOnClickListener(this)
        binding.customMainBinding.shareImage.setOnClickListener(this)
        binding.customMainBinding.deleteImage.setOnClickListener(this)
        binding.customMainBinding.selection.setOnClickListener(this)
        // Giving the progress overlay a listener makes it clickable, so it absorbs taps meant for
        // views beneath it while visible; onClick has no branch for it.
        binding.progressLayout.setOnClickListener(this)
    }

    private fun setUpToolbar() {
        val toolbar = binding.customMainBinding.toolbar
        AppUtils.setupTransparentStatusBar(this, toolbar)
        binding.customMainBinding.toolbarTitle.visibility = View.VISIBLE
        binding.customMainBinding.toolbarTitle.text = getString(R.string.saved_image)

    }

    /**
     * Fragments are added compressed, resize, crop, and positions 0, 1 and 2 mean those tabs
     * throughout this class.
     */
    private fun setUpViewPager() {
        fragmentAdapter = FragmentPageAdapter(this)
        val compressedText = getString(R.string.compress_image_for_optimize_storage_or_transmission_of_the_images)
        compressedFragment = SavedImagesFragment(this, compressedList, compressedText, this)
        fragmentAdapter?.addFragment(compressedFragment)

        val resizeText = getString(R.string.determine_the_desired_dimensions_for_the_images_such_as_width_and_height_and_resize_each_image_accordingly)
        resizeFragment = SavedImagesFragment(this, resizeList, resizeText, this)
        fragmentAdapter?.addFragment(resizeFragment)

        val cropText = getString(R.string.crop_the_image_to_remove_unwanted_parts_or_focus_on_specific_areas)
        cropFragment = SavedImagesFragment(this, cropList, cropText, this)
        fragmentAdapter?.addFragment(cropFragment)

        reduceViewPagerTouchSlop(binding.vpForSavedImage)
        binding.vpForSavedImage.adapter = fragmentAdapter

        // Tab labels follow the same position order; an unknown position returns without setting
        // any text.
        TabLayoutMediator(binding.tabLayoutGetImages, binding.vpForSavedImage) { tab, position ->
            tab.text = when (position) {
                0 -> getString(R.string.compressed)
                1 -> getString(R.string.resize_)
                2 -> getString(R.string.cropped)
                else -> return@TabLayoutMediator
            }
        }.attach()
        currentFragment = compressedFragment
        binding.vpForSavedImage.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(pos: Int) {
                super.onPageSelected(pos)
                currentFragment = when (pos) {
                    0 -> compressedFragment
                    1 -> resizeFragment
                    2 -> cropFragment
                    else -> return
                }

            }
        })
    }

    // Raises the touch slop of the pager's inner RecyclerView so swipes are less sensitive
    private fun reduceViewPagerTouchSlop(viewPager: ViewPager2) {
        // The pager's one child is its inner RecyclerView.
        val recyclerView = viewPager.getChildAt(0) as RecyclerView

        // Reads RecyclerView's private mTouchSlop by reflection; getDeclaredField throws
        // NoSuchFieldException if the field is absent. A slop of 8 px becomes 48 px, so a drag
        // must travel six times farther before the pager starts a swipe.
        val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop").apply {
            isAccessible = true
        }
        val touchSlop = touchSlopField.get(recyclerView) as Int
        touchSlopField.set(recyclerView, touchSlop * 6)
    }


    /**
     * The flag is flipped only after the matching UI change, so it records the mode now shown.
     */
    private fun toggleSelectionMode() {
        if (isSelectionMode) {
            resetSelectionMode()
            isSelectionMode = false
        } else {
            enterSelectionMode()
            isSelectionMode = true
        }

    }

    private fun enterSelectionMode() {
        binding.customMainBinding.selection.setImageResource(R.drawable.ic_select_image)

        val fragment = when (binding.vpForSavedImage.currentItem) {
            0 -> compressedFragment
            1 -> resizeFragment
            2 -> cropFragment
            else -> return
        }
        fragment.selectAll()
    }


    /**
     * Also clears pendingDelete, so the next back press leaves the screen instead of only exiting
     * selection.
     */
    private fun resetSelectionMode() {
        binding.customMainBinding.selection.setImageResource(R.drawable.ic_deselect_image)
        pendingDelete = false
        val fragment = when (binding.vpForSavedImage.currentItem) {
            0 -> compressedFragment
            1 -> resizeFragment
            2 -> cropFragment
            else -> return
        }
        fragment.clearSelection()
    }

    /**
     * Syncs the flag and icon without touching the fragment's selection; after selectionOn is
     * true, the next selection tap calls resetSelectionMode.
     */
    fun setSelectAllChecked(selectionOn: Boolean) {
        isSelectionMode = selectionOn
        if (selectionOn) binding.customMainBinding.selection.setImageResource(R.drawable.ic_select_image)
        else binding.customMainBinding.selection.setImageResource(R.drawable.ic_deselect_image)
    }

    /**
     * Flips the order and reapplies the current sort field to the visible tab only; other tabs
     * keep their order until sorted again.
     */
    private fun toggleSortOrder() {
        if (!isDescending) {
            isDescending = true
            binding.customMainBinding.sorting.setImageResource(R.drawable.ic_sort_order_descending)

        } else if (isDescending) {
            isDescending = false
            binding.customMainBinding.sorting.setImageResource(R.drawable.ic_sort_order_accending)
        }
        applySortPosition(sortPosition)
    }

    private fun setUpAds() {
        ActivityUtils.loadBannerAd(this, binding.rlAds.container)
        ActivityUtils.loadInterstitialAd(this)
    }

    private var sortOptions = ArrayList<String>()

    /**
     * Called once from init; the order of these entries defines what each sortPosition value
     * means, and a second call would duplicate them.
     */
    private fun addSortOptions() {
        sortOptions.add(getString(R.string.date_sorting))
        sortOptions.add(getString(R.string.name_sorting))
        sortOptions.add(getString(R.string.size))
    }

    private fun shareSelected() {
        val fragment = when (binding.vpForSavedImage.currentItem) {
            0 -> compressedFragment
            1 -> resizeFragment
            2 -> cropFragment
            else -> return
        }
        fragment.shareSelectedImages()
    }

    /**
     * Deletion runs only when the dialog confirms; cancelling leaves the selection and
     * pendingDelete as they were.
     */
    private fun confirmDelete() {
        val message = getString(R.string.do_you_want_delete)
        val cancel = getString(R.string.cancel)
        val ok = getString(R.string.delete)

        DialogUtils.showConfirmDialog(this, message, cancel, ok) {
            deleteSelected()
            pendingDelete = false
        }

    }

    private fun deleteSelected() {
        val fragment = when (binding.vpForSavedImage.currentItem) {
            0 -> compressedFragment
            1 -> resizeFragment
            2 -> cropFragment
            else -> return
        }
        fragment.deleteSelectedImageFiles()
    }

    /**
     * Builds a new popup and ListView on every open; the adapter gets sortPosition so the current
     * field is shown as selected.
     */
    private fun showSortPopup() {
        val filterPopupWindow = PopupWindow(this)
        filterPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.drawable_filter_image_popup_bg))

        filterAdapter = SelectFilterTypeAdapter(this, sortOptions, false, sortPosition)

        filterListView = ListView(this).apply { dividerHeight = 0 }
        filterListView?.adapter = filterAdapter

        // sortPosition is stored before sorting so later toggles and renames reuse this field.
        filterListView?.setOnItemClickListener { _, _, position, _ ->
            sortPosition = position
            filterPopupWindow.dismiss()
            applySortPosition(position)
            filterAdapter?.setSelectedPosition(sortPosition)
        }

        // Focusable lets taps outside the popup dismiss it; width is a third of SCREEN_WIDTH and
        // the offset shifts it 180 px left and 10 px below the filter icon.
        filterPopupWindow.isFocusable = true
        filterPopupWindow.setOnDismissListener { }
        filterPopupWindow.width = SCREEN_WIDTH / 3
        filterPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        filterPopupWindow.contentView = filterListView
        filterPopupWindow.showAsDropDown(binding.customMainBinding.filter, -180, 10)
    }

    /**
     * Only positions 0 to 2 reach the fragment; any other value is ignored.
     */
    private fun applySortPosition(position: Int) {
        when (position) {
            0 -> applySortToFragment(0)
            1 -> applySortToFragment(1)
            2 -> applySortToFragment(2)
        }
    }

    private fun applySortToFragment(type: Int) {
        val fragment = when (binding.vpForSavedImage.currentItem) {
            0 -> compressedFragment
            1 -> resizeFragment
            2 -> cropFragment
            else -> return
        }

        fragment.sortImages(type)

    }

    /**
     * While loading, the sort and filter icons are hidden so they cannot act on a list being
     * rebuilt.
     */
    fun showProgress(isLoading: Boolean) {
        if (isLoading) {
            binding.progressLayout.visibility = View.VISIBLE
            binding.customMainBinding.filter.visibility = View.GONE
            binding.customMainBinding.sorting.visibility = View.GONE
        } else {
            binding.progressLayout.visibility = View.GONE
            binding.customMainBinding.filter.visibility = View.VISIBLE
            binding.customMainBinding.sorting.visibility = View.VISIBLE
        }
    }

    /**
     * Selection mode shows delete, select and share, and hides filter and sorting.
     */
    fun showSelectionToolbarItems() {
        binding.customMainBinding.apply {
            deleteImage.visibility = View.VISIBLE
            selection.visibility = View.VISIBLE
            shareImage.visibility = View.VISIBLE
            filter.visibility = View.GONE
            sorting.visibility = View.GONE
        }

    }

    /**
     * Sort and filter are shown only when the list has items; with none, both are hidden.
     */
    fun showListOptions(hasItems: Boolean) {
        val visibility = if (hasItems) View.VISIBLE else View.GONE
        binding.customMainBinding.sorting.visibility = visibility
        binding.customMainBinding.filter.visibility = visibility
    }

    fun showDefaultToolbarItems() {
        binding.customMainBinding.apply {
            deleteImage.visibility = View.GONE
            selection.visibility = View.GONE
            shareImage.visibility = View.GONE
            filter.visibility = View.VISIBLE
            sorting.visibility = View.VISIBLE
        }

    }


    /**
     * CLEAR_TASK with NEW_TASK starts MainActivity as the root of a fresh task, so this screen is
     * not left beneath it.
     */
    private fun navigateToMain() {
        val intent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        launchActivity(intent)
    }


    private fun cleanupResources() {
        scope.cancel()
    }

    /**
     * Checked in order: pending selection first, then notification launch, then a normal exit that
     * shows an interstitial, finishes and cancels background work.
     */
    override fun onBackPressed() {
        when {
            pendingDelete -> {
                resetSelectionMode()
                pendingDelete = false
            }

            cameFromNotification -> navigateToMain()
            else -> {
                ActivityUtils.showInterstitialAd(this)
                super.onBackPressed()
                job.cancel()
                cleanupResources()
            }
        }
    }

    /**
     * ActivityCallback completion reloads the banner and interstitial ads.
     */
    override fun onComplete() {
        setUpAds()
    }


    override fun getActivityCallback(): ActivityCallback = this
    /**
     * The preview list is parsed from JSON and stored through ExtraKeys.setPreviewList instead of
     * the intent, with only position and tab kind as extras; launching through previewLauncher
     * lets rename results come back to this screen.
     */
    override fun onShare(lstPreview: String, pos: Int) {
        val intent = Intent(this, SavedPreviewImageActivity::class.java)
        val token = object : TypeToken<ArrayList<MediaModel>>() {}.type
        val previewList = Gson().fromJson<Any>(lstPreview, token) as ArrayList<MediaModel>
        ExtraKeys.setPreviewList(previewList)
        intent.putExtra("positionForPreviewImage", pos)
        when (binding.vpForSavedImage.currentItem) {
            0 -> intent.putExtra("imageName", "COMPRESS")
            1 -> intent.putExtra("imageName", "RESIZE")
            2 -> intent.putExtra("imageName", "CROP")
        }
        previewLauncher.launch(intent)

    }

    /**
     * Cancels the scope before the superclass tears down, so the directory load cannot touch views
     * after destruction.
     */
    override fun onDestroy() {
        cleanupResources()
        super.onDestroy()
    }
}
