/*
 * Shows Portfolio items in a list and briefly highlights rows whose price changed. prepareRefresh
 * matches displayData entries to items by uniq_key through getChangeState and marks each changed
 * item. getView then plays a background-colour animation on a marked row instead of drawing it
 * directly, unless auto refresh is off, the flash already played, or the list is scrolling.
 * RefreshAnimatorListener calls handleViewDisplay when the flash starts; that call posts a what-10
 * message to RefreshHandler2, which fills the price and change fields 750 ms later. items,
 * displayData, isAutoRefresh, visibleCount and context belong to AutoRefreshAdapter.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.Portfolio;
import com.selnotix.cwealth.portfolio.fragment.PortfolioFragment;
import com.selnotix.cwealth.portfolio.live.RecommendManager;
import com.selnotix.cwealth.util.FormatUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.List;

public class PortfolioAdapter extends AutoRefreshAdapter<Portfolio>{

     /**
      * Package-private so RefreshAnimatorListener can log under the same tag.
      */
     static final String TAG = PortfolioAdapter.class
               .getSimpleName();
    
     
     private PortfolioFragment.Ratio ratioMode = PortfolioFragment.Ratio.Percent;   

     /**
      * While true, getView starts no animation and handleViewDisplay writes the price fields at
      * once instead of posting a delayed message.
      */
     private boolean isScrolling = false;

     
     /**
      * RefreshHandler2 calls Handler's no-argument constructor, so messages run on the Looper of
      * the thread that creates this adapter.
      */
     private RefreshHandler2 refreshHandler = new RefreshHandler2(this);


     /**
      * Singleton consulted on every bind to decide whether the recommend indicator is shown.
      */
     private RecommendManager manager = RecommendManager.getInstance();

     public PortfolioAdapter(Context context, List<Portfolio> portfolios) {
          super(context, portfolios);
     }

     @Override       //价格有变化的项标记为需要自动刷新
     protected void prepareRefresh() {
          Logger2.debug(TAG, "-----handleAutoUpdate-------");
       
          // With no incoming data there is nothing to compare, and every mark stays as it is.
          if(displayData == null || displayData.size() < 1) {
               return;
          }
          ItemChangeState param;
          for(int i = 0; i < displayData.size();i++){
               // Returns null when no item has this key, so new entries are skipped. The state
               // field is an index into items, not displayData. For example, displayData[0]
               // matching items[3] at a different price marks items[3].
               param = getChangeState(displayData.get(i).uniq_key,displayData.get(i).price);
               if(param != null){
                    Logger2.debug(TAG, "handleAutoUpdate:: param.position = " + param.state+" param.isChanged = " + param.isPending);
               }
               if(param != null && param.isPending ){
                    // Clearing isAnimPlayed lets a row that already flashed flash again for this
                    // new change.
                    items.get(param.state).needAutoRefresh = true;
                    items.get(param.state).isAnimPlayed = false;
               }
          }
     }
     
     @Override
     protected ItemChangeState getChangeState(String uniqKey, float price) {
          // A linear scan where the first item with the key wins; equals is called on each item's
          // uniq_key, so items must not hold a null key.
          for(int i = 0;i < items.size(); i++) {
               Logger2.debug(TAG, "checkIsChanged::uniqKey = " + uniqKey
                         + " mData.get(i).uniq_key = " + items.get(i).uniq_key);
               if(items.get(i).uniq_key.equals(uniqKey)) {
                    //价格相同,不刷新
                    if(items.get(i).price == price) {
                         // Prices are compared with exact float equality. For example, 10.5
                         // against 10.5 yields isPending false, while 10.5 against 10.51 yields
                         // true.
                         ItemChangeState param = new ItemChangeState(this);
                         param.state = i;
                         param.isPending = false;

                         return param;

                    } else if(items.get(i).price != price) {
                         ItemChangeState param = new ItemChangeState(this);
                         param.state = i;
                         param.isPending = true;
                         
                         return param;
                    }
               }
          }

          // No item carries this key.
          return null;
     }

     @Override
     public int getCount() {
          return items != null ? items.size() : 0;
     }

     @Override
     public Object getItem(int position) {
          return items != null ? items.get(position) : null;
     }

     @Override
     public long getItemId(int position) {
          return position;
     }

     /**
      * Clears every mark and drops queued field updates before recording the flag. Otherwise a
      * queued message could later write an old position's values into a holder that the list has
      * reused for another row.
      */
     public void setScrollingState(boolean isScrolling) {
          Logger2.debug(TAG, "setScrollingState::isScrolling = " + isScrolling);
          this.updateDisplay();
          this.cancelPendingRefresh();

          this.isScrolling = isScrolling;
     }
     
     /**
      * Changes only the flag and leaves marks and queued messages untouched.
      */
     public void setScrollingStateOnly(boolean param) {
          Logger2.debug(TAG, "setScrolllingStateOnly::isScrolling = " + param); 
          this.isScrolling = param;
     }
     
     /**
      * Resets needAutoRefresh on every item; isAnimPlayed is left as it was.
      */
     private void updateDisplay() {
          if(items != null){
               //清除所有项的needAutoRefresh标记
               for(int i = 0; i < items.size(); i++) {
                    Logger2.debug(TAG, "clearRefreshMark::mData.get(i).name = "
                              + items.get(i).name);
                    items.get(i).needAutoRefresh = false;
               }
          }
     }
     
     private void cancelPendingRefresh() {
          // Removes only what-10 messages, which are the delayed field updates posted by
          // handleViewDisplay.
          refreshHandler.removeMessages(10);
     }

    


     @SuppressLint("InflateParams")
     @Override
     public View getView(int position, View convertView, ViewGroup parent) {
          Logger2.debug(TAG, "getView::position = " + position);
          if((items == null) || (items.size() < 1)) {
               return null;
          }
          
          // Records the position most recently bound.
          this.visibleCount = position;
          
          
          PortfolioViewHolder holder;
          if(convertView == null) {
               holder = new PortfolioViewHolder();
               // Uses the same layout as PlateDetailsAdapter, which must also provide tv_stop,
               // ll_short_item and iv_recommend_indicator.
               convertView = LayoutInflater.from(context).inflate(
                         R.layout.list_item_plate_details, null);
               holder.nameView = (TextView) convertView
                         .findViewById(R.id.tv_name);
               holder.codeView = (TextView) convertView
                         .findViewById(R.id.tv_code);
               holder.priceView = (TextView) convertView
                         .findViewById(R.id.tv_price);
               holder.ratioView = (TextView) convertView
                         .findViewById(R.id.tv_ratio);
               holder.stopView = (TextView) convertView
                         .findViewById(R.id.tv_stop);
               holder.amountView = (TextView) convertView
                         .findViewById(R.id.tv_amount);
               holder.shortItemLayout = (LinearLayout) convertView
                         .findViewById(R.id.ll_short_item);
               holder.indicatorView = (ImageView) convertView
                         .findViewById(R.id.iv_recommend_indicator);
               convertView.setTag(holder);
          } else {
               holder = (PortfolioViewHolder)convertView.getTag();
          }
          // All four conditions must hold. Because onAnimationEnd sets isAnimPlayed, a marked row
          // flashes once until prepareRefresh marks it again.
          if(isAutoRefresh && items.get(position).needAutoRefresh
                    && !items.get(position).isAnimPlayed && !isScrolling) {
               autoRefreshAnimation(holder,position);

          } else {
               // Passing false writes the price and change fields immediately.
               this.handleViewDisplay(holder, position,false);
          }

         
          return convertView;
     }

     /**
      * Writes name, code and the recommend indicator at once. With boolFlag true and not
      * scrolling, the price and change fields are deferred through RefreshHandler2 so they change
      * while the row is highlighted.
      */
     final void handleViewDisplay(PortfolioViewHolder holder, int position, boolean boolFlag) {    //true-->refresh
          Logger2.debug(TAG,
                    "handleViewDisplay::position = "
                              + position
                              + " withAnim = " + boolFlag
                              + " mData.get(" + position + ").name = "
                              + items.get(position).name);
          // Only logs every item and changes no state.
          for(int i = 0; i < items.size(); i++) {
               Logger2.debug(TAG, "handleViewDisplay::mData.get(" + i
                         + ").name = " + items.get(i).name
                         + " mData.get(" + i + ").price = "
                         + items.get(i).price);
          }
          if(!TextUtils.isEmpty(items.get(position).name)) {
               holder.nameView.setText(items.get(position).name);
          }
          holder.codeView.setText(items.get(position).code);

          //如果是推荐标的,显示推荐标识
          if(manager.isRecommend(items.get(position).uniq_key)){
               holder.indicatorView.setVisibility(View.VISIBLE);
          }
          else{
               holder.indicatorView.setVisibility(View.GONE);
          }

          
          if(boolFlag == false || isScrolling){
               this.updateDynamicFields(holder, position);
          } else {
               // what 10 is the code that RefreshHandler2 handles and cancelPendingRefresh
               // removes; the holder and position travel in a RefreshMessage.
               Message msg = refreshHandler.obtainMessage();
               RefreshMessage param = new RefreshMessage(this);
               param.holder = holder;
               param.position = position;
               msg.obj = param;
               msg.what = 10;     //延迟刷新当前的holder里面带彩色背景的的项
               // 750 ms is half the 1500 ms flash, so the new values appear midway through the
               // highlight.
               refreshHandler.sendMessageDelayed(msg,750);

          }
          
    }
     
     //包访问权限，因为RefreshHandler2需要访问
     void updateDynamicFields(PortfolioViewHolder holder, int position){
          // Rewrites price, status and change views for one position; it runs at bind time or from
          // RefreshHandler2. A price exactly equal to 99999f is shown as "--". Otherwise type code
          // 3 gets three decimals and every other type gets two.
          Logger2.info(TAG,"updateDinamicFields position = " + position);

          if(3 == FormatUtils.parseTypeCode(items.get(position).prd_type)){
               if(Float.compare(99999f,items.get(position).price) != 0){
                    holder.priceView.setText(FormatUtils
                              .formatThreeDecimals(items.get(position).price)); // prd_type==3显示3位小数
               }else{
                    holder.priceView.setText("--"); 
               }
          }else{
               if(Float.compare(99999f,items.get(position).price) != 0){
                    holder.priceView.setText(FormatUtils
                              .formatTwoDecimals(items.get(position).price));
               }else{
                    holder.priceView.setText("--"); 
               }
          }


          // 是否停盘状态
          if(items.get(position).status != 0) {
               // Any non-zero status takes this branch, not only 1 as in PlateDetailsAdapter, and
               // the stop text replaces the percent view.
               holder.ratioView.setVisibility(View.GONE); // 隐藏百分比
               holder.stopView.setVisibility(View.VISIBLE);
               holder.stopView.setTextColor(context.getResources().getColor(
                         R.color.dialog_cancel_bg));
               holder.stopView.setText(context.getResources().getString(
                         R.string.stock_stop));// 停牌优先显示“停盘”
               holder.amountView.setTextColor(context.getResources().getColor(
                         R.color.dialog_cancel_bg));
               holder.amountView.setText("0.00");
          } else if(items.get(position).status == 0) {
               // Visibility must be reset both ways because a holder can move between suspended
               // and normal rows.
               holder.stopView.setVisibility(View.GONE); // 隐藏停牌
               holder.ratioView.setVisibility(View.VISIBLE);
               // Both change values must differ from 99999f. If either equals it, both views show
               // "--" in dark_gray.
               if(Float.compare(99999f,
                         items.get(position).updown_percent) != 0
                         && Float.compare(99999f,
                                   items.get(position).updown_price) != 0
                                   ) {
                    // Zero counts as a rise and uses stock_red.
                    if(items.get(position).updown_price >= 0) {
                         holder.ratioView.setTextColor(context.getResources()
                                   .getColor(R.color.stock_red));
                         holder.amountView.setTextColor(context.getResources()
                                   .getColor(R.color.stock_red));
                    } else {
                         holder.ratioView.setTextColor(context.getResources()
                                   .getColor(R.color.down_color));
                         holder.amountView.setTextColor(context.getResources()
                                   .getColor(R.color.down_color));
                    }
                    // Always shows the percent here, with a sign and a trailing "%".
                    holder.ratioView
                              .setText(FormatUtils.formatWithSign(
                                        items.get(position).updown_percent)
                                        + "%");
                    holder.amountView.setText(FormatUtils.formatWithSignByType(
                              items.get(position).updown_price,
                              FormatUtils.parseTypeCode(items.get(position).prd_type)));

               } else {

                    holder.ratioView.setTextColor(context.getResources()
                              .getColor(R.color.dark_gray));
                    holder.amountView.setTextColor(context.getResources()
                              .getColor(R.color.dark_gray));
                    holder.ratioView.setText("--");
                    holder.amountView.setText("--");
               }
          }
          
    }
     

     private void autoRefreshAnimation(PortfolioViewHolder holder, int position) {         
          Logger2.debug(TAG,"autoRefreshAmination::position = " + position);   
          // ArgbEvaluator interpolates each colour channel between the two ARGB values over the
          // 1500 ms set below; the animation overwrites the row's background.
          ObjectAnimator animator = ObjectAnimator.ofObject(
                    holder.shortItemLayout, "backgroundColor",
                    new ArgbEvaluator(), 0xffffffff, 0xffffffcd);
          
          // The listener triggers the deferred field update on start and restores the background
          // on end.
          animator.addListener(new RefreshAnimatorListener(this,holder, position));
                        
          animator.setDuration(1500);
          animator.start();

     }
}
