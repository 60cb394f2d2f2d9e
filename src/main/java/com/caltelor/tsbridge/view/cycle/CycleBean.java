/*
 * Holds one carousel entry: an image URL or image resource id, plus the link reported on click.
 */
package com.caltelor.tsbridge.view.cycle;

public class CycleBean {

    public CycleBean(String pic,String jumpUrl){
        this.imgurl = pic;
        this.jumpurl = jumpUrl;
    }

    public CycleBean(int image_id){
        this.image_id = image_id;
    }

    public CycleBean(){}

    public String imgurl;//图片
    public String jumpurl; //跳转链接
    public int image_id;
}
