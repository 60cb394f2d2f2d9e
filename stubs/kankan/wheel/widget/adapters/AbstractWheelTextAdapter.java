// Stand-in for the Android Wheel library's kankan.wheel.widget.adapters.AbstractWheelTextAdapter:
// an adapter whose items are texts, shown in an item layout (or, with NO_RESOURCE, in a TextView
// made in code) whose text view is found by id.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    public static final int NO_RESOURCE = 0;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;

    private int textColor = Color.parseColor("#363636");
    private int itemPadding = 8;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /** Colour of the TextViews this adapter makes in code (NO_RESOURCE items). */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /** Vertical padding, in dp, of the TextViews this adapter makes in code. */
    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        View view = convertView != null ? convertView : createView(parent);
        TextView textView = findTextView(view);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
        }
        return view;
    }

    private View createView(ViewGroup parent) {
        // With NO_RESOURCE this stub builds a TextView, while the wheel library returns null there
        // and makes one only for TEXT_VIEW_ITEM_RESOURCE.
        if (itemResourceId != NO_RESOURCE) {
            return inflater.inflate(itemResourceId, parent, false);
        }
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(true);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemPadding,
                context.getResources().getDisplayMetrics());
        textView.setPadding(0, pad, 0, pad);
        return textView;
    }

    private TextView findTextView(View view) {
        if (itemTextResourceId != NO_RESOURCE) {
            View found = view.findViewById(itemTextResourceId);
            return found instanceof TextView ? (TextView) found : null;
        }
        return view instanceof TextView ? (TextView) view : null;
    }
}
