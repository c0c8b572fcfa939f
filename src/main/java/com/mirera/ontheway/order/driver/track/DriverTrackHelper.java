/*
 * Looks up a driver's user id and task start and end times by index in the order's assigned-driver
 * list. Each lookup returns 0 when the list is null or the index is not below its size.
 */
package com.mirera.ontheway.order.driver.track;

import android.os.Bundle;

import com.mirera.ontheway.baidu.track.BaiduTrackHelper;
import com.mirera.ontheway.entity.AssignDriver;
import com.mirera.ontheway.entity.OrderBasic;

public class DriverTrackHelper {
    private OrderBasic orderBasic;
    private int queryType;

    public DriverTrackHelper(Bundle bundle) {
        this.orderBasic = (OrderBasic) bundle.getSerializable("OrderBasic");
        this.queryType = bundle.getInt("QueryType", BaiduTrackHelper.TrackType.history.ordinal());
    }

    public int departureTimeAt(int index) {
        // With two drivers, index 1 reads the second entry, while index 2 fails the size check and
        // returns 0.
        if (orderBasic.getAssignDriverses() != null && orderBasic.getAssignDriverses().size() > index) {
            // Converts milliseconds to seconds by integer division: 5999 ms becomes 5.
            return (int) (((AssignDriver) orderBasic.getAssignDriverses().get(index)).getDepartureTime() / 1000L);
        }
        return 0;
    }

    public int taskEndTimeAt(int index) {
        if (orderBasic.getAssignDriverses() != null && orderBasic.getAssignDriverses().size() > index) {
            // Uses the same conversion and bounds rule as departureTimeAt, applied to the task end
            // time.
            return (int) (((AssignDriver) orderBasic.getAssignDriverses().get(index)).getTaskEndTime() / 1000L);
        }
        return 0;
    }

    public int driverUserIdAt(int index) {
        if (orderBasic.getAssignDriverses() != null && orderBasic.getAssignDriverses().size() > index) {
            // The id is returned as stored, with no unit conversion.
            return ((AssignDriver) orderBasic.getAssignDriverses().get(index)).getDriverUserId();
        }
        return 0;
    }
}
