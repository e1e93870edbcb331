/*
 * Turns coded field values into display text in a TextView, and joins the ids or names of selected
 * items into comma-separated strings. Every setter does nothing when the code is empty or the view
 * is null, so the view keeps its old text. For unknown codes, setSecrecyDegree and
 * setUrgencyDegree show the raw code. Some setters fall back to a fixed label, and others leave
 * the view unchanged.
 */
package com.nordavik.school.common.utils;

import android.text.TextUtils;
import android.widget.TextView;

import com.nordavik.school.R;
import com.nordavik.school.approve.bean.ActivitiNextLinkBean;
import com.nordavik.school.officeWork.bean.TypeListBean;
import com.nordavik.school.teachWork.bean.CourseListBean;

import java.util.List;

public class TextSelectUtil {

    /**
     * 密级
     *
     */
    public static void setSecrecyDegree(TextView textView, String code){
        // The empty check also rules out null, which would make the string switch throw.
        if(!TextUtils.isEmpty(code)&&textView!=null){
            switch (code){
                case "1":
                    // setText with a resource id shows the localized string.
                    textView.setText(R.string.common);
                    break;
                case "2":
                    textView.setText(R.string.secret);
                    break;
                case "3":
                    textView.setText(R.string.classified);
                    break;
                case "4":
                    textView.setText(R.string.top_secret);
                    break;
                // An unlisted code is shown as is, so "9" shows "9".
                default:
                    textView.setText(code);
                    break;
            }
        }
    }

    /**
     * 紧急程度
     *
     */
    public static void setUrgencyDegree(TextView textView, String code){
        if(!TextUtils.isEmpty(code)&&textView!=null){
            // Code "1" reuses the same label as secrecy level "1".
            switch (code){
                case "1":
                    textView.setText(R.string.common);
                    break;
                case "2":
                    textView.setText(R.string.urgency);
                    break;
                case "3":
                    textView.setText(R.string.extra_urgency);
                    break;
                default:
                    // Unknown urgency codes are shown raw, like in setSecrecyDegree.
                    textView.setText(code);
                    break;
            }
        }
    }
    /**
     * 发文方式
     *
     */
    public static void setSendMethod(TextView textView, String code){
        // Codes outside "1" to "3" leave the view unchanged.
        if(!TextUtils.isEmpty(code)&&textView!=null){
            if("1".equals(code)){
                textView.setText(R.string.school_party);
            }else if("2".equals(code)){
                textView.setText(R.string.school_font);
            }else if("3".equals(code)){
                textView.setText(R.string.school_work);
            }
        }
    }

    /**
     * 发文方式（校内）
     *
     */
    public static void setSchoolSendMethod(TextView textView, String code){
        if(!TextUtils.isEmpty(code)&&textView!=null){
            // This differs from setSendMethod only for code "1"; codes "2" and "3" give the same
            // labels.
            if("1".equals(code)){
                textView.setText(R.string.party_font);
            }else if("2".equals(code)){
                textView.setText(R.string.school_font);
            }else if("3".equals(code)){
                textView.setText(R.string.school_work);
            }
        }
    }


    /**
     * 资产类别
     *
     */
    public static void setAssetType(TextView textView, String code){
        if(!TextUtils.isEmpty(code)&&textView!=null){
            // Only "0" means fixed asset, and any other non-empty code shows consumable.
            if("0".equals(code)){
                textView.setText(R.string.fixed_asset);
            }else{
                textView.setText(R.string.consumable);
            }
        }
    }

    /**
     * 性质
     *
     */
    public static void setArticle(TextView textView, String code){
        if(!TextUtils.isEmpty(code)&&textView!=null){
            // This mapping is the reverse of setAssetType: "1" is consumable and anything else is
            // a fixed asset, so "0" shows fixed asset in both.
            if("1".equals(code)){
                textView.setText(R.string.consumable);
            }else{
                textView.setText(R.string.fixed_asset);
            }
        }
    }

    /**
     * 性别
     *
     */
    public static void setSex(TextView textView, String code){
        if(!TextUtils.isEmpty(code)&&textView!=null){
            // Only "1" gives male, and any other non-empty code, "0" included, gives female.
            if("1".equals(code)){
                textView.setText(R.string.man);
            }else{
                textView.setText(R.string.women);
            }
        }
    }

    /**
     * 类型
     */
    public static void setType(TextView textView, String value, TypeListBean typeListBean){
        // The first bean whose value equals the code sets the text; with no match the view is
        // unchanged.
        if(!TextUtils.isEmpty(value)&&textView!=null&&typeListBean!=null&&typeListBean.getData()!=null&&typeListBean.getData().size()!=0){
            for(TypeListBean.DataBean bean: typeListBean.getData()){
                if(TextUtils.equals(bean.getValue(),value)){
                    textView.setText(bean.getText());
                    break;
                }
            }
        }
    }

    /**
     * 科目类别
     *
     */
    public static void setSubjectType(TextView textView, String code){
        if(!TextUtils.isEmpty(code)&&textView!=null){
            // The labels are literal strings rather than resources, and codes outside "1" to "3"
            // leave the view unchanged.
            if("1".equals(code)){
                textView.setText("生物");
            }else if("2".equals(code)){
                textView.setText("物理");
            }else if("3".equals(code)){
                textView.setText("化学");
            }
        }
    }

    /**
     * 返回ids  逗号分隔
     * @param dataBeenList
     * @return
     */
    public static String getIds(List<ActivitiNextLinkBean.DataBean.DataListBean> dataBeenList){
        // The ids are joined in list order with a comma between them and none at the ends. For
        // example, ids 3 and 8 give "3,8", and a null or empty list gives "".
        String ids="";
        if(dataBeenList==null||dataBeenList.size()==0){
            return "";
        }
        for(ActivitiNextLinkBean.DataBean.DataListBean dataListBean:dataBeenList){
            if(ids.length()>0) {
                ids += ","+dataListBean.getId();
            }else{
                ids +=dataListBean.getId();
            }
        }
        return ids;
    }
    /**
     * 返回names  逗号分隔
     * @param dataBeenList
     * @return
     */
    public static String getNames(List<ActivitiNextLinkBean.DataBean.DataListBean> dataBeenList){
        // Same joining as getIds, applied to names.
        String name = "";
        if(dataBeenList==null||dataBeenList.size()==0){
            return "";
        }
        for(ActivitiNextLinkBean.DataBean.DataListBean dataListBean:dataBeenList){
            if(name.length()>0) {
                name += ","+dataListBean.getName();
            }else{
                name +=dataListBean.getName();
            }
        }
        return name;
    }

    /**
     * 学期
     *
     * @param textView
     * @param code
     */
    public static void setTermType(TextView textView, String code) {
        if (!TextUtils.isEmpty(code) && textView != null) {
            // Only "1" is the first term, and any other non-empty code is shown as the second
            // term.
            if ("1".equals(code)) {
                textView.setText("上学期");
            } else {
                textView.setText("下学期");
            }
        }
    }

    /**
     * 奖励级别
     */
    public static void setRewardLevel(TextView view, String value) {
        if (!TextUtils.isEmpty(value) && view != null) {
            // The fallback label is also what code "7" maps to, so an unknown code and "7" look
            // the same.
            String type = "其它";
            switch (value) {
                case "1":
                    type = "国家级";
                    break;
                case "2":
                    type = "省级";
                    break;
                case "3":
                    type = "市级";
                    break;
                case "4":
                    type = "县级";
                    break;
                case "5":
                    type = "校级";
                    break;
                case "6":
                    type = "系级";
                    break;
                case "7":
                    type = "其它";
                    break;
            }
            view.setText(type);
        }
    }

    /**
     * 奖励等级
     */
    public static void setRewardRank(TextView view, String value) {
        if (!TextUtils.isEmpty(value) && view != null) {
            // Codes outside "0" to "5", and "5" itself, all show the fallback label.
            String type = "其它";
            switch (value) {
                case "0":
                    type = "特等奖";
                    break;
                case "1":
                    type = "一等奖";
                    break;
                case "2":
                    type = "二等奖";
                    break;
                case "3":
                    type = "三等奖";
                    break;
                case "4":
                    type = "四等奖";
                    break;
                case "5":
                    type = "其它";
                    break;
            }
            view.setText(type);
        }
    }

    /**
     * 奖励类型
     */
    public static void setRewardType(TextView view, String value) {
        if (!TextUtils.isEmpty(value) && view != null) {
            // Only "1" is a personal honour, and every other code is a society honour.
            if ("1".equals(value)) {
                view.setText("个人所获荣誉");
            } else {
                view.setText("社团内所获荣誉");
            }
        }
    }

    /**
     * 归还状态
     */
    public static void setExpeimentReturnState(TextView view, String value) {
        if (!TextUtils.isEmpty(value) && view != null) {
            // Only "1" and "3" have their own labels, and any other code, including "2", shows the
            // default label.
            if("1".equals(value)){
                view.setText("优");
            }else if("3".equals(value)){
                view.setText("损耗");
            }else{
                view.setText("良(默认)");
            }
        }
    }

    /**
     * 课程名称
     */
    public static void setCourseName(TextView view, String value, List<CourseListBean.DataBean> courseList) {
        // The first course whose code equals the value sets the name. With no match, or a null or
        // empty list, the view is unchanged.
        if (!TextUtils.isEmpty(value) && view != null) {
            if(courseList!=null&&courseList.size()!=0){
                for(CourseListBean.DataBean dataBean: courseList){
                    if(value.equals(dataBean.getCode())){
                        view.setText(dataBean.getName());
                        return;
                    }
                }
            }
        }
    }

    /**
     * 年级
     */
    public static void setGradeName(TextView view, String value) {
        if (!TextUtils.isEmpty(value) && view != null) {
            String name="";
            // Each comma-separated code is mapped on its own and the results are joined again with
            // commas. For example, "7,10" gives "初一年级,高一年级".
            String[] gradeCodes=value.split(",");
            if(gradeCodes!=null&&gradeCodes.length>0){
                for(int i=0;i<gradeCodes.length;i++) {
                    String grade=getGradeName(gradeCodes[i]);
                    if(name.length()>0){
                        name+=","+grade;
                    }else {
                        name+=grade;
                    }
                }
            }
          // The text is set even when the result is empty.
          view.setText(name);
        }
    }

    /**
     * Maps codes "7" to "12" to junior and senior grade labels. Empty, null or unlisted codes give
     * "".
     */
    public static String getGradeName(String code){
        // This guard keeps a null code away from the string switch, which would throw.
        if(TextUtils.isEmpty(code)){
            return "";
        }
        String name="";
        switch (code){
            case "7":
                name="初一年级";
                break;

            case "8":
                name="初二年级";
                break;
            case "9":
                name="初三年级";
                break;
            case "10":
                name="高一年级";
                break;
            case "11":
                name="高二年级";
                break;
            case "12":
                name="高三年级";
                break;


        }
        return name;
    }
}
