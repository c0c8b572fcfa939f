/*
 * Response holder for three independent int order counts, by year, month and day, each with a
 * plain getter and setter; nothing links or checks them against each other.
 */
package com.mirera.ontheway.entity;

import com.mirera.ontheway.base.BaseResponse;

public class GetOrderStatAck extends BaseResponse {

    private int countByYear; //年度累计订单量
    private int countByMonth; //月度累计订单量
    private int countByDay; //今日订单量

    public int getCountByYear() {
        return countByYear;
    }

    public void setCountByYear(int countByYear) {
        this.countByYear = countByYear;
    }

    public int getCountByMonth() {
        return countByMonth;
    }

    public void setCountByMonth(int countByMonth) {
        this.countByMonth = countByMonth;
    }

    public int getCountByDay() {
        return countByDay;
    }

    public void setCountByDay(int countByDay) {
        this.countByDay = countByDay;
    }
}
