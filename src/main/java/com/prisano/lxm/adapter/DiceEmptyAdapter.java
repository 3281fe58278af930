package com.prisano.lxm.adapter;

/**
 * The empty row of the dice records list.
 */
public class DiceEmptyAdapter extends EmptyAdapter {
}
