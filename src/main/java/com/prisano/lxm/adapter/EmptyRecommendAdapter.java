package com.prisano.lxm.adapter;

/**
 * The empty row of the hot recommendations list.
 */
public class EmptyRecommendAdapter extends EmptyAdapter {
}
