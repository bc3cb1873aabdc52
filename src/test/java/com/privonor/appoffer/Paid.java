package com.privonor.appoffer;

/**
 * Test code alone sets the offer-wall stand-in's balance.
 */
public class Paid {
	public static void setBalance(long amount) {
		YoucAppOffer.balance = amount;
	}
}
