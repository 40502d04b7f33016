package com.jaltarex.livewallpaper.magicwallpaper.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Each get call asks both providers again and calls AppModule again; this class caches nothing.
 */
public final class AppModule_ProvideRetrofitClientFactory implements Factory<Retrofit> {
  private final Provider<Context> contextProvider;

  private final Provider<String> baseUrlProvider;

  public AppModule_ProvideRetrofitClientFactory(Provider<Context> contextProvider,
      Provider<String> baseUrlProvider) {
    this.contextProvider = contextProvider;
    this.baseUrlProvider = baseUrlProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofitClient(contextProvider.get(), baseUrlProvider.get());
  }

  public static AppModule_ProvideRetrofitClientFactory create(Provider<Context> contextProvider,
      Provider<String> baseUrlProvider) {
    return new AppModule_ProvideRetrofitClientFactory(contextProvider, baseUrlProvider);
  }

  public static Retrofit provideRetrofitClient(Context context, String baseUrl) {
    // A null return from AppModule becomes a NullPointerException instead of being handed to
    // callers.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRetrofitClient(context, baseUrl));
  }
}
