/*
 * Abstract item holder whose constructor builds the root view once via initView; setData then
 * passes each item to refreshUI, so a reused holder repaints in place.
 */
package com.prisano.lxm.base;

import android.view.View;

public abstract  class BaseHolder<T> {

    private View mRootView;

    private int position;

    public BaseHolder() {
          // This runs inside the superclass constructor, before a subclass's own field
          // initializers have run.
          mRootView = initView();
    }

    /**
     * 初始化视图
     */
    protected  abstract View initView();
    /**
     * 获取根布局
     */
    public View getRootView(){
        return mRootView;
    }


    /**
     * 刷新UI数据
     */
    public void setData(T data){
         refreshUI(data);
    }

    /**
     * 刷新UI
     */
    protected abstract void refreshUI(T data);

    /**
     * 设置当前条目位置
     */
    public void setPosition(int position){
        this.position = position;
    }

    /**
     * 获取当前条目位置
     */
    public int getPosition(){
        return position;
    }

}
