/*
 * Response that wraps a list of AssignDriver records. The list is null until setAssignDriversList
 * is called.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;

import java.util.List;

public class AssignDriverList extends BaseResponse{
	private List<AssignDriver> assignDriversList;

	public List<AssignDriver> getAssignDriversList() {
		return assignDriversList;
	}

	public void setAssignDriversList(List<AssignDriver> assignDriversList) {
		this.assignDriversList = assignDriversList;
	}
	
	
}
