/*
 * Builds the pay-data string for the current payment. It picks one of two forms: a pay-code form,
 * or a form built from the default card and the POS details. buildPayData reads
 * CardService.payType, the view state cached in PosCache and DisplayViewPayActivity.payCode to
 * choose a branch, and the card branch calls buildSignedPayload. Payment type 0 passes each result
 * through TPOSCommand.createTLVPayData, while any other type builds a plain string that starts
 * with "1". The static testMode and envIndex switch both methods to fixed per-environment
 * constants in place of card data.
 */
package com.chinaums.pppay.b;

import android.content.Context;

import com.chinaums.mpos.net.MposLib;
import com.chinaums.pppay.DisplayViewPayActivity;
import com.chinaums.pppay.model.DefaultPayInfo;
import com.chinaums.pppay.model.PosInfo;
import com.chinaums.pppay.service.CardService;
import com.chinaums.pppay.util.Common;
import com.chinaums.pppay.util.StringUtil;
import com.chinaums.pppay.util.TPOSCommand;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class PayDataBuilder {
    /**
     * When true, both methods replace the seed, the user id, the account, the device id and the
     * trailing fields with constant blocks chosen by envIndex.
     */
    public static boolean testMode;
    /**
     * Only 0, 1 and 2 are handled in test mode; any other value makes buildPayData return "" and
     * gives buildSignedPayload an empty text block.
     */
    public static int envIndex;

    /**
     * Returns null when neither a pay code with view state 19 nor a complete card record is
     * available, so callers must handle null as well as the "" from an unmatched envIndex. Once
     * the pay-code test fails, defPayCardInfo and posInfo are dereferenced, so neither may be
     * null.
     */
    public static String buildPayData(PosInfo posInfo, DefaultPayInfo defPayCardInfo,
                                      Context context) {
        if (CardService.payType == 0) {
            int pospassportViewState = PosCache.getPospassportViewState(context);
            String payCode = DisplayViewPayActivity.payCode;

            // The pay-code branch wins whenever both branches apply; for example, payCode "123"
            // with state 19 gives createTLVPayData("1", "00123", true, "", ""), with both trailing
            // id arguments empty.
            if (!Common.isNullOrEmpty(payCode) && pospassportViewState == 19) {
                return TPOSCommand.createTLVPayData("1", "00" + payCode, true, "", "");
            } else if (!Common.isNullOrEmpty(defPayCardInfo.seed)
                    && !Common.isNullOrEmpty(posInfo.securityModuleNum)
                    && !Common.isNullOrEmpty(posInfo.posVersionNum)
                    && !Common.isNullOrEmpty(defPayCardInfo.usrsysid)
                    && !Common.isNullOrEmpty(defPayCardInfo.obfuscatedId)) {

                return TPOSCommand.createTLVPayData("1", buildSignedPayload(context, posInfo
                        , defPayCardInfo, true), false, defPayCardInfo.usrsysid,
                        defPayCardInfo.obfuscatedId);

            } else {
                return null;
            }
        } else {
            int pospassportViewState = PosCache.getPospassportViewState(context);
            String payCode = DisplayViewPayActivity.payCode;
            // Same decision as the type-0 branch, but the results are raw concatenations; here
            // "00" plus the code goes through stringToCustomLengthWithChar with width 15 and a
            // space fill before the leading "1".
            if (!Common.isNullOrEmpty(payCode) && pospassportViewState == 19) {
                //代表生成付款码判断状态码
                return "1" + StringUtil.stringToCustomLengthWithChar("00" + payCode, 15, 1, ' ');
            } else if (!Common.isNullOrEmpty(defPayCardInfo.seed) && !Common.isNullOrEmpty(posInfo.securityModuleNum) && !Common.isNullOrEmpty(posInfo.posVersionNum) && !Common.isNullOrEmpty(defPayCardInfo.usrsysid) && !Common.isNullOrEmpty(defPayCardInfo.obfuscatedId)) {

                // Built with useDirectEncoding false, so the payload has already had the width-15
                // space formatting when it is concatenated below.
                String payloadForEncryption = buildSignedPayload(context, posInfo,
                        defPayCardInfo, false);
                if (testMode) {
                    switch (envIndex) {
                        case 0:
                            return new StringBuilder().append("1").append(payloadForEncryption).append("000020009601y18E").toString();
                        case 1:
                            return new StringBuilder().append("1").append(payloadForEncryption).append("000070001422QSs+").toString();
                        case 2:
                            return new StringBuilder().append("1").append(payloadForEncryption).append("000070001422IXsg").toString();
                        default:
                            return "";
                    }
                } else {
                    return "1" + payloadForEncryption + defPayCardInfo.usrsysid + defPayCardInfo.obfuscatedId;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * Concatenates the seed, the amount normalized to width 10, the module number (16), the
     * version number (8), the user id, the account number, the device id and "FF". It then
     * replaces that text with the result of MposLib.a on it and the current epoch second, prefixed
     * by "11". If MposLib.a throws, the exception is only printed and the block is just "11", so
     * the caller gets no error.
     */
    private static String buildSignedPayload(Context context, PosInfo posInfo, DefaultPayInfo defPayCardInfo, Boolean useDirectEncoding) {
        String amount = StringUtil.stringToCustomLengthWithZero(posInfo.payAmount, 10, 0);
        String moduleNum = StringUtil.stringToCustomLengthWithZero(posInfo.securityModuleNum, 16, 0);
        String versionNum = StringUtil.stringToCustomLengthWithZero(posInfo.posVersionNum, 8, 0);
        String text;
        StringBuilder builder;
        // Test mode keeps only the three padded POS fields from real input and swaps every card
        // and device field for fixed blocks.
        if (testMode) {

            switch (envIndex) {
                case 0:
                    builder = new StringBuilder();
                    builder.append("62de5fde0ffa4d18833045c8240daadd");
                    builder.append(amount);
                    builder.append(moduleNum);
                    builder.append(versionNum);
                    builder.append("000020009601101000000004435000359786053742145460011710308507FF");
                    text = builder.toString();
                    break;
                case 1:
                    builder = new StringBuilder();
                    builder.append("ddca00de95d24a5db125db9e3d268b4c");
                    builder.append(amount);
                    builder.append(moduleNum);
                    builder.append(versionNum);
                    builder.append("000070001422101000000002705800359786053742145460011710308507FF");
                    text = builder.toString();
                    break;
                case 2:
                    builder = new StringBuilder();
                    builder.append("afb5c903f4e04ab6abc29b6e786b4e57");
                    builder.append(amount);
                    builder.append(moduleNum);
                    builder.append(versionNum);
                    builder.append("000070001422101000000002705800359786053742145460011710308507FF");
                    text = builder.toString();
                    break;
                default:
                    text = "";
            }
        } else {
            builder = new StringBuilder();
            builder.append(defPayCardInfo.seed);
            builder.append(amount);
            builder.append(moduleNum);
            builder.append(versionNum);
            builder.append(defPayCardInfo.usrsysid);
            builder.append(defPayCardInfo.accountNo);
            builder.append(Common.getDeviceId(context));
            builder.append("FF");
            text = builder.toString();
        }
        String dataToSign = text;
        // Clearing text here means a throwing MposLib.a leaves it empty, instead of passing the
        // unprocessed input on as the result.
        text = "";
        // Whole seconds since the epoch; MposLib.a receives this value, so milliseconds are
        // dropped.
        long epochSeconds = System.currentTimeMillis() / 1000;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        simpleDateFormat.format(new Date(epochSeconds * 1000));
        try {
            text = MposLib.a(dataToSign, epochSeconds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String paySignBlock = "11" + text;
        // When useDirectEncoding is true the raw "11" block is returned for TLV wrapping;
        // otherwise it is first run through stringToCustomLengthWithChar with width 15 and a space
        // fill, as the plain-string path expects.
        return !useDirectEncoding ? StringUtil.stringToCustomLengthWithChar(paySignBlock, 15, 1, ' ') : paySignBlock;
    }
}
