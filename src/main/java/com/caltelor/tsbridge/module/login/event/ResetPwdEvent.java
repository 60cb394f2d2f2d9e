package com.caltelor.tsbridge.module.login.event;

/**
 * 重置密码事件
 */

public class ResetPwdEvent {
}
