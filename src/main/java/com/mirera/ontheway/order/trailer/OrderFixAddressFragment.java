/*
 * Fragment for the fix-address step: it shows the chosen address, audit tips, a read-only voice
 * remark and a submit button, and sends user actions to its presenter. In onCreateView it binds
 * views and registers on the RxBus topic "to_fix_expand". Each Boolean from that topic expands or
 * collapses the status panel and the voice remark with 350 ms fades. onActivityCreated wires
 * clicks and starts the presenter, so setPresenter must come first. openTimer can lock the submit
 * button behind a countdown, and when the countdown ends the presenter checks the examine state
 * again. onDestroyView cancels the timer and unregisters the topic, and onDestroy destroys the
 * presenter.
 */
package com.mirera.ontheway.order.trailer;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mirera.audio.AudioBar;
import com.mirera.clmutils.StrUtil;
import com.mirera.ontheway.R;
import com.mirera.ontheway.base.ActivityNavigator;
import com.mirera.ontheway.base.BaseFragment;
import com.mirera.ontheway.order.OrderNavigator;
import com.mirera.ontheway.utils.RxBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import oxim.digital.rx2anim.RxAnimations;

public class OrderFixAddressFragment extends BaseFragment implements View.OnClickListener, ITrailerOrderFixAddressContract.View {
	@BindView(R.id.btn_get_location)
	TextView mBtnGetLocation;
	@BindView(R.id.et_case_no)
	TextView mTVChoseAddress;
	@BindView(R.id.but_submit)
	Button mBtSubmit;
	@BindView(R.id.survey_voice)
	AudioBar mSurveyVoice;
	@BindView(R.id.ll_voice_remark)
	RelativeLayout llVoiceRemark;
	@BindView(R.id.text_audit_tips)
	TextView mTextOuditTips;
	@BindView(R.id.image_audit_tips)
	ImageView mImageOuditTips;
	@BindView(R.id.rl_fix_address_status)
	RelativeLayout rlFixAddressStatus;
	private ITrailerOrderFixAddressContract.Presenter mPresenter;
	/**
	 * Request code passed when the location picker is opened for a result.
	 */
	private static final int REQUEST_CODE = 0x01;
	private CountDownTimer timer;
	/**
	 * Last expand value received from the bus; setVoiceRemarkVisibility forces the remark to GONE
	 * while it is false.
	 */
	private boolean mExpand;
	private Observable<Boolean> mObservable;
	private boolean mButtonTag = true;

	public OrderFixAddressFragment() {

	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_order_fix_address, container, false);
		ButterKnife.bind(this, root);
		initEvent();
		return root;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mBtnGetLocation.setOnClickListener(this);
		mTVChoseAddress.setOnClickListener(this);
		mBtSubmit.setOnClickListener(this);
		mSurveyVoice.setOnClickListener(this);
		// Called after all click listeners are set, so the presenter's first view updates land on
		// wired views.
		mPresenter.start();
	}

	@Override
	public void onPause() {
		if(mSurveyVoice!=null){
			// Calls AudioBar's static release on every pause, guarded only by the bar having been
			// bound.
			AudioBar.release();
		}
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		if (timer != null) {
			// Cancelling stops onTick and onFinish from touching the button or calling the
			// presenter after the view is gone.
			timer.cancel();
		}
		// Unregisters with the same Observable instance that register returned in initEvent.
		RxBus.getInstance().unregister("to_fix_expand", mObservable);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the presenter's bus subscription, made in start() from onActivityCreated.
		if (mPresenter != null) {
			mPresenter.destroy();
		}
	}

	public static OrderFixAddressFragment newInstance() {
		return new OrderFixAddressFragment();
	}

	private void initEvent() {
		// Registered for each new view and paired with the unregister in onDestroyView.
		mObservable = RxBus.getInstance().register("to_fix_expand");
		// Moved to the main thread because the handler changes view visibility and starts
		// animations.
		mObservable.observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Boolean>) expand -> {
			// mExpand must be set before setVoiceRemarkVisibility runs, because that method reads
			// it. For example, with expand false the remark is hidden even if a survey remark
			// exists.
			mExpand = expand;
			if (mPresenter != null && !StrUtil.isEmpty(mPresenter.getSurveyRemark())) {
				setVoiceRemarkVisibility(View.VISIBLE);
			} else {
				setVoiceRemarkVisibility(View.GONE);
			}
			// Expanding shows the status panel, then fades in both the panel and the voice remark;
			// errors from the animations are only printed.
			if (expand) {
				rlFixAddressStatus.setVisibility(View.VISIBLE);
				showAnimation().subscribe(() -> onAnimationEnd(), Throwable::printStackTrace);
				showAnimation2().subscribe(() -> onAnimationEnd(), Throwable::printStackTrace);
			} else {
				// Collapsing hides the status panel at once and starts fade-outs on both views.
				rlFixAddressStatus.setVisibility(View.GONE);
				hideAnimation().subscribe(() -> onAnimationEnd(), Throwable::printStackTrace);
				hideAnimation2().subscribe(() -> onAnimationEnd(), Throwable::printStackTrace);
			}
		});
	}

	private void onAnimationEnd() {
	}

	private Completable showAnimation() {
		// animateTogether wraps a single 350 ms fade; the other three helpers do the same for the
		// other fade and view combinations.
		return RxAnimations.animateTogether(RxAnimations.fadeIn(rlFixAddressStatus, 350));
	}

	private Completable hideAnimation() {
		return RxAnimations.animateTogether(RxAnimations.fadeOut(rlFixAddressStatus, 350));
	}

	private Completable showAnimation2() {
		return RxAnimations.animateTogether(RxAnimations.fadeIn(llVoiceRemark, 350));
	}

	private Completable hideAnimation2() {
		return RxAnimations.animateTogether(RxAnimations.fadeOut(llVoiceRemark, 350));
	}

	@Override
	public void setPresenter(ITrailerOrderFixAddressContract.Presenter presenter) {
		this.mPresenter = presenter;
	}

	@Override
	public void setTVChoseAddressText(String text) {
		if (mTVChoseAddress != null) {
			mTVChoseAddress.setText(text);
		}
	}

	@Override
	public void setTextOuditTipsText(String text) {
		if (mTextOuditTips != null) {
			mTextOuditTips.setText(text);
		}
	}

	@Override
	public void setSurveyVoice(String audioPath) {
		if (mSurveyVoice != null) {
			// The remark bar is built read-only, with its length measured from the audio file at
			// audioPath.
			mSurveyVoice.audioPath(audioPath).audioLength(StrUtil.getMediaLength(audioPath)).editable(false).build();
		}
	}

	@Override
	public void setImageOuditTipsImage(int resId) {
		if (mImageOuditTips != null) {
			mImageOuditTips.setImageResource(resId);
		}
	}

	@Override
	public void setTVChoseAddressEnable(boolean b) {
		if (mTVChoseAddress != null) {
			mTVChoseAddress.setEnabled(b);
		}
	}

	@Override
	public void setSubmitButtonStyle(int resId, boolean enable, String text) {
		if (mBtSubmit != null) {
			// A null text keeps the current label.
			if (text != null) {
				mBtSubmit.setText(text);
			}
			// A negative resId keeps the current background, so callers can change only the
			// enabled state.
			if (resId >= 0) {
				mBtSubmit.setBackgroundResource(resId);
			}
			mBtSubmit.setEnabled(enable);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Tapping the address text opens address selection rather than editing it.
			case R.id.et_case_no:
				selectDestination();
				break;
			case R.id.btn_get_location:
				if (mPresenter != null) {
					mPresenter.getFixExamineState();
				}
				break;
			case R.id.but_submit:
				mPresenter.commit();
				break;
			default:
				break;
		}

	}

	private void selectDestination() {
		if (mPresenter != null) {
			// With a saved space, the location picker opens for a result, using Type -1 and
			// REQUEST_CODE; otherwise the preserve-place screen opens.
			if (mPresenter.isSaveSpace()) {
				Bundle bundle = new Bundle();
				bundle.putInt("Type", -1);
				OrderNavigator.openLocationForResult(getActivity(), bundle, REQUEST_CODE);
			} else {
				ActivityNavigator.openPreservePlace(getActivity());
			}
		}
	}

	@Override
	public void openTimer(long Second, long rate) {
		// A value of zero or less does nothing and leaves any running countdown in place.
		if(Second>0) {
			if (timer != null) {
				// Only one countdown drives the button at a time.
				timer.cancel();
			}
			// Runs for Second plus two seconds. For example, Second 30 gives 32000 ms, so the
			// label starts near 32 rather than 30.
			timer = new CountDownTimer((Second * 1000) + 2000, rate) {
				/**
				 * 回调函数, 每隔countDownInterval回调一次
				 */
				@Override
				public void onTick(long millisUntilFinished) {
					Log.i("haha", "onClick: " + millisUntilFinished / 1000);
					// Every tick re-applies the disabled grey style, overriding any
					// setSubmitButtonStyle call made during the countdown.
					mBtSubmit.setEnabled(false);
					mBtSubmit.setBackgroundResource(R.drawable.bg_fix_gray);
					mBtSubmit.setText((millisUntilFinished / 1000) + "（秒）");
				}

				/**
				 * 回调函数, 定时器结束
				 */
				@Override
				public void onFinish() {
					// Re-enables the button with the label "提交" but keeps the grey background,
					// then asks the presenter for the examine state again.
					mBtSubmit.setEnabled(true);
					mBtSubmit.setBackgroundResource(R.drawable.bg_fix_gray);
					mBtSubmit.setText("提交");
					mButtonTag = false;
					mPresenter.getFixExamineState();
				}

			};
			timer.start();
		}
	}

	@Override
	public void cancelTimer() {
		// CountDownTimer.cancel does not call onFinish, so the button keeps its last tick state:
		// disabled and showing the countdown text.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void setVoiceRemarkVisibility(int visible) {
		if (llVoiceRemark != null) {
			// While collapsed, the requested visibility is ignored and the remark stays GONE.
			if(mExpand) {
				llVoiceRemark.setVisibility(visible);
			}else {
				llVoiceRemark.setVisibility(View.GONE);
			}
		}
	}
}
