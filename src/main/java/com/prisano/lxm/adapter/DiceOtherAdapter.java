package com.prisano.lxm.adapter;

/**
 * Preset dice questions about other.
 */
public class DiceOtherAdapter extends DiceEmotionAdapter {
}
