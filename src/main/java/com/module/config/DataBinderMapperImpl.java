/*
 * Resolves this module's 41 layout resources to their binding classes and back. getDataBinder
 * turns an R.layout id into a local number from 1 to 41 through INTERNAL_LAYOUT_ID_LOOKUP. It then
 * checks that the root view's tag is the string expected for that layout and constructs the
 * matching binding, returning null for ids outside the table. getLayoutId runs the other way, from
 * a tag string to an R.layout id, through InnerLayoutIdLookup, and convertBrIdToString names
 * binding variable ids through InnerBrLookup. All three tables are filled once in static
 * initializers and only read afterwards.
 */
package com.module.config;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.config.databinding.ActivityAllCategoryBindingImpl;
import com.module.config.databinding.ActivityCategoryBindingImpl;
import com.module.config.databinding.ActivityChoosePresetBindingImpl;
import com.module.config.databinding.ActivityDesignPresetBindingImpl;
import com.module.config.databinding.ActivityDesignPresetSaveBindingImpl;
import com.module.config.databinding.ActivityLanguageBindingImpl;
import com.module.config.databinding.ActivityMainBindingImpl;
import com.module.config.databinding.ActivityOnBoardingBindingImpl;
import com.module.config.databinding.ActivityPresetBindingImpl;
import com.module.config.databinding.ActivityPresetSettingBindingImpl;
import com.module.config.databinding.ActivitySearchBindingImpl;
import com.module.config.databinding.ActivitySplashBindingImpl;
import com.module.config.databinding.ConfigSeekbarBindingImpl;
import com.module.config.databinding.ConfigSwitchBindingImpl;
import com.module.config.databinding.DialogDeleteFavoriteBindingImpl;
import com.module.config.databinding.DialogExitAppBindingImpl;
import com.module.config.databinding.DialogFeedbackBindingImpl;
import com.module.config.databinding.DialogLoadingBindingImpl;
import com.module.config.databinding.DialogLoadingNewBindingImpl;
import com.module.config.databinding.DialogNoInternetBindingImpl;
import com.module.config.databinding.DialogRateAppBindingImpl;
import com.module.config.databinding.DialogRemoveAdsBindingImpl;
import com.module.config.databinding.DialogSaveDesignBindingImpl;
import com.module.config.databinding.DialogSetWallpaperSuccessBindingImpl;
import com.module.config.databinding.DialogVipWallpaperBindingImpl;
import com.module.config.databinding.FragmentCategoryBindingImpl;
import com.module.config.databinding.FragmentDesignBindingImpl;
import com.module.config.databinding.FragmentExploreBindingImpl;
import com.module.config.databinding.FragmentFavoriteBindingImpl;
import com.module.config.databinding.FragmentPersonalBindingImpl;
import com.module.config.databinding.ItemAdsBindingImpl;
import com.module.config.databinding.ItemCategorySearchBindingImpl;
import com.module.config.databinding.ItemLanguageBindingImpl;
import com.module.config.databinding.ItemLanguageNewBindingImpl;
import com.module.config.databinding.ItemOnBoardingBindingImpl;
import com.module.config.databinding.ItemPresetBindingImpl;
import com.module.config.databinding.ItemPresetExploreBindingImpl;
import com.module.config.databinding.ItemTabCategoryBindingImpl;
import com.module.config.databinding.ItemTabSettingsBindingImpl;
import com.module.config.databinding.LayoutSettingsBindingImpl;
import com.module.config.databinding.TabSettingsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each override answers one lookup the data binding library's DataBinderMapper asks for. Every
 * field is static, so all instances of this class give the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers start at 1 and rise by one per layout up to 41, in the same order as the
   * imports and the switch cases. Zero is never assigned. That matters because SparseIntArray.get
   * returns 0 for a key it does not hold, so getDataBinder can treat 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYALLCATEGORY = 1;

  private static final int LAYOUT_ACTIVITYCATEGORY = 2;

  private static final int LAYOUT_ACTIVITYCHOOSEPRESET = 3;

  private static final int LAYOUT_ACTIVITYDESIGNPRESET = 4;

  private static final int LAYOUT_ACTIVITYDESIGNPRESETSAVE = 5;

  private static final int LAYOUT_ACTIVITYLANGUAGE = 6;

  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYONBOARDING = 8;

  private static final int LAYOUT_ACTIVITYPRESET = 9;

  private static final int LAYOUT_ACTIVITYPRESETSETTING = 10;

  private static final int LAYOUT_ACTIVITYSEARCH = 11;

  private static final int LAYOUT_ACTIVITYSPLASH = 12;

  private static final int LAYOUT_CONFIGSEEKBAR = 13;

  private static final int LAYOUT_CONFIGSWITCH = 14;

  private static final int LAYOUT_DIALOGDELETEFAVORITE = 15;

  private static final int LAYOUT_DIALOGEXITAPP = 16;

  private static final int LAYOUT_DIALOGFEEDBACK = 17;

  private static final int LAYOUT_DIALOGLOADING = 18;

  private static final int LAYOUT_DIALOGLOADINGNEW = 19;

  private static final int LAYOUT_DIALOGNOINTERNET = 20;

  private static final int LAYOUT_DIALOGRATEAPP = 21;

  private static final int LAYOUT_DIALOGREMOVEADS = 22;

  private static final int LAYOUT_DIALOGSAVEDESIGN = 23;

  private static final int LAYOUT_DIALOGSETWALLPAPERSUCCESS = 24;

  private static final int LAYOUT_DIALOGVIPWALLPAPER = 25;

  private static final int LAYOUT_FRAGMENTCATEGORY = 26;

  private static final int LAYOUT_FRAGMENTDESIGN = 27;

  private static final int LAYOUT_FRAGMENTEXPLORE = 28;

  private static final int LAYOUT_FRAGMENTFAVORITE = 29;

  private static final int LAYOUT_FRAGMENTPERSONAL = 30;

  private static final int LAYOUT_ITEMADS = 31;

  private static final int LAYOUT_ITEMCATEGORYSEARCH = 32;

  private static final int LAYOUT_ITEMLANGUAGE = 33;

  private static final int LAYOUT_ITEMLANGUAGENEW = 34;

  private static final int LAYOUT_ITEMONBOARDING = 35;

  private static final int LAYOUT_ITEMPRESET = 36;

  private static final int LAYOUT_ITEMPRESETEXPLORE = 37;

  private static final int LAYOUT_ITEMTABCATEGORY = 38;

  private static final int LAYOUT_ITEMTABSETTINGS = 39;

  private static final int LAYOUT_LAYOUTSETTINGS = 40;

  /**
   * Adding a layout takes four matching edits: a constant here, a put in the static block below, a
   * case in getDataBinder and an entry in InnerLayoutIdLookup. Missing the put or the case makes
   * getDataBinder return null for that layout, and missing the map entry makes getLayoutId return
   * 0.
   */
  private static final int LAYOUT_TABSETTINGS = 41;

  /**
   * Maps R.layout resource ids to the dense numbers 1 to 41 above, so getDataBinder can switch on
   * the small constants. The initial capacity of 41 matches the number of puts in the static
   * block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(41);

  static {
    // The key is the R.layout id and the value is the local number, not the other way round,
    // because getDataBinder receives the resource id and needs the local number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_all_category, LAYOUT_ACTIVITYALLCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_category, LAYOUT_ACTIVITYCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_preset, LAYOUT_ACTIVITYCHOOSEPRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_design_preset, LAYOUT_ACTIVITYDESIGNPRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_design_preset_save, LAYOUT_ACTIVITYDESIGNPRESETSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language, LAYOUT_ACTIVITYLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_on_boarding, LAYOUT_ACTIVITYONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preset, LAYOUT_ACTIVITYPRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preset_setting, LAYOUT_ACTIVITYPRESETSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search, LAYOUT_ACTIVITYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.config_seekbar, LAYOUT_CONFIGSEEKBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.config_switch, LAYOUT_CONFIGSWITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_favorite, LAYOUT_DIALOGDELETEFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_exit_app, LAYOUT_DIALOGEXITAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_feedback, LAYOUT_DIALOGFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading_new, LAYOUT_DIALOGLOADINGNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_no_internet, LAYOUT_DIALOGNOINTERNET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rate_app, LAYOUT_DIALOGRATEAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_remove_ads, LAYOUT_DIALOGREMOVEADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_save_design, LAYOUT_DIALOGSAVEDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_set_wallpaper_success, LAYOUT_DIALOGSETWALLPAPERSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_vip_wallpaper, LAYOUT_DIALOGVIPWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category, LAYOUT_FRAGMENTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_design, LAYOUT_FRAGMENTDESIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_explore, LAYOUT_FRAGMENTEXPLORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorite, LAYOUT_FRAGMENTFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_personal, LAYOUT_FRAGMENTPERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ads, LAYOUT_ITEMADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_category_search, LAYOUT_ITEMCATEGORYSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_language, LAYOUT_ITEMLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_language_new, LAYOUT_ITEMLANGUAGENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_on_boarding, LAYOUT_ITEMONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preset, LAYOUT_ITEMPRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preset_explore, LAYOUT_ITEMPRESETEXPLORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tab_category, LAYOUT_ITEMTABCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_tab_settings, LAYOUT_ITEMTABSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_settings, LAYOUT_LAYOUTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_settings, LAYOUT_TABSETTINGS);
  }

  /**
   * Returns a new list on each call, holding one freshly created mapper from the
   * androidx.databinding.library.baseAdapters package. Callers that combine mappers therefore also
   * consult that one, and the list is sized for that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks a binding variable id up in InnerBrLookup, which holds only ids 0 and 1. SparseArray.get
   * returns null for any other id, so 1 gives onBoardingModel while 2 or -1 gives null. Reading
   * InnerBrLookup.sKeys here is what first initializes that nested class and runs its static
   * block.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds the binding for a single root view. The layout id is first reduced to a local number,
   * and an id not in the table comes back as 0. In that case the method returns null without
   * touching the view, so an unknown layout is reported as null rather than as an error. For a
   * known layout, the root view must carry a tag equal to layout/ plus the layout name plus _0, or
   * an exception is thrown instead of null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for absent keys: R.layout.item_ads reads as 31, while an id
    // from outside this table reads as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the numbers 1 to 41 are ever stored, so this test separates known layouts from unknown
    // ones.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known, so views of unknown layouts are never
      // required to have one.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails here with a RuntimeException before
      // reaching the switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case calls equals on a fixed string literal with tag as the argument, so a tag of any
      // Object type is compared without a cast. A tag that is not a String, or a String naming
      // another layout, never matches.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYALLCATEGORY: {
          // Worked case: R.layout.activity_all_category reads as 1, and a tag of
          // layout/activity_all_category_0 constructs ActivityAllCategoryBindingImpl. A tag of
          // layout/activity_category_0 here goes on to the throw below, even though it names
          // another layout in this table.
          if ("layout/activity_all_category_0".equals(tag)) {
            return new ActivityAllCategoryBindingImpl(component, view);
          }
          // The message includes the received tag, so a mismatch between the layout id passed in
          // and the view supplied shows what the view actually carried.
          throw new IllegalArgumentException("The tag for activity_all_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCATEGORY: {
          if ("layout/activity_category_0".equals(tag)) {
            return new ActivityCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHOOSEPRESET: {
          if ("layout/activity_choose_preset_0".equals(tag)) {
            return new ActivityChoosePresetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_choose_preset is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDESIGNPRESET: {
          if ("layout/activity_design_preset_0".equals(tag)) {
            return new ActivityDesignPresetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_design_preset is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDESIGNPRESETSAVE: {
          if ("layout/activity_design_preset_save_0".equals(tag)) {
            return new ActivityDesignPresetSaveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_design_preset_save is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANGUAGE: {
          if ("layout/activity_language_0".equals(tag)) {
            return new ActivityLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDING: {
          if ("layout/activity_on_boarding_0".equals(tag)) {
            return new ActivityOnBoardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_on_boarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRESET: {
          if ("layout/activity_preset_0".equals(tag)) {
            return new ActivityPresetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preset is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRESETSETTING: {
          if ("layout/activity_preset_setting_0".equals(tag)) {
            return new ActivityPresetSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_preset_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCH: {
          if ("layout/activity_search_0".equals(tag)) {
            return new ActivitySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        // Layouts whose names do not begin with activity, dialog, fragment or item follow the same
        // rule: the tag is always layout/ plus the resource name plus _0.
        case  LAYOUT_CONFIGSEEKBAR: {
          if ("layout/config_seekbar_0".equals(tag)) {
            return new ConfigSeekbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for config_seekbar is invalid. Received: " + tag);
        }
        case  LAYOUT_CONFIGSWITCH: {
          if ("layout/config_switch_0".equals(tag)) {
            return new ConfigSwitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for config_switch is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDELETEFAVORITE: {
          if ("layout/dialog_delete_favorite_0".equals(tag)) {
            return new DialogDeleteFavoriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_delete_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXITAPP: {
          if ("layout/dialog_exit_app_0".equals(tag)) {
            return new DialogExitAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_exit_app is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFEEDBACK: {
          if ("layout/dialog_feedback_0".equals(tag)) {
            return new DialogFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADING: {
          if ("layout/dialog_loading_0".equals(tag)) {
            return new DialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADINGNEW: {
          if ("layout/dialog_loading_new_0".equals(tag)) {
            return new DialogLoadingNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading_new is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOINTERNET: {
          if ("layout/dialog_no_internet_0".equals(tag)) {
            return new DialogNoInternetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_no_internet is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRATEAPP: {
          if ("layout/dialog_rate_app_0".equals(tag)) {
            return new DialogRateAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rate_app is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREMOVEADS: {
          if ("layout/dialog_remove_ads_0".equals(tag)) {
            return new DialogRemoveAdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_remove_ads is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSAVEDESIGN: {
          if ("layout/dialog_save_design_0".equals(tag)) {
            return new DialogSaveDesignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_save_design is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSETWALLPAPERSUCCESS: {
          if ("layout/dialog_set_wallpaper_success_0".equals(tag)) {
            return new DialogSetWallpaperSuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_set_wallpaper_success is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVIPWALLPAPER: {
          if ("layout/dialog_vip_wallpaper_0".equals(tag)) {
            return new DialogVipWallpaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vip_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORY: {
          if ("layout/fragment_category_0".equals(tag)) {
            return new FragmentCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDESIGN: {
          if ("layout/fragment_design_0".equals(tag)) {
            return new FragmentDesignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_design is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXPLORE: {
          if ("layout/fragment_explore_0".equals(tag)) {
            return new FragmentExploreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_explore is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORITE: {
          if ("layout/fragment_favorite_0".equals(tag)) {
            return new FragmentFavoriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONAL: {
          if ("layout/fragment_personal_0".equals(tag)) {
            return new FragmentPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADS: {
          if ("layout/item_ads_0".equals(tag)) {
            return new ItemAdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ads is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCATEGORYSEARCH: {
          if ("layout/item_category_search_0".equals(tag)) {
            return new ItemCategorySearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLANGUAGE: {
          if ("layout/item_language_0".equals(tag)) {
            return new ItemLanguageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_language is invalid. Received: " + tag);
        }
        // item_language and item_language_new are separate layouts with numbers 33 and 34 and
        // separate tags. Because equals compares the whole string, the tag of one never builds the
        // binding of the other.
        case  LAYOUT_ITEMLANGUAGENEW: {
          if ("layout/item_language_new_0".equals(tag)) {
            return new ItemLanguageNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_language_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMONBOARDING: {
          if ("layout/item_on_boarding_0".equals(tag)) {
            return new ItemOnBoardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_on_boarding is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRESET: {
          if ("layout/item_preset_0".equals(tag)) {
            return new ItemPresetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_preset is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRESETEXPLORE: {
          if ("layout/item_preset_explore_0".equals(tag)) {
            return new ItemPresetExploreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_preset_explore is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTABCATEGORY: {
          if ("layout/item_tab_category_0".equals(tag)) {
            return new ItemTabCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tab_category is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTABSETTINGS: {
          if ("layout/item_tab_settings_0".equals(tag)) {
            return new ItemTabSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_tab_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSETTINGS: {
          if ("layout/layout_settings_0".equals(tag)) {
            return new LayoutSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_settings is invalid. Received: " + tag);
        }
        // Number 41 is the top of the range filled by the static block and the last case of the
        // switch.
        case  LAYOUT_TABSETTINGS: {
          if ("layout/tab_settings_0".equals(tag)) {
            return new TabSettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tab_settings is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since each of the 41
    // cases either returns a binding or throws.
    return null;
  }

  /**
   * Multi-view overload: it returns null for a null or empty array and for any layout id. For a
   * known layout it still requires the first view to carry a tag and throws if it does not.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // This check comes first so that views[0] below is never read from a null or empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload, with 0 for layouts not in the table.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and later views in the array are not examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No case builds a binding here, so a known layout with a present tag still ends in null.
    return null;
  }

  /**
   * Maps a root view tag back to its R.layout id through InnerLayoutIdLookup, the reverse of
   * getDataBinder's tag check. For example, layout/dialog_exit_app_0 yields
   * R.layout.dialog_exit_app. A tag with another suffix, such as layout/dialog_exit_app_1, or any
   * unknown string yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is read, so this call does not initialize
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives a null Integer, which is turned into 0 before unboxing, so 0 is the
    // single answer for any unknown tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the variable id names. As a static nested class it is initialized the first time
   * convertBrIdToString reads sKeys, not when the outer class is loaded.
   */
  private static class InnerBrLookup {
    /**
     * Keys are binding variable ids and values are their names, and the capacity of 2 matches the
     * two entries below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      // Id 1 is the only variable named besides _all, and any id other than 0 or 1 reads back as
      // null.
      sKeys.put(1, "onBoardingModel");
    }
  }

  /**
   * Holds the tag-to-layout map used by getLayoutId and, like InnerBrLookup, is initialized on
   * first access.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, and values are the
     * R.layout ids that INTERNAL_LAYOUT_ID_LOOKUP is keyed by. A tag passed through getLayoutId
     * therefore yields an id that getDataBinder accepts for a view carrying that tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(41);

    static {
      // Each tag here must stay identical to the literal in the matching case of getDataBinder. If
      // one changes without the other, getLayoutId and getDataBinder disagree about that layout.
      sKeys.put("layout/activity_all_category_0", R.layout.activity_all_category);
      sKeys.put("layout/activity_category_0", R.layout.activity_category);
      sKeys.put("layout/activity_choose_preset_0", R.layout.activity_choose_preset);
      sKeys.put("layout/activity_design_preset_0", R.layout.activity_design_preset);
      sKeys.put("layout/activity_design_preset_save_0", R.layout.activity_design_preset_save);
      sKeys.put("layout/activity_language_0", R.layout.activity_language);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_on_boarding_0", R.layout.activity_on_boarding);
      sKeys.put("layout/activity_preset_0", R.layout.activity_preset);
      sKeys.put("layout/activity_preset_setting_0", R.layout.activity_preset_setting);
      sKeys.put("layout/activity_search_0", R.layout.activity_search);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/config_seekbar_0", R.layout.config_seekbar);
      sKeys.put("layout/config_switch_0", R.layout.config_switch);
      sKeys.put("layout/dialog_delete_favorite_0", R.layout.dialog_delete_favorite);
      sKeys.put("layout/dialog_exit_app_0", R.layout.dialog_exit_app);
      sKeys.put("layout/dialog_feedback_0", R.layout.dialog_feedback);
      sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
      sKeys.put("layout/dialog_loading_new_0", R.layout.dialog_loading_new);
      sKeys.put("layout/dialog_no_internet_0", R.layout.dialog_no_internet);
      sKeys.put("layout/dialog_rate_app_0", R.layout.dialog_rate_app);
      sKeys.put("layout/dialog_remove_ads_0", R.layout.dialog_remove_ads);
      sKeys.put("layout/dialog_save_design_0", R.layout.dialog_save_design);
      sKeys.put("layout/dialog_set_wallpaper_success_0", R.layout.dialog_set_wallpaper_success);
      sKeys.put("layout/dialog_vip_wallpaper_0", R.layout.dialog_vip_wallpaper);
      sKeys.put("layout/fragment_category_0", R.layout.fragment_category);
      sKeys.put("layout/fragment_design_0", R.layout.fragment_design);
      sKeys.put("layout/fragment_explore_0", R.layout.fragment_explore);
      sKeys.put("layout/fragment_favorite_0", R.layout.fragment_favorite);
      sKeys.put("layout/fragment_personal_0", R.layout.fragment_personal);
      sKeys.put("layout/item_ads_0", R.layout.item_ads);
      sKeys.put("layout/item_category_search_0", R.layout.item_category_search);
      sKeys.put("layout/item_language_0", R.layout.item_language);
      sKeys.put("layout/item_language_new_0", R.layout.item_language_new);
      sKeys.put("layout/item_on_boarding_0", R.layout.item_on_boarding);
      sKeys.put("layout/item_preset_0", R.layout.item_preset);
      sKeys.put("layout/item_preset_explore_0", R.layout.item_preset_explore);
      sKeys.put("layout/item_tab_category_0", R.layout.item_tab_category);
      sKeys.put("layout/item_tab_settings_0", R.layout.item_tab_settings);
      sKeys.put("layout/layout_settings_0", R.layout.layout_settings);
      // There are 41 entries in all, one per local number, matching INTERNAL_LAYOUT_ID_LOOKUP and
      // the switch.
      sKeys.put("layout/tab_settings_0", R.layout.tab_settings);
    }
  }
}
