package com.mirera.ontheway.base;

/**
 * 实体类、bean类的基类
 */
public class BaseBean {

}
