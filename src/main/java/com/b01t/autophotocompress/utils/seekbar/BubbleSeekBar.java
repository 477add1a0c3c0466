/*
 * Wraps the platform seek bar listener so callers receive the BubbleSeekBar itself and a float
 * copy of the progress; touch start and stop events are dropped.
 */
package com.b01t.autophotocompress.utils.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/** A seek bar that reports each progress change to its OnProgressChangedListener. */
public class BubbleSeekBar extends AppCompatSeekBar {
    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private OnProgressChangedListener onProgressChangedListener;

    /**
     * Only the XML constructor exists, so the view cannot be created from code with a context
     * alone.
     */
    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The constructor installs the only SeekBar listener. A later call to
        // setOnSeekBarChangeListener replaces it, and after that the OnProgressChangedListener is
        // no longer called.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (onProgressChangedListener != null) {
                    // progressFloat is the int progress widened, so 42 becomes 42.0f.
                    onProgressChangedListener.onProgressChanged(BubbleSeekBar.this, progress, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    public OnProgressChangedListener getOnProgressChangedListener() {
        return onProgressChangedListener;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        onProgressChangedListener = listener;
    }
}
