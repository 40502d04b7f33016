/*
 * Runs a live fluid simulation on a GLSurfaceView through NativeInterface and lets the user edit
 * its settings, held in the shared Config.Current object. initViews reads the preset from the
 * intent and then runs loadConfigPreset, initSettingController and setupSettings, in that order,
 * so the config is filled before the renderer is built and before the controls read it. Each
 * pager, seek bar, switch and checkbox listener writes its value into config and then calls
 * nativeInterface.updateConfig so the running simulation picks it up. Saving writes the config as
 * text to a file and opens DesignPresetSaveActivity with a new free PresetModel, behind an
 * interstitial and, for locked presets without no-ads, behind RemoveAdsDialog. Pause and resume of
 * the GL view and native side run 200 ms late on a main-thread handler.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.activities.design

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.SeekBar

import androidx.viewpager.widget.ViewPager.OnPageChangeListener

import com.jaltarex.livewallpaper.magicwallpaper.models.PresetModel
import com.jaltarex.livewallpaper.magicwallpaper.models.Status
import com.jaltarex.livewallpaper.magicwallpaper.utils.FileUtils
import com.jaltarex.livewallpaper.magicwallpaper.utils.ShareUtils
import com.jaltarex.livewallpaper.magicwallpaper.utils.gl.GLES20Renderer
import com.jaltarex.livewallpaper.magicwallpaper.utils.gl.OrientationSensor
import com.jaltarex.livewallpaper.magicwallpaper.utils.gl.SettingsStorage
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.showToastByString
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.goneView
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.invisibleView
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClick
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClickAlpha
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.visibleView
import com.jaltarex.livewallpaper.magicwallpaper.views.customs.tab.SettingsController
import com.jaltarex.livewallpaper.magicwallpaper.views.customs.view_pager.CustomPagerAdapter
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.LoadingNewDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.RemoveAdsDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.SaveDesignDialog
import com.ga.controller.network.ga.BannerInApp
import com.ga.controller.network.ga.IntersInApp
import com.ga.controller.query.FirebaseQuery
import com.ga.controller.utils.PurchaseUtils
import com.magicfluids.Config
import com.magicfluids.ConfigID
import com.magicfluids.NativeInterface
import com.module.config.R
import com.module.config.databinding.ActivityDesignPresetBinding

class DesignPresetActivity : BaseActivity<ActivityDesignPresetBinding>() {
    companion object {
        @JvmStatic
        var activePause = false
    }

    private var dialogLoading: LoadingNewDialog? = null
    private var nativeInterface: NativeInterface? = null
    private var mGLSurfaceView: GLSurfaceView? = null
    /**
     * The same Config.Current instance is read by the controls and handed to the renderer on every
     * change, so edits mutate it in place rather than copying it.
     */
    private val config: Config = Config.Current
    private var settingsController: SettingsController? = null
    private var presetModel: PresetModel? = null
    private var renderer: GLES20Renderer? = null
    // Posts the delayed pause and resume, which are dropped when the screen is destroyed.
    private val handler = Handler(Looper.getMainLooper())
    private var orientationSensor: OrientationSensor? = null
    /**
     * Starts true because initViews makes the settings panel visible; both back actions and the
     * settings button test and flip it to decide between hiding the panel and leaving the screen.
     */
    private var isSettingShow = true

    /**
     * Seeds the effect controls from config and then attaches listeners; since progress and
     * isChecked are set before the listeners exist, this seeding writes nothing back to config.
     */
    private fun configEffects() = with(mBinding.settingsViewCustom) {
        sbIntensityHighlight.apply {
            max = 100
            progress = config.getFloatVal(ConfigID.PE_EDGE_INTENSITY).percent
        }
        sbIntensityMultiImage.apply {
            max = 100
            progress = config.getFloatVal(ConfigID.PE_MULTIIMAGE_INTENSITY).percent
        }

        cbMixColorsMultiImage.isChecked = config.getBoolVal(ConfigID.PE_MULTIIMAGE_COLORING).Value

        cbMixColorsMirror.isChecked = config.getBoolVal(ConfigID.PE_MIRROR_COLORING).Value

        // highlight
        sbIntensityHighlight.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            // The seek bar position, 0 to 100, is assigned through the value object's percent, and
            // the Value read back from it is stored with setFloat before the native side is
            // updated; the other percent-based bars in this class follow the same three steps.
            override fun onProgressChanged(seekBar: SeekBar, position: Int, fromUser: Boolean) {
                config.getFloatVal(ConfigID.PE_EDGE_INTENSITY).percent = position
                config.setFloat(
                    ConfigID.PE_EDGE_INTENSITY,
                    config.getFloatVal(ConfigID.PE_EDGE_INTENSITY).Value
                )
                nativeInterface?.updateConfig(config)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // multi image
        sbIntensityMultiImage.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, position: Int, fromUser: Boolean) {
                config.getFloatVal(ConfigID.PE_MULTIIMAGE_INTENSITY).percent = position
                config.setFloat(
                    ConfigID.PE_MULTIIMAGE_INTENSITY,
                    config.getFloatVal(ConfigID.PE_MULTIIMAGE_INTENSITY).Value
                )
                nativeInterface?.updateConfig(config)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Checkboxes map one to one onto boolean config entries, so toggling one is enough to
        // change the rendered effect.
        cbMixColorsMultiImage.setOnCheckedChangeListener { _, enable ->
            config.setBool(ConfigID.PE_MULTIIMAGE_COLORING, enable)
            nativeInterface?.updateConfig(config)
        }
        cbMixColorsMirror.setOnCheckedChangeListener { _, enable ->
            config.setBool(ConfigID.PE_MIRROR_COLORING, enable)
            nativeInterface?.updateConfig(config)
        }
    }

    /**
     * Must run after setupSettings has attached the page listener, so moving vpActionHold to the
     * stored touch mode goes through onPageSelected, which sets the arrows and writes the same
     * mode back.
     */
    private fun configHold() = with(mBinding.settingsViewCustom) {
        vpActionHold.currentItem = config.getIntVal(ConfigID.INPUT_TOUCH_MODE).Value

        sbSpeedHold.apply {
            max = 100
            progress = config.getFloatVal(ConfigID.TOUCH_INPUT_FORCE).percent
        }

        sbSizeHold.apply {
            max = 100
            progress = config.getFloatVal(ConfigID.TOUCH_INPUT_SIZE).percent
        }

        // Unlike the percent bars, the source count is stored as the raw position, so its range is
        // 0 to 5 and a position of 3 stores 3 sources.
        sbAutoplayHold.apply {
            max = 5
            progress = config.getIntVal(ConfigID.NUM_HOLD_SOURCES).Value
        }

        sbSpeedHold.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, position: Int, isUser: Boolean) {
                config.getFloatVal(ConfigID.TOUCH_INPUT_FORCE).percent = position
                config.setFloat(
                    ConfigID.TOUCH_INPUT_FORCE,
                    config.getFloatVal(ConfigID.TOUCH_INPUT_FORCE).Value
                )
                nativeInterface?.updateConfig(config)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        sbSizeHold.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, position: Int, isUser: Boolean) {
                config.getFloatVal(ConfigID.TOUCH_INPUT_SIZE).percent = position
                config.setFloat(
                    ConfigID.TOUCH_INPUT_SIZE,
                    config.getFloatVal(ConfigID.TOUCH_INPUT_SIZE).Value
                )
                nativeInterface?.updateConfig(config)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        sbAutoplayHold.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, position: Int, isUser: Boolean) {
                config.setInt(ConfigID.NUM_HOLD_SOURCES, position)
                nativeInterface?.updateConfig(config)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Mirrors configHold for swipe input: mode from INPUT_SWIPE_MODE, percent bars for FORCE and
     * INPUT_SIZE, and a 0 to 5 source count from NUM_SOURCES.
     */
    private fun configSwipe() = with(mBinding.settingsViewCustom) {
        vpActionSwipe.currentItem = config.getIntVal(ConfigID.INPUT_SWIPE_MODE).Value

        sbSpeedSwipe.apply {
            max = 100
            progress = config.getFloatVal(ConfigID.FORCE).percent
        }

        sbSizeSwipe.apply {
            max = 100
            progress = config.getFloatVal(ConfigID.INPUT_SIZE).percent
        }

        sbAutoplaySwipe.apply {
            max = 5
            progress = config.getIntVal(ConfigID.NUM_SOURCES).Value
        }
        sbSpeedSwipe.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, position: Int, isUser: Boolean) {
                config.getFloatVal(ConfigID.FORCE).percent = position
                config.setFloat(
                    ConfigID.FORCE,
                    config.getFloatVal(ConfigID.FORCE).Value
                )
                nativeInterface?.updateConfig(config)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        sbSizeSwipe.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, position: Int, isUser: Boolean) {
                config.getFloatVal(ConfigID.INPUT_SIZE).percent = position
                config.setFloat(
                    ConfigID.INPUT_SIZE,
                    config.getFloatVal(ConfigID.INPUT_SIZE).Value
                )
                nativeInterface?.updateConfig(config)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        sbAutoplaySwipe.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, position: Int, isUser: Boolean) {
                config.setInt(ConfigID.NUM_SOURCES, position)
                nativeInterface?.updateConfig(config)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /**
     * Builds the GL pipeline: surface view, native interface with the asset manager, orientation
     * sensor and renderer, then the native onCreate and a first push of config.
     */
    private fun initSettingController() {
        settingsController = SettingsController()
        // Keeping the EGL context across pause is requested only on devices that
        // wantToPreserveEGLContext reports as large enough.
        mBinding.surfaceView.preserveEGLContextOnPause = wantToPreserveEGLContext()
        mGLSurfaceView = mBinding.surfaceView
        nativeInterface = NativeInterface().apply {
            setAssetManager(assets)
        }
        nativeInterface?.run {
            orientationSensor = OrientationSensor(this@DesignPresetActivity, application)
            // GLSurfaceView requires the client version before setRenderer, so this call has to
            // stay ahead of the renderer assignment below.
            mGLSurfaceView?.setEGLContextClientVersion(2)
            renderer = GLES20Renderer(
                this@DesignPresetActivity,
                this,
                orientationSensor!!
            ).also {
                mGLSurfaceView?.setRenderer(it)
                // The renderer and the native onCreate on the next lines get the same initial
                // size, so both start from matching dimensions.
                it.setInitialScreenSize(300, 200)
            }
            onCreate(300, 200, false)

            // Sends the config loaded by loadConfigPreset to the native side and builds the
            // settings controller's controls from it.
            this@DesignPresetActivity.onSettingsChanged()
        }
    }

    /**
     * Fills config from the named built-in preset when one was passed, otherwise randomizes it;
     * called from initViews before initSettingController, so nativeInterface is still null there
     * and the random branch uses a new NativeInterface instance.
     */
    private fun loadConfigPreset() {
        val model = presetModel
        if (model != null) {
            SettingsStorage.loadConfigFromInternalPreset(
                model.name,
                assets, config
            )
        } else {
            (nativeInterface ?: NativeInterface()).randomizeConfig(config)
        }
    }

    /**
     * Logs the click, asks for a name suffix in SaveDesignDialog, and only after the interstitial
     * flow completes writes the file and opens the save screen.
     */
    private fun savePreset() {
        //log
        logEvents("CLICK_DESIGN_SAVE_WALLPAPER")
        logEvents("EVENT_SCREEN_DESIGN", "CLICK_DESIGN_SAVE_WALLPAPER")
        SaveDesignDialog(this@DesignPresetActivity) {
            IntersInApp.getInstance().showIntersInScreen(this@DesignPresetActivity) {
                // The file name and the new model's name share the same preset-name-plus-suffix
                // form, so the model passed on can refer to the file just written; with preset
                // "Aurora" and suffix "2" both are "Aurora_2".
                val path = "${FileUtils.getPathFileDir(this)}/${presetModel?.name}_$it"
                SettingsStorage.savePresetText(
                    config, path
                )
                // The saved copy is always marked FREE, whatever the status of the preset it came
                // from.
                val obj = PresetModel(name = "${presetModel?.name}_$it", status = Status.FREE)
                showToastByString("Save effect success")
                startActivity(Intent(this, DesignPresetSaveActivity::class.java).apply {
                    putExtra("OBJ_PRESET", obj)
                })
            }
        }.show()
    }

    /**
     * Shows or hides the back and next arrows of a pager from its position so the user cannot step
     * past either end.
     */
    private fun setViewSpin(
        list: Array<String>,
        position: Int,
        ivBack: View,
        ivNext: View
    ) {
        // With a list of 3: position 0 hides back and shows next, position 2 hides next and shows
        // back, position 1 shows both; a one-item list at 0 takes the first branch and still shows
        // next.
        when {
            position <= 0 -> {
                ivBack.invisibleView()
                ivNext.visibleView()
            }
            position == list.size - 1 -> {
                ivNext.invisibleView()
                ivBack.visibleView()
            }

            else -> {
                ivBack.visibleView()
                ivNext.visibleView()
            }
        }
    }

    /**
     * Builds four pagers over localized labels whose index is the value stored in config, wires
     * the effect switches and arrow buttons, then seeds the controls through configSwipe,
     * configHold and configEffects.
     */
    private fun setupSettings() = with(mBinding.settingsViewCustom) {
        val listSwipe =
            arrayOf(getString(R.string.text_stream), getString(R.string.text_inverse_stream))
        val listHold = arrayOf(
            getString(R.string.text_stream),
            getString(R.string.text_2_way_blower),
            getString(R.string.text_rotating_blower),
            getString(R.string.text_vortex_type_1),
            getString(R.string.text_vortex_type_2),
            getString(R.string.text_source),
            getString(R.string.text_sink),
            getString(R.string.text_source_or_sink),
            getString(R.string.text_none)
        )
        val listBorder =
            arrayOf(getString(R.string.text_wall), getString(R.string.text_wrap), getString(R.string.text_wrap_and_mirror))
        val listMirror = arrayOf(
            getString(R.string.text_horizontal),
            getString(R.string.text_vertical),
            getString(R.string.text_diagonal),
            getString(R.string.text_kaleidoscope)
        )

        /**
         *  Swipe
         */
        CustomPagerAdapter(this@DesignPresetActivity, listSwipe).apply pagerAdapter@{
            vpActionSwipe.apply {
                // A page limit equal to the list size keeps every label page alive, so none are
                // rebuilt while swiping.
                offscreenPageLimit = listSwipe.size
                adapter = this@pagerAdapter
                addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {}

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    // The selected page index is stored directly as the mode, so the order of
                    // listSwipe must match the modes the native side expects; the other three
                    // pagers rely on the same ordering.
                    override fun onPageSelected(position: Int) {
                        setViewSpin(
                            listSwipe, position, ivBackSwipe, ivNextSwipe
                        )
                        config.setInt(ConfigID.INPUT_SWIPE_MODE, position)
                        nativeInterface?.updateConfig(config)
                    }
                })
            }
        }

        /**
         *  Hold
         */
        CustomPagerAdapter(this@DesignPresetActivity, listHold).apply pagerAdapter@{
            vpActionHold.apply {
                offscreenPageLimit = listHold.size
                adapter = this@pagerAdapter
                addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {}

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        setViewSpin(
                            listHold, position, ivBackHold, ivNextHold
                        )
                        config.setInt(ConfigID.INPUT_TOUCH_MODE, position)
                        nativeInterface?.updateConfig(config)
                    }
                })
            }
        }

        /**
         *  BoundaryConditions
         */
        CustomPagerAdapter(this@DesignPresetActivity, listBorder).apply pagerAdapter@{
            vpBorder.apply {
                offscreenPageLimit = listBorder.size
                adapter = this@pagerAdapter
                addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {}

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        setViewSpin(
                            listBorder, position, ivBackBorder, ivNextBorder
                        )
                        config.setInt(ConfigID.BORDER_MODE, position)
                        nativeInterface?.updateConfig(config)
                    }
                })
            }
        }

        /**
         *  Mirror pattern
         */
        CustomPagerAdapter(this@DesignPresetActivity, listMirror).apply pagerAdapter@{
            vpMirror.apply {
                offscreenPageLimit = listMirror.size
                adapter = this@pagerAdapter
                addOnPageChangeListener(object : OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {}

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                        setViewSpin(
                            listMirror, position, ivBackPattern, ivNextPattern
                        )
                        config.setInt(ConfigID.PE_MIRROR_TYPE, position)
                        nativeInterface?.updateConfig(config)
                    }
                })
            }
        }

        /**
         * Configs switch check
         */
        swHighlight.setOnCheckedChangeListener { _, enable ->
            config.setBool(ConfigID.PE_EDGE, enable)
            nativeInterface?.updateConfig(config)
            // Besides changing the effect, each switch shows or removes its detail panel so only
            // the settings of enabled effects are on screen.
            if (enable) llContentHighlight.visibleView()
            else llContentHighlight.goneView()
        }
        swMirror.setOnCheckedChangeListener { _, enable ->
            config.setBool(ConfigID.PE_MIRROR, enable)
            nativeInterface?.updateConfig(config)
            if (enable) llContentMirror.visibleView()
            else llContentMirror.goneView()
        }

        swMultiImage.setOnCheckedChangeListener { _, enable ->
            config.setBool(ConfigID.PE_MULTIIMAGE, enable)
            nativeInterface?.updateConfig(config)
            if (enable) llContentMultiImage.visibleView()
            else llContentMultiImage.goneView()
        }

        // Arrow buttons only move the pager by one; the resulting onPageSelected does the config
        // write, the native update and the arrow visibility.
        ivBackSwipe.onClickAlpha {
            vpActionSwipe.currentItem -= 1
        }

        ivNextSwipe.onClickAlpha {
            vpActionSwipe.currentItem += 1
        }

        ivBackHold.onClickAlpha {
            vpActionHold.currentItem -= 1
        }

        ivNextHold.onClickAlpha {
            vpActionHold.currentItem += 1
        }

        ivBackBorder.onClickAlpha {
            vpBorder.currentItem -= 1
        }

        ivNextBorder.onClickAlpha {
            vpBorder.currentItem += 1
        }

        ivBackPattern.onClickAlpha {
            vpMirror.currentItem -= 1
        }

        ivNextPattern.onClickAlpha {
            vpMirror.currentItem += 1
        }

        // Called last so their currentItem assignments reach listeners that are already attached.
        configSwipe()
        configHold()
        configEffects()
    }


    /**
     * Converts total device memory from bytes to MiB by dividing by 1048576 and compares against
     * 3000; for example totalMem 2147483648 gives 2048, which returns false.
     */
    private fun wantToPreserveEGLContext(): Boolean {
        val memInfo: ActivityManager.MemoryInfo = ActivityManager.MemoryInfo()
        val am =
            getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        am.getMemoryInfo(memInfo)
        val memMB = memInfo.totalMem / 1048576L
        return memMB > 3000L
    }

    override fun getLayoutActivity(): Int {
        return R.layout.activity_design_preset
    }

    /**
     * Shows the banner, then builds the whole editor only when the intent carries OBJ_PRESET;
     * without it the GL view, native interface and listeners are never created.
     */
    override fun initViews() {
        super.initViews()
        BannerInApp.getInstance()
            .showBanner(this@DesignPresetActivity, mBinding.lnBanner, FirebaseQuery.getIdBannerGA(this))
        intent?.let { data ->
            if (data.hasExtra("OBJ_PRESET")) {
                // From Android 13 the typed getParcelableExtra is used; older versions use the
                // untyped form with a safe cast, so an extra of another type gives null and
                // loadConfigPreset falls back to a random config.
                presetModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelableExtra("OBJ_PRESET", PresetModel::class.java)
                } else {
                    data.getParcelableExtra<Parcelable>("OBJ_PRESET") as? PresetModel
                }
                loadConfigPreset()
                initSettingController()
                setupSettings()

                // The VIP badge on save follows the preset's lock status here, but the no-ads
                // check below runs later and hides it whenever no-ads is active.
                presetModel?.let {
                    if (it.status == Status.LOCKED) {
                        mBinding.ivVipSave.visibleView()
                    } else mBinding.ivVipSave.goneView()
                }
                mBinding.settingsViewCustom.visibleView()
            }
        }
        // The loading dialog is shown on every launch; onDestroy dismisses it if it is still
        // showing.
        dialogLoading = LoadingNewDialog(this@DesignPresetActivity).also {
            it.show()
        }
        if (PurchaseUtils.isNoAds(this)) {
            mBinding.ivNoAds.goneView()
            mBinding.ivVipSave.goneView()
        } else {
            mBinding.ivNoAds.visibleView()
        }
    }

    /**
     * The hardware back key behaves like the top back button: the first press closes an open
     * settings panel and swaps the icon, a later press goes through the interstitial before
     * leaving.
     */
    override fun onBackPressed() {
        //log
        logEvents("CLICK_DESIGN_BACK_BOTTOM")
        logEvents("EVENT_SCREEN_DESIGN", "CLICK_DESIGN_BACK_BOTTOM")

        if (isSettingShow) {
            isSettingShow = false
            mBinding.settingsViewCustom.goneView()
            mBinding.ivBack.setImageResource(com.ga.controller.R.drawable.ic_back)
        } else {
            // super.onBackPressed runs only inside the interstitial callback, so the screen closes
            // after the ad flow rather than at once.
            IntersInApp.getInstance()
                .showIntersInScreen(this@DesignPresetActivity) { super.onBackPressed() }
        }
    }

    override fun onClickViews() {
        super.onClickViews()
        // Same two-step logic as onBackPressed, but leaves through finish once the interstitial
        // callback runs.
        mBinding.ivBack.onClick {
            //log
            logEvents("CLICK_DESIGN_BACK_TOP")
            logEvents("EVENT_SCREEN_DESIGN", "CLICK_DESIGN_BACK_TOP")

            if (isSettingShow) {
                isSettingShow = false
                mBinding.settingsViewCustom.goneView()
                mBinding.ivBack.setImageResource(com.ga.controller.R.drawable.ic_back)
            } else {
                IntersInApp.getInstance()
                    .showIntersInScreen(this@DesignPresetActivity) { finish() }
            }
        }
        mBinding.ivShare.onClick {
            //log
            logEvents("CLICK_DESIGN_SHARE")
            logEvents("EVENT_SCREEN_DESIGN", "CLICK_DESIGN_SHARE")
            ShareUtils.shareApp(this)
        }
        mBinding.ivSettings.onClick {
            //log
            logEvents("CLICK_DESIGN_SETTING")
            logEvents("EVENT_SCREEN_DESIGN", "CLICK_DESIGN_SETTING")
            // Toggles the panel and keeps the top icon in step: close icon while settings are
            // open, back arrow while they are hidden.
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

        // With no-ads the save always proceeds; without it a LOCKED preset opens RemoveAdsDialog
        // instead, and any other status, or no preset at all, saves.
        mBinding.llSave.onClickAlpha {
            if (PurchaseUtils.isNoAds(this)) {
                savePreset()
            } else {
                if (presetModel?.status == Status.LOCKED) {
                    RemoveAdsDialog(this@DesignPresetActivity).show()
                } else {
                    savePreset()
                }
            }
        }

        mBinding.ivNoAds.onClickAlpha {
            //log
            logEvents("CLICK_DESIGN_PRO")
            logEvents("EVENT_SCREEN_DESIGN", "CLICK_DESIGN_PRO")
            RemoveAdsDialog(this).show()
        }
    }

    /**
     * Clears the handler first so a pending delayed pause or resume cannot reach the native
     * interface after its onDestroy.
     */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        nativeInterface?.onDestroy()
        if (dialogLoading?.isShowing == true) {
            dialogLoading?.dismiss()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        activePause = true
        // The GL view and native side pause 200 ms after the activity does; a pause quickly
        // followed by a resume posts both runnables, and they run in posting order, pause then
        // resume.
        handler.postDelayed({
            mGLSurfaceView?.onPause()
            nativeInterface?.onPause()
        }, 200L)
    }

    override fun onResume() {
        super.onResume()
        activePause = false
        // Delayed by the same 200 ms as onPause so a resume right after a pause runs after the
        // pending pause runnable.
        handler.postDelayed({
            mGLSurfaceView?.onResume()
            nativeInterface?.onResume()
        }, 200L)
    }

    /**
     * Public so other code can push the current config to the renderer and rebuild the settings
     * controller's controls in one call; initSettingController uses it once the native interface
     * exists.
     */
    fun onSettingsChanged() {
        nativeInterface?.updateConfig(config)
        settingsController?.initControls(this, config)
    }
}
