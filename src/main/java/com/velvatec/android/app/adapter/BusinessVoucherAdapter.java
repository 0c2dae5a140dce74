/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.velvatec.android.app.adapter;

public class BusinessVoucherAdapter {

}
