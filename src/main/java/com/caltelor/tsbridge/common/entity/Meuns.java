/*
 * A serializable holder for a single url string.
 */
package com.caltelor.tsbridge.common.entity;

import java.io.Serializable;

public class Meuns implements Serializable {

    private static final long serialVersionUID = -1L;
    public String url;

}
