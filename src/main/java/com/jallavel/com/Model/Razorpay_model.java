package com.jallavel.com.Model;

/**
 * Request and response body of the contacts call; no caller reads or sets a member.
 */
public class Razorpay_model {
}
