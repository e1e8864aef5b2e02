/*
 * Session-bound request that also carries sn, an int opening and a SendCmdInfo. All three are set
 * once in the constructor and are read only through getters.
 */
package com.dalralor.base.http.request;

import com.dalralor.base.http.model.SendCmdInfo;

public class SendDeviceCMDRequest extends BaseRequest {

    private String sn;
    private int opening;
    private SendCmdInfo sendCmdInfo;

    public SendDeviceCMDRequest(String sessionId, String sn, int opening, SendCmdInfo sendCmdInfo) {
        // super stores the session id in __sid before this class's own fields are set.
        super(sessionId);
        this.sn = sn;
        this.opening = opening;
        this.sendCmdInfo = sendCmdInfo;
    }

    public String getSn() {
        return sn;
    }

    public int getOpening() {
        return opening;
    }

    public SendCmdInfo getSendCmdInfo() {
        return sendCmdInfo;
    }
}
