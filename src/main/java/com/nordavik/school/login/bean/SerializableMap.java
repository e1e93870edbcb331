/*
 * Wraps a String-keyed map so it can travel in a Bundle as one Serializable extra, and lists map
 * keys. setMap stores the given map reference and addMap merges entries into it. getMapKey and the
 * static getRemarkMapKey copy keys into a new list.
 */
package com.nordavik.school.login.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SerializableMap implements Serializable {


    /**
     * Each instance holds its own map, which is serialized with it when the object is put in a
     * Bundle.
     */
    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
    /**
     * Requires setMap first: map starts null, so putAll would throw.
     */
    public void addMap(Map<String, Object> map) {
        this.map.putAll(map);
    }

    /*
    *   获取key集合
    * */
    public List getMapKey() {
        List list = new ArrayList();
        // A null map yields an empty list.
        if (map != null){
            for (String str : map.keySet()) {
                list.add(str);
            }
        }
        return list;
    }

    public static List getRemarkMapKey(Map remark) {
        List list = new ArrayList();
        if (remark != null) {
            // Keys of remark must be Strings, or the loop throws ClassCastException; a null remark
            // yields an empty list.
            for (String str : (Set<String>) remark.keySet()) {
                list.add(str);
            }
        }
        return list;
    }
}
