package com.prisano.lxm.adapter;

/**
 * Preset dice questions about career.
 */
public class DiceCauseAdapter extends DiceEmotionAdapter {
}
