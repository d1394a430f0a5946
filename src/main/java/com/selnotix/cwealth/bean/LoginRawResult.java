package com.selnotix.cwealth.bean;

/**
 * 登录 返回信息. last_login_time comes as the text "null" for an account that never logged in
 * before; has_default_stock is 1 when the server set up the default watch list.
 */
public class LoginRawResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public String msg;

    public String token;

    /**
     * Compare with the text "null", not only with null, to spot a first login.
     */
    public String last_login_time;

    /**
     * Any value but 1 means no default list was set.
     */
    public int has_default_stock;

    @Override
    public String toString() {
        return "LoginRawResult [status=" + status + ", msg=" + msg + ", token=" + token + ", last_login_time="
                + last_login_time + ", has_default_stock=" + has_default_stock + "]";
    }

}
