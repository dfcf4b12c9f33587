/*
 * Runs a one-per-second countdown on the view's own message queue. performClick saves the current
 * text, sets the counter and posts tick. Tick rewrites the text and reposts itself.
 * cancelCountdown removes tick and restores the text; tick calls it itself at zero, or other code
 * can call it directly.
 */
package cn.com.jalnenor.azdome.test;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "send code" button: a tap starts a 60 s countdown shown in place of its text, during which
 * it cannot be tapped again; cancelCountdown ends it at once.
 */
public class CountdownView extends AppCompatTextView {
    private static final int TOTAL_SECONDS = 60;

    private CharSequence originalText;
    private int secondsLeft;

    /**
     * Starting at 60, the runs show "60 s" down to "1 s", one each second. The run after "1 s"
     * sees 0 and calls cancelCountdown, so the button is blocked for about 60 s before its saved
     * text comes back.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft <= 0) {
                cancelCountdown();
                return;
            }
            setText(secondsLeft + " s");
            secondsLeft--;
            postDelayed(this, 1000);
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        if (secondsLeft <= 0) {
            originalText = getText();
            secondsLeft = TOTAL_SECONDS;
            setEnabled(false);
            post(tick);
        }
        return super.performClick();
    }

    public void cancelCountdown() {
        removeCallbacks(tick);
        secondsLeft = 0;
        if (originalText != null) {
            setText(originalText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
