/*
 * Binds FlashActivity's splash ImageView from the source view and clears it in unbind, which
 * throws if the bindings were already cleared.
 */
package cn.com.jalnenor.azdome.ui.activity;

import butterknife.internal.Utils;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import cn.com.arpha.vision.R;

public class FlashActivity_ViewBinding implements Unbinder {
    private FlashActivity target;

    public FlashActivity_ViewBinding(FlashActivity target, View source) {
        this.target = target;

        // This is a required lookup, so a layout without flash_img fails here instead of leaving
        // the field null.
        target.flash_img = Utils.findRequiredViewAsType(source, R.id.flash_img, "field 'flash_img'", ImageView.class);
    }

    @Override
    public void unbind() {
        FlashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flash_img = null;
    }
}
