package com.jaltarex.livewallpaper.magicwallpaper.app;

/**
 * Has no members; it carries meaning only through its name.
 */
public final class GlobalApp_ComponentTreeDeps {

}
