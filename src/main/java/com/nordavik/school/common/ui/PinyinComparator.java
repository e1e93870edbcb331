package com.nordavik.school.common.ui;

import com.nordavik.school.common.utils.CharacterParser;
import com.nordavik.school.officeWork.bean.AssetNameListBean;

import java.util.Comparator;

/**
 * Orders goods names by their pinyin (CharacterParser), ignoring case; names that do not start
 * with a letter come last.
 */
public class PinyinComparator implements Comparator<AssetNameListBean.DataBean> {

    @Override
    public int compare(AssetNameListBean.DataBean o1, AssetNameListBean.DataBean o2) {
        String a = CharacterParser.getInstance().getSelling(o1.getName()).toUpperCase();
        String b = CharacterParser.getInstance().getSelling(o2.getName()).toUpperCase();
        boolean letterA = !a.isEmpty() && a.charAt(0) >= 'A' && a.charAt(0) <= 'Z';
        boolean letterB = !b.isEmpty() && b.charAt(0) >= 'A' && b.charAt(0) <= 'Z';
        if (letterA != letterB) {
            return letterA ? -1 : 1;
        }
        return a.compareTo(b);
    }
}
