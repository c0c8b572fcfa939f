/*
 * Notified by a bar after a recording completes or after its clip is deleted.
 */
package com.mirera.audio;

public interface AudioCallback {

    void onRecorded(String audioPath, int audioLength);

    void onDeleted(String audioPath);
}
