/*
 * Builds its screen in code rather than from a layout: a vertical, centred column holding the
 * reboot message and an OK button, and the activity closes itself when that button is tapped.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.arpha.vision.R;

/**
 * Opened when the camera reports that it is restarting: a note and a button that closes it.
 */
public class DialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 24 dp converted to pixels; at density 2.0 this is 48 px on each side.
        int padding = (int) (24 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        TextView message = new TextView(this);
        message.setText(R.string.dialog_activity_reboot);
        message.setGravity(Gravity.CENTER);
        content.addView(message);
        Button confirm = new Button(this);
        confirm.setText(android.R.string.ok);
        // finish ends this activity, so the user returns to the screen below it.
        confirm.setOnClickListener(v -> finish());
        content.addView(confirm);
        setContentView(content);
    }
}
