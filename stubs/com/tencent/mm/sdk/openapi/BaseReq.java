// Stand-in for the Tencent WeChat SDK: a request from WeChat.
package com.tencent.mm.sdk.openapi;

public class BaseReq {
}
