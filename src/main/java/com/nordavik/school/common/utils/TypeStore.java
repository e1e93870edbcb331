/*
 * Saves lists of value/text type entries and looks up their labels later. saveType serializes a
 * list with Gson under the key getTypeName picks for a code. getTypeList and getTypeText read that
 * key and deserialize it. Only codes "0" to "3" map to a key.
 */
package com.nordavik.school.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nordavik.school.officeWork.bean.TypeListBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Caches type lists as JSON in the private file nordavik_type, with one key per type code.
 */
public class TypeStore {
    private static final String SP_FILE_NAME = "nordavik_type";

    /**
     * These key names are reached only through getTypeName, which maps codes "0" to "3" onto them.
     */
    private static final String TYPE_LEAVE="type_leave";
    private static final String TYPE_REIMBURSEMENT="type_reimbursement";
    private static final String TYPE_PERSON="type_person";
    private static final String TYPE_MEAL="type_meal";

    private Context mContext;
    private SharedPreferences mSharedPreferences;

    public TypeStore(Context context) {
        this.mContext = context;
        // The preferences are opened once per instance and reused by every method.
        mSharedPreferences = mContext.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * TYPE_LEAVE,TYPE_REIMBURSEMENT,TYPE_PERSON,TYPE_MEAL
     * @param type
     * @param datas
     */
    public void saveType(String type,List<TypeListBean.DataBean> datas){
        // An unknown code maps to an empty key name, and the save is then skipped without notice.
        String typeName=getTypeName(type);
        String typeData=new Gson().toJson(datas);
        if(!TextUtils.isEmpty(typeName)){
            // commit writes synchronously, so a read right after this sees the new list.
            mSharedPreferences.edit().putString(typeName,typeData).commit();
        }
    }
    public List<TypeListBean.DataBean> getTypeList(String type){
        String typeName=getTypeName(type);
        // When nothing is stored, the empty string reaches Gson, which returns null for empty
        // input, so callers can get null.
        String data=mSharedPreferences.getString(typeName,"");
        List<TypeListBean.DataBean> dataList=new Gson().fromJson(data,new TypeToken<List<TypeListBean.DataBean>>(){}.getType());
        return dataList;
    }

    public String getTypeText(String type,String value){
        String typeName=getTypeName(type);
        String data=mSharedPreferences.getString(typeName,"");
        List<TypeListBean.DataBean> dataList=new Gson().fromJson(data,new TypeToken<List<TypeListBean.DataBean>>(){}.getType());
        String result="";
        if(dataList!=null&&dataList.size()>0){
            for(TypeListBean.DataBean dataBean: dataList){
                // The code is compared with each bean's value, and the first match's text is
                // returned, or "" if none matches.
                if(TextUtils.equals(value,dataBean.getValue())){
                    result=dataBean.getText();
                    break;
                }
            }
        }
        return result;
    }



    /**
     * A null type would make this string switch throw. For example, "2" gives "type_person", and
     * any other code gives "".
     */
    private String getTypeName(String type){
        String name="";
        switch (type){
            case "0":
                name=TYPE_LEAVE;
                break;
            case "1":
                name=TYPE_REIMBURSEMENT;
                break;
            case "2":
                name=TYPE_PERSON;
                break;
            case "3":
                name=TYPE_MEAL;
                break;

        }
        return name;
    }

}
