/*
 * Contract for the fix-address step. The view shows the chosen address, a read-only voice remark,
 * audit tips and a submit button with an optional countdown. The presenter commits, checks the
 * examine state, supplies the remark and stores a chosen address.
 */
package com.mirera.ontheway.order.trailer;

import android.os.Bundle;

import com.mirera.ontheway.base.IPresenter;
import com.mirera.ontheway.base.IView;

public interface ITrailerOrderFixAddressContract {
	interface View extends IView<Presenter> {
		void setTVChoseAddressText(String text);
		void setSurveyVoice(String audioPath);

		void setTextOuditTipsText(String text);

		void setImageOuditTipsImage(int resId);

		void setTVChoseAddressEnable(boolean b);

		/**
		 * In OrderFixAddressFragment, a null text or a negative resId leaves that part of the
		 * button unchanged.
		 */
		void setSubmitButtonStyle(int resId, boolean enable, String text);

		/**
		 * The fragment counts down from seconds plus two, ticking every interval milliseconds.
		 */
		void openTimer(long seconds, long interval);

		void cancelTimer();

        void setVoiceRemarkVisibility(int visibility);
    }

	interface Presenter extends IPresenter {

		void commit();

		void getFixExamineState();
		String getSurveyRemark();

		boolean isSaveSpace();

		void saveChoiceAddress(Bundle bundle);
	}
}
