/*
 * Manages a hidden single-line edit box that mirrors the native text field while the soft keyboard
 * is up, and forwards edits to native code. getKeyboardEditView builds the layout and box once per
 * Context and keeps them hidden. openIMEKeyboard loads the current native text, shows the layout,
 * focuses the box, requests the keyboard and installs an insets listener. That listener slides the
 * box above the keyboard when the keyboard appears and hides everything when it disappears. In
 * normal mode the TextWatcher diffs each edit into native delete and insert calls; in fullscreen
 * IME mode the watcher does nothing, and the editor action rewrites the whole native text instead.
 * All state is static, so getKeyboardEditView must run before open or close.
 */
package org.cocos2dx.lib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class Cocos2dxIMEDispatcher {
    private static final int EDITBOX_HEIGHT = 160;

    private static Cocos2dxEditBox sKeyboardEditText;
    private static ResizeLayout sKeyboardEditLayout;
    private static TextWatcher sTextWatcher;
    /**
     * Text as last sent to native code; it is the baseline that each edit is diffed against.
     */
    private static String sProcessingText = "";
    /**
     * Starts at 130 and is replaced by the measured height on every global layout.
     */
    private static int sEditTextHeight = 130;
    /**
     * Last known keyboard visibility, used so the slide-in runs only on a hidden-to-visible
     * change.
     */
    private static boolean sIsKeyboardVisible = false;
    /**
     * Native text captured when the keyboard opened; in fullscreen mode that many characters are
     * deleted before the edited text is reinserted.
     */
    private static String sOriginalText;
    private static Context sContext;

    /**
     * Parks the box at the screen bottom, then animates topMargin over 150 ms from screenHeight to
     * screenHeight minus (yPos plus box height), so the box ends resting on the keyboard. For
     * example, with a 2400 px screen, yPos 900 and a 130 px box, it ends at 1370 and spans 1370 to
     * 1500, with its bottom 900 px above the screen edge.
     */
    private static void move_tmp_y(final int yPos, final int height) {

        final int screenHeight = Cocos2dxHelper.getDisplayRealMetrics().heightPixels;

        FrameLayout.LayoutParams fParams = (FrameLayout.LayoutParams) sKeyboardEditText.getLayoutParams();
        fParams.topMargin = screenHeight;
        sKeyboardEditText.requestLayout();
        sKeyboardEditText.invalidate();

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        valueAnimator.setDuration(150);
        valueAnimator.start();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Height is read on every frame, so the motion follows any relayout of the box.
                int editTextHeight = sKeyboardEditText.getMeasuredHeight();

                int moveRange = yPos + editTextHeight;

                float value = (float)animation.getAnimatedValue();
                float moveValue = moveRange * value;

                FrameLayout.LayoutParams fParams = (FrameLayout.LayoutParams) sKeyboardEditText.getLayoutParams();
                fParams.topMargin = screenHeight - Math.round(moveValue);



                Log.d("Cocos2dxIMEDispatcher",String.format("move value topPos: %d editTextHeight: %d moveRange: %d ,,, %d %f",  yPos, editTextHeight, moveRange , Math.round(moveValue), value));
                sKeyboardEditText.requestLayout();
                sKeyboardEditText.invalidate();

                if (value >= 1.0f) {
                    valueAnimator.cancel();
                }
            }
        });
        nativeGetRendererBoundsRect();
        // Reports the keyboard offset and the screen height to native code as soon as the
        // animation is set up, not when it ends.
        Cocos2dxHelper.nativeKeyboardShow(yPos, screenHeight);
    }

    private static native int[] nativeGetRendererBoundsRect();

    /**
     * yPos is the IME's bottom inset; it is forwarded with the last measured box height.
     */
    private static void moveKeyboardEditViewToViewTop(int yPos) {
        int screenWidth = Cocos2dxHelper.getDisplayRealMetrics().widthPixels;
        int screenHeight = Cocos2dxHelper.getDisplayRealMetrics().heightPixels;

        move_tmp_y(yPos, sEditTextHeight);
    }


    public native static void nativeChatSend();

    public static View getKeyboardEditView(Context context) {
        // Rebuilds only when the Context changed or a view is missing; otherwise the same layout
        // is returned. The layout starts GONE until openIMEKeyboard shows it.
        if (sContext != context || sKeyboardEditText == null || sKeyboardEditLayout == null) {
            sContext = context;
            ViewGroup.LayoutParams frameParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                               ViewGroup.LayoutParams.MATCH_PARENT);

            sKeyboardEditLayout = new ResizeLayout(sContext);
            sKeyboardEditLayout.setLayoutParams(frameParams);

            sKeyboardEditText = new Cocos2dxEditBox(sContext);
            sKeyboardEditLayout.addView(sKeyboardEditText);
            sKeyboardEditLayout.setVisibility(View.GONE);

            FrameLayout.LayoutParams formatParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                 FrameLayout.LayoutParams.WRAP_CONTENT);

            sKeyboardEditText.setLayoutParams(formatParams);

            setupKeyboardEditBox();
        }

        return sKeyboardEditLayout;
    }

    /**
     * True when the IME shows its own fullscreen text field instead of editing the box in place.
     */
    private static boolean isFullScreenEdit() {
        InputMethodManager imm =
                (InputMethodManager)sKeyboardEditText.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);

        return imm.isFullscreenMode();
    }

    private static void measuredKeyboardEditViewLayout() {
        sEditTextHeight = sKeyboardEditText.getMeasuredHeight();
    }

    private static void setupKeyboardEditBox() {
        ViewTreeObserver vto = sKeyboardEditLayout.getViewTreeObserver();
        if (vto.isAlive()) {
            // Re-measures the box after every layout pass, so sEditTextHeight tracks its real
            // height.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int width = sKeyboardEditText.getMeasuredWidth();
                    measuredKeyboardEditViewLayout();
                }

            });

        }

        sTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.d("Cocos2dxIMEHelper", String.format("beforeTextChanged ( s: %s , start : %d , count : %d , after : %d )",s,start,count,after));
                // Snapshot of the text before the change, used for the diff in afterTextChanged.
                sProcessingText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.d("Cocos2dxIMEHelper", String.format("onTextChanged: s: %s , start : %d , before : %d , count : %d ",s,start,before,count));
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("Cocos2dxIMEHelper", "afterTextChanged");
                // In fullscreen mode, edits are sent only through the editor action, so they are
                // not sent twice.
                if (isFullScreenEdit()) {
                    return;
                }
                // delete old string
                int i = 0;
                // Finds the common prefix length i. For old "hello" and new "help", i is 3, so
                // "lo" is deleted with two calls and "p" is inserted.
                for (; i < sProcessingText.length(); ++i) {
                    if (i >= s.length() || sProcessingText.charAt(i) != s.charAt(i)) {
                        break;
                    }
                }
                // One backward delete per old character past the prefix; this stays correct only
                // while the native text equals sProcessingText with its cursor at the end.
                for (int j = i; j < sProcessingText.length(); ++j) {
                    nativeDeleteBackward();
                }

                if (s.length() - i > 0) {
                    // insert new string
                    CharSequence insertText = s.subSequence(i, s.length());
                    nativeInsertText(insertText.toString());
                }
                // The new text becomes the baseline for the next diff.
                sProcessingText = s.toString();
            }
        };
        sKeyboardEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Acts only on this box and only in fullscreen mode; returning false lets the
                // default action handling continue.
                if (sKeyboardEditText != v || !isFullScreenEdit()) {
                    return false;
                }

                if (sOriginalText != null) {
                    // Clears the text native code had at open, then sends the whole edited text.
                    // For example, original "abc" and edited "abcd" give three deletes followed by
                    // an insert of "abcd\n".
                    for (int i = sOriginalText.length(); i > 0; --i) {
                        nativeDeleteBackward();
                    }
                }

                String text = v.getText().toString();
                if(text != null) {
                    // An empty result becomes a lone newline, and any other text gets a trailing
                    // newline if it lacks one, so the insert always ends with "\n".
                    if(text.compareTo("") == 0) {
                        text = "\n";
                    }

                    char lastChar = text.charAt(text.length() - 1);
                    if ('\n' != lastChar) {
                        text += '\n';
                    }
                }

                nativeInsertText(text);
                return false;
            }
        });
    }

    private static native void nativeGameScenePosition(int x, int y, int width, int height);

    private static native void nativeInsertText(String newText);

    private static native void nativeDeleteBackward();

    private static native String nativeGetContentText();

    public static void openIMEKeyboard() {
        int[] safeInsets = Cocos2dxHelper.getSafeInsets();

        // Parks the box below the visible screen before it is shown; the side margins come from
        // safe-inset entries 1 and 2 plus 5 px.
        FrameLayout.LayoutParams fParams = (FrameLayout.LayoutParams) sKeyboardEditText.getLayoutParams();
        fParams.topMargin = Cocos2dxHelper.getDisplayRealMetrics().heightPixels;
        fParams.leftMargin = safeInsets[1] + 5;
        fParams.rightMargin = safeInsets[2] + 5;
        sKeyboardEditText.requestLayout();

        sKeyboardEditLayout.setVisibility(View.VISIBLE);


        sKeyboardEditText.setSingleLine();
        // IME_FLAG_NO_FULLSCREEN asks the IME for in-place editing, so the TextWatcher path is
        // normally the one used.
        sKeyboardEditText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN
                                        | EditorInfo.IME_ACTION_DONE);
        sKeyboardEditText.setInputType(InputType.TYPE_CLASS_TEXT
                                       | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        int maxLength = Cocos2dxHelper.nativeGetInputMaxLength();
        sKeyboardEditText.setMaxLength(maxLength);

        sOriginalText = nativeGetContentText();
        // The watcher is detached while the native text is loaded, so loading it is not echoed
        // back to native code as inserts.
        sKeyboardEditText.removeTextChangedListener(sTextWatcher);
        sKeyboardEditText.setText(sOriginalText);
        sKeyboardEditText.setSelection(sOriginalText.length());
        sKeyboardEditText.addTextChangedListener(sTextWatcher);

        // If focus fails, the box is hidden again and native code is told that the keyboard is
        // hidden.
        if (!sKeyboardEditText.requestFocus()) {
            sKeyboardEditLayout.setVisibility(View.GONE);
            Cocos2dxHelper.nativeKeyboardHide();
            return;
        }

        InputMethodManager imm = (InputMethodManager) Cocos2dxHelper.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // new Handler() binds to the calling thread's looper, so this must run on a thread that
        // has one, such as the UI thread.
        Handler handler = new Handler();
        ResultReceiver imeReceiver = new ResultReceiver(handler);

        imm.showSoftInput(sKeyboardEditText, 0, imeReceiver);

        Window window = Cocos2dxHelper.getActivity().getWindow();
        View decorView = window.getDecorView();

        // Setting the listener replaces any listener installed by an earlier open; insets are
        // returned unchanged for the rest of the window.
        ViewCompat.setOnApplyWindowInsetsListener(decorView, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
                boolean isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime());

                // The slide-in runs only when visibility changes from hidden to visible, not on
                // every insets pass.
                if (isKeyboardVisible != sIsKeyboardVisible) {
                    if (isKeyboardVisible) {
                        // 키보드가 나타났을 때
                        sIsKeyboardVisible = true;
                        if (sKeyboardEditLayout != null) {
                            moveKeyboardEditViewToViewTop(imeInsets.bottom);
                        }
                    }
                }
                // This runs on every insets pass while the keyboard is hidden, not only on the
                // change, so the layout is hidden and native code is notified each time.
                if (!isKeyboardVisible) {
                    // 키보드가 사라졌을 때
                    sIsKeyboardVisible = false;
                    decorView.requestFocus();
                    sKeyboardEditLayout.setVisibility(View.GONE);
                    Cocos2dxHelper.nativeKeyboardHide();
                }
                return insets;
            }
        });
    }

    public static void closeIMEKeyboard() {
         // Hides the keyboard through the window token and moves focus to the decor view so the
         // box loses focus; the layout is then hidden and native code is notified directly,
         // without waiting for the insets listener.
         InputMethodManager imm = (InputMethodManager) Cocos2dxHelper.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        Window window = Cocos2dxHelper.getActivity().getWindow();
        View decorView = window.getDecorView();
        imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
        decorView.requestFocus();

        sKeyboardEditLayout.setVisibility(View.GONE);
        Cocos2dxHelper.nativeKeyboardHide();
    }
}
