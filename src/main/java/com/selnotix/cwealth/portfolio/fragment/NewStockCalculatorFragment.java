/*
 * Takes a budget and two market limits from three edit fields, checks them, and asks a server for
 * a new-stock return calculation. createView binds the views and attaches the listeners, and
 * setupViews may then prefill the fields from the list given to the constructor. A tap on the
 * calculate button rebuilds calcParameters and runs the judge methods, which set three error
 * flags. The status setters repaint the fields and the button from those flags, and the request is
 * sent only when no flag is set. The reply goes to a CalcResponseListener built around this
 * fragment.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response.Listener;
import com.selnotix.cwealth.R;
import com.selnotix.cwealth.bean.portfolio.NewStockStrategyRaw;
import com.selnotix.cwealth.data.GsonRequest;
import com.selnotix.cwealth.fragment.BaseFragment;
import com.selnotix.cwealth.util.CommonUtils;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新股收益率计算器
 */
@SuppressLint("InflateParams")
public class NewStockCalculatorFragment extends BaseFragment implements
		View.OnClickListener {
	
	static final String TAG = NewStockCalculatorFragment.class.getSimpleName();
	
	// 数字匹配
	private final String numberPattern = "[0-9]*";
	
	// 根视图
	private View rootView;
	// 预算编辑框
	private EditText budgetEditText;
	// 上证限制编辑框
	private EditText shLimitEditText;
	// 深证限制编辑框
	private EditText szLimitEditText;
	// 上证限制提示
	private TextView shErrorText;
	// 深证限制提示
	private TextView szErrorText;
	// 错误信息
	private TextView errorText;
	// 计算按钮
	Button calcButton;
	// 起投筹码配置组
	private RadioGroup startUpGroup;
	// 起投筹码配置按钮
	RadioButton buyRadio, noBuyRadio;
	
	// 标识预算编辑框的输入值是否有误
	private boolean budgetInputError;
	// 标识上证限制编辑框的输入值是否有误
	private boolean shLimitInputError;
	// 标识深证限制编辑框的输入值是否有误
	private boolean szLimitInputError;
	
	// 计算收益参数
	ArrayList<String> calcParameters;

	// 起投筹码取值, 默认为 1
	String noGeiValue = "1";
	
	// 接收到的计算收益参数
	private List<String> receivedCalcParameters;

	/**
	 * With this constructor receivedCalcParameters stays null, so setupViews leaves the three
	 * fields empty.
	 */
	public NewStockCalculatorFragment() {
		super();
	}
	
	/**
	 * 
	 * @param       receiveCalcParameters
	 *                 计算收益结果的参数列表{预算, 沪市限制,深市限制}
	 * @describle   带有计算收益参数的构造函数
	 */
	public NewStockCalculatorFragment(List<String> receiveCalcParameters) {
		super();
		// A null or empty list is ignored and the field stays null. A non-empty list is kept by
		// reference, not copied.
		if (receiveCalcParameters != null && receiveCalcParameters.size() > 0) {
			this.receivedCalcParameters = receiveCalcParameters;
		}
	}
	
	@Override
	protected void setupViews() {
		Logger2.info(TAG, "initData()___Fragment ");
		Logger2.debug(TAG, "initData___mReceiveCalcParameters = " + receivedCalcParameters);
		// A non-empty list must hold at least three entries, read in the order budget, Shanghai
		// limit, Shenzhen limit. This relies on createView having already assigned the edit texts.
		// Each setText also fires the TextWatchers that createView registered on that field.
		if (receivedCalcParameters != null && receivedCalcParameters.size() > 0) {
			Logger2.debug(TAG, "mReceiveCalcParameters __is  no   enpty__= " + receivedCalcParameters);
			String baseStr = receivedCalcParameters.get(0);
			String shStr = receivedCalcParameters.get(1);
			String szStr = receivedCalcParameters.get(2);
			Logger2.debug(TAG, "initData()__baseStr = " + baseStr + "__shStr = " + shStr + "__szStr" + szStr);
			budgetEditText.setText(baseStr);
			shLimitEditText.setText(shStr);
			szLimitEditText.setText(szStr);
		}
	}
	
	@Override
	public void onResume() {
		Logger2.info(TAG, "onResume()___Fragment ");
		super.onResume();
		budgetEditText.setFocusable(true);
		budgetEditText.setFocusableInTouchMode(true);
	}
	
	@Override
	protected View createView(LayoutInflater inflater) {
		Logger2.info(TAG, "initView()___Fragment ");
		// Inflating with a null parent means the layout root's own layout_* attributes are not
		// applied, which is why InflateParams is suppressed on the class.
		rootView = inflater.inflate(R.layout.activity_new_stock_calculator, null);
		
		ScrollView scrollView 					= (ScrollView) rootView.findViewById(R.id.sv);
		budgetEditText 			= (EditText) rootView.findViewById(R.id.et_budget);
		shLimitEditText 				= (EditText) rootView.findViewById(R.id.et_sh_limit);
		szLimitEditText 			= (EditText) rootView.findViewById(R.id.et_sz_limit);
		shErrorText 					= (TextView) rootView.findViewById(R.id.tv_sh_error);
		szErrorText 					= (TextView) rootView.findViewById(R.id.tv_sz_error);
		errorText 					= (TextView) rootView.findViewById(R.id.tv_error);
		calcButton 						= (Button) rootView.findViewById(R.id.bt_calc);
		// Clicks on the calculate button go to onClick, which dispatches on the view id.
		calcButton.setOnClickListener(this);
		startUpGroup 						= (RadioGroup) rootView.findViewById(R.id.rg_start_up);
		buyRadio 						= (RadioButton) rootView.findViewById(R.id.rb_buy);
		// Each listener below is handed this fragment. The judge and status methods and several
		// fields are package-private, so these same-package classes can reach them.
		noBuyRadio 						= (RadioButton) rootView.findViewById(R.id.rb_no_buy);
		
		// 点击空白处,隐藏键盘
		scrollView.setOnTouchListener(new HideKeyboardTouchListener(this));
		//设置起投筹码选项的监听事件
		startUpGroup.setOnCheckedChangeListener(new StartUpCheckedListener(this));
		// 预算编辑框的内容监听事件
		budgetEditText.addTextChangedListener(new BudgetTextWatcher(this));
		// 预算编辑框的焦点监听事件
		budgetEditText.setOnFocusChangeListener(new BudgetFocusListener(this));
		// 上证编辑框的内容监听事件
		shLimitEditText.addTextChangedListener(new SHLimitTextWatcher(this));
		// 上证限制编辑框的焦点监听事件
		shLimitEditText.setOnFocusChangeListener(new SHLimitFocusListener(this));
		// 深证编辑框的内容监听事件
		szLimitEditText.addTextChangedListener(new SZLimitTextWatcher(this));
		// 深证限制编辑框的焦点监听事件
		szLimitEditText.setOnFocusChangeListener(new SZLimitFocusListener(this));
		// 深证限制的回车监听事件
		szLimitEditText.setOnEditorActionListener(
				new SZLimitEditorActionListener(this));
		return rootView;
	}
	
	@Override
	public void onClick(View view) {
		// 在isRepeatClick方法内会判断是否快速连续点击,如果是则为true
		if (CommonUtils.isRepeatClick(view)) {
			// A fast repeated tap is dropped, so a double tap cannot start two calculations.
			return;
		}
		switch (view.getId()) {
		case R.id.bt_calc: // 计算按钮----------------响应计算
			calculate2();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 
	 * @name        calculate2
	 * @return      void
	 * @describle   进行计算
	 */
	private void calculate2() {
		Logger2.info(TAG, "calculate()__");
		// The list is rebuilt on every calculation from the raw field text, in the same budget,
		// Shanghai, Shenzhen order that the constructor expects. An empty field stays "" here,
		// although the request sends "0" for it.
		calcParameters = new ArrayList<String>();
		calcParameters.add(budgetEditText.getText().toString());
		calcParameters.add(shLimitEditText.getText().toString());
		calcParameters.add(szLimitEditText.getText().toString());
		
		// 判断 深证编辑框值是否正确
		judgeSZLimitEditTextIsError();
		// 设置 深证编辑框显示的状态图
		setSZLimitEditTextStatus();
		
		// 判断 上证编辑框值是否正确
		judgeSHLimitEditTextIsError();
		// 设置 上证编辑框显示的状态图
		setSHLimitEditTextStatus();

		// 判断 深证编辑框值是否正确
		judgeSZLimitEditTextIsError();
		// 设置 深证编辑框显示的状态图
		setSZLimitEditTextStatus();

		// 设置 计算按钮可点击的状态图
		setCalcButtonStatus();
		
			// budgetInputError is not recomputed in this method. It holds whatever
			// judgeBudgetEditTextIsError last set, or false if that method has never run.
			if (budgetInputError || shLimitInputError || szLimitInputError) {
				Logger2.debug(TAG, "calculate::mIsBudgetInputError = " + budgetInputError + 
						" mIsSHLimitInputError = " + shLimitInputError + " mIsSZLimitInputError = " + szLimitInputError);
				return;
			} else {
				// While the request is pending, the button reads "计算中", ignores clicks, and shows
				// semi-transparent white text (ARGB 0x88ffffff).
				calcButton.setText("计算中");
				calcButton.setClickable(false);
				calcButton.setTextColor(0x88ffffff);
				// 匹配成功执行 请求计算结果程序
				requestCalcResult2();
				return;
			}
	}
	
	/**
     * 
     * @name        requestCalcResult2
     * @return      void
     * @describle   请求计算结果 
     */
    private void requestCalcResult2() {
        Logger2.info(TAG, "requestCalcResult()__");
        // Each empty field is sent as "0". The budget text gets four zeros appended, scaling it by
        // 10,000: "5" is sent as "50000". The two limits are sent unchanged, and no_gei carries
        // noGeiValue, which is "1" unless it has been changed.
        Map<String, String> params = new HashMap<String, String>();
        // 接口编号
        params.put("op", "3");
        // 预算
        params.put("base", "".equals(budgetEditText.getText().toString())?"0":
        	budgetEditText.getText().toString() + "0000");
        // 上证限制
        params.put("sh_limit", "".equals(shLimitEditText.getText().toString())?"0":
        	shLimitEditText.getText().toString());
        // 深证限制
        params.put("sz_limit", "".equals(szLimitEditText.getText().toString())?"0":
        	szLimitEditText.getText().toString());
        // 起投筹码
        params.put("no_gei", noGeiValue);
        // 请求Url字符串
        String requestUrl = CommonUtils.buildUrlWithParams("http://api.newstock.example/new_stock.json.php", params);
        Logger2.debug(TAG, "requestNewStockData::url = " + requestUrl);
        // The reply is parsed into NewStockStrategyRaw and delivered to the listener from
        // getResponseListener. Failures go to the error listener that BaseFragment provides.
        GsonRequest<NewStockStrategyRaw> gsonRequest = new GsonRequest<NewStockStrategyRaw>(
        		requestUrl, NewStockStrategyRaw.class, getResponseListener(), createErrorListener());
        gsonRequest.setUseServerCache(false);
        executeRequest(gsonRequest);
    }
    
    /**
	 * 
	 * @name        getResponseListener
	 * @return      Listener<NewStockStrategyRaw>
	 * @describle   获取相应监听器
	 */
	private Listener<NewStockStrategyRaw> getResponseListener() {
		// A fresh listener holding this fragment is created for every request.
		return new CalcResponseListener(this);
	}
    
	/**
	 * 
	 * @name        judgeBudgetEditTextIsError
	 * @return      void
	 * @describle   判断预算编辑框值是否正确
	 */
	final void judgeBudgetEditTextIsError() {
		// 初始化匹配预算值
		String base = budgetEditText.getText().toString();
		// 如果为空字符串,则赋值为0
		if ("".equals(base)) {
			// A blank budget becomes "0", which matches numberPattern, so an empty budget field
			// counts as valid. With String.matches, "[0-9]*" must cover the whole text: "007"
			// passes, while "1.5", "-2" or "5 " set the error.
			base = "0";
		} 
		// 判断预算值是否正确
		if (base.matches(numberPattern) && !"".equals(base)) {
			// 将"输入值是否有误"标识改为false
			budgetInputError = false;
		} else {
			// 将"输入值是否有误"标识改为true
			budgetInputError = true;
		}
		// The flag is read by calculate2, by both limit status setters, which skip repainting
		// while it is set, and by setCalcButtonStatus.
		Logger2.info(TAG, "judgeBudgetEditTextIsError::mIsBudgetInputError = " + budgetInputError);
	}
	
	/**
	 * 
	 * @name        judgeSHLimitEditTextIsError
	 * @return      void
	 * @describle   判断上证限制编辑框值是否正确
	 */
	final void judgeSHLimitEditTextIsError() {
		// 初始化匹配上证限制值
		String shLimit = shLimitEditText.getText().toString();
		// A blank Shanghai limit becomes "0", and 0 % 1000 is 0, so an empty field is valid.
		if ("".equals(shLimit)) {
			shLimit = "0";
		}
		// Despite its name, isMul is true when the value fails: it is not a multiple of 1000, it
		// cannot be parsed, or it contains non-digits.
		boolean isMul;
		if (!"".equals(shLimit) && (shLimit.matches(numberPattern))) {
			// The Shanghai limit must be a multiple of 1000, e.g. 3000 is valid and 2500 is not. A
			// digit string too long for int counts as an input error.
			try {
				isMul  = Integer.parseInt(shLimit) % 1000 != 0;
			} catch (NumberFormatException e) {
				isMul = true;
			}
		} else {
			// Text with any non-digit, such as "3k" or "-1000", never reaches parseInt and is
			// flagged here.
			isMul = true;
		}
		// 判断上证限制值是否正确
		if (shLimit.matches(numberPattern) && !"".equals(shLimit) && !isMul) {
			// 将"输入值是否有误"标识改为false
			shLimitInputError = false;
		} else {
			// 将"输入值是否有误"标识改为true
			shLimitInputError = true;
		}
	}
	
	/**
	 * 
	 * @name        judgeSZLimitEditTextIsError
	 * @return      void
	 * @describle   判断深证限制编辑框值是否正确
	 */
	final void judgeSZLimitEditTextIsError() {
		// 初始化匹配深证限制值
		String sz_limit = szLimitEditText.getText().toString();
		// A blank Shenzhen limit becomes "0", and 0 % 500 is 0, so an empty field is valid.
		if ("".equals(sz_limit)) {
			sz_limit = "0";
		}
		boolean isMul;
		if (!"".equals(sz_limit) && (sz_limit.matches(numberPattern))) {
			// The Shenzhen limit must be a multiple of 500, e.g. 1500 is valid and 1200 is not. A
			// digit string too long for int counts as an input error.
			try {
				isMul  = Integer.parseInt(sz_limit) % 500 != 0;
			} catch (NumberFormatException e) {
				isMul = true;
			}
		}  else {
			// Non-digit text such as "1.5" or "-500" is flagged without parsing.
			isMul = true;
		}
		// 判断深证限制值是否正确
		if (sz_limit.matches(numberPattern) && !"".equals(sz_limit) && !isMul) {
			// 将"输入值是否有误"标识改为false
			szLimitInputError = false;
		} else {
			// 将"输入值是否有误"标识改为true
			szLimitInputError = true;
		}
	}
	
	/**
	 * 
	 * @name        setBudgetEditTextStatus
	 * @return      void
	 * @describle   改变预算编辑框的状态图
	 */
	final void setBudgetEditTextStatus() {
		// On error the field gets the red-bordered background, otherwise the normal one.
		if (budgetInputError) {
			budgetEditText.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.edit_text_bg_red));
		} else {
			budgetEditText.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.edittext_bg));
		}
	}
	
	/**
	 * 
	 * @name        setSHLimitEditTextStatus
	 * @return      void
	 * @describle   改变上证编辑框的状态图
	 */
	final void setSHLimitEditTextStatus() {
		// The Shanghai field is repainted only while the budget is valid. Otherwise it keeps its
		// last look, so a budget error is resolved before a Shanghai error is shown.
		if (!budgetInputError) {
			if (shLimitInputError) {
				shLimitEditText.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.edit_text_bg_red));
				// 错误信息提示框状态
				shErrorText.setTextColor(getResources().getColor(R.color.stock_red));
			} else {
				shLimitEditText.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.edittext_bg));
				// 错误信息提示框状态
				shErrorText.setTextColor(getResources().getColor(R.color.dark_gray));
			}
		}		
	}
	
	/**
	 * 
	 * @name        setSZLimitEditTextStatus
	 * @return      void
	 * @describle   改变深证编辑框的状态图
	 */
	final void setSZLimitEditTextStatus() {
		Logger2.info(TAG, "setSZLimitEditTextStatus::mIsBudgetInputError = " + budgetInputError + 
				" mIsSHLimitInputError = " + shLimitInputError + " mIsSZLimitInputError = " + szLimitInputError);
		// The Shenzhen field is repainted only when both the budget and the Shanghai limit pass,
		// so errors surface one field at a time from the top. The hint text turns stock_red on
		// error and dark_gray otherwise.
		if (!budgetInputError && !shLimitInputError) {
			if (szLimitInputError) {
				szLimitEditText.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.edit_text_bg_red));
				// 错误信息提示框状态
				szErrorText.setTextColor(getResources().getColor(R.color.stock_red));
			} else {
				szLimitEditText.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.edittext_bg));
				// 错误信息提示框状态
				szErrorText.setTextColor(getResources().getColor(R.color.dark_gray));
			}
		}	
	}
	
	/**
	 * 
	 * @name        setCalcButtonStatus
	 * @return      void
	 * @describle   设置计算按钮状态
	 */
	final void setCalcButtonStatus() {
		// Any one flag disables the button and dims its text. All three clear re-enables it with
		// the login_btn_abled colour.
		if (budgetInputError || shLimitInputError || szLimitInputError) {
			calcButton.setClickable(false);
			// 将提示颜色改变
			calcButton.setTextColor(0x88ffffff);
		} else {
			calcButton.setClickable(true);
			// 将提示颜色改变
			calcButton.setTextColor(getResources().getColor(R.color.login_btn_abled));
		}
	}
}
