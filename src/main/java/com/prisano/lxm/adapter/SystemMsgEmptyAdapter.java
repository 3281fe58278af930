package com.prisano.lxm.adapter;

/**
 * The empty row of the system messages list.
 */
public class SystemMsgEmptyAdapter extends EmptyAdapter {
}
