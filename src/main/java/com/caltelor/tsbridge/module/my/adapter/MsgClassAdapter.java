/*
 * Binds class message records to list rows and lets the user answer the join (msgtype 1) and leave
 * (msgtype 2) requests among them. convert fills in the name, time, picture and content, then sets
 * up the agree and refuse buttons from the item's status. A pending button's click calls join or
 * away. These send the answer through the hosting BaseActivity's request method, and when the
 * server replies with code 200 they ask the listener to refresh. The adapter therefore needs a
 * BaseActivity as its context and a listener set before any answer can succeed.
 */
package com.caltelor.tsbridge.module.my.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.MsgClassItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.manager.UserManager;
import com.droid.base.activity.BaseActivity;
import com.droid.base.utils.log.L;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我 班级消息适配器
 */

public class MsgClassAdapter extends CommonAdapter<MsgClassItem>{

    /**
     * 操作成功刷新接口
     */
    public interface IClassRefresh{
        /**
         * Called once for each answer the server accepts with code 200, from inside the request
         * callback.
         */
        void operationRefresh();
    }

    /**
     * Assigned by the owner after construction; join and away call it directly on success, so it
     * has to be set before any answer is sent.
     */
    public IClassRefresh listener;

    /**
     * Holds the constructor's context, which is used to run the network calls through its request
     * method.
     */
    BaseActivity act;

    /**
     * The context must be a BaseActivity, otherwise the cast throws ClassCastException; every row
     * is inflated from item_msg_class.
     */
    public MsgClassAdapter(Context context, List<MsgClassItem> datas) {
        super(context, datas, R.layout.item_msg_class);
        this.act = (BaseActivity) context;
    }

    /**
     * A null item is skipped, leaving the row's views as they were.
     */
    @Override
    protected void convert(CommonViewHolder holder, final MsgClassItem item) {
        if (item != null){
            // addtime is taken as seconds and multiplied by 1000 to get the milliseconds format
            // expects, so 90 becomes 90000.
            holder.setText(R.id.tv_name, item.name)
                    .setText(R.id.tv_time, format(Long.valueOf(item.addtime)*1000))
                    .setImageUrl(R.id.iv_image, item.picurl)
                    .setText(R.id.tv_content, item.content);
            // The operation area's visibility is set in both branches, so a recycled row never
            // keeps the setting from an earlier item.
            if (item.msgtype == 1 || item.msgtype ==2){
                holder.getView(R.id.rl_operation).setVisibility(View.VISIBLE);
                // Type 1 answers go to join; a status other than 0, 1 or 2 touches none of the
                // button views, so the row keeps what a previous item left.
                if (item.msgtype == 1){
                    // Status 0 is pending, so both buttons are shown as new and get fresh
                    // listeners bound to this item, replacing any left on a recycled row.
                    if (item.status == 0){
                        holder.getView(R.id.btn_agree).setBackgroundResource(R.drawable.bg_btn_select);
                        ((TextView)holder.getView(R.id.btn_agree)).setText("同意");
                        holder.getView(R.id.btn_refuse).setVisibility(View.VISIBLE);
                        holder.getView(R.id.btn_agree).setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                                // The item's remark is sent as the class id cid, with type "1" for
                                // agree; the refuse button sends "2".
                                join(item.id, item.senderid, item.remark,"1");
                            }
                        });
                        holder.getView(R.id.btn_refuse).setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                                join(item.id, item.senderid, item.remark,"2");
                            }
                        });
                    }else if (item.status ==1){
                        // Once handled, the agree button turns grey, loses its listener and shows
                        // the result, and refuse is hidden; the pending branches undo this.
                        holder.getView(R.id.btn_agree).setBackgroundResource(R.drawable.bg_btn_select_grey);
                        holder.getView(R.id.btn_agree).setOnClickListener(null);
                        ((TextView)holder.getView(R.id.btn_agree)).setText("已同意");
                        holder.getView(R.id.btn_refuse).setVisibility(View.GONE);
                    }else if (item.status ==2){
                        // Same as the agreed state except for the label.
                        holder.getView(R.id.btn_agree).setBackgroundResource(R.drawable.bg_btn_select_grey);
                        holder.getView(R.id.btn_agree).setOnClickListener(null);
                        ((TextView)holder.getView(R.id.btn_agree)).setText("已拒绝");
                        holder.getView(R.id.btn_refuse).setVisibility(View.GONE);
                    }
                }else if (item.msgtype == 2){
                    // Type 2 answers go to away; here status 3 is treated like 0 and shows the
                    // pending buttons.
                    if (item.status ==0||item.status == 3){
                        holder.getView(R.id.btn_agree).setBackgroundResource(R.drawable.bg_btn_select);
                        ((TextView)holder.getView(R.id.btn_agree)).setText("同意");
                        holder.getView(R.id.btn_refuse).setVisibility(View.VISIBLE);
                        holder.getView(R.id.btn_agree).setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                                away(item.id, item.senderid, item.remark, "1");
                            }
                        });
                        holder.getView(R.id.btn_refuse).setOnClickListener(new View.OnClickListener(){
                            @Override
                            public void onClick(View view) {
                                away(item.id, item.senderid, item.remark, "2");
                            }
                        });
                    }else if (item.status ==1){
                        // The handled states match the join branch, so the same grey styling and
                        // hidden refuse button apply.
                        holder.getView(R.id.btn_agree).setBackgroundResource(R.drawable.bg_btn_select_grey);
                        holder.getView(R.id.btn_agree).setOnClickListener(null);
                        ((TextView)holder.getView(R.id.btn_agree)).setText("已同意");
                        holder.getView(R.id.btn_refuse).setVisibility(View.GONE);
                    }else if (item.status ==2){
                        holder.getView(R.id.btn_agree).setBackgroundResource(R.drawable.bg_btn_select_grey);
                        holder.getView(R.id.btn_agree).setOnClickListener(null);
                        ((TextView)holder.getView(R.id.btn_agree)).setText("已拒绝");
                        holder.getView(R.id.btn_refuse).setVisibility(View.GONE);
                    }

                }
            }else {
                holder.getView(R.id.rl_operation).setVisibility(View.GONE);
            }
        }
    }

    /**
     *  处理加入班级申请
     */
    public void join(String id, String sid, String cid,String type){
        // Starts from Http.getBasicParam and adds the sender sid, the message id, the current user
        // as tid, the class id and the answer type. It then hands the call to the activity's
        // request with a null third argument.
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("sid", sid);
        param.put("id", id);
        param.put("tid", UserManager.getCurrentUid());
        param.put("cid", cid);
        param.put("type", type);

        Call<ResponseBase> rb = classApi.allowjoinclass(param);
        act.request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                // Retrofit gives a null body for unsuccessful HTTP responses, so only a parsed
                // body is logged and checked; any code other than 200 ends with no refresh.
                ResponseBase rb = response.body();
                if (rb != null){
                    L.i(rb.toString());
                    if(rb.code == 200){
                        listener.operationRefresh();
                    }
                }
            }

            // A network failure brings no feedback and no refresh, so the row stays in its pending
            // state.
            @Override
            public void onFailure(Call<ResponseBase> call, Throwable throwable) {

            }
        }, null);
    }

    /**
     *  处理离开班级申请
     */
    public void away(String id, String sid, String cid,String type){
        // Uses the same parameter set as join but posts it to allowawayclass.
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("sid", sid);
        param.put("id", id);
        param.put("tid", UserManager.getCurrentUid());
        param.put("cid", cid);
        param.put("type", type);

        Call<ResponseBase> rb = classApi.allowawayclass(param);
        act.request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null){
                    // Unlike join, the refresh runs before the body is logged.
                    if(rb.code == 200){
                        listener.operationRefresh();
                    }
                    L.i(rb.toString());
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable throwable) {

            }
        }, null);
    }

    /**
     * Uses a 24-hour clock in the device's default time zone, with a new SimpleDateFormat made on
     * each call.
     */
    public String format(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dt = new Date(time);
        return sdf.format(dt); //得到精确到秒的表示
    }


}
