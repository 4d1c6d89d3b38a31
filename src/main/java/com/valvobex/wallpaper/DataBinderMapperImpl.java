/*
 * Maps Android layout resource ids and view tag strings to data-binding classes for thirty
 * layouts, and maps binding variable ids to their names. getDataBinder turns a resource id into a
 * small local id through a SparseIntArray. It then checks the root view's tag against the string
 * expected for that layout and builds the matching binding class, or throws if the tag differs.
 * getLayoutId runs the other way, from a tag string to the resource id, through a HashMap held in
 * a nested class, and convertBrIdToString turns a variable id from 0 to 8 into its name. All
 * tables are static and filled once by static initializers, unknown inputs yield null or 0, and
 * collectDependencies returns two further mappers.
 */
package com.valvobex.wallpaper;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R;
import com.valvobex.wallpaper.databinding.ActivityCoinsCenterBindingImpl;
import com.valvobex.wallpaper.databinding.CoinCenterVipTaskBindingImpl;
import com.valvobex.wallpaper.databinding.ContinuousCheckInBindingImpl;
import com.valvobex.wallpaper.databinding.ContinuousCheckInDialogSubTaskLargeBindingImpl;
import com.valvobex.wallpaper.databinding.ContinuousCheckInDialogSubTaskSmallBindingImpl;
import com.valvobex.wallpaper.databinding.ContinuousCheckInFragmentBindingImpl;
import com.valvobex.wallpaper.databinding.ContinuousCheckInSubTaskBindingImpl;
import com.valvobex.wallpaper.databinding.DailyCheckInBindingImpl;
import com.valvobex.wallpaper.databinding.DrawerFragmentBindingImpl;
import com.valvobex.wallpaper.databinding.FragmentIconsBindingImpl;
import com.valvobex.wallpaper.databinding.FragmentThemesBindingImpl;
import com.valvobex.wallpaper.databinding.InstructionsFragmentBindingImpl;
import com.valvobex.wallpaper.databinding.ItemAppListBindingImpl;
import com.valvobex.wallpaper.databinding.ItemChangeIconBindingImpl;
import com.valvobex.wallpaper.databinding.ItemChangeIconNoVipBindingImpl;
import com.valvobex.wallpaper.databinding.ItemMyWallpaperBindingImpl;
import com.valvobex.wallpaper.databinding.ItemNewPromotionBindingImpl;
import com.valvobex.wallpaper.databinding.ItemThemeGuideBindingImpl;
import com.valvobex.wallpaper.databinding.LayoutDetailTitleBindingImpl;
import com.valvobex.wallpaper.databinding.MainFragmentBindingImpl;
import com.valvobex.wallpaper.databinding.NewUserRewardDialogFragmentBindingImpl;
import com.valvobex.wallpaper.databinding.PrivacyDialogBindingImpl;
import com.valvobex.wallpaper.databinding.RateUsFragmentBindingImpl;
import com.valvobex.wallpaper.databinding.SectionTitleItemBindingImpl;
import com.valvobex.wallpaper.databinding.ThemeGuideDialogBindingImpl;
import com.valvobex.wallpaper.databinding.WallpaperDownloadFragmentBindingImpl;
import com.valvobex.wallpaper.databinding.WallpaperItemBindingImpl;
import com.valvobex.wallpaper.databinding.WallpaperItemMysteryBindingImpl;
import com.valvobex.wallpaper.databinding.WallpapersFragmentBindingImpl;
import com.valvobex.wallpaper.databinding.WatchAdBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances hold no fields of their own; every lookup reads the static tables, so any instance
 * gives the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 30 with no gaps or repeats. Each must stay above 0 because the lookup
   * reports a missing key as 0, and each must be unique because getDataBinder switches on it.
   */
  private static final int LAYOUT_ACTIVITYCOINSCENTER = 1;

  private static final int LAYOUT_COINCENTERVIPTASK = 2;

  private static final int LAYOUT_CONTINUOUSCHECKIN = 3;

  private static final int LAYOUT_CONTINUOUSCHECKINDIALOGSUBTASKLARGE = 4;

  private static final int LAYOUT_CONTINUOUSCHECKINDIALOGSUBTASKSMALL = 5;

  private static final int LAYOUT_CONTINUOUSCHECKINFRAGMENT = 6;

  private static final int LAYOUT_CONTINUOUSCHECKINSUBTASK = 7;

  private static final int LAYOUT_DAILYCHECKIN = 8;

  private static final int LAYOUT_DRAWERFRAGMENT = 9;

  private static final int LAYOUT_FRAGMENTICONS = 10;

  private static final int LAYOUT_FRAGMENTTHEMES = 11;

  private static final int LAYOUT_ITEMAPPLIST = 12;

  private static final int LAYOUT_ITEMCHANGEICON = 13;

  private static final int LAYOUT_ITEMCHANGEICONNOVIP = 14;

  private static final int LAYOUT_ITEMMYWALLPAPER = 15;

  private static final int LAYOUT_ITEMNEWPROMOTION = 16;

  private static final int LAYOUT_ITEMTHEMEGUIDE = 17;

  private static final int LAYOUT_LAYOUTDETAILTITLE = 18;

  private static final int LAYOUT_MAINFRAGMENT = 19;

  private static final int LAYOUT_NEWUSERREWARDDIALOGFRAGMENT = 20;

  private static final int LAYOUT_PRIVACYDIALOG = 21;

  private static final int LAYOUT_RATEUSFRAGMENT = 22;

  private static final int LAYOUT_SECTIONTITLEITEM = 23;

  private static final int LAYOUT_THEMEGUIDEDIALOG = 24;

  private static final int LAYOUT_WALLPAPERDOWNLOADFRAGMENT = 25;

  private static final int LAYOUT_WALLPAPERITEM = 26;

  private static final int LAYOUT_WALLPAPERITEMMYSTERY = 27;

  private static final int LAYOUT_WALLPAPERSFRAGMENT = 28;

  private static final int LAYOUT_WATCHAD = 29;

  /**
   * Numbered 30 even though its put and case come after watch_ad; the numbers only need to be
   * distinct, so another layout would take 31 along with a matching put, switch case and tag
   * entry.
   */
  private static final int LAYOUT_INSTRUCTIONSFRAGMENT = 30;

  /**
   * The initial capacity of 30 equals the number of puts in the static block, so filling it causes
   * no resize. Raise it with each added layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(30);

  static {
    // Keys are R.layout resource ids and values are the local ids above. Both columns must agree
    // with the switch cases in getDataBinder, or a layout would reach the wrong case and fail its
    // tag check.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coins_center, LAYOUT_ACTIVITYCOINSCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coin_center_vip_task, LAYOUT_COINCENTERVIPTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.continuous_check_in, LAYOUT_CONTINUOUSCHECKIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.continuous_check_in_dialog_sub_task_large, LAYOUT_CONTINUOUSCHECKINDIALOGSUBTASKLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.continuous_check_in_dialog_sub_task_small, LAYOUT_CONTINUOUSCHECKINDIALOGSUBTASKSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.continuous_check_in_fragment, LAYOUT_CONTINUOUSCHECKINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.continuous_check_in_sub_task, LAYOUT_CONTINUOUSCHECKINSUBTASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.daily_check_in, LAYOUT_DAILYCHECKIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_fragment, LAYOUT_DRAWERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_icons, LAYOUT_FRAGMENTICONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_themes, LAYOUT_FRAGMENTTHEMES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_list, LAYOUT_ITEMAPPLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_change_icon, LAYOUT_ITEMCHANGEICON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_change_icon_no_vip, LAYOUT_ITEMCHANGEICONNOVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_wallpaper, LAYOUT_ITEMMYWALLPAPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_new_promotion, LAYOUT_ITEMNEWPROMOTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_theme_guide, LAYOUT_ITEMTHEMEGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_detail_title, LAYOUT_LAYOUTDETAILTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_fragment, LAYOUT_MAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_user_reward_dialog_fragment, LAYOUT_NEWUSERREWARDDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.privacy_dialog, LAYOUT_PRIVACYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rate_us_fragment, LAYOUT_RATEUSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_title_item, LAYOUT_SECTIONTITLEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_guide_dialog, LAYOUT_THEMEGUIDEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_download_fragment, LAYOUT_WALLPAPERDOWNLOADFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_item, LAYOUT_WALLPAPERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_item_mystery, LAYOUT_WALLPAPERITEMMYSTERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpapers_fragment, LAYOUT_WALLPAPERSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.watch_ad, LAYOUT_WATCHAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.instructions_fragment, LAYOUT_INSTRUCTIONSFRAGMENT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added. Each call builds fresh mapper objects, and
    // nothing is cached in this class.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The first entry is the mapper from the data-binding library's base adapters; the second is
    // the mapper of the same name in another package of this program.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.valvobex.view.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds a binding for a single root view. Example: layoutId R.layout.watch_ad maps to local id
   * 29; a view tagged "layout/watch_ad_0" gives a new WatchAdBindingImpl, while a view tagged
   * "layout/main_fragment_0" throws IllegalArgumentException naming watch_ad and the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get yields 0 for a key that was never put, so the local ids start at 1 and 0
    // means the resource id is not one of the 30 layouts listed here. Such ids skip the tag check
    // and fall through to the null return.
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts found in the lookup, so an unknown id never touches the
      // view, even if the view has no tag.
      final Object tag = view.getTag();
      // A null tag is rejected before the switch, so a missing tag raises RuntimeException while a
      // present but wrong tag raises IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a new binding or throws. Since the cases cover local ids 1 to
      // 30, which are all the values the lookup can yield above 0, control cannot leave the switch
      // normally.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOINSCENTER: {
          // String.equals is called on the literal, so a tag of any type other than String fails
          // the match and reaches the throw below.
          if ("layout/activity_coins_center_0".equals(tag)) {
            return new ActivityCoinsCenterBindingImpl(component, view);
          }
          // The message names the expected layout and includes the received tag, which shows which
          // layout the view really came from.
          throw new IllegalArgumentException("The tag for activity_coins_center is invalid. Received: " + tag);
        }
        case  LAYOUT_COINCENTERVIPTASK: {
          if ("layout/coin_center_vip_task_0".equals(tag)) {
            return new CoinCenterVipTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for coin_center_vip_task is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTINUOUSCHECKIN: {
          if ("layout/continuous_check_in_0".equals(tag)) {
            return new ContinuousCheckInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for continuous_check_in is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTINUOUSCHECKINDIALOGSUBTASKLARGE: {
          if ("layout/continuous_check_in_dialog_sub_task_large_0".equals(tag)) {
            return new ContinuousCheckInDialogSubTaskLargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for continuous_check_in_dialog_sub_task_large is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTINUOUSCHECKINDIALOGSUBTASKSMALL: {
          if ("layout/continuous_check_in_dialog_sub_task_small_0".equals(tag)) {
            return new ContinuousCheckInDialogSubTaskSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for continuous_check_in_dialog_sub_task_small is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTINUOUSCHECKINFRAGMENT: {
          if ("layout/continuous_check_in_fragment_0".equals(tag)) {
            return new ContinuousCheckInFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for continuous_check_in_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTINUOUSCHECKINSUBTASK: {
          if ("layout/continuous_check_in_sub_task_0".equals(tag)) {
            return new ContinuousCheckInSubTaskBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for continuous_check_in_sub_task is invalid. Received: " + tag);
        }
        case  LAYOUT_DAILYCHECKIN: {
          if ("layout/daily_check_in_0".equals(tag)) {
            return new DailyCheckInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for daily_check_in is invalid. Received: " + tag);
        }
        case  LAYOUT_DRAWERFRAGMENT: {
          if ("layout/drawer_fragment_0".equals(tag)) {
            return new DrawerFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTICONS: {
          if ("layout/fragment_icons_0".equals(tag)) {
            return new FragmentIconsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_icons is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTHEMES: {
          if ("layout/fragment_themes_0".equals(tag)) {
            return new FragmentThemesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_themes is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPLIST: {
          if ("layout/item_app_list_0".equals(tag)) {
            return new ItemAppListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_app_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANGEICON: {
          if ("layout/item_change_icon_0".equals(tag)) {
            return new ItemChangeIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_change_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHANGEICONNOVIP: {
          if ("layout/item_change_icon_no_vip_0".equals(tag)) {
            return new ItemChangeIconNoVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_change_icon_no_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYWALLPAPER: {
          if ("layout/item_my_wallpaper_0".equals(tag)) {
            return new ItemMyWallpaperBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_wallpaper is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWPROMOTION: {
          if ("layout/item_new_promotion_0".equals(tag)) {
            return new ItemNewPromotionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_new_promotion is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTHEMEGUIDE: {
          if ("layout/item_theme_guide_0".equals(tag)) {
            return new ItemThemeGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_theme_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDETAILTITLE: {
          if ("layout/layout_detail_title_0".equals(tag)) {
            return new LayoutDetailTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_detail_title is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENT: {
          if ("layout/main_fragment_0".equals(tag)) {
            return new MainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWUSERREWARDDIALOGFRAGMENT: {
          if ("layout/new_user_reward_dialog_fragment_0".equals(tag)) {
            return new NewUserRewardDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_user_reward_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PRIVACYDIALOG: {
          if ("layout/privacy_dialog_0".equals(tag)) {
            return new PrivacyDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_RATEUSFRAGMENT: {
          if ("layout/rate_us_fragment_0".equals(tag)) {
            return new RateUsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rate_us_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SECTIONTITLEITEM: {
          if ("layout/section_title_item_0".equals(tag)) {
            return new SectionTitleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section_title_item is invalid. Received: " + tag);
        }
        case  LAYOUT_THEMEGUIDEDIALOG: {
          if ("layout/theme_guide_dialog_0".equals(tag)) {
            return new ThemeGuideDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for theme_guide_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERDOWNLOADFRAGMENT: {
          if ("layout/wallpaper_download_fragment_0".equals(tag)) {
            return new WallpaperDownloadFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallpaper_download_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERITEM: {
          if ("layout/wallpaper_item_0".equals(tag)) {
            return new WallpaperItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallpaper_item is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERITEMMYSTERY: {
          if ("layout/wallpaper_item_mystery_0".equals(tag)) {
            return new WallpaperItemMysteryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallpaper_item_mystery is invalid. Received: " + tag);
        }
        case  LAYOUT_WALLPAPERSFRAGMENT: {
          if ("layout/wallpapers_fragment_0".equals(tag)) {
            return new WallpapersFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for wallpapers_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_WATCHAD: {
          if ("layout/watch_ad_0".equals(tag)) {
            return new WatchAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for watch_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_INSTRUCTIONSFRAGMENT: {
          // Same return-or-throw pattern as every case above; an added layout needs a case of this
          // shape with its own tag literal.
          if ("layout/instructions_fragment_0".equals(tag)) {
            return new InstructionsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for instructions_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not one of the thirty listed resource ids, because the lookup
    // gave 0; null signals that this mapper has no binding for that id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same value as a tag missing from the table, so callers get one
    // result for "unknown" in both cases.
    if (tag == null) {
      return 0;
    }
    // The nested class and its table are initialized on the first access to sKeys, not when this
    // outer class loads. Example: "layout/privacy_dialog_0" yields R.layout.privacy_dialog, while
    // "layout/privacy_dialog_1" is absent, so the map returns null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before returning keeps a missing key from being unboxed, which would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Array overload. For a listed layout it requires views[0] to carry a tag and throws
   * RuntimeException otherwise; every path that does not throw ends in null, because no case here
   * builds a binding from several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so these inputs never throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other elements are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that was never put, so any id outside 0 to 8 gives
    // null rather than an exception. Example: 6 gives "viewModel" and 7 gives "viewmodel", two
    // separate names that differ only in case.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Keeps the tag-to-resource table in its own class, so the map is built on the first use of
   * sKeys rather than when the outer class loads.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * The keys are the exact tag strings checked in getDataBinder, and the values are the R.layout
     * ids. This is the reverse of the tag check, used by getLayoutId. The capacity of 30 equals
     * the number of entries.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(30);

    static {
      // Each key must match, character for character, the literal tested in the corresponding
      // getDataBinder case; otherwise getLayoutId and getDataBinder would disagree about the same
      // layout.
      sKeys.put("layout/activity_coins_center_0", R.layout.activity_coins_center);
      sKeys.put("layout/coin_center_vip_task_0", R.layout.coin_center_vip_task);
      sKeys.put("layout/continuous_check_in_0", R.layout.continuous_check_in);
      sKeys.put("layout/continuous_check_in_dialog_sub_task_large_0", R.layout.continuous_check_in_dialog_sub_task_large);
      sKeys.put("layout/continuous_check_in_dialog_sub_task_small_0", R.layout.continuous_check_in_dialog_sub_task_small);
      sKeys.put("layout/continuous_check_in_fragment_0", R.layout.continuous_check_in_fragment);
      sKeys.put("layout/continuous_check_in_sub_task_0", R.layout.continuous_check_in_sub_task);
      sKeys.put("layout/daily_check_in_0", R.layout.daily_check_in);
      sKeys.put("layout/drawer_fragment_0", R.layout.drawer_fragment);
      sKeys.put("layout/fragment_icons_0", R.layout.fragment_icons);
      sKeys.put("layout/fragment_themes_0", R.layout.fragment_themes);
      sKeys.put("layout/item_app_list_0", R.layout.item_app_list);
      sKeys.put("layout/item_change_icon_0", R.layout.item_change_icon);
      sKeys.put("layout/item_change_icon_no_vip_0", R.layout.item_change_icon_no_vip);
      sKeys.put("layout/item_my_wallpaper_0", R.layout.item_my_wallpaper);
      sKeys.put("layout/item_new_promotion_0", R.layout.item_new_promotion);
      sKeys.put("layout/item_theme_guide_0", R.layout.item_theme_guide);
      sKeys.put("layout/layout_detail_title_0", R.layout.layout_detail_title);
      sKeys.put("layout/main_fragment_0", R.layout.main_fragment);
      sKeys.put("layout/new_user_reward_dialog_fragment_0", R.layout.new_user_reward_dialog_fragment);
      sKeys.put("layout/privacy_dialog_0", R.layout.privacy_dialog);
      sKeys.put("layout/rate_us_fragment_0", R.layout.rate_us_fragment);
      sKeys.put("layout/section_title_item_0", R.layout.section_title_item);
      sKeys.put("layout/theme_guide_dialog_0", R.layout.theme_guide_dialog);
      sKeys.put("layout/wallpaper_download_fragment_0", R.layout.wallpaper_download_fragment);
      sKeys.put("layout/wallpaper_item_0", R.layout.wallpaper_item);
      sKeys.put("layout/wallpaper_item_mystery_0", R.layout.wallpaper_item_mystery);
      sKeys.put("layout/wallpapers_fragment_0", R.layout.wallpapers_fragment);
      sKeys.put("layout/watch_ad_0", R.layout.watch_ad);
      sKeys.put("layout/instructions_fragment_0", R.layout.instructions_fragment);
    }
  }

  /**
   * Id-to-name table for binding variables, read only by convertBrIdToString in this class.
   */
  public static final class InnerBrLookup {
    /**
     * The capacity of 9 matches the nine entries, keys 0 through 8, so filling it causes no
     * resize.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      // Keys run from 0 to 8 with no gaps; an added variable name would take key 9 and would need
      // the capacity above raised to match.
      sKeys.put(0, "_all");
      sKeys.put(1, "downloadPercent");
      sKeys.put(2, "downloadProgress");
      sKeys.put(3, "isProgressGroupVisible");
      sKeys.put(4, "item");
      sKeys.put(5, "task");
      sKeys.put(6, "viewModel");
      sKeys.put(7, "viewmodel");
      sKeys.put(8, "wallpaper");
    }
  }
}
