package com.prisano.lxm.adapter;

/**
 * The empty row of the interactive messages list.
 */
public class EmptyMessageAdapter extends EmptyAdapter {
}
