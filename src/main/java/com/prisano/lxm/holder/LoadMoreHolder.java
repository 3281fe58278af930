package com.prisano.lxm.holder;

/**
 * The load-more footer of a list: the same row and states as RecommendLoadMoreHolder.
 */
public class LoadMoreHolder extends RecommendLoadMoreHolder {
}
