/*
 * Server answer for the bank finance home page: BaseResult's status and one PageData that holds
 * the whole page.
 */
package com.selnotix.cwealth.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 银行理财首页: the finance index, the recommended product, the top bank products and the short
 * term internet products.
 */
public class BankFragmentPageRawResult extends BaseResult {

    private static final long serialVersionUID = 1L;

    public PageData data;

    /**
     * Groups the index figures, the single recommended product and two product lists; both lists
     * start as empty ArrayLists, so they are non-null until something assigns them.
     */
    public static class PageData implements Serializable {

        private static final long serialVersionUID = 1L;

        public FinanceIndexData overall;

        /**
         * One product kept apart from the product list below it.
         */
        public BankFinancialProduct recommend;

        public List<BankFinancialProduct> product = new ArrayList<BankFinancialProduct>();

        public List<ShortTermInternet> short_product = new ArrayList<ShortTermInternet>();

        @Override
        public String toString() {
            return "PageData [overall=" + overall + ", recommend=" + recommend + ", product=" + product
                    + ", short_product=" + short_product + "]";
        }
    }

    @Override
    public String toString() {
        return "BankFragmentPageRawResult [status=" + status + ", data=" + data + "]";
    }

}
