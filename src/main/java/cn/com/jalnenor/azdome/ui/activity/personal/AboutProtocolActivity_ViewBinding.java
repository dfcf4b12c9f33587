/*
 * Assigns AboutProtocolActivity's WebView, back layout and title text by looking up their ids in
 * the given root view, and nulls those fields again in unbind. A missing or wrongly typed view
 * makes the required lookup fail with a message that names the field.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import butterknife.internal.Utils;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class AboutProtocolActivity_ViewBinding implements Unbinder {
  private AboutProtocolActivity target;

  @UiThread
  public AboutProtocolActivity_ViewBinding(AboutProtocolActivity target, View source) {
    this.target = target;

    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.personal_user_back, "field 'mBack'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_protocol, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutProtocolActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws instead of nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebview = null;
    target.mBack = null;
    target.mTitle = null;
  }
}
