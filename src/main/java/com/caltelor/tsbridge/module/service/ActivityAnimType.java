/*
 * Transition style codes, and AppUtil falls back to DEFAULT for any other value.
 */
package com.caltelor.tsbridge.module.service;

/**
 * Activity跳转动画类型
 */
public interface ActivityAnimType
{
    int NONE = 0;
    int DEFAULT = 1;
    int ALPHA = 2;
    int UP_GLIDE = 3;
}
