/*
 * Payload of a what-10 message: the row holder and item position to update.
 */
package com.selnotix.cwealth.adapter.portfolio;

class RefreshMessage{
	PortfolioViewHolder holder;
     int position;

     final PortfolioAdapter owner;
       
     RefreshMessage(PortfolioAdapter owner_){
          this.owner = owner_;
     }
}
