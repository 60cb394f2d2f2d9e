// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq: a request handed to
// IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

/**
 * Only transaction is kept; the WeChat SDK's BaseReq also declares getType and an argument check.
 */
public abstract class BaseReq {
    public String transaction;
}
