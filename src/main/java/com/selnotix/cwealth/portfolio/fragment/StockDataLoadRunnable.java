package com.selnotix.cwealth.portfolio.fragment;

class StockDataLoadRunnable implements Runnable {
    final GuBaStockRefreshListener listener;

    @Override
    public void run()
    {
        // Runs requestPortfolioData on the fragment held by the refresh listener.
        listener.fragment.requestPortfolioData(true, false, "onGetStockData");
    }

    StockDataLoadRunnable(GuBaStockRefreshListener listener) {
        super();
        this.listener = listener;
    }
}
