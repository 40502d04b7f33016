/*
 * Previews a fluid preset on a GLSurfaceView and lets the user tune it before setting it as the
 * live wallpaper. initViews reads the PresetModel extra and loads or randomizes the shared config.
 * It then builds the native preview, binds the settings panel to that config and shows it. Every
 * control writes into config and calls NativeInterface.updateConfig, so the preview follows each
 * change at once. Applying copies config into Config.LWPCurrent, saves it as the "LWPSettings"
 * session, sets both reload flags and opens the system live-wallpaper screen for
 * NewWallpaperService; the receiver then reacts to the two broadcast actions it listens for.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.activities.preset

import android.app.ActivityManager
import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.jaltarex.livewallpaper.magicwallpaper.models.PresetModel
import com.jaltarex.livewallpaper.magicwallpaper.models.Status
import com.jaltarex.livewallpaper.magicwallpaper.services.NewWallpaperService
import com.jaltarex.livewallpaper.magicwallpaper.utils.FileUtils
import com.jaltarex.livewallpaper.magicwallpaper.utils.gl.GLES20Renderer
import com.jaltarex.livewallpaper.magicwallpaper.utils.gl.OrientationSensor
import com.jaltarex.livewallpaper.magicwallpaper.utils.gl.SettingsStorage
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.showToastByString
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.invisibleView
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.visibleView
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.goneView
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClick
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClickAlpha
import com.jaltarex.livewallpaper.magicwallpaper.views.customs.tab.QualitySetting
import com.jaltarex.livewallpaper.magicwallpaper.views.customs.tab.SettingsController
import com.jaltarex.livewallpaper.magicwallpaper.views.customs.view_pager.CustomPagerAdapter
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.LoadingNewDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.RemoveAdsDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.SetWallpaperSuccessDialog
import com.ga.controller.network.adx.IntersGAM
import com.ga.controller.network.ga.BannerInApp
import com.ga.controller.network.ga.IntersInApp
import com.ga.controller.query.FirebaseQuery
import com.ga.controller.utils.PurchaseUtils
import com.magicfluids.Config
import com.magicfluids.ConfigID
import com.magicfluids.NativeInterface
import com.module.config.R
import com.module.config.databinding.ActivityPresetSettingBinding

class PresetSettingActivity : BaseActivity<ActivityPresetSettingBinding>() {
    /**
     * Null when the OBJ_PRESET extra is absent or is not a PresetModel; applyWallpaper then skips
     * the lock check and applySettingsToLwp does nothing.
     */
    private var presetModel: PresetModel? = null
    /**
     * Created only in initSettingController. Until then, and for the whole life of a screen
     * started without OBJ_PRESET, every nativeInterface?.updateConfig call in the listeners does
     * nothing.
     */
    private var nativeInterface: NativeInterface? = null
    /**
     * Same view as mBinding.surfaceView, kept so the delayed pause and resume runnables can reach
     * it.
     */
    private var mGLSurfaceView: GLSurfaceView? = null
    private var orientationSensor: OrientationSensor? = null
    /**
     * The renderer set on the surface view; it is built around nativeInterface and
     * orientationSensor.
     */
    private var renderer: GLES20Renderer? = null
    // Posts the delayed pause and resume, which are dropped when the screen is destroyed.
    private val handler = Handler(Looper.getMainLooper())
    private var settingsController: SettingsController? = null
    /**
     * Tracks whether settingsViewCustom is visible. It starts true because showSettings makes the
     * panel visible, and both back handlers read it to close the panel before leaving the screen.
     */
    private var isSettingShow = true
    @Volatile
    var activePause = false
    /**
     * Captured once from Config.Current, so every edit made on this screen lands in that shared
     * object; it is also the source copied into Config.LWPCurrent on apply.
     */
    private val config: Config = Config.Current
    private var dialogLoading: LoadingNewDialog? = null

    /**
     * Handles the two actions registered in initViews. On success it logs the event twice and
     * shows the success dialog only after the interstitial step completes. The isFinishing check
     * keeps a closing screen from starting the ad or the dialog. The back action is only logged.
     */
    private val serviceWallpaperReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent?.action == "ACTION_SET_WALLPAPER") {
                if (!isFinishing) {
                    logEvents("CLICK_PRESET_SETTING_SET_WALLPAPER_SUCCESS")

                    logEvents("EVENT_SCREEN_PRESET_SETTING", "CLICK_PRESET_SETTING_SET_WALLPAPER_SUCCESS")

                    IntersGAM.getInstance().showIntersGAM(this@PresetSettingActivity) {
                        SetWallpaperSuccessDialog(this@PresetSettingActivity).show()
                    }

                }
            } else if (intent?.action == "ACTION_BACK_SET_WALLPAPER") {
                logEvents("CLICK_PRESET_SETTING_SET_WALLPAPER_BACK")

                logEvents("EVENT_SCREEN_PRESET_SETTING", "CLICK_PRESET_SETTING_SET_WALLPAPER_BACK")
            }
        }
    }

    override fun getLayoutActivity(): Int {
        return R.layout.activity_preset_setting
    }

    /**
     * Order matters here: loadConfigPreset fills config before initSettingController pushes it to
     * the new NativeInterface, and setupSettings reads config into the controls before
     * showSettings runs. The receiver is registered on every path, so onDestroy can always
     * unregister it.
     */
    override fun initViews() {
        super.initViews()
        IntersGAM.getInstance().loadIntersGAM(this)

        BannerInApp.getInstance().showBanner(
            this,
            mBinding.lnBanner,
            FirebaseQuery.getIdBannerGA(this)
        )

        val filter = IntentFilter().apply {
            addAction("ACTION_SET_WALLPAPER")
            addAction("ACTION_BACK_SET_WALLPAPER")
        }
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(
            this,
            serviceWallpaperReceiver,
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // Without the OBJ_PRESET extra the whole preview and settings setup is skipped, and
        // nativeInterface stays null.
        intent?.let { intent ->
            if (!intent.hasExtra("OBJ_PRESET")) return@let

            // API 33 and later use the typed overload. Older versions use the deprecated one with
            // a safe cast, so an extra of another type yields null instead of throwing.
            presetModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("OBJ_PRESET", PresetModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("OBJ_PRESET") as? PresetModel
            }
            // The VIP mark on the save button shows only for LOCKED presets, the same status that
            // applyWallpaper gates on.
            presetModel?.let { presetModel ->
                if (presetModel.status == Status.LOCKED) {
                    mBinding.ivVipSave.visibleView()
                } else {
                    mBinding.ivVipSave.goneView()
                }
            }
            loadConfigPreset()
            initSettingController()
            setupSettings()
            showSettings()
        }

        // The loading dialog is created after setup; onDestroy dismisses it if it is still
        // showing.
        dialogLoading = LoadingNewDialog(this)
        dialogLoading?.show()

        // Ad-free users do not see the remove-ads button.
        if (PurchaseUtils.isNoAds(this)) {
            mBinding.ivNoAds.goneView()
        } else {
            mBinding.ivNoAds.visibleView()
        }
    }

    /**
     * The system back key first closes the settings panel. Only when the panel is already hidden
     * does it show the interstitial, then log and run the default back handling inside the
     * callback.
     */
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        if (isSettingShow) {
            isSettingShow = false
            mBinding.settingsViewCustom.goneView()
            mBinding.ivBack.setImageResource(com.ga.controller.R.drawable.ic_back)
        } else {
            IntersInApp.getInstance().showIntersInScreen(this) {
                logEvents("CLICK_PRESET_SETTING_BACK_BOTTOM")

                logEvents("EVENT_SCREEN_PRESET_SETTING", "CLICK_PRESET_SETTING_BACK_BOTTOM")
                super.onBackPressed()
            }
        }
    }

    override fun onClickViews() {
        super.onClickViews()
        // The top back arrow follows the same two-step rule. However, it logs before the check and
        // finishes the screen after the interstitial, instead of calling the default back
        // handling.
        mBinding.ivBack.onClick {
            logEvents("CLICK_PRESET_SETTING_BACK_TOP")

            logEvents("EVENT_SCREEN_PRESET_SETTING", "CLICK_PRESET_SETTING_BACK_TOP")
            if (isSettingShow) {
                isSettingShow = false
                mBinding.settingsViewCustom.goneView()
                mBinding.ivBack.setImageResource(com.ga.controller.R.drawable.ic_back)
            } else {
                IntersInApp.getInstance().showIntersInScreen(this) {
                    finish()
                }
            }
        }
        // Toggles the panel and swaps the top-left icon: the close icon while the panel is open
        // and the back arrow once it is hidden, which keeps the icon in step with isSettingShow.
        mBinding.ivSettings.onClick {
            logEvents("CLICK_PRESET_SETTING_SETTING")

            logEvents("EVENT_SCREEN_PRESET_SETTING", "CLICK_PRESET_SETTING_SETTING")
            if (isSettingShow) {
                isSettingShow = false
                mBinding.settingsViewCustom.goneView()
                mBinding.ivBack.setImageResource(com.ga.controller.R.drawable.ic_back)
            } else {
                isSettingShow = true
                mBinding.settingsViewCustom.visibleView()
                mBinding.ivBack.setImageResource(R.drawable.ic_close_white)
            }
        }
        // Apply goes through applyWallpaper, which may stop at the remove-ads dialog.
        mBinding.llApply.onClickAlpha {
            logEvents("CLICK_PRESET_SETTING_SET_WALLPAPER")

            logEvents("EVENT_SCREEN_PRESET_SETTING", "CLICK_PRESET_SETTING_SET_WALLPAPER")
            applyWallpaper()
        }

        mBinding.ivNoAds.onClickAlpha {
            logEvents("CLICK_PRESET_SETTING_NO_ADS")

            logEvents("EVENT_SCREEN_PRESET_SETTING", "CLICK_PRESET_SETTING_NO_ADS")
            RemoveAdsDialog(this).show()
        }
    }

    /**
     * Ad-free users always apply. Otherwise a LOCKED preset opens the remove-ads dialog and any
     * other status applies. With no presetModel, status is null, the let block still runs, and the
     * null status is not LOCKED, so the wallpaper is applied.
     */
    private fun applyWallpaper() {
        if (PurchaseUtils.isNoAds(this)) {
            openWallpaperService()
        } else {
            presetModel?.status.let {
                if (it == Status.LOCKED) {
                    RemoveAdsDialog(this).show()
                } else {
                    openWallpaperService()
                }
            }
        }
    }

    /**
     * Pending delayed pause and resume runnables are removed before nativeInterface.onDestroy, so
     * none of them can call into the native side afterwards. The receiver unregistered here is the
     * one initViews always registers.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        nativeInterface?.onDestroy()
        unregisterReceiver(serviceWallpaperReceiver)

        dialogLoading?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        super.onDestroy()
    }

    /**
     * Marks the screen paused at once, but pauses the GL surface and the native side only after
     * 200 ms on the main handler.
     */
    override fun onPause() {
        activePause = true
        handler.postDelayed({
            mGLSurfaceView?.onPause()
            nativeInterface?.onPause()
        }, 200)

        super.onPause()
    }

    /**
     * Clears the pause flag and resumes the surface and native side after the same 200 ms delay. A
     * pause followed quickly by a resume queues both runnables. Their due times keep them in the
     * order they were posted, so the resume runs last.
     */
    override fun onResume() {
        super.onResume()
        activePause = false
        handler.postDelayed({
            mGLSurfaceView?.onResume()
            nativeInterface?.onResume()
        }, 200)
    }

    /**
     * Sets the home-resume flag before the interstitial. After the interstitial, config is copied
     * into the wallpaper config, the system wallpaper screen is opened, and config is pushed to
     * the preview again.
     */
    private fun openWallpaperService() {
        FirebaseQuery.setHomeResume(this, true)

        IntersGAM.getInstance().showIntersGAM(this) {
            applySettingsToLwp(true)
            setLiveWallpaper()
            onSettingsChanged()
        }
    }

    /**
     * Tries three system intents in turn, each carrying NewWallpaperService as the live-wallpaper
     * component: the direct live-wallpaper change screen, then crop-and-set, then the general
     * live-wallpaper chooser. The toast appears only when none of the three has a handler.
     */
    private fun setLiveWallpaper() {
        val wallpaper = ComponentName(packageName, NewWallpaperService::class.java.name)
        try {
            val liveWallpaperIntent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            liveWallpaperIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, wallpaper)
            startActivity(liveWallpaperIntent)
        } catch (ex: ActivityNotFoundException) {
            try {
                val cropAndSetWallpaper = Intent(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER)
                cropAndSetWallpaper.putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    wallpaper
                )
                startActivity(cropAndSetWallpaper)
            } catch (e: ActivityNotFoundException) {
                try {
                    val intent = Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER)
                    intent.putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        wallpaper
                    )
                    startActivity(intent)
                } catch (err: ActivityNotFoundException) {
                    showToastByString("Device not supported")
                }
            }
        }
    }

    /**
     * Does nothing when presetModel is null. With saveToService true the edited config is copied;
     * with false the preset is reloaded by name from assets into Config.LWPCurrent. Either way the
     * result is saved under "LWPSettings", and both reload flags are set on LWPCurrent.
     */
    private fun applySettingsToLwp(saveToService: Boolean) {
        presetModel?.let { presetModel ->
            if (saveToService) {
                Config.LWPCurrent.copyValuesFrom(config)
            } else {
                SettingsStorage.loadConfigFromInternalPreset(
                    presetModel.name,
                    assets,
                    Config.LWPCurrent
                )
            }

            SettingsStorage.saveSessionConfig(this, Config.LWPCurrent, "LWPSettings")

            Config.LWPCurrent.ReloadRequired = true
            Config.LWPCurrent.ReloadRequiredPreview = true
        }
    }

    /**
     * Keeps the EGL context across pauses only on devices with more than 3000 MiB of RAM. totalMem
     * is in bytes and 1048576 bytes make one MiB. A 4 GiB device gives 4096 and a 3 GiB device
     * gives 3072, so both return true; a 2 GiB device gives 2048 and returns false.
     */
    private fun wantToPreserveEGLContext(): Boolean {
        val memoryInfo = ActivityManager.MemoryInfo()
        (getSystemService(ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        val totalMegs = memoryInfo.totalMem / 1048576L
        return totalMegs > 3000L
    }

    /**
     * Sets the arrows around a pager page: the back arrow is hidden on the first page, the next
     * arrow on the last page, and both are shown in between. invisibleView keeps the hidden
     * arrow's layout space. For the two-entry swipe list, position 0 hides back and position 1
     * hides next.
     */
    private fun setViewSpin(
        list: Array<String>,
        position: Int,
        ivBackSwipe: View,
        ivNextSwipe: View
    ) {
        when {
            position <= 0 -> {
                ivBackSwipe.invisibleView()
                ivNextSwipe.visibleView()
            }

            position == list.size - 1 -> {
                ivBackSwipe.visibleView()
                ivNextSwipe.invisibleView()
            }

            else -> {
                ivBackSwipe.visibleView()
                ivNextSwipe.visibleView()
            }
        }
    }

    /**
     * Builds the four pager selectors and three effect switches. It then sets the seek bar ranges
     * and start values from config before configSwipe, configHold and configEffects attach their
     * listeners, so restoring those start values writes nothing back to config.
     */
    private fun setupSettings() {
        val settingsView = mBinding.settingsViewCustom

        // The array index is the mode value the pager listeners store in config, so the order of
        // these strings is the mapping. For example, in listHold index 0 is stream and index 8 is
        // none; reordering entries changes the stored modes.
        val listSwipe = arrayOf(
            this.getString(R.string.text_stream),
            this.getString(R.string.text_inverse_stream)
        )
        val listHold = arrayOf(
            this.getString(R.string.text_stream),
            this.getString(R.string.text_2_way_blower),
            this.getString(R.string.text_rotating_blower),
            this.getString(R.string.text_vortex_type_1),
            this.getString(R.string.text_vortex_type_2),
            this.getString(R.string.text_source),
            this.getString(R.string.text_sink),
            this.getString(R.string.text_source_or_sink),
            this.getString(R.string.text_none)
        )
        val listBorder = arrayOf(
            this.getString(R.string.text_wall),
            this.getString(R.string.text_wrap),
            this.getString(R.string.text_wrap_and_mirror)
        )

        val listMirror = arrayOf(
            this.getString(R.string.text_horizontal),
            this.getString(R.string.text_vertical),
            this.getString(R.string.text_diagonal),
            this.getString(R.string.text_kaleidoscope)
        )

        // swipe
        val mPageAdapterSwipe: PagerAdapter = CustomPagerAdapter(this, listSwipe)
        settingsView.vpActionSwipe.apply {
            // A limit equal to the page count keeps every page of this pager built.
            offscreenPageLimit = listSwipe.size
            this.adapter = mPageAdapterSwipe
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Selecting a page stores its index as the swipe mode and pushes config to the
                // preview.
                override fun onPageSelected(position: Int) {
                    setViewSpin(
                        listSwipe, position, settingsView.ivBackSwipe,
                        settingsView.ivNextSwipe
                    )
                    config.setInt(ConfigID.INPUT_SWIPE_MODE, position)
                    nativeInterface?.updateConfig(config)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }

        // hold
        val mPageAdapter: PagerAdapter = CustomPagerAdapter(this, listHold)
        settingsView.vpActionHold.apply {
            offscreenPageLimit = listHold.size
            adapter = mPageAdapter
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Stores the selected hold page index as the touch mode.
                override fun onPageSelected(position: Int) {
                    setViewSpin(
                        listHold, position, settingsView.ivBackHold,
                        settingsView.ivNextHold
                    )
                    config.setInt(ConfigID.INPUT_TOUCH_MODE, position)
                    nativeInterface?.updateConfig(config)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }

        // border
        val mPageAdapterBorder: PagerAdapter = CustomPagerAdapter(this, listBorder)
        settingsView.vpBorder.apply {
            offscreenPageLimit = listBorder.size
            adapter = mPageAdapterBorder
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Stores the selected border page index as the border mode.
                override fun onPageSelected(position: Int) {
                    setViewSpin(
                        listBorder, position, settingsView.ivBackBorder,
                        settingsView.ivNextBorder
                    )
                    config.setInt(ConfigID.BORDER_MODE, position)
                    nativeInterface?.updateConfig(config)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }

        // Mirror
        val mPageAdapterMirror: PagerAdapter = CustomPagerAdapter(this, listMirror)
        settingsView.vpMirror.apply {
            offscreenPageLimit = listMirror.size
            adapter = mPageAdapterMirror
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Stores the selected mirror page index as the mirror type.
                override fun onPageSelected(position: Int) {
                    setViewSpin(
                        listMirror, position, settingsView.ivBackPattern,
                        settingsView.ivNextPattern
                    )
                    config.setInt(ConfigID.PE_MIRROR_TYPE, position)
                    nativeInterface?.updateConfig(config)
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }

        // Each switch stores its flag, pushes config, and shows its detail controls only while the
        // switch is on.
        settingsView.swHighlight.setOnCheckedChangeListener { _, isChecked ->
            config.setBool(ConfigID.PE_EDGE, isChecked)
            nativeInterface?.updateConfig(config)
            if (isChecked) {
                settingsView.llContentHighlight.visibleView()
            } else {
                settingsView.llContentHighlight.goneView()
            }
        }

        settingsView.swMirror.setOnCheckedChangeListener { _, isChecked ->
            config.setBool(ConfigID.PE_MIRROR, isChecked)
            nativeInterface?.updateConfig(config)
            if (isChecked) {
                settingsView.llContentMirror.visibleView()
            } else {
                settingsView.llContentMirror.goneView()
            }
        }

        settingsView.swMultiImage.setOnCheckedChangeListener { _, isChecked ->
            config.setBool(ConfigID.PE_MULTIIMAGE, isChecked)
            nativeInterface?.updateConfig(config)
            if (isChecked) {
                settingsView.llContentMultiImage.visibleView()
            } else {
                settingsView.llContentMultiImage.goneView()
            }
        }

        // The arrows move the pager by one page. ViewPager clamps an index outside the page range,
        // and only an actual change reaches onPageSelected, which writes config.
        settingsView.ivBackSwipe.onClickAlpha {
            settingsView.vpActionSwipe.setCurrentItem(
                settingsView.vpActionSwipe.currentItem - 1,
            )
        }
        settingsView.ivNextSwipe.onClickAlpha {
            settingsView.vpActionSwipe.setCurrentItem(
                settingsView.vpActionSwipe.currentItem + 1,
            )
        }
        settingsView.ivBackHold.onClickAlpha {
            settingsView.vpActionHold.setCurrentItem(settingsView.vpActionHold.currentItem - 1)
        }
        settingsView.ivNextHold.onClickAlpha {
            settingsView.vpActionHold.setCurrentItem(settingsView.vpActionHold.currentItem + 1)
        }

        settingsView.ivBackBorder.onClickAlpha {
            settingsView.vpBorder.setCurrentItem(settingsView.vpBorder.currentItem - 1)
        }
        settingsView.ivNextBorder.onClickAlpha {
            settingsView.vpBorder.setCurrentItem(settingsView.vpBorder.currentItem + 1)
        }

        settingsView.ivBackPattern.onClickAlpha {
            settingsView.vpMirror.setCurrentItem(settingsView.vpMirror.currentItem - 1)
        }
        settingsView.ivNextPattern.onClickAlpha {
            settingsView.vpMirror.setCurrentItem(settingsView.vpMirror.currentItem + 1)
        }

        // swipe
        settingsView.sbSpeedSwipe.max = 100
        // Percent-based values use a 0 to 100 bar, and SeekBar clamps progress into that range.
        settingsView.sbSpeedSwipe.progress =
            config.getFloatVal(ConfigID.FORCE).percent
        settingsView.sbSizeSwipe.max = 100
        settingsView.sbSizeSwipe.progress =
            config.getFloatVal(ConfigID.INPUT_SIZE).percent
        // Source counts use a 0 to 5 bar, so a stored count of 7 shows as 5 until the bar is
        // moved.
        settingsView.sbAutoplaySwipe.max = 5
        settingsView.sbAutoplaySwipe.progress = config.getIntVal(ConfigID.NUM_SOURCES).Value

        // hold
        settingsView.sbSpeedHold.max = 100
        settingsView.sbSpeedHold.progress =
            config.getFloatVal(ConfigID.TOUCH_INPUT_FORCE).percent
        settingsView.sbSizeHold.max = 100
        settingsView.sbSizeHold.progress =
            config.getFloatVal(ConfigID.TOUCH_INPUT_SIZE).percent
        settingsView.sbAutoplayHold.max = 5
        settingsView.sbAutoplayHold.progress = config.getIntVal(ConfigID.NUM_HOLD_SOURCES).Value

        configSwipe()
        configHold()
        configEffects()
    }

    /**
     * Restores the swipe mode page and wires the swipe bars. ViewPager reports a selection only
     * when the item changes, so a stored mode of 0 does not reach onPageSelected here. Any other
     * mode does, which writes the same value back and updates the arrows.
     */
    private fun configSwipe() {
        val settingsView = mBinding.settingsViewCustom

        // swipe
        settingsView.vpActionSwipe.currentItem =
            config.getIntVal(ConfigID.INPUT_SWIPE_MODE).Value
        settingsView.sbSpeedSwipe.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // percent is set first and setFloat then stores the Value derived from it.
                // fromUser is ignored, so programmatic progress changes also reach native code.
                config.getFloatVal(ConfigID.FORCE).percent = progress
                config.setFloat(ConfigID.FORCE, config.getFloatVal(ConfigID.FORCE).Value)
                nativeInterface?.updateConfig(config)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        settingsView.sbSizeSwipe.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                config.getFloatVal(ConfigID.INPUT_SIZE).percent = progress
                config.setFloat(ConfigID.INPUT_SIZE, config.getFloatVal(ConfigID.INPUT_SIZE).Value)
                nativeInterface?.updateConfig(config)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        settingsView.sbAutoplaySwipe.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The bar position is stored directly as the source count.
                config.setInt(ConfigID.NUM_SOURCES, progress)
                nativeInterface?.updateConfig(config)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Restores the hold mode page and wires the hold bars, following the same pattern as
     * configSwipe.
     */
    private fun configHold() {
        val settingsView = mBinding.settingsViewCustom
        mBinding.settingsViewCustom.vpActionHold.apply {
            currentItem = config.getIntVal(ConfigID.INPUT_TOUCH_MODE).Value
        }
        settingsView.sbSpeedHold.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Uses the same percent-then-Value round trip as the swipe bars, keyed on
                // TOUCH_INPUT_FORCE.
                config.getFloatVal(ConfigID.TOUCH_INPUT_FORCE).percent = progress
                config.setFloat(
                    ConfigID.TOUCH_INPUT_FORCE,
                    config.getFloatVal(ConfigID.TOUCH_INPUT_FORCE).Value
                )
                nativeInterface?.updateConfig(config)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        settingsView.sbSizeHold.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                config.getFloatVal(ConfigID.TOUCH_INPUT_SIZE).percent = progress
                config.setFloat(
                    ConfigID.TOUCH_INPUT_SIZE,
                    config.getFloatVal(ConfigID.TOUCH_INPUT_SIZE).Value
                )
                nativeInterface?.updateConfig(config)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        settingsView.sbAutoplayHold.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The bar position is stored directly as the hold source count.
                config.setInt(ConfigID.NUM_HOLD_SOURCES, progress)
                nativeInterface?.updateConfig(config)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Sets the intensity bars and colour checkboxes from config before attaching their listeners,
     * so restoring them does not write back.
     */
    private fun configEffects() {
        val settingsView = mBinding.settingsViewCustom
        settingsView.sbIntensityHighlight.max = 100
        settingsView.sbIntensityHighlight.progress =
            config.getFloatVal(ConfigID.PE_EDGE_INTENSITY).percent

        settingsView.sbIntensityMultiImage.max = 100
        settingsView.sbIntensityMultiImage.progress =
            config.getFloatVal(ConfigID.PE_MULTIIMAGE_INTENSITY).percent

        settingsView.cbMixColorsMultiImage.isChecked =
            config.getBoolVal(ConfigID.PE_MULTIIMAGE_COLORING).Value
        settingsView.cbMixColorsMirror.isChecked =
            config.getBoolVal(ConfigID.PE_MIRROR_COLORING).Value

        settingsView.sbIntensityHighlight.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                config.getFloatVal(ConfigID.PE_EDGE_INTENSITY).percent = progress
                config.setFloat(
                    ConfigID.PE_EDGE_INTENSITY,
                    config.getFloatVal(ConfigID.PE_EDGE_INTENSITY).Value
                )
                nativeInterface?.updateConfig(config)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        settingsView.sbIntensityMultiImage.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                config.getFloatVal(ConfigID.PE_MULTIIMAGE_INTENSITY).percent = progress
                config.setFloat(
                    ConfigID.PE_MULTIIMAGE_INTENSITY,
                    config.getFloatVal(ConfigID.PE_MULTIIMAGE_INTENSITY).Value
                )
                nativeInterface?.updateConfig(config)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Each checkbox stores its colouring flag and pushes config to the preview.
        settingsView.cbMixColorsMultiImage.setOnCheckedChangeListener { _, isChecked ->
            config.setBool(ConfigID.PE_MULTIIMAGE_COLORING, isChecked)
            nativeInterface?.updateConfig(config)
        }
        settingsView.cbMixColorsMirror.setOnCheckedChangeListener { _, isChecked ->
            config.setBool(ConfigID.PE_MIRROR_COLORING, isChecked)
            nativeInterface?.updateConfig(config)
        }
    }

    // Config
    private fun initSettingController() {
        // Creates the preview pipeline. setEGLContextClientVersion has to come before setRenderer,
        // because GLSurfaceView rejects it once a renderer is set. The renderer and the native
        // side both start at the same 300 by 200 size, and onSettingsChanged then pushes the
        // config that loadConfigPreset filled.
        settingsController = SettingsController()
        mBinding.surfaceView.setPreserveEGLContextOnPause(wantToPreserveEGLContext())
        mGLSurfaceView = mBinding.surfaceView
        nativeInterface = NativeInterface().apply {
            setAssetManager(assets)
        }
        nativeInterface?.let { nativeInterface ->
            orientationSensor = OrientationSensor(this, application)
            mGLSurfaceView?.setEGLContextClientVersion(2)
            // orientationSensor was assigned just above, so the !! cannot fail here.
            renderer = GLES20Renderer(this, nativeInterface, orientationSensor!!)
            mGLSurfaceView?.setRenderer(renderer)
            renderer?.setInitialScreenSize(300, 200)
            nativeInterface.onCreate(300, 200, false)
            onSettingsChanged()
        }
    }

    /**
     * A null preset gets a random config. An asset preset loads by name from assets, using an
     * empty name if none is set. Otherwise the preset text is imported from the app's file
     * directory: a name of a reads the file a inside that directory. Since this runs only inside
     * the OBJ_PRESET check, the null branch is reached only when that extra is not a PresetModel.
     */
    private fun loadConfigPreset() {
        // This runs before initSettingController, so nativeInterface may still be null here.
        if (presetModel == null) {
            (nativeInterface ?: NativeInterface()).randomizeConfig(config)
        } else {
            if (presetModel!!.isAsset) {
                SettingsStorage.loadConfigFromInternalPreset(
                    presetModel?.name.orEmpty(),
                    assets,
                    config
                )
            } else {
                SettingsStorage.importPresetText(
                    config,
                    FileUtils.getPathFileDir(this) + "/" + presetModel?.name
                )
            }
        }
    }

    /**
     * QualitySetting.init runs before initControls, which receives the same config object the
     * pagers and bars edit. The panel is then shown, which matches the initial true value of
     * isSettingShow.
     */
    private fun showSettings() {
        QualitySetting.init()
        settingsController?.initControls(this, config)
        mBinding.settingsViewCustom.visibleView()
    }

    /**
     * Pushes the whole config to the preview; it does nothing while nativeInterface is null.
     */
    fun onSettingsChanged() {
        nativeInterface?.updateConfig(config)
    }
}
