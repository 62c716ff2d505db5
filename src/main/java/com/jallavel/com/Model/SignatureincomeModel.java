package com.jallavel.com.Model;

/**
 * Response of the signature income request; no caller reads a member.
 */
public class SignatureincomeModel {
}
