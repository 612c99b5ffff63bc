/*
 * A plain transaction row whose natural ordering is the string order of transactionDate.
 */
package com.syvino.dealer.model.response;

public class TransactionsResponse implements Comparable<TransactionsResponse> {

    public String transactionTitle;
    public String transactionSubTitle;
    public String transactionAmount;
    public String transactionDate;

    public CharSequence getTransactionDate() {
        return transactionDate;
    }

    @Override
    public int compareTo(TransactionsResponse o) {
        // Compares the date text character by character, so "10" sorts before "9". A null date on
        // either side throws a NullPointerException.
        return this.transactionDate.compareTo(o.getTransactionDate().toString());
    }
}
