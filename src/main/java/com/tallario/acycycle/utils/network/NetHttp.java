/*
 * Builds one form POST per call and runs it on its own daemon thread through a shared
 * OkHttpClient. send turns each parameter into form text and adds the token from WPC.loginInfo;
 * postRequest parses the JSON reply and routes it to the callback by its code field.
 */
package com.tallario.acycycle.utils.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tallario.acycycle.utils.Global;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单 POST 请求：NetHttp.send(path, params).postRequest(callback)
 * 登录后带上 token；回调在新的子线程中执行，成功时得到 data(非对象时为整个返回)，失败时得到 msg
 */
public class NetHttp {
    /**
     * Read at each send, so the value App.onCreate sets applies to every later request.
     */
    public static String baseUrl = Global.BASE_URL;
    private static final OkHttpClient client = new OkHttpClient();

    private final Request request;

    private NetHttp(Request request) {
        this.request = request;
    }

    public static NetHttp send(String path, Map<String, Object> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // String.valueOf turns a null value into the text "null" and the number 3 into "3".
            form.add(param.getKey(), String.valueOf(param.getValue()));
        }
        Request.Builder request = new Request.Builder().url(baseUrl + path).post(form.build());
        // The token is read once, here; signing in or out afterwards does not change a request
        // already built.
        if (WPC.loginInfo != null) {
            request.header("token", WPC.loginInfo.getToken());
        }
        return new NetHttp(request.build());
    }

    public void postRequest(HttpCallback callback) {
        Thread thread = new Thread(() -> {
            JSONObject body;
            // try-with-resources closes the response; a network failure or text that is not JSON
            // goes to onFailure with the exception message, or the text "null" when there is none.
            try (Response response = client.newCall(request).execute()) {
                body = JSON.parseObject(response.body().string());
            } catch (Exception e) {
                callback.onFailure(String.valueOf(e.getMessage()));
                return;
            }
            // A missing code reads as 0 and counts as success.
            if (body.getIntValue("code") != 0) {
                callback.onFailure(body.getString("msg"));
                return;
            }
            Object data = body.get("data");
            // For example, {"code":0,"data":{"id":1}} passes {"id":1}, while {"code":0,"data":5}
            // passes the whole reply.
            callback.onSuccess(data instanceof JSONObject ? (JSONObject) data : body);
        });
        // Daemon, so a pending request does not keep the process alive.
        thread.setDaemon(true);
        thread.start();
    }
}
