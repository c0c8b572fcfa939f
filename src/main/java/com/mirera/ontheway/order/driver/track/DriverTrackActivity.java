/*
 * Screen for following an order's drivers. It has a driver-switch strip at the top, a track map
 * and a company list, all built from the same intent extras. Each fragment is found by tag after
 * recreation or else added fresh, and a new presenter is attached to it every time. Swipes in the
 * strip post TrackIndexEvent; this activity handles them by showing the company list for index -1,
 * or by hiding that list and querying the chosen driver's history track. The toolbar's right-hand
 * text refreshes the current track.
 */
package com.mirera.ontheway.order.driver.track;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.mirera.ontheway.R;
import com.mirera.ontheway.event.TrackIndexEvent;
import com.mirera.ontheway.baidu.track.BaiduTrackHelper;
import com.mirera.ontheway.baidu.track.TrackQueryFragment;
import com.mirera.ontheway.baidu.track.TrackQueryPresenter;
import com.mirera.ontheway.base.BaseActivity;
import com.mirera.ontheway.utils.EventBusHelper;
import com.mirera.ontheway.utils.FragmentHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DriverTrackActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The tags let onCreate find fragments the FragmentManager restored, instead of adding
     * duplicates into the same containers.
     */
    private static final String DRIVER_FRAGMENT_TAG = "driver_fragment";
    private static final String TRACK_FRAGMENT_TAG = "track_fragment";
    private static final String COMPANY_FRAGMENT_TAG = "company_fragment";

    private TrackQueryPresenter mTrackQueryPresenter;
    private TextView mTvRightTitle;

    private SwitchDriverFragment mDriverFragment;
    private TrackQueryFragment mTrackFragment;
    private CompanyFragment mCompanyFragment;

    private DriverTrackHelper mDriverTrackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_track_query);
        setMyToolbar(R.string.track_view, true);
        mTvRightTitle = (TextView) mToolbar.findViewById(R.id.tv_right_title);
        mTvRightTitle.setText(R.string.refresh);
        // The right-hand toolbar text acts as the refresh button; onClick recognises it by its id.
        mTvRightTitle.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Create the driver view frame and presenter
        mDriverFragment = (SwitchDriverFragment) fragmentManager.findFragmentByTag(DRIVER_FRAGMENT_TAG);
        if (mDriverFragment == null) {
            mDriverFragment = SwitchDriverFragment.newInstance();
            FragmentHelper.addFragment(fragmentManager, mDriverFragment, R.id.fl_driver, DRIVER_FRAGMENT_TAG);
        }
        // This also runs for restored fragments, because a restored fragment is a new instance
        // whose mPresenter stays null until this presenter calls setPresenter.
        new SwitchDriverPresenter(mDriverFragment, bundle);

        // Create the map view frame and presenter
        mTrackFragment = (TrackQueryFragment) fragmentManager.findFragmentByTag(TRACK_FRAGMENT_TAG);
        if (mTrackFragment == null) {
            mTrackFragment = TrackQueryFragment.newInstance();
            FragmentHelper.addFragment(fragmentManager, mTrackFragment, R.id.fl_track, TRACK_FRAGMENT_TAG);
        }

        // The map starts on the driver at the same CurrentIndex the switch presenter reads, so
        // strip and map begin on the same entry. Defaults are index 0 and the history query type.
        mDriverTrackHelper = new DriverTrackHelper(getIntent().getExtras());
        int currentIndex = getIntent().getExtras().getInt("CurrentIndex", 0);
        int queryType = getIntent().getExtras().getInt("QueryType", BaiduTrackHelper.TrackType.history.ordinal());
        // Times are passed in seconds from DriverTrackHelper, and the user id is turned into a
        // string by concatenation.
        mTrackQueryPresenter = new TrackQueryPresenter(
                mTrackFragment,
                queryType,
                mDriverTrackHelper.driverUserIdAt(currentIndex) + "",
                mDriverTrackHelper.departureTimeAt(currentIndex),
                mDriverTrackHelper.taskEndTimeAt(currentIndex));

        // Create the company view frame and presenter
        mCompanyFragment = (CompanyFragment) fragmentManager.findFragmentByTag(COMPANY_FRAGMENT_TAG);
        if (mCompanyFragment == null) {
            mCompanyFragment = CompanyFragment.newInstance();
            FragmentHelper.addFragment(fragmentManager, mCompanyFragment, R.id.fl_company, COMPANY_FRAGMENT_TAG);
            // Hidden only when newly added; a restored company fragment is not hidden again here.
            hideCompany();
        }
        // Uses the same extras bundle as the switch presenter, so both read the same OrderBasic.
        new CompanyPresenter(mCompanyFragment, bundle);

        // Registered after the presenters and helper exist, since the event handler works through
        // mTrackQueryPresenter and mDriverTrackHelper.
        EventBusHelper.register(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to a
        // destroyed activity.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_right_title:
                if (mTrackQueryPresenter != null) {
                    // Re-queries through the track presenter; nothing happens if onCreate has not
                    // built it.
                    mTrackQueryPresenter.refreshTrack();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TrackIndexEvent event) {
        // Index -1 stands for the company entry, which SwitchDriverPresenter posts after a right
        // swipe from the first driver.
        int currentIndex = event.getIndex();
        if (currentIndex == -1) {
            if (mTvRightTitle != null) {
                // INVISIBLE rather than GONE keeps the toolbar layout unchanged while refresh is
                // not offered for the company.
                mTvRightTitle.setVisibility(View.INVISIBLE);
            }
            showCompany();
        } else {
            if (mTvRightTitle != null) {
                mTvRightTitle.setVisibility(View.VISIBLE);
            }
            hideCompany();
            if (mTrackQueryPresenter != null && mDriverTrackHelper != null) {
                // Only the history query is issued on a switch, whatever QueryType the screen was
                // opened with.
                mTrackQueryPresenter.queryHistoryTrack(
                        mDriverTrackHelper.driverUserIdAt(currentIndex) + "",
                        mDriverTrackHelper.departureTimeAt(currentIndex),
                        mDriverTrackHelper.taskEndTimeAt(currentIndex));
            }
        }
    }

    private void showCompany() {
        // Each show or hide is its own transaction, and commit schedules the change rather than
        // applying it at once.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.show(mCompanyFragment);
        fragmentTransaction.commit();
    }

    private void hideCompany() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.hide(mCompanyFragment);
        fragmentTransaction.commit();
    }
}
