package com.mirera.ontheway.base;

/**
 * Presenter基类，用于管理数据与View界面的交互
 */
public interface IPresenter {
    /**
     * 启动逻辑
     */
    void start();

    /**
     * 释放资源
     */
    void destroy();
}
