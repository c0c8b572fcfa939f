package com.mirera.ontheway.order;

/**
 * No explicit codes, so order sets the ordinals: min 0, bigTrailer 1, smallTrailer 2.
 */
public enum TrainerType {
	min,//小型
	bigTrailer,//大型
	smallTrailer;//小功率
}
