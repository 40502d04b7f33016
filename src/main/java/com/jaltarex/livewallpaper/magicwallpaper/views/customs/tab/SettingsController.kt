package com.jaltarex.livewallpaper.magicwallpaper.views.customs.tab

import android.app.Activity
import android.view.View
import androidx.databinding.DataBindingUtil
import com.magicfluids.Config
import com.magicfluids.ConfigID
import com.module.config.R
import com.module.config.databinding.LayoutSettingsBinding

/**
 * Brings the settings panel's controls that the screens' own setup leaves alone to the config's
 * values: the effect switches with their rows, and the border and mirror-pattern pages.
 */
class SettingsController {

    fun initControls(activity: Activity, config: Config) {
        val panel = activity.findViewById<View>(R.id.settings_view_custom) ?: return
        val settings = DataBindingUtil.findBinding<LayoutSettingsBinding>(panel) ?: return
        with(settings) {
            listOf(
                Triple(swHighlight, llContentHighlight, ConfigID.PE_EDGE),
                Triple(swMirror, llContentMirror, ConfigID.PE_MIRROR),
                Triple(swMultiImage, llContentMultiImage, ConfigID.PE_MULTIIMAGE)
            ).forEach { (switch, content, id) ->
                switch.isEnabled = !QualitySetting.isLowQuality
                switch.setTextColor(
                    if (switch.isEnabled) ColorConstants.TEXT_COLOR else ColorConstants.TEXT_COLOR_DISABLED
                )
                switch.isChecked = switch.isEnabled && config.getBoolVal(id).Value
                content.visibility = if (switch.isChecked) View.VISIBLE else View.GONE
            }
            // Posted, so that the pages are set once the screen has given the pagers their adapters.
            root.post {
                vpBorder.currentItem = config.getIntVal(ConfigID.BORDER_MODE).Value
                vpMirror.currentItem = config.getIntVal(ConfigID.PE_MIRROR_TYPE).Value
            }
        }
    }
}
