// Stand-in for the Android Wheel library's kankan.wheel.widget.adapters.WheelViewAdapter: the
// items a WheelView shows.
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lacks the library's getEmptyItem and data set observer methods.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    /** The view of item {@code index}, reusing {@code convertView} when it is not null. */
    View getItem(int index, View convertView, ViewGroup parent);
}
