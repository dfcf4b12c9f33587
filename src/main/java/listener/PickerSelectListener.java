package listener;

/**
 * Hears which item of a PickerDialog was chosen.
 */
public interface PickerSelectListener {
    void onItemSelected(int index, String item);
}
