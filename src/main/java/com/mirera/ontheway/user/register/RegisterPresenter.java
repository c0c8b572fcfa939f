/*
 * Drives the register and forgot-password flows for the form view, choosing its behavior from a
 * tag that must be set through saveIntoThisTag before start. Sending a code validates the phone,
 * then requests a code with a purpose string for the flow. On success, a countdown disables the
 * send button and posts the button text on the event bus. next validates the fields in a fixed
 * order and submits through the register or forget model, and registerCallback answers both.
 * destroy clears the view and models and stops the timer, and every callback checks the view
 * first, so late responses are ignored.
 */
package com.mirera.ontheway.user.register;

import android.support.annotation.NonNull;

import com.mirera.clmutils.ResUtil;
import com.mirera.clmutils.StrUtil;
import com.mirera.clmutils.ViewUtil;
import com.mirera.clmutils.timer.Timer;
import com.mirera.clmutils.timer.TimerListener;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.BaseResponse;
import com.mirera.ontheway.entity.GetAuthenticAck;
import com.mirera.ontheway.event.ButtonTextEvent;
import com.mirera.ontheway.global.MyApplication;
import com.mirera.ontheway.http.JsonCallback;
import com.mirera.ontheway.user.authen.AuthenticModel;
import com.mirera.ontheway.user.authen.IAuthenticModel;
import com.mirera.ontheway.user.forgetpassword.ForgetModel;
import com.mirera.ontheway.user.forgetpassword.IForgetModel;
import com.mirera.ontheway.utils.EventBusHelper;

import okhttp3.Request;

public class RegisterPresenter implements IRegisterContract.Presenter
{
    /**
     * Set in the constructor and cleared in destroy. Every callback and timer tick checks it for
     * null before using it.
     */
    private IRegisterContract.View    view;
    private IAuthenticModel authenticModel;
    private IRegisterModel  registerModel;
    private IForgetModel    forgetModel;

    /**
     * Expected to be "quick_register" or "forget_pass". With any other value, start sets no button
     * text and neither a code request nor a submit is sent.
     */
    private String tag;

    private Timer countdownTimer;
    /**
     * Ticks since the current countdown began. It is reset to 0 on each start, so the remaining
     * time is 60 minus this.
     */
    private int secondsElapsed;

    /**
     * Handles the code request: it shows a progress message before the request, hides it
     * afterwards, and starts the countdown only on success.
     */
    private JsonCallback<GetAuthenticAck> authenticCodeCallback = new JsonCallback<GetAuthenticAck>(GetAuthenticAck.class)
    {
        @Override
        public void onSuccess(GetAuthenticAck response)
        {
            if (view != null)
            {
                startCountdown();
            }
        }

        @Override
        public void onBefore(Request request, int id)
        {
            if (view != null)
            {
                String msg = ResUtil.getStringByResId(MyApplication.getContext(), R.string.get_authentic_code_ing);
                view.showProgressView(msg);
            }
        }

        @Override
        public void onAfter(int id)
        {
            if (view != null)
            {
                view.hideProgressView();
            }
        }
    };

    /**
     * Shared by both submit paths. The success toast and progress text are picked by tag, and
     * after success the view moves to the login screen.
     */
    private JsonCallback<BaseResponse> registerCallback = new JsonCallback<BaseResponse>(BaseResponse.class)
    {
        @Override
        public void onSuccess(BaseResponse response)
        {
            if (view != null)
            {
                String msg = "";

                if (tag.equals("quick_register"))
                {
                    msg = ResUtil.getStringByResId(MyApplication.getContext(), R.string.register_success);
                } else if (tag.equals("forget_pass"))
                {
                    msg = ResUtil.getStringByResId(MyApplication.getContext(), R.string.find_password_success);
                }

                view.showToast(msg);
                view.intoLoginActivity();
            }
        }

        @Override
        public void onBefore(Request request, int id)
        {
            if (view != null)
            {
                String msg = "";

                if (tag.equals("quick_register"))
                {
                    msg = ResUtil.getStringByResId(MyApplication.getContext(), R.string.register_waitting);
                } else if (tag.equals("forget_pass"))
                {
                    msg = ResUtil.getStringByResId(MyApplication.getContext(), R.string.find_password);
                }

                view.showProgressView(msg);
            }
        }

        @Override
        public void onAfter(int id)
        {
            if (view != null)
            {
                view.hideProgressView();
            }
        }
    };

    public RegisterPresenter(@NonNull IRegisterContract.View view)
    {
        this.view = view;
        // Registers itself with the view here, so creating the presenter is enough to wire it to
        // the fragment.
        this.view.setPresenter(this);

        authenticModel = new AuthenticModel();
        registerModel = new RegisterModel();
        forgetModel = new ForgetModel();
    }

    @Override
    public void getAuthenticCode()
    {
        String phoneNum = view.getUserName();

        // An empty phone only shows a toast. A non-empty phone that fails StrUtil.isMobileNo shows
        // a toast and the phone hint, and nothing is sent.
        if (phoneNum != null && !phoneNum.isEmpty())
        {
            if (!StrUtil.isMobileNo(phoneNum))
            {
                view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.non_valid_phone));
                view.showPhoneInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.non_valid_phone));
                return;
            }

            // The purpose string sent with the request is "SIGN_UP" for registration and
            // "FORGOT_PASSWORD" for a reset. Both requests share the same callback.
            if (tag.equals("quick_register"))
            {
                authenticModel.getAuthenticCodeNew(phoneNum, "SIGN_UP", authenticCodeCallback);
            } else if (tag.equals("forget_pass"))
            {
                authenticModel.getAuthenticCodeNew(phoneNum, "FORGOT_PASSWORD", authenticCodeCallback);
            }
        } else
        {
            view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.please_input_name));
        }
    }

    @Override
    public void next()
    {
        // Ignores the click when ViewUtil.isFastDoubleClick reports true, so rapid repeat taps do
        // not submit more than once.
        if (ViewUtil.isFastDoubleClick())
        {
            return;
        }

        String phone =  view.getUserName();
        String getAuthenticCode =  view.getAuthenticCode();
        String newPass=  view.getPassword();
        String confirmPass =  view.getConfirmPass();

        // The checks run in a fixed order, and each failure shows a toast plus an error on its
        // field and then returns. So only the first failing field is reported per tap.
        if (phone != null && !phone.isEmpty())
        {
            view.setShowPhoneInvalidHintEnable(false);
            view.setShowConfirmPassInvalidHintEnable(false);
            view.setShowAuthenticInvalidHintEnable(false);
        } else
        {
            view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.please_input_phone));
            view.setShowPhoneInvalidHintEnable(true);
            view.showPhoneInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.please_input_phone));
            return;
        }

        if (!StrUtil.isMobileNo(phone))
        {
            view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.error_phone_number));
            view.setShowPhoneInvalidHintEnable(true);
            view.showPhoneInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.error_phone_number));
            return;
        }else
        {
            view.setShowPhoneInvalidHintEnable(false);
        }

        if (getAuthenticCode != null && !getAuthenticCode.isEmpty())
        {
            view.setShowAuthenticInvalidHintEnable(false);
            view.setShowConfirmPassInvalidHintEnable(false);
            view.setShowNewPassInvalidHintEnable(false);
        }else
        {
            view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.please_authen_code));
            view.setShowAuthenticInvalidHintEnable(true);
            view.showAuthenticInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.please_authen_code));
            return;
        }

        // The length counts the trimmed text; for example "abc1234" has 7 characters and fails
        // here before the strength check runs.
        if (newPass == null || newPass.length() < 8)
        {
            view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.new_pwd_min_length_fail));
            view.setShowNewPassInvalidHintEnable(true);
            view.showNewPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.new_pwd_min_length_fail));
            return;
        }else
        {
            view.setShowNewPassInvalidHintEnable(false);
            view.setShowConfirmPassInvalidHintEnable(false);
            view.setShowAuthenticInvalidHintEnable(false);
        }

        if (!StrUtil.isValidPassWord(newPass))
        {
            view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.new_pwd_strength));
            view.setShowNewPassInvalidHintEnable(true);
            view.showNewPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.new_pwd_strength));
            return;
        }else
        {
            view.setShowNewPassInvalidHintEnable(false);
        }

        // The confirm entry gets its own length check before the equality check, so a short
        // confirm entry reports the length message rather than the mismatch.
        if (confirmPass == null || confirmPass.length() < 8)
        {
            view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.confirm_pwd_min_length_fail));
            view.setShowConfirmPassInvalidHintEnable(true);
            view.showConfirmPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.confirm_pwd_min_length_fail));
            return;
        }else
        {
            view.setShowConfirmPassInvalidHintEnable(false);
        }

        // Compared exactly, so "Password1" and "password1" differ and fail here.
        if (!confirmPass.equals(newPass))
        {
            view.showToast(ResUtil.getStringByResId(MyApplication.getContext(), R.string.new_confirm_pwd_fail));
            view.setShowConfirmPassInvalidHintEnable(true);
            view.showConfirmPassInvalidHint(ResUtil.getStringByResId(MyApplication.getContext(), R.string.new_confirm_pwd_fail));
            return;
        }else
        {
            view.setShowConfirmPassInvalidHintEnable(false);
        }

        // Both models are handed the same callback, so success and progress handling are shared
        // between registration and reset.
        if (tag.equals("quick_register"))
        {
            registerModel.register(phone, getAuthenticCode, newPass, confirmPass, registerCallback);
        } else if (tag.equals("forget_pass"))
        {
            forgetModel.forget(phone, getAuthenticCode, newPass, confirmPass, registerCallback);
        }

    }

    @Override
    public void saveIntoThisTag(String tag)
    {
        this.tag = tag;
    }

    // Counts down 60 seconds on the send-code button, once per second
    private void startCountdown()
    {
        // The timer and its listener are built once and reused; later calls only reset the counter
        // and start it again.
        if (countdownTimer == null)
        {
            countdownTimer = new Timer(new TimerListener()
            {
                @Override
                public void onPeriod(Object args)
                {
                    if (countdownTimer != null && view != null)
                    {
                        ++secondsElapsed;

                        // For example, the first tick gives 60 - 1 = 59 and shows 59 followed by
                        // the "second" string. The sixtieth tick gives 0, which restores the send
                        // text, re-enables the button and stops the timer.
                        int secondLeft = 60 - secondsElapsed;

                        String str = "";

                        if (secondLeft <= 0)
                        {
                            str = ResUtil.getStringByResId(MyApplication.getContext(), R.string.get_authentic_code);
                            view.setGetAuuthenticCodeBtnEnable(true);
                            view.setGetAuthenticCodeBtn(str);

                            countdownTimer.stop();
                        } else
                        {
                            str = secondLeft + ResUtil.getStringByResId(MyApplication.getContext(), R.string.second);
                            view.setGetAuuthenticCodeBtnEnable(false);
                            view.setGetAuthenticCodeBtn(str);
                        }

                        // Posted on every tick, including the last. The activity's subscriber sets
                        // the same text on the fragment's button on the main thread.
                        EventBusHelper.post(new ButtonTextEvent(str));
                    }
                }
            });
        }

        // The counter restarts from 0 for each successful code request, so each countdown begins
        // at 59.
        secondsElapsed = 0;
        countdownTimer.start(1000);
    }

    @Override
    public void start()
    {
        // Sets the next button's label for the flow; this is why the tag must be saved before
        // start.
        if (tag.equals("quick_register"))
        {
            view.showBtnText(MyApplication.getContext().getString(R.string.presenter_register));
        } else if (tag.equals("forget_pass"))
        {
            view.showBtnText(MyApplication.getContext().getString(R.string.presenter_resetpasswd));
        }
    }

    @Override
    public void destroy()
    {
        // Once view is null, the callbacks and timer ticks skip all their work, so responses that
        // arrive after the fragment's view is destroyed change nothing.
        view = null;

        forgetModel = null;
        registerModel = null;
        authenticModel = null;

        if (countdownTimer != null)
        {
            // Stopped before it is released, so no further ticks post button text after destroy.
            countdownTimer.stop();
            countdownTimer = null;
        }
    }
}
