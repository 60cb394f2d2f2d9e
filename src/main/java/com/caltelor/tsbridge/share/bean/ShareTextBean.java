package com.caltelor.tsbridge.share.bean;

/**
 * 分享文案
 */
public class ShareTextBean {
    //微信、QQ分享标题
    public String wxTitle;
    //微信、QQ分享描述
    public String wxDesc;
    //QQ空间按钮检查的标题
    public String wbTitle;
}
