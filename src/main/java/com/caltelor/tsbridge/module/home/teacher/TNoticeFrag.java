package com.caltelor.tsbridge.module.home.teacher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.entity.ClassNotice;
import com.caltelor.tsbridge.http.ClassApi;
import com.caltelor.tsbridge.http.Http;
import com.caltelor.tsbridge.http.ResponseBase;
import com.caltelor.tsbridge.manager.UserManager;
import com.caltelor.tsbridge.module.home.adapter.ClassNoticeAdapter;
import com.caltelor.tsbridge.module.home.entity.ResNoticeList;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 老师-班级详情-公告：发布公告、公告列表、删除公告(ClassNoticeAdapter)
 */
public class TNoticeFrag extends BaseFragment implements ClassNoticeAdapter.IDeleteNoticeByTeacher {

    String cid;
    EditText etNotice;
    ListView listView;
    LinearLayout llEmpty;
    ClassNoticeAdapter adapter;
    ArrayList<ClassNotice> list = new ArrayList<>();

    /**
     * Keeps cid both in the field and in the arguments. The framework restores arguments when it
     * recreates a fragment but does not restore fields, so onViewCreated can still find the class
     * id.
     */
    public void setCid(String cid) {
        this.cid = cid;
        Bundle args = new Bundle();
        args.putString("cid", cid);
        setArguments(args);
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_t_notice;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A cid set through setCid wins. After recreation the field is null, so it is read back
        // from the arguments.
        if (cid == null && getArguments() != null) {
            cid = getArguments().getString("cid");
        }
        etNotice = (EditText) view.findViewById(R.id.et_notice);
        listView = (ListView) view.findViewById(R.id.listView);
        llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);
        view.findViewById(R.id.btn_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty and is never sent.
                String content = etNotice.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    t("请输入公告内容");
                } else {
                    publishnotice(content);
                }
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
    }

    /**
     * Reloads every time the page becomes visible, so notices published or deleted elsewhere
     * appear without a manual refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        load_noticelist();
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    /**
     * 发布公告
     */
    public void publishnotice(String content) {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("tid", UserManager.getCurrentUid());
        param.put("cid", cid);
        param.put("content", content);
        Call<ResponseBase> rb = classApi.publishnotice(param);
        request(rb, new Callback<ResponseBase>() {
            @Override
            public void onResponse(Call<ResponseBase> call, Response<ResponseBase> response) {
                ResponseBase rb = response.body();
                // etNotice is only assigned in onViewCreated, so a reply that arrives before the
                // view was bound is ignored.
                if (rb != null && etNotice != null) {
                    L.i(rb.toString());
                    if (rb.code == 200) {
                        t("发布成功");
                        // Cleared before reloading, so a second tap cannot post the same text
                        // again.
                        etNotice.setText("");
                        load_noticelist();
                    } else {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBase> call, Throwable throwable) {

            }
        }, null);
    }

    /**
     * 老师查询该班级的公告
     */
    public void load_noticelist() {
        ClassApi classApi = Http.getInstance().create(ClassApi.class);
        HashMap<String, Object> param = Http.getBasicParam();
        param.put("tid", UserManager.getCurrentUid());
        param.put("cid", cid);
        setIs1Request(false);
        Call<ResNoticeList> rb = classApi.t_noticelist(param);
        request(rb, new Callback<ResNoticeList>() {
            @Override
            public void onResponse(Call<ResNoticeList> call, Response<ResNoticeList> response) {
                ResNoticeList rb = response.body();
                if (rb != null && listView != null) {
                    L.i(rb.toString());
                    if (rb.code == 200) {
                        // A missing list from the server is treated as empty, so size() and the
                        // adapter never see null.
                        list = rb.list != null ? rb.list : new ArrayList<ClassNotice>();
                        llEmpty.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                        refreshAdapter();
                    } else {
                        t(rb.msg);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResNoticeList> call, Throwable throwable) {

            }
        }, null);
    }

    /**
     * Only the first successful reply creates the adapter. Later replies hand over the new list to
     * the same adapter instead of replacing it. Callers have already checked that listView is
     * bound.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            // 删除公告时适配器把context当作BaseActivity发请求，所以这里传Activity
            adapter = new ClassNoticeAdapter(getActivity(), list);
            // Delete results from the adapter come back through refreshNotice.
            adapter.setListener(this);
            listView.setAdapter(adapter);
        } else {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    //删除公告后刷新
    @Override
    public void refreshNotice() {
        // Reloads from the server instead of removing the row locally, so the list shows what the
        // server kept.
        load_noticelist();
    }
}
