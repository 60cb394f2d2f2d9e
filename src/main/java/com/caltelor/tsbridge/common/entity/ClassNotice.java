/*
 * Holds one class notice: its id, its tid, its text and the time it was added; toString quotes all
 * four fields.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

public class ClassNotice implements Serializable{
    private static final long serialVersionUID = -1L;
    public String id;
    public String tid;
    public String content;
    public String addtime;

    @Override
    public String toString() {
        return "{" +
                "id='" + id + '\'' +
                ", tid='" + tid + '\'' +
                ", content='" + content + '\'' +
                ", addtime='" + addtime + '\'' +
                '}';
    }
}
