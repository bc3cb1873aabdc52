/*
 * Stand-in for the offer-wall ad service's balance callback, which can't be had here.
 */
package com.privonor.appoffer;

public interface GetTotalMoneyListener {
	void onGetTotalMoneySuccess(String currencyName, long amount);

	void onGetTotalMoneyFailed(String error);
}
