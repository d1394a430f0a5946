package com.selnotix.cwealth.bean;

/**
 * 通用返回信息: the status and the server's message, for replies that carry nothing else
 * (register, verification code, password, logout, feedback).
 */
public class CommonRawResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    /**
     * Null unless the reply sets it; nothing else comes with this answer.
     */
    public String msg;

    @Override
    public String toString() {
        return "CommonRawResult [status=" + status + ", msg=" + msg + "]";
    }

}
