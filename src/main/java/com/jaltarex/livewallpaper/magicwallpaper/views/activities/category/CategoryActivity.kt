/*
 * Shows a three-column grid of presets for the category named by the "TYPE_PRESET" intent extra,
 * and opens the preset screen for a tapped item. initViews builds the grid in initList before
 * calling setName, so the adapter already exists when setName submits data to it. setName filters
 * DataCommon.listPreset on an IO coroutine and switches to the main thread for each UI change.
 * When there are at least four items, a blank PresetModel is inserted at index 3, and the grid's
 * span lookup makes that position fill a whole row. Item taps and the back button both pass
 * through an interstitial call before they navigate.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.activities.category

import android.content.Intent
import android.os.Build
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.jaltarex.livewallpaper.magicwallpaper.models.PresetModel
import com.jaltarex.livewallpaper.magicwallpaper.models.TypePreset
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.category.adapter.CategoryAdapter
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.preset.PresetActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.goneView
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.onClick
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.setTextById
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.visibleView
import com.jaltarex.livewallpaper.magicwallpaper.views.dialogs.RemoveAdsDialog
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.explore.DataCommon
import com.ga.controller.network.ga.BannerInApp
import com.ga.controller.network.ga.IntersInApp
import com.ga.controller.query.FirebaseQuery
import com.ga.controller.utils.PurchaseUtils
import com.module.config.R
import com.module.config.databinding.ActivityCategoryBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryActivity : BaseActivity<ActivityCategoryBinding>() {

    var categoryAdapter: CategoryAdapter? = null

    override fun getLayoutActivity(): Int = R.layout.activity_category
    override fun initViews() {
        super.initViews()

        BannerInApp.getInstance().showBanner(this, mBinding.lnBanner, FirebaseQuery.getIdBannerGA(this))

        Glide.with(this).load(R.drawable.img_background).into(mBinding.ivBackground)
        // Must run before setName, because setName submits through categoryAdapter with a safe
        // call and the data would be dropped if the adapter were still null.
        initList()

        val currentIntent = intent
        if (currentIntent != null && currentIntent.hasExtra("TYPE_PRESET")) {
            // On API 33 and up the typed overload is used. Older versions use a safe cast, so an
            // extra of another type yields null and the list is never loaded.
            val typePreset = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                currentIntent.getSerializableExtra("TYPE_PRESET", TypePreset::class.java)
            } else {
                currentIntent.getSerializableExtra("TYPE_PRESET") as? TypePreset
            }
            typePreset?.let { setName(it) }
        }
        // The remove-ads button is hidden only when PurchaseUtils reports that ads are off.
        if (PurchaseUtils.isNoAds(this)) {
            mBinding.ivNoAds.goneView()
        }else {
            mBinding.ivNoAds.visibleView()
        }
    }

    private fun initList() {
        val gridLayoutManager = GridLayoutManager(this, 3)

        // The second callback argument is ignored. The tapped item travels under "OBJ_PRESET", and
        // the activity starts only inside the callback given to showIntersInScreen.
        categoryAdapter = CategoryAdapter(this) { data, _ ->
            IntersInApp.getInstance().showIntersInScreen(this) {
                val intent = Intent(this, PresetActivity::class.java)
                intent.putExtra("OBJ_PRESET", data)
                startActivity(intent)
            }
        }

        mBinding.rvPreset.apply {
            layoutManager = gridLayoutManager
            adapter = categoryAdapter
        }

        // Position 3 spans all three columns. For example, positions 0–2 fill row one, position 3
        // fills row two alone, and positions 4–6 fill row three. This pairs with the filler item
        // that setName inserts at index 3.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (position) {
                    3 -> 3
                    else -> 1
                }
            }
        }
    }

    private fun setName(typePreset: TypePreset) {
        mBinding.llLoading.visibleView()
        // The filtering runs on Dispatchers.IO. Every view change below is wrapped in
        // withContext(Dispatchers.Main).
        lifecycleScope.launch(Dispatchers.IO) {
            val listPreset = DataCommon.listPreset
            val items = mutableListOf<PresetModel>()
            // Any other TypePreset value matches no branch, so the title is left unchanged and an
            // empty list is submitted.
            when (typePreset) {
                TypePreset.ALL -> {
                    withContext(Dispatchers.Main) {
                        mBinding.tvName.setTextById (R.string.text_all_fluid)
                    }
                    items.addAll(listPreset)
                }

                TypePreset.NEW -> {
                    withContext(Dispatchers.Main) {
                        mBinding.tvName.setTextById(R.string.text_new_arrivals)
                    }
                    items.addAll(listPreset.filter {
                        it.typePreset == TypePreset.NEW
                    })
                }

                TypePreset.TRENDING -> {
                    withContext(Dispatchers.Main) {
                        mBinding.tvName.setTextById(R.string.text_trending_wallpaper)
                    }
                    items.addAll(listPreset.filter {
                        it.typePreset == TypePreset.TRENDING
                    })
                }

                TypePreset.FEATURES -> {
                    withContext(Dispatchers.Main) {
                        mBinding.tvName.setTextById(R.string.text_feature)
                    }
                    items.addAll(listPreset.filter {
                        it.typePreset == TypePreset.FEATURES
                    })
                }
                else -> {}
            }
            // With 10 filtered items, a filler is placed at index 3 and the real items sit at 0–2
            // and 4–10, giving 11 rows of data. With 3 or fewer items no filler is added, so there
            // is no full-width row.
            if (items.size >= 4) {
                items.add(3, PresetModel()) // full-width item at position 3
            }
            // The list is submitted and the loading overlay is hidden together on the main thread.
            withContext(Dispatchers.Main) {
                categoryAdapter?.submitData(items)
                mBinding.llLoading.goneView()
            }
        }
    }

    override fun onClickViews() {
        super.onClickViews()
        mBinding.ivNoAds.onClick {
            RemoveAdsDialog(this).show()
        }
        // Back also waits for the interstitial callback before finishing the activity.
        mBinding.ivBack.onClick {
            IntersInApp.getInstance().showIntersInScreen(this) {
                finish()
            }
        }
    }
}
