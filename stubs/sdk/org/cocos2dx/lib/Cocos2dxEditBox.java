/*
 * Plain stand-in for the cocos2d-x engine's Java side: Cocos2dxEditBox, the engine's text field.
 * The engine is not rebuilt here; this is an EditText with the one member of its own that the app
 * calls, setMaxLength.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

public class Cocos2dxEditBox extends EditText {
    public Cocos2dxEditBox(Context context) {
        super(context);
    }

    /** A length of 0 or less means no limit. */
    public void setMaxLength(int maxLength) {
        setFilters(maxLength > 0
            ? new InputFilter[] {new InputFilter.LengthFilter(maxLength)}
            : new InputFilter[0]);
    }
}
