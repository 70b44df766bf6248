/*
 * Turns an inflated layout's root view into its generated binding object for two fragment layouts.
 * A layout resource id is first mapped to a small local constant, and then the root view's tag
 * must match the expected string before the binding is built. The class also resolves tag strings
 * to layout ids through LayoutIdLookup and binding ids to names through BrIdNames. It also lists
 * the base adapters mapper as a dependency.
 */
package com.fenvozo.view;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvozo.view.databinding.StoveViewFragmentFullBindingImpl;
import com.fenvozo.view.databinding.StoveViewFragmentPopupBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_STOVEVIEWFRAGMENTFULL = 1;

  private static final int LAYOUT_STOVEVIEWFRAGMENTPOPUP = 2;

  /**
   * Keys are layout resource ids and values are the local constants. SparseIntArray.get yields 0
   * for an unknown key, so 0 is not used as a constant.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_view_fragment_full, LAYOUT_STOVEVIEWFRAGMENTFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_view_fragment_popup, LAYOUT_STOVEVIEWFRAGMENTPOPUP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: stove_view_fragment_full maps to 1, so the tag must equal
    // "layout/stove_view_fragment_full_0". Any other layout id gives 0, and the method returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout without a tag cannot be matched to a binding, so this is an error rather
      // than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_STOVEVIEWFRAGMENTFULL: {
          if ("layout/stove_view_fragment_full_0".equals(tag)) {
            return new StoveViewFragmentFullBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_view_fragment_full is invalid. Received: " + tag);
        }
        case  LAYOUT_STOVEVIEWFRAGMENTPOPUP: {
          if ("layout/stove_view_fragment_popup_0".equals(tag)) {
            return new StoveViewFragmentPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stove_view_fragment_popup is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdNames.idNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
