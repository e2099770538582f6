/*
 * Each public rec* method wraps the photo path in request params, takes the OCR instance for the
 * context and starts one recognition with a listener made by listener(). That listener uses an
 * Answer to turn the typed result into a string and passes it to the caller's ServiceListener. All
 * kinds except bank cards pass on the response's raw JSON. recBankCard builds its own three-line
 * text instead. On an error only a toast is shown, and the ServiceListener is not called.
 */
package com.selvarex.scan.utils;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardParams;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.selvarex.lib_base.utils.ToastUtil;

import java.io.File;

/**
 * Sends a photo to its recognition call and hands the answer's text on; a failed recognition is
 * toasted.
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * Wraps the path in a File without checking that the file exists or can be read.
     */
    private static OcrRequestParams params(String filePath) {
        OcrRequestParams params = new OcrRequestParams();
        params.setImageFile(new File(filePath));
        return params;
    }

    /**
     * Adapts the caller's one-method ServiceListener to the SDK's typed OnResultListener. Only the
     * Answer changes per result type, so every kind shares the same success and failure handling.
     */
    private static <T> OnResultListener<T> listener(Context ctx, ServiceListener listener, Answer<T> answer) {
        return new OnResultListener<T>() {
            @Override
            public void onResult(T result) {
                // The caller receives only the string the answer returns. The typed result itself
                // is not passed on.
                listener.onResult(answer.text(result));
            }

            @Override
            public void onError(OCRError error) {
                // The caller's listener is not called on failure, so a screen waiting in onResult
                // gets no reply at all.
                ToastUtil.showShort(ctx, error.getMessage());
            }
        };
    }

    /**
     * Picks out the text for ServiceListener from a typed result. Because it has a single method,
     * lambdas and method references can be passed to listener().
     */
    private interface Answer<T> {
        String text(T result);
    }

    /**
     * Shared listener for the kinds whose answer is the response's raw JSON string.
     */
    private static OnResultListener<OcrResponseResult> json(Context ctx, ServiceListener listener) {
        return listener(ctx, listener, OcrResponseResult::getJsonRes);
    }

    public static void recBusinessCard(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeBusinessCard(params(filePath), json(ctx, listener));
    }

    public static void recHandwriting(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeHandwriting(params(filePath), json(ctx, listener));
    }

    /** The card's number, type (Debit or Credit) and bank, as text. */
    public static void recBankCard(Context ctx, String filePath, ServiceListener listener) {
        // Bank cards use their own params and result types, so params() and json() do not apply
        // here.
        BankCardParams params = new BankCardParams();
        params.setImageFile(new File(filePath));
        // Builds three labelled lines joined by newlines: the card number, the name() of the
        // card-type enum constant, and the bank name.
        OCR.getInstance(ctx).recognizeBankCard(params, listener(ctx, listener, (BankCardResult result) ->
                String.format("卡号：%s\n类型：%s\n发卡行：%s", result.getBankCardNumber(),
                        result.getBankCardType().name(), result.getBankName())));
    }

    public static void recVehicleLicense(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeVehicleLicense(params(filePath), json(ctx, listener));
    }

    public static void recDrivingLicense(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeDrivingLicense(params(filePath), json(ctx, listener));
    }

    public static void recLicensePlate(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeLicensePlate(params(filePath), json(ctx, listener));
    }

    public static void recReceipt(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeReceipt(params(filePath), json(ctx, listener));
    }

    public static void recPassport(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizePassport(params(filePath), json(ctx, listener));
    }

    public static void recQrcode(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeQrcode(params(filePath), json(ctx, listener));
    }
}
