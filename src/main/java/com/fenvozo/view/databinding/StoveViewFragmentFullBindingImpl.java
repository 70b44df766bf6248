/*
 * Concrete binding for the full-screen layout that turns one ViewConfiguration into visibilities,
 * text, drawables and close-button settings on the inflated views. setConfig and invalidateAll
 * only record dirty bits in mDirtyFlags under a lock and request a rebind. executeBindings later
 * takes and clears those bits, reads the config once, and derives each view value from it. Bits
 * that it ORs into its local copy only steer which branches compute which values during that pass.
 * All view updates are applied together at the end, and only when the config bit or the invalidate
 * bit was set.
 */
package com.fenvozo.view.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvozo.view.BR;
import com.fenvozo.view.BottomCloseButtonType;
import com.fenvozo.view.CloseButtonImage;
import com.fenvozo.view.Navigation;
import com.fenvozo.view.R;
import com.fenvozo.view.TopCloseButtonType;
import com.fenvozo.view.ViewBindingAdapter;
import com.fenvozo.view.ViewConfiguration;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Extends the abstract holder, filling its view fields from the mapped bindings array and
 * implementing setConfig and the binding pass.
 */
public class StoveViewFragmentFullBindingImpl extends StoveViewFragmentFullBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps the ids of views that carry an id but no binding expression to slots 9 to 15 of the
        // bindings array; slots 0 to 8 hold the root and the bound views read in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress, 9);
        sViewsWithIds.put(R.id.bottom, 10);
        sViewsWithIds.put(R.id.web_view, 11);
        sViewsWithIds.put(R.id.back, 12);
        sViewsWithIds.put(R.id.forward, 13);
        sViewsWithIds.put(R.id.refresh, 14);
        sViewsWithIds.put(R.id.home, 15);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * At the end of executeBindings, mboundView2 gets the navigation visibility, mboundView3 the
     * bottom close visibility, and mboundView4 to mboundView7 the back, forward, home and refresh
     * visibilities.
     */
    private final androidx.constraintlayout.widget.Group mboundView2;
    private final androidx.constraintlayout.widget.Group mboundView3;
    private final androidx.constraintlayout.widget.Group mboundView4;
    private final androidx.constraintlayout.widget.Group mboundView5;
    private final androidx.constraintlayout.widget.Group mboundView6;
    private final androidx.constraintlayout.widget.Group mboundView7;

    public StoveViewFragmentFullBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 16 is the size of the bindings array, covering slots 0 to 15 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private StoveViewFragmentFullBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are registered, which is why onFieldChange has nothing to
        // track; each cast assumes the layout puts a view of that type at that slot.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.view.View) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[15]
            , (android.view.View) bindings[9]
            , (android.widget.Button) bindings[14]
            , (android.widget.ImageView) bindings[8]
            , (android.webkit.WebView) bindings[11]
            );
        // Clears the tags that mapBindings used to locate each bound view once the view has been
        // captured.
        this.close.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.Group) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.constraintlayout.widget.Group) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.Group) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.Group) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.Group) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.Group) bindings[7];
        this.mboundView7.setTag(null);
        this.topCloseButton.setTag(null);
        // Tags the root so a later bind call on the same view can find this binding.
        setRootTag(root);
        // Schedules a first pass even if setConfig is never called, so the views start out with
        // the null-config defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending config bit is replaced by 0x2;
                // executeBindings treats either bit the same way through its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any dirty bit is set, whether it came from setConfig or from
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the config variable is known to this layout; any other id leaves state untouched
        // and returns false.
        if (BR.config == variableId) {
            setConfig((com.fenvozo.view.ViewConfiguration) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConfig(com.fenvozo.view.ViewConfiguration Config) {
        // The field is written outside the lock; the lock guards only the dirty bits that
        // executeBindings swaps out.
        this.mConfig = Config;
        synchronized(this) {
            // Bit 0x1 marks a config change; OR-ing keeps a pending invalidate bit intact.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are notified before the rebind is requested; a null config is
        // accepted and later renders the defaults.
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change ever triggers a rebind here.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setConfig arriving during this pass marks a
        // fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mConfig once into a local, so the whole pass works from one object even if
        // setConfig runs meanwhile.
        ViewConfiguration config = mConfig;
        // Either trigger bit, config change or invalidate, causes every config-derived value to be
        // recomputed.
        long configDirty = dirtyFlags & 0x3L;
        String doNotShowNeverText = null;
        boolean configEnableNavigation;
        BottomCloseButtonType configBottomCloseButtonType;
        TopCloseButtonType configTopCloseButtonType;
        int topCloseButtonVisibility;
        boolean bottomCloseButtonTypeDoNotShowNeverText;
        boolean bottomCloseButtonTypeText;
        int navigationVisibility;
        Drawable closeAndroidDrawableStoveViewNavigation_close_button;
        CloseButtonImage configCloseButtonImage;
        Integer configDisallowedDay;

        if (configDirty != 0) {
            boolean configEnableTopCloseButton;
            // A null config takes the branch below, where every type is null and both enable flags
            // are false.
            if (config != null) {
                // read config.EnableTopCloseButton
                configEnableTopCloseButton = config.getEnableTopCloseButton();
                // read com.fenvozo.view.BottomCloseButtonType
                configBottomCloseButtonType = config.getBottomCloseButtonType();
                // read com.fenvozo.view.TopCloseButtonType
                configTopCloseButtonType = config.getTopCloseButtonType();
                // read config.DisallowedDay
                configDisallowedDay = config.getDisallowedDay();
                // read com.fenvozo.view.CloseButtonImage
                configCloseButtonImage = config.getCloseButtonImage();
                // read config.EnableNavigation
                configEnableNavigation = config.getEnableNavigation();
            }
            else {
                // With null types, every comparison against a BottomCloseButtonType constant is
                // false, so no drawable, no label and no check button result.
                configBottomCloseButtonType = null;
                configTopCloseButtonType = null;
                configDisallowedDay = null;
                configCloseButtonImage = null;
                configEnableTopCloseButton = false;
                configEnableNavigation = false;
            }

            // Top close button visibility follows EnableTopCloseButton directly: VISIBLE when
            // true, GONE when false.
            if (configDirty != 0) {
                if(configEnableTopCloseButton) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // The navigation group is shown only when EnableNavigation is true and is GONE
            // otherwise, including for a null config.
            if ((dirtyFlags & 0x3L) != 0) {
                if(configEnableNavigation) {
                        // With navigation enabled, this sets bits 0x8000000 and 0x200000000, which
                        // later allow the Navigation object to be read and the bottom close
                        // visibility to be computed; the disabled branch sets neither bit.
                        dirtyFlags |= 0x8208000000L;
                }
                else {
                        dirtyFlags |= 0x4104000000L;
                }
            }


            // read config.EnableTopCloseButton ? View.VISIBLE : View.GONE
            topCloseButtonVisibility = ((configEnableTopCloseButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read com.fenvozo.view.BottomCloseButtonType == BottomCloseButtonType.Image
            boolean bottomCloseButtonTypeImage = (configBottomCloseButtonType) == (BottomCloseButtonType.Image);
            // read com.fenvozo.view.BottomCloseButtonType == BottomCloseButtonType.DoNotShowNeverText
            bottomCloseButtonTypeDoNotShowNeverText = (configBottomCloseButtonType) == (BottomCloseButtonType.DoNotShowNeverText);
            // read com.fenvozo.view.BottomCloseButtonType == BottomCloseButtonType.Text
            bottomCloseButtonTypeText = (configBottomCloseButtonType) == (BottomCloseButtonType.Text);
            // read config.EnableNavigation ? View.VISIBLE : View.GONE
            navigationVisibility = ((configEnableNavigation) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            if ((dirtyFlags & 0x3L) != 0) {
                if(bottomCloseButtonTypeImage) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(bottomCloseButtonTypeDoNotShowNeverText) {
                        // DoNotShowNeverText sets neither 0x100000 nor 0x4, so the Text-only key
                        // and formatted-label paths below skip it; every other type, null
                        // included, sets both bits.
                        dirtyFlags |= 0x200008L;
                }
                else {
                        dirtyFlags |= 0x100004L;
                }
            }
            // Bit 0x100000 lets the key expression below resolve: Text yields the key
            // stove_view_do_not_show, while DoNotShowNeverText leaves the key null until it is
            // replaced at the navigation step.
            if ((dirtyFlags & 0x100000L) != 0) {
                if(bottomCloseButtonTypeText) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // Bit 0x800 is set only for Text, and later makes the formatted do-not-show label get
            // built with the disallowed day.
            if ((dirtyFlags & 0x4L) != 0) {
                if(bottomCloseButtonTypeText) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(bottomCloseButtonTypeText) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }


            // read com.fenvozo.view.BottomCloseButtonType == BottomCloseButtonType.Image ? @drawable/stove_view_navigation_close_button : null
            closeAndroidDrawableStoveViewNavigation_close_button = ((bottomCloseButtonTypeImage) ? (AppCompatResources.getDrawable(close.getContext(), R.drawable.stove_view_navigation_close_button)) : (null));
        }
        else {
            // Without a trigger bit every value takes a default, but nothing reaches the views
            // because the final block is skipped as well.
            configBottomCloseButtonType = null;
            configTopCloseButtonType = null;
            closeAndroidDrawableStoveViewNavigation_close_button = null;
            configCloseButtonImage = null;
            configDisallowedDay = null;
            bottomCloseButtonTypeDoNotShowNeverText = false;
            topCloseButtonVisibility = 0;
            bottomCloseButtonTypeText = false;
            navigationVisibility = 0;
            configEnableNavigation = false;
        }

        long bottomCloseDirty = dirtyFlags & 0x200000000L;
        int bottomCloseVisibility;
        // Computed only when navigation is enabled: GONE for BottomCloseButtonType.None, VISIBLE
        // for any other type, including null.
        if (bottomCloseDirty != 0) {
            // read com.fenvozo.view.BottomCloseButtonType == BottomCloseButtonType.None
            boolean bottomCloseButtonTypeNone = (configBottomCloseButtonType) == (BottomCloseButtonType.None);
            if (bottomCloseDirty != 0) {
                if(bottomCloseButtonTypeNone) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

            // read com.fenvozo.view.BottomCloseButtonType == BottomCloseButtonType.None ? View.GONE : View.VISIBLE
            bottomCloseVisibility = ((bottomCloseButtonTypeNone) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        else {
            // 0 equals View.VISIBLE, but this value is never applied unchanged: a triggered pass
            // either has navigation enabled or forces GONE below.
            bottomCloseVisibility = 0;
        }

        // key passed to setStoveText
        String closeStoveTextKey = ((dirtyFlags & 0x100000L) != 0) ? ((bottomCloseButtonTypeText) ? ("stove_view_do_not_show") : ("")) : (null);

        Navigation configNavigation;
        boolean configNavigationNotNull;
        String closeText;
        // Entered when navigation is enabled (0x8000000) or the type is Text (0x800); each inner
        // block checks its own bit, so only the value it needs is read.
        if ((dirtyFlags & 0x8000800L) != 0) {
            if ((dirtyFlags & 0x8000000L) != 0) {
                if (config != null) {
                    // read com.fenvozo.view.Navigation
                    configNavigation = config.getNavigation();
                }
                else {
                    configNavigation = null;
                }
                // Records whether getNavigation returned null, so the four navigation buttons can
                // be forced hidden later when there is no Navigation object.
                configNavigationNotNull = configNavigation != null;
            }
            else {
                configNavigation = null;
                configNavigationNotNull = false;
            }
            // For Text, the label is the do_not_show string resource formatted with DisallowedDay,
            // re-read here; for example, a day of 7 is passed as the format argument.
            if ((dirtyFlags & 0x800L) != 0) {
                if (config != null) {
                    configDisallowedDay = config.getDisallowedDay();
                }
                // read @string/stove_view_do_not_show
                closeText = close.getResources().getString(R.string.stove_view_do_not_show, configDisallowedDay);
            }
            else {
                closeText = null;
            }
        }
        else {
            closeText = null;
            configNavigation = null;
            configNavigationNotNull = false;
        }

        long checkDirty = dirtyFlags & 0x3L;
        Drawable closeAndroidDrawableStoveViewNavigation_check_button;
        if (checkDirty != 0) {
            boolean showCheckButton = bottomCloseButtonTypeText || bottomCloseButtonTypeDoNotShowNeverText;
            if (checkDirty != 0) {
                if(showCheckButton) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            // read (Text || DoNotShowNeverText) ? @drawable/stove_view_navigation_check_button : null
            closeAndroidDrawableStoveViewNavigation_check_button = ((showCheckButton) ? (AppCompatResources.getDrawable(close.getContext(), R.drawable.stove_view_navigation_check_button)) : (null));
        }
        else {
            closeAndroidDrawableStoveViewNavigation_check_button = null;
        }
        // Drops the formatted label whenever this is not a Text pass, so at this point only Text
        // can keep it.
        if ((dirtyFlags & 0x4L) == 0 || !bottomCloseButtonTypeText) {
            closeText = null;
        }

        long navigationDirty = dirtyFlags & 0x3L;
        if (navigationDirty != 0) {
            if (bottomCloseButtonTypeDoNotShowNeverText) {
                closeStoveTextKey = "stove_view_do_not_show_never";
            }
            // Disabled navigation overrides earlier results: the buttons are treated as having no
            // Navigation, and the bottom close group becomes GONE even when the type is not None.
            if (!configEnableNavigation) {
                configNavigationNotNull = false;
            }
            if (!configEnableNavigation) {
                bottomCloseVisibility = android.view.View.GONE;
            }
            if (navigationDirty != 0) {
                if(configNavigationNotNull) {
                        // A non-null Navigation with navigation enabled sets bits 0x20000,
                        // 0x20000000, 0x2000000000 and 0x20000000000, each letting one button's
                        // enable flag be read in the block below.
                        dirtyFlags |= 0x22020020000L;
                }
                else {
                        dirtyFlags |= 0x11010010000L;
                }
            }
        }
        else {
            // These resets never reach the views, since the final block needs the same trigger
            // bits.
            closeStoveTextKey = null;
            bottomCloseVisibility = 0;
            configNavigationNotNull = false;
        }

        long buttonsDirty = dirtyFlags & 0x3L;
        if (buttonsDirty != 0) {
            // DoNotShowNeverText replaces the label with the plain never string resource, so for
            // that type the text never comes from the formatted one.
            if (bottomCloseButtonTypeDoNotShowNeverText) {
                // read @string/stove_view_do_not_show_never
                doNotShowNeverText = close.getResources().getString(R.string.stove_view_do_not_show_never);
                closeText = doNotShowNeverText;
            }
        }
        else {
            // Outside a triggered pass doNotShowNeverText is still null, so the label ends up null
            // and is not applied.
            closeText = doNotShowNeverText;
        }

        boolean configNavigationEnableForwardButton;
        boolean configNavigationEnableRefreshButton;
        boolean configNavigationEnableBackButton;
        boolean configNavigationEnableHomeButton;
        // Reads the Navigation again because the earlier read happens only under bit 0x8000000;
        // each flag comes from it only when its own bit is set and the object is non-null, and is
        // false otherwise.
        if ((dirtyFlags & 0x22020020000L) != 0) {
            if (config != null) {
                configNavigation = config.getNavigation();
            }
            if ((dirtyFlags & 0x20000000L) != 0 && configNavigation != null) {
                configNavigationEnableForwardButton = configNavigation.getEnableForwardButton();
            }
            else {
                configNavigationEnableForwardButton = false;
            }
            if ((dirtyFlags & 0x2000000000L) != 0 && configNavigation != null) {
                configNavigationEnableRefreshButton = configNavigation.getEnableRefreshButton();
            }
            else {
                configNavigationEnableRefreshButton = false;
            }
            if ((dirtyFlags & 0x20000000000L) != 0 && configNavigation != null) {
                configNavigationEnableBackButton = configNavigation.getEnableBackButton();
            }
            else {
                configNavigationEnableBackButton = false;
            }
            if ((dirtyFlags & 0x20000L) != 0 && configNavigation != null) {
                configNavigationEnableHomeButton = configNavigation.getEnableHomeButton();
            }
            else {
                configNavigationEnableHomeButton = false;
            }
        }
        else {
            configNavigationEnableForwardButton = false;
            configNavigationEnableHomeButton = false;
            configNavigationEnableRefreshButton = false;
            configNavigationEnableBackButton = false;
        }

        int refreshVisibility;
        int homeVisibility;
        int forwardVisibility;
        int backVisibility;
        if (buttonsDirty != 0) {
            // A missing Navigation, or disabled navigation, hides all four buttons regardless of
            // the flags read above.
            if (!configNavigationNotNull) {
                configNavigationEnableHomeButton = false;
            }
            if (!configNavigationNotNull) {
                configNavigationEnableForwardButton = false;
            }
            if (!configNavigationNotNull) {
                configNavigationEnableRefreshButton = false;
            }
            if (!configNavigationNotNull) {
                configNavigationEnableBackButton = false;
            }
            if (buttonsDirty != 0) {
                if(configNavigationEnableHomeButton) {
                        dirtyFlags |= 0x800000000L;
                }
                else {
                        dirtyFlags |= 0x400000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(configNavigationEnableForwardButton) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(configNavigationEnableRefreshButton) {
                        dirtyFlags |= 0x80000000L;
                }
                else {
                        dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if(configNavigationEnableBackButton) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // Example: navigation enabled with only EnableBackButton true makes back VISIBLE and
            // forward, home and refresh GONE, applied to mboundView4 to mboundView7.
            refreshVisibility = ((configNavigationEnableRefreshButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            homeVisibility = ((configNavigationEnableHomeButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            forwardVisibility = ((configNavigationEnableForwardButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            backVisibility = ((configNavigationEnableBackButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        else {
            // 0 is View.VISIBLE, but these defaults are never applied, because the final block
            // needs the same trigger bits.
            backVisibility = 0;
            forwardVisibility = 0;
            homeVisibility = 0;
            refreshVisibility = 0;
        }

        // Applies every computed value in one place; a pass with no trigger bit leaves the views
        // exactly as they were.
        if ((dirtyFlags & 0x3L) != 0) {
            // The start drawable is the close_button drawable only for Image, and the end drawable
            // is the check_button drawable only for Text or DoNotShowNeverText; in other cases
            // null is passed.
            TextViewBindingAdapter.setDrawableStart(this.close, closeAndroidDrawableStoveViewNavigation_close_button);
            TextViewBindingAdapter.setDrawableEnd(this.close, closeAndroidDrawableStoveViewNavigation_check_button);
            TextViewBindingAdapter.setText(this.close, closeText);
            // Runs after the plain label is set, receiving the chosen key and DisallowedDay.
            ViewBindingAdapter.setStoveText(this.close, closeStoveTextKey, configDisallowedDay);
            this.mboundView2.setVisibility(navigationVisibility);
            this.mboundView3.setVisibility(bottomCloseVisibility);
            this.mboundView4.setVisibility(backVisibility);
            this.mboundView5.setVisibility(forwardVisibility);
            this.mboundView6.setVisibility(homeVisibility);
            this.mboundView7.setVisibility(refreshVisibility);
            // Visibility is set before setTopCloseButton receives the type and image, so that
            // adapter sees the view already shown or hidden.
            this.topCloseButton.setVisibility(topCloseButtonVisibility);
            ViewBindingAdapter.setTopCloseButton(this.topCloseButton, configTopCloseButtonType, configCloseButtonImage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
