/*
 * Describes one impression slot in an ad request: an id string, an optional Banner, an optional
 * native request, and an Ext with slot id, request flag, ad type and size. Only id and the fields
 * inside Ext have defaults; banner, native and ext start null. Under Gson's default settings, any
 * of the three left null is omitted from the request JSON.
 */
package com.zero.iad.core.bean.request;

import com.google.gson.annotations.SerializedName;

public class ImpBean {

    private String id = "";     /*对于多个imp的情况下，这个id用于标示唯一imp。第一个应该为1，第二个2，依次排序。例如多个图文组合流图片广告，id标示就需要按照组内图片广告顺序进行顺序排号。   string*/

    private Banner banner;      //横幅广告对象

    /**
     * native is a Java keyword and cannot be a field name, so the field is called aNative and Gson
     * maps it to the JSON key native; the accessors are named getNative and setNative to match
     * that key.
     */
    @SerializedName(value = "native")
    private NativeBean aNative; //原生广告对象

    private Ext ext;

    public Banner getBanner() {
        return banner;
    }

    public Ext getExt() {
        return ext;
    }

    public String getId() {
        return id;
    }

    public NativeBean getNative() {
        return aNative;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNative(NativeBean aNative) {
        this.aNative = aNative;
    }

    @Override
    public String toString() {
        return "ImpBean{" +
                "id='" + id + '\'' +
                ", banner=" + banner +
                ", aNative=" + aNative +
                ", ext=" + ext +
                '}';
    }

    /**
     * Banner.id has no initializer and starts null, unlike ImpBean.id, which starts as an empty
     * string.
     */
    public static class Banner {
        String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "Banner{" +
                    "id='" + id + '\'' +
                    '}';
        }
    }

    public static class Ext {

        /**
         * slot_id is a string whose default is the text 0, not a number, so it is written as a
         * quoted value.
         */
        private String slot_id = "0";         //广告位id   string  从0开始，3表示积分墙  如果不填那么广告服务器会返回默认广告数据

        /**
         * These defaults, ads 1 and ad_type 2, apply to every Ext made with new Ext() until a
         * setter overwrites them.
         */
        private int ads = 1;       /*广告请求标记   0：厂商sdk请求   1：自定义SDK请求      integer 1或0暂时无区别*/

        private int ad_type = 2;       /*广告类型  integer
         * 0 厂商积分墙
         * 1 积分墙
         * 2 原生（单个图片）
         * 3 激励视频
         * 4 开关广告
         * 5 原生（多个图片）
         * 6 插屏
         * 7 banner广告
         * 8 开屏
         * 9 图文积分墙
         * 10 全屏互动视频
         * 11 插屏2
         */

        private int adw = 0;    //length>0  02：开屏 广告宽度  integer
        /**
         * adh, like adw above it, stays 0 unless set, and neither setter checks the value against
         * ad_type.
         */
        private int adh = 0;    //length>0  开屏  广告高度     integer

        public int getAd_type() {
            return ad_type;
        }

        public int getAdh() {
            return adh;
        }

        public int getAds() {
            return ads;
        }

        public int getAdw() {
            return adw;
        }

        public String getSlot_id() {
            return slot_id;
        }

        public void setAd_type(int ad_type) {
            this.ad_type = ad_type;
        }

        public void setAdh(int adh) {
            this.adh = adh;
        }

        public void setAds(int ads) {
            this.ads = ads;
        }

        public void setAdw(int adw) {
            this.adw = adw;
        }

        public void setSlot_id(String slot_id) {
            this.slot_id = slot_id;
        }

        @Override
        public String toString() {
            return "Ext{" +
                    "slot_id='" + slot_id + '\'' +
                    ", ads=" + ads +
                    ", ad_type=" + ad_type +
                    ", adw=" + adw +
                    ", adh=" + adh +
                    '}';
        }
    }
}
