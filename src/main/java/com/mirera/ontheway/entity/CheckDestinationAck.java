/*
 * Serializable wrapper around a list of CheckDestination items. The list is null until setItems is
 * called.
 */
package com.mirera.ontheway.entity;

import java.io.Serializable;
import java.util.List;

public class CheckDestinationAck implements Serializable{
	private List<CheckDestination> items;

	public List<CheckDestination> getItems() {
		return items;
	}

	public void setItems(List<CheckDestination> items) {
		this.items = items;
	}

	
}
