/*
 * Shows the service terms from a bundled HTML asset, with an agree checkbox and a confirm button.
 * Ticking the checkbox toggles whether the button is enabled. Confirming records the logged-in
 * user id in a shared-preference list, so acceptance is stored per user, and then opens the main
 * screen. The WebView is torn down when the fragment's view is destroyed.
 */
package com.mirera.ontheway.moduel.disclaimer;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.clmutils.SharedPreferenceUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.order.OrderNavigator;

import java.util.ArrayList;
import java.util.List;

public class DisclaimerFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rb_agree)
    CheckBox mRbAgree;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.webview)
    WebView mWebContent;
    private View mView;

    public static DisclaimerFragment newInstance() {
        return new DisclaimerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_disclaimer, container, false);
        ButterKnife.bind(this,mView);
        // Loads the page from the app's own assets folder, so no network is needed.
        mWebContent.loadUrl("file:///android_asset/service.html");
        initOnClick();
        return mView;
    }

    private void initOnClick() {
        mRbAgree.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseWebView();
    }

    /**
     * Removes the WebView from its parent before destroying it, then stops loading and clears it.
     * Any Throwable from destroy() is swallowed so that tearing down the view cannot crash.
     */
    private void releaseWebView() {
        if (mWebContent != null) {
            ViewParent parent = mWebContent.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebContent);
            }

            mWebContent.stopLoading();
            mWebContent.getSettings().setJavaScriptEnabled(false);
            mWebContent.clearHistory();
            mWebContent.clearView();
            mWebContent.removeAllViews();

            try {
                mWebContent.destroy();
            } catch (Throwable ex) {

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_agree:
                // Keeps the confirm button enabled only while the checkbox is ticked; it is
                // re-checked on every click.
                if (mRbAgree.isChecked()) {
                    mBtnConfirm.setEnabled(true);
                } else {
                    mBtnConfirm.setEnabled(false);
                }
                break;
            case R.id.btn_confirm:
                confirm();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the list stored under "had_disclaimer" and creates an empty list when none exists.
     * When the user id is already in the list, nothing is saved and nothing opens. Otherwise the
     * id is inserted at the front, the list is saved, and the main screen opens. Example: stored
     * list ["7"] and user 9 gives ["9","7"].
     */
    private void confirm() {

        boolean had_disclaimer = false;
        List<String> list = SharedPreferenceUtil.getList(MyApplication.getContext(), "had_disclaimer", null);
        // Concatenating with "" turns the id into text, so ids are compared as strings.
        String userId = MyApplication.getLoginUserId() + "";
        if (list!=null){
            for (String s:list){
                if (userId.equals(s)){
                    had_disclaimer = true;
                    break;
                }
            }
        }else {
            list = new ArrayList<>();
        }
        if (!had_disclaimer){
           list.add(0,userId);
            SharedPreferenceUtil.putList(MyApplication.getContext(), "had_disclaimer",list);
            OrderNavigator.openMain(getActivity());

        }
    }
}
