/*
 * Maps an x/y reading to 0, 90, 180 or 270 degrees by whichever axis is larger; x must pass 4 in
 * magnitude, y must fall below -7, else 0.
 */
package com.cjt2325.cameralibrary.util;

public class RotationUtils {

    public static int getRotation(float x, float y){
        int rotation = 0;
        if(Math.abs(x) > Math.abs(y)){
            if(x > 4){
                rotation = 270;
            }else if(x < -4){
                rotation = 90;
            }
        }else {
            if(y>7){

            } else if(y<-7){
                rotation = 180;
            }
        }

        return rotation;
    }
}
