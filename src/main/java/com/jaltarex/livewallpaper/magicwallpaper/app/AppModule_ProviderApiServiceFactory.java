package com.jaltarex.livewallpaper.magicwallpaper.app;

import com.jaltarex.livewallpaper.magicwallpaper.network.ApiServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Resolves a Retrofit from the provider on every get and passes it to AppModule; no result is
 * kept.
 */
public final class AppModule_ProviderApiServiceFactory implements Factory<ApiServer> {
  private final Provider<Retrofit> retrofitProvider;

  public AppModule_ProviderApiServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiServer get() {
    return providerApiService(retrofitProvider.get());
  }

  public static AppModule_ProviderApiServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new AppModule_ProviderApiServiceFactory(retrofitProvider);
  }

  public static ApiServer providerApiService(Retrofit retrofit) {
    // A null ApiServer from AppModule throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providerApiService(retrofit));
  }
}
