/*
 * Binds class search results for a student and drives the join button through three states kept in
 * ClassItem.status: joined, joinable and pending review. Pressing join sends the request through
 * the hosting SClassAddOrSearchAct and switches the row to pending at once. If the reply is not a
 * 200 body or the call fails, s_joinclass sets the status back to joinable and redraws the list.
 * Because the state lives on the item, convert rebuilds the button from status on every bind.
 */
package com.caltelor.tsbridge.module.home.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.manager.DatasCommonManager;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.student.SClassAddOrSearchAct;
import com.droid.base.utils.log.L;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SClassSearchAdapter extends CommonAdapter<ClassItem> {
    /**
     * The host activity, needed for the request method that sends the join call.
     */
    SClassAddOrSearchAct act;

    public SClassSearchAdapter(SClassAddOrSearchAct context, List<ClassItem> list) {
        super(context, list, R.layout.item_s_class_search);
        act = context;
    }

    @Override
    protected void convert(final CommonViewHolder holder, final ClassItem classItem) {
        holder.setText(R.id.tv_class_name, classItem.name)
                .setText(R.id.tv_subject, DatasCommonManager.getInstance().getSubjectNameById(classItem.subjectid))
                .setText(R.id.tv_teacher_name, classItem.tname)
                .setImageUrl(R.id.iv_class, classItem.picurl)
                .setText(R.id.tv_scholl_name, classItem.schoolname)
                .setText(R.id.tv_grade, DatasCommonManager.getInstance().getGradeNameById(classItem.gradeid));

        // Any status other than 1, 2 or 3 leaves the button as the layout or an earlier bind set
        // it.
        if (classItem.status == 1) {// 1表示已加入该班级 2表示没加入该班级
            holder.setText(R.id.btn_join, "已加入");
            holder.getView(R.id.btn_join).setBackgroundResource(R.drawable.bg_btn_select_grey);
            // Clearing the listener matters when this view was earlier bound as joinable.
            // Otherwise a stale handler could send another join for a class already joined.
            holder.getView(R.id.btn_join).setOnClickListener(null);
            ((TextView) holder.getView(R.id.btn_join)).setTextColor(Color.parseColor("#ffffff"));
        } else if (classItem.status == 2) {
            holder.setText(R.id.btn_join, "加入");
            holder.getView(R.id.btn_join).setBackgroundResource(R.drawable.bg_btn_select);
            ((TextView) holder.getView(R.id.btn_join)).setTextColor(Color.parseColor("#ffffff"));
            holder.getView(R.id.btn_join).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    L.i(classItem.toString());
                    // The button and the item switch to pending before any reply comes back, so a
                    // rebind before a list refresh keeps "等待老师审核".
                    s_joinclass(classItem);
                    classItem.status = 3;
                    holder.setText(R.id.btn_join, "等待老师审核");
                    ((TextView) holder.getView(R.id.btn_join)).setTextColor(Color.parseColor("#ffb400"));
                    // Resource 0 removes the background, so the pending label shows as plain
                    // coloured text.
                    holder.getView(R.id.btn_join).setBackgroundResource(0);
                    holder.getView(R.id.btn_join).setOnClickListener(null);
                }
            });
        } else if (classItem.status == 3) {
            holder.setText(R.id.btn_join, "等待老师审核");
            ((TextView) holder.getView(R.id.btn_join)).setTextColor(Color.parseColor("#ffb400"));
            holder.getView(R.id.btn_join).setBackgroundResource(0);
            holder.getView(R.id.btn_join).setOnClickListener(null);
        }
    }

    /**
     * Sends the join request for the logged-in student to the class's teacher. The outcome is
     * shown only as a toast with the server message; network failures are silent. Unless the
     * request succeeded, the row gets its join button back.
     */
    public void s_joinclass(final ClassItem item) {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("sid", UserManager.getCurrentUid());
        param.put("tid", item.tid);
        param.put("cid", item.cid);

        Call<ResponseBase> rb = classApi.s_joinclass(param);
        act.request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                    // On code 200 a fixed success toast is shown and the row stays pending. Any
                    // other code shows the server's msg.
                    if (rb.code == 200) {
                        L.t("申请成功");
                    } else {
                        L.t(rb.msg);
                    }
                }
                // A null body and a non-200 code both fall through to onFailure with a null
                // throwable, which the handler never reads. For example, code 400 shows rb.msg,
                // then the status goes back to 2 and the row shows "加入" again.
                if (rb == null || rb.code != 200) {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable throwable) {
                // The row gets its join button back.
                item.status = 2;
                // notifyDataSetChanged rebinds every visible row, which is how the changed status
                // reaches the button.
                notifyDataSetChanged();
            }
        }, null);
    }
}
