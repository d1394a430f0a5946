/*
 * Adds nothing to BaseResult except a toString showing the inherited status.
 */
package com.selnotix.cwealth.bean;

/**
 * 注册推送 返回信息
 */
public class RegisterPushRawResult extends BaseResult {

    @Override
    public String toString() {
        return "RegisterPushRawResult [status=" + status + "]";
    }

}
