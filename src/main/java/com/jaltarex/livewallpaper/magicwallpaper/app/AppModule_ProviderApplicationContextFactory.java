package com.jaltarex.livewallpaper.magicwallpaper.app;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Turns the Application from its provider into a Context through AppModule on every get, keeping
 * no result.
 */
public final class AppModule_ProviderApplicationContextFactory implements Factory<Context> {
  private final Provider<Application> applicationProvider;

  public AppModule_ProviderApplicationContextFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return providerApplicationContext(applicationProvider.get());
  }

  public static AppModule_ProviderApplicationContextFactory create(
      Provider<Application> applicationProvider) {
    return new AppModule_ProviderApplicationContextFactory(applicationProvider);
  }

  public static Context providerApplicationContext(Application application) {
    // A null from AppModule throws NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providerApplicationContext(application));
  }
}
