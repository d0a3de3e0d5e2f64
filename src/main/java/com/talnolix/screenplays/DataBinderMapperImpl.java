/*
 * Resolves data binding objects for this module's layouts. getDataBinder turns a layout resource
 * id into a local index through layoutIdMap, checks the root view's tag against the one tag that
 * layout accepts, and constructs the matching binding class. getLayoutId runs the reverse path,
 * from tag to resource id, through LayoutIdLookup. convertBrIdToString names bindable property ids
 * through BrIdLookup, and collectDependencies hands the data binding runtime one further mapper to
 * consult. All tables are static and filled once, so layoutIdMap, the switch in getDataBinder and
 * LayoutIdLookup must stay in step whenever a layout is added.
 */
package com.talnolix.screenplays;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talnolix.screenplays.binding.BookItemBindingImpl;
import com.talnolix.screenplays.binding.CardItemBinding;
import com.talnolix.screenplays.binding.CategoryListBindingImpl;
import com.talnolix.screenplays.binding.ContentListBindingImpl;
import com.talnolix.screenplays.binding.ImageCardBinding;
import com.talnolix.screenplays.binding.ScreenHomeBinding;
import com.talnolix.screenplays.binding.ScreenplayActionsBinding;
import com.talnolix.screenplays.binding.ScreenplayCardBinding;
import com.talnolix.screenplays.binding.ScreenplayListBaseBindingImpl;
import com.talnolix.screenplays.binding.ScreenplayListBindingImpl;
import com.talnolix.screenplays.binding.SearchActivityBindingImpl;
import com.talnolix.screenplays.binding.SearchBindingImpl;
import com.talnolix.screenplays.binding.SearchFragmentBindingImpl;
import com.talnolix.screenplays.binding.SoftwareItemBindingImpl;
import com.talnolix.screenplays.binding.WebViewActivityBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps each layout resource id to a local index from 1 to 15, used as the switch key in
   * getDataBinder; SparseIntArray.get yields 0 for an absent key, which getDataBinder reads as a
   * layout this mapper does not handle.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(15);

  static {
    layoutIdMap.put(R.layout.activity_foreign, 1);
    layoutIdMap.put(R.layout.activity_main2, 2);
    layoutIdMap.put(R.layout.activity_websites, 3);
    layoutIdMap.put(R.layout.activity_webview, 4);
    layoutIdMap.put(R.layout.fragment_books_recyclerview, 5);
    layoutIdMap.put(R.layout.fragment_books_recyclerview_item, 6);
    layoutIdMap.put(R.layout.fragment_filfestival_recyclerview, 7);
    layoutIdMap.put(R.layout.fragment_filmfestival_home_recyclerview_item, 8);
    layoutIdMap.put(R.layout.fragment_filmfestival_recyclerview_item, 9);
    layoutIdMap.put(R.layout.fragment_home, 10);
    layoutIdMap.put(R.layout.fragment_latest_recyclerview_item, 11);
    layoutIdMap.put(R.layout.fragment_magazines_recyclerview, 12);
    layoutIdMap.put(R.layout.fragment_magazines_recyclerview_item, 13);
    layoutIdMap.put(R.layout.fragment_software_recyclerview, 14);
    layoutIdMap.put(R.layout.fragment_software_recyclerview_item, 15);
  }

  /**
   * Returns a single dependency, the data binding library's base adapters mapper, so the runtime
   * also consults it for layouts and ids not found here; a new list is built on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Two-step lookup: the resource id picks a case, then the root view's tag must match exactly.
   * For example, R.layout.fragment_home maps to 10, and a view tagged "layout/fragment_home_0"
   * yields a ScreenHomeBinding; an unknown layout id maps to 0 and the method returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a variant, so this fails
      // before the switch rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its "_0" tag; any other tag throws IllegalArgumentException naming
      // the layout and the tag received, so a second variant of a layout would need its own check
      // here and its own entry in LayoutIdLookup.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_foreign_0".equals(tag)) {
            return new SearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_foreign is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_main2_0".equals(tag)) {
            return new SearchActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main2 is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_websites_0".equals(tag)) {
            return new SearchFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_websites is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new WebViewActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_books_recyclerview_0".equals(tag)) {
            return new ContentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_books_recyclerview is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_books_recyclerview_item_0".equals(tag)) {
            return new BookItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_books_recyclerview_item is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_filfestival_recyclerview_0".equals(tag)) {
            return new CategoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filfestival_recyclerview is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_filmfestival_home_recyclerview_item_0".equals(tag)) {
            return new CardItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filmfestival_home_recyclerview_item is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/fragment_filmfestival_recyclerview_item_0".equals(tag)) {
            return new ImageCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filmfestival_recyclerview_item is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new ScreenHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_latest_recyclerview_item_0".equals(tag)) {
            return new ScreenplayCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_latest_recyclerview_item is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_magazines_recyclerview_0".equals(tag)) {
            return new ScreenplayListBaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_magazines_recyclerview is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_magazines_recyclerview_item_0".equals(tag)) {
            return new ScreenplayActionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_magazines_recyclerview_item is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/fragment_software_recyclerview_0".equals(tag)) {
            return new ScreenplayListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_software_recyclerview is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/fragment_software_recyclerview_item_0".equals(tag)) {
            return new SoftwareItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_software_recyclerview_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is absent from layoutIdMap, since every case above either
    // returns or throws.
    return null;
  }

  /**
   * Multi-root variant: null or empty input yields null, and for a known layout the first view
   * must carry a tag or a RuntimeException is thrown. After that check it returns null for every
   * layout, so none of these layouts are bound through this path.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root view tag to its layout resource id, with a null or unknown tag
   * giving 0. For example, "layout/fragment_home_0" gives R.layout.fragment_home, which
   * getDataBinder then maps to case 10.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name registered in BrIdLookup, or null for an id outside 0 to 23, as
   * SparseArray.get does for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIdLookup.idToName.get(localId);
  }

  /**
   * Kept in a nested class so its table is filled only when getLayoutId first touches it, at class
   * initialization. Its keys must match the tag strings compared in getDataBinder, and each value
   * must also appear in layoutIdMap.
   */
  private static class LayoutIdLookup {

    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(15);

    static {
      tagToLayoutId.put("layout/activity_foreign_0", R.layout.activity_foreign);
      tagToLayoutId.put("layout/activity_main2_0", R.layout.activity_main2);
      tagToLayoutId.put("layout/activity_websites_0", R.layout.activity_websites);
      tagToLayoutId.put("layout/activity_webview_0", R.layout.activity_webview);
      tagToLayoutId.put("layout/fragment_books_recyclerview_0", R.layout.fragment_books_recyclerview);
      tagToLayoutId.put("layout/fragment_books_recyclerview_item_0", R.layout.fragment_books_recyclerview_item);
      tagToLayoutId.put("layout/fragment_filfestival_recyclerview_0", R.layout.fragment_filfestival_recyclerview);
      tagToLayoutId.put("layout/fragment_filmfestival_home_recyclerview_item_0", R.layout.fragment_filmfestival_home_recyclerview_item);
      tagToLayoutId.put("layout/fragment_filmfestival_recyclerview_item_0", R.layout.fragment_filmfestival_recyclerview_item);
      tagToLayoutId.put("layout/fragment_home_0", R.layout.fragment_home);
      tagToLayoutId.put("layout/fragment_latest_recyclerview_item_0", R.layout.fragment_latest_recyclerview_item);
      tagToLayoutId.put("layout/fragment_magazines_recyclerview_0", R.layout.fragment_magazines_recyclerview);
      tagToLayoutId.put("layout/fragment_magazines_recyclerview_item_0", R.layout.fragment_magazines_recyclerview_item);
      tagToLayoutId.put("layout/fragment_software_recyclerview_0", R.layout.fragment_software_recyclerview);
      tagToLayoutId.put("layout/fragment_software_recyclerview_item_0", R.layout.fragment_software_recyclerview_item);
    }
  }

  /**
   * Names of the bindable property ids 0 to 23; id 0, "_all", is the entry data binding uses to
   * refresh every property at once.
   */
  private static class BrIdLookup {

    static final SparseArray<String> idToName = new SparseArray<String>(24);

    static {
      idToName.put(0, "_all");
      idToName.put(1, "cardBgColor");
      idToName.put(2, "directorStr");
      idToName.put(3, "eventDate");
      idToName.put(4, "examYearsAdapter");
      idToName.put(5, "examYearsListModel");
      idToName.put(6, "iconStr");
      idToName.put(7, "imgUrlStr");
      idToName.put(8, "itemClickListener");
      idToName.put(9, "mainData");
      idToName.put(10, "mediumsStr");
      idToName.put(11, "movieLink");
      idToName.put(12, "msg");
      idToName.put(13, "msgInternet");
      idToName.put(14, "msgView");
      idToName.put(15, "position");
      idToName.put(16, "progress");
      idToName.put(17, "progressBarVisible");
      idToName.put(18, "quoteText");
      idToName.put(19, "subStr");
      idToName.put(20, "viewModel");
      idToName.put(21, "webViewClient");
      idToName.put(22, "webViewData");
      idToName.put(23, "yearList");
    }
  }
}
