/*
 * Maps the sign-in reply: data holds whether the user signed in, the points earned, the streak
 * length in days and the streak points, next to a session id. Getters and setters wrap the same
 * public fields, so either access path reads and writes one value.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 接口说明：用户签到接口
 */
public class UserSignDataClass extends DataClass {



    @Expose
    public DataInfo data;


    @Expose
    public String sessionId;

    /**
     * Returns the object stored in the public data field itself; no copy is made.
     */
    public DataInfo getData() {
        return data;
    }

    public void setData(DataInfo data) {
        this.data = data;
    }


    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 此类与UserSignDataClass在一个文件中
     *
     */
    public class DataInfo implements Serializable {

        /**
         * Pins the stream version so serialized DataInfo objects stay readable when fields are
         * added.
         */
        private static final long serialVersionUID = 1L;

        /**
         * 是否签到
         */
        @Expose
        public boolean sign;

        /**
         * 积分
         */
        @Expose
        public String signPoint;

        /**
         * 连续签到天数
         */
        @Expose
        public String signContinuousDays;

        /**
         * 连续签到积分
         */
        @Expose
        public String signContinuousPoint;

        public boolean isSign() {
            return sign;
        }

        /**
         * Setters write straight to the public fields and check nothing, so null strings pass
         * through.
         */
        public void setSign(boolean sign) {
            this.sign = sign;
        }

        public String getSignPoint() {
            return signPoint;
        }

        public void setSignPoint(String signPoint) {
            this.signPoint = signPoint;
        }

        public String getSignContinuousDays() {
            return signContinuousDays;
        }

        public void setSignContinuousDays(String signContinuousDays) {
            this.signContinuousDays = signContinuousDays;
        }

        public String getSignContinuousPoint() {
            return signContinuousPoint;
        }

        public void setSignContinuousPoint(String signContinuousPoint) {
            this.signContinuousPoint = signContinuousPoint;
        }


        @Override
        public String toString() {
            String objectToString = "DataInfo{" +
                    "sign=" + sign + "," +
                    "signPoint='" + signPoint + "'," +
                    "signContinuousDays=" + signContinuousDays + "'," +
                    "signContinuousPoint=" + signContinuousPoint +
                    "}";
            // Quotes every string field, so a null prints as signPoint='null'; sign prints
            // unquoted as true or false.
            return "DataInfo{sign=" + sign + ", signPoint='" + signPoint + "', signContinuousDays='"
                    + signContinuousDays + "', signContinuousPoint='" + signContinuousPoint + "'}";
        }
    }

}
