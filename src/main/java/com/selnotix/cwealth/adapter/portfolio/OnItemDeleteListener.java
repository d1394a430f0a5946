/*
 * Callback that receives the adapter position of a row whose delete icon was tapped.
 */
package com.selnotix.cwealth.adapter.portfolio;

public interface OnItemDeleteListener {
    public void onItemDelete(int position);
}
