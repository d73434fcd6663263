// Stand-in for xiaojinzi Component's RouterBean (one route of a generated router table).
package com.xiaojinzi.component.bean;

import java.util.List;

public class RouterBean {

    private String desc;
    private Class<?> targetClass;
    private List<?> pageInterceptors;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public void setPageInterceptors(List<?> pageInterceptors) {
        this.pageInterceptors = pageInterceptors;
    }
}
