/*
 * Turns an Android layout resource id and an inflated root view into a binding object for one of
 * 21 layouts. getDataBinder converts the resource id through INTERNAL_LAYOUT_ID_LOOKUP into a
 * local constant from 1 to 21, checks that the root view's tag is the exact string expected for
 * that layout, and then builds the matching BindingImpl. getLayoutId goes the other way, from a
 * tag string back to a resource id, using InnerLayoutIdLookup. convertBrIdToString maps BR ids to
 * property names, and collectDependencies lists mappers from six other packages. Every table is
 * static and filled once, so the id table, the switch cases and the tag table must stay in step.
 */
package com.sylevia.scanner;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sylevia.scanner.databinding.ActivityLaunchBindingImpl;
import com.sylevia.scanner.databinding.ActivityLoginBindingImpl;
import com.sylevia.scanner.databinding.ActivityMainBindingImpl;
import com.sylevia.scanner.databinding.ActivityPayBindingImpl;
import com.sylevia.scanner.databinding.ActivitySettingBindingImpl;
import com.sylevia.scanner.databinding.ActivitySplashBindingImpl;
import com.sylevia.scanner.databinding.ActivityUpdateBindingImpl;
import com.sylevia.scanner.databinding.FragmentHomeBindingImpl;
import com.sylevia.scanner.databinding.FragmentInfoBindingImpl;
import com.sylevia.scanner.databinding.FragmentMineBindingImpl;
import com.sylevia.scanner.databinding.LayoutHomeBannerBindingImpl;
import com.sylevia.scanner.databinding.LayoutHomeBannerItemBindingImpl;
import com.sylevia.scanner.databinding.LayoutHomeFileBindingImpl;
import com.sylevia.scanner.databinding.LayoutHomeFileItemBindingImpl;
import com.sylevia.scanner.databinding.LayoutHomeImageBindingImpl;
import com.sylevia.scanner.databinding.LayoutHomeImageItemBindingImpl;
import com.sylevia.scanner.databinding.LayoutInfoItemBindingImpl;
import com.sylevia.scanner.databinding.LayoutMineItemBindingImpl;
import com.sylevia.scanner.databinding.LayoutPayToolItemBindingImpl;
import com.sylevia.scanner.databinding.LayoutPayVipItemBindingImpl;
import com.sylevia.scanner.databinding.LayoutSplashBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
 * reads 0 as "layout not handled here".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Each constant is a switch label in getDataBinder. Each must be unique and greater than 0, or
   * the `> 0` test would treat its layout as unknown.
   */
  private static final int LAYOUT_ACTIVITYLAUNCH = 1;

  private static final int LAYOUT_ACTIVITYLOGIN = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_ACTIVITYPAY = 4;

  private static final int LAYOUT_ACTIVITYSETTING = 5;

  private static final int LAYOUT_ACTIVITYSPLASH = 6;

  private static final int LAYOUT_ACTIVITYUPDATE = 7;

  private static final int LAYOUT_FRAGMENTHOME = 8;

  private static final int LAYOUT_FRAGMENTINFO = 9;

  private static final int LAYOUT_FRAGMENTMINE = 10;

  private static final int LAYOUT_LAYOUTHOMEBANNER = 11;

  private static final int LAYOUT_LAYOUTHOMEBANNERITEM = 12;

  private static final int LAYOUT_LAYOUTHOMEFILE = 13;

  private static final int LAYOUT_LAYOUTHOMEFILEITEM = 14;

  private static final int LAYOUT_LAYOUTHOMEIMAGE = 15;

  private static final int LAYOUT_LAYOUTHOMEIMAGEITEM = 16;

  private static final int LAYOUT_LAYOUTINFOITEM = 17;

  private static final int LAYOUT_LAYOUTMINEITEM = 18;

  private static final int LAYOUT_LAYOUTPAYTOOLITEM = 19;

  private static final int LAYOUT_LAYOUTPAYVIPITEM = 20;

  private static final int LAYOUT_LAYOUTSPLASH = 21;

  /**
   * Maps R.layout resource ids to the local ids above. The capacity of 21 equals the number of
   * puts in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // Each put pairs one layout resource with its local constant. A layout without an entry here
    // always makes getDataBinder return null, even if a case for it exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.activity_launch, LAYOUT_ACTIVITYLAUNCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.activity_pay, LAYOUT_ACTIVITYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.activity_update, LAYOUT_ACTIVITYUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.fragment_info, LAYOUT_FRAGMENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.layout_home_banner, LAYOUT_LAYOUTHOMEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.layout_home_banner_item, LAYOUT_LAYOUTHOMEBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.layout_home_file, LAYOUT_LAYOUTHOMEFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.layout_home_file_item, LAYOUT_LAYOUTHOMEFILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.layout_home_image, LAYOUT_LAYOUTHOMEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.layout_home_image_item, LAYOUT_LAYOUTHOMEIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.layout_info_item, LAYOUT_LAYOUTINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.layout_mine_item, LAYOUT_LAYOUTMINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.layout_pay_tool_item, LAYOUT_LAYOUTPAYTOOLITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.layout_pay_vip_item, LAYOUT_LAYOUTPAYVIPITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sylevia.scanner.R.layout.layout_splash, LAYOUT_LAYOUTSPLASH);
  }

  /**
   * Returns null for layouts missing from the table. For a known layout it needs the root view's
   * tag and builds a binding only on an exact match, otherwise it throws. Example: the
   * activity_main resource id maps to 3, the tag "layout/activity_main_0" matches case 3, and an
   * ActivityMainBindingImpl wrapping component and view is returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that was never put yields 0 here, so an unknown layout skips the whole block and
    // reaches the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to this mapper, so views of other layouts
      // are never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout with an untagged root throws a RuntimeException instead of returning
        // null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares with String.equals, so a tag of another type or another string, such as
      // "layout/activity_main_1", fails the check and throws IllegalArgumentException naming the
      // layout and the received tag.
      switch(localizedLayoutId) {
        // Activity layouts occupy local ids 1 to 7.
        case  LAYOUT_ACTIVITYLAUNCH: {
          if ("layout/activity_launch_0".equals(tag)) {
            return new ActivityLaunchBindingImpl(component, view);
          }
          // Reached only when the tag differs from the expected string. The tag is non-null here,
          // so the message shows its toString value.
          throw new IllegalArgumentException("The tag for activity_launch is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAY: {
          if ("layout/activity_pay_0".equals(tag)) {
            return new ActivityPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPDATE: {
          if ("layout/activity_update_0".equals(tag)) {
            return new ActivityUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_update is invalid. Received: " + tag);
        }
        // Fragment layouts occupy local ids 8 to 10.
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINFO: {
          if ("layout/fragment_info_0".equals(tag)) {
            return new FragmentInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        // Local ids 11 to 21 cover the layout_ resources, and each case follows the same
        // compare-then-build-or-throw pattern.
        case  LAYOUT_LAYOUTHOMEBANNER: {
          if ("layout/layout_home_banner_0".equals(tag)) {
            return new LayoutHomeBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEBANNERITEM: {
          if ("layout/layout_home_banner_item_0".equals(tag)) {
            return new LayoutHomeBannerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_banner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEFILE: {
          if ("layout/layout_home_file_0".equals(tag)) {
            return new LayoutHomeFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_file is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEFILEITEM: {
          if ("layout/layout_home_file_item_0".equals(tag)) {
            return new LayoutHomeFileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_file_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEIMAGE: {
          if ("layout/layout_home_image_0".equals(tag)) {
            return new LayoutHomeImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_image is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHOMEIMAGEITEM: {
          if ("layout/layout_home_image_item_0".equals(tag)) {
            return new LayoutHomeImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_home_image_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINFOITEM: {
          if ("layout/layout_info_item_0".equals(tag)) {
            return new LayoutInfoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_info_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMINEITEM: {
          if ("layout/layout_mine_item_0".equals(tag)) {
            return new LayoutMineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_mine_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPAYTOOLITEM: {
          if ("layout/layout_pay_tool_item_0".equals(tag)) {
            return new LayoutPayToolItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pay_tool_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPAYVIPITEM: {
          if ("layout/layout_pay_vip_item_0".equals(tag)) {
            return new LayoutPayVipItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_pay_vip_item is invalid. Received: " + tag);
        }
        // Last case, local id 21. Every id the table can produce, 1 to 21, has a case, and each
        // case either returns or throws.
        case  LAYOUT_LAYOUTSPLASH: {
          if ("layout/layout_splash_0".equals(tag)) {
            return new LayoutSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_splash is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId has no entry in INTERNAL_LAYOUT_ID_LOOKUP.
    return null;
  }

  /**
   * Multi-view variant. A null or empty array gives null. For a known layout it only requires the
   * first view to have a tag, then returns null in every case, because no case here constructs a
   * binding from several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-to-local lookup, so an unknown layout id again yields 0 and skips the
    // tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected, and the other array elements are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: turns a tag string into its R.layout id and returns
   * 0 for a null or unrecognised tag. Example: "layout/fragment_home_0" returns
   * R.layout.fragment_home, while "layout/fragment_home_1" returns 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // HashMap.get gives null for a missing key. The ternary turns that into 0, because unboxing
    // null into the int return type would throw a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the property name for a BR id. Ids outside 0 to 2 return null, since SparseArray.get
   * returns null for absent keys. Example: 2 returns "onClick" and 5 returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call holding one new mapper instance from each of six other
   * packages. The initial capacity of 6 equals the number of adds, so the list does not grow.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.wkq.base.DataBinderMapperImpl());
    result.add(new com.wkq.empty.DataBinderMapperImpl());
    result.add(new com.wu.base.DataBinderMapperImpl());
    result.add(new com.wu.common.DataBinderMapperImpl());
    result.add(new com.wu.media.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so its static table is built on first access to sKeys, which happens in
   * convertBrIdToString, not when the outer class loads. Keys 0, 1 and 2 carry the same values as
   * BR._all, BR.onCLick and BR.onClick.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 equals the three puts below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "onCLick");
      sKeys.put(2, "onClick");
    }
  }

  /**
   * The tag-to-resource table read by getLayoutId. Like InnerBrLookup, it is filled on first
   * access. Its keys must be the same strings that getDataBinder compares, or a tag accepted there
   * would map to 0 here.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 21 rounds up to a 32-slot table whose resize threshold is 24 at the
     * default load factor of 0.75, so the 21 puts below never trigger a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // Each key has the form "layout/" + layout name + "_0", paired with that layout's R.layout
      // id.
      sKeys.put("layout/activity_launch_0", com.sylevia.scanner.R.layout.activity_launch);
      sKeys.put("layout/activity_login_0", com.sylevia.scanner.R.layout.activity_login);
      sKeys.put("layout/activity_main_0", com.sylevia.scanner.R.layout.activity_main);
      sKeys.put("layout/activity_pay_0", com.sylevia.scanner.R.layout.activity_pay);
      sKeys.put("layout/activity_setting_0", com.sylevia.scanner.R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", com.sylevia.scanner.R.layout.activity_splash);
      sKeys.put("layout/activity_update_0", com.sylevia.scanner.R.layout.activity_update);
      sKeys.put("layout/fragment_home_0", com.sylevia.scanner.R.layout.fragment_home);
      sKeys.put("layout/fragment_info_0", com.sylevia.scanner.R.layout.fragment_info);
      sKeys.put("layout/fragment_mine_0", com.sylevia.scanner.R.layout.fragment_mine);
      sKeys.put("layout/layout_home_banner_0", com.sylevia.scanner.R.layout.layout_home_banner);
      sKeys.put("layout/layout_home_banner_item_0", com.sylevia.scanner.R.layout.layout_home_banner_item);
      sKeys.put("layout/layout_home_file_0", com.sylevia.scanner.R.layout.layout_home_file);
      sKeys.put("layout/layout_home_file_item_0", com.sylevia.scanner.R.layout.layout_home_file_item);
      sKeys.put("layout/layout_home_image_0", com.sylevia.scanner.R.layout.layout_home_image);
      sKeys.put("layout/layout_home_image_item_0", com.sylevia.scanner.R.layout.layout_home_image_item);
      sKeys.put("layout/layout_info_item_0", com.sylevia.scanner.R.layout.layout_info_item);
      sKeys.put("layout/layout_mine_item_0", com.sylevia.scanner.R.layout.layout_mine_item);
      sKeys.put("layout/layout_pay_tool_item_0", com.sylevia.scanner.R.layout.layout_pay_tool_item);
      sKeys.put("layout/layout_pay_vip_item_0", com.sylevia.scanner.R.layout.layout_pay_vip_item);
      // Last of the 21 entries, matching the 21 puts in INTERNAL_LAYOUT_ID_LOOKUP one for one.
      sKeys.put("layout/layout_splash_0", com.sylevia.scanner.R.layout.layout_splash);
    }
  }
}
