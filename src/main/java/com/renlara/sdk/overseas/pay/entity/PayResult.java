/*
 * Declares an empty result type with no fields or methods.
 */
package com.renlara.sdk.overseas.pay.entity;

public class PayResult {
}
