/*
 * Describes the device in an ad request: user agent, type, maker and model, OS and version, screen
 * size and density, language, country code, connection type, and advertising and hashed device
 * ids. It also holds an optional Geo location and an Ext with Android ids, bundle, brand,
 * orientation and locale. Strings default to empty strings and numbers to zero, while geo and ext
 * start null until set. Setters store values exactly as given, without validating, trimming or
 * converting, so any required format is the caller's job. toString nests the Geo and Ext output
 * when they are present.
 */
package com.zero.iad.core.bean.request;

public class DeviceBean {
    private String ua = "";                //浏览器user-agent string
    /**
     * devicetype has no initializer and starts at 0 through the language default, the same value
     * as the numeric fields that are zeroed explicitly.
     */
    private int devicetype;                 //设备类型 integer
    private String make = "";             //设备制造商 string
    private String model = "";              //设备品牌名 string
    private String os = "";                 //操作系统 string
    private String osv = "";                //操作系统版本 string
    private String hwv = "";                //设备硬件版本  string
    /**
     * w and h are stored as plain ints with no unit conversion, so they hold whatever the caller
     * measured.
     */
    private int w = 0;                      //屏幕宽度 integer
    private int h = 0;                      //屏幕高度 integer
    private int ppi = 0;                    //设备像素/英寸  integer
    /**
     * pxratio is a float, so a ratio such as 2.625, an exact sum of powers of two, is kept
     * exactly, while 1.1 is stored as the nearest float, 1.10000002.
     */
    private float pxratio = 0;               //像素比  float
    private String language = "";           //浏览器语言  string
    private String cccode = "";             //国家码   string
    private int connectiontype = 0;         //网络类型 integer
    private String ifa = "";                //广告ID     string
    /**
     * The four hash fields are stored unchanged, so a lowercase hex digest passed in stays
     * lowercase; any uppercasing has to happen before the setter is called.
     */
    private String didsha1 = "";            //设备id SHA1编码信息，仅仅android，需大写   string
    private String didmd5 = "";             //设备id MD5编码信息，仅仅android，需大写    string
    private String dpidsha1 = "";           //设备dpid SHA1编码信息，需大写            string
    private String dpidmd5 = "";            //设备dpid MD5编码信息，需大写           string

    /**
     * Stays null until setGeo is called, so consumers of getGeo must handle a missing value; the
     * same holds for ext below.
     */
    private Geo geo = null;

    private Ext ext = null;

    public String getCccode() {
        return cccode;
    }

    public int getConnectiontype() {
        return connectiontype;
    }

    public int getDevicetype() {
        return devicetype;
    }

    public String getDidmd5() {
        return didmd5;
    }

    public String getDidsha1() {
        return didsha1;
    }

    public String getDpidmd5() {
        return dpidmd5;
    }

    public String getDpidsha1() {
        return dpidsha1;
    }

    public Ext getExt() {
        return ext;
    }

    public Geo getGeo() {
        return geo;
    }

    public int getH() {
        return h;
    }

    public String getHwv() {
        return hwv;
    }

    public String getIfa() {
        return ifa;
    }

    public String getLanguage() {
        return language;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    public String getOs() {
        return os;
    }

    public String getOsv() {
        return osv;
    }

    public int getPpi() {
        return ppi;
    }

    public float getPxratio() {
        return pxratio;
    }

    public String getUa() {
        return ua;
    }

    public int getW() {
        return w;
    }

    public void setCccode(String cccode) {
        this.cccode = cccode;
    }

    public void setConnectiontype(int connectiontype) {
        this.connectiontype = connectiontype;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public void setDidmd5(String didmd5) {
        this.didmd5 = didmd5;
    }

    public void setDidsha1(String didsha1) {
        this.didsha1 = didsha1;
    }

    public void setDpidmd5(String dpidmd5) {
        this.dpidmd5 = dpidmd5;
    }

    public void setDpidsha1(String dpidsha1) {
        this.dpidsha1 = dpidsha1;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    public void setGeo(Geo geo) {
        this.geo = geo;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setHwv(String hwv) {
        this.hwv = hwv;
    }

    public void setIfa(String ifa) {
        this.ifa = ifa;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsv(String osv) {
        this.osv = osv;
    }

    public void setPpi(int ppi) {
        this.ppi = ppi;
    }

    public void setPxratio(float pxratio) {
        this.pxratio = pxratio;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void setW(int w) {
        this.w = w;
    }

    @Override
    public String toString() {
        // Prints every field, including ifa and the four hashed ids, so any log that records this
        // string also records those identifiers; geo and ext print as null when unset.
        return "DeviceBean{" +
                "ua='" + ua + '\'' +
                ", devicetype=" + devicetype +
                ", make='" + make + '\'' +
                ", model='" + model + '\'' +
                ", os='" + os + '\'' +
                ", osv='" + osv + '\'' +
                ", hwv='" + hwv + '\'' +
                ", w=" + w +
                ", h=" + h +
                ", ppi=" + ppi +
                ", pxratio=" + pxratio +
                ", language='" + language + '\'' +
                ", cccode='" + cccode + '\'' +
                ", connectiontype=" + connectiontype +
                ", ifa='" + ifa + '\'' +
                ", didsha1='" + didsha1 + '\'' +
                ", didmd5='" + didmd5 + '\'' +
                ", dpidsha1='" + dpidsha1 + '\'' +
                ", dpidmd5='" + dpidmd5 + '\'' +
                ", geo=" + geo +
                ", ext=" + ext +
                '}';
    }

    /**
     * Location block. Country, region and city default to empty strings and the numeric fields
     * default to 0, so an untouched Geo reads as latitude 0, longitude 0 rather than as missing.
     */
    public static class Geo {
        private String country = "";     //国家    string
        private String region = "";      //地区      string
        private String city = "";        //城市      string
        private int type = 0;           //GEO方式   integer
        /**
         * lat and lon are floats with a 24-bit significand. Near longitude 116, which lies between
         * 64 and 128, adjacent floats are 2^-17, about 0.0000076 degrees, apart, so coordinates
         * keep roughly five to six decimal places.
         */
        private float lat = 0;           //纬度      float
        private float lon = 0;           //经度    float
        private int accuracy = 0;       //经纬方式     integer
        private int utcoffset = 0;      //UTC偏移    integer

        public int getAccuracy() {
            return accuracy;
        }

        public String getCity() {
            return city;
        }

        public String getCountry() {
            return country;
        }

        public float getLat() {
            return lat;
        }

        public float getLon() {
            return lon;
        }

        public String getRegion() {
            return region;
        }

        public int getType() {
            return type;
        }

        public int getUtcoffset() {
            return utcoffset;
        }

        public void setAccuracy(int accuracy) {
            this.accuracy = accuracy;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setLat(float lat) {
            this.lat = lat;
        }

        public void setLon(float lon) {
            this.lon = lon;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUtcoffset(int utcoffset) {
            this.utcoffset = utcoffset;
        }

        @Override
        public String toString() {
            return "Geo{" +
                    "country='" + country + '\'' +
                    ", region='" + region + '\'' +
                    ", city='" + city + '\'' +
                    ", type=" + type +
                    ", lat=" + lat +
                    ", lon=" + lon +
                    ", accuracy=" + accuracy +
                    ", utcoffset=" + utcoffset +
                    '}';
        }
    }

    /**
     * Distinct from AppBean.Ext despite the shared simple name, so code that imports both must
     * write them as DeviceBean.Ext and AppBean.Ext.
     */
    public static class Ext {
        private String gaid = "";            //Google Android广告ID     string
        private String android_id = "";      //安卓（Android）的ID     string
        private String bundle = "";          //包名 string
        private String brand = "";           //品牌 string
        /**
         * orientation is the only field in this file with a non-zero numeric default, so it reads
         * 1 whether or not the caller sets it.
         */
        private int orientation = 1;        //屏幕方向 integer
        private String locale = "";         //语言  string

        public String getAndroid_id() {
            return android_id;
        }

        public String getBrand() {
            return brand;
        }

        public String getBundle() {
            return bundle;
        }

        public String getGaid() {
            return gaid;
        }

        public String getLocale() {
            return locale;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setAndroid_id(String android_id) {
            this.android_id = android_id;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setBundle(String bundle) {
            this.bundle = bundle;
        }

        public void setGaid(String gaid) {
            this.gaid = gaid;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }

        /**
         * Includes gaid and android_id in its output, so DeviceBean.toString also carries those
         * ids through its ext entry.
         */
        @Override
        public String toString() {
            return "Ext{" +
                    "gaid='" + gaid + '\'' +
                    ", android_id='" + android_id + '\'' +
                    ", bundle='" + bundle + '\'' +
                    ", brand='" + brand + '\'' +
                    ", orientation=" + orientation +
                    ", locale='" + locale + '\'' +
                    '}';
        }
    }
}
