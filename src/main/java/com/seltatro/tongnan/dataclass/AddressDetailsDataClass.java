/*
 * Response shape carrying one delivery address in data, with every value, including the default
 * flag and timestamps, held as a String.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 地址详情页数据传递
 *
 */
public class AddressDetailsDataClass extends DataClass {
    @Expose
    public DeliverAdress data;

    /**
     * The region is split into four levels, each an id and a display name; fullAddress sits
     * alongside these parts, and nothing here keeps it consistent with them.
     */
    public static class DeliverAdress implements Serializable {
        @Expose
        public String id;// id
        @Expose
        public String appId;
        @Expose
        public String userId;
        @Expose
        public String recivier;// 收货人
        @Expose
        public String cellphone;// 手机号
        @Expose
        public String status;
        @Expose
        public String regionLevelOneId;// 等级id
        @Expose
        public String regionLevelOneName;// 省
        @Expose
        public String regionLevelTwoId;
        @Expose
        public String regionLevelTwoName;// 市
        @Expose
        public String regionLevelThreeId;
        @Expose
        public String regionLevelThreeName;// 区
        @Expose
        public String regionLevelFourId;
        @Expose
        public String regionLevelFourName;
        @Expose
        public String address;// 地址
        @Expose
        public String isDefault;// 是否为默认地址
        @Expose
        public String fullAddress;
        @Expose
        public String createTime;
        @Expose
        public String updateTime;
        /**
         * zip is a String, so leading zeros are kept.
         */
        @Expose
        public String zip;

    }
}
