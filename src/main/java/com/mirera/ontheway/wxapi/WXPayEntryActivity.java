/*
 * Activity that receives WeChat payment results, posts them on the RxBus as EventMessage objects,
 * and then closes itself. onCreate builds the SDK API object and passes it the launching intent.
 * onNewIntent does the same for intents delivered to a running instance, so both paths reach
 * onResp. WX_Pay sends a prepared payment request through the same API object, so it needs
 * onCreate to have run first.
 */
package com.mirera.ontheway.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.finalteam.rxgalleryfinal.rxbus.RxBus;

import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.ToastUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.event.EventMessage;
import com.mirera.ontheway.base.BaseActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    
    /**
     * Created in onCreate. onNewIntent and WX_Pay dereference it without a null check.
     */
    private IWXAPI api;
    /**
     * 成功
     */
    private static final int ERROR_CODE_SUCCESS = 0;
    /**
     * 失败
     */
    private static final int ERROR_CODE_FAIL = -1;
    /**
     * 用户取消
     */
    private static final int ERROR_CODE_CANCEL = -2;

    private static final String TAG = "WXPayEntryActivity";
    String prepayId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so later getIntent calls return this one rather
        // than the launching intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * 微信支付
     */
    public void WX_Pay(PayReq reqData) {
        // This overwrites any appId the caller put in the request, so every payment goes out under
        // the same app ID.
        reqData.appId = "YOUR_WECHAT_APP_ID";
        prepayId = reqData.prepayId;

        // sendReq returns false when the request cannot be handed to the client, and this branch
        // reports that as the client not being installed.
        if (!api.sendReq(reqData)) {
            ToastUtil.showToast(WXPayEntryActivity.this, "您未安装微信客户端");
        }

    }


    @Override
    public void onReq(BaseReq baseReq) {
        LoggerUtil.e("sb", "onResp   " + baseReq.transaction);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only payment responses are handled. Other types are ignored and leave the activity open.
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_PAY_BY_WX:
                int errorCode = baseResp.errCode;
                // Codes 0, -1 and -2 are each posted as an event carrying the same code. For
                // example, a cancel posts EventMessage(-2). Any other code posts nothing, but the
                // activity still finishes.
                switch (errorCode) {
                    case ERROR_CODE_SUCCESS:
                        RxBus.getDefault().post(new EventMessage(ERROR_CODE_SUCCESS));
                        break;
                    case ERROR_CODE_FAIL:
                        RxBus.getDefault().post(new EventMessage(ERROR_CODE_FAIL));
                        break;
                    case ERROR_CODE_CANCEL:
                        RxBus.getDefault().post(new EventMessage(ERROR_CODE_CANCEL));
                        break;
                    default:
                        break;
                }
                finish();
                break;
            default:
                break;
        }
    }

}
