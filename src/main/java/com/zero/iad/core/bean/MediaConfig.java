/*
 * Gson response model: fields are filled from JSON by name, with read-only getters and no setters.
 * Only adFlag is renamed from its wire key; the nested classes keep wire names such as ad_config.
 * Any key missing from the answer leaves its field at 0 or null.
 */
package com.zero.iad.core.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The media config answer: suc is 1 on success, ad_flag 2 means no fill for this media, data
 * holds which sources to show ad choices for and the sensitive keywords per brand.
 */
public class MediaConfig {

    private int suc;
    /**
     * Maps the snake_case wire key onto the camelCase field.
     */
    @SerializedName(value = "ad_flag")
    private long adFlag;
    private Data data;

    public long getAdFlag() {
        return adFlag;
    }

    public Data getData() {
        return data;
    }

    public int getSuc() {
        return suc;
    }

    @Override
    public String toString() {
        return "MediaConfig{" +
                "suc=" + suc +
                ", adFlag=" + adFlag +
                ", data=" + data +
                '}';
    }

    public static class Data {
        /**
         * Named exactly like its JSON key, so it needs no annotation; the getter copies the
         * underscore.
         */
        private AdConfig ad_config;
        /**
         * Null, not empty, when the answer has no msg key.
         */
        private List<AdMsg> msg;

        public AdConfig getAd_config() {
            return ad_config;
        }

        public List<AdMsg> getMsg() {
            return msg;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "ad_config=" + ad_config +
                    ", msg=" + msg +
                    '}';
        }
    }

    /**
     * 1 shows the ad choices mark for that source.
     */
    public static class AdConfig {
        /**
         * A source key missing from the answer reads 0, which is not the value 1.
         */
        private int fan;
        private int admob;
        private int self;

        public int getAdmob() {
            return admob;
        }

        public int getFan() {
            return fan;
        }

        public int getSelf() {
            return self;
        }

        @Override
        public String toString() {
            return "AdConfig{" +
                    "fan=" + fan +
                    ", admob=" + admob +
                    ", self=" + self +
                    '}';
        }
    }

    /**
     * Comma-separated sensitive keywords for itel, infinix and tecno devices, and for any other.
     */
    public static class AdMsg {
        /**
         * Each field holds one comma-separated string exactly as received. Nothing here splits it.
         */
        private String itel;
        private String infinix;
        private String tecno;
        private String other;

        public String getInfinix() {
            return infinix;
        }

        public String getItel() {
            return itel;
        }

        public String getOther() {
            return other;
        }

        public String getTecno() {
            return tecno;
        }

        @Override
        public String toString() {
            return "AdMsg{" +
                    "itel='" + itel + '\'' +
                    ", infinix='" + infinix + '\'' +
                    ", tecno='" + tecno + '\'' +
                    ", other='" + other + '\'' +
                    '}';
        }
    }
}
