// Stand-in for DKVideoPlayer (com.dueeeke.videocontroller) StandardVideoController: not served by any registry.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;

/**
 * The standard overlay. With editing on (this build's own addition) it shows a "Mark" button that
 * hands the current playback time to the video view's edit listener.
 */
public class StandardVideoController extends BaseVideoController {
    private final TextView markButton;

    public StandardVideoController(Context context) {
        super(context);
        markButton = new TextView(context);
        markButton.setText("Mark");
        markButton.setTextColor(Color.WHITE);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        markButton.setPadding(padding, padding, padding, padding);
        markButton.setVisibility(GONE);
        markButton.setOnClickListener(v -> {
            if (mediaPlayer != null) {
                mediaPlayer.markEditTime();
            }
        });
        addView(markButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
    }

    public void setVideoEdit(boolean videoEdit) {
        markButton.setVisibility(videoEdit ? VISIBLE : GONE);
    }
}
