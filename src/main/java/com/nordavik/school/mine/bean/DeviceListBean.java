/*
 * Typed form of the device-list reply, filled by Gson in LoginDeviceActivity; data is null when
 * the reply has no data key.
 */
package com.nordavik.school.mine.bean;

import java.util.List;

/**
 * 登录设备列表
 */
public class DeviceListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The id that LoginDeviceActivity sends to deleteDevice to remove this device.
         */
        private String id;
        private String deviceName;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
