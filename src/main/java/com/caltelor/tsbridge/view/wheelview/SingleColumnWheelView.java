/*
 * Shows a bottom sheet holding a one-column wheel of LevelBean names, with cancel and OK buttons.
 * The constructor inflates the sheet, fills listData from the beans and chooses the starting row,
 * and show() then displays it. Either button calls back the hosting context with the request id
 * and then dismisses the sheet; the callback happens only when the context implements
 * OnSingleWheelItemSelectedListener. Wheel rows and sourceData share indexes, so OK returns the
 * bean under the wheel.
 */
package com.caltelor.tsbridge.view.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.LevelBean;
import com.caltelor.tsbridge.utils.LText;
import com.tandong.bottomview.view.BottomView;

import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 单列滚轮选择
 */
public class SingleColumnWheelView implements View.OnClickListener {

    private  View view;
    private Context ctx;

    private BottomView bottomView;
    private List<LevelBean> sourceData;
    private OnSingleWheelItemSelectedListener listener;
    /**
     * Passed back unchanged in both callbacks so one listener can tell several wheels apart.
     */
    private int REQ_ID;

    private WheelView wheelView;
    private String[]listData;

    public interface OnSingleWheelItemSelectedListener{
        void onSingleWheelItemSelectedDone(LevelBean levelBean, int reqId);
        void onSingleWheelItemSelectedCancel(int reqId);
    }



    public SingleColumnWheelView(Context context, List<LevelBean> sourceData, String title,
                                 int defaultPosition, int REQ_ID, LevelBean selectedInfo) {
        // A null or empty list returns before anything is inflated, so view, wheel and listener
        // stay null.
        if (sourceData == null || sourceData.size() == 0)
            return;

        // A context that does not implement the interface gets no callbacks, and the buttons then
        // only dismiss.
        if (context instanceof OnSingleWheelItemSelectedListener){
            this.listener = (OnSingleWheelItemSelectedListener) context;
        }
        this.ctx = context;
        this.sourceData = sourceData;
        this.REQ_ID = REQ_ID;
        defaultPosition = getDefaultPosition(sourceData, defaultPosition, selectedInfo);

        view = LayoutInflater.from(context).inflate(R.layout.view_single_wheel, null);
        TextView tvTitle = (TextView)view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        listData = new String[sourceData.size()];
        // Beans with an empty name or code keep a null slot rather than being removed, so wheel
        // index i still points at sourceData.get(i).
        for (int i = 0; i < listData.length; i++){
            LevelBean levelBean = sourceData.get(i);
            if (LText.empty(levelBean.name)
                    || LText.empty(levelBean.code)){
                continue;
            }
            listData[i] = levelBean.name;
        }
        SingleColumnWheelAdapter singleColumnWheelAdapter = new SingleColumnWheelAdapter(context);
        wheelView = (WheelView) view.findViewById(R.id.wv_wheelview);
        // Shows at most five rows; a list of 3 shows 3.
        wheelView.setVisibleItems(sourceData.size() > 5 ? 5 : sourceData.size());
        wheelView.setWheelBackground(R.drawable.bg_wheel_holo);
        wheelView.setWheelForeground(R.drawable.bg_wheel_val_holo);
        wheelView.setShadowColor(0x70ffffff, 0x77ffffff, 0x70ffffff);
        wheelView.setDrawShadows(true);
        wheelView.setViewAdapter(singleColumnWheelAdapter);
        wheelView.setCurrentItem(defaultPosition);

        view.findViewById(R.id.iv_cancel).setOnClickListener(this);
        view.findViewById(R.id.iv_ok).setOnClickListener(this);
    }

    public void show(){

        // A previous sheet is dismissed first so repeated show() calls leave only one on screen;
        // each new sheet reuses the same inflated view.
        if(bottomView!=null){
            bottomView.dismissBottomView();
            bottomView = null;
        }

        bottomView = new BottomView(ctx, R.style.BottomViewTheme_Defalut, view);
        bottomView.setAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
    }

    private void dismiss(){
        if(bottomView!=null){
            bottomView.dismissBottomView();
            bottomView = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null){
            switch (v.getId()){
                case R.id.iv_cancel:
                    listener.onSingleWheelItemSelectedCancel(REQ_ID);
                    break;
                case R.id.iv_ok:
                    listener.onSingleWheelItemSelectedDone(sourceData.get(wheelView.getCurrentItem()), REQ_ID);
                    break;
            }
        }
        // Runs for both buttons, after any callback.
        dismiss();
    }

    private int getDefaultPosition(List<LevelBean> sourceData,
                                   int defaultPosition, LevelBean selectedInfo) {

        // A bean whose code matches selectedInfo wins over defaultPosition; the first match is
        // used.
        if (selectedInfo != null){
            for (int i = 0; i < sourceData.size();i++){
                if (LText.equal(selectedInfo.code, sourceData.get(i).code)){
                    return i;
                }
            }
        }

        // Clamps only past the end: with 4 beans, a default of 7 becomes 3.
        if (defaultPosition > sourceData.size() - 1){
            defaultPosition = sourceData.size() - 1;
        }

        return defaultPosition;
    }

    private class SingleColumnWheelAdapter extends AbstractWheelTextAdapter {

        protected SingleColumnWheelAdapter(Context context) {
            super(context, R.layout.item_single_column, NO_RESOURCE);
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            // Same length as sourceData, since listData was sized from it.
            return listData.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return listData[index];
        }
    }


}
