/*
 * Builds the screen where a photo-compression batch is created or edited, then stores it and
 * queues its run. The user picks a compress mode (a quality percent or a target size in kb), a
 * repeat mode (daily, weekly on chosen weekdays, monthly on chosen month days, or a custom one-off
 * date) and a run time. Listeners write these choices into shared fields, chiefly the single
 * calendar plus quality, size, isSizeCompressMode, repeatMode and the weekly and monthly day
 * arrays. saveNewBatch or updateBatch reads those fields, writes the row through the batch DAO and
 * enqueues a delayed one-time WorkManager request for WorkerSeconds. init must load an edited
 * batch before the date, seek-bar and radio-group setup reads or listens to that state.
 */
package com.b01t.autophotocompress.activities

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.b01t.autophotocompress.R
import app.databinding.ActivityScheduleBatchBinding
import com.b01t.autophotocompress.datalayers.database.BatchDatabase
import com.b01t.autophotocompress.datalayers.database.BatchDetailsModel
import com.b01t.autophotocompress.datalayers.model.MonthDayModel
import com.b01t.autophotocompress.datalayers.model.WeekDayModel
import com.b01t.autophotocompress.utils.seekbar.BubbleSeekBar
import com.b01t.autophotocompress.worker.WorkerSeconds
import com.google.gson.Gson
import app.adapter.WeekDayAdapter
import app.listener.ActivityCallback
import app.listener.MonthDaySelectListener
import app.listener.WeekDayClickListener
import app.util.ActivityUtils
import app.util.DialogUtils
import app.util.ExtraKeys
import app.util.FileProviderUtils
import app.util.hideKeyboard
import app.util.setupTransparentStatusBar
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

class ScheduleBatchActivity :
	BaseActivity<ActivityScheduleBatchBinding>(ActivityScheduleBatchBinding::inflate),
	ActivityCallback,
	View.OnClickListener,
	WeekDayClickListener,
	MonthDaySelectListener {

	/**
	 * Created in setupWeekDays; stays null until then, so calls on it use the safe-call operator.
	 */
	private var weekDayAdapter: WeekDayAdapter? = null
	/**
	 * Raised or lowered by one on each weekday toggle in onWeekDayClick.
	 */
	private var selectedWeekDayCount = 0
	/**
	 * Saved with the batch to say which setting applies. Both size and quality are stored on every
	 * save whatever this flag holds.
	 */
	private var isSizeCompressMode: Boolean = false
	/**
	 * Read from the intent extra. It picks updateBatch over saveNewBatch in onClick, and it
	 * decides whether the folder comes from the intent or from the stored batch.
	 */
	private var isEditBatch = false
	/**
	 * Parsed from JSON only in edit mode and null otherwise. Its batchId is the row that
	 * updateBatch changes and the suffix of the work tag it cancels.
	 */
	private var batchDetails: BatchDetailsModel? = null
	private var database: BatchDatabase? = null
	/**
	 * For a new batch, this is the folder path from the intent, and its last path segment becomes
	 * the folder name. In edit mode it stays empty and the folder text views hold the stored
	 * values.
	 */
	private var selectedDirectory = ""
	/**
	 * Set to 0 for quality mode or 1 for size mode, only when a stored batch is loaded.
	 */
	private var compressMode = 0
	private var compressModeTitles = arrayListOf<String>()
	/**
	 * Quality in percent; the default of 80 equals the Medium preset.
	 */
	private var quality = 80
	/**
	 * Target size in kb; the default of 500 equals the Medium size preset.
	 */
	private var size = 500
	/**
	 * The one Calendar holding the scheduled run. The date picker, the time picker and
	 * setDefaultDateTime change it in place, and the save methods may push it forward a day. Its
	 * timeInMillis at save time becomes both the stored dateAndTime and the base for the work
	 * delay.
	 */
	private val calendar = Calendar.getInstance()

	/**
	 * Weekday numbers use the Calendar.DAY_OF_WEEK scale set in setupWeekDays (Sunday 1 to
	 * Saturday 7). The arrays are rebuilt from the models on every selection change; monthly
	 * entries are 1 to 31.
	 */
	private var weeklyDayNums: Array<Int> = arrayOf()
	private var monthlyDayNums: Array<Int> = arrayOf()
	/**
	 * Matched by value against the daily, weekly, monthly and custom string resources. Validation,
	 * next-day rollover and which day array gets saved all branch on it.
	 */
	private var repeatMode = "Custom"


	/**
	 * Seven weekday models, toggled in place and shared with weekDayAdapter. The month list holds
	 * 31 models and is replaced whole when the month-day dialog confirms.
	 */
	private var weekDays = arrayListOf<WeekDayModel>()
	private var monthDays = arrayListOf<MonthDayModel>()

	/**
	 * Comma-joined selections, built with a trailing comma that is cut off before display. For
	 * example, "Mon,Wed," is shown as "Mon,Wed".
	 */
	private var selectedWeekDayNames: String = ""
	private var selectedMonthDayNames: String = ""

	/**
	 * Maps the size presets to fixed kb values: Small 200, Medium 500, Large 1000. Custom shows
	 * the seek bar and takes its current progress, so a bar resting at 350 sets size to 350 at
	 * once.
	 */
	private fun setupSizeListener() {
		binding.rgSize.setOnCheckedChangeListener { _, _ ->
			when (binding.rgSize.checkedRadioButtonId) {
				R.id.rbCustomSize -> {
					binding.sbSize.visibility = View.VISIBLE
					binding.tvSizeProgress.visibility = View.VISIBLE
					// INVISIBLE rather than GONE keeps the fixed label's layout space while the
					// seek bar is shown.
					binding.tvSizeValue.visibility = View.INVISIBLE
					highlightSizeButton(binding.rbCustomSize)
					size = binding.sbSize.progress
				}
				R.id.rbSmall -> {
					binding.sbSize.visibility = View.GONE
					binding.tvSizeProgress.visibility = View.GONE
					binding.tvSizeValue.visibility = View.VISIBLE
					highlightSizeButton(binding.rbSmall)
					size = 200
					binding.tvSizeValue.text = "$size kb"
				}
				R.id.rbMediumSize -> {
					binding.sbSize.visibility = View.GONE
					binding.tvSizeProgress.visibility = View.GONE
					binding.tvSizeValue.visibility = View.VISIBLE
					highlightSizeButton(binding.rbMediumSize)
					size = 500
					binding.tvSizeValue.text = "$size kb"
				}
				R.id.rbLarge -> {
					binding.sbSize.visibility = View.GONE
					binding.tvSizeProgress.visibility = View.GONE
					binding.tvSizeValue.visibility = View.VISIBLE
					highlightSizeButton(binding.rbLarge)
					size = 1000
					binding.tvSizeValue.text = "$size kb"
				}
			}
		}
	}

	/**
	 * Maps the quality presets to fixed percents: Low 50, Medium 80, High 85. Custom shows the
	 * seek bar and adopts its current progress; later drags update quality through the seek-bar
	 * listener.
	 */
	private fun setupQualityListener() {
		binding.rgQuality.setOnCheckedChangeListener { _, _ ->
			when (binding.rgQuality.checkedRadioButtonId) {
				R.id.rbCustomQuality -> {
					binding.sbQuality.visibility = View.VISIBLE
					binding.tvQualityProgress.visibility = View.VISIBLE
					binding.tvQualityValue.visibility = View.INVISIBLE
					highlightQualityButton(binding.rbCustomQuality)
					quality = binding.sbQuality.progress
				}
				R.id.rbLow -> {
					binding.sbQuality.visibility = View.GONE
					binding.tvQualityProgress.visibility = View.GONE
					binding.tvQualityValue.visibility = View.VISIBLE
					highlightQualityButton(binding.rbLow)
					quality = 50
					binding.tvQualityValue.text = "$quality%"
				}
				R.id.rbMedium -> {
					binding.sbQuality.visibility = View.GONE
					binding.tvQualityProgress.visibility = View.GONE
					binding.tvQualityValue.visibility = View.VISIBLE
					highlightQualityButton(binding.rbMedium)
					quality = 80
					binding.tvQualityValue.text = "$quality%"
				}
				R.id.rbHigh -> {
					binding.sbQuality.visibility = View.GONE
					binding.tvQualityProgress.visibility = View.GONE
					binding.tvQualityValue.visibility = View.VISIBLE
					highlightQualityButton(binding.rbHigh)
					quality = 85
					binding.tvQualityValue.text = "$quality%"
				}
			}
		}
	}

	/**
	 * Resets all four repeat labels and their backing views to the deselected colour, font and
	 * background, then marks the given pair. Callers must pass a label together with its own view.
	 */
	private fun highlightRepeatMode(textView: TextView, view: View) {
		binding.tvDaily.setTextColor(ContextCompat.getColor(this, R.color.repeat_mode_color))
		binding.tvWeekly.setTextColor(ContextCompat.getColor(this, R.color.repeat_mode_color))
		binding.tvMonthly.setTextColor(ContextCompat.getColor(this, R.color.repeat_mode_color))
		binding.tvCustom.setTextColor(ContextCompat.getColor(this, R.color.repeat_mode_color))

		textView.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))

		binding.tvDaily.typeface = ResourcesCompat.getFont(this, R.font.regular)
		binding.tvWeekly.typeface = ResourcesCompat.getFont(this, R.font.regular)
		binding.tvMonthly.typeface = ResourcesCompat.getFont(this, R.font.regular)
		binding.tvCustom.typeface = ResourcesCompat.getFont(this, R.font.regular)

		textView.typeface = ResourcesCompat.getFont(this, R.font.bold)

		binding.viewDaily.background = ContextCompat.getDrawable(this, R.drawable.drawable_repeatmode_deselected)
		binding.viewWeekly.background = ContextCompat.getDrawable(this, R.drawable.drawable_repeatmode_deselected)
		binding.viewMonthly.background = ContextCompat.getDrawable(this, R.drawable.drawable_repeatmode_deselected)
		binding.viewCustom.background = ContextCompat.getDrawable(this, R.drawable.drawable_repeatmode_deselected)

		view.background = ContextCompat.getDrawable(this, R.drawable.drawable_repeatmode_selected)
	}

	/**
	 * Switches the visible panel to quality options and clears isSizeCompressMode. Neither quality
	 * nor size is reset, so switching back and forth keeps each earlier choice.
	 */
	private fun showQualityMode() {
		highlightCompressMode(binding.tvQualityCompressMode)
		binding.llQualityOptions.visibility = View.VISIBLE
		binding.rgQuality.visibility = View.VISIBLE
		binding.tvQualityValue.visibility = View.VISIBLE
		binding.rgSize.visibility = View.GONE
		binding.tvSizeValue.visibility = View.GONE
		binding.llSizeOptions.visibility = View.GONE
		isSizeCompressMode = false
		// With Custom checked, the seek bar and its progress label already show the value, so the
		// fixed label is hidden.
		if (binding.rbCustomQuality.isChecked) {
			binding.tvQualityValue.visibility = View.GONE
		}
	}

	private fun showSizeMode() {
		highlightCompressMode(binding.tvSizeCompressMode)
		binding.rgSize.visibility = View.VISIBLE
		binding.llSizeOptions.visibility = View.VISIBLE
		binding.tvSizeValue.visibility = View.VISIBLE
		binding.llQualityOptions.visibility = View.GONE
		binding.rgQuality.visibility = View.GONE
		binding.tvQualityValue.visibility = View.GONE
		isSizeCompressMode = true
		if (binding.rbCustomSize.isChecked) {
			binding.tvSizeValue.visibility = View.GONE
		}
	}


	/**
	 * Opens at the date already in calendar. A pick writes day, month and year into calendar and
	 * leaves its hour and minute as they were.
	 */
	private fun showDatePicker() {
		hideKeyboard()
		val year = calendar.get(Calendar.YEAR)
		val month = calendar.get(Calendar.MONTH)
		val day = calendar.get(Calendar.DAY_OF_MONTH)
		val datePickerDialog = DatePickerDialog(this,
			{ _, dYear, dMonth, dDay ->
				calendar.set(Calendar.DAY_OF_MONTH, dDay)
				calendar.set(Calendar.MONTH, dMonth)
				calendar.set(Calendar.YEAR, dYear)
				val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
				binding.tvDate.text = sdf.format(calendar.timeInMillis)
			}, year, month, day)
		// Past days cannot be picked, but today can, which is why the time picker still checks
		// custom times against now.
		datePickerDialog.datePicker.minDate = System.currentTimeMillis()
		datePickerDialog.show()
	}

	/**
	 * Shows a 12-hour picker seeded from calendar's current hour and minute.
	 */
	private fun showTimePicker() {
		hideKeyboard()
		val hour = calendar.get(Calendar.HOUR_OF_DAY)
		val minute = calendar.get(Calendar.MINUTE)
		TimePickerDialog(this, { _, selectedHour, selectedMinute ->
			val pickedTime = Calendar.getInstance()
			pickedTime.timeInMillis = calendar.timeInMillis
			pickedTime.set(Calendar.HOUR_OF_DAY, selectedHour)
			pickedTime.set(Calendar.MINUTE, selectedMinute)
			// Only a custom one-off run must lie in the future. Other modes accept a past time
			// because saving rolls them to the next day. For example, at 15:00 a pick of 14:00 is
			// refused in custom mode but accepted in daily mode.
			if (repeatMode == getString(R.string.custom)) {
				if (System.currentTimeMillis() < pickedTime.timeInMillis) {
					calendar.set(Calendar.HOUR_OF_DAY, selectedHour)
					calendar.set(Calendar.MINUTE, selectedMinute)
					// With pattern "hh : mm a", 22:00 shows as "10 : 00 PM"; uppercasing with ROOT
					// makes the marker upper case whatever the locale.
					binding.tvTime.text = SimpleDateFormat("hh : mm a", Locale.getDefault()).format(calendar.timeInMillis).uppercase(Locale.ROOT)
				} else {
					showMessage(getString(R.string.please_select_upcoming_time), true)
				}
			} else {
				calendar.set(Calendar.HOUR_OF_DAY, selectedHour)
				calendar.set(Calendar.MINUTE, selectedMinute)
				binding.tvTime.text = SimpleDateFormat("hh : mm a", Locale.getDefault()).format(calendar.timeInMillis).uppercase(Locale.ROOT)
			}
		}, hour, minute, false).show()

	}

	/**
	 * Restores the quality radio group for an edited batch. Exactly 50, 80 or 85 checks that
	 * preset; any other value, such as 65, selects Custom and shows the seek bar. The labels print
	 * the quality field rather than the argument, and loadBatchFromIntent sets quality to the same
	 * value just before the call. The seek bar's position is set later in setupQualitySeekBar.
	 */
	private fun selectQualityOption(qualityValue: Int) {
		when (qualityValue) {
			50 -> { // Low
				binding.rbLow.isChecked = true
				binding.sbQuality.visibility = View.GONE
				binding.tvQualityProgress.visibility = View.GONE
				binding.tvQualityValue.visibility = View.VISIBLE
				highlightQualityButton(binding.rbLow)
				binding.tvQualityValue.text = "$quality%"
			}
			80 -> { // Medium
				binding.rbMedium.isChecked = true
				binding.sbQuality.visibility = View.GONE
				binding.tvQualityProgress.visibility = View.GONE
				binding.tvQualityValue.visibility = View.VISIBLE
				highlightQualityButton(binding.rbMedium)
				binding.tvQualityValue.text = "$quality%"
			}
			85 -> { // High
				binding.rbHigh.isChecked = true
				binding.sbQuality.visibility = View.GONE
				binding.tvQualityProgress.visibility = View.GONE
				binding.tvQualityValue.visibility = View.VISIBLE
				highlightQualityButton(binding.rbHigh)
				binding.tvQualityValue.text = "$quality%"
			}
			else -> { // Custom
				binding.rbCustomQuality.isChecked = true
				binding.sbQuality.visibility = View.VISIBLE
				binding.tvQualityProgress.visibility = View.VISIBLE
				binding.tvQualityValue.visibility = View.INVISIBLE
				highlightQualityButton(binding.rbCustomQuality)
			}
		}
	}

	/**
	 * Restores the size radio group for an edited batch in the same way. Exactly 200, 500 or 1000
	 * checks that preset; any other value, such as 350, selects Custom. The labels print the size
	 * field, which the caller sets to the same value first.
	 */
	private fun selectSizeOption(sizeValue: Int) {
		when (sizeValue) {
			200 -> { // Small
				binding.rbSmall.isChecked = true
				binding.sbSize.visibility = View.GONE
				binding.tvSizeProgress.visibility = View.GONE
				binding.tvSizeValue.visibility = View.VISIBLE
				highlightSizeButton(binding.rbSmall)
				binding.tvSizeValue.text = "$size kb"
			}
			500 -> { // Medium
				binding.rbMediumSize.isChecked = true
				binding.sbSize.visibility = View.GONE
				binding.tvSizeProgress.visibility = View.GONE
				binding.tvSizeValue.visibility = View.VISIBLE
				highlightSizeButton(binding.rbMediumSize)
				binding.tvSizeValue.text = "$size kb"
			}
			1000 -> { // Large
				binding.rbLarge.isChecked = true
				binding.sbSize.visibility = View.GONE
				binding.tvSizeProgress.visibility = View.GONE
				binding.tvSizeValue.visibility = View.VISIBLE
				highlightSizeButton(binding.rbLarge)
				binding.tvSizeValue.text = "$size kb"
			}
			else -> { // Custom
				binding.rbCustomSize.isChecked = true
				binding.sbSize.visibility = View.VISIBLE
				binding.tvSizeProgress.visibility = View.VISIBLE
				binding.tvSizeValue.visibility = View.INVISIBLE
				highlightSizeButton(binding.rbCustomSize)
			}
		}
	}

	/**
	 * Paints all four quality options as deselected, then gives the chosen one white text and the
	 * selected background.
	 */
	private fun highlightQualityButton(button: AppCompatRadioButton) {
		binding.rbLow.setTextColor(getColor(R.color.folder_date_count))
		binding.rbMedium.setTextColor(getColor(R.color.folder_date_count))
		binding.rbHigh.setTextColor(getColor(R.color.folder_date_count))
		binding.rbCustomQuality.setTextColor(getColor(R.color.folder_date_count))

		button.setTextColor(getColor(R.color.white))

		binding.rbLow.background = ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_deselected_bg)
		binding.rbMedium.background = ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_deselected_bg)
		binding.rbHigh.background = ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_deselected_bg)
		binding.rbCustomQuality.background = ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_deselected_bg)

		button.background = ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_selected_bg)
	}

	/**
	 * Does the same deselect-then-select painting for the four size options.
	 */
	private fun highlightSizeButton(button: AppCompatRadioButton) {
		binding.rbSmall.setTextColor(getColor(R.color.folder_date_count))
		binding.rbMediumSize.setTextColor(getColor(R.color.folder_date_count))
		binding.rbLarge.setTextColor(getColor(R.color.folder_date_count))
		binding.rbCustomSize.setTextColor(getColor(R.color.folder_date_count))

		button.setTextColor(getColor(R.color.white))

		binding.rbSmall.background = ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_deselected_bg)
		binding.rbMediumSize.background = ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_deselected_bg)
		binding.rbLarge.background = ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_deselected_bg)
		binding.rbCustomSize.background = ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_deselected_bg)

		button.background = ContextCompat.getDrawable(this, R.drawable.drawable_radio_button_selected_bg)
	}

	/**
	 * Styles both compress-mode tabs as deselected, then marks the given tab as the selected one.
	 */
	private fun highlightCompressMode(view: AppCompatTextView) {
		binding.tvQualityCompressMode.setTextColor(ContextCompat.getColor(this, R.color.folder_date_count))
		binding.tvSizeCompressMode.setTextColor(ContextCompat.getColor(this, R.color.folder_date_count))

		binding.tvQualityCompressMode.background = ContextCompat.getDrawable(this, R.drawable.drawable_deselected_compress_mode_bg)
		binding.tvSizeCompressMode.background = ContextCompat.getDrawable(this, R.drawable.drawable_deselected_compress_mode_bg)

		view.background = ContextCompat.getDrawable(this, R.drawable.drawable_selected_compress_mode_bg)
		view.setTextColor(ContextCompat.getColor(this, R.color.white))
	}

	/**
	 * Keeps today's date and sets calendar to 10:00 PM (HOUR 10 plus the PM marker gives 22:00)
	 * with zero seconds and milliseconds. In edit mode the stored dateAndTime then replaces all of
	 * it. This depends on loadBatchFromIntent having run first, since it reads isEditBatch and
	 * batchDetails.
	 */
	private fun setDefaultDateTime() {
		calendar.set(Calendar.HOUR, 10)
		calendar.set(Calendar.AM_PM, Calendar.PM)
		calendar.set(Calendar.MINUTE, 0)
		calendar.set(Calendar.SECOND, 0)
		calendar.set(Calendar.MILLISECOND, 0)

		binding.tvDate.text = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(calendar.time).uppercase(Locale.ROOT)
		binding.tvTime.text = SimpleDateFormat("hh : mm a", Locale.getDefault()).format(calendar.time).uppercase(Locale.ROOT)

		if (isEditBatch && batchDetails != null) {
			calendar.timeInMillis = batchDetails!!.dateAndTime

			binding.tvDate.text = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(calendar.time).uppercase(Locale.ROOT)
			binding.tvTime.text = SimpleDateFormat("hh : mm a", Locale.getDefault()).format(calendar.time).uppercase(Locale.ROOT)
		}
	}

	/**
	 * Both the text label and the backing view of each repeat mode route to onClick, so tapping
	 * either one behaves the same.
	 */
	private fun setClickListeners() {
		binding.includeToolbar.backArrow.setOnClickListener(this)
		binding.tvQualityCompressMode.setOnClickListener(this)
		binding.tvSizeCompressMode.setOnClickListener(this)
		binding.tvScheduleCompress.setOnClickListener(this)
		binding.llDate.setOnClickListener(this)
		binding.llTime.setOnClickListener(this)
		binding.tvDaily.setOnClickListener(this)
		binding.tvWeekly.setOnClickListener(this)
		binding.tvMonthly.setOnClickListener(this)
		binding.tvCustom.setOnClickListener(this)
		binding.viewDaily.setOnClickListener(this)
		binding.viewWeekly.setOnClickListener(this)
		binding.viewMonthly.setOnClickListener(this)
		binding.viewCustom.setOnClickListener(this)
	}

	/**
	 * Starts the bar at quality, which may already hold an edited batch's value, and fills both
	 * labels. After that, each progress change writes quality and both labels.
	 */
	private fun setupQualitySeekBar() {
		binding.sbQuality.progress = quality
		binding.tvQualityProgress.text = "${binding.sbQuality.progress}%"
		binding.tvQualityValue.text = "${binding.sbQuality.progress}%"
		binding.sbQuality.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
			override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
				binding.tvQualityProgress.text = "${progress}%"
				binding.tvQualityValue.text = "${binding.sbQuality.progress}%"
				quality = progress
			}
		})
	}

	/**
	 * Restores an edited batch's repeat mode. repeatModeArrayJson holds the form written by
	 * Array.contentToString, such as "[2, 4, 6]". Removing spaces and brackets gives "2,4,6", and
	 * splitting and converting gives [2, 4, 6]. Only the weekly and monthly branches parse it.
	 */
	private fun applyRepeatMode(mode: String, repeatModeArrayJson: String) {
		// The date row is hidden by default; only the custom branch shows it again.
		binding.llDate.visibility = View.GONE
		when (mode) {
			getString(R.string.daily) -> {
				repeatMode = getString(R.string.daily)
				highlightRepeatMode(binding.tvDaily, binding.viewDaily)
			}
			getString(R.string.weekly) -> {
				repeatMode = getString(R.string.weekly)
				highlightRepeatMode(binding.tvWeekly, binding.viewWeekly)
				binding.llWeekDays.visibility = View.VISIBLE

				val dayNums = repeatModeArrayJson.replace(" ", "").replace("[", "").replace("]", "").split(",").map {
					it.toInt()
				}

				// Marks the weekdays whose numbers were stored; for example, 2 and 4 select Mon
				// and Wed. This relies on setupWeekDays having filled weekDays first.
				for (day in this.weekDays) {
					if (dayNums.contains(day.dayNum)) {
						day.isSelected = true
					}
				}
				weekDayAdapter?.setWeekDayList(this.weekDays)

				// Rebuilds the saved numbers and the label from the models, so they match what the
				// adapter shows.
				selectedWeekDayNames = ""
				weeklyDayNums = arrayOf()
				for (day in this.weekDays) {
					if (day.isSelected) {
						weeklyDayNums = weeklyDayNums.plus(day.dayNum)
						selectedWeekDayNames += "${day.name},"
					}
				}
				if (selectedWeekDayNames.isNotEmpty()) {
					binding.tvWeekDays.visibility = View.VISIBLE
					binding.tvWeekDays.text = selectedWeekDayNames.substring(0, selectedWeekDayNames.length - 1)
				} else {
					binding.tvWeekDays.text = selectedWeekDayNames
					binding.tvWeekDays.visibility = View.GONE
				}
			}
			getString(R.string.monthly) -> {
				repeatMode = getString(R.string.monthly)
				highlightRepeatMode(binding.tvMonthly, binding.viewMonthly)
				val dayNums = repeatModeArrayJson.replace(" ", "").replace("[", "").replace("]", "").split(",").map {
					it.toInt()
				}

				// Marks the stored month days among the 31 models that initMonthDays created
				// before this call.
				for (day in this.monthDays) {
					if (dayNums.contains(day.dayNum)) {
						day.isSelected = true
					}
				}
				// Rebuilds monthlyDayNums and a label of plain numbers; for example, days 1 and 15
				// give "1,15".
				selectedMonthDayNames = ""
				monthlyDayNums = arrayOf()
				for (day in this.monthDays) {
					if (day.isSelected) {
						monthlyDayNums = monthlyDayNums.plus(day.dayNum)
						selectedMonthDayNames += "${day.dayNum},"
					}
				}
				if (selectedMonthDayNames.isEmpty()) {
					binding.tvMonthDays.visibility = View.GONE
					binding.tvMonthDays.text = selectedMonthDayNames
				} else {
					binding.tvMonthDays.visibility = View.VISIBLE
					binding.tvMonthDays.text = selectedMonthDayNames.substring(0, selectedMonthDayNames.length - 1)
				}
			}
			getString(R.string.custom) -> {
				repeatMode = getString(R.string.custom)
				highlightRepeatMode(binding.tvCustom, binding.viewCustom)
				binding.llDate.visibility = View.VISIBLE
			}
		}
	}

	/**
	 * On every scroll change, requests a fresh layout of both seek bars; any exception from that
	 * is ignored.
	 */
	private fun setupScrollListener() {
		binding.nsvScheduleBatch.setOnScrollChangeListener { _, _, _, _, _ ->
			try {
				binding.sbQuality.requestLayout()
				binding.sbSize.requestLayout()
			} catch (e: Exception) {
			}

		}
	}

	private fun setupSizeSeekBar() {
		binding.sbSize.progress = size
		binding.tvSizeProgress.text = "${binding.sbSize.progress} kb"
		binding.tvSizeValue.text = "${binding.sbSize.progress} kb"
		binding.sbSize.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListener {
			override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
				binding.tvSizeProgress.text = "$progress kb"
				binding.tvSizeValue.text = "$progress kb"
				size = progress
			}
		})
	}

	@SuppressLint("SetTextI18n")
	private fun showDestinationPath() {
		// The destination folder comes from the app's folder helper rather than from the batch.
		// Because init calls this after loadBatchFromIntent, an edited batch shows and saves this
		// path in place of its stored destinationPathLocation.
		val dir = File(FileProviderUtils.getFolderPath(this, ExtraKeys.getFolderName()))
		binding.tvDestinationPath.text = "${dir.path}"
	}

	/**
	 * Lists the days Monday first for display, numbered on the Calendar.DAY_OF_WEEK scale (Sunday
	 * 1, Monday 2, Saturday 7). The adapter gets the same list instance that onWeekDayClick and
	 * applyRepeatMode change.
	 */
	private fun setupWeekDays() {
		weekDays.add(WeekDayModel("Mon", 2))
		weekDays.add(WeekDayModel("Tue", 3))
		weekDays.add(WeekDayModel("Wed", 4))
		weekDays.add(WeekDayModel("Thu", 5))
		weekDays.add(WeekDayModel("Fri", 6))
		weekDays.add(WeekDayModel("Sat", 7))
		weekDays.add(WeekDayModel("Sun", 1))
		weekDayAdapter = WeekDayAdapter(this@ScheduleBatchActivity, weekDays, this)
		binding.rvWeekDays.adapter = weekDayAdapter
	}

	/**
	 * The delay is the target time minus now. For example, a 22:00 target at 21:30 gives 1,800,000
	 * ms. The tag is the tag string plus the batch id, which lets updateBatch cancel this request
	 * later. The worker receives the batch id and target time as input data.
	 */
	private fun scheduleWork(timeInMillis: Long, batchId: Int) {
		val delayInMillis = timeInMillis - Calendar.getInstance().timeInMillis
		val tag = getString(R.string.tag) + batchId
		val builder = Data.Builder()
		val data = builder.putInt("scheduleBatchId", batchId).putLong("batchTime", timeInMillis).build()
		val workStartRequest = OneTimeWorkRequest.Builder(WorkerSeconds::class.java).setInitialDelay(
			delayInMillis,
			TimeUnit.MILLISECONDS
		).addTag(tag).setInputData(data).build()
		WorkManager.getInstance(this).enqueue(workStartRequest)
	}

	/**
	 * Validates like saveNewBatch. The weekly and monthly checks read the displayed day labels,
	 * which are left empty when no day is selected. It then rewrites the stored row and replaces
	 * its queued work.
	 */
	private fun updateBatch() {
		if (TextUtils.isEmpty(binding.etBatchName.text.toString().trim())) {
			binding.etBatchName.error = getString(R.string.please_enter_batch_name)
			return
		} else if (repeatMode == getString(R.string.custom)) {
			if (System.currentTimeMillis() > calendar.timeInMillis) {
				showMessage(getString(R.string.please_select_upcoming_time), true)
				return
			}
		} else if (repeatMode == getString(R.string.weekly)) {
			if (binding.tvWeekDays.text.toString().trim().isEmpty()) {
				showMessage(getString(R.string.please_select_week_day), true)
				return
			}
		} else if (repeatMode == getString(R.string.monthly)) {
			if (binding.tvMonthDays.text.toString().trim().isEmpty()) {
				showMessage(getString(R.string.please_select_month_day), true)
				return
			}
		}
		// A repeating batch whose time has already passed moves one day on. For example, at 23:00
		// on Tuesday a time of 22:00 becomes Wednesday 22:00.
		if (repeatMode != getString(R.string.custom) && System.currentTimeMillis() > calendar.timeInMillis) {
			calendar.add(Calendar.DAY_OF_MONTH, 1)
		}

		// The chosen array is saved through contentToString, so [2, 4] becomes "[2, 4]", the form
		// that applyRepeatMode parses.
		val dayNumsForUpdate = when (repeatMode) {
			getString(R.string.weekly) -> {
				weeklyDayNums
			}
			getString(R.string.monthly) -> {
				monthlyDayNums
			}
			else -> {
				arrayOf()
			}
		}
		if (batchDetails != null) {
			val id = batchDetails!!.batchId
			// The arguments are positional, so their order must follow the DAO method's
			// parameters. The folder name and path are taken from the text views that
			// loadBatchFromIntent filled.
			database?.batchDetailsDao()?.updateBatch(binding.etBatchName.text.toString().trim(),

				binding.tvFolderName.text.toString().trim(),
				binding.tvFolderPath.text.toString().trim(),
				binding.cbInnerFolders.isChecked,
				calendar.timeInMillis,
				isSizeCompressMode,
				size,
				quality,
				binding.cbAspectRatio.isChecked,
				binding.tvDestinationPath.text.toString(),
				0,
				repeatMode,
				dayNumsForUpdate.contentToString(),
				id
			)
			if (batchDetails != null) {
				// Cancels work queued under this batch's tag before queueing the new run, so the
				// old time does not fire as well.
				WorkManager.getInstance(this).cancelAllWorkByTag(getString(R.string.tag) + id)

				scheduleWork(calendar.timeInMillis, id)

				// Returns the edited batch id and an edit flag to the calling screen, then closes.
				val intent = Intent()
				intent.putExtra("BatchIdFromScheduleScreen", id)
				intent.putExtra("isEditBatch", true)
				setResult(RESULT_OK, intent)
				finish()
				ActivityUtils.applyExitTransition(this@ScheduleBatchActivity)
			}
		}
	}

	/**
	 * Order matters in this setup. The weekday and month-day lists must exist before
	 * loadBatchFromIntent marks stored days in them. Loading must come before setDefaultDateTime
	 * and the seek-bar setup, which read the loaded values. The radio-group listeners are added
	 * only after loading, so the radio buttons checked during loading do not run them.
	 */
	private fun init() {
		setUpAds()
		database = BatchDatabase.getInstance(this)
		setUpToolbar()
		setClickListeners()
		setupWeekDays()
		initCompressTitles()
		initMonthDays()
		loadBatchFromIntent()
		// After loadBatchFromIntent, which sets isEditBatch: an edited batch keeps its own folder.
		loadDirectoryFromIntent()
		setDefaultDateTime()
		setupQualityListener()
		setupQualitySeekBar()
		setupSizeListener()
		setupSizeSeekBar()
		showDestinationPath()
		setupScrollListener()
	}

	/**
	 * Flips the tapped model and pushes the list back to the adapter. It then rebuilds
	 * weeklyDayNums and the label from all seven models; for example, Mon and Fri give [2, 6] and
	 * "Mon,Fri". repeatMode is left as it is.
	 */
	override fun onWeekDayClick(weekDayModel: WeekDayModel, pos: Int) {
		selectedWeekDayNames = ""
		if (weekDayModel.isSelected) {
			selectedWeekDayCount--
			weekDayModel.isSelected = false
		} else {
			selectedWeekDayCount++
			weekDayModel.isSelected = true
		}
		weekDayAdapter?.setWeekDayList(weekDays)

		weeklyDayNums = arrayOf()
		for (day in this.weekDays) {
			if (day.isSelected) {
				weeklyDayNums = weeklyDayNums.plus(day.dayNum)
				selectedWeekDayNames += "${day.name},"
			}
		}
		if (selectedWeekDayNames.isNotEmpty()) {
			binding.tvWeekDays.visibility = View.VISIBLE
			binding.tvWeekDays.text = selectedWeekDayNames.substring(0, selectedWeekDayNames.length - 1)
		} else {
			binding.tvWeekDays.text = selectedWeekDayNames
			binding.tvWeekDays.visibility = View.GONE
		}
	}


	private fun setUpToolbar() {
		val toolbar = binding.includeToolbar.toolbar
		setupTransparentStatusBar(this@ScheduleBatchActivity, toolbar)
		binding.includeToolbar.toolbarTitle.visibility = View.VISIBLE
		binding.includeToolbar.toolbarTitle.text = getString(R.string.schedule_batch)
	}

	private fun initCompressTitles() {
		compressModeTitles.add(getString(R.string.quality))
		compressModeTitles.add(getString(R.string.size))
	}

	/**
	 * Creates day numbers 1 to 31, all unselected.
	 */
	private fun initMonthDays() {
		for (i in 1..31) {
			monthDays.add(MonthDayModel(i, false))
		}
	}

	/**
	 * Gives the month-day dialog new model instances. Edits made in the dialog change monthDays
	 * only when onMonthDaysSelected assigns the confirmed list.
	 */
	private fun copyMonthDays(): ArrayList<MonthDayModel> {
		val list = arrayListOf<MonthDayModel>()
		for (day in monthDays) {
			val monthDayModel = MonthDayModel(day.dayNum, day.isSelected)
			list.add(monthDayModel)
		}
		return list
	}

	/**
	 * The edit flag comes from an extra whose key ExtraKeys supplies. The batch arrives as JSON
	 * and is parsed with Gson. Status 0 labels the action button for editing and status 1 for
	 * rescheduling. The fields and compress panels are then filled to match showQualityMode or
	 * showSizeMode, and the stored preset or custom value is restored.
	 */
	private fun loadBatchFromIntent() {
		isEditBatch = intent.getBooleanExtra(ExtraKeys.getEditBatchKey(), false)
		if (isEditBatch) {
			val jsonBatchModel = intent.getStringExtra("jsonPreviewBatchDetailModel")
			batchDetails = Gson().fromJson(jsonBatchModel, BatchDetailsModel::class.java)
			if (batchDetails != null) {
				if (batchDetails!!.statusOfBatch == 0) {
					binding.tvScheduleCompress.text = getString(R.string.edit_batch)
				} else if (batchDetails!!.statusOfBatch == 1) {
					binding.tvScheduleCompress.text = getString(R.string.reschedule_batch)
				}
				binding.etBatchName.setText(batchDetails!!.batchName)
				binding.tvFolderName.setText(batchDetails!!.batchFolderName)
				binding.tvFolderPath.setText(batchDetails!!.batchFolderPath)

				binding.cbInnerFolders.isChecked = batchDetails!!.isAlsoGetInnerFoldersPhoto
				binding.tvDestinationPath.setText(batchDetails!!.destinationPathLocation)
				binding.cbAspectRatio.isChecked = batchDetails!!.isAspectRatio

				if (!batchDetails!!.isSizeCompressMode) {
					compressMode = 0
					quality = batchDetails!!.qualityValue
					highlightCompressMode(binding.tvQualityCompressMode)
					binding.llQualityOptions.visibility = View.VISIBLE
					binding.rgQuality.visibility = View.VISIBLE
					binding.tvQualityValue.visibility = View.VISIBLE
					binding.rgSize.visibility = View.GONE
					binding.tvSizeValue.visibility = View.GONE
					binding.llSizeOptions.visibility = View.GONE
					isSizeCompressMode = false
					selectQualityOption(batchDetails!!.qualityValue)
					if (binding.rbCustomQuality.isChecked) {
						binding.tvQualityValue.visibility = View.GONE
					}
				} else {
					compressMode = 1

					size = batchDetails!!.sizeValue
					highlightCompressMode(binding.tvSizeCompressMode)
					binding.rgSize.visibility = View.VISIBLE
					binding.llSizeOptions.visibility = View.VISIBLE
					binding.tvSizeValue.visibility = View.VISIBLE
					binding.llQualityOptions.visibility = View.GONE
					binding.rgQuality.visibility = View.GONE
					binding.tvQualityValue.visibility = View.GONE
					isSizeCompressMode = true
					selectSizeOption(batchDetails!!.sizeValue)
					if (binding.rbCustomSize.isChecked) {
						binding.tvSizeValue.visibility = View.GONE
					}
				}
				applyRepeatMode(batchDetails!!.repeatMode, batchDetails!!.repeatModeArrayJson)
			}
		}
	}

	/**
	 * A new batch takes its folder from the intent; a missing extra becomes the text "null"
	 * through toString.
	 */
	private fun loadDirectoryFromIntent() {
		if (!isEditBatch) {
			selectedDirectory = intent.getStringExtra("selectedDirectory").toString()
			binding.tvFolderPath.setText(selectedDirectory)
			binding.tvFolderName.text = File(selectedDirectory).name
		}
	}

	private fun setUpAds() {
		ActivityUtils.loadBannerAd(this, binding.includeContainer.container)
		ActivityUtils.loadInterstitialAd(this)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		init()
	}

	/**
	 * The name check scrolls back to the top so the error can be seen. The time and day checks
	 * match updateBatch, as does the next-day rollover for repeating modes. The insert result is
	 * used as the new batch id. If it is null, no work is queued and the result extra is null. A
	 * new batch starts with status 0 and a last-compressed timestamp of 0.
	 */
	@SuppressLint("ResourceAsColor")
	private fun saveNewBatch() {
		if (TextUtils.isEmpty(binding.etBatchName.text.toString().trim())) {
			binding.etBatchName.error = getString(R.string.please_enter_batch_name)
			binding.nsvScheduleBatch.fullScroll(View.FOCUS_UP)
			return
		}

		if (repeatMode == getString(R.string.custom)) {
			if (System.currentTimeMillis() > calendar.timeInMillis) {
				showMessage(getString(R.string.please_select_upcoming_time), true)
				return
			}
		} else if (repeatMode == getString(R.string.weekly)) {
			if (binding.tvWeekDays.text.toString().trim().isEmpty()) {
				showMessage(getString(R.string.please_select_week_day), true)
				return
			}
		} else if (repeatMode == getString(R.string.monthly)) {
			if (binding.tvMonthDays.text.toString().trim().isEmpty()) {
				showMessage(getString(R.string.please_select_month_day), true)
				return
			}
		}
		if (repeatMode != getString(R.string.custom) && System.currentTimeMillis() > calendar.timeInMillis) {
			calendar.add(Calendar.DAY_OF_MONTH, 1)
		}

		val dayNums = when (repeatMode) {
			getString(R.string.weekly) -> {
				weeklyDayNums
			}
			getString(R.string.monthly) -> {
				monthlyDayNums
			}
			else -> {
				arrayOf()
			}
		}
		val newBatchId = database?.batchDetailsDao()?.insert(
			BatchDetailsModel(
				batchName = binding.etBatchName.text.toString().trim(),
				batchFolderName = File(selectedDirectory).name,
				batchFolderPath = selectedDirectory,
				isAlsoGetInnerFoldersPhoto = binding.cbInnerFolders.isChecked,
				dateAndTime = calendar.timeInMillis,
				isSizeCompressMode = isSizeCompressMode,
				sizeValue = size,
				qualityValue = quality,
				isAspectRatio = binding.cbAspectRatio.isChecked,
				destinationPathLocation = binding.tvDestinationPath.text.toString(),
				statusOfBatch = 0,
				repeatMode = repeatMode,
				repeatModeArrayJson = dayNums.contentToString(),
				lastCompressedTimeStamp = 0L
			)
		)
		if (newBatchId != null) {
			scheduleWork(calendar.timeInMillis, newBatchId.toInt())
		}
		val intent = Intent()
		intent.putExtra("AddedBatchId", newBatchId?.toInt())
		setResult(RESULT_OK, intent)
		finish()
		ActivityUtils.applyExitTransition(this@ScheduleBatchActivity)
	}

	/**
	 * Applies the exit transition before the default back handling closes the screen.
	 */
	override fun onBackPressed() {
		ActivityUtils.applyExitTransition(this)
		super.onBackPressed()
	}

	/**
	 * Receives the list edited in the dialog. If no day is selected, a message is shown and the
	 * dialog stays open. Otherwise the list replaces monthDays, so the next dialog starts from it.
	 * monthlyDayNums and the label are rebuilt, and the screen switches to monthly mode with the
	 * weekly and date rows hidden.
	 */
	override fun onMonthDaysSelected(lstDays: ArrayList<MonthDayModel>, dialog: Dialog) {

		var anyDaySelected = false
		for (day in lstDays) {
			if (day.isSelected) {
				anyDaySelected = true
			}
		}

		if (anyDaySelected) {
			selectedMonthDayNames = ""
			monthlyDayNums = arrayOf()
			monthDays = lstDays
			for (day in lstDays) {
				if (day.isSelected) {
					monthlyDayNums = monthlyDayNums.plus(day.dayNum)
					selectedMonthDayNames += "${day.dayNum},"
				}
			}

			highlightRepeatMode(binding.tvMonthly, binding.viewMonthly)
			binding.llWeekDays.visibility = View.GONE
			binding.tvWeekDays.visibility = View.GONE
			binding.llDate.visibility = View.GONE
			repeatMode = getString(R.string.monthly)
			if (selectedMonthDayNames.isNotEmpty()) {
				binding.tvMonthDays.visibility = View.VISIBLE
				binding.tvMonthDays.text = selectedMonthDayNames.substring(0, selectedMonthDayNames.length - 1)
			} else {
				binding.tvMonthDays.visibility = View.GONE
				binding.tvMonthDays.text = selectedMonthDayNames
			}
			dialog.dismiss()
		} else {
			showMessage(getString(R.string.please_select_day_of_month), true)
		}
	}

	override fun getActivityCallback(): ActivityCallback {
		return this@ScheduleBatchActivity
	}

	/**
	 * Loads the ads again when the activity callback reports completion.
	 */
	override fun onComplete() {
		setUpAds()
	}

	/**
	 * Daily, weekly and custom switch the mode at once and only show or hide parts; selections
	 * made earlier stay in memory. Monthly only opens the month-day dialog, and the mode changes
	 * only when that dialog confirms through onMonthDaysSelected.
	 */
	override fun onClick(v: View?) {
		when (v?.id) {
			R.id.ivBackAerrow -> {
				onBackPressed()
			}
			R.id.llDate -> {
				showDatePicker()
			}
			R.id.llTime -> {
				showTimePicker()
			}
			R.id.tvDaily, R.id.viewDaily -> {
				repeatMode = getString(R.string.daily)
				highlightRepeatMode(binding.tvDaily, binding.viewDaily)
				binding.llWeekDays.visibility = View.GONE
				binding.tvWeekDays.visibility = View.GONE
				binding.tvMonthDays.visibility = View.GONE
				binding.llDate.visibility = View.GONE
			}
			R.id.tvWeekly, R.id.viewWeekly -> {
				repeatMode = getString(R.string.weekly)
				highlightRepeatMode(binding.tvWeekly, binding.viewWeekly)
				binding.llWeekDays.visibility = View.VISIBLE
				binding.tvMonthDays.visibility = View.GONE
				binding.llDate.visibility = View.GONE
				// The weekday label reappears only if days were chosen earlier.
				if (selectedWeekDayNames.isNotEmpty()) {
					binding.tvWeekDays.visibility = View.VISIBLE
				} else {
					binding.tvWeekDays.visibility = View.GONE
				}
			}
			R.id.tvMonthly, R.id.viewMonthly -> {
				DialogUtils.showMonthDaysDialog(
					this@ScheduleBatchActivity,
					this@ScheduleBatchActivity,
					getString(R.string.cancel),
					getString(R.string.done),
					copyMonthDays(),
					this@ScheduleBatchActivity
				)
			}
			R.id.tvCustom, R.id.viewCustom -> {
				repeatMode = getString(R.string.custom)
				highlightRepeatMode(binding.tvCustom, binding.viewCustom)
				binding.llDate.visibility = View.VISIBLE
				binding.llWeekDays.visibility = View.GONE
				binding.tvWeekDays.visibility = View.GONE
				binding.tvMonthDays.visibility = View.GONE
			}

			R.id.tvQualityCompressMode -> {
				showQualityMode()
			}
			R.id.tvSizeCompressMode -> {
				showSizeMode()
			}
			R.id.tvScheduleCompress -> {
				if (isEditBatch) {
					// A waiting batch (status 0) is saved and a batch that has run (status 1) is
					// rescheduled; for any other status the button does nothing.
					if (batchDetails?.statusOfBatch == 0 || batchDetails?.statusOfBatch == 1) {
						updateBatch()
					}
				} else {
					saveNewBatch()
				}
			}
		}
	}
}
