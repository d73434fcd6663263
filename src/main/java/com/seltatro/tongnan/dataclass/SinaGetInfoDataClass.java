/*
 * Holds a social account's profile reply: screen name, name, string id, cover and avatar image
 * addresses, plus a nested status that carries its own ids.
 */
package com.seltatro.tongnan.dataclass;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class SinaGetInfoDataClass extends DataClass {


    @Expose
    public String screen_name;
    @Expose
    public StatusInfo status;
    @Expose
    public String idstr;
    @Expose
    public String name;
    @Expose
    public String cover_image_phone;
    @Expose
    public String profile_image_url;

    public static class StatusInfo implements Serializable{
        /**
         * Fixed so a serialized StatusInfo still reads back after fields are added.
         */
        private static final long serialVersionUID = 1L;
        @Expose
        public String idstr;
        @Expose
        public String mid;
        @Expose
        public String id;


    }

}
