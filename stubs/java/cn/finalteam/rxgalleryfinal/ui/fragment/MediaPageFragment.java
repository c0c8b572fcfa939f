// Stand-in for RxGalleryFinal's MediaPageFragment (not served): swipes through the pictures and posts the page shown on the RxBus.
package cn.finalteam.rxgalleryfinal.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import cn.finalteam.rxgalleryfinal.Configuration;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBus;
import cn.finalteam.rxgalleryfinal.rxbus.event.MediaViewPagerChangedEvent;

public class MediaPageFragment extends Fragment {
    private static final String KEY_CONFIGURATION = "configuration";
    private static final String KEY_LIST = "list";
    private static final String KEY_POSITION = "position";
    private static final String KEY_PREVIEW = "preview";

    /** preview: the pages only show the pictures (nothing to select). */
    public static MediaPageFragment newInstance(Configuration configuration, ArrayList<MediaBean> list,
            int position, boolean preview) {
        MediaPageFragment fragment = new MediaPageFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_CONFIGURATION, configuration);
        args.putParcelableArrayList(KEY_LIST, list);
        args.putInt(KEY_POSITION, position);
        args.putBoolean(KEY_PREVIEW, preview);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Configuration configuration = (Configuration) getArguments().getSerializable(KEY_CONFIGURATION);
        final ArrayList<MediaBean> list = getArguments().getParcelableArrayList(KEY_LIST);
        final int size = list == null ? 0 : list.size();
        ViewPager pager = new ViewPager(inflater.getContext());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return size;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup parent, int position) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                parent.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                load(configuration, list.get(position).getOriginalPath(), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup parent, int position, @NonNull Object object) {
                parent.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                RxBus.getDefault().post(new MediaViewPagerChangedEvent(position, size));
            }
        });
        pager.setCurrentItem(getArguments().getInt(KEY_POSITION, 0), false);
        return pager;
    }

    private void load(Configuration configuration, String path, ImageView imageView) {
        if (path == null) {
            return;
        }
        if (configuration != null && configuration.getSourceType() == Configuration.SOURCE_RESOURCE
                && path.matches("\\d+")) {
            Glide.with(this).load(Integer.valueOf(path)).into(imageView);
        } else {
            Glide.with(this).load(path).into(imageView);
        }
    }
}
