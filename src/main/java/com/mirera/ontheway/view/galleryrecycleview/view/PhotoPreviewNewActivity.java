/*
 * Shows a pager of photos under the toolbar, with a title built from the current position and the
 * total. The static show method packs a configuration, a MediaBean list and a start position into
 * the intent, and onCreate unpacks them and adds the library's MediaPageFragment to the container.
 * A bus subscription then rewrites the title on each page change, and onDestroy releases it.
 */
package com.mirera.ontheway.view.galleryrecycleview.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.finalteam.rxgalleryfinal.Configuration;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusSubscriber;
import cn.finalteam.rxgalleryfinal.rxbus.event.MediaViewPagerChangedEvent;
import cn.finalteam.rxgalleryfinal.ui.fragment.MediaPageFragment;

import com.mirera.clmutils.StringUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseActivity;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotoPreviewNewActivity extends BaseActivity {

    /**
     * Extra keys shared by show, which writes them, and onCreate, which reads them back.
     */
    private static final String KEY_LIST = "key_list";

    private static final String KEY_POSITION = "key_position";

    private static final String KEY_CONFIGURATION = "key_configuration";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base);
        setMyToolbar(R.string.view_photo, true);

        // Expects the extras written by show; the configuration comes back untyped and is cast.
        Configuration configuration = (Configuration) getIntent().getExtras().get(KEY_CONFIGURATION);

        ArrayList<MediaBean> list = getIntent().getExtras().getParcelableArrayList(KEY_LIST);

        // A missing position falls back to the first photo.
        int position = getIntent().getIntExtra(KEY_POSITION, 0);

        showMediaPageFragment(configuration, list, position);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like back, and returning true marks the navigation as handled.
        onBackPressed();
        return true;
    }

    /**
     * 展示照片查看页面
     */
    public void showMediaPageFragment(Configuration configuration, ArrayList<MediaBean> list, int position) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MediaPageFragment mediaFragment = MediaPageFragment.newInstance(configuration, list, position, true);
        // Added without a back stack entry into the fl_container of activity_base; commit only
        // schedules the transaction, so the fragment attaches after this method returns.
        fragmentTransaction.add(R.id.fl_container, mediaFragment);
        fragmentTransaction.show(mediaFragment);
        fragmentTransaction.commit();


        // Positions are 0-based, so the title is shifted by one: position 2 in a list of 5 gives
        // arguments 3 and 5.
        String title = getString(R.string.gallery_page_title, position + 1, list.size());
        mMyTitleTextView.setText(title);

        // 监听事件
        subscribeEvent();
    }

    /**
     * Keeps the title in step with paging: each page event carries the 0-based position and the
     * total.
     */
    private void subscribeEvent() {
        // observeOn moves event handling to the main thread, which the title view update below
        // needs.
        Subscription subscription = RxBus.getDefault().
                toObservable(MediaViewPagerChangedEvent.class).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()). //在IO线程中
                subscribe(new RxBusSubscriber<MediaViewPagerChangedEvent>() {
                    @Override
                    protected void onEvent(MediaViewPagerChangedEvent event) throws Exception {
                        // 修改界面显示的标题
                        int position = event.getCurIndex();
                        int total = event.getTotalSize();
                        String title = getString(R.string.gallery_page_title, position + 1, total);
                        mMyTitleTextView.setText(title);
                    }
                });
        // Registers the subscription with the shared bus, so it is tracked there rather than in a
        // field of this activity.
        RxBus.getDefault().add(subscription);
    }

    /**
     * 显示页面
     */
    public static void show(Activity activity, Configuration configuration, ArrayList<MediaBean> list, int position) {
        // When isEmptyList reports the list empty, only a toast is shown and the preview never
        // starts.
        if (StringUtil.isEmptyList(list)) {
            ToastUtil.showToast(activity, R.string.no_photo_to_preview);
        } else {
            Intent intent = new Intent(activity, PhotoPreviewNewActivity.class);
            intent.putExtra(KEY_CONFIGURATION, configuration);
            intent.putExtra(KEY_LIST, list);
            intent.putExtra(KEY_POSITION, position);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the page-change subscription by event class, so title updates stop once this
        // activity is gone.
        RxBus.getDefault().unsubscribe(MediaViewPagerChangedEvent.class);
    }
}
