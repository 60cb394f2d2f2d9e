/*
 * Receives a carousel click with the entry's link and list index.
 */
package com.caltelor.tsbridge.view.cycle;

public interface OnCycleClickListener {
    /** 点击回调  position 指定图片的索引值 */
    void onCycleClickListener(String url, int position);
}
