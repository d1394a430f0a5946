/*
 * Turns a tap on a company-info row into navigation. The row's CompanyInfoItem comes from the
 * adapter, and its title is matched by substring against a fixed keyword chain. The matched
 * activity is then started with the stock key held by the host StockDetailsActivity. Rows with no
 * item, no title or no matching keyword are only logged.
 */
package com.selnotix.cwealth.portfolio.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnotix.cwealth.bean.portfolio.CompanyInfoItem;
import com.selnotix.cwealth.util.Logger2;

/**
 * Opens the company-info page named by the row's title, passing the stock's uniq_key.
 */
class CompanyInfoItemClickListener implements AdapterView.OnItemClickListener {
  final StockDetailsActivity activity;
  CompanyInfoItemClickListener(final StockDetailsActivity activity){
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    CompanyInfoItem item = (CompanyInfoItem) parent.getItemAtPosition(position);
    Logger2.info(StockDetailsActivity.TAG, "company info clicked = " + (item == null ? null : item.title));
    if (item == null || item.title == null) {
      return;
    }
    // The keywords are checked in order and the first one the title contains wins, so a title
    // holding two keywords opens the earlier page; null here means no page.
    Class<?> target = null;
    if (item.title.contains("操盘必读")) {
      target = TraderMustReadActivity.class;
    } else if (item.title.contains("股东")) {
      target = StockHolderActivity.class;
    } else if (item.title.contains("增发")) {
      target = AddtionalIssueActivity.class;
    } else if (item.title.contains("财务")) {
      target = FinancialDataActivity.class;
    } else if (item.title.contains("行业")) {
      target = IndustryPositionActivity.class;
    }
    if (target != null) {
      Intent intent = new Intent(activity, target);
      intent.putExtra("uniq_key", activity.mUniqKey);
      activity.startActivity(intent);
    }
  }
}
