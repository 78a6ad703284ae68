/*
 * Exercises the payment plug-in's pieces directly rather than through its screens: the bank-card
 * list adapter, the pay-data builder, the preference caches, the merchant bundle parser and the
 * result timer. Several of them read static fields: the pay mode and amount, pay type, test mode
 * and pay code. The tests set these before each call, and resetPlugin restores them after every
 * test so one test's mode does not carry into the next. Signed payloads depend on the current
 * second, so assertSigned tries each second from a recorded start until now. The timer test
 * delivers results through QuickPayResultNotifier and records the message codes a main-looper
 * handler receives.
 */
package org.pelsaria.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chinaums.mpos.net.MposLib;
import com.chinaums.pppay.DisplayViewPayActivity;
import com.chinaums.pppay.adapter.BankCardAdapter;
import com.chinaums.pppay.app.AppContextHolder;
import com.chinaums.pppay.b.PayDataBuilder;
import com.chinaums.pppay.b.PayInfoPrefs;
import com.chinaums.pppay.b.PayRequest;
import com.chinaums.pppay.b.PosCache;
import com.chinaums.pppay.b.PrefsStore;
import com.chinaums.pppay.b.TimeoutTimer;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.model.PosInfo;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.quickpay.QuickPayResultNotifier;
import com.chinaums.pppay.service.CardService;
import com.chinaums.pppay.util.Common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.json.JSONObject;

/** J42-J47: the ChinaUMS pay plug-in's adapter, pay data, caches, request parsing and result timeout. */
public class PayPluginTest extends StarTest {

    @After
    public void resetPlugin() {
        com.chinaums.pppay.WelcomeActivity.payMode = "";
        com.chinaums.pppay.WelcomeActivity.payAmount = "0";
        CardService.payType = 0;
        PayDataBuilder.testMode = false;
        DisplayViewPayActivity.payCode = "";
    }

    private static UserPayItemInfo item(String medium, String cardType, String bank, String cardNum) {
        UserPayItemInfo info = new UserPayItemInfo();
        info.paymentMedium = medium;
        info.cardType = cardType;
        info.bankName = bank;
        info.cardNum = cardNum;
        return info;
    }

    private static View row(BankCardAdapter adapter, int position) {
        // Each call inflates a new row, with no view to recycle, into a throwaway parent, so no
        // two rows share state.
        return adapter.getView(position, null, new FrameLayout(app()));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bankCardRowsFollowTheirMediumAndTickTheSelectedCard() {
        // The list covers each medium the adapter treats differently here. Medium 9 is the account
        // balance, and 7 and 6 are cards whose bank name loses its branch part. Medium 8 is shown
        // by its name with a logo, and 1 is split by card type, 1 rendering as 信用卡 and 0 as 储蓄卡.
        ArrayList<UserPayItemInfo> items = new ArrayList<>(Arrays.asList(
                item("9", "", "", ""),
                item("7", "", "招商银行深圳分行", "6222000011112222"),
                item("8", "", "全民花", ""),
                item("6", "", "中国农业银行北京分行", "6228000055556666"),
                item("1", "1", "工商银行", "6222000033334444"),
                item("1", "0", "工商银行", "6222000077778888")));
        // The fourth argument is the selected card number, and only row 1, whose number matches
        // it, shows the arrow image. The fifth argument, "1234", is the balance in hundredths and
        // renders as ¥12.34.
        BankCardAdapter adapter = new BankCardAdapter(app(), items, "", "6222000011112222", "1234", "7");
        assertEquals(6, adapter.getCount());
        View account = row(adapter, 0);
        assertEquals("全民付账户余额", text(account, R.id.bindCard_name_and_cardtype_tv));
        assertEquals("(¥12.34)", text(account, R.id.bindCard_tail_text));
        // The bank name is cut before its branch part and the last four digits are added, so row 1
        // with 6222000011112222 ends in (2222).
        assertEquals("招商银行(2222)", text(row(adapter, 1), R.id.bindCard_name_and_cardtype_tv));
        View credit = row(adapter, 2);
        assertEquals("全民花", text(credit, R.id.bindCard_name_and_cardtype_tv));
        assertEquals(View.VISIBLE, credit.findViewById(R.id.bindCard_banklogo).getVisibility());
        assertEquals("中国农业银行(6666)", text(row(adapter, 3), R.id.bindCard_name_and_cardtype_tv));
        assertEquals("工商银行信用卡(4444)", text(row(adapter, 4), R.id.bindCard_name_and_cardtype_tv));
        assertEquals("工商银行储蓄卡(8888)", text(row(adapter, 5), R.id.bindCard_name_and_cardtype_tv));
        // Outside quick-pay mode the arrow marks the selected card, so only index 1 shows it.
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row(adapter, i).findViewById(R.id.bindCard_item_arrow_img).getVisibility());
        }

        // in the quick-pay dialog the account shows its balance, and "余额不足" when it is below the amount due
        com.chinaums.pppay.WelcomeActivity.payMode = "2";
        com.chinaums.pppay.WelcomeActivity.payAmount = "2000";
        ArrayList<UserPayItemInfo> accounts = new ArrayList<>(Arrays.asList(item("9", "", "", "")));
        View poor = row(new BankCardAdapter(app(), accounts, "", "", "1000", "9"), 0);
        assertEquals("(¥10.00)", text(poor, R.id.bindCard_tail_text));
        assertEquals(View.VISIBLE, poor.findViewById(R.id.bindCard_balance_able_lay).getVisibility());
        assertEquals(View.VISIBLE, poor.findViewById(R.id.bindCard_item_arrow_img).getVisibility());
        View rich = row(new BankCardAdapter(app(), accounts, "", "", "3000", "9"), 0);
        assertEquals(View.GONE, rich.findViewById(R.id.bindCard_balance_able_lay).getVisibility());
    }

    /** The signature MposLib gave for data at a second between from and now. */
    private static void assertSigned(String signed, String data, long from) throws Exception {
        // The signature takes the second as input, and that second is only known to lie between
        // the recorded start and now. Each second in that range is tried in turn against "11"
        // followed by the library's output.
        for (long t = from; t <= System.currentTimeMillis() / 1000; t++) {
            if (signed.equals("11" + MposLib.a(data, t))) return;
        }
        throw new AssertionError("not signed: " + signed);
    }

    @Test
    public void payDataIsThePayCodeOrTheSignedCardPayload() throws Exception {
        // With view state 19 the pay code set on the display activity becomes the pay data. Pay
        // type 0 gives 10100800123456, and pay type 1 gives "100123456" padded with spaces to 16
        // characters.
        PosCache.setPospassportViewState(app(), 19);
        DisplayViewPayActivity.payCode = "123456";
        PosInfo pos = new PosInfo();
        DefaultPayInfo card = new DefaultPayInfo();
        assertEquals("10100800123456", PayDataBuilder.buildPayData(pos, card, app()));
        CardService.payType = 1;
        assertEquals("100123456       ", PayDataBuilder.buildPayData(pos, card, app()));

        PosCache.setPospassportViewState(app(), 16);
        // With view state 16 the card payload is built instead, and with empty POS and card data
        // the builder returns null.
        assertNull(PayDataBuilder.buildPayData(pos, card, app()));
        pos.payAmount = "1234";
        pos.securityModuleNum = "SM01";
        pos.posVersionNum = "V1";
        card.seed = "SEED";
        card.usrsysid = "u1";
        card.obfuscatedId = "obf";
        card.accountNo = "A9";
        // The expected signing input is built by hand from the zero-padded seed, amount, module
        // number and version, then the user system id, account number, this device's id and FF, in
        // that order.
        String data = "SEED0000001234000000000000SM01000000V1u1A9" + Common.getDeviceId(app()) + "FF";
        // The start is recorded before building, so the second used for signing falls inside the
        // range assertSigned searches.
        long from = System.currentTimeMillis() / 1000;
        String plain = PayDataBuilder.buildPayData(pos, card, app());
        assertTrue(plain.startsWith("1") && plain.endsWith("u1obf"));
        assertSigned(plain.substring(1, plain.length() - 5), data, from);

        CardService.payType = 0;
        String tlv = PayDataBuilder.buildPayData(pos, card, app());
        // For pay type 0 the same 66-character signed part sits at indexes 6 to 72 after the
        // six-character prefix, and the two ids close the string.
        assertTrue(tlv.startsWith("101066") && tlv.endsWith("02002u103003obf"));
        assertSigned(tlv.substring(6, 72), data, from);

        CardService.payType = 1;
        // Test mode with environment 0 builds the payload from fixed values instead of the card
        // and device data set above, so the expected signing input below is a fixed string.
        PayDataBuilder.testMode = true;
        PayDataBuilder.envIndex = 0;
        String test = PayDataBuilder.buildPayData(pos, card, app());
        assertTrue(test.endsWith("000020009601y18E"));
        assertSigned(test.substring(1, 67), "62de5fde0ffa4d18833045c8240daadd0000001234000000000000SM01000000V1"
                + "000020009601101000000004435000359786053742145460011710308507FF", from);
    }

    @Test
    public void posCacheStoresAndReadsBackThePayState() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        // The service state defaults to 1 when nothing is stored, and both setters write plain
        // ints to the default shared preferences under the keys read back here.
        assertEquals(1, PosCache.getServiceState(app()));
        PosCache.setServiceState(app(), 2);
        assertEquals(2, prefs.getInt("service_state", 0));
        PosCache.setPospassportViewState(app(), 19);
        assertEquals(19, prefs.getInt("pospassport_view_state", 0));

        // the card's seed is stored encrypted and read back plain; it is the default card of the signed-in user only
        String seed = Common.encodeLocalInfoWithDESede("SEED1");
        PosCache.saveDefaultUserPaycard(app(), "{\"seed\":\"" + seed + "\",\"usrsysid\":\"u1\"}");
        assertEquals("SEED1", new JSONObject(PosCache.getDefaultUserPaycardInfo(app())).getString("seed"));
        // A non-empty usrsysid makes hasDefaultPaycard false and isDefaultPaycardActive true, and
        // the second save with an empty one reverses both.
        assertFalse(PosCache.hasDefaultPaycard(app()));
        assertTrue(PosCache.isDefaultPaycardActive(app()));
        PosCache.saveDefaultUserPaycard(app(), "{\"seed\":\"" + seed + "\",\"usrsysid\":\"\"}");
        assertTrue(PosCache.hasDefaultPaycard(app()));
        assertFalse(PosCache.isDefaultPaycardActive(app()));

        PosCache.setPosInfo(app(), "{\"payAmount\":\"100\",\"posCurrentTime\":\"t\",\"securityModuleNum\":\"SM\",\"posVersionNum\":\"V\"}");
        PosInfo pos = PosCache.parsePosInfo(PosCache.getPosInfo(app()));
        assertEquals("100", pos.payAmount);
        assertEquals("SM", pos.securityModuleNum);
        // An object without the POS fields parses to null.
        assertNull(PosCache.parsePosInfo("{}"));

        PosCache.saveSelectCouponInfo(app(), "{\"couponHexNo\":\"0A\"}");
        JSONObject coupon = new JSONObject(PosCache.getSelectCouponInfo(app()));
        assertEquals("0A", coupon.getString("couponHexNo"));
        // getString throws on a missing key, so the coupon read back carries a couponNo of "" even
        // though none was saved.
        assertEquals("", coupon.getString("couponNo"));
        PosCache.setCouponHexNo(app(), "0B");
        assertEquals("0B", PosCache.getCouponHexNo(app()));

        // The password-less amount reads "0" before any save.
        assertEquals("0", PosCache.getPasswordLessAmt(app()));
        PosCache.savePasswordLessAmt(app(), "300");
        PosCache.saveWithoutPinAmt(app(), "500");
        PosCache.saveAllUserBindcardInfo(app(), "[{\"cardNum\":\"6222\"}]");
        // The preference under withoutPinAmt does not hold a plain "500", yet the getter returns
        // it, so the value is transformed on save and restored on read.
        assertNotEquals("500", prefs.getString("withoutPinAmt", ""));
        assertEquals("300", PosCache.getPasswordLessAmt(app()));
        assertEquals("500", PosCache.getWithoutPinAmt(app()));
        assertEquals("[{\"cardNum\":\"6222\"}]", PosCache.getAllUserBindcardInfo(app()));
    }

    @Test
    public void payRequestIsParsedFromTheMerchantBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("merchantId", "M01");
        bundle.putString("merchantUserId", "U01");
        bundle.putString("mobile", "13812345678");
        bundle.putBoolean("mBindCard", true);
        PayRequest.parseBundle(bundle);
        assertEquals("M01", PayRequest.getMerchantId());
        assertEquals("U01", PayRequest.getMerchantUserId());
        assertEquals("13812345678", PayRequest.getMobile());
        assertTrue(PayRequest.bindCard);
        PayRequest.parseBundle(new Bundle());
        assertNull(PayRequest.getMerchantId());
        assertFalse(PayRequest.bindCard);
    }

    @Test
    public void payInfoAndObjectFieldsArePersisted() {
        // The single read count is 8 until one is set.
        assertEquals(8, PayInfoPrefs.getSingleReadNum(app()));
        PayInfoPrefs.setSingleReadNum(app(), 3);
        PayInfoPrefs.setPayInfo(app(), "info");
        assertEquals(3, PayInfoPrefs.getSingleReadNum(app()));
        assertEquals("info", PayInfoPrefs.getPayInfo(app()));

        AppContextHolder.setContext(app());
        DefaultPayInfo card = new DefaultPayInfo();
        card.cardNum = "6222000011112222";
        card.paymentMedium = "7";
        // persistObject stores the object's fields under their own names, which getString reads
        // back, and a key that was never stored gives "".
        PrefsStore.persistObject(card, DefaultPayInfo.class);
        assertEquals("6222000011112222", PrefsStore.getString("cardNum"));
        assertEquals("7", PrefsStore.getString("paymentMedium"));
        assertEquals("", PrefsStore.getString("unknown"));
    }

    private static void respond(String errCode, String errInfo) throws Exception {
        Bundle result = new Bundle();
        result.putString("errCode", errCode);
        result.putString("errInfo", errInfo);
        // Idling after the notification delivers whatever message the waiting timer posts in
        // answer.
        QuickPayResultNotifier.notifyResult(result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theTimeoutFiresOnlyWhenNoResponseCame() throws Exception {
        List<Integer> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        // With no response, the 100 ms timer posts 9012, and a result arriving afterwards adds no
        // message.
        new TimeoutTimer(app(), handler, 100).start();
        waitUntil(() -> messages.contains(9012));
        Thread.sleep(100);
        respond("0000", "成功");
        assertEquals(Arrays.asList(9012), messages);

        messages.clear();
        // A success arriving within 300 ms produces 9010, and no 9012 follows even after waiting
        // 600 ms.
        new TimeoutTimer(app(), handler, 300).start();
        respond("0000", "成功");
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(9010), messages);

        messages.clear();
        new TimeoutTimer(app(), handler, 300).start();
        // An errCode of "0000" with an empty errInfo produces 9011 straight away, before the timer
        // runs out.
        respond("0000", "");
        assertEquals(Arrays.asList(9011), messages);
    }
}
