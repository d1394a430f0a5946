package com.selnotix.cwealth.bean;

/**
 * 启动图: the address of the launch image and its version.
 */
public class LaunchImageResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public String url;

    /**
     * Kept as text; compare it as given rather than as a number.
     */
    public String version;

    @Override
    public String toString() {
        return "LaunchImageResult [status=" + status + ", url=" + url + ", version=" + version + "]";
    }

}
