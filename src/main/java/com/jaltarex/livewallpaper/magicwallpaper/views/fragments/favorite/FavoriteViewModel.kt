/*
 * Loads and edits favorite presets through PresetDao for the favorites screen. getListFavorite
 * runs the query in bgScope and posts the result to _listFavorite, read through
 * listFavoriteObserver, with isLoading set around it. The edit methods convert a PresetModel to a
 * PresetEntity and then insert or delete it.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.fragments.favorite

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jaltarex.livewallpaper.magicwallpaper.data.dao.PresetDao
import com.jaltarex.livewallpaper.magicwallpaper.data.entity.PresetEntity
import com.jaltarex.livewallpaper.magicwallpaper.models.PresetModel
import com.jaltarex.livewallpaper.magicwallpaper.models.toPresetEntity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class FavoriteViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    private val presetDao: PresetDao,
) : BaseViewModel() {
    private val _listFavorite = MutableLiveData<List<PresetEntity>>()
    val listFavoriteObserver: LiveData<List<PresetEntity>> = _listFavorite.toLiveData()
    val isLoading = MutableLiveData(false)
    fun getListFavorite() {
        bgScope.launch {
            // postValue can be called from any thread. isLoading stays true until the query
            // returns.
            isLoading.postValue(true)
            val listFavorite = presetDao.getListFavorite()
            _listFavorite.postValue(listFavorite)
            isLoading.postValue(false)
        }

    }

    /**
     * A true isFavorite inserts the preset's entity and a false one deletes it. The call returns
     * before the DAO call finishes.
     */
    fun handleFavorite(isFavorite: Boolean, presetModel: PresetModel) {
        bgScope.launch {

            with(presetModel.toPresetEntity()) {
                if (isFavorite) {
                    presetDao.insertPreset(this)
                } else {
                    presetDao.deletePreset(this)
                }
            }

        }
    }

    fun isFavorite(name: String): Boolean {
        // Runs the DAO lookup on the caller's thread, not in bgScope. It is true when any preset
        // with this name is stored.
        return presetDao.getPresetByName(name) != null
    }

    fun deletePreset(presetModel: PresetModel) {
        bgScope.launch {
            // Does the same as handleFavorite(false, presetModel).
            presetDao.deletePreset(presetModel.toPresetEntity())
        }
    }
}
