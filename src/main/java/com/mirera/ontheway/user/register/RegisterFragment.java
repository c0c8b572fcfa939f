/*
 * Implements the form view. It inflates the layout, binds the inputs, buttons and TextInputLayout
 * wrappers, and forwards the two button clicks to the presenter. Input values are read trimmed,
 * and each field's error is shown through its wrapper's error text. The presenter is injected
 * through setPresenter, given the flow tag and started in onActivityCreated, and destroyed in
 * onDestroyView.
 */
package com.mirera.ontheway.user.register;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.ontheway.R;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.base.BaseFragment;

public class RegisterFragment extends BaseFragment implements View.OnClickListener,IRegisterContract.View
{
    /**
     * Set only through setPresenter. Every lifecycle and click method dereferences it, so it must
     * be attached before onActivityCreated.
     */
    private IRegisterContract.Presenter mPresenter;

    @BindView(R.id.et_name)
    EditText mEtName;

    @BindView(R.id.et_authentic)
    EditText mEtAuthentic;

    @BindView(R.id.et_new_pass)
    EditText mEtPass;

    @BindView(R.id.et_confirm_pwd)
    EditText mEtConfirmPwd;

    @BindView(R.id.btn_send_anthen_code)
    Button   mBtnSendAnthenCode;

    @BindView(R.id.btn_next)
    Button   mBtnNext;

    @BindView(R.id.layout_et_name)
    TextInputLayout layoutEtName;

    @BindView(R.id.layout_et_authentic)
    TextInputLayout layoutEtAuthentic;

    @BindView(R.id.layout_et_pass)
    TextInputLayout layoutEtPass;

    @BindView(R.id.layout_et_confirm_pwd)
    TextInputLayout layoutEtConfirmPwd;

    public static RegisterFragment newInstance()
    {
        return new RegisterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View root=inflater.inflate(R.layout.fragment_register, container, false);

        // Fills the @BindView fields from root. Every use of those fields below relies on this
        // binding having run.
        ButterKnife.bind(this,root);

        mBtnSendAnthenCode.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Reads the tag the hosting activity put in the arguments and hands it to the presenter
        // before start, which branches on it.
        mPresenter.saveIntoThisTag(getArguments().getString("into_this_tag"));

        mPresenter.start();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // Lets the presenter drop its view reference and stop its countdown, so callbacks that
        // arrive afterwards do not touch the destroyed views.
        mPresenter.destroy();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_send_anthen_code:
                mPresenter.getAuthenticCode();
                break;

            case R.id.btn_next:
                mPresenter.next();
                break;

            default:
                break;
        }
    }

    @Override
    public String getPassword()
    {
        // Because of the trim, leading or trailing spaces do not count toward the presenter's
        // 8-character minimum; for example " abcdefg " yields 7 characters.
        return mEtPass.getText().toString().trim();
    }

    @Override
    public String getConfirmPass()
    {
        return mEtConfirmPwd.getText().toString().trim();
    }

    @Override
    public String getUserName()
    {
        return mEtName.getText().toString().trim();
    }

    @Override
    public String getAuthenticCode()
    {
        return mEtAuthentic.getText().toString().trim();
    }

    @Override
    public void setGetAuthenticCodeBtn(String text)
    {
        // This setter is reached from the presenter's countdown and from the activity's event-bus
        // handler. It skips the update when the button field is null, as it is after unbind clears
        // it.
        if(mBtnSendAnthenCode != null)
        {
            mBtnSendAnthenCode.setText(text);
        }
    }

    @Override
    public void setGetAuuthenticCodeBtnEnable(boolean isEnable)
    {
        if(mBtnSendAnthenCode != null)
        {
            mBtnSendAnthenCode.setEnabled(isEnable);
        }
    }

    @Override
    public void showBtnText(String text)
    {
        mBtnNext.setText(text);
    }

    @Override
    public void intoLoginActivity()
    {
        ActivityNavigator.openLogin(getActivity());
        finishActivity();
    }

    @Override
    public void showPhoneInvalidHint(String content)
    {
        // Sets the error text under the phone field. In next, the presenter pairs this with
        // setShowPhoneInvalidHintEnable(true) so the error area is shown.
        layoutEtName.setError(content);
    }

    @Override
    public void showAuthenticInvalidHint(String content)
    {
        layoutEtAuthentic.setError(content);
    }

    @Override
    public void showConfirmPassInvalidHint(String content)
    {
        layoutEtConfirmPwd.setError(content);
    }

    @Override
    public void showNewPassInvalidHint(String content)
    {
        layoutEtPass.setError(content);
    }

    @Override
    public void setShowPhoneInvalidHintEnable(boolean isEnable)
    {
        // Passing false clears this field's error area. next uses it to remove a stale hint once
        // the field passes its check.
        layoutEtName.setErrorEnabled(isEnable);
    }

    @Override
    public void setShowAuthenticInvalidHintEnable(boolean isEnable)
    {
        layoutEtAuthentic.setErrorEnabled(isEnable);
    }

    @Override
    public void setShowConfirmPassInvalidHintEnable(boolean isEnable)
    {
        layoutEtConfirmPwd.setErrorEnabled(isEnable);
    }

    @Override
    public void setShowNewPassInvalidHintEnable(boolean isEnable)
    {
        layoutEtPass.setErrorEnabled(isEnable);
    }

    @Override
    public void setPresenter(@NonNull IRegisterContract.Presenter presenter)
    {
        mPresenter = presenter;
    }
}
