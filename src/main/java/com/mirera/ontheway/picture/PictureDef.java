/*
 * Defines PictureType, whose values label picture kinds: Undefine, order, accident and fix.
 */
package com.mirera.ontheway.picture;

public class PictureDef {

    public static enum PictureType {
        Undefine, order, accident, fix
    }
}
