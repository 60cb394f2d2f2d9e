package com.caltelor.tsbridge.module.service;

/**
 * 开始下载事件
 */

public class StartDownLoadEvent {
}
