package com.mirera.ontheway.base;

/**
 * Model基类
 */
public interface IModel {

}
