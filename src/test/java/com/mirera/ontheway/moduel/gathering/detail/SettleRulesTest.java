/*
 * Plain Robolectric tests, with no server, of three pieces: SettleStatusUtil choosing the screen
 * for a settle status, RequiredFieldsGuard enabling a button, and MoneyFormat converting amounts.
 * Intent routing is checked by reading the starts recorded on a bare Activity.
 */
package com.mirera.ontheway.moduel.gathering.detail;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.mirera.ontheway.moduel.disaster.bean.OfferBeanAck;
import com.mirera.ontheway.moduel.gathering.bean.SettleStatus;
import com.mirera.ontheway.moduel.gathering.offer.OfferActivity;
import com.mirera.ontheway.moduel.gathering.offerdetail.OfferDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The quote (settle) rules: which screen a settle status opens, the offer form's button, the money texts. */
@RunWith(RobolectricTestRunner.class)
public class SettleRulesTest {

    @Test
    public void settleStatusOpensOfferOrOfferDetail() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each pair maps a status description to the screen it must open. The description is also
        // passed as the assertion message, so a failure names the status.
        String[][] cases = {
                {SettleStatus.BOSS_QUOTE.bossDesc, OfferActivity.class.getName()},
                {SettleStatus.BOSS_RE_QUOTE.bossDesc, OfferActivity.class.getName()},
                {SettleStatus.INSPECTOR_QUOTE_VERIFY.bossDesc, OfferDetailActivity.class.getName()},
                {SettleStatus.BOSS_QUOTED.bossDesc, OfferDetailActivity.class.getName()}};
        for (String[] c : cases) {
            SettleStatusUtil.openSettleDetail(activity, "R1005", c[0]);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(c[0], c[1], next.getComponent().getClassName());
            assertEquals("R1005", next.getStringExtra("orderNo"));
        }
        // A status with no screen starts nothing, so no intent is recorded.
        SettleStatusUtil.openSettleDetail(activity, "R1005", SettleStatus.PENDING_USER_PAY.bossDesc);
        assertNull(shadowOf(activity).getNextStartedActivity());

        OfferBeanAck bean = new OfferBeanAck();
        bean.setSettleStatusDesc(SettleStatus.BOSS_RE_QUOTE.bossDesc);
        // openOfferDetail passes the whole bean as a serializable extra under "OfferBeanAck".
        SettleStatusUtil.openOfferDetail(activity, bean);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OfferActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getSerializableExtra("OfferBeanAck") instanceof OfferBeanAck);
        bean.setSettleStatusDesc(SettleStatus.USER_PAYED.bossDesc);
        SettleStatusUtil.openOfferDetail(activity, bean);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void offerButtonEnablesOnlyWhenEveryRegisteredFieldHoldsText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The guard is a shared singleton, so it is cleared both before and after the test,
        // keeping registrations from leaking between tests.
        RequiredFieldsGuard guard = RequiredFieldsGuard.getInstance();
        guard.clear();
        Button ok = new Button(activity);
        guard.setButton(ok);
        EditText fee = new EditText(activity);
        EditText name = new EditText(activity);
        fee.setText("120");
        guard.addEditText(fee);
        assertTrue(ok.isEnabled());
        guard.addEditText(name);
        assertFalse(ok.isEnabled());
        // Text made only of whitespace counts as empty.
        name.setText("  ");
        assertFalse(ok.isEnabled());
        name.setText("tow");
        assertTrue(ok.isEnabled());
        fee.setText("");
        assertFalse(ok.isEnabled());
        guard.removeEditText(fee);
        assertTrue(ok.isEnabled());
        guard.clear();
    }

    @Test
    public void moneyTextsConvertThousandthsCentsAndYuan() {
        // Worked examples: 1500 thousandths gives "1.5", 12345 cents gives "123.45", 5 gives
        // "0.05", "12" yuan gives "1200" fen, and "1.239" gives "123", which drops the third
        // decimal instead of rounding it up to 124.
        assertEquals("0", MoneyFormat.formatThousandths(0));
        assertEquals("1.5", MoneyFormat.formatThousandths(1500));
        assertEquals("0", MoneyFormat.formatCents(0));
        assertEquals("123.45", MoneyFormat.formatCents(12345));
        assertEquals("0.05", MoneyFormat.formatCentsPlain(5));
        assertEquals("1200", MoneyFormat.yuanToFen("12"));
        assertEquals("123", MoneyFormat.yuanToFen("1.239"));
    }
}
