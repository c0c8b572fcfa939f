/*
 * Activity that implements the WeChat SDK event handler interface. Its request and response
 * callbacks show the received open ID, login code and error code to the user as toasts.
 * onNewIntent stores each new intent, and the activity keeps no other state of its own.
 */
package com.mirera.ontheway.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements
        IWXAPIEventHandler {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);

    }

    @Override
    public void onReq(BaseReq req) {
        // Type 1 is compared against the request type, but both switch branches are empty, so the
        // toast is the only effect.
        final int RETURN_MSG_TYPE_LOGIN = 1;
        Toast.makeText(this, "openid = " + req.openId,
                Toast.LENGTH_SHORT).show();
        switch (req.getType()) {
            case RETURN_MSG_TYPE_LOGIN:

                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        final int RETURN_MSG_TYPE_LOGIN = 1;
        Toast.makeText(this, "openid = " + resp.openId,
                Toast.LENGTH_SHORT).show();
        // The cast assumes that a type-1 response is a SendAuth.Resp carrying the login code.
        if (resp.getType() == RETURN_MSG_TYPE_LOGIN) {
            Toast.makeText(this, "code = " + ((SendAuth.Resp) resp).code,
                    Toast.LENGTH_SHORT).show();
        }
        // This is shown last and with the long duration, so errCode appears for every response,
        // login or not.
        Toast.makeText(this, "errCode = " + resp.errCode, Toast.LENGTH_LONG).show();
    }
}
