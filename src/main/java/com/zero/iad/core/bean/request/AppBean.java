/*
 * Describes the requesting app in an ad request: ids, name, bundle, version, keywords, a category
 * list, a channel, a Publisher and an Ext holding SDK version and type. String fields start as
 * empty strings, while the list and the nested objects start null. Under Gson's default settings
 * null fields are left out of the JSON and empty strings are written, so an unset field serializes
 * differently depending on which kind it is.
 */
package com.zero.iad.core.bean.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppBean {

    private String id = "";          //App的唯一短ID    string
    private String name = "";        //App名称    string
    private String bundle = "";      //APP的Bundle（可以代表唯一性）   string
    private String ver = "";         //App的版本号   string
    private String keywords = "";    //App关键词标签，英文,分割   string

    /**
     * Pins the JSON key to cat, so renaming the Java field would not change the serialized name.
     */
    @SerializedName(value = "cat")
    private List<String> cat = null;
    /**
     * App分类列表   string[]
     * IAB1                  Arts and Entertainment
     * IAB1_1                Books and Literature
     * IAB3                  Business
     * IAB3_1                Advertising
     * IAB5                  Education
     * IAB7_31               Pharmacy
     * IAB9_30               Computer Software
     * IAB11                 Law
     * IAB20_14              Snowboarding
     **/

    private Publisher publisher = null;

    private String channelid = "";   // app的渠道名，如果存在的话  string

    /**
     * This is AppBean.Ext. Inside Publisher, the simple name Ext refers instead to Publisher's own
     * empty nested class, which shadows this one.
     */
    private Ext ext = null;

    public String getBundle() {
        return bundle;
    }

    public List<String> getCat() {
        return cat;
    }

    public String getChannelid() {
        return channelid;
    }

    public Ext getExt() {
        return ext;
    }

    public String getId() {
        return id;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getName() {
        return name;
    }

    public Publisher getPublisher() {
        return publisher;
    }

    public String getVer() {
        return ver;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public void setCat(List<String> cat) {
        this.cat = cat;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPublisher(Publisher publisher) {
        this.publisher = publisher;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    @Override
    public String toString() {
        return "AppBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", bundle='" + bundle + '\'' +
                ", ver='" + ver + '\'' +
                ", keywords='" + keywords + '\'' +
                ", cat=" + cat +
                ", publisher=" + publisher +
                ", channelid='" + channelid + '\'' +
                ", ext=" + ext +
                '}';
    }

    /**
     * Its two fields have no access modifier, so other classes in this package can read and write
     * them directly as well as through the getters.
     */
    public static class Ext {

        String sdk_version = "";       //SDK版本     string
        String sdk_type = "";           //SDK类型      string

        public String getSdk_type() {
            return sdk_type;
        }

        public String getSdk_version() {
            return sdk_version;
        }

        public void setSdk_type(String sdk_type) {
            this.sdk_type = sdk_type;
        }

        public void setSdk_version(String sdk_version) {
            this.sdk_version = sdk_version;
        }

        @Override
        public String toString() {
            return "Ext{" +
                    "sdk_version='" + sdk_version + '\'' +
                    ", sdk_type='" + sdk_type + '\'' +
                    '}';
        }
    }

    /**
     * Publisher data whose id and name default to empty strings; like AppBean.Ext, its fields are
     * package-private.
     */
    public static class Publisher {
        String id = "";
        String name = "";
        /**
         * Refers to Publisher.Ext, the empty class below. It is created eagerly, so getExt returns
         * a non-null object unless setExt(null) is called, whereas AppBean's own ext starts null.
         */
        Ext ext = new Ext();

        public Ext getExt() {
            return ext;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setExt(Ext ext) {
            this.ext = ext;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return "Publisher{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", ext=" + ext +
                    '}';
        }

        /**
         * Has no fields, so Gson writes it as an empty object and its toString is the default
         * class-name-and-hash form.
         */
        public static class Ext {
        }
    }
}
