/*
 * Builds a title-less dialog holding a ListView of strings. The row at the selected index is drawn
 * in a resolved colour resource, and the other rows keep the row layout's own text colours.
 * PickerBuilder's setters only store values. show() reads them all at once: it creates the Dialog,
 * wires the adapter, the click listener and the lifecycle listeners, shows the dialog and then
 * sizes its window. A tap closes the dialog before the choice is reported.
 */
package picker;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import listener.PickerDismissListener;
import listener.PickerSelectListener;

/**
 * A list of choices in a dialog (the live screens' resolution and picture-in-picture pickers).
 * The current choice is drawn in the given colour; tapping an item reports it and closes the
 * dialog.
 */
public class PickerDialog {

    public static class PickerBuilder {
        private final Context context;
        /**
         * Starts as an empty array, so show() without setItems opens an empty list.
         */
        private String[] items = new String[0];
        /**
         * Compared with each row's position. A value outside 0..items.length-1, such as -1,
         * highlights no row.
         */
        private int selectedIndex;
        /**
         * A colour resource id, not a colour value; show() resolves it once with
         * ContextCompat.getColor.
         */
        private int selectedColorId;
        private PickerSelectListener selectListener;
        private PickerDismissListener dismissListener;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private boolean cancelable = true;

        public PickerBuilder(Context context) {
            this.context = context;
        }

        public PickerBuilder setItems(String[] items, int selectedIndex, int selectedColorId,
                                      PickerSelectListener listener) {
            this.items = items;
            this.selectedIndex = selectedIndex;
            this.selectedColorId = selectedColorId;
            this.selectListener = listener;
            return this;
        }

        public PickerBuilder setDismissListener(PickerDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        /**
         * Width of the dialog in pixels.
         */
        public PickerBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        /**
         * Height of the dialog in pixels.
         */
        public PickerBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public PickerBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Dialog show() {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            final int selectedColor = ContextCompat.getColor(context, selectedColorId);
            ListView list = new ListView(context);
            list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
                // Rows are recycled through convertView, so a row that was tinted once must be
                // reset later. The first row's original colours are cached here for that.
                private ColorStateList defaultColors;

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView row = (TextView) super.getView(position, convertView, parent);
                    if (defaultColors == null) {
                        defaultColors = row.getTextColors();
                    }
                    if (position == selectedIndex) {
                        row.setTextColor(selectedColor);
                    } else {
                        row.setTextColor(defaultColors);
                    }
                    return row;
                }
            });
            // Dismisses before reporting, so the listener runs while the dialog is already
            // closing. The listener gets the tapped position and that item's text.
            list.setOnItemClickListener((parent, view, position, id) -> {
                dialog.dismiss();
                if (selectListener != null) {
                    selectListener.onItemSelected(position, items[position]);
                }
            });
            dialog.setContentView(list);
            dialog.setCancelable(cancelable);
            // The three callbacks are attached only when a dismiss listener was set. A cancel by
            // back press or outside touch also dismisses, so onCancel is followed by onDismiss.
            if (dismissListener != null) {
                dialog.setOnShowListener(d -> dismissListener.onShow());
                dialog.setOnCancelListener(d -> dismissListener.onCancel());
                dialog.setOnDismissListener(d -> dismissListener.onDismiss());
            }
            dialog.show();
            // Applies width and height to the window after show(); both are pixels, or
            // WRAP_CONTENT by default.
            dialog.getWindow().setLayout(width, height);
            return dialog;
        }
    }
}
