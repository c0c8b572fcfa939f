/*
 * Classifies integer process codes by ordinal: 1 is trailer, 2 is crane, and anything else is
 * neither.
 */
package com.mirera.ontheway.order;

//流程类型1-移车拖运,2吊车救援
public enum ProcessType {
    undefined,
    TRAILERPROCESS,
    CRANERPROCESS;


    public static boolean isTrailer(int type){
        return type == TRAILERPROCESS.ordinal();
    }

    public static boolean isCraner(int type){
        return type == CRANERPROCESS.ordinal();
    }

}
