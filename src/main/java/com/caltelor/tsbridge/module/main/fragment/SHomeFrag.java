package com.caltelor.tsbridge.module.main.fragment;

import com.caltelor.tsbridge.R;
import com.caltelor.tsbridge.common.adapter.CommonAdapter;
import com.caltelor.tsbridge.common.entity.ClassItem;
import com.caltelor.tsbridge.module.home.adapter.SClassAdapter;
import com.caltelor.tsbridge.module.home.student.SClassAddOrSearchAct;
import com.caltelor.tsbridge.module.home.student.SClassDetailAct;

import java.util.ArrayList;

/**
 * 学生-首页：轮播图、我的班级列表、搜索或扫码加入班级（其余同老师首页）
 */
public class SHomeFrag extends THomeFrag {

    /**
     * This layout must also contain cvp_banner, listView, ll_empty and tv_add, because THomeFrag
     * binds them unconditionally. A missing id fails in onViewCreated.
     */
    @Override
    protected int getLayout() {
        return R.layout.fragment_s_home;
    }

    /**
     * Must be an id in fragment_s_home. Its click runs addClass, which here opens the join/search
     * screen.
     */
    @Override
    protected int getAddButton() {
        return R.id.btn_join_class;
    }

    @Override
    protected void addClass() {
        SClassAddOrSearchAct.intent(getActivity());
    }

    @Override
    protected void openClass(ClassItem item) {
        SClassDetailAct.intent(getActivity(), item);
    }

    /**
     * Called only once, for the first successful class list. Later lists go through setData.
     */
    @Override
    protected CommonAdapter<ClassItem> newAdapter(ArrayList<ClassItem> list) {
        return new SClassAdapter(getActivity(), list);
    }
}
