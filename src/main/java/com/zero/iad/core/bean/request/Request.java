/*
 * Mutable request model built through setters. Only imp has a getter, so the other parts are
 * visible afterwards only through toString.
 */
package com.zero.iad.core.bean.request;

import java.util.List;

/**
 * The ad request body sent to the ad server: an id, the app, the device, the impressions asked
 * for, the regulation flags, a test flag and an extension block.
 */
public class Request {

    /**
     * An id that is never set is empty rather than null.
     */
    private String id = "";         //请求ID   string
    private AppBean app;
    private DeviceBean device;
    private List<ImpBean> imp;
    private RegsBean regs;
    /**
     * setTest stores any int without a range check.
     */
    private int test = 0;           //是否测试请求  integer  0: 正式  1: 测试
    private ExtBean ext;

    public List<ImpBean> getImp() {
        return imp;
    }

    public void setApp(AppBean app) {
        this.app = app;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The list is stored by reference, so later changes to it show up in the request.
     */
    public void setImp(List<ImpBean> imp) {
        this.imp = imp;
    }

    public void setRegs(RegsBean regs) {
        this.regs = regs;
    }

    public void setTest(int test) {
        this.test = test;
    }

    @Override
    public String toString() {
        return "Request{" +
                "id='" + id + '\'' +
                ", app=" + app +
                ", device=" + device +
                ", imp=" + imp +
                ", regs=" + regs +
                ", test=" + test +
                ", ext=" + ext +
                '}';
    }
}
