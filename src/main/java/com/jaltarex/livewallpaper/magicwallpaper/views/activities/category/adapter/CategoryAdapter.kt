package com.jaltarex.livewallpaper.magicwallpaper.views.activities.category.adapter

import com.jaltarex.livewallpaper.magicwallpaper.views.activities.search.SearchAdapter

/**
 * The category grids show presets exactly as the search results do.
 */
typealias CategoryAdapter = SearchAdapter
