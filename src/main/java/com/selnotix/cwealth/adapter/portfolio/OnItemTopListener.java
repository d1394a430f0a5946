/*
 * Callback that receives the adapter position of a row whose top icon was tapped.
 */
package com.selnotix.cwealth.adapter.portfolio;

public interface OnItemTopListener {
     void onItemTop(int position);
}
