package com.jaltarex.livewallpaper.magicwallpaper.app;

public interface GlobalApp_GeneratedInjector {
  /**
   * Takes an existing GlobalApp, so injection happens after the instance exists.
   */
  void injectGlobalApp(GlobalApp globalApp);
}
