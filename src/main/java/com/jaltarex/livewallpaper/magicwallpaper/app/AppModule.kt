/*
 * Supplies app-wide objects through Hilt's singleton component. The Application serves as the
 * Context. That Context opens the database and reads the base URL string, and the URL builds one
 * Retrofit instance, which creates the ApiServer proxy. The database, Retrofit and ApiServer are
 * kept as single instances. PresetDao and the URL have no scope, so each injection fetches them
 * again.
 */
package com.jaltarex.livewallpaper.magicwallpaper.app

import android.app.Application
import android.content.Context
import com.jaltarex.livewallpaper.magicwallpaper.data.AppDatabase
import com.jaltarex.livewallpaper.magicwallpaper.data.dao.PresetDao
import com.jaltarex.livewallpaper.magicwallpaper.network.ApiServer
import com.module.config.R
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun providerApplicationContext(application: Application): Context = application

    @Provides
    @Singleton
    fun provideAppDatabase(context: Context): AppDatabase = AppDatabase.getDatabase(context)

    @Provides
    fun provideUserDao(appDatabase: AppDatabase): PresetDao = appDatabase.getPresetDao()

    /**
     * The server's address is the base_url setting, which points at this machine.
     */
    @Provides
    fun provideBaseUrl(context: Context): String = context.getString(R.string.base_url)

    @Provides
    @Singleton
    fun provideRetrofitClient(context: Context, baseUrl: String): Retrofit =
        Retrofit.Builder().baseUrl(baseUrl).build()

    @Provides
    @Singleton
    fun providerApiService(retrofit: Retrofit): ApiServer = retrofit.create(ApiServer::class.java)
}
