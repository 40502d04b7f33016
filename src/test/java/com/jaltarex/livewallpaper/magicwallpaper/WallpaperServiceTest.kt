/*
 * Drives NewWallpaperService's engines directly. Creating a real engine is expected to load the
 * session saved in LWPSettings into Config.LWPCurrent, each engine to broadcast to the app, and a
 * visible engine to reload when ReloadRequired is set.
 */
package com.jaltarex.livewallpaper.magicwallpaper

import android.service.wallpaper.WallpaperService
import com.jaltarex.livewallpaper.magicwallpaper.services.NewWallpaperService
import com.jaltarex.livewallpaper.magicwallpaper.utils.gl.SettingsStorage
import com.magicfluids.Config
import com.magicfluids.ConfigID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * J8: the live wallpaper renders the saved session config and tells the app when it is set.
 */
class WallpaperServiceTest : AppTest() {

    /** An engine as the system attaches it, as the wallpaper itself or as a preview. */
    private fun engine(service: NewWallpaperService, preview: Boolean): WallpaperService.Engine {
        // The system attaches a wrapper that Engine.isPreview reads; allocateInstance makes one
        // without running its constructor, so every field except mIsPreview keeps its default.
        val engine = service.onCreateEngine()
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe")
            .apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val wrapper = unsafe.allocateInstance(
            Class.forName("android.service.wallpaper.WallpaperService\$IWallpaperEngineWrapper")
        )
        ReflectionHelpers.setField(wrapper, "mIsPreview", preview)
        ReflectionHelpers.setField(engine, "mIWallpaperEngine", wrapper)
        engine.onCreate(engine.surfaceHolder)
        return engine
    }

    private fun lastBroadcast() = shadowOf(app).broadcastIntents.last()

    @Test
    fun engineRendersTheSessionConfigAndTellsTheApp() {
        val session = Config().apply {
            setInt(ConfigID.BORDER_MODE, 2)
            setFloat(ConfigID.FORCE, 1.5f)
        }
        // The session is saved before the engines are made, since creating the real engine is when
        // it is expected to be read.
        SettingsStorage.saveSessionConfig(app, session, "LWPSettings")
        val service = Robolectric.setupService(NewWallpaperService::class.java)

        val preview = engine(service, preview = true)
        preview.onDestroy()
        // A preview being destroyed is expected to send this action, not ACTION_SET_WALLPAPER.
        assertEquals("ACTION_BACK_SET_WALLPAPER", lastBroadcast().action)

        val wallpaper = engine(service, preview = false)
        assertEquals(2, Config.LWPCurrent.getIntVal(ConfigID.BORDER_MODE).Value)
        assertEquals(1.5f, Config.LWPCurrent.getFloatVal(ConfigID.FORCE).Value)
        // The real engine announces itself to the app's package only; PresetTest imitates this
        // broadcast.
        assertEquals("ACTION_SET_WALLPAPER", lastBroadcast().action)
        assertEquals(app.packageName, lastBroadcast().`package`)

        session.setInt(ConfigID.BORDER_MODE, 1)
        SettingsStorage.saveSessionConfig(app, session, "LWPSettings")
        // The new border is expected to be read only once the flag is set and the engine turns
        // visible; the reload clears the flag, so it runs once.
        Config.LWPCurrent.ReloadRequired = true
        wallpaper.onVisibilityChanged(true)
        assertEquals(1, Config.LWPCurrent.getIntVal(ConfigID.BORDER_MODE).Value)
        assertFalse(Config.LWPCurrent.ReloadRequired)
        // AppTest tears down only activities, so the engine is shut down here.
        wallpaper.onVisibilityChanged(false)
        wallpaper.onDestroy()
    }
}
