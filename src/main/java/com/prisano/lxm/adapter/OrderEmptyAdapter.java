package com.prisano.lxm.adapter;

/**
 * The empty row of the orders list.
 */
public class OrderEmptyAdapter extends EmptyAdapter {
}
