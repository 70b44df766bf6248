/*
 * Resolves data-binding classes for this module's one layout. A layout resource id is mapped to a
 * local constant, and the root view's tag is checked against the expected tag string; only then is
 * StoveAuthAppleProgressBindingImpl built. LayoutIds and BrIdNames serve the reverse lookups, from
 * tag to layout id and from binding id to name. collectDependencies returns one further mapper,
 * the baseAdapters DataBinderMapperImpl.
 */
package com.fenvozo.auth.apple;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.d_2;
import androidx.databinding.e_2;

import com.fenvozo.auth.apple.databinding.StoveAuthAppleProgressBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends d_2 {

    private static final int LAYOUT_STOVEAUTHAPPLEPROGRESS = 1;

    /**
     * Keys are layout resource ids and values are the local constants. SparseIntArray.get yields 0
     * for an absent key, which is why the lookups test for a value above 0.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stove_auth_apple_progress, LAYOUT_STOVEAUTHAPPLEPROGRESS);
    }

    @Override
    public List<d_2> collectDependencies() {
        ArrayList<d_2> result = new ArrayList<d_2>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(e_2 bindingComponent, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_STOVEAUTHAPPLEPROGRESS: {
                    // A view whose tag names a different layout variant is rejected with
                    // IllegalArgumentException rather than bound with the wrong class.
                    if ("layout/stove_auth_apple_progress_0".equals(tag)) {
                        return new StoveAuthAppleProgressBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for stove_auth_apple_progress is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(e_2 bindingComponent, View[] views, int layoutId) {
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
        Integer tmpVal = LayoutIds.ids.get(tag);
        // A null tag and an unknown tag both give 0, the same value the layout lookup treats as
        // "not mine".
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name here; SparseArray.get returns null for any other id.
        String tmpVal = BrIdNames.names.get(localId);
        return tmpVal;
    }

    public static class LayoutIds {
        public static final HashMap<String, Integer> ids = new HashMap<String, Integer>(1);

        static {
            ids.put("layout/stove_auth_apple_progress_0", R.layout.stove_auth_apple_progress);
        }
    }

    public static class BrIdNames {

        public static final SparseArray<String> names = new SparseArray<String>(1);

        static {
            names.put(0, "_all");
        }
    }
}
