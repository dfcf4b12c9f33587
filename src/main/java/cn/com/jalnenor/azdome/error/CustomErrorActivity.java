package cn.com.jalnenor.azdome.error;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import cn.com.arpha.vision.R;

/**
 * Crash screen that CustomActivityOnCrash opens after an uncaught exception. It shows the error
 * details when the configuration allows them, and its button restarts the app when a restart
 * activity is configured and the restart button is enabled, otherwise closes it.
 */
public class CustomErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_error);

        final CaocConfig config = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        if (config == null) {
            finish();
            return;
        }

        TextView errorDetails = findViewById(R.id.tv_error_details);
        if (config.isShowErrorDetails()) {
            errorDetails.setText(CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent()));
        }

        Button restartButton = findViewById(R.id.btn_error_restart);
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            restartButton.setText(R.string.error_restart_app);
            restartButton.setOnClickListener(v -> CustomActivityOnCrash.restartApplication(CustomErrorActivity.this, config));
        } else {
            restartButton.setText(R.string.error_close_app);
            restartButton.setOnClickListener(v -> CustomActivityOnCrash.closeApplication(CustomErrorActivity.this, config));
        }
    }
}
