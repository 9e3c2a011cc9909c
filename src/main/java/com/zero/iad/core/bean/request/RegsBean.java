/*
 * Holds the regulation settings of an ad request: a COPPA flag that starts at 0 and an Ext that
 * starts null.
 */
package com.zero.iad.core.bean.request;

public class RegsBean {

    private int coppa = 0;  //标示内容是否进行COPPA标记，用于告知渠道商内容是适合年龄在 13岁以下的儿童适应。 integer 0: 不进行COPPA   1：进行COPPA
    private Ext ext = null;

    public int getCoppa() {
        return coppa;
    }

    public Ext getExt() {
        return ext;
    }

    public void setCoppa(int coppa) {
        this.coppa = coppa;
    }

    public void setExt(Ext ext) {
        this.ext = ext;
    }

    @Override
    public String toString() {
        return "RegsBean{" +
                "coppa=" + coppa +
                ", ext=" + ext +
                '}';
    }

    /**
     * Has no fields, so setting it adds only an empty object to the serialized output.
     */
    public static class Ext {

    }
}
