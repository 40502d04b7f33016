package com.jaltarex.livewallpaper.magicwallpaper.app;

import com.jaltarex.livewallpaper.magicwallpaper.data.AppDatabase;
import com.jaltarex.livewallpaper.magicwallpaper.data.dao.PresetDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * get resolves the database provider on each call and caches nothing; the DAO comes from
 * AppModule.provideUserDao.
 */
public final class AppModule_ProvideUserDaoFactory implements Factory<PresetDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public AppModule_ProvideUserDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public PresetDao get() {
    return provideUserDao(appDatabaseProvider.get());
  }

  public static AppModule_ProvideUserDaoFactory create(Provider<AppDatabase> appDatabaseProvider) {
    return new AppModule_ProvideUserDaoFactory(appDatabaseProvider);
  }

  public static PresetDao provideUserDao(AppDatabase appDatabase) {
    // Fails with NullPointerException if AppModule returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserDao(appDatabase));
  }
}
