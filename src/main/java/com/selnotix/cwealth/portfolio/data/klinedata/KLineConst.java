package com.selnotix.cwealth.portfolio.data.klinedata;

/**
 * Error numbers the K-line providers hand to the draw listener: 0 is success, 2 means no older
 * data; this one means the request failed or brought nothing on the first load.
 */
public class KLineConst {

    // 网络错误
    public static final int K_PVD_BAR_ERR_NET = 1;
}
