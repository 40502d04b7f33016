package com.jaltarex.livewallpaper.magicwallpaper.views.bases

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

/**
 * bgScope runs work off the main thread and is cancelled with the view model.
 */
open class BaseViewModel : ViewModel() {

    protected val bgScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    protected fun <T> MutableLiveData<T>.toLiveData(): LiveData<T> = this

    override fun onCleared() {
        bgScope.cancel()
        super.onCleared()
    }
}
