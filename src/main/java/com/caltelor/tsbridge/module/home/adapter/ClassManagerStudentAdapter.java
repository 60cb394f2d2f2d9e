/*
 * Binds a class's student roster rows (name, avatar, remove button) and sends the remove request
 * when a row's button is pressed. The adapter is tied to the hosting TClassManageStudentAct. It
 * reads the class id from that activity and sends the call through the activity's request method.
 * On success it drops the student from the App-wide store and asks the activity to refresh the
 * list.
 */
package com.caltelor.tsbridge.module.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.adapter.CommonViewHolder;
import com.caltelor.tsbridge.common.entity.StudentItem;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.App;
import com.caltelor.tsbridge.module.home.teacher.TClassManageStudentAct;
import com.droid.base.utils.log.L;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClassManagerStudentAdapter extends CommonAdapter<StudentItem> {
    TClassManageStudentAct act;

    public ClassManagerStudentAdapter(Context context, List<StudentItem> list) {
        super(context, list, R.layout.item_class_manage_student);
        // The cast throws ClassCastException if the context is anything other than a
        // TClassManageStudentAct, so only that activity can build this adapter.
        act = (TClassManageStudentAct) context;
    }

    @Override
    protected void convert(CommonViewHolder holder, final StudentItem student) {
        holder.setText(R.id.tv_name, student.name);
        holder.setImageUrl(R.id.iv_avatar, student.picurl);

        holder.getView(R.id.btn_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.i("移除");
                // The student's uid is captured for each row, so each button removes the student
                // its row was bound with.
                t_deletestudent(student.uid);
            }
        });
    }

    public void t_deletestudent(final String sid) {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("tid", UserManager.getCurrentUid());
        // The class id is read from the activity each time a removal is sent, not stored in the
        // adapter.
        param.put("cid", act.cid);
        param.put("sid", sid);

        Call<ResponseBase> rb = classApi.t_deletestudent(param);
        act.request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                if (rb != null) {
                    L.i(rb.toString());
                    // Only a body with code 200 changes state. A null body, any other code or a
                    // network failure leaves the roster as it was and shows nothing to the user.
                    if (rb.code == 200) {
                        Log.i("test", "移除成功");
                        App.getInstance().removeStudentById(sid);
                        act.refreshAdapter();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable throwable) {
            }
        }, null);
    }
}
