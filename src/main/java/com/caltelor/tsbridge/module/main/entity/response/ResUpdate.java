package com.caltelor.tsbridge.module.main.entity.response;

import com.caltelor.tsbridge.http.ResponseBase;

import java.io.Serializable;

/**
 * 版本更新响应结果 (user/user/getupgradeinfo). upgradeinfo is null when no newer version is offered.
 */
public class ResUpdate extends ResponseBase {
    /**
     * Check for null before reading type or url.
     */
    public UpgradeInfo upgradeinfo;

    public static class UpgradeInfo implements Serializable {
        /**
         * Fixed so the serialized form does not depend on an id computed from the class shape.
         */
        private static final long serialVersionUID = -1L;
        public int type;//1 可选更新，2 强制更新
        public String url;//安装包地址
        public String content;//更新说明
        public String currentversion;//新版本号

        @Override
        public String toString() {
            return "{" +
                    "type=" + type +
                    ", url='" + url + '\'' +
                    ", content='" + content + '\'' +
                    ", currentversion='" + currentversion + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // A null upgradeinfo prints as "upgradeinfo=null".
        return "{" +
                "upgradeinfo=" + upgradeinfo +
                "} " + super.toString();
    }
}
