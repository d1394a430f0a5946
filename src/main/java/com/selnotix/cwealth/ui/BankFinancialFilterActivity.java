/*
 * Lets the user filter bank financial products by term, risk level and expected yield using three
 * groups of check boxes, where each box's String tag is the value it stands for. onCreate checks
 * boxes from the saved filter in PreferencesHolder when "filter_valid" is true, otherwise from
 * built-in defaults. updateCheckState, reached through onCheckedChanged, keeps at least one box
 * per group checked and colours boxes red or gray. When the user leaves by the back key or the
 * left title button, collectSelections turns the checked tags into comma-separated strings, and
 * returnResult sends them back with RESULT_OK under "terms", "risk" and "breakeven".
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.data.PreferencesHolder;
import com.selnotix.cwealth.util.Logger2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选
 */
public class BankFinancialFilterActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private View contentView;

    // 理财期限
    private CheckBox term1Box;
    private CheckBox term2Box;
    private CheckBox term3Box;
    private CheckBox term4Box;
    private CheckBox term5Box;
    private CheckBox term6Box;
    private CheckBox term7Box;
    /**
     * Each group's boxes in layout order. updateCheckState scans these lists and collectSelections
     * reads them, so a new box must be added here as well as given the listener.
     */
    private List<CheckBox> termBoxes = new ArrayList<CheckBox>();

    // 风险等级
    private CheckBox risk1Box;
    private CheckBox risk2Box;
    private CheckBox risk3Box;
    private CheckBox risk4Box;
    private CheckBox risk5Box;
    private List<CheckBox> riskBoxes = new ArrayList<CheckBox>();

    // 预期收益
    private CheckBox breakeven1Box;
    private CheckBox breakeven2Box;
    private List<CheckBox> breakevenBoxes = new ArrayList<CheckBox>();

    // 个性化预期
    private RelativeLayout preferenceLayout;

    // 存放筛选的内容
    private String termsFilter;
    private String riskFilter;
    private String breakevenFilter;

    /**
     * Each map links a checked box's view id to its numeric tag, so each box contributes at most
     * one value.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Integer> termSelected = new HashMap<Integer, Integer>();
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Integer> riskSelected = new HashMap<Integer, Integer>();
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Integer> breakevenSelected = new HashMap<Integer, Integer>();

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        header.setLeftButton(R.drawable.title_bar_back_button_bg);
        header.setTitle(R.string.filter);
        contentView = this.getLayoutInflater().inflate(R.layout.activity_filter, null);
        rootLayout.addView(contentView);

        // The left button is wired to onClick below, which returns the selections rather than just
        // closing.
        header.getLeftButton().setOnClickListener(this);

        preferenceLayout = (RelativeLayout) findViewById(R.id.rl_fiter_financial_preference);
        preferenceLayout.setOnClickListener(this);
        // 理财期限
        term1Box = (CheckBox) findViewById(R.id.cb_term_1);
        // The listener is registered before any box is checked in code. The programmatic
        // setChecked calls further down therefore also run through onCheckedChanged and
        // updateCheckState.
        term1Box.setOnCheckedChangeListener(this);
        term2Box = (CheckBox) findViewById(R.id.cb_term_2);
        term2Box.setOnCheckedChangeListener(this);
        term3Box = (CheckBox) findViewById(R.id.cb_term_3);
        term3Box.setOnCheckedChangeListener(this);
        term4Box = (CheckBox) findViewById(R.id.cb_term_4);
        term4Box.setOnCheckedChangeListener(this);
        term5Box = (CheckBox) findViewById(R.id.cb_term_5);
        term5Box.setOnCheckedChangeListener(this);
        term6Box = (CheckBox) findViewById(R.id.cb_term_6);
        term6Box.setOnCheckedChangeListener(this);
        term7Box = (CheckBox) findViewById(R.id.cb_term_7);
        term7Box.setOnCheckedChangeListener(this);
        termBoxes.add(term1Box);
        termBoxes.add(term2Box);
        termBoxes.add(term3Box);
        termBoxes.add(term4Box);
        termBoxes.add(term5Box);
        termBoxes.add(term6Box);
        termBoxes.add(term7Box);

        // 风险等级
        risk1Box = (CheckBox) findViewById(R.id.cb_risk_1);
        risk1Box.setOnCheckedChangeListener(this);
        risk2Box = (CheckBox) findViewById(R.id.cb_risk_2);
        risk2Box.setOnCheckedChangeListener(this);
        risk3Box = (CheckBox) findViewById(R.id.cb_risk_3);
        risk3Box.setOnCheckedChangeListener(this);
        risk4Box = (CheckBox) findViewById(R.id.cb_risk_4);
        risk4Box.setOnCheckedChangeListener(this);
        risk5Box = (CheckBox) findViewById(R.id.cb_risk_5);
        risk5Box.setOnCheckedChangeListener(this);
        riskBoxes.add(risk1Box);
        riskBoxes.add(risk2Box);
        riskBoxes.add(risk3Box);
        riskBoxes.add(risk4Box);
        riskBoxes.add(risk5Box);

        // 预期收益
        breakeven1Box = (CheckBox) findViewById(R.id.cb_breakeven_1);
        breakeven1Box.setOnCheckedChangeListener(this);
        breakeven2Box = (CheckBox) findViewById(R.id.cb_breakeven_2);
        breakeven2Box.setOnCheckedChangeListener(this);
        breakevenBoxes.add(breakeven1Box);
        breakevenBoxes.add(breakeven2Box);

        // 根据个性化默认的筛选选中
        boolean iffilterOn = PreferencesHolder.getPreferences().getBoolean("filter_valid", false);
        if (iffilterOn) {
            // 先去掉XML里面的勾选
            for (CheckBox termBox : termBoxes) {
                termBox.setChecked(false);
            }
            for (CheckBox riskBox : riskBoxes) {
                riskBox.setChecked(false);
            }
            for (CheckBox breakevenBox : breakevenBoxes) {
                breakevenBox.setChecked(false);
            }

            // Stored values are comma-separated tag strings, and the defaults equal those of the
            // else branch below.
            String termsString = PreferencesHolder.getPreferences().getString("filter_terms", "4");
            String riskString = PreferencesHolder.getPreferences().getString("filter_risk", "1,2");
            String breakevenString = PreferencesHolder.getPreferences().getString("filter_breakeven", "0,1");

            Logger2.info("FilterActivity", "user filter is valid. term = " + termsString + " risk = " + riskString
                    + " breakeven = " + breakevenString);

            // Each id is compared with each box's tag using String.equals, so a box matches only
            // if its tag is a String equal to the id; ids with no matching box are skipped. For
            // example, "1,2" checks the risk boxes tagged "1" and "2".
            String[] termIds = termsString.split(",");
            for (String tmp_term : termIds) {
                Logger2.info("FilterActivity", "term = " + tmp_term);
                for (CheckBox termBox : termBoxes) {
                    if (tmp_term.equals(termBox.getTag())) {
                        termBox.setChecked(true);
                        // Matched boxes are coloured red here directly, because updateCheckState
                        // leaves the colour alone when it forces a box on.
                        termBox.setTextColor(getResources().getColor(R.color.red));
                        break;
                    }
                }
            }

            String[] riskIds = riskString.split(",");
            for (String tmp_risk : riskIds) {
                for (CheckBox riskBox : riskBoxes) {
                    if (tmp_risk.equals(riskBox.getTag())) {
                        riskBox.setChecked(true);
                        riskBox.setTextColor(getResources().getColor(R.color.red));
                        break;
                    }
                }
            }
            String[] breakevenIds = breakevenString.split(",");
            for (String tmp_breakeven : breakevenIds) {
                Logger2.info("FilterActivity", "breakevenString = " + tmp_breakeven);
                for (CheckBox breakevenBox : breakevenBoxes) {
                    if (tmp_breakeven.equals(breakevenBox.getTag())) {
                        breakevenBox.setChecked(true);
                        breakevenBox.setTextColor(getResources().getColor(R.color.red));
                        break;
                    }
                }
            }

        } else {
            // Uses the same matching as above with the built-in defaults, but boxes are not
            // unchecked first, so boxes already checked in the layout stay checked.
            Logger2.info("FilterActivity", "user filter is invalid. use default one");

            String termsString = "4";
            String[] termIds = termsString.split(",");
            for (String tmp_term : termIds) {
                Logger2.info("FilterActivity", "term = " + tmp_term);
                for (CheckBox termBox : termBoxes) {
                    if (tmp_term.equals(termBox.getTag())) {
                        termBox.setChecked(true);
                        termBox.setTextColor(getResources().getColor(R.color.red));
                        break;
                    }
                }
            }

            String riskString = "1,2";
            String[] riskIds = riskString.split(",");
            for (String tmp_risk : riskIds) {
                for (CheckBox riskBox : riskBoxes) {
                    if (tmp_risk.equals(riskBox.getTag())) {
                        riskBox.setChecked(true);
                        riskBox.setTextColor(getResources().getColor(R.color.red));
                        break;
                    }
                }
            }

            String breakevenString = "0,1";
            String[] breakevenIds = breakevenString.split(",");
            for (String tmp_breakeven : breakevenIds) {
                Logger2.info("FilterActivity", "breakevenString = " + tmp_breakeven);
                for (CheckBox breakevenBox : breakevenBoxes) {
                    if (tmp_breakeven.equals(breakevenBox.getTag())) {
                        breakevenBox.setChecked(true);
                        breakevenBox.setTextColor(getResources().getColor(R.color.red));
                        break;
                    }
                }
            }
        }

    }

    /**
     * Rebuilds the three maps from the boxes' current state and turns each into the string sent
     * back to the caller.
     */
    private void collectSelections() {
        // term
        termSelected.clear();
        for (CheckBox termBox : termBoxes) {
            if (termBox.isChecked()) {
                // Tags must be numeric strings, or Integer.parseInt throws NumberFormatException.
                termSelected.put(termBox.getId(), Integer.parseInt((String) termBox.getTag()));
            }
        }

        // risk
        riskSelected.clear();
        for (CheckBox riskBox : riskBoxes) {
            if (riskBox.isChecked()) {
                riskSelected.put(riskBox.getId(), Integer.parseInt((String) riskBox.getTag()));
            }
        }
        // breakeven
        breakevenSelected.clear();
        for (CheckBox breakevenBox : breakevenBoxes) {
            if (breakevenBox.isChecked()) {
                breakevenSelected.put(breakevenBox.getId(), Integer.parseInt((String) breakevenBox.getTag()));
            }
        }

        // 得出最后的筛选参数
        termsFilter = mapToString(termSelected);
        riskFilter = mapToString(riskSelected);
        breakevenFilter = mapToString(breakevenSelected);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each term, risk and yield box routes to updateCheckState with its group, passing its own
        // id as the box that changed.
        switch (buttonView.getId()) {
        case R.id.cb_term_1:
            updateCheckState(buttonView.getId(), buttonView, isChecked, Options.TERM);
            break;
        case R.id.cb_term_2:
            updateCheckState(buttonView.getId(), buttonView, isChecked, Options.TERM);
            break;
        case R.id.cb_term_3:
            updateCheckState(buttonView.getId(), buttonView, isChecked, Options.TERM);
            break;
        case R.id.cb_term_4:
            updateCheckState(buttonView.getId(), buttonView, isChecked, Options.TERM);
            break;
        case R.id.cb_term_5:
            updateCheckState(buttonView.getId(), buttonView, isChecked, Options.TERM);
            break;
        case R.id.cb_term_6:
            updateCheckState(buttonView.getId(), buttonView, isChecked, Options.TERM);
            break;
        case R.id.cb_term_7:
            updateCheckState(buttonView.getId(), buttonView, isChecked, Options.TERM);
            break;
        case R.id.cb_risk_1:
            updateCheckState(buttonView.getId(), buttonView, isChecked, Options.RISK);
            break;
        case R.id.cb_risk_2:
            updateCheckState(buttonView.getId(), buttonView, isChecked, Options.RISK);
            break;
        case R.id.cb_risk_3:
            updateCheckState(buttonView.getId(), buttonView, isChecked, Options.RISK);
            break;
        case R.id.cb_risk_4:
            updateCheckState(buttonView.getId(), buttonView, isChecked, Options.RISK);
            break;
        case R.id.cb_risk_5:
            updateCheckState(buttonView.getId(), buttonView, isChecked, Options.RISK);
            break;
        case R.id.cb_breakeven_1:
            updateCheckState(buttonView.getId(), buttonView, isChecked, Options.BREAKEVEN);
            break;
        case R.id.cb_breakeven_2:
            updateCheckState(buttonView.getId(), buttonView, isChecked, Options.BREAKEVEN);
            break;

        case R.id.left_btn:
            finish();
            break;
        }
    }

    /**
     * Selects which check box list updateCheckState scans.
     */
    enum Options {
        TERM, RISK, BREAKEVEN;
    }

    /**
     * Keeps each group from becoming empty. If another box in the same group is checked, the
     * change stands, and the box turns red when checked or gray when unchecked; otherwise the box
     * is forced back to checked. With risk 1 and 2 checked, unchecking 2 is allowed and turns it
     * gray; unchecking 1 next finds no other checked box and re-checks 1.
     */
    private void updateCheckState(int layoutCheckId, CompoundButton buttonView, boolean isChecked, Options option) {

        boolean atLeastOnChecked = false;
        List<CheckBox> tmpList;
        if (option == Options.TERM) {
            tmpList = termBoxes;
        } else if (option == Options.RISK) {
            tmpList = riskBoxes;
        } else {
            tmpList = breakevenBoxes;
        }
        for (CheckBox tmpBox : tmpList) {
            if (tmpBox.getId() != layoutCheckId && tmpBox.isChecked()) {
                atLeastOnChecked = true;
                break;
            }
        }

        // 如果至少有一个被选中
        if (atLeastOnChecked) {
            // The box already holds isChecked when this listener runs, so this call leaves its
            // state as it is.
            buttonView.setChecked(isChecked);
            if (isChecked) {
                buttonView.setTextColor(getResources().getColor(R.color.red));
            } else {
                buttonView.setTextColor(getResources().getColor(R.color.gray));
            }
        } else {
            // A box checked while no other box in its group is checked also lands here. The call
            // then changes nothing and its text colour is left as it was.
            buttonView.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The left title button returns the selections. The preference row opens
        // PreferenceOfBankFinancingActivity on top without closing this screen.
        if (v.getId() == R.id.left_btn) {
            returnResult();
        } else if (v.getId() == R.id.rl_fiter_financial_preference) {
            startActivity(new Intent(this, PreferenceOfBankFinancingActivity.class));
        }
    }

    /**
     * setResult runs before finish so the caller receives RESULT_OK with the three filter strings.
     * A group with nothing checked puts null under its key.
     */
    private void returnResult() {
        // 以下获取用户筛选的信息
        collectSelections();

        Intent it = new Intent();
        Bundle bundle = new Bundle();

        // 理财期限（可多选）
        bundle.putString("terms", termsFilter);
        // 风险等级（可多选）
        bundle.putString("risk", riskFilter);
        // 预期收益（可多选）
        bundle.putString("breakeven", breakevenFilter);

        // 把bundle对象assign给Intent
        it.putExtras(bundle);

        // 向上一个activity返回结果
        setResult(RESULT_OK, it);
        // 结束此activity
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the left button, so the caller gets the current
        // selections instead of a cancelled result. super then handles the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnResult();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Joins the map's values with commas in the order EntryValueComparator sorts the entries.
     * Entries sorted as 1 then 2 build "1,2,", and the trailing comma is deleted to give "1,2". An
     * empty map returns null before the builder is used, so deleteCharAt never runs on an empty
     * builder.
     */
    private String mapToString(Map<Integer, Integer> map) {

        if (map.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();

        // 将Map.entrySet()转换成list
        List<Map.Entry<Integer, Integer>> list = new ArrayList<Map.Entry<Integer, Integer>>(map.entrySet());
        // 通过比较器来实现排序
        Collections.sort(list, new EntryValueComparator(this));

        for (int i = 0; i < list.size(); i++) {
            Map.Entry<Integer, Integer> entry = list.get(i);
            Logger2.info("FilterActivity", "entry.value = " + entry.getValue());
            sb.append(entry.getValue());
            sb.append(",");
        }

        sb.deleteCharAt(sb.length() - 1);
        Logger2.info("FilterActivity", "processMapToString::result = " + sb.toString());
        return sb.toString();
    }
}
