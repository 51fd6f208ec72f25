/*
 * Declares a public class that has no fields or methods of its own.
 */
package com.smart.dameijinchuan.adapter.section;

public class PayShopListAdapter {
}
