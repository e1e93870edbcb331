/*
 * Turns every class-course entry of every grade into a submit record and serializes the records as
 * a JSON array with Gson. The records are built once, in the constructor, so later changes to the
 * grade beans do not reach them.
 */
package com.nordavik.school.teachWork.bean;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ErrorClassCourseSubmitList {
    private List<SubmitBean> submitList;

    /**
     * The list and each grade's class-course list must be non-null, or init throws
     * NullPointerException.
     */
    public ErrorClassCourseSubmitList(List<GradeCourseListBean.DataBean> gradeList){
        this.init(gradeList);
    }
    private void init(List<GradeCourseListBean.DataBean> list){
        submitList = new ArrayList<>();
        Iterator<GradeCourseListBean.DataBean> it = list.iterator();
        while(it.hasNext()){
            GradeCourseListBean.DataBean dataBean = it.next();
            List<GradeCourseListBean.DataBean.ClassCourseListBean> classCourseListBeans = dataBean.getClassCourseList();
            for(GradeCourseListBean.DataBean.ClassCourseListBean classCourseListBean : classCourseListBeans){
                // Flagged entries pair the course code with getRealTeachId. Others repeat the
                // course code in both slots, so an unchanged class is submitted with equal
                // expected and actual ids.
                if(classCourseListBean.isErrorTeach()){
                    submitList.add(new SubmitBean(classCourseListBean.getId(),classCourseListBean.getCourseCode(),classCourseListBean.getRealTeachId()));
                }else {
                    submitList.add(new SubmitBean(classCourseListBean.getId(),classCourseListBean.getCourseCode(),classCourseListBean.getCourseCode()));
                }

            }
        }
    }

    /**
     * Gson uses the field names as keys, so each element carries classId, class_course_id_r and
     * class_course_id_e; by Gson's default, null fields are left out.
     */
    public String getJsonString(){
        return new Gson().toJson(submitList);
    }

    public static class SubmitBean{
        private String classId;
        private String class_course_id_r;//应上id
        private String class_course_id_e;//实上id

        /**
         * classId receives the entry's getId value.
         */
        public SubmitBean(String classId, String class_course_id_r, String class_course_id_e) {
            this.classId = classId;
            this.class_course_id_r = class_course_id_r;
            this.class_course_id_e = class_course_id_e;
        }
        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }
        public String getClass_course_id_e() {
            return class_course_id_e;
        }

        public void setClass_course_id_e(String class_course_id_e) {
            this.class_course_id_e = class_course_id_e;
        }
        public String getClass_course_id_r() {
            return class_course_id_r;
        }

        public void setClass_course_id_r(String class_course_id_r) {
            this.class_course_id_r = class_course_id_r;
        }

    }
}
