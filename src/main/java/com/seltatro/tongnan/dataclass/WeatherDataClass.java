/*
 * Maps the weather reply: data gives the city name, current, high and low temperatures and a
 * condition icon address, all as strings.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 获取天气
 */

public class WeatherDataClass extends DataClass {


    @Expose
    public WeatherInfo data;

    @Expose
    public String sessionId;

    public int code;

    public String message;


    public static class WeatherInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        @Expose
        public String tmpMax;

        @Expose
        public String conditionIconUrl;

        @Expose
        public String tmpNow;

        @Expose
        public String tmpMin;

        @Expose
        public String cityName;
    }


}
