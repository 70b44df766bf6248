/*
 * Binds a ViewConfiguration, a layout-direction flag and an orientation int onto a popup's
 * background, bottom close text view, top close button and six ConstraintLayout groups. Each
 * setter stores its value, sets one bit in mDirtyFlags and requests a rebind; executeBindings then
 * takes and clears the bits under the lock, derives texts, drawables, visibilities, margins and
 * translations, and pushes them through ViewBindingAdapter and TextViewBindingAdapter. Bits 0x1,
 * 0x2 and 0x4 mark config, RTL and orientation; 0x8 marks a full rebind. Higher bits are set only
 * inside executeBindings to record which side of a condition was taken, so later steps compute
 * only values that are needed.
 */
package com.fenvozo.view.databinding;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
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

public class StoveViewFragmentPopupBindingImpl extends StoveViewFragmentPopupBinding {

    /**
     * No included layouts exist, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 10 to 16 of the bindings array; these views carry ids but no bound
     * expressions, while slots 0 to 9 hold tagged views that take bound values.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress, 10);
        sViewsWithIds.put(R.id.bottom, 11);
        sViewsWithIds.put(R.id.web_view, 12);
        sViewsWithIds.put(R.id.back, 13);
        sViewsWithIds.put(R.id.forward, 14);
        sViewsWithIds.put(R.id.refresh, 15);
        sViewsWithIds.put(R.id.home, 16);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final androidx.constraintlayout.widget.Group mboundView4;
    private final androidx.constraintlayout.widget.Group mboundView5;
    private final androidx.constraintlayout.widget.Group mboundView6;
    private final androidx.constraintlayout.widget.Group mboundView7;
    private final androidx.constraintlayout.widget.Group mboundView8;
    private final androidx.constraintlayout.widget.Group mboundView9;

    public StoveViewFragmentPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree and fills an array of 17 slots, which the private
        // constructor then casts into typed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private StoveViewFragmentPopupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed here means no observable fields are tracked, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[16]
            , (android.view.View) bindings[10]
            , (android.widget.Button) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.webkit.WebView) bindings[12]
            );
        // Clearing the tags removes the markers mapBindings used to locate the bound views.
        this.background.setTag(null);
        this.close.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.Group) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.Group) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.Group) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.Group) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.constraintlayout.widget.Group) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.constraintlayout.widget.Group) bindings[9];
        this.mboundView9.setTag(null);
        this.topCloseButton.setTag(null);
        // invalidateAll is called last, so the first executeBindings runs with every view already
        // assigned and computes every value.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 replaces any pending bits; every mask tested in executeBindings
                // (0x9, 0xc, 0xe) includes 0x8, so all branches run on the next pass.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the branch bits left over from a pass, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Unknown ids return false; a value of the wrong type throws ClassCastException, and a
        // null passed for the boolean or int variables throws NullPointerException on unboxing.
        boolean variableSet = true;
        if (BR.config == variableId) {
            setConfig((com.fenvozo.view.ViewConfiguration) variable);
        }
        else if (BR.isLayoutDirectionRTL == variableId) {
            setIsLayoutDirectionRTL((boolean) variable);
        }
        else if (BR.orientation == variableId) {
            setOrientation((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConfig(com.fenvozo.view.ViewConfiguration Config) {
        // The field is written outside the lock; executeBindings reads mConfig only after it has
        // taken and cleared the flags.
        this.mConfig = Config;
        synchronized(this) {
            // Bit 0x1 makes the 0x9 tests in executeBindings pass, so all config-derived views are
            // rebound.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }
    @Override
    public void setIsLayoutDirectionRTL(boolean IsLayoutDirectionRTL) {
        this.mIsLayoutDirectionRTL = IsLayoutDirectionRTL;
        synchronized(this) {
            // Bit 0x2 falls only inside the 0xe mask, so an RTL change recomputes the top close
            // button's X translation and nothing else.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isLayoutDirectionRTL);
        super.requestRebind();
    }
    @Override
    public void setOrientation(int Orientation) {
        this.mOrientation = Orientation;
        synchronized(this) {
            // Bit 0x4 falls inside the 0xc and 0xe masks, so an orientation change rebinds the
            // background ratio and margins and both translations of the top close button.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.orientation);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock means a setter racing with this pass sets a
        // fresh bit that is handled by the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ViewConfiguration config = mConfig;
        boolean isLayoutDirectionRTL = mIsLayoutDirectionRTL;
        int orientation = mOrientation;
        // Nonzero when config changed (0x1) or a full rebind is pending (0x8).
        long configDirty = dirtyFlags & 0x9L;
        String closeText = null;
        boolean enableNavigation;
        BottomCloseButtonType bottomCloseButtonType;
        boolean isText;
        int navigationVisibility;
        Drawable closeImageDrawable;
        Integer disallowedDay;
        boolean isDoNotShowNeverText;
        int topCloseButtonVisibility;
        TopCloseButtonType topCloseButtonType;
        CloseButtonImage closeButtonImage;
        if (configDirty != 0) {
            boolean enableTopCloseButton;
            // A null config leaves both switches false, which later hides the top close button and
            // the navigation group.
            if (config != null) {
                // read config.enableTopCloseButton
                enableTopCloseButton = config.getEnableTopCloseButton();
                // read config.bottomCloseButtonType
                bottomCloseButtonType = config.getBottomCloseButtonType();
                // read config.topCloseButtonType
                topCloseButtonType = config.getTopCloseButtonType();
                // read config.disallowedDay
                disallowedDay = config.getDisallowedDay();
                // read config.closeButtonImage
                closeButtonImage = config.getCloseButtonImage();
                // read config.enableNavigation
                enableNavigation = config.getEnableNavigation();
            } else {
                bottomCloseButtonType = null;
                topCloseButtonType = null;
                disallowedDay = null;
                closeButtonImage = null;
                enableTopCloseButton = false;
                enableNavigation = false;
            }
            if (configDirty != 0) {
                dirtyFlags |= enableTopCloseButton ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0x9L) != 0) {
                // When navigation is on, this sets 0x800000000000 and 0x8000000000, which later
                // gate the bottom close visibility and the read of config.getNavigation(); when it
                // is off, neither bit is set.
                dirtyFlags |= enableNavigation ? 0x20808000000000L : 0x10404000000000L;
            }
            topCloseButtonVisibility = enableTopCloseButton ? View.VISIBLE : View.GONE;
            boolean isImage = bottomCloseButtonType == BottomCloseButtonType.Image;
            isDoNotShowNeverText = bottomCloseButtonType == BottomCloseButtonType.DoNotShowNeverText;
            isText = bottomCloseButtonType == BottomCloseButtonType.Text;
            navigationVisibility = enableNavigation ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= isImage ? 0x800000000L : 0x400000000L;
            }
            if ((dirtyFlags & 0x9L) != 0) {
                // The false side sets 0x40000000 and 0x10, so the text key and the formatted
                // do-not-show string are computed only when the type is not DoNotShowNeverText.
                dirtyFlags |= isDoNotShowNeverText ? 0x80000020L : 0x40000010L;
            }
            if ((dirtyFlags & 0x40000000L) != 0) {
                dirtyFlags |= isText ? 0x200L : 0x100L;
            }
            // Bit 0x8000 is set only when the type is Text, and it gates the getString call that
            // formats disallowedDay.
            if ((dirtyFlags & 0x10L) != 0) {
                if (isText) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= isText ? 0x200000000L : 0x100000000L;
            }
            // A start drawable is loaded only for the Image type, using the close view's context
            // so AppCompat resolves the resource for that theme.
            closeImageDrawable = isImage ? AppCompatResources.getDrawable(close.getContext(), R.drawable.stove_view_navigation_close_button) : null;
        } else {
            bottomCloseButtonType = null;
            closeImageDrawable = null;
            topCloseButtonType = null;
            closeButtonImage = null;
            disallowedDay = null;
            isDoNotShowNeverText = false;
            topCloseButtonVisibility = 0;
            isText = false;
            navigationVisibility = 0;
            enableNavigation = false;
        }
        float portraitTranslationX = 0.0F;
        String dimensionRatio;
        float widthMargin;
        float translationY;
        float heightMargin;
        boolean isPortrait;
        // Nonzero for an RTL, orientation or full change; any orientation other than 1 takes the
        // landscape resources.
        if ((dirtyFlags & 0xeL) != 0) {
            isPortrait = orientation == 1;
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= isPortrait ? 0x2020280000L : 0x1010140000L;
            }
            // Landscape sets 0x10000000000, which later selects the RTL-dependent X translation;
            // portrait sets a bit that this code never tests.
            if ((dirtyFlags & 0xeL) != 0) {
                if (isPortrait) {
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
            // Ratio, margins and Y translation depend only on orientation, so an RTL-only change
            // keeps the values already applied.
            if ((dirtyFlags & 0xcL) != 0) {
                Resources resources;
                int ratioId;
                if (isPortrait) {
                    resources = background.getResources();
                    ratioId = R.string.stove_view_popup_ratio;
                } else {
                    resources = background.getResources();
                    ratioId = R.string.stove_view_popup_land_ratio;
                }
                dimensionRatio = resources.getString(ratioId);
                if (isPortrait) {
                    heightMargin = background.getResources().getDimension(R.dimen.stove_view_popup_height_margin);
                } else {
                    heightMargin = background.getResources().getDimension(R.dimen.stove_view_popup_land_height_margin);
                }
                if (isPortrait) {
                    widthMargin = background.getResources().getDimension(R.dimen.stove_view_popup_width_margin);
                } else {
                    widthMargin = background.getResources().getDimension(R.dimen.stove_view_popup_land_width_margin);
                }
                if (isPortrait) {
                    translationY = topCloseButton.getResources().getDimension(R.dimen.stove_view_top_close_button_portrait_translation_y);
                } else {
                    translationY = topCloseButton.getResources().getDimension(R.dimen.stove_view_top_close_button_landscape_translation_y);
                }
            } else {
                dimensionRatio = null;
                heightMargin = 0.0F;
                widthMargin = 0.0F;
                translationY = 0.0F;
            }
        } else {
            dimensionRatio = null;
            isPortrait = false;
            heightMargin = 0.0F;
            widthMargin = 0.0F;
            translationY = 0.0F;
        }
        // This bit is set only when navigation is enabled, so the None check runs only then.
        long noneDirty = dirtyFlags & 0x800000000000L;
        int bottomCloseVisibility;
        if (noneDirty != 0) {
            boolean isNone = bottomCloseButtonType == BottomCloseButtonType.None;
            if (noneDirty != 0) {
                dirtyFlags |= isNone ? 0x800L : 0x400L;
            }
            // Example: type None gives GONE; any other type, including null, gives VISIBLE.
            bottomCloseVisibility = isNone ? View.GONE : View.VISIBLE;
        } else {
            bottomCloseVisibility = 0;
        }
        String textKey;
        // Example: Text gives "stove_view_do_not_show", while Image, None or null give the empty
        // string.
        if ((dirtyFlags & 0x40000000L) != 0) {
            textKey = isText ? "stove_view_do_not_show" : "";
        } else {
            textKey = null;
        }
        boolean hasNavigation;
        String doNotShowText;
        Navigation navigation;
        // Enters when the navigation read bit or the Text formatting bit was set above.
        if ((dirtyFlags & 0x8000008000L) != 0) {
            if ((dirtyFlags & 0x8000000000L) != 0) {
                if (config != null) {
                    // read config.navigation
                    navigation = config.getNavigation();
                } else {
                    navigation = null;
                }
                hasNavigation = navigation != null;
            } else {
                navigation = null;
                hasNavigation = false;
            }
            if ((dirtyFlags & 0x8000L) != 0) {
                if (config != null) {
                    // disallowedDay is read again from config before it is used as the format
                    // argument.
                    disallowedDay = config.getDisallowedDay();
                }
                doNotShowText = close.getResources().getString(R.string.stove_view_do_not_show, disallowedDay);
            } else {
                doNotShowText = null;
            }
        } else {
            doNotShowText = null;
            navigation = null;
            hasNavigation = false;
        }
        // Nonzero on the same config or full changes as the other 0x9 checks.
        long checkDirty = dirtyFlags & 0x9L;
        Drawable checkDrawable;
        if (checkDirty != 0) {
            // Both text-style types show a check drawable at the end of the close view; Image and
            // None show none.
            boolean showCheck = isText || isDoNotShowNeverText;
            if (checkDirty != 0) {
                dirtyFlags |= showCheck ? 0x800000L : 0x400000L;
            }
            if (showCheck) {
                checkDrawable = AppCompatResources.getDrawable(close.getContext(), R.drawable.stove_view_navigation_check_button);
            } else {
                checkDrawable = null;
            }
        } else {
            checkDrawable = null;
        }
        // Set only for the landscape branch, so the RTL-specific dimension is read only in
        // landscape.
        long landscapeDirty = dirtyFlags & 0x10000000000L;
        float translationX;
        if (landscapeDirty != 0) {
            if (landscapeDirty != 0) {
                dirtyFlags |= isLayoutDirectionRTL ? 0x2000L : 0x1000L;
            }
            Resources resources;
            int translationXId;
            if (isLayoutDirectionRTL) {
                resources = topCloseButton.getResources();
                translationXId = R.dimen.stove_view_top_close_button_landscape_translation_x_rtl;
            } else {
                resources = topCloseButton.getResources();
                translationXId = R.dimen.stove_view_top_close_button_landscape_translation_x;
            }
            translationX = resources.getDimension(translationXId);
        } else {
            translationX = 0.0F;
        }
        // Keeps the formatted string only for the Text type; bit 0x10 is unset for
        // DoNotShowNeverText.
        if ((dirtyFlags & 0x10L) == 0 || !isText) {
            doNotShowText = null;
        }
        long navigationDirty = dirtyFlags & 0x9L;
        String stoveTextKey;
        if (navigationDirty != 0) {
            // DoNotShowNeverText takes its own key, ahead of the textKey computed above.
            stoveTextKey = isDoNotShowNeverText ? "stove_view_do_not_show_never" : textKey;
            // With navigation disabled, the four buttons are forced hidden even if config holds a
            // Navigation object.
            if (!enableNavigation) {
                hasNavigation = false;
            }
            if (!enableNavigation) {
                bottomCloseVisibility = View.GONE;
            }
            if (navigationDirty != 0) {
                if (hasNavigation) {
                    // Sets the four bits that gate the reads of the forward, refresh, back and
                    // home flags; without a Navigation object none are read.
                    dirtyFlags |= 0x88080002000000L;
                } else {
                    dirtyFlags |= 0x44040001000000L;
                }
            }
        } else {
            stoveTextKey = null;
            bottomCloseVisibility = 0;
            hasNavigation = false;
        }
        // Portrait overwrites the landscape RTL value with a single portrait X translation.
        // Example: orientation 1 gives the portrait dimension whatever the RTL flag.
        if ((dirtyFlags & 0xeL) != 0) {
            if (isPortrait) {
                portraitTranslationX = topCloseButton.getResources().getDimension(R.dimen.stove_view_top_close_button_portrait_translation_x);
                translationX = portraitTranslationX;
            }
        } else {
            // Reached only when none of 0xe is set; translationX is then not applied, because the
            // later 0xe check also fails.
            translationX = portraitTranslationX;
        }
        // Example: Text gives the do-not-show string formatted with disallowedDay;
        // DoNotShowNeverText gives the never string; other types give null.
        boolean bindConfig = (dirtyFlags & 0x9L) != 0;
        if (bindConfig) {
            if (isDoNotShowNeverText) {
                closeText = close.getResources().getString(R.string.stove_view_do_not_show_never);
            } else {
                closeText = doNotShowText;
            }
        }
        boolean enableForwardButton;
        boolean enableRefreshButton;
        boolean enableBackButton;
        boolean enableHomeButton;
        // config.getNavigation() is read again here; each flag is read only when its gate bit is
        // set and navigation is non-null, otherwise it stays false.
        if ((dirtyFlags & 0x88080002000000L) != 0) {
            if (config != null) {
                navigation = config.getNavigation();
            }
            // read navigation.enableForwardButton
            if ((dirtyFlags & 0x80000000000L) != 0 && navigation != null) {
                enableForwardButton = navigation.getEnableForwardButton();
            } else {
                enableForwardButton = false;
            }
            // read navigation.enableRefreshButton
            if ((dirtyFlags & 0x8000000000000L) != 0 && navigation != null) {
                enableRefreshButton = navigation.getEnableRefreshButton();
            } else {
                enableRefreshButton = false;
            }
            // read navigation.enableBackButton
            if ((dirtyFlags & 0x80000000000000L) != 0 && navigation != null) {
                enableBackButton = navigation.getEnableBackButton();
            } else {
                enableBackButton = false;
            }
            // read navigation.enableHomeButton
            if ((dirtyFlags & 0x2000000L) != 0 && navigation != null) {
                enableHomeButton = navigation.getEnableHomeButton();
            } else {
                enableHomeButton = false;
            }
        } else {
            enableHomeButton = false;
            enableForwardButton = false;
            enableRefreshButton = false;
            enableBackButton = false;
        }
        int forwardVisibility;
        int homeVisibility;
        int backVisibility;
        int refreshVisibility;
        if (bindConfig) {
            // Navigation can be enabled while config returns no Navigation object; the group then
            // shows but all four buttons are hidden.
            if (!hasNavigation) {
                enableHomeButton = false;
            }
            if (!hasNavigation) {
                enableForwardButton = false;
            }
            if (!hasNavigation) {
                enableRefreshButton = false;
            }
            if (!hasNavigation) {
                enableBackButton = false;
            }
            if (bindConfig) {
                dirtyFlags |= enableHomeButton ? 0x2000000000000L : 0x1000000000000L;
            }
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= enableForwardButton ? 0x8000000L : 0x4000000L;
            }
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= enableRefreshButton ? 0x200000000000L : 0x100000000000L;
            }
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= enableBackButton ? 0x20000L : 0x10000L;
            }
            // Example: a Navigation with only enableBackButton true gives VISIBLE for back and
            // GONE for home, forward and refresh.
            homeVisibility = enableHomeButton ? View.VISIBLE : View.GONE;
            forwardVisibility = enableForwardButton ? View.VISIBLE : View.GONE;
            refreshVisibility = enableRefreshButton ? View.VISIBLE : View.GONE;
            backVisibility = enableBackButton ? View.VISIBLE : View.GONE;
        } else {
            refreshVisibility = 0;
            homeVisibility = 0;
            backVisibility = 0;
            forwardVisibility = 0;
        }
        // Top and bottom margins share heightMargin, and start and end share widthMargin, so the
        // popup is inset evenly on each axis.
        if ((dirtyFlags & 0xcL) != 0) {
            ViewBindingAdapter.setConstraintDimensionRatio(background, dimensionRatio);
            ViewBindingAdapter.setLayoutMarginBottom(background, heightMargin);
            ViewBindingAdapter.setLayoutMarginEnd(background, widthMargin);
            ViewBindingAdapter.setLayoutMarginStart(background, widthMargin);
            ViewBindingAdapter.setLayoutMarginTop(background, heightMargin);
            // api target 11
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                topCloseButton.setTranslationY(translationY);
            }
        }
        // All config-derived values are applied together here, including the defaults computed for
        // a null config.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setDrawableStart(close, closeImageDrawable);
            TextViewBindingAdapter.setDrawableEnd(close, checkDrawable);
            TextViewBindingAdapter.setText(close, closeText);
            // Receives the key chosen above together with disallowedDay, which may be null.
            ViewBindingAdapter.setStoveText(close, stoveTextKey, disallowedDay);
            // mboundView4 follows enableNavigation, mboundView5 the bottom close choice, and
            // mboundView6 to mboundView9 the back, forward, home and refresh flags.
            mboundView4.setVisibility(navigationVisibility);
            mboundView5.setVisibility(bottomCloseVisibility);
            mboundView6.setVisibility(backVisibility);
            mboundView7.setVisibility(forwardVisibility);
            mboundView8.setVisibility(homeVisibility);
            mboundView9.setVisibility(refreshVisibility);
            topCloseButton.setVisibility(topCloseButtonVisibility);
            // The adapter receives the raw type and image, which may both be null when config is
            // null.
            ViewBindingAdapter.setTopCloseButton(topCloseButton, topCloseButtonType, closeButtonImage);
        }
        // The X translation is reapplied on RTL, orientation or full changes, since it depends on
        // both inputs.
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 11
            if (ViewDataBinding.getBuildSdkInt() >= 11) {
                topCloseButton.setTranslationX(translationX);
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): config
        flag 1 (0x2L): isLayoutDirectionRTL
        flag 2 (0x4L): orientation
        flag 3 (0x8L): null
    flag mapping end*/
}
