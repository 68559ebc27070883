/*
 * Turns Android layout resource ids and root-view tags into binding objects for 26 of the app's
 * layouts. Building a binding takes two steps. First, the static SparseIntArray maps an R.layout
 * id to a small local number from 1 to 26. Then getDataBinder switches on that number and checks
 * the view's tag string before constructing the binding class mapped to that layout. getLayoutId
 * works the other way, from a tag string to an R.layout id, through the separate
 * InnerLayoutIdLookup map, so both tables must list the same layouts. Both tables are filled once
 * in static initializers and only read afterwards, and collectDependencies names the two further
 * mappers this one works alongside.
 */
package com.teltavik.manga;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ActivityDeleteAccountBinding;
import app.databinding.ActivityNotFoundBookBinding;
import app.databinding.DialogForceLoginBinding2;
import app.databinding.DialogOrderVerifyFailBinding;
import app.databinding.DialogPassCardTipsBinding;
import app.databinding.DialogReadBackConfirmBinding;
import app.databinding.DialogReadRewardExplainBinding;
import app.databinding.DialogRecommendBookBinding;
import app.databinding.DialogRedeemSuccessBinding;
import app.databinding.DiscoverIndexBindingImpl;
import app.databinding.DiscoverSectionBindingImpl;
import app.databinding.DiscoverSectionHotBindingImpl;
import app.databinding.FragmentInboxEventBinding;
import app.databinding.FragmentPassCardHistoryBinding;
import app.databinding.ItemDiscoverBannerBinding;
import app.databinding.ItemDiscoverSectionSpecialBinding;
import app.databinding.ItemPreferenceHeadBinding;
import app.databinding.ItemRdpreferenceHeadBinding;
import app.databinding.ItemViewLibraryHeadBinding;
import app.databinding.LayoutDailyItemInfoBinding;
import app.databinding.LayoutDailySignBinding;
import app.databinding.LayoutInboxEventItemBinding;
import app.databinding.ReadLastActivityBindingImpl;
import app.databinding.RecyclerTagsBindingImpl;
import app.databinding.RedeemBindingImpl;
import app.databinding.TabPagerBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every public method here answers only for layouts listed in the two lookup tables. For any other
 * id or tag it returns null or 0, leaving those layouts to the mappers returned by
 * collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not
   * hold. getDataBinder relies on this to tell an unknown layout (0) from a known one. Each number
   * must be unique and match exactly one case label in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYDELETEACCOUNT = 1;

  private static final int LAYOUT_ACTIVITYNOTFOUNDBOOK = 2;

  private static final int LAYOUT_ACTIVITYPASSCARD = 3;

  private static final int LAYOUT_ACTIVITYREADLAST = 4;

  private static final int LAYOUT_ACTIVITYREADINGPREFERENCE = 5;

  private static final int LAYOUT_ACTIVITYREDEEM = 6;

  private static final int LAYOUT_DIALOGFORCELOGIN = 7;

  private static final int LAYOUT_DIALOGORDERVERIFYFAIL = 8;

  private static final int LAYOUT_DIALOGPASSCARDTIPS = 9;

  private static final int LAYOUT_DIALOGREADBACKCONFIRM = 10;

  private static final int LAYOUT_DIALOGREADREWARDEXPLAIN = 11;

  private static final int LAYOUT_DIALOGRECOMMENDBOOK = 12;

  private static final int LAYOUT_DIALOGREDEEMSUCCESS = 13;

  private static final int LAYOUT_FRAGMENTINBOXEVENT = 14;

  private static final int LAYOUT_FRAGMENTPASSCARDHISTORY = 15;

  private static final int LAYOUT_ITEMDISCOVERBANNER = 16;

  private static final int LAYOUT_ITEMDISCOVERCLASSIFYTAG = 17;

  private static final int LAYOUT_ITEMDISCOVERINDEX = 18;

  private static final int LAYOUT_ITEMDISCOVERSECTIONHOT = 19;

  private static final int LAYOUT_ITEMDISCOVERSECTIONSPECIAL = 20;

  private static final int LAYOUT_ITEMPREFERENCEHEAD = 21;

  private static final int LAYOUT_ITEMRDPREFERENCEHEAD = 22;

  private static final int LAYOUT_ITEMVIEWLIBRARYHEAD = 23;

  private static final int LAYOUT_LAYOUTDAILYITEMINFO = 24;

  private static final int LAYOUT_LAYOUTDAILYSIGN = 25;

  private static final int LAYOUT_LAYOUTINBOXEVENTITEM = 26;

  /**
   * Keys are R.layout resource ids and values are the local numbers above. The initial capacity of
   * 26 equals the number of entries put in the static block below, so the array does not need to
   * grow while it is filled.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // Only the key-value pairs matter here, not the order of the puts. For example,
    // R.layout.activity_redeem is stored with value 6, and 6 later selects the case that builds
    // RedeemBindingImpl.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_delete_account, LAYOUT_ACTIVITYDELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_not_found_book, LAYOUT_ACTIVITYNOTFOUNDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pass_card, LAYOUT_ACTIVITYPASSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_read_last, LAYOUT_ACTIVITYREADLAST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reading_preference, LAYOUT_ACTIVITYREADINGPREFERENCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_redeem, LAYOUT_ACTIVITYREDEEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_force_login, LAYOUT_DIALOGFORCELOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_order_verify_fail, LAYOUT_DIALOGORDERVERIFYFAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_pass_card_tips, LAYOUT_DIALOGPASSCARDTIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_read_back_confirm, LAYOUT_DIALOGREADBACKCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_read_reward_explain, LAYOUT_DIALOGREADREWARDEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_recommend_book, LAYOUT_DIALOGRECOMMENDBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_redeem_success, LAYOUT_DIALOGREDEEMSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox_event, LAYOUT_FRAGMENTINBOXEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pass_card_history, LAYOUT_FRAGMENTPASSCARDHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discover_banner, LAYOUT_ITEMDISCOVERBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discover_classify_tag, LAYOUT_ITEMDISCOVERCLASSIFYTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discover_index, LAYOUT_ITEMDISCOVERINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discover_section_hot, LAYOUT_ITEMDISCOVERSECTIONHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_discover_section_special, LAYOUT_ITEMDISCOVERSECTIONSPECIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_preference_head, LAYOUT_ITEMPREFERENCEHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rdpreference_head, LAYOUT_ITEMRDPREFERENCEHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_view_library_head, LAYOUT_ITEMVIEWLIBRARYHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_daily_item_info, LAYOUT_LAYOUTDAILYITEMINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_daily_sign, LAYOUT_LAYOUTDAILYSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inbox_event_item, LAYOUT_LAYOUTINBOXEVENTITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two mappers added below. Each call creates new instances
    // rather than returning shared ones.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // This mapper and the next are listed in this fixed order; the method itself does nothing else
    // with them.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. It returns a new binding when layoutId is in the
   * table and the view's tag matches, and null when layoutId is not in the table. It throws when
   * the tag is missing or different.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown id comes back as 0, so the branch below is skipped and the method falls through
    // to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. A view with no tag at all is rejected with a
      // RuntimeException before the switch, so the per-case exceptions only ever report a tag that
      // is present but different.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case label below matches one LAYOUT_ constant, and every case either returns or
      // throws. No case falls through to the next, and all 26 local numbers are covered.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDELETEACCOUNT: {
          // equals is called on the string literal, so the tag is compared without a cast whatever
          // its type. A tag that is not a String never matches and reaches the exception. For
          // example, a view inflated from activity_delete_account must carry exactly
          // "layout/activity_delete_account_0".
          if("layout/activity_delete_account_0".equals(tag)) {
            return new ActivityDeleteAccountBinding(bindingComponent, view);
          }
          // The message names the layout and includes the received tag, built through string
          // concatenation of the tag's toString.
          throw new IllegalArgumentException("The tag for activity_delete_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTFOUNDBOOK: {
          if("layout/activity_not_found_book_0".equals(tag)) {
            return new ActivityNotFoundBookBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_not_found_book is invalid. Received: " + tag);
        }
        // The class constructed for a case need not share the layout's name, as here with
        // TabPagerBinding for activity_pass_card. The class named in each case is the concrete
        // type returned for that layout.
        case  LAYOUT_ACTIVITYPASSCARD: {
          if("layout/activity_pass_card_0".equals(tag)) {
            return new TabPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pass_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREADLAST: {
          if("layout/activity_read_last_0".equals(tag)) {
            return new ReadLastActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_read_last is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREADINGPREFERENCE: {
          if("layout/activity_reading_preference_0".equals(tag)) {
            return new RecyclerTagsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_reading_preference is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREDEEM: {
          if("layout/activity_redeem_0".equals(tag)) {
            return new RedeemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_redeem is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFORCELOGIN: {
          if("layout/dialog_force_login_0".equals(tag)) {
            return new DialogForceLoginBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_force_login is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGORDERVERIFYFAIL: {
          if("layout/dialog_order_verify_fail_0".equals(tag)) {
            return new DialogOrderVerifyFailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_order_verify_fail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPASSCARDTIPS: {
          if("layout/dialog_pass_card_tips_0".equals(tag)) {
            return new DialogPassCardTipsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pass_card_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREADBACKCONFIRM: {
          if("layout/dialog_read_back_confirm_0".equals(tag)) {
            return new DialogReadBackConfirmBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_read_back_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREADREWARDEXPLAIN: {
          if("layout/dialog_read_reward_explain_0".equals(tag)) {
            return new DialogReadRewardExplainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_read_reward_explain is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECOMMENDBOOK: {
          if("layout/dialog_recommend_book_0".equals(tag)) {
            return new DialogRecommendBookBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recommend_book is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREDEEMSUCCESS: {
          if("layout/dialog_redeem_success_0".equals(tag)) {
            return new DialogRedeemSuccessBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_redeem_success is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINBOXEVENT: {
          if("layout/fragment_inbox_event_0".equals(tag)) {
            return new FragmentInboxEventBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_inbox_event is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSCARDHISTORY: {
          if("layout/fragment_pass_card_history_0".equals(tag)) {
            return new FragmentPassCardHistoryBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_pass_card_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOVERBANNER: {
          if("layout/item_discover_banner_0".equals(tag)) {
            return new ItemDiscoverBannerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_discover_banner is invalid. Received: " + tag);
        }
        // Here too the returned class name differs from the layout name:
        // item_discover_classify_tag yields a DiscoverSectionBindingImpl.
        case  LAYOUT_ITEMDISCOVERCLASSIFYTAG: {
          if("layout/item_discover_classify_tag_0".equals(tag)) {
            return new DiscoverSectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_discover_classify_tag is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOVERINDEX: {
          if("layout/item_discover_index_0".equals(tag)) {
            return new DiscoverIndexBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_discover_index is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOVERSECTIONHOT: {
          if("layout/item_discover_section_hot_0".equals(tag)) {
            return new DiscoverSectionHotBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_discover_section_hot is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDISCOVERSECTIONSPECIAL: {
          if("layout/item_discover_section_special_0".equals(tag)) {
            return new ItemDiscoverSectionSpecialBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_discover_section_special is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPREFERENCEHEAD: {
          if("layout/item_preference_head_0".equals(tag)) {
            return new ItemPreferenceHeadBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_preference_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRDPREFERENCEHEAD: {
          if("layout/item_rdpreference_head_0".equals(tag)) {
            return new ItemRdpreferenceHeadBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_rdpreference_head is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIEWLIBRARYHEAD: {
          if("layout/item_view_library_head_0".equals(tag)) {
            return new ItemViewLibraryHeadBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_view_library_head is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDAILYITEMINFO: {
          if("layout/layout_daily_item_info_0".equals(tag)) {
            return new LayoutDailyItemInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_daily_item_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTDAILYSIGN: {
          if("layout/layout_daily_sign_0".equals(tag)) {
            return new LayoutDailySignBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_daily_sign is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINBOXEVENTITEM: {
          if("layout/layout_inbox_event_item_0".equals(tag)) {
            return new LayoutInboxEventItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_inbox_event_item is invalid. Received: " + tag);
        }
      }
    }
    // This line is reached only for an id absent from INTERNAL_LAYOUT_ID_LOOKUP, because every
    // known id either returns a binding or throws inside the switch.
    return null;
  }

  /**
   * This overload takes several root views. It checks only that the first view has a tag, and only
   * for known layouts. Every call that does not throw returns null, so none of the 26 layouts
   * produces a binding through this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected, and its tag is checked for presence, not compared with any
      // expected string. The tags of the other views are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // This line is reached both for unknown layouts and for known layouts whose first view has a
    // tag.
    return null;
  }

  /**
   * Returns null for every localId, since this mapper keeps no table from BR ids to names.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Reverses the tag check in getDataBinder by turning a root-view tag string into its R.layout
   * id. For example, "layout/activity_redeem_0" yields R.layout.activity_redeem, while a null tag
   * or any string not in sKeys yields 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early on null avoids looking up a null key in the map.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an absent key, and the ternary maps that to 0 before unboxing.
    // An unknown tag therefore never causes a NullPointerException when the Integer is unboxed to
    // int.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Keeps the tag-to-layout map in its own nested class. Under Java class initialization rules,
   * its static block runs the first time sKeys is accessed, which here happens on the first
   * getLayoutId call with a non-null tag.
   */
  public static class InnerLayoutIdLookup {
    /**
     * The capacity of 26 matches the 26 entries below. The keys are the same literals
     * getDataBinder compares tags against, so a layout added to one table needs the same tag
     * string here and an entry in INTERNAL_LAYOUT_ID_LOOKUP.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(26);

    static {
      // Each key is "layout/" plus the layout name plus "_0", and each value is that layout's
      // R.layout id, the same id used as a key in INTERNAL_LAYOUT_ID_LOOKUP. As a result,
      // getLayoutId followed by getDataBinder leads back to the same case for a matching tag.
      sKeys.put("layout/activity_delete_account_0", R.layout.activity_delete_account);
      sKeys.put("layout/activity_not_found_book_0", R.layout.activity_not_found_book);
      sKeys.put("layout/activity_pass_card_0", R.layout.activity_pass_card);
      sKeys.put("layout/activity_read_last_0", R.layout.activity_read_last);
      sKeys.put("layout/activity_reading_preference_0", R.layout.activity_reading_preference);
      sKeys.put("layout/activity_redeem_0", R.layout.activity_redeem);
      sKeys.put("layout/dialog_force_login_0", R.layout.dialog_force_login);
      sKeys.put("layout/dialog_order_verify_fail_0", R.layout.dialog_order_verify_fail);
      sKeys.put("layout/dialog_pass_card_tips_0", R.layout.dialog_pass_card_tips);
      sKeys.put("layout/dialog_read_back_confirm_0", R.layout.dialog_read_back_confirm);
      sKeys.put("layout/dialog_read_reward_explain_0", R.layout.dialog_read_reward_explain);
      sKeys.put("layout/dialog_recommend_book_0", R.layout.dialog_recommend_book);
      sKeys.put("layout/dialog_redeem_success_0", R.layout.dialog_redeem_success);
      sKeys.put("layout/fragment_inbox_event_0", R.layout.fragment_inbox_event);
      sKeys.put("layout/fragment_pass_card_history_0", R.layout.fragment_pass_card_history);
      sKeys.put("layout/item_discover_banner_0", R.layout.item_discover_banner);
      sKeys.put("layout/item_discover_classify_tag_0", R.layout.item_discover_classify_tag);
      sKeys.put("layout/item_discover_index_0", R.layout.item_discover_index);
      sKeys.put("layout/item_discover_section_hot_0", R.layout.item_discover_section_hot);
      sKeys.put("layout/item_discover_section_special_0", R.layout.item_discover_section_special);
      sKeys.put("layout/item_preference_head_0", R.layout.item_preference_head);
      sKeys.put("layout/item_rdpreference_head_0", R.layout.item_rdpreference_head);
      sKeys.put("layout/item_view_library_head_0", R.layout.item_view_library_head);
      sKeys.put("layout/layout_daily_item_info_0", R.layout.layout_daily_item_info);
      sKeys.put("layout/layout_daily_sign_0", R.layout.layout_daily_sign);
      sKeys.put("layout/layout_inbox_event_item_0", R.layout.layout_inbox_event_item);
    }
  }
}
