/*
 * Callback for item rows: add one, subtract one, or click, by parent and sub position.
 */
package com.nordavik.school.officeWork.listener;

/**
 * 描述: 选择物品的点击事件，点击后数量+1，-1，和any处理
 ***/

public interface RvListener {

    void onAdd(int position);
    void onMinus(int position);
    void onItemClick(int parentPositon,int subPosition);

}
