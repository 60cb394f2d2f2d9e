/*
 * Lists class notices with their content and a day-level date. For users whose type is "1" it
 * offers a delete icon that asks for confirmation before calling the delete endpoint. Deletion
 * runs through the context's request method, so the context passed in must be a BaseActivity. A
 * successful delete does not change the list itself; it calls refreshNotice on the listener, which
 * must be set with setListener before any delete can complete.
 */
package com.caltelor.tsbridge.module.home.adapter;

import android.content.Context;
import android.view.View;

import cn.pedant.SweetAlert.AlertCommonDialog;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.ClassNotice;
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

public class ClassNoticeAdapter extends CommonAdapter<ClassNotice> {
    /**
     * Receives refreshNotice after a successful delete; nothing else in this adapter calls it.
     */
    IDeleteNoticeByTeacher listener;
    Context context;
    public ClassNoticeAdapter(Context context, List<ClassNotice> list) {
        super(context, list, R.layout.item_class_notice);
        this.context = context;
    }

    @Override
    protected void convert(CommonViewHolder holder, final ClassNotice item) {
        // addtime holds seconds as a string and is turned into milliseconds, e.g. "1500000000"
        // becomes 1500000000000. A non-numeric value makes Long.valueOf throw
        // NumberFormatException during binding.
        holder.setText(R.id.tv_content, item.content)
                .setText(R.id.tv_time, format(Long.valueOf(item.addtime) * 1000));

        if (UserManager.getCurrentType().equals("1")) {
            holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    L.i("delete");
                    AlertCommonDialog dialog = new AlertCommonDialog(context, new AlertCommonDialog.ICommonDialogListener() {
                        @Override
                        public void confirm() {
                            // item.id is captured from the bound row, so confirming deletes the
                            // notice that the icon belongs to; cancelling only dismisses the
                            // dialog.
                            deletenotice(item.id);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    dialog.setNo("取消");
                    dialog.setYes("确定");
                    dialog.setTitle("确定要删除公告？");
                    dialog.showTwo();
                }
            });
        } else {
            // For other user types the icon is hidden with GONE, so it takes no space in the row
            // and has no click handler.
            holder.getView(R.id.iv_delete).setVisibility(View.GONE);
        }

    }

    public IDeleteNoticeByTeacher getListener() {
        return listener;
    }

    public void setListener(IDeleteNoticeByTeacher listener) {
        this.listener = listener;
    }

    public interface IDeleteNoticeByTeacher {
        void refreshNotice();
    }

    public void deletenotice(String id) {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("tid", UserManager.getCurrentUid());
        param.put("id", id);

        Call<ResponseBase> rb = classApi.deletenotice(param);
        ((BaseActivity) context).request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                    // A null body, a code other than 200 or a network failure leaves the list
                    // unchanged and shows nothing.
                    if (rb.code == 200) {
                        getListener().refreshNotice();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable throwable) {
            }
        }, null);
    }

    public String format(long time) {
        // A new SimpleDateFormat on each call avoids sharing one instance across threads, since
        // that class keeps mutable state. The date is rendered in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
//初始化Date对象
        Date date = new Date(time);
        //格式化Date对象
        return sdf.format(date);
    }
}
