package com.jaltarex.livewallpaper.magicwallpaper.views.activities.search
