/*
 * Empty subclass of BaseBean that adds no fields or behaviour.
 */
package com.mirera.ontheway.entity;

public class GrabOrder extends BaseBean {

}
