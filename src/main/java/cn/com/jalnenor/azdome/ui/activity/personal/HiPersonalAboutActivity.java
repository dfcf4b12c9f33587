/*
 * About screen that hides the title bar's select control, sets the title text, and fills the model
 * and software version fields from a network reply. initViews starts the request through
 * ApiClient; when the reply arrives its text is parsed into name-value pairs and the "model" and
 * "softversion" entries are shown. The back layout closes the screen, and the view fields are
 * assigned by HiPersonalAboutActivity_ViewBinding.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import app.net.ApiClient;
import app.net.BaseObserver;
import util.TextParser;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.arpha.vision.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.Map;
import java.util.TreeMap;

public class HiPersonalAboutActivity extends BaseCompatActivity {
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.base_text)
    TextView base_text;
    @BindView(R.id.img_back)
    RelativeLayout img_back;

    @BindView(R.id.hi_about_model)
    TextView hi_about_model;
    @BindView(R.id.hi_about_softversion)
    TextView hi_about_softversion;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_about;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // The builder is kept in the inherited immersionBar field rather than used as a one-off
        // chain.
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // INVISIBLE rather than GONE keeps the control's space, so the rest of the title bar keeps
        // its position.
        re_select.setVisibility(View.INVISIBLE);
        base_text.setText(R.string.main_about);
        // handleValue receives the reply body as a string once the request succeeds.
        new ApiClient().getHisnetLog(new BaseObserver<String>() {
            @Override
            protected void handleValue(String responseBody) {
                // The TreeMap holds the pairs parsed from the reply; a name missing from the reply
                // makes get return null for that field.
                Map<String, String> values = new TreeMap<>();
                TextParser.parseVarAssignments(responseBody, values);
                hi_about_model.setText(values.get("model"));
                hi_about_softversion.setText(values.get("softversion"));
            }

            @Override
            protected void handleError(Throwable e) {

            }
        });

        img_back.setOnClickListener(this::onBackClicked);
    }
    private void onBackClicked(View view) {
        finish();
    }
}
