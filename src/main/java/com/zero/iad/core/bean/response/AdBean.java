/*
 * Gson response model whose field names match the JSON keys as written, snake_case included. The
 * exception is native, a Java keyword, which is bound through SerializedName. All accessors are
 * read-only. Absent numbers read 0 and absent objects or lists read null.
 */
package com.zero.iad.core.bean.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The ad server's answer as it comes over the wire: the id of the request it answers and the
 * ads. JsonUtil turns it into AdItems.
 */
public class AdBean {

    private String id;
    /**
     * Null, not an empty list, when the answer has no ads key.
     */
    private List<AdsBean> ads;

    public List<AdsBean> getAds() {
        return ads;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "AdBean{" +
                "id='" + id + '\'' +
                ", ads=" + ads +
                '}';
    }

    /**
     * One ad. source is "self", "fan" or "admob"; third-party ads carry the network's own
     * placement_id. Image ads give iurl, html ads give adm with html_flag 1, native ads give the
     * native assets.
     */
    public static class AdsBean {
        private String adid;
        /**
         * Every int field here reads 0 when its key is missing, so 0 cannot be told apart from
         * absent.
         */
        private int ad_type;
        private String source;
        private String placement_id;
        private String adm;
        private int html_flag;
        private String iurl;
        private int w;
        private int h;
        private int img_fill_type;
        private String landing_url;
        private String deeplink;
        private int webview;
        private String fill_url;
        private String third_cache_url;
        private int offline_time;
        private int admob_type;
        private int wait_time;
        private String cid;
        /**
         * Both tracker lists are null when their keys are absent.
         */
        private List<ImptrackersBean> imptrackers;
        private List<ClickUrlBean> clkurls;
        /**
         * native is reserved in Java, so the field has another name and the annotation binds it to
         * the wire key. It is read through getNative.
         */
        @SerializedName(value = "native")
        private NativeBean aNative;

        public int getAd_type() {
            return ad_type;
        }

        public String getAdid() {
            return adid;
        }

        public String getAdm() {
            return adm;
        }

        public int getAdmob_type() {
            return admob_type;
        }

        public String getCid() {
            return cid;
        }

        public List<ClickUrlBean> getClkurls() {
            return clkurls;
        }

        public String getDeeplink() {
            return deeplink;
        }

        public String getFill_url() {
            return fill_url;
        }

        public int getH() {
            return h;
        }

        public int getHtml_flag() {
            return html_flag;
        }

        public int getImg_fill_type() {
            return img_fill_type;
        }

        public List<ImptrackersBean> getImptrackers() {
            return imptrackers;
        }

        public String getIurl() {
            return iurl;
        }

        public String getLanding_url() {
            return landing_url;
        }

        public NativeBean getNative() {
            return aNative;
        }

        public int getOffline_time() {
            return offline_time;
        }

        public String getPlacement_id() {
            return placement_id;
        }

        public String getSource() {
            return source;
        }

        public String getThird_cache_url() {
            return third_cache_url;
        }

        public int getW() {
            return w;
        }

        public int getWait_time() {
            return wait_time;
        }

        public int getWebview() {
            return webview;
        }

        /**
         * Prints every field, including the full adm markup, so a logged ad can be very long.
         */
        @Override
        public String toString() {
            return "AdsBean{" +
                    "adid='" + adid + '\'' +
                    ", ad_type=" + ad_type +
                    ", source='" + source + '\'' +
                    ", placement_id='" + placement_id + '\'' +
                    ", adm='" + adm + '\'' +
                    ", html_flag=" + html_flag +
                    ", iurl='" + iurl + '\'' +
                    ", w=" + w +
                    ", h=" + h +
                    ", img_fill_type=" + img_fill_type +
                    ", landing_url='" + landing_url + '\'' +
                    ", deeplink='" + deeplink + '\'' +
                    ", webview=" + webview +
                    ", fill_url='" + fill_url + '\'' +
                    ", third_cache_url='" + third_cache_url + '\'' +
                    ", offline_time=" + offline_time +
                    ", admob_type=" + admob_type +
                    ", wait_time=" + wait_time +
                    ", cid='" + cid + '\'' +
                    ", imptrackers=" + imptrackers +
                    ", clkurls=" + clkurls +
                    ", native=" + aNative +
                    '}';
        }
    }
}
