/*
 * Holds two fixed code-to-name tables, one for grades and one for subjects, behind a process-wide
 * singleton. Each list is built on its first request, and the same list object is returned after
 * that. The two lookup methods scan those lists by code and return an empty string when nothing
 * matches.
 */
package com.caltelor.tsbridge.manager;

import com.caltelor.tsbridge.common.entity.LevelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取公共的数据管理对象
 */
public class DatasCommonManager {


    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile DatasCommonManager instance;
    private List<LevelBean> gradeList;
    private List<LevelBean> subjectList;
    private DatasCommonManager(){}
    public static DatasCommonManager getInstance() {
        if (instance == null) {
            synchronized (DatasCommonManager.class) {
                if (instance == null) {
                    instance = new DatasCommonManager();
                }
            }
        }
        return instance;
    }

    // 获取所有年纪列表/初始化
    public List<LevelBean> getGradeList() {
        // The list is filled only while the field is null, so after the first call every caller
        // gets the same mutable list, and anything added or removed through it persists.
        if (gradeList == null || gradeList.size()<0) {
            gradeList = new ArrayList<>();
            gradeList.add(new LevelBean("1037","初一"));
            gradeList.add(new LevelBean("1038","初二"));
            gradeList.add(new LevelBean("1039","初三"));
            gradeList.add(new LevelBean("1040","高一"));
            gradeList.add(new LevelBean("1041","高二"));
            gradeList.add(new LevelBean("1042","高三"));
        }
        return gradeList;
    }

    // 通过年级id获得年级名称
    public String getGradeNameById(String id){
        // id must not be null because equals is called on it; for example "1039" matches the third
        // entry and returns its paired name, while an unknown code falls through to the empty
        // string.
        for (LevelBean lb:getGradeList()) {
            if (id.equals(lb.code)) {
                return lb.name;
            }
        }
        return "";
    }

    //获取所有科目列表/初始化
    public List<LevelBean> getSubjectList() {
        if (subjectList == null || subjectList.size()<0) {
            subjectList = new ArrayList<>();
            subjectList.add(new LevelBean("1001","语文"));
            subjectList.add(new LevelBean("1002","数学"));
            subjectList.add(new LevelBean("1003","英语"));
            subjectList.add(new LevelBean("1004","物理"));
            subjectList.add(new LevelBean("1005","化学"));
            subjectList.add(new LevelBean("1006","生物"));
            subjectList.add(new LevelBean("1007","历史"));
            subjectList.add(new LevelBean("1008","地理"));
            subjectList.add(new LevelBean("1009","政治"));
        }
        return subjectList;
    }

    public String getSubjectNameById(String id){
        for (LevelBean bean:getSubjectList()){
            if (id.equals(bean.code)) {
                return bean.name;
            }
        }
        return "";
    }

}
