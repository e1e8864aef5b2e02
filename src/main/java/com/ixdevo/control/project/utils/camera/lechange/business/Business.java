/*
 * Singleton client for the camera cloud. Each public call builds an ordered map of form parameters
 * and hands it to post. post runs the HTTP request on a pool thread and parses the JSON reply.
 * When the reply code is 0, a per-call callback builds the success message from the data object. A
 * non-zero code, a network error or a parse failure produces a what -1 message carrying a
 * RetObject. init must run before any request, because the base URL is joined into every address.
 * The caller must store the token from userlogin with setToken before making the token-based
 * calls.
 */
package com.ixdevo.control.project.utils.camera.lechange.business;

import android.os.Handler;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixdevo.control.project.utils.JsonHelper;
import com.ixdevo.control.project.utils.camera.lechange.business.entity.ChannelInfo;
import com.ixdevo.control.project.utils.camera.lechange.business.entity.ChannelPTZInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 摄像头云端接口：表单POST到 {baseUrl}camera/...，在后台线程请求，结果通过调用方的Handler返回
 * (what 0 成功，-1 失败；失败时 obj 为 RetObject)。
 */
public class Business {

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final Business INSTANCE = new Business();

    /**
     * Result carrier: mErrorCode and mMsg come from the reply, or are -1 and the exception text on
     * failure; resp holds a parsed payload when a call sets one.
     */
    public static class RetObject {
        public int mErrorCode;
        public String mMsg;
        public Object resp;
    }

    /** 云端返回 code 0 时，用其 data 组装成功消息 */
    private interface OnSuccess {
        void onSuccess(JsonObject data, RetObject ret, Handler handler);
    }

    /**
     * The cached pool creates threads as needed, so concurrent calls run in parallel and their
     * replies can arrive in any order.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Filled on pool threads and read by getChannel on others. It is keyed by uuid: a newer list
     * overwrites matching entries, but channels missing from it are never removed.
     */
    private final Map<String, ChannelInfo> mChannels = new ConcurrentHashMap<>();
    private String mBaseUrl;
    private String mToken;

    public static Business getInstance() {
        return INSTANCE;
    }

    public void init(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public String getToken() {
        return mToken;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public ChannelInfo getChannel(String uuid) {
        // A null uuid yields null directly, since ConcurrentHashMap rejects null keys.
        return uuid == null ? null : mChannels.get(uuid);
    }

    public void userlogin(String phone, Handler handler) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("phone", phone);
        // On success, obj is the token string itself, not a RetObject; Business does not keep it.
        post("userToken", params, handler, (data, ret, h) ->
                h.obtainMessage(0, data.get("token").getAsString()).sendToTarget());
    }

    public void getChannelList(Handler handler) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("token", mToken);
        post("channelList", params, handler, (data, ret, h) -> {
            // data.channels is parsed into ChannelInfo objects, with fields matched by name.
            List<ChannelInfo> list = JsonHelper.getGson().fromJson(data.get("channels"), new TypeToken<List<ChannelInfo>>() {
            }.getType());
            for (ChannelInfo info : list) {
                mChannels.put(info.getUuid(), info);
            }
            // The list is stored in resp, so the handler receives the RetObject with the channels
            // inside it.
            ret.resp = list;
            h.obtainMessage(0, ret).sendToTarget();
        });
    }

    public void AsynControlPtz(String uuid, ChannelPTZInfo info, Handler handler) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("token", mToken);
        params.put("uuid", uuid);
        params.put("operation", String.valueOf(info.getOperation()));
        // A missing direction or duration is sent as an empty value; otherwise the enum constant's
        // name is sent.
        params.put("direction", info.getDirection() == null ? "" : info.getDirection().name());
        params.put("duration", info.getDuration() == null ? "" : info.getDuration().name());
        post("controlPTZ", params, handler, (data, ret, h) -> h.obtainMessage(0, ret).sendToTarget());
    }

    public void queryRecordNum(String uuid, String startTime, String endTime, Handler handler) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("token", mToken);
        params.put("uuid", uuid);
        params.put("beginTime", startTime);
        params.put("endTime", endTime);
        // On success, the record count goes in arg1 and the RetObject in obj.
        post("queryRecordNum", params, handler, (data, ret, h) ->
                h.obtainMessage(0, data.get("count").getAsInt(), 0, ret).sendToTarget());
    }

    private void post(String path, Map<String, String> params, Handler handler, OnSuccess onSuccess) {
        mExecutor.execute(() -> {
            RetObject ret = new RetObject();
            try {
                // The address is base URL + "camera/" + path, so the base URL must end with a
                // slash; for example, the path channelList gives {baseUrl}camera/channelList.
                JsonObject answer = JsonParser.parseString(http(mBaseUrl + "camera/" + path, params)).getAsJsonObject();
                ret.mErrorCode = answer.get("code").getAsInt();
                // msg is optional in the reply and stays null when it is absent.
                ret.mMsg = answer.has("msg") ? answer.get("msg").getAsString() : null;
                // Only code 0 counts as success; the callback sends the what 0 message itself, and
                // return skips the failure message.
                if (ret.mErrorCode == 0) {
                    // An exception thrown inside the callback, such as from a missing data field,
                    // is caught below and reported as a -1 failure.
                    onSuccess.onSuccess(answer.getAsJsonObject("data"), ret, handler);
                    return;
                }
            } catch (Exception e) {
                // -1 marks a local failure (network, HTTP status or parsing), as opposed to an
                // error code sent by the cloud.
                ret.mErrorCode = -1;
                ret.mMsg = e.toString();
            }
            // Reached for a non-zero cloud code, which keeps that code and msg, or after any
            // exception.
            handler.obtainMessage(-1, ret).sendToTarget();
        });
    }

    private static String http(String url, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Pairs are joined with & in insertion order. Keys are written as they are, and values
            // are URL-encoded, with null sent as empty; for example, phone "a b" becomes
            // phone=a+b.
            form.append(form.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            // A 15-second limit applies to connecting and to each read.
            c.setConnectTimeout(15000);
            c.setReadTimeout(15000);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // Any status other than 200 becomes an IOException, which post reports as a -1
            // failure.
            if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + c.getResponseCode() + " from " + url);
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] chunk = new byte[8192];
                // Copies the body in 8 KB chunks until read signals the end of the stream.
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buf.write(chunk, 0, n);
                }
            }
            // The whole body is decoded as UTF-8 before JSON parsing.
            return buf.toString("UTF-8");
        } finally {
            // The connection is released even when writing, the status check or reading throws.
            c.disconnect();
        }
    }
}
