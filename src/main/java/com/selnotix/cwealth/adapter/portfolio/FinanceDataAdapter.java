/*
 * Feeds a ListView with the rows of one financial-data tab, chosen by the tab field: key
 * indicators (zyzb) or one of three statements (lrb, zcfzb, xjllb). setData stores the tab and
 * calls parseData, which rebuilds only that tab's list: FinanceDataItem rows for zyzb and
 * StatementItem rows for the others. Every row uses the same layout with five sections. getView
 * hides them all through resetRowViews and then shows the one section the row calls for. When the
 * current list is null or empty, getCount still reports 1, and that single row shows the
 * no-content section.
 */
package com.selnotix.cwealth.adapter.portfolio;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.FinancialData;
import com.selnotix.cwealth.bean.portfolio.Table;
import com.selnotix.cwealth.portfolio.ui.FinancialDataActivity;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.List;

public class FinanceDataAdapter extends BaseAdapter {
	private static final String tag = FinanceDataAdapter.class.getSimpleName();
	private Context context;
	/**
	 * Selects which of the four lists getCount, getItem and getView read. It is replaced on each
	 * setData call with non-null data.
	 */
	private FinancialDataActivity.Tab tab;
	private FinancialData financialData;
	
	public static enum Tab {
		zyzb, lrb, zcfzb, xjllb
	}
	/**
	 * 四种行类型
	 * */
	public enum MyType{
		/**
		 * header comes from page_head and title comes from a table title. threeContent comes from
		 * a body row with three or more cells, and all other body rows stay twoContent.
		 */
		header, title, threeContent, twoContent
	}

	//========================主要指标========================
	private List<FinanceDataItem> zyzbItems = new ArrayList<FinanceDataItem>();
	//========================利润表========================
	private List<StatementItem> lrbItems = new ArrayList<StatementItem>();
	//========================资产负债表========================
	private List<StatementItem> zcfzbItems = new ArrayList<StatementItem>();
	//========================现金流量表====================
	private List<StatementItem> xjllbItems = new ArrayList<StatementItem>();
	
	public FinanceDataAdapter(Context context, FinancialDataActivity.Tab tab) {
		this.context = context;
		this.tab = tab;
	}
	/**
	 * 对外初始化方法
	 * */
	public void setData(FinancialDataActivity.Tab tab, FinancialData data) {
		// Null data is ignored and the earlier rows stay. The tab passed here replaces the
		// constructor's, so parseData fills the list for this tab.
		if (data != null) {
			this.tab = tab;
			this.financialData = data;
			// Only the list for this tab is rebuilt. The lists for the other tabs keep whatever an
			// earlier call left in them.
			parseData(this.financialData);
			this.notifyDataSetChanged();
		}
	}
	/**
	 * 从接口传递的数据中提取信息
	 * */
	private void parseData(FinancialData data) {
		Logger2.debug(tag,"dev parseData 执行了");
		
		switch (tab) {
		//===============主要指标========================
		case zyzb:
			zyzbItems = buildFinanceDataItems(financialData.tables);

			break;
        //===============利润表========================
	    case lrb:
	    	lrbItems = buildStatementItems(financialData.page_head, financialData.tables);
	    	
	    	break;
	    //===============资产负债表========================
	    case zcfzb:
	    	zcfzbItems = buildStatementItems(financialData.page_head, financialData.tables);
	    	
	    	break;
	    	
	  //===============现金流量表========================  	
	    case xjllb:
	    	xjllbItems = buildStatementItems(financialData.page_head, financialData.tables);
	    	
	    	break;
		}
	}
	/**
	 * 主要指标的数据从Tables中提取
	 * */
	private List<FinanceDataItem> buildFinanceDataItems (List<Table> tables){
		List<FinanceDataItem>  items= new ArrayList<FinanceDataItem>();
		// Null or empty tables give a null list instead of an empty one. getCount and getView
		// treat both cases the same way.
		if(tables!=null &&tables.size()!=0)
		{
		for (int i = 0; i < tables.size(); i++) {
			Table table = tables.get(i);
			// Each table opens with a header row, which getView draws in the title section and
			// never paints a background for.
			FinanceDataItem title = new FinanceDataItem(this);
			title.isHeader = true;
			title.shaded = true;
			
			title.label = table.title;
			//表头没有value,只有title
			title.value = "";
			items.add(title);
			
			// tbody must be non-null, and each of its rows needs at least one cell for the get(0)
			// below.
			for (int j = 0; j < table.tbody.size(); j++) {
				FinanceDataItem item = new FinanceDataItem(this);
				item.isHeader = false;
				// Striping restarts in every table. j = 0 is unshaded, which setRowBackground
				// paints table_body_dark_bg, and j = 1 is shaded, which it paints white.
				if (j % 2 == 1) {
					item.shaded = true;
				} else {
					item.shaded = false;
				}
				//写数据
				String label = table.tbody.get(j).get(0);
				// Falls back to "-" when the second cell is missing or empty. Example: the rows
				// [a] and [a, ""] both give the value "-".
				String value = table.tbody.get(j).size() >= 2 && !TextUtils.isEmpty(table.tbody.get(j).get(1)) ?table.tbody.get(j).get(1): "-";
				
				item.label = label;
				item.value = value;
				items.add(item);
			}
			
			
		}
		}else{
			items=null;
		}
		return items;
	}
	/**
	 * 三个表的数据从Tables中提取
	 * */
	private List<StatementItem> buildStatementItems(List<String> head, List<Table> tables) {
		List<StatementItem> items = new ArrayList<StatementItem>();
		if(tables!=null&&tables.size()!=0)
		{
			Logger2.debug(tag,"dev tables的size = "+tables.size());
		
		//标题的显示
		if (head != null && head.size() > 0) {
			// The header row takes up to three page_head strings. With fewer strings, the missing
			// fields stay null.
			StatementItem title = new StatementItem(this);
			title.type = MyType.header;
			title.first = head.get(0);
			if (head.size() > 1) {
				title.second = head.get(1);
			}
			if (head.size() > 2) {
				title.third = head.get(2);
			}
			items.add(title);
		}
		
		// Each table adds a title row only when its title is non-empty, followed by one row per
		// tbody entry.
		for (int i = 0; i < tables.size(); i++) {
			Table table = tables.get(i);
			
			//表体的标题显示
			if (!TextUtils.isEmpty(table.title)) {
				StatementItem title = new StatementItem(this);
				title.first = table.title;
				title.type = MyType.title;
				items.add(title);
			}
			
			//表体数据的显示
			for (int j = 0; j < table.tbody.size(); j++) {
				// Rows start as twoContent and become threeContent only when a third cell exists.
				// Cells after the third are dropped. A null cell list still adds a twoContent row
				// with null fields.
				StatementItem row = new StatementItem(this);
				row.type = MyType.twoContent;
				List<String> contents = table.tbody.get(j);
			    if (contents != null) {
			    	for (int k = 0; k < contents.size(); k++) {
			    			if (k == 0) {
			    				row.first = contents.get(k);
			    			} if (k == 1) {
			    				row.second = contents.get(k);
			    			} if (k == 2) {
			    				row.type = MyType.threeContent;
			    				row.third = contents.get(k);
			    			}
			    		}
			    	}
			    	// Shading alternates within each table and starts unshaded at j = 0.
			    	if (j % 2 == 1) {
						row.shaded = true;
					} else {
						row.shaded = false;
					}
			    	items.add(row);
			    }
			
			}
						
		}else{
			// Null or empty tables give null, which getCount turns into a single no-content row.
			items=null;
		}
		return items;
	}

	@Override
	public int getCount() {

		int size = 0;
	 switch(tab)
	 {
		case zyzb:
			if (zyzbItems != null) {
				size = zyzbItems.size();
				 
			}
		
			break;
			
		case lrb:
			if(lrbItems!=null)
			{
				Logger2.debug(tag,"dev getCount lrb的size="+lrbItems.size());
				size=lrbItems.size();
			}
			break;
			
		case zcfzb:
			if(zcfzbItems!=null)
			{
				Logger2.debug(tag,"dev getCount zcfzb的size="+zcfzbItems.size());
				size=zcfzbItems.size();
			}
			break;
		case xjllb:
			if(xjllbItems!=null)
			{
				Logger2.debug(tag,"dev getCount xjllb的size="+xjllbItems.size());
				size=xjllbItems.size();
			}
			break;	
	 }

		// Never returns 0: an empty tab still shows one row, which getView fills with the
		// no-content section. getItem returns null for that row.
		return (size == 0 ? 1 : size);
	}

	@Override
	public Object getItem(int position) {
		Object object = null;
		
		switch(tab)
		{
		case zyzb:
			if (zyzbItems != null && zyzbItems.size() > 0) {
				object = zyzbItems.get(position);
				
			}
			break;
			
		case lrb:
			if( lrbItems!=null&& lrbItems.size() > 0)
			{
				object = lrbItems.get(position);
			}
			break;
			
		case zcfzb:
			if (zcfzbItems != null && zcfzbItems.size() > 0) {
				object = zcfzbItems.get(position);
				
			}
			break;
			
		case xjllb:
			if (xjllbItems != null && xjllbItems.size() > 0) {
				object = xjllbItems.get(position);
				
			}
			break;
		}

		return object;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger2.debug(tag,"dev getView 执行了");
		
		ViewHolder holder = null;
		
		// One layout serves every tab and row type, so each holder caches all five sections and
		// the list can recycle any view for any row.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_finance_data, null);
			holder.zyzbLayout = (RelativeLayout) convertView.findViewById(R.id.rl_zyzb_layout);
			holder.zyzbText = (TextView) convertView.findViewById(R.id.tv_zyzb);
			holder.zyzbValue = (TextView) convertView.findViewById(R.id.tv_zyzb_value);
			
			holder.lrbLayout = (LinearLayout) convertView.findViewById(R.id.ll_lrb_layout);
			holder.value1 = (TextView) convertView.findViewById(R.id.tv_value1);
			holder.value2 = (TextView) convertView.findViewById(R.id.tv_value2);
			holder.value3 = (TextView) convertView.findViewById(R.id.tv_value3);
			
			holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.title);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
			holder.noContentLayout = (LinearLayout) convertView.findViewById(R.id.no_content);
			
			holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.table_header);
			holder.headerValue1 = (TextView) convertView.findViewById(R.id.tv_header_value1);
			holder.headerValue2 = (TextView) convertView.findViewById(R.id.tv_header_value2);
			holder.headerValue3 = (TextView) convertView.findViewById(R.id.tv_header_value3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();	
		}
		// A recycled view may still show the section of its previous row, so every section is
		// hidden before one is made visible.
		resetRowViews(holder);
		
		switch (tab) {
		case zyzb:
			holder.headerLayout.setVisibility(View.GONE);
			holder.lrbLayout.setVisibility(View.GONE);
			// Covers the single placeholder row that getCount reports for a null or empty list.
			if (zyzbItems == null || zyzbItems.size() == 0) {
				
				 holder.noContentLayout.setVisibility(View.VISIBLE);
			} else {
				FinanceDataItem item = zyzbItems.get(position);					
				if (item != null) {
					// Header rows show their label in the title section. Body rows fill the
					// two-column zyzb section and get the striped background.
					if (item.isHeader) {
						holder.titleLayout.setVisibility(View.VISIBLE);
						holder.titleText.setText(item.label);										
					} else {
						holder.zyzbLayout.setVisibility(View.VISIBLE);
						holder.zyzbText.setText(item.label);
						holder.zyzbValue.setText(item.value);
							
						setRowBackground(holder.zyzbLayout, item.shaded);
					}
				}
			}
			break;
			
			//利润表
		case lrb:
			Logger2.debug(tag,"dev getView lrb setInfo执行了");
			 // The three statement tabs share one binding routine and differ only in the list
			 // passed in.
			 bindStatementRow(holder, lrbItems,position);
			 break;
			 
			//资产负债表
		case zcfzb:
			Logger2.debug(tag,"dev getView zcfzb setInfo执行了");
			 bindStatementRow(holder, zcfzbItems,position);
			
			 break;
			 //现金流量表
		case xjllb:
				Logger2.debug("123", "dev ");
				
				Logger2.debug(tag,"dev getView xjllb setInfo执行了");
				 bindStatementRow(holder, xjllbItems,position);
				
				 break;
			
		}
		
		return convertView;
		
	}
	/**
	 * 利润表,资产负债表,现金流量表的数据初始化
	 * */
	private void bindStatementRow(ViewHolder holder, List<StatementItem> items , int position){
		
		if (items == null || items.size() == 0) {
			holder.noContentLayout.setVisibility(View.VISIBLE);
		} else {
			// position must be inside items. getCount keeps it there for the current tab.
			StatementItem item = items.get(position);
			
			Logger2.debug("123", "dev " +item.first+item.second+item.third);
			if (item != null) {
				switch (item.type) {
					case header:
						holder.headerLayout.setVisibility(View.VISIBLE);
						holder.headerValue1.setText(item.first);
						holder.headerValue2.setText(item.second);
						holder.headerValue3.setText(item.third);
						break;
					case title:
						holder.titleLayout.setVisibility(View.VISIBLE);
						holder.titleText.setText(item.first);
						break;
					case threeContent:
						holder.lrbLayout.setVisibility(View.VISIBLE);
						holder.value1.setText(item.first);
						holder.value2.setText(item.second);
						holder.value3.setText(item.third);
						
						setRowBackground(holder.lrbLayout, item.shaded);
						// Only the third column is coloured, by the sign of its value.
						setChangeTextColor(item.third, holder.value3);
						break;
					// twoContent rows land here and leave every section hidden, as resetRowViews
					// left them.
					default:
						break;
				}
			}
		}
	}
	/**
	 * 根据数值（去掉最后一个字符）的正负设置文字颜色，解析失败时为灰色
	 * */
	private void setChangeTextColor(String value, TextView text) {
		// Strings of length 0 or 1 get dark_gray without parsing. Example: "12.5%" parses 12.5 and
		// gets up_color, and "-3.0%" gets down_color. "0.00%" gets dark_gray, and "--" leaves "-",
		// which fails to parse and also gets dark_gray.
		if (value.length() > 1) {
			try {
				String vv = value.substring(0, value.length() - 1);
				if (Float.parseFloat(vv) > 0) {
					text.setTextColor(context.getResources().getColor(R.color.up_color));
				} else if (Float.parseFloat(vv) == 0) {
					text.setTextColor(context.getResources().getColor(R.color.dark_gray));
				} else {
					text.setTextColor(context.getResources().getColor(R.color.down_color));
				}
			} catch (Exception e) {
				text.setTextColor(context.getResources().getColor(R.color.dark_gray));
			}
		} else {
			text.setTextColor(context.getResources().getColor(R.color.dark_gray));
		}
	}

	private void resetRowViews(ViewHolder holder) {
		if (holder == null)
			return;
		
		holder.noContentLayout.setVisibility(View.GONE);
		holder.noContentLayout.setVisibility(View.GONE);
		holder.headerLayout.setVisibility(View.GONE);
		holder.zyzbLayout.setVisibility(View.GONE);
		holder.lrbLayout.setVisibility(View.GONE);
		holder.titleLayout.setVisibility(View.GONE);
	}
	
	/**
	 * true gives white and false gives table_body_dark_bg. Callers pass their shaded flag, so
	 * shaded rows are painted white.
	 */
	public void setRowBackground(View layout, boolean white){
		if (white) {
			layout.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else {
			layout.setBackgroundColor(context.getResources().getColor(R.color.table_body_dark_bg));
		}
	}

	/**
	 * Caches the views of list_item_finance_data; each row shows one of its sections.
	 */
	class ViewHolder {
		final FinanceDataAdapter adapter;
		RelativeLayout zyzbLayout;
		TextView zyzbText;
		TextView zyzbValue;
		LinearLayout lrbLayout;
		TextView value1;
		TextView value2;
		TextView value3;
		LinearLayout titleLayout;
		TextView titleText;
		LinearLayout noContentLayout;
		LinearLayout headerLayout;
		TextView headerValue1;
		TextView headerValue2;
		TextView headerValue3;

		ViewHolder(FinanceDataAdapter adapter) {
			this.adapter = adapter;
		}
	}
}
