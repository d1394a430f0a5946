/*
 * Displays a list of operation methods, passed in as JSON, in an ExpandableListView. onCreate
 * reads the JSON and a group index from the Intent, parses the JSON with Gson into a List using
 * the type from MethodsTypeToken, and hands the list to MethodExpandableListAdapter. It then
 * expands every group and scrolls to the requested group. The back button finishes the activity.
 */
package com.selnotix.cwealth.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.MethodExpandableListAdapter;
import com.selnotix.cwealth.util.Logger2;
import com.selnotix.cwealth.util.SystemUtils;
import com.google.gson.Gson;

import java.util.List;

public class AllOperateMethodsActivity extends BaseActivity implements View.OnClickListener {

    private View contentView = null;
    private ExpandableListView listView;
    private BaseExpandableListAdapter adapter;
    private String methodsJson = "";
    private int selectedGroupId = 0;

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取传递过来的数组
        try {
            Intent intent = getIntent();
            methodsJson = intent.getStringExtra("methods");
            selectedGroupId = intent.getIntExtra("id_in_methods", 0);

        } catch (Exception e) {
            SystemUtils.restartMainActivity(this);
            e.printStackTrace();
        }

        Logger2.verbose("AllOperateMethodsActivity", "id_in_methods=" + selectedGroupId);

        contentView = this.getLayoutInflater().inflate(R.layout.activity_all_operate_methods, null);
        rootLayout.addView(contentView);

        initTitleBar();
        // 设置适配器...
        List methodsCollection = (List) new Gson().fromJson(methodsJson, new MethodsTypeToken(this).getType());
        listView = (ExpandableListView) contentView.findViewById(R.id.expandableListView);
        adapter = new MethodExpandableListAdapter(this, methodsCollection);
        listView.setAdapter(adapter);
        // 打开所有的组...
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }

        // 设置组点击监听...
        listView.setOnGroupClickListener(new AllMethodsGroupClickListener(this));
        // The index comes from "id_in_methods", defaulting to 0, the first group.
        listView.setSelectedGroup(selectedGroupId);
    }

    private void initTitleBar() {
        header.setLeftButton(R.drawable.title_bar_back_button_bg);
        header.getLeftButton().setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_btn:
            finish();
            break;
        }
    }
}
