// Stand-in for the EasyUpiPayment library (not served by any registry here): only what this app calls.
package com.shreyaspatil.EasyUpiPayment.model;

/** What a finished payment reports; the app only logs it. */
public class TransactionDetails {
    private final String transactionId, transactionRefId, amount, status;

    public TransactionDetails(String transactionId, String transactionRefId, String amount, String status) {
        this.transactionId = transactionId;
        this.transactionRefId = transactionRefId;
        this.amount = amount;
        this.status = status;
    }

    @Override
    public String toString() {
        return "TransactionDetails{transactionId=" + transactionId + ", transactionRefId=" + transactionRefId
                + ", amount=" + amount + ", status=" + status + "}";
    }
}
