/*
 * Tracks which entry the driver-switch strip shows, from -1 for the company through the last
 * assigned driver. Each swipe moves the index by one within that range, redraws the strip through
 * updateViews and posts a TrackIndexEvent, so the activity can switch the map or the company list.
 * start draws the index read from CurrentIndex and posts no event.
 */
package com.mirera.ontheway.order.driver.track;

import android.os.Bundle;
import android.view.View;

import com.mirera.clmutils.ResUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.event.TrackIndexEvent;
import com.mirera.ontheway.entity.AssignDriver;
import com.mirera.ontheway.entity.OrderBasic;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.order.CarType;
import com.mirera.ontheway.utils.EventBusHelper;

public class SwitchDriverPresenter implements ISwitchDriverContract.Presenter {
    private ISwitchDriverContract.View view;

    private OrderBasic orderBasic;
    /**
     * Ranges from -1, the company entry, to the driver list size minus one.
     */
    private int currentIndex = 0;

    public SwitchDriverPresenter(ISwitchDriverContract.View view, Bundle bundle) {
        this.view = view;
        this.orderBasic = (OrderBasic) bundle.getSerializable("OrderBasic");
        this.currentIndex = bundle.getInt("CurrentIndex", 0);
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        prepare();
        updateViews(currentIndex);
    }

    @Override
    public void destroy() {
        view = null;
    }

    @Override
    public void swipeLeft() {
        // At the last driver a left swipe does nothing: with three drivers, index 2 stays at 2 and
        // no event is posted.
        if (currentIndex >= orderBasic.getAssignDriverses().size() - 1) {
            return;
        }
        currentIndex++;
        updateViews(currentIndex);
        //notify switch index
        EventBusHelper.post(new TrackIndexEvent(currentIndex));
    }

    @Override
    public void swipeRight() {
        // -1 is the lower bound: from driver 0 a right swipe moves to -1, the company, and a
        // further right swipe does nothing.
        if (currentIndex <= -1) {
            return;
        }
        currentIndex--;
        updateViews(currentIndex);
        //notify switch index
        EventBusHelper.post(new TrackIndexEvent(currentIndex));
    }

    private void prepare() {
    }

    private void updateViews(int index) {
        String label;

        if (index == -1) {
            // the company
            view.setLeftLayoutVisibility(View.INVISIBLE);
        } else {
            view.setLeftLayoutVisibility(View.VISIBLE);
            // Label 1 shows the previous entry; for index 0 that is getLabelText(-1), the fleet
            // label.
            label = getLabelText(index - 1);
            view.setLabel1(label);
        }
        // Label 3 appears only if a next driver exists: with two drivers, index 0 shows driver 1's
        // label and index 1 hides it.
        if (index < orderBasic.getAssignDriverses().size() - 1) {
            label = getLabelText(index + 1);
            view.setLabel3(label);
            view.setRightLayoutVisibility(View.VISIBLE);
        } else {
            view.setRightLayoutVisibility(View.INVISIBLE);
        }
        label = getLabelText(index);
        view.setLabel2(label);

        // For a driver, the name label formats track_driver_label with the car type text derived
        // from that driver's car type description.
        label = (index == -1) ? ResUtil.getStringByResId(MyApplication.getContext(), R.string.track_fleet_name_label) :
                String.format(
                        ResUtil.getStringByResId(MyApplication.getContext(), R.string.track_driver_label),
                        CarType.getCarTypeStr(((AssignDriver) orderBasic.getAssignDriverses().get(index)).getCarTypeDesc()));
        view.setNameLabel(label);

        // The company entry takes its name and phone from the order's grab fields; a driver's come
        // from its own AssignDriver.
        String str = (index == -1) ? orderBasic.getGrabFleetName() : ((AssignDriver) orderBasic.getAssignDriverses().get(index)).getDriverName();
        view.setNameText(str);

        str = (index == -1) ? orderBasic.getGrabPhone() : ((AssignDriver) orderBasic.getAssignDriverses().get(index)).getPhone();
        view.setTel(str);
    }

    /**
     * Maps an index to label text: -1 gives the fleet label, 0 to 8 each give their own string
     * resource, and any other index formats track_driver_no with index plus one, so index 9 yields
     * the text for driver 10.
     */
    private String getLabelText(int index) {
        int label = 0;
        switch (index) {
            case -1:
                label = R.string.track_fleet_label;
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                // string resources for the first nine driver labels are consecutive ids
                label = 2131297102 + index;
                break;
            default:
                label = 0;
                break;
        }

        // A label of 0 means no fixed resource matched, so the numbered fallback text is used.
        if (label > 0)
            return ResUtil.getStringByResId(MyApplication.getContext(), label);
        else
            return String.format(ResUtil.getStringByResId(MyApplication.getContext(), R.string.track_driver_no), (index + 1) + "");
    }
}
