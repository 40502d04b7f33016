/*
 * Lets the user find presets by typing a query or by tapping a tag, and shows the matches in a
 * three-column grid. Typed text is debounced through a java.util.Timer. Its task filters
 * DataCommon.listPreset by a case-insensitive name match on the timer's own thread, then posts the
 * view changes through MainScope. Tag taps filter the same list by typePreset on the main thread.
 * Both paths insert an empty PresetModel at index 3, which the grid's span lookup stretches across
 * the whole row. While a typed search is running, isSearching makes tag taps return without doing
 * anything.
 */
package com.jaltarex.livewallpaper.magicwallpaper.views.activities.search

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.jaltarex.livewallpaper.magicwallpaper.models.PresetModel
import com.jaltarex.livewallpaper.magicwallpaper.models.TypePreset
import com.jaltarex.livewallpaper.magicwallpaper.utils.KeyboardUtils
import com.jaltarex.livewallpaper.magicwallpaper.views.activities.preset.PresetActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.BaseActivity
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.canTouch
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.goneView
import com.jaltarex.livewallpaper.magicwallpaper.views.bases.ext.visibleView
import com.jaltarex.livewallpaper.magicwallpaper.views.fragments.explore.DataCommon
import com.ga.controller.network.ga.IntersInApp
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.module.config.R
import com.module.config.databinding.ActivitySearchBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Timer
import java.util.TimerTask

class SearchActivity : BaseActivity<ActivitySearchBinding>() {

    private lateinit var categoryAdapter: CategorySearchAdapter

    /**
     * Null until initListWallpaper assigns it, and every submit goes through ?., so a submit
     * before then is skipped.
     */
    var searchAdapter: SearchAdapter? = null

    /**
     * Holds the tag results passed to searchAdapter.submitData; it is cleared and refilled on
     * every tag tap.
     */
    var listPreset = arrayListOf<PresetModel>()

    /**
     * Set when a debounced text search starts and cleared when it ends or the clear button is
     * pressed; tag taps are ignored while it is true.
     */
    var isSearching = false

    /**
     * Replaced after each cancel, because a cancelled Timer cannot schedule new tasks.
     */
    private var timer = Timer()

    override fun getLayoutActivity(): Int {
        return R.layout.activity_search
    }

    override fun initViews() {
        super.initViews()
        Glide.with(this).load(R.drawable.img_background).into(mBinding.ivBackground)
        initListTag()
        // searchAdapter is created here, before the text watcher and tag taps can submit to it.
        initListWallpaper()
        // Focus and the soft keyboard are requested 200 ms later from a coroutine, so this runs
        // after initViews has returned.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(200)
            mBinding.edtSearch.requestFocus()
            KeyboardUtils.showSoftInput(this@SearchActivity)
        }
        initEditText()
    }

    private fun initEditText() {
        // The keyboard's search action only hides the keyboard and returns true to consume the
        // action; the search itself is driven by the text watcher.
        mBinding.edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(this@SearchActivity)
                true
            } else {
                false
            }
        }
        mBinding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Debounce: the search runs 1s after the last change
                timer.cancel()
                timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        // run executes on the Timer's background thread, which is why each view
                        // change below is wrapped in MainScope().launch.
                        isSearching = true
                        // Reached 1 s after the field is emptied, for example by the clear button;
                        // it shows llEmpty, clears the grid and hides ivClear.
                        if (s == null || s.isEmpty()) {
                            MainScope().launch {
                                mBinding.llLoading.goneView()
                                mBinding.llEmpty.visibleView()
                                searchAdapter?.submitData(emptyList())
                                mBinding.ivClear.goneView()
                                isSearching = false
                            }
                        } else {
                            // Both sides are lowercased, so the query "Fi" becomes "fi" and
                            // matches a preset named "Fire".
                            val result = DataCommon.listPreset.filter {
                                it.name.lowercase()
                                    .contains(
                                        s.toString().lowercase()
                                    )
                            }.toMutableList()
                            // The same placeholder at index 3 as the tag results get.
                            if (result.size >= 4) result.add(3, PresetModel())
                            MainScope().launch {
                                // ivClear is shown for any non-empty query, even one with no
                                // matches.
                                mBinding.ivClear.visibleView()
                                if (result.isNotEmpty()) {
                                    mBinding.llLoading.goneView()
                                    mBinding.llEmpty.goneView()
                                    searchAdapter?.submitData(result)
                                } else {
                                    mBinding.llLoading.goneView()
                                    mBinding.llEmpty.visibleView()
                                    searchAdapter?.submitData(emptyList())
                                }
                            }
                            isSearching = false
                        }
                    }
                }, 1000)
            }
        })
    }

    private fun initListTag() {
        val listTag = listOf(
            TypePreset.ALL,
            TypePreset.NEW,
            TypePreset.TRENDING,
            TypePreset.FEATURES
        )

        // The lambda receives the tapped TypePreset.
        categoryAdapter = CategorySearchAdapter {
            if (isSearching) return@CategorySearchAdapter
            lifecycleScope.launch(Dispatchers.Main) {
                // listPreset is reused across taps and filled on the main thread, one tap at a
                // time, so it is cleared before each refill.
                listPreset.clear()
                // Any other TypePreset leaves the list empty, and with fewer than four items no
                // placeholder is added.
                when (it) {
                    TypePreset.ALL -> {
                        listPreset.addAll(DataCommon.listPreset)
                    }

                    TypePreset.NEW -> {
                        val list = DataCommon.listPreset.filter { it.typePreset == TypePreset.NEW }
                        listPreset.addAll(list)
                    }

                    TypePreset.TRENDING -> {
                        val list =
                            DataCommon.listPreset.filter { it.typePreset == TypePreset.TRENDING }
                        listPreset.addAll(list)
                    }

                    TypePreset.FEATURES -> {
                        val list =
                            DataCommon.listPreset.filter { it.typePreset == TypePreset.FEATURES }
                        listPreset.addAll(list)
                    }

                    else -> {}
                }

                // Empty placeholder item at position 3, shown full width by the span lookup
                if (listPreset.size >= 4) {
                    // Five matches become six items: the matches sit at 0–2, 4 and 5, with the
                    // placeholder at 3.
                    listPreset.add(3, PresetModel())
                }
                // The coroutine already runs on the main dispatcher. The loading and empty views
                // are hidden one second after the grid gets the new list.
                withContext(Dispatchers.Main) {
                    searchAdapter?.submitData(listPreset)

                    delay(1000)

                    mBinding.llLoading.goneView()
                    mBinding.llEmpty.goneView()
                }
            }
        }
        // Tags appear in the order ALL, NEW, TRENDING, FEATURES.
        categoryAdapter.submitData(listTag)

        mBinding.rvCategory.apply {
            setHasFixedSize(true)
            // Tag chips are laid out left to right and wrap onto new rows when a row is full.
            val layoutManager = FlexboxLayoutManager(this@SearchActivity)
            layoutManager.flexDirection = FlexDirection.ROW
            layoutManager.flexWrap = FlexWrap.WRAP
            layoutManager.justifyContent = JustifyContent.FLEX_START
            this.layoutManager = layoutManager
            this.adapter = categoryAdapter
        }
    }

    private fun initListWallpaper() {
        val gridLayoutManager = GridLayoutManager(this, 3)
        searchAdapter =
            SearchAdapter(this@SearchActivity,
                onClickItem = { presetModel, _ ->
                    IntersInApp.getInstance().showIntersInScreen(this@SearchActivity) {
                        startActivity(
                            Intent(this@SearchActivity, PresetActivity::class.java).apply {
                                // PresetActivity reads the chosen preset from the "OBJ_PRESET"
                                // extra.
                                putExtra("OBJ_PRESET", presetModel)
                            }
                        )
                        finish()
                    }
                }
            )
        mBinding.rvWallpaper.apply {
            this.layoutManager = gridLayoutManager
            this.adapter = searchAdapter
        }
        // With 3 columns, positions 0–2 fill the first row, position 3 takes a whole row alone,
        // and 4–6 fill the next, for both tag and text-search results.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (position) {
                    3 -> 3
                    else -> 1
                }
            }
        }
    }

    override fun onClickViews() {
        super.onClickViews()
        mBinding.ivBack.setOnClickListener {
            if (!canTouch()) {
                return@setOnClickListener
            }
            // The keyboard is hidden before the interstitial and the finish that follows it.
            KeyboardUtils.hideSoftInput(this)
            IntersInApp.getInstance().showIntersInScreen(this) {
                finish()
            }
        }
        mBinding.ivClear.setOnClickListener {
            if (!canTouch()) {
                return@setOnClickListener
            }
            // Clearing the text fires the watcher, which runs the empty-query path one second
            // later.
            mBinding.edtSearch.setText("")
            mBinding.ivClear.goneView()
            // Reset at once, so tags respond without waiting for that debounced run.
            isSearching = false
        }
    }

    override fun onDestroy() {
        KeyboardUtils.hideSoftInput(this)
        // Discards any search still waiting on its one-second delay, so it does not reach the
        // views after the activity is destroyed.
        timer.cancel()
        super.onDestroy()
    }
}
