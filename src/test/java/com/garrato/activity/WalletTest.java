/*
 * Robolectric tests of the wallet screens (balance, recharge, rewards, records, withdraw and bank
 * cards) with balances checked on the server through server(). Money comes from paidRecharge,
 * which creates an order and its payment through the API and then has the server mark it paid, and
 * cards come from bindCard. Channel payments started from the screens never complete, so some
 * tests call markPaid themselves to show the order existed and credited the right amount. Next
 * screens are built from the intents captured by started or waitStarted, so their "param" extras
 * pass along as the app sends them, and rows are read with rowText once laid out.
 */
package com.garrato.activity;

import static com.garrato.kaka.app.StartProgramTest.upload;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.api.ApiFactory;
import com.app.api.ResultCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.PaymentList;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.bean.BankB;
import com.app.model.protocol.bean.VideoB;
import com.garrato.kaka.app.AppTestBase;
import com.garrato.kaka.app.R;
import com.garrato.param.PaymentForm;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The wallet: balance, recharge (left unpaid by the billing stand-ins), rewards, records, withdraw
 * and the bank card, through the screens against the stand-in server.
 */
public class WalletTest extends AppTestBase {

	/**
	 * Shows a balance under one yuan with two decimals.
	 */
	@Test
	public void walletShowsTheBalance() {
		registerAndLogin("wallet1", "secret1");
		// 0.5 yuan is credited before the screen opens, so its first load already sees it.
		paidRecharge("0.5");

		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();

		// under one yuan the screen puts the leading zero back
		waitFor(() -> "0.50".equals(text(wallet, R.id.txt_money)));
	}

	@Test
	public void rechargeCreatesAnOrderThatStaysUnpaid() {
		registerAndLogin("recharge1", "secret1");
		long me = server().userId("recharge1");
		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
		// The recharge button starts RechargeActivity, taken from the recorded intent below.
		wallet.findViewById(R.id.btn_recharge_simple).performClick();
		RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class,
				started(wallet, RechargeActivity.class)).setup().get();

		((RadioButton) recharge.findViewById(R.id.radioButton50)).setChecked(true);
		// Confirming creates the order on the server before the way screen starts, so the start is
		// polled with waitStarted.
		recharge.findViewById(R.id.btn_recharge).performClick();
		Intent way = waitStarted(recharge, RechargeWayActivity.class);
		// The PaymentForm under "param" carries both the amount and the server's paymentList,
		// whose id is marked paid later.
		PaymentForm form = (PaymentForm) way.getSerializableExtra("param");
		assertEquals(50, form.amount, 0);
		RechargeWayActivity payScreen = Robolectric.buildActivity(RechargeWayActivity.class, way).setup().get();
		assertTrue(text(payScreen, R.id.txt_money).contains("50.00"));

		// the order offers WeChat and Alipay; Alipay, listed last, is chosen; its stand-in answers
		// "cancelled"
		payScreen.findViewById(R.id.btn_confirm).performClick();
		// The cancel toast shows the Alipay path was taken and came back without paying.
		waitFor(() -> payScreen.getString(R.string.alipay_cancel).equals(lastToast()));
		assertFalse(payScreen.isFinishing());
		// The balance stays 0 while the order is unpaid.
		assertEquals(0, server().balance(me), 0);
		// the order and its Alipay payment are on the server, unpaid until the channel says so
		assertTrue(server().markPaid(form.paymentList.getId()));
		// Marking the order paid credits exactly 50, which proves the order was created for the
		// chosen amount.
		assertEquals(50, server().balance(me), 0);
	}

	@Test
	public void otherAmountIsCheckedAndRounded() {
		registerAndLogin("recharge2", "secret1");
		RechargeOtherActivity other = Robolectric.buildActivity(RechargeOtherActivity.class).setup().get();
		EditText amount = other.findViewById(R.id.editText);
		String inputError = other.getString(R.string.recharge_input_error);

		// Empty, zero and non-numeric input are each refused with the same toast and start no
		// screen.
		for (String refused : new String[] {"", "0", "abc"}) {
			// Toasts are cleared on each pass, so lastToast reflects only this attempt.
			ShadowToast.reset();
			amount.setText(refused);
			other.findViewById(R.id.btn_recharge).performClick();
			assertEquals(inputError, lastToast());
			assertNull(shadowOf(other).getNextStartedActivity());
		}

		// at most two decimals are kept
		amount.setText("9.999");
		// The third decimal is dropped, not rounded: 9.999 becomes 9.99, while rounding would give
		// 10.00.
		assertEquals("9.99", amount.getText().toString());
		other.findViewById(R.id.btn_recharge).performClick();
		PaymentForm form = (PaymentForm) waitStarted(other, RechargeWayActivity.class).getSerializableExtra("param");
		// The tolerance covers the double parse of 9.99.
		assertEquals(9.99, form.amount, 0.001);
	}

	@Test
	public void rewardFromTheBalanceIsSentAndListed() throws IOException {
		// The video belongs to the first user and the second user pays the reward, funded with 20
		// yuan.
		registerAndLogin("owner1", "secret1");
		VideoB video = upload("a clip");
		registerAndLogin("fan1", "secret1");
		paidRecharge("20");

		RewardRechargeWayActivity way = rewardScreen(video, "5");
		// The screen shows the balance of 20 before paying.
		assertTrue(text(way, R.id.tv_account_balance).contains("20.0"));
		// the balance is chosen by default
		way.findViewById(R.id.btn_confirm).performClick();
		waitFor(way::isFinishing);
		// The screen finishes with result code 108.
		assertEquals(108, shadowOf(way).getResultCode());
		// The reward moves 5 from the payer (20 - 5 = 15) to the video's owner (0 + 5 = 5).
		assertEquals(15, server().balance(server().userId("fan1")), 0);
		assertEquals(5, server().balance(server().userId("owner1")), 0);

		// listed among the rewards I sent, the server's rows alone, also after a pull-up at the last page ...
		RewardActivity mine = Robolectric.buildActivity(RewardActivity.class).setup().get();
		// The rewards are polled on the presenter until the owner's row arrives, since rows load
		// asynchronously.
		waitFor(() -> mine.presenter.getRewards().stream().anyMatch(r -> "owner1".equals(r.getUser_nick_name())));
		assertEquals(1, mine.presenter.getRewards().size());
		assertEquals("owner1", rowText(mine.listView, 0, R.id.txt_nickname));
		assertEquals("+5.0", rowText(mine.listView, 0, R.id.txt_plus_money));
		assertTrue(text(mine, R.id.txt_money_total).contains("5.0"));
		// A pull-up when there is no further page toasts last_page and must not add or repeat
		// rows.
		mine.onPullUpToRefresh(mine.listView);
		assertEquals(mine.getString(R.string.last_page), lastToast());
		assertEquals(1, mine.presenter.getRewards().size());

		// The received-rewards screen of the logged-in payer shows one row naming the owner.
		RewardCollectionActivity collected = Robolectric.buildActivity(RewardCollectionActivity.class).setup().get();
		waitFor(() -> collected.presenter.getRewards().size() == 1);
		assertEquals("owner1", rowText(collected.listView, 0, R.id.txt_nickname));

		// ... and among those the video received
		Intent toCollection = new Intent().putExtra("param", video);
		// The video goes in as "param", as the play screen passes it.
		PlayVideoRewardCollectionActivity collection = Robolectric.buildActivity(
				PlayVideoRewardCollectionActivity.class, toCollection).setup().get();
		waitFor(() -> collection.presenter.getReceives().size() == 1);
		assertEquals("fan1", rowText(collection.listView, 0, R.id.txt_nickname));
	}

	/**
	 * A reward above the balance is refused, the screen stays open and nothing moves.
	 */
	@Test
	public void rewardOverTheBalanceIsRefused() throws IOException {
		registerAndLogin("owner2", "secret1");
		VideoB video = upload("a clip");
		registerAndLogin("fan2", "secret1");

		// No recharge was made, so the payer's balance of 0 is below the reward of 5.
		RewardRechargeWayActivity way = rewardScreen(video, "5");
		way.findViewById(R.id.btn_confirm).performClick();
		// The refusal is recognised by its fixed toast text.
		waitFor(() -> "余额不足".equals(lastToast()));
		assertFalse(way.isFinishing());
		assertEquals(0, server().balance(server().userId("owner2")), 0);
	}

	@Test
	public void rewardThroughWeChatIsLeftUnpaid() throws IOException {
		registerAndLogin("owner3", "secret1");
		VideoB video = upload("a clip");
		registerAndLogin("fan3", "secret1");
		RewardRechargeWayActivity way = rewardScreen(video, "8");

		ListView ways = way.findViewById(R.id.recharge_way_select);
		// The payment rows are scanned by code for Weixin, which the order was created to offer,
		// so its position need not be known.
		int weixin = 0;
		while (!"Weixin".equals(way.presenter.getPayment(weixin).getCode())) {
			weixin++;
		}
		// An item click at that position is what sets the screen's selectedCode.
		ways.performItemClick(null, weixin, 0);
		assertEquals("Weixin", way.selectedCode);
		way.findViewById(R.id.btn_confirm).performClick();

		// the app hands the signed request to WeChat, whose stand-in answers "cancelled"
		Intent wechat = waitStarted(way, com.garrato.kaka.app.wxapi.WXEntryActivity.class);
		assertNotNull(wechat);
		assertFalse(way.isFinishing());
		assertEquals(0, server().balance(server().userId("owner3")), 0);
		// The order the presenter holds is marked paid, crediting the owner with the 8 rewarded.
		assertTrue(server().markPaid(way.presenter.getPaymentList().getId()));
		assertEquals(8, server().balance(server().userId("owner3")), 0);
	}

	/**
	 * After a recharge of 30 and a withdraw of 10, both show in the trading records and the
	 * recharge alone in the recharge records.
	 */
	@Test
	public void recordsAreListed() {
		registerAndLogin("records1", "secret1");
		paidRecharge("30");
		bindCard();
		// The withdraw goes through the API and needs the card bound just above.
		GeneralResultP withdrawn = reply((ResultCallback<GeneralResultP> cb) -> ApiFactory.getWalletApi().withdraw("10", cb));
		assertEquals(0, withdrawn.getError());

		TradingRecordActivity trading = Robolectric.buildActivity(TradingRecordActivity.class).setup().get();
		waitFor(() -> trading.presenter.getOrders().size() == 2);
		// Row 0 is the later withdraw and row 1 the earlier recharge, so this list shows the
		// latest first.
		assertEquals("提现", rowText(trading.listView, 0, R.id.txt_type));
		// Trading rows show a signed amount with two decimals and a unit.
		assertEquals("-10.00 yuan", rowText(trading.listView, 0, R.id.txt_money));
		assertEquals("充值", rowText(trading.listView, 1, R.id.txt_type));
		assertEquals("+30.00 yuan", rowText(trading.listView, 1, R.id.txt_money));

		RechargeRecordActivity recharges = Robolectric.buildActivity(RechargeRecordActivity.class).setup().get();
		waitFor(() -> recharges.presenter.getRecords().stream().anyMatch(r -> r.getAmount() == 30));
		assertEquals(1, recharges.presenter.getRecords().size());
		// The recharge records print the amount as "30.0", unlike the trading rows.
		assertEquals("30.0", rowText(recharges.listView, 0, R.id.txt_money));
	}

	/**
	 * Walks from the wallet to withdraw and its rule screen, then refuses 30 and accepts 12.5 out
	 * of a balance of 20.
	 */
	@Test
	public void withdrawWithinTheBalanceIsRecordedAndOverItRefused() {
		registerAndLogin("withdraw1", "secret1");
		long me = server().userId("withdraw1");
		paidRecharge("20");
		bindCard();
		WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
		// Waiting for the shown balance keeps the withdraw screen from opening before the wallet's
		// data arrives.
		waitFor(() -> "20.00".equals(text(wallet, R.id.txt_money)));
		wallet.findViewById(R.id.btn_withdraw_simple).performClick();
		WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class,
				started(wallet, WithdrawActivity.class)).setup().get();
		EditText amount = withdraw.findViewById(R.id.et_password);
		// The input hint ends with the available balance.
		assertTrue(amount.getHint().toString().endsWith("20.0"));

		withdraw.findViewById(R.id.view_top_right).performClick();
		// Building the rule screen from its recorded intent checks that it opens; the activity is
		// not used further.
		Robolectric.buildActivity(WithdrawRuleActivity.class, started(withdraw, WithdrawRuleActivity.class)).setup();
		// the fourth row of the list opens the withdraw records
		((ListView) withdraw.findViewById(R.id.list)).performItemClick(null, 3, 3);
		// The records intent is kept and opened at the end, after the withdraw has been made.
		Intent toRecords = started(withdraw, WithdrawRecordActivity.class);

		amount.setText("30");
		withdraw.findViewById(R.id.btn_immediately_withdraw).performClick();
		// 30 exceeds the balance of 20, so the server refuses it and the balance stays at 20.
		waitFor(() -> "余额不足".equals(lastToast()));
		assertEquals(20, server().balance(me), 0);

		amount.setText("12.5");
		withdraw.findViewById(R.id.btn_immediately_withdraw).performClick();
		Intent success = waitStarted(withdraw, WithdrawSuccessActivity.class);
		assertTrue(withdraw.isFinishing());
		// 20 - 12.5 = 7.5 remains after the accepted withdraw.
		assertEquals(7.5, server().balance(me), 0);
		WithdrawSuccessActivity done = Robolectric.buildActivity(WithdrawSuccessActivity.class, success).setup().get();
		// The success screen shows the amount it was sent, with two decimals.
		assertEquals("12.50", text(done, R.id.txt_money));

		WithdrawRecordActivity records = Robolectric.buildActivity(WithdrawRecordActivity.class, toRecords).setup().get();
		ListView list = records.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// The single record is the accepted 12.5; the refused 30 left none.
		assertEquals("-12.50 yuan", rowText(list, 0, R.id.txt_money));
	}

	@Test
	public void withdrawAmountIsCheckedAndNeedsACard() {
		registerAndLogin("withdraw2", "secret1");
		paidRecharge("5");
		// The screen is opened directly with a PaymentForm whose first value 5 matches the
		// balance, as the wallet would pass it.
		Intent intent = new Intent().putExtra("param", new PaymentForm(5, 0, null));
		WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
		EditText amount = withdraw.findViewById(R.id.et_password);

		// at most two decimals, a lone point gets its zero, a leading zero only before the point
		amount.setText("1.234");
		assertEquals("1.23", amount.getText().toString());
		amount.setText(".");
		assertEquals("0.", amount.getText().toString());
		amount.setText("05");
		// A digit after a leading zero is dropped, so "05" keeps "0" and not "5".
		assertEquals("0", amount.getText().toString());

		amount.setText("abc");
		withdraw.findViewById(R.id.btn_immediately_withdraw).performClick();
		// Non-numeric input is refused with the recharge input error toast.
		assertEquals(withdraw.getString(R.string.recharge_input_error), lastToast());

		// without a bound card the server refuses and the screen offers to bind one
		amount.setText("2");
		withdraw.findViewById(R.id.btn_immediately_withdraw).performClick();
		String bindCard = withdraw.getString(R.string.withdraw_bind_bank_card);
		// The dialog is polled until it carries the bind-card message, because it appears only
		// after the server's reply.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& bindCard.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		// Accepting the dialog starts the bank card form.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitStarted(withdraw, BankCardActivity.class);
		// The balance of 5 is untouched by the refused withdraw.
		assertEquals(5, server().balance(server().userId("withdraw2")), 0);
	}

	@Test
	public void withdrawInACommaLocaleReachesTheServer() {
		registerAndLogin("withdraw3", "secret1");
		paidRecharge("5");
		bindCard();
		// The default locale is switched to German, which writes decimals with a comma, to check
		// the amount is still sent in a form the server takes.
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			Intent intent = new Intent().putExtra("param", new PaymentForm(5, 0, null));
			WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
			((EditText) withdraw.findViewById(R.id.et_password)).setText("2");
			withdraw.findViewById(R.id.btn_immediately_withdraw).performClick();
			waitStarted(withdraw, WithdrawSuccessActivity.class);
			// 5 - 2 = 3 shows the withdraw of 2 was applied despite the locale.
			assertEquals(3, server().balance(server().userId("withdraw3")), 0);
		} finally {
			// Restoring in finally keeps the changed locale from leaking into later tests, even
			// when an assertion fails.
			Locale.setDefault(before);
		}
	}

	/**
	 * Binds a card, changes it, and replaces it from the withdraw account screen twice, once
	 * choosing a bank and once keeping the one shown.
	 */
	@Test
	public void bankCardIsAddedUpdatedAndChosen() {
		registerAndLogin("card1", "secret1");
		BankCardActivity add = Robolectric.buildActivity(BankCardActivity.class).setup().get();
		// Row 2 of the bank list is the bank with id 2, whose name the form then shows.
		chooseBank(add, 2);
		assertEquals("中国农业银行", text(add, R.id.txt_bank_of_deposit));
		((EditText) add.findViewById(R.id.edt_bank_card)).setText("6228480012345678");
		((EditText) add.findViewById(R.id.edt_real_name)).setText("Li Lei");
		((EditText) add.findViewById(R.id.edt_ss_number)).setText("110101199003070011");
		add.findViewById(R.id.btn_confirm).performClick();
		waitFor(add::isFinishing);
		// Saving the first card finishes the form with RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

		// the bound card is shown read-only; "change" opens the form with the name and ID kept
		BankCardUpdateActivity update = Robolectric.buildActivity(BankCardUpdateActivity.class).setup().get();
		// The bound card's number appears once the update screen has loaded it.
		waitFor(() -> "6228480012345678".equals(text(update, R.id.edt_bank_card)));
		update.findViewById(R.id.btn_confirm).performClick();
		BankCardActivity change = Robolectric.buildActivity(BankCardActivity.class,
				started(update, BankCardActivity.class)).setup().get();
		assertEquals("Li Lei", text(change, R.id.edt_real_name));
		// On a change, the name is kept and its field disabled, so only the bank and number can be
		// edited.
		assertFalse(change.findViewById(R.id.edt_real_name).isEnabled());
		chooseBank(change, 5);
		((EditText) change.findViewById(R.id.edt_bank_card)).setText("6225880087654321");
		change.findViewById(R.id.btn_confirm).performClick();
		waitFor(change::isFinishing);

		// the withdraw account screen shows the card the money goes to
		Intent intent = new Intent().putExtra("param", new PaymentForm(3, 0, null));
		WithdrawAccountActivity account = Robolectric.buildActivity(WithdrawAccountActivity.class, intent).setup().get();
		// The account screen shows the card from the change just saved, with bank 5.
		waitFor(() -> "6225880087654321".equals(text(account, R.id.txt_bankId)));
		assertEquals("招商银行", text(account, R.id.et_open_account));
		assertEquals("Li Lei", text(account, R.id.txt_name));

		// "use another card" opens the form filled with the bound card; saving goes back to the
		// account screen
		account.findViewById(R.id.btn_refill).performClick();
		BankCardFirstActivity other = Robolectric.buildActivity(BankCardFirstActivity.class,
				started(account, BankCardFirstActivity.class)).setup().get();
		// The form is filled from the bound card asynchronously, so the name is polled.
		waitFor(() -> "Li Lei".equals(text(other, R.id.edt_real_name)));
		chooseBank(other, 3);
		((EditText) other.findViewById(R.id.edt_bank_card)).setText("6217000011112222");
		other.findViewById(R.id.btn_confirm).performClick();
		Intent back = waitStarted(other, WithdrawAccountActivity.class);
		// The PaymentForm amount of 3 comes back unchanged in the intent returned to the account
		// screen.
		assertEquals(3, ((PaymentForm) back.getSerializableExtra("param")).amount, 0);
		WithdrawAccountActivity again = Robolectric.buildActivity(WithdrawAccountActivity.class, back).setup().get();
		waitFor(() -> "6217000011112222".equals(text(again, R.id.txt_bankId)));
		assertEquals("中国银行", text(again, R.id.et_open_account));

		// keeping the bank the form shows binds the new card at that bank
		again.findViewById(R.id.btn_refill).performClick();
		BankCardFirstActivity same = Robolectric.buildActivity(BankCardFirstActivity.class,
				started(again, BankCardFirstActivity.class)).setup().get();
		// No bank is chosen this time, and the bank pre-filled from the bound card is the one the
		// new number is saved under.
		waitFor(() -> "中国银行".equals(text(same, R.id.txt_bank_of_deposit)));
		((EditText) same.findViewById(R.id.edt_bank_card)).setText("6217000033334444");
		same.findViewById(R.id.btn_confirm).performClick();
		WithdrawAccountActivity kept = Robolectric.buildActivity(WithdrawAccountActivity.class,
				waitStarted(same, WithdrawAccountActivity.class)).setup().get();
		waitFor(() -> "6217000033334444".equals(text(kept, R.id.txt_bankId)));
		assertEquals("中国银行", text(kept, R.id.et_open_account));
	}

	// ---------------------------------------------------------------- helpers

	/** Opens the bank list from the form, picks the row and hands the bank back as the app does. */
	private static void chooseBank(Activity form, int row) {
		// The click starts the bank list for a result.
		form.findViewById(R.id.layout_bank_of_deposit).performClick();
		// The for-result record supplies the intent that receiveResult matches below, and started
		// then checks the same start in the plain started list.
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		started(form, BankSelectionActivity.class);
		BankSelectionActivity banks = Robolectric.buildActivity(BankSelectionActivity.class, pick).setup().get();
		PullToRefreshListView list = banks.findViewById(R.id.listView);
		// Child 0 is the header, so child row is the bank whose id is row; for example row 2 picks
		// the bank with id 2, as checked below.
		waitFor(() -> list.getRefreshableView().getChildCount() > row); // the header and the banks
		list.getRefreshableView().getChildAt(row).performClick();
		assertTrue(banks.isFinishing());
		Intent data = shadowOf(banks).getResultIntent();
		assertEquals(row, ((BankB) data.getSerializableExtra("param")).id);
		// The picked bank's result is delivered to the form by hand, because Robolectric does not
		// pass results between activities.
		shadowOf(form).receiveResult(pick, shadowOf(banks).getResultCode(), data);
	}

	/** The reward screen as the play screen opens it, for an order made as the play screen makes it. */
	private static RewardRechargeWayActivity rewardScreen(VideoB video, String amount) {
		// The reward order offers both channels and names the video, so paying it credits that
		// video's owner.
		PaymentList order = reply((ResultCallback<PaymentList> cb) -> ApiFactory.getWalletApi()
				.loadPaymentList("rewards", amount, "Weixin,AlipaySdk", video.getId(), cb));
		assertEquals(0, order.getError());
		Intent intent = new Intent().putExtra("param",
				new PaymentForm(Double.parseDouble(amount), video.getId(), order));
		return Robolectric.buildActivity(RewardRechargeWayActivity.class, intent).setup().get();
	}

	/** A recharge paid by the payment channel (the server's markPaid stands for its notice). */
	private static void paidRecharge(String amount) {
		// A recharge order has no video, hence the 0.
		PaymentList order = reply((ResultCallback<PaymentList> cb) -> ApiFactory.getWalletApi()
				.loadPaymentList("recharge", amount, "AlipaySdk", 0, cb));
		PaymentsP payment = reply((ResultCallback<PaymentsP> cb) -> ApiFactory.getWalletApi()
				.loadPayments(String.valueOf(order.getId()), "3", cb));
		assertEquals(0, payment.getError());
		// markPaid returning true means the order existed and was credited.
		assertTrue(server().markPaid(order.getId()));
	}

	private static void bindCard() {
		// Binds a card at bank id 1 for the logged-in user, which server-side withdraws need.
		GeneralResultP bound = reply((ResultCallback<GeneralResultP> cb) -> ApiFactory.getBankApi()
				.addBankCard(1, "6222020012345678", "110101199003070011", "Han Meimei", "", cb));
		assertEquals(0, bound.getError());
	}

	private static Intent started(Activity from, Class<? extends Activity> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return next;
	}

	private static Intent waitStarted(Activity from, Class<? extends Activity> screen) {
		Intent[] next = new Intent[1];
		// Lambdas cannot assign locals, so the one-element array holds the intent found, and each
		// poll pops one recorded start.
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		// Failure here means another screen was started first.
		assertEquals(screen.getName(), next[0].getComponent().getClassName());
		return next[0];
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The text of a view in a list row, once the list, scrolled to the row, has laid it out. */
	private static String rowText(View list, int row, int id) {
		ListView listView = list instanceof PullToRefreshListView
				? ((PullToRefreshListView) list).getRefreshableView() : (ListView) list;
		// Rows follow the header views, so with one header row 0 is list position 1.
		int at = listView.getHeaderViewsCount() + row;
		// Selecting the position scrolls the list, and the wait lets layout bring that row on
		// screen.
		listView.setSelection(at);
		waitFor(() -> listView.getFirstVisiblePosition() <= at && listView.getLastVisiblePosition() >= at);
		// Children are indexed from the first visible position; with that position at 1 and at
		// equal to 1, child 0 is read.
		return ((TextView) listView.getChildAt(at - listView.getFirstVisiblePosition()).findViewById(id))
				.getText().toString();
	}

}
