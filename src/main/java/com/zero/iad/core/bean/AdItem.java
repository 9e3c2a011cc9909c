/*
 * A mutable, serializable bean for one ad item returned by the server, with a getter and setter
 * for each property and no validation. Media descriptors use four nested classes, Graphics, Logo,
 * Image and Icon, each with the same url, width and height shape. TAdsNativeGroup passes lists of
 * these items to the platform loader. Only toString is overridden, so equality is by object
 * identity.
 */
package com.zero.iad.core.bean;

import com.zero.iad.core.bean.response.ClickUrlBean;
import com.zero.iad.core.bean.response.ImptrackersBean;
import com.zero.iad.core.bean.response.NativeBean;
import com.zero.iad.core.constants.AdSource;

import java.io.Serializable;
import java.util.List;

/**
 * adserver返回的每个广告实体
 */
public class AdItem implements Serializable {
    /**
     * There is no equals or hashCode, so two items with the same adId are still different objects
     * in lists and sets.
     */
    private String adId;/* 广告 ID */
    private int adType;/* 广告类型 */
    /**
     * Stored exactly as set; no range check is applied.
     */
    private int admob_type;
    /**
     * Kept as a float, and toString prints it with Java's default float formatting.
     */
    private float price;/* 广告价格 */
    /**
     * Null until setAdSource is called; toString then prints "null".
     */
    private AdSource adSource;/* 广告数据源来源 */
    private String landing_url;/* 广告的落页地址 */
    private String deeplink;/* app deeplink 跳转地址 */
    private String fill_url;
    private String third_cache_url;//第三方缓存地址
    private int img_fill_type;/* 图片填充类型 */
    /**
     * Printed in full by toString between single quotes, and quotes inside the value are not
     * escaped.
     */
    private String adm;
    private int offline_time;//物料素材存活的时间
    private String placementId;//代码位id

    private String callToAction;/* 行动导向按钮文案 */
    private String iurl;// 图片地址
    /**
     * Separate from the adw and adh pair and from the sizes held in the nested media objects; each
     * is set on its own.
     */
    private int w;/* 图片素材宽度 */
    private int h;/* 图片素材高度 */
    private String sponsored;
    private String rating;/* 评分 */
    private String likes;
    private String downloads;/* 下载 */
    private String title;/* title */
    private String data;/* 描述 */
    private String data2;/* 描述2 */
    private Image image;
    private Icon icon;
    private Logo logo;
    private Graphics graphics;
    private int webview;/* 是否可以在 WebView 中打开 */
    private int html_flag;/*是否广告来源html */
    /**
     * The getter returns this same list reference, so a caller that changes the list changes this
     * item.
     */
    private List<ClickUrlBean> clkUrlsList;/*点击事件跟踪数组*/
    private List<ImptrackersBean> imptrackers;/* 展现跟踪 */
    /**
     * Like the other lists, this is null until set.
     */
    private List<NativeBean.AssetsBean> natives;
    private String thirdCacheRequestUrl; //第三方物料缓存地址
    private String ver;
    /**
     * An int pair kept apart from w and h; the two pairs are not linked in code.
     */
    private int adw;
    private int adh;
    /**
     * The only String field with a non-null default; setCacheNum(null) replaces the empty string.
     */
    private String cacheNum = "";

    /**
     * Not included in toString output.
     */
    private int waitTime;// 等待时间

    public String getAdId() {
        return adId;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public int getAdType() {
        return adType;
    }

    public int getAdh() {
        return adh;
    }

    public String getAdm() {
        return adm;
    }

    public int getAdmob_type() {
        return admob_type;
    }

    public int getAdw() {
        return adw;
    }

    public String getCacheNum() {
        return cacheNum;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public List<ClickUrlBean> getClkUrlsList() {
        return clkUrlsList;
    }

    public String getData() {
        return data;
    }

    public String getData2() {
        return data2;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getFill_url() {
        return fill_url;
    }

    public Graphics getGraphics() {
        return graphics;
    }

    public int getH() {
        return h;
    }

    public int getHtml_flag() {
        return html_flag;
    }

    public Icon getIcon() {
        return icon;
    }

    public Image getImage() {
        return image;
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

    public String getLikes() {
        return likes;
    }

    public Logo getLogo() {
        return logo;
    }

    public List<NativeBean.AssetsBean> getNatives() {
        return natives;
    }

    public int getOffline_time() {
        return offline_time;
    }

    public String getPlacementId() {
        return placementId;
    }

    public float getPrice() {
        return price;
    }

    public String getRating() {
        return rating;
    }

    public String getSponsored() {
        return sponsored;
    }

    public String getThirdCacheRequestUrl() {
        return thirdCacheRequestUrl;
    }

    public String getThird_cache_url() {
        return third_cache_url;
    }

    public String getTitle() {
        return title;
    }

    public String getVer() {
        return ver;
    }

    public int getW() {
        return w;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public int getWebview() {
        return webview;
    }

    /**
     * Declared among the accessors, and like waitTime it is left out of toString.
     */
    private String cId;

    public String getcId() {
        return cId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdSource(AdSource adSource) {
        this.adSource = adSource;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdh(int adh) {
        this.adh = adh;
    }

    public void setAdm(String adm) {
        this.adm = adm;
    }

    public void setAdmob_type(int admob_type) {
        this.admob_type = admob_type;
    }

    public void setAdw(int adw) {
        this.adw = adw;
    }

    /**
     * No null check, so after setCacheNum(null) the getter returns null.
     */
    public void setCacheNum(String cacheNum) {
        this.cacheNum = cacheNum;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    /**
     * Stores the reference it is given without copying.
     */
    public void setClkUrlsList(List<ClickUrlBean> clkUrlsList) {
        this.clkUrlsList = clkUrlsList;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setDownloads(String downloads) {
        this.downloads = downloads;
    }

    public void setFill_url(String fill_url) {
        this.fill_url = fill_url;
    }

    public void setGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setHtml_flag(int html_flag) {
        this.html_flag = html_flag;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public void setImg_fill_type(int img_fill_type) {
        this.img_fill_type = img_fill_type;
    }

    /**
     * Same as the click list: the reference is stored, not a copy.
     */
    public void setImptrackers(List<ImptrackersBean> imptrackers) {
        this.imptrackers = imptrackers;
    }

    public void setIurl(String iurl) {
        this.iurl = iurl;
    }

    public void setLanding_url(String landing_url) {
        this.landing_url = landing_url;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setLogo(Logo logo) {
        this.logo = logo;
    }

    public void setNatives(List<NativeBean.AssetsBean> natives) {
        this.natives = natives;
    }

    public void setOffline_time(int offline_time) {
        this.offline_time = offline_time;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSponsored(String sponsored) {
        this.sponsored = sponsored;
    }

    public void setThirdCacheRequestUrl(String thirdCacheRequestUrl) {
        this.thirdCacheRequestUrl = thirdCacheRequestUrl;
    }

    public void setThird_cache_url(String third_cache_url) {
        this.third_cache_url = third_cache_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setW(int w) {
        this.w = w;
    }

    /**
     * Zero by default; any value, including a negative one, is stored as given.
     */
    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public void setWebview(int webview) {
        this.webview = webview;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    /**
     * Covers every field except waitTime and cId. String fields are quoted, and nested objects and
     * lists use their own toString.
     */
    @Override
    public String toString() {
        return "AdItem{" +
                "adId='" + adId + '\'' +
                ", adType=" + adType +
                ", admob_type=" + admob_type +
                ", price=" + price +
                ", adSource=" + adSource +
                ", landing_url='" + landing_url + '\'' +
                ", fill_url='" + fill_url + '\'' +
                ", deeplink='" + deeplink + '\'' +
                ", third_cache_url='" + third_cache_url + '\'' +
                ", img_fill_type=" + img_fill_type +
                ", offline_time=" + offline_time +
                ", placementId='" + placementId + '\'' +
                ", callToAction='" + callToAction + '\'' +
                ", adm='" + adm + '\'' +
                ", iurl='" + iurl + '\'' +
                ", w=" + w +
                ", h=" + h +
                ", sponsored='" + sponsored + '\'' +
                ", rating='" + rating + '\'' +
                ", likes='" + likes + '\'' +
                ", downloads='" + downloads + '\'' +
                ", title='" + title + '\'' +
                ", data='" + data + '\'' +
                ", data2='" + data2 + '\'' +
                ", image=" + image +
                ", icon=" + icon +
                ", logo=" + logo +
                ", graphics=" + graphics +
                ", webview=" + webview +
                ", html_flag=" + html_flag +
                ", clkUrlsList=" + clkUrlsList +
                ", imptrackers=" + imptrackers +
                ", natives=" + natives +
                ", cacheNum='" + cacheNum + '\'' +
                ", thirdCacheRequestUrl='" + thirdCacheRequestUrl + '\'' +
                ", ver='" + ver + '\'' +
                ", adw=" + adw +
                ", adh=" + adh +
                '}';
    }

    /**
     * The fields are package-private, so code in com.zero.iad.core.bean can read them without the
     * getters. It implements Serializable because AdItem holds it as a field, and serializing an
     * AdItem needs every non-null field value to be serializable.
     */
    public static class Graphics implements Serializable {
        String url;
        int w;
        int h;

        public int getH() {
            return h;
        }

        public String getUrl() {
            return url;
        }

        public int getW() {
            return w;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setW(int w) {
            this.w = w;
        }

        @Override
        public String toString() {
            return "Graphics{" +
                    "url='" + url + '\'' +
                    ", w=" + w +
                    ", h=" + h +
                    '}';
        }
    }

    /**
     * Same fields and behaviour as Graphics. The four media classes share no base type, so code
     * must handle each one separately.
     */
    public static class Logo implements Serializable {
        String url;
        int w;
        int h;

        public int getH() {
            return h;
        }

        public String getUrl() {
            return url;
        }

        public int getW() {
            return w;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setW(int w) {
            this.w = w;
        }

        @Override
        public String toString() {
            return "Logo{" +
                    "url='" + url + '\'' +
                    ", w=" + w +
                    ", h=" + h +
                    '}';
        }
    }

    /**
     * Same url, w and h shape as the other media classes; w and h default to 0 when unset.
     */
    public static class Image implements Serializable {
        String url;
        int w;
        int h;

        public int getH() {
            return h;
        }

        public String getUrl() {
            return url;
        }

        public int getW() {
            return w;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setW(int w) {
            this.w = w;
        }

        @Override
        public String toString() {
            return "Image{" +
                    "url='" + url + '\'' +
                    ", w=" + w +
                    ", h=" + h +
                    '}';
        }
    }

    /**
     * Same shape as the other media classes; toString prints a null url as 'null' inside quotes.
     */
    public static class Icon implements Serializable {
        String url;
        int w;
        int h;

        public int getH() {
            return h;
        }

        public String getUrl() {
            return url;
        }

        public int getW() {
            return w;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setW(int w) {
            this.w = w;
        }

        @Override
        public String toString() {
            return "Icon{" +
                    "url='" + url + '\'' +
                    ", w=" + w +
                    ", h=" + h +
                    '}';
        }
    }
}
