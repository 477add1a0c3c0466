/*
 * Runs the home screen: a drawer menu, toolbar icons and four tool entries (batch, compress,
 * resize, crop), each of which opens another screen once photo access is in place. A tap stores
 * the chosen tool in batchMode and galleryMode, and checkStoragePermissionAndOpen then opens the
 * screen, asks for access or offers the partial-access choices. Permission results and the return
 * from app settings read those two fields again to finish the route. AppPref flags decide which
 * purchase, consent and ad views stay shown, in onResume and onComplete, and a one-shot layout
 * check loads the banner only when free height remains. init, run from onCreate, wires listeners
 * and the drawer, schedules a reminder job and asks for notification access.
 */
package com.b01t.autophotocompress.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout.DrawerListener
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.databinding.ActivityMainBinding
import com.b01t.autophotocompress.R
import com.b01t.autophotocompress.datalayers.serverad.OnAdLoaded
import com.b01t.autophotocompress.notification.workmanager.NotificationWorkStart
import com.common.module.activity.PrivacyPolicyActivity
import com.common.module.storage.AppPref
import com.module.activities.ExitActivity
import com.module.utils.showDialogBuyAdFree
import com.module.utils.showRateAppDialog
import app.listener.ActivityCallback
import utils.compressMode
import utils.cropMode
import utils.hasAdsEnabled
import app.util.hasInternetCapability
import utils.hasPermissions
import utils.hideAdView
import app.util.minutesUntilNightWindow
import app.util.openAppSettings
import app.util.openPlayStore
import utils.requestPermissions
import utils.resetRationale
import utils.resizeMode
import utils.resultOk
import app.util.setupTransparentStatusBar
import app.util.shareText
import utils.shouldShowRationale
import app.util.ActivityUtils.loadBannerAd
import utils.showMediaAccessOptions
import utils.showNoInternetDialog
import utils.showPurchasePendingDialog
import utils.showRationaleDialog
import utils.showUpdateDialog
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Serves as its own click listener for every control, its own drawer listener, and the
 * ActivityCallback and OnAdLoaded target whose onComplete and adLoad are called back.
 */
class MainActivity : BaseActivity<ActivityMainBinding>(ActivityMainInflater), ActivityCallback, OnAdLoaded,
    View.OnClickListener, DrawerListener {

    /**
     * True when the launching intent carries a comeFromDemo extra, whatever its value; adLoad then
     * skips the DemoActivity redirect.
     */
    private var cameFromDemo = false
    /**
     * Ad container visibility saved in onDrawerOpened and applied again in onDrawerClosed; it
     * starts as GONE.
     */
    private var adVisibility = View.GONE
    private lateinit var drawerToggle: ActionBarDrawerToggle

    /**
     * True after the auto schedule entry is tapped, false after any photo tool; wherever a
     * destination is chosen it is checked before galleryMode.
     */
    private var batchMode = false

    /**
     * Filled by loadPermissionTexts in init and shown in the rationale used below API 34 when
     * storage access is denied.
     */
    private var storagePermissionTitle = ""
    private var storagePermissionMessage = ""

    /**
     * Requested only on API 33 and up, with request code 1234.
     */
    private var notificationPermissions: Array<String> = arrayOf(Manifest.permission.POST_NOTIFICATIONS)

    /**
     * Chooses the gallery tool that the next access check leads to; compared with compressMode(),
     * resizeMode() and cropMode(), and if it matches none, nothing opens.
     */
    private var galleryMode = compressMode()
    /**
     * Both launchers are registered as field initializers because AndroidX requires registration
     * before the activity is started.
     */
    private val exitLauncher = registerForActivityResult(StartActivityForResult(), ::onExitResult)
    /**
     * The settings result is not inspected; coming back from settings continues straight to the
     * screen of the current mode.
     */
    private val appSettingsLauncher = registerForActivityResult(StartActivityForResult()) {
        onAppSettingsResult(this, it)
    }

    /**
     * Action of the partial-access dialog that asks again for photo access, with the request code
     * of the current mode.
     */
    private fun onStorageAllowClick(view: View?) {
        requestStoragePermissionForMode()
    }

    /**
     * Action of the partial-access dialog that goes on with the access already granted.
     */
    private fun onBatchOrCompressClick(v: View?) {
        if (batchMode) {
            openBatchActivity()
        } else {
            openDefaultGallery()
        }
    }

    private fun loadPermissionTexts() {
        // From API 33 the texts name both storage and notification access, matching the
        // notification request made in init.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            storagePermissionTitle = getString(R.string.storage_and_notification_permission)
            storagePermissionMessage = getString(R.string.read_photo_from_storage_and_permission_permission_msg)
        } else {
            storagePermissionTitle = getString(R.string.storage_permission)
            storagePermissionMessage = getString(R.string.read_photo_from_storage_permission_msg)
        }
    }

    private fun openBatchActivity() {
        launchActivity(Intent(this, BatchActivity::class.java))
    }

    /**
     * The three gallery openers differ only in the mainScreenToGallery value they pass: COMPRESS,
     * RESIZE or CROP.
     */
    private fun openCompressGallery() {
        val compressIntent = Intent(this, GalleryActivity::class.java)
        compressIntent.putExtra("mainScreenToGallery", "COMPRESS")
        launchActivity(compressIntent)
    }

    private fun openCropGallery() {
        val cropIntent = Intent(this, GalleryActivity::class.java)
        cropIntent.putExtra("mainScreenToGallery", "CROP")
        launchActivity(cropIntent)
    }

    private fun openLicenseDetails() {
        launchActivity(Intent(this, LicenseDetailActivity::class.java))
    }

    private fun openPrivacyPolicy() {
        // Opened with startActivity rather than launchActivity, unlike the other screens started
        // here.
        val policyIntent = Intent(this, PrivacyPolicyActivity::class.java)
        val policyUrl = "http://policy.example:8081/consent/policy/ExampleApps"
        policyIntent.putExtra("url", policyUrl)
        startActivity(policyIntent)
    }

    private fun openResizeGallery() {
        val resizeIntent = Intent(this, GalleryActivity::class.java)
        resizeIntent.putExtra("mainScreenToGallery", "RESIZE")
        launchActivity(resizeIntent)
    }

    private fun openSavedImages() {
        launchActivity(Intent(this, SavedAllImageActivity::class.java))
    }

    private fun onRateAppHomeClick(view: View?) {
        openPlayStore()
    }

    private fun onRateAppMenuClick(view: View?) {
        openPlayStore()
    }

    private fun onBuyAdFreeMenuClick(view: View?) {
        startPurchase()
    }

    /**
     * Every control here is handled by onClick, which tells them apart by view id.
     */
    private fun setClickListeners() {
        binding.tbMain.settings.setOnClickListener(this)
        binding.tbMain.inAppIcon.setOnClickListener(this)
        binding.tbMain.rateHome.setOnClickListener(this)
        binding.rlAutoScheduleCompress.setOnClickListener(this)
        binding.tvPhotoCompress.setOnClickListener(this)
        binding.tvResizePhoto.setOnClickListener(this)
        binding.tvCropPhoto.setOnClickListener(this)
        binding.tvSavedImage.setOnClickListener(this)
        binding.navCheckUpdate.setOnClickListener(this)
        binding.navShareApp.setOnClickListener(this)
        binding.navPrivacyPolicy.setOnClickListener(this)
        binding.navLicenceAndCredits.setOnClickListener(this)
        binding.navUserConsent.setOnClickListener(this)
        binding.navRateApp.setOnClickListener(this)
        binding.navAdsFreeVersion.setOnClickListener(this)
    }

    /**
     * Handles the user consent drawer entry: when online without REMOVE_ADS_KEY it shows the
     * consent form, when ads are removed it only hides the entry, and when offline it shows the
     * no-internet dialog.
     */
    private fun updateAdVisibility() {
        if (hasInternetCapability()) {
            if (!AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)) {
                showUserConsentForm()
            } else {
                binding.navUserConsent.visibility = View.GONE
            }
        } else {
            showNoInternetDialog(this)
        }
    }

    /**
     * A connection is required before the ad-free dialog is offered; its action starts the
     * purchase.
     */
    private fun onRemoveAdsClick() {
        if (hasInternetCapability()) {
            showDialogBuyAdFree(this, ::onRemoveAdsDialogAction)
        } else {
            showNoInternetDialog(this)
        }
    }

    private fun onRemoveAdsDialogAction(view: View?) {
        startPurchase()
    }

    private fun openPrivacyPolicyIfPermitted() {
        if (hasInternetCapability()) {
            openPrivacyPolicy()
        } else {
            showNoInternetDialog(this)
        }
    }

    private fun openDefaultGallery() {
        when (galleryMode) {
            compressMode() -> openCompressGallery()
            resizeMode() -> openResizeGallery()
            cropMode() -> openCropGallery()
        }
    }

    private fun openDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    private fun loadAds() {
        initAds(this)
    }

    private fun requestNotificationPermission() {
        // Skipped below API 33, where POST_NOTIFICATIONS is not a runtime permission, and when
        // already granted; onRequestPermissionsResult ignores code 1234.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasPermissions(this, notificationPermissions)) {
            requestPermissions(this, notificationPermissions, 1234)
        }
    }

    /**
     * Maps the mode to a request code (batch 18, compress 10, resize 11, crop 12), so batchMode
     * wins even while galleryMode is set. With no match it returns without asking. The same code
     * later returns in onRequestPermissionsResult and gates the settings launch in
     * openAppPermissionSettings.
     */
    private fun requestStoragePermissionForMode() {
        val requestCode = when {
            batchMode -> 18
            galleryMode == compressMode() -> 10
            galleryMode == resizeMode() -> 11
            galleryMode == cropMode() -> 12
            else -> return
        }
        requestStoragePermission(requestCode)
    }

    /**
     * Called by appSettingsLauncher with this activity. It releases navigationLock, then opens
     * batch or the gallery according to the fields as they stand on return.
     */
    private fun onAppSettingsResult(activity: MainActivity, result: ActivityResult?) {
        navigationLock.setLocked(false)
        if (activity.batchMode) {
            activity.openBatchActivity()
        } else {
            activity.openDefaultGallery()
        }
    }

    private fun setUpDrawerToggle() {
        // The toggle is added as a drawer listener and synced to the drawer's current state; init
        // later adds this activity as a second listener.
        drawerToggle = ActionBarDrawerToggle(
            this, binding.drawerLayout,
            R.string.nav_open,
            R.string.nav_close
        )
        binding.drawerLayout.addDrawerListener(drawerToggle)
        drawerToggle.syncState()
    }

    private fun checkPurchasePending() {
        // Read once in init and again in each onComplete, always fresh from preferences.
        val isPurchasePending = AppPref.getInstance().sharedPreferences.getBoolean("IS_PURCHASE_PENDING", false)
        if (isPurchasePending) {
            showPurchasePendingDialog(this)
        }
    }

    private fun showPermissionRationale(requestCode: Int, title: String, message: String, permissions: Array<String>) {
        // resetRationale runs before the dialog. The positive button passes the same permissions
        // and request code on, and the negative button does nothing more.
        resetRationale()
        showRationaleDialog(
            this, title, message,
            { view: View -> onRationalePositiveButton(view, permissions, requestCode) }
        ) { view: View -> onRationaleNegativeButton(view) }
    }

    private fun onRationalePositiveButton(view: View, permissions: Array<String>, requestCode: Int) {
        openAppPermissionSettings(permissions, requestCode, view)
    }

    private fun openAppPermissionSettings(permissions: Array<String>, requestCode: Int, view: View?) {
        // When shouldShowRationale is false, the user is sent to this app's details page in system
        // settings (a package:<packageName> URI) through appSettingsLauncher, whose return
        // continues the route; only codes 10, 11, 12 and 18 launch it. When true, the permissions
        // are asked again with the same code.
        val canRequest = shouldShowRationale(this, permissions)
        if (!canRequest) {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", packageName, null)
            intent.data = uri
            when (requestCode) {
                10, 11, 12, 18 -> appSettingsLauncher.launch(intent)
            }
        } else {
            requestPermissions(this, permissions, requestCode)
        }
    }

    private fun onRationaleNegativeButton(view: View?) {}

    private fun scheduleNotificationWork() {
        // The delay is in minutes, as returned by minutesUntilNightWindow. A reminder still
        // waiting is kept, so a recreated screen does not queue another.
        val delayMinutes = minutesUntilNightWindow()
        val workRequest = OneTimeWorkRequest.Builder(NotificationWorkStart::class.java)
            .setInitialDelay(delayMinutes, TimeUnit.MINUTES).build()
        WorkManager.getInstance(applicationContext).enqueueUniqueWork("reminder", ExistingWorkPolicy.KEEP, workRequest)
    }

    private fun init() {
        // Order matters here: cameFromDemo must be set before any adLoad callback, and the
        // permission texts before any rationale can show.
        cameFromDemo = intent.hasExtra("comeFromDemo")
        loadPermissionTexts()
        setClickListeners()
        setUpDrawerToggle()
        setUpToolbar()
        scheduleNotificationWork()
        setUpAds()
        checkPurchasePending()
        requestNotificationPermission()
        // Styles the drawer: the END side gets the layout's custom behaviour, and the START side
        // gets scale 0.8, elevation 0 and radius 40. The activity is then added as a listener
        // after the toggle.
        binding.drawerLayout.useCustomBehavior(GravityCompat.END)
        binding.drawerLayout.setViewScale(GravityCompat.START, 0.8f)
        binding.drawerLayout.setViewElevation(GravityCompat.START, 0f)
        binding.drawerLayout.setViewRadius(GravityCompat.START, 40f)
        binding.drawerLayout.addDrawerListener(this)
    }

    private fun setUpToolbar() {
        val toolbar = binding.tbMain.toolbar
        setupTransparentStatusBar(this, toolbar)
        binding.tbMain.inAppIcon.visibility = View.VISIBLE
        binding.tbMain.settings.visibility = View.VISIBLE
    }

    private fun onExitResult(result: ActivityResult) {
        // Only a resultOk() result releases navigationLock; any other result leaves it as it was.
        if (result.resultCode == resultOk()) {
            navigationLock.setLocked(false)
        }
    }

    private fun setUpAds() {
        loadAds()
    }

    private fun observeAdLayout() {
        // Each added listener runs on the next layout pass and removes itself first, so repeated
        // calls from onResume and onComplete measure once each. Free height is the root height
        // minus the toolbar and rlMain heights: for example, a 2000 px root with a 160 px toolbar
        // and 1700 px rlMain leaves 140 px, so with a 150 px adsize the ad is hidden.
        binding.rlMain.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.rlMain.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val rootContentHeight = binding.tbMain.toolbar.height + binding.rlMain.height
                val rootHeight = binding.root.height
                val heightDiff = rootHeight - rootContentHeight
                val adHeight = resources.getDimensionPixelSize(R.dimen.adsize)
                // Strictly greater, so free height equal to adsize also hides the ad.
                if (heightDiff > adHeight) {
                    loadBannerAd(this@MainActivity, binding.rlAds.container)
                } else {
                    hideAdView(this@MainActivity, binding.rlAds.container)
                }
            }
        })
    }

    private fun checkStoragePermissionAndOpen() {
        // Cases are tried in order. Full media access comes first, partial selection second, then
        // the older storage permission; if none of them stops the route, it ends in
        // openDefaultGallery below.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED -> {
                // With full media access on API 33+, batch opens here; the gallery case leaves the
                // when and reaches openDefaultGallery.
                if (batchMode) {
                    openBatchActivity()
                    return
                }
            }
            // Reached on API 34+ only when full media access is missing, that is, when only
            // selected photos are allowed. The dialog offers asking again, going on as is, or
            // opening settings.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED -> {
                showMediaAccessOptions(this, ::onStorageAllowClick, ::onBatchOrCompressClick) { onOpenSettingsClick(it) }
                return
            }
            // Any other state without READ_EXTERNAL_STORAGE asks for access for the current mode,
            // and the answer arrives in onRequestPermissionsResult.
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED -> {
                resetRationale()
                requestStoragePermissionForMode()
                return
            }
            else -> {
                // READ_EXTERNAL_STORAGE is granted here: batch opens directly, and a gallery tool
                // falls through.
                if (batchMode) {
                    openBatchActivity()
                    return
                }
            }
        }
        openDefaultGallery()
    }

    private fun onOpenSettingsClick(view: View) {
        // Same code mapping as requestStoragePermissionForMode, but it goes straight to app
        // settings instead of a prompt.
        val requestCode = when {
            batchMode -> 18
            galleryMode == compressMode() -> 10
            galleryMode == resizeMode() -> 11
            galleryMode == cropMode() -> 12
            else -> return
        }
        openAppSettings(requestCode)
    }

    override fun getActivityCallback(): ActivityCallback {
        return this
    }

    override fun adLoad(adStatus: Boolean) {
        // Unless the screen came from the demo, a set isStatusChanged flag replaces this screen
        // with DemoActivity and finishes it.
        if (!cameFromDemo) {
            val isStatusChanged = AppPref.getInstance().sharedPreferences.getBoolean("isStatusChanged", false)
            if (isStatusChanged) {
                startActivity(Intent(this, DemoActivity::class.java))
                finish()
            }
        }
    }

    override fun onDrawerStateChanged(newState: Int) {}

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}

    override fun onBackPressed() {
        // Does not call super; whether navigationLock is released depends on the ExitActivity
        // result, checked in onExitResult.
        val intent = Intent(this, ExitActivity::class.java)
        exitLauncher.launch(intent)
    }

    override fun onClick(view: View?) {
        // Tool taps set batchMode and galleryMode before the access check, because the check and
        // every later permission or settings callback read those fields to pick the destination.
        when (view?.id) {
            R.id.ivSettings -> {
                // Opening the drawer must not be followed by closing it below
                openDrawer()
                return
            }
            R.id.ivInApp -> onRemoveAdsClick()
            R.id.ivRateHome -> showRateAppDialog(this, ::onRateAppHomeClick)
            R.id.rlAutoScheduleCompress -> {
                batchMode = true
                checkStoragePermissionAndOpen()
            }
            R.id.tvPhotoCompress -> {
                batchMode = false
                galleryMode = compressMode()
                checkStoragePermissionAndOpen()
            }
            R.id.tvResizePhoto -> {
                batchMode = false
                galleryMode = resizeMode()
                checkStoragePermissionAndOpen()
            }
            R.id.tvCropPhoto -> {
                batchMode = false
                galleryMode = cropMode()
                checkStoragePermissionAndOpen()
            }
            R.id.tvSavedImage -> openSavedImages()
            R.id.navCheckUpdate -> showUpdateDialog(this)
            R.id.navShareApp -> shareText(getString(R.string.share_app_message))
            R.id.navPrivacyPolicy -> openPrivacyPolicyIfPermitted()
            R.id.navUserConsent -> updateAdVisibility()
            R.id.navLicenceAndCredits -> openLicenseDetails()
            R.id.navAdsFreeVersion -> {
                if (hasInternetCapability()) {
                    showDialogBuyAdFree(this, ::onBuyAdFreeMenuClick)
                } else {
                    showNoInternetDialog(this)
                }
            }
            R.id.navRateApp -> showRateAppDialog(this, ::onRateAppMenuClick)
        }
        // Reached by every id except ivSettings, including unmatched ones and taps outside the
        // drawer, so the start drawer closes after any action.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    override fun onComplete() {
        // Repeats onResume's ad container and REMOVE_ADS_KEY handling without the
        // IS_FROM_PLAY_STORE and EEA_USER checks, then checks again for a pending purchase.
        if (hasAdsEnabled()) {
            observeAdLayout()
        } else {
            binding.rlAds.container.visibility = View.GONE
        }
        val adsRemoved = AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (adsRemoved) {
            binding.tbMain.inAppIcon.visibility = View.GONE
            binding.navUserConsent.visibility = View.GONE
            binding.navAdsFreeVersion.visibility = View.GONE
        }
        checkPurchasePending()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        init()
    }

    override fun onDrawerClosed(drawerView: View) {
        val toolbar = binding.tbMain.toolbar
        setupTransparentStatusBar(this, toolbar)
        // The ad is hidden while the drawer is open and restored as it was when it closes.
        binding.rlAds.container.visibility = adVisibility
    }

    override fun onDrawerOpened(drawerView: View) {
        // Saves the state before hiding the ad, so closing the drawer shows the ad again only if
        // it was visible.
        adVisibility = binding.rlAds.container.visibility
        binding.rlAds.container.visibility = View.GONE
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1234 is the notification permission request; its result needs no handling
        if (requestCode == 1234) {
            return
        } else {
            // Collects the granted permissions to compare counts. An empty grantResults matches at
            // size 0 but fails the non-empty check, so an interrupted request does nothing.
            val granted: MutableList<String> = ArrayList()
            for (i in grantResults.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i])
                }
            }
            if (granted.size == grantResults.size) {
                if (grantResults.isNotEmpty()) {
                    // All granted: the check runs again and now picks the destination from the
                    // fields.
                    checkStoragePermissionAndOpen()
                }
            } else {
                // On API 34+ the media rationale shows only when neither selected nor full media
                // access is held. Below 34 the storage rationale from loadPermissionTexts always
                // shows. On 34+ with either media permission held, the route goes on as if all
                // were granted.
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED -> {
                        val mediaTitle = getString(R.string.read_media_images)
                        val mediaMessage = getString(R.string.read_media_images_msg)
                        showPermissionRationale(requestCode, mediaTitle, mediaMessage, permissions)
                    }
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                        showPermissionRationale(requestCode, storagePermissionTitle, storagePermissionMessage, permissions)
                    }
                    batchMode -> openBatchActivity()
                    else -> openDefaultGallery()
                }
            }
        }
    }

    override fun onResume() {
        // The checks below only ever hide views. The purchase icon and ad-free entry are left
        // alone only when REMOVE_ADS_KEY is false and IS_FROM_PLAY_STORE is true. The consent
        // entry also needs EEA_USER true: for example, a false EEA_USER alone hides only the
        // consent entry.
        if (hasAdsEnabled()) {
            observeAdLayout()
        } else {
            binding.rlAds.container.visibility = View.GONE
        }
        val adsRemoved = AppPref.getInstance().sharedPreferences.getBoolean("REMOVE_ADS_KEY", false)
        if (adsRemoved) {
            binding.tbMain.inAppIcon.visibility = View.GONE
            binding.navUserConsent.visibility = View.GONE
            binding.navAdsFreeVersion.visibility = View.GONE
        }
        val isFromPlayStore = AppPref.getInstance().sharedPreferences.getBoolean("IS_FROM_PLAY_STORE", false)
        if (!isFromPlayStore) {
            binding.tbMain.inAppIcon.visibility = View.GONE
            binding.navUserConsent.visibility = View.GONE
            binding.navAdsFreeVersion.visibility = View.GONE
        }
        val isEeaCountry = AppPref.getInstance().sharedPreferences.getBoolean("EEA_USER", false)
        if (!isEeaCountry) {
            binding.navUserConsent.visibility = View.GONE
        }
        super.onResume()
    }
}
