/*
 * Opens RankDetailsActivity when a rank header in IndexDetailBottomFragment is tapped. It passes
 * the index code as uniq_key, a fixed rank id and the rank type of the tapped entry.
 */
package com.selnotix.cwealth.portfolio.fragment;

import android.content.Intent;
import android.view.View;

import com.selnotix.cwealth.adapter.portfolio.ItemClickListener;
import com.selnotix.cwealth.portfolio.ui.RankDetailsActivity;
import com.selnotix.cwealth.util.Logger2;

class RankAdapterListener implements ItemClickListener {

    final IndexDetailBottomFragment indexBottomFragment;

    RankAdapterListener(IndexDetailBottomFragment fragment) {
        this.indexBottomFragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(indexBottomFragment.getActivity(), RankDetailsActivity.class);
        intent.putExtra("uniq_key", indexBottomFragment.indexCode);
        // rank_id is the same string for every rank, so only rank_type tells the ranks apart.
        intent.putExtra("rank_id", "10");
        // position indexes ranks directly, with no header offset.
        intent.putExtra("rank_type", indexBottomFragment.ranks.get(position).rank_type);
        Logger2.info(indexBottomFragment.TAG, "ACTION_CANCEL::uniq_key = " + indexBottomFragment.indexCode + " rank_type = " + indexBottomFragment.ranks.get(position).rank_type);

        indexBottomFragment.getActivity().startActivity(intent);
    }
}
