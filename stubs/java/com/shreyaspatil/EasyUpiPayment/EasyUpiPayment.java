// Stand-in for the EasyUpiPayment library (not served by any registry here): only what this app calls.
package com.shreyaspatil.EasyUpiPayment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.shreyaspatil.EasyUpiPayment.listener.PaymentStatusListener;
import com.shreyaspatil.EasyUpiPayment.model.PaymentApp;
import com.shreyaspatil.EasyUpiPayment.model.TransactionDetails;

/**
 * UPI payment that never takes money: startPayment() reports, on the main thread, a completed
 * transaction with status FAILURE and then onTransactionFailed(). Only a test may make the next
 * payment report success, through setTestOutcome(true); nothing in the app calls it.
 */
public class EasyUpiPayment {
    private static boolean nextPaid;

    private final String transactionId, transactionRefId, amount;
    private PaymentStatusListener listener;

    private EasyUpiPayment(Builder builder) {
        transactionId = builder.transactionId;
        transactionRefId = builder.transactionRefId;
        amount = builder.amount;
    }

    /** Test hook: true makes the next startPayment() report success; it then reverts to unpaid. */
    public static void setTestOutcome(boolean paid) {
        nextPaid = paid;
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        this.listener = listener;
    }

    public void setDefaultPaymentApp(PaymentApp app) {
    }

    /** No UPI app is ever found behind the stand-in. */
    public boolean isDefaultAppExist() {
        return false;
    }

    /**
     * Unlike the library, no UPI app is opened; the outcome is only posted to the listener.
     */
    public void startPayment() {
        final boolean paid = nextPaid;
        nextPaid = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                listener.onTransactionCompleted(new TransactionDetails(transactionId, transactionRefId, amount,
                        paid ? "SUCCESS" : "FAILURE"));
                if (paid) listener.onTransactionSuccess();
                else listener.onTransactionFailed();
            }
        });
    }

    public static class Builder {
        private String transactionId, transactionRefId, amount;

        public Builder with(Activity activity) {
            return this;
        }

        /**
         * Ignored here; the library sends the payee with the request.
         */
        public Builder setPayeeVpa(String vpa) {
            return this;
        }

        public Builder setPayeeName(String name) {
            return this;
        }

        public Builder setTransactionId(String id) {
            transactionId = id;
            return this;
        }

        public Builder setTransactionRefId(String refId) {
            transactionRefId = refId;
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public EasyUpiPayment build() {
            return new EasyUpiPayment(this);
        }
    }
}
