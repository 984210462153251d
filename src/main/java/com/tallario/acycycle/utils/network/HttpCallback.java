/*
 * Receives a NetHttp result: the parsed data on success, or an error message.
 */
package com.tallario.acycycle.utils.network;

import com.alibaba.fastjson.JSONObject;

/**
 * NetHttp 的回调，在子线程中执行
 */
public interface HttpCallback {
    void onSuccess(JSONObject res);

    void onFailure(String errmsg);
}
