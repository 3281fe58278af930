package com.prisano.lxm.live.view;

/**
 * 视频直播相关代理模块
 */

public interface ModuleProxy {

    /**
     * 收起输入控件
     */
    public void shouldCollapseInputPanel();

    /**
     * 输入控件展开回调
     */
    public void onInputPanelExpand();

    /**
     * 是否可长按
     */
    public boolean isLongClickEnabled();
}
