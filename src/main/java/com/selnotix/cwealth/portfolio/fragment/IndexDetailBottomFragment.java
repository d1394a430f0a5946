/*
 * Shows ranking lists in an expandable list for one index. Ranks arrive through the constructor or
 * updateRanks. onActivityCreated looks up the list in the activity's view hierarchy, not the
 * inflated fragment view, and builds the adapter there. onResume pushes the stored ranks again.
 * Click listeners on items, children and groups are each given this fragment.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnotix.cwealth.R;
import com.selnotix.cwealth.adapter.portfolio.IndexDetailRankAdapter;
import com.selnotix.cwealth.bean.portfolio.IndexDetailRank;
import com.selnotix.cwealth.widget.CFExpandableListView;

import java.util.List;

public class IndexDetailBottomFragment extends Fragment {
    static final String TAG = IndexDetailBottomFragment.class.getSimpleName();

    /**
     * May be null until ranks are passed in; the adapter is built with whatever is here at
     * onActivityCreated.
     */
    List<IndexDetailRank> ranks;         // 排行榜
    String indexCode;

    private CFExpandableListView rankList;
    private IndexDetailRankAdapter adapter;

    public IndexDetailBottomFragment() {
    }

    public IndexDetailBottomFragment(List<IndexDetailRank> ranks, String indexCode) {
        this.ranks = ranks;
        this.indexCode = indexCode;
    }

    /**
     * Before onActivityCreated has created adapter and rankList, the ranks are only kept, and
     * onResume shows them.
     */
    public void updateRanks(List<IndexDetailRank> ranks, String indexCode) {
        this.ranks = ranks;
        this.indexCode = indexCode;

        if (adapter == null) {
            return;
        }
        adapter.setData(this.ranks);
        // Expands every group so that all ranking entries are visible after new data arrives.
        for (int i = 0; i < adapter.getGroupCount(); ++i)
            rankList.expandGroup(i);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on onActivityCreated having built the adapter, which the fragment lifecycle runs
        // before onResume.
        adapter.setData(ranks);
    }

    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_index_detail_bottom_part, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Found through the activity, so the fragment's layout must already be attached to the
        // activity by this point.
        rankList = (CFExpandableListView) getActivity().findViewById(R.id.el_rank_list);
        rankList.setFocusable(false);
        rankList.initView();
        initList();

        if (ranks != null)
            adapter.setData(ranks);
    }

    private void initList() {
        adapter = new IndexDetailRankAdapter(getActivity(), ranks);
        rankList.setAdapter(adapter);

        // 为list item加上click listener
        RankAdapterListener rankAdapterListener = new RankAdapterListener(this);
        adapter.setOnItemClickListener(rankAdapterListener);

        // 为子元素加上点击事件
        rankList.setOnChildClickListener(new ChildClickListener(this));

        // 为父节点加上点击事件
        rankList.setOnGroupClickListener(new GroupClickListener(this));
    }
}
