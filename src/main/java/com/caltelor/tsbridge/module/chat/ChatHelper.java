package com.caltelor.tsbridge.module.chat;

/**
 * 环信聊天帮助类
 */

public class ChatHelper {

}
