// Stand-in for the EasyUpiPayment library (not served by any registry here): only what this app calls.
package com.shreyaspatil.EasyUpiPayment.model;

/** Which UPI app should take the payment; NONE lets the user choose. */
public enum PaymentApp { NONE }
