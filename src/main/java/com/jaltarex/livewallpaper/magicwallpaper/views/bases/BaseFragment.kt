/*
 * Inflates each fragment's layout from getLayoutFragment in onCreateView. After the view exists,
 * it calls the three hooks in a fixed order. logEvents writes to the debug log under the
 * subclass's name.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.bases

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

/**
 * Every tab: its layout comes through DataBindingUtil into mBinding, then initViews, onClickViews
 * and observerData run once the view exists.
 */
abstract class BaseFragment<T : ViewDataBinding> : Fragment() {

    protected lateinit var mBinding: T

    abstract fun getLayoutFragment(): Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container, because the fragment manager adds the returned view
        // itself.
        mBinding = DataBindingUtil.inflate(inflater, getLayoutFragment(), container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mBinding is ready here. The hooks run again each time the fragment's view is recreated.
        initViews()
        onClickViews()
        observerData()
    }

    open fun initViews() {}

    open fun onClickViews() {}

    open fun observerData() {}

    fun logEvents(event: String) {
        Log.d(javaClass.simpleName, event)
    }

    fun logEvents(screen: String, event: String) {
        Log.d(javaClass.simpleName, "$screen: $event")
    }
}
