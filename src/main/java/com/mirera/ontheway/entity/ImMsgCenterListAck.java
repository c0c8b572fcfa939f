/*
 * Response holder wrapping one list of ImMsgCenterAck contacts, stored and returned by reference,
 * null until set.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;

import java.util.List;

public class ImMsgCenterListAck extends BaseResponse {
    private List<ImMsgCenterAck> contacts;

    public List<ImMsgCenterAck> getContacts() {
        return contacts;
    }

    public void setContacts(List<ImMsgCenterAck> contacts) {
        this.contacts = contacts;
    }
}
