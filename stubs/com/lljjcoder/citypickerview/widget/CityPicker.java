// Stand-in for the CityPickerView library's com.lljjcoder.citypickerview.widget.CityPicker: a
// bottom dialog with three wheels (province, city, district) over the small data file
// com/lljjcoder/citypickerview/cities.json (on the classpath). "确定" hands the listener
// province, city, district and postcode; "取消" just closes it.
package com.lljjcoder.citypickerview.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class CityPicker {
    private static final String DATA = "/com/lljjcoder/citypickerview/cities.json";
    private static List<Area> provinces;

    private final Builder b;
    private OnCityItemClickListener listener;
    private Dialog dialog;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;

    public interface OnCityItemClickListener {
        /** province, city, district, postcode */
        void onSelected(String... citySelected);
    }

    private CityPicker(Builder builder) {
        this.b = builder;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        Context context = b.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        titleRow.setBackgroundColor(b.titleBackgroundColor);
        TextView cancel = titleText(context, "取消", b.cancelTextColor);
        TextView title = titleText(context, b.title, b.titleTextColor);
        title.setGravity(Gravity.CENTER);
        TextView confirm = titleText(context, "确定", b.confirmTextColor);
        titleRow.addView(cancel);
        titleRow.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        titleRow.addView(confirm);
        root.addView(titleRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        provinceWheel = wheel(context, wheels);
        cityWheel = wheel(context, wheels);
        districtWheel = wheel(context, wheels);
        root.addView(wheels, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        List<Area> data = data();
        provinceWheel.setViewAdapter(new AreaAdapter(context, data));
        provinceWheel.setCurrentItem(indexOf(data, b.province));
        showCities();
        cityWheel.setCurrentItem(indexOf(cities(), b.city));
        showDistricts();
        districtWheel.setCurrentItem(indexOf(districts(), b.district));

        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                showCities();
                showDistricts();
            }
        });
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                showDistricts();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Area province = item(data(), provinceWheel);
                Area city = item(cities(), cityWheel);
                Area district = item(districts(), districtWheel);
                dismiss();
                if (listener != null && district != null) {
                    listener.onSelected(province.name, city.name, district.name, district.zip);
                }
            }
        });

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = ((b.backgroundPop >>> 24) & 0xff) / 255f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showCities() {
        cityWheel.setViewAdapter(new AreaAdapter(b.context, cities()));
        cityWheel.setCurrentItem(0);
    }

    private void showDistricts() {
        districtWheel.setViewAdapter(new AreaAdapter(b.context, districts()));
        districtWheel.setCurrentItem(0);
    }

    private List<Area> cities() {
        Area province = item(data(), provinceWheel);
        return province == null ? new ArrayList<Area>() : province.children;
    }

    private List<Area> districts() {
        Area city = item(cities(), cityWheel);
        return city == null ? new ArrayList<Area>() : city.children;
    }

    private static Area item(List<Area> list, WheelView wheel) {
        int i = wheel.getCurrentItem();
        return i >= 0 && i < list.size() ? list.get(i) : null;
    }

    private static int indexOf(List<Area> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).name.equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private WheelView wheel(Context context, LinearLayout parent) {
        WheelView wheel = new WheelView(context);
        wheel.setVisibleItems(b.visibleItems);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private TextView titleText(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    private static synchronized List<Area> data() {
        if (provinces == null) {
            provinces = new ArrayList<Area>();
            try {
                JSONArray array = new JSONArray(read());
                for (int p = 0; p < array.length(); p++) {
                    JSONObject po = array.getJSONObject(p);
                    Area province = new Area(po.getString("name"), null);
                    JSONArray cities = po.getJSONArray("cities");
                    for (int c = 0; c < cities.length(); c++) {
                        JSONObject co = cities.getJSONObject(c);
                        Area city = new Area(co.getString("name"), null);
                        JSONArray districts = co.getJSONArray("districts");
                        for (int d = 0; d < districts.length(); d++) {
                            JSONObject d0 = districts.getJSONObject(d);
                            city.children.add(new Area(d0.getString("name"), d0.getString("zip")));
                        }
                        province.children.add(city);
                    }
                    provinces.add(province);
                }
            } catch (JSONException | IOException e) {
                throw new IllegalStateException("city data " + DATA + " unreadable", e);
            }
        }
        return provinces;
    }

    private static String read() throws IOException {
        InputStream in = CityPicker.class.getResourceAsStream(DATA);
        if (in == null) {
            throw new IOException("missing " + DATA);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    private static class Area {
        final String name;
        final String zip;
        final List<Area> children = new ArrayList<Area>();

        Area(String name, String zip) {
            this.name = name;
            this.zip = zip;
        }
    }

    private class AreaAdapter extends AbstractWheelTextAdapter {
        private final List<Area> items;

        AreaAdapter(Context context, List<Area> items) {
            super(context, NO_RESOURCE, NO_RESOURCE);
            this.items = items;
            setTextColor(b.textColor);
            setItemPadding(b.itemPadding);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index).name;
        }
    }

    public static class Builder {
        private final Context context;
        private String title = "选择地区";
        private int titleTextColor = Color.BLACK;
        private int titleBackgroundColor = Color.WHITE;
        private int confirmTextColor = Color.parseColor("#68caf9");
        private int cancelTextColor = Color.parseColor("#68caf9");
        private int backgroundPop = 0xa0000000;
        private int textColor = Color.parseColor("#363636");
        private int visibleItems = 5;
        private int itemPadding = 8;
        private String province = "";
        private String city = "";
        private String district = "";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextColor(String color) {
            this.titleTextColor = Color.parseColor(color);
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = Color.parseColor(color);
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = Color.parseColor(color);
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = Color.parseColor(color);
            return this;
        }

        /** Colour of the dim behind the picker; only its alpha is used. */
        public Builder backgroundPop(int color) {
            this.backgroundPop = color;
            return this;
        }

        public Builder textColor(int color) {
            this.textColor = color;
            return this;
        }

        /** The first province, city and district shown (names from the data file). */
        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        /** Wheels here never wrap around; the cyclic flags are accepted and ignored. */
        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public Builder visibleItemsCount(int count) {
            this.visibleItems = count;
            return this;
        }

        /** Vertical padding of each item, in dp. */
        public Builder itemPadding(int padding) {
            this.itemPadding = padding;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }
}
