/*
 * Each rec method builds the same request from the file path and calls the matching recognizer on
 * the SDK instance from OCR.getInstance. Every method except recBankCard passes the shared json
 * adapter, which forwards getJsonRes on success or the error message on failure. Success and
 * failure both arrive as a single string through the same callback, so a listener can only tell
 * them apart by parsing the text.
 */
package com.sylevia.scanner.util.ocr;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;

/**
 * Sends an image file to the OCR SDK and hands its answer to the listener as text: the JSON of
 * the result, for bank cards the card text, for an error its message. The SDK calls back on the
 * main thread.
 */
public class RecognizeService {

    /**
     * Called once per request with either kind of text, so implementations must handle text that
     * is not JSON.
     */
    public interface ServiceListener {
        void onResult(String result);
    }

    /**
     * Every method here returns at once. The answer comes later through the listener.
     */
    public static void recGeneralBasic(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeGeneralBasic(params(filePath), json(listener));
    }

    public static void recAccurateBasic(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeAccurateBasic(params(filePath), json(listener));
    }

    public static void recGeneral(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeGeneral(params(filePath), json(listener));
    }

    public static void recAccurate(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeAccurate(params(filePath), json(listener));
    }

    public static void recGeneralEnhanced(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeGeneralEnhanced(params(filePath), json(listener));
    }

    public static void recWebimage(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeWebimage(params(filePath), json(listener));
    }

    /**
     * Bank cards use a BankCardResult listener, so the text comes from result.toString rather than
     * getJsonRes, and its format is whatever BankCardResult prints.
     */
    public static void recBankCard(Context ctx, String filePath, final ServiceListener listener) {
        OCR.getInstance(ctx).recognizeBankCard(params(filePath), new OnResultListener<BankCardResult>() {
            @Override
            public void onResult(BankCardResult result) {
                listener.onResult(result.toString());
            }

            @Override
            public void onError(OCRError error) {
                // Errors go through onResult too. No separate failure callback exists.
                listener.onResult(error.getMessage());
            }
        });
    }

    /**
     * This method and the ones below it, from licences through receipts, passports, QR codes,
     * lottery tickets, invoices, numbers, handwriting and business cards, differ only in the OCR
     * method they call. The request and the result adapter are the same.
     */
    public static void recVehicleLicense(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeVehicleLicense(params(filePath), json(listener));
    }

    public static void recDrivingLicense(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeDrivingLicense(params(filePath), json(listener));
    }

    public static void recLicensePlate(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeLicensePlate(params(filePath), json(listener));
    }

    public static void recBusinessLicense(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeBusinessLicense(params(filePath), json(listener));
    }

    public static void recReceipt(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeReceipt(params(filePath), json(listener));
    }

    public static void recPassport(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizePassport(params(filePath), json(listener));
    }

    public static void recQrcode(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeQrcode(params(filePath), json(listener));
    }

    public static void recLottery(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeLottery(params(filePath), json(listener));
    }

    public static void recVatInvoice(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeVatInvoice(params(filePath), json(listener));
    }

    public static void recNumbers(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeNumbers(params(filePath), json(listener));
    }

    public static void recHandwriting(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeHandwriting(params(filePath), json(listener));
    }

    public static void recBusinessCard(Context ctx, String filePath, ServiceListener listener) {
        OCR.getInstance(ctx).recognizeBusinessCard(params(filePath), json(listener));
    }

    private static OcrRequestParams params(String filePath) {
        // Only the image file is set. No other recognition option is added, so the SDK's defaults
        // apply.
        OcrRequestParams param = new OcrRequestParams();
        param.setImageFile(new File(filePath));
        return param;
    }

    /**
     * A new adapter is built per request, capturing the final listener.
     */
    private static OnResultListener<OcrResponseResult> json(final ServiceListener listener) {
        return new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                // getJsonRes is the raw JSON text of the service's reply.
                listener.onResult(result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                listener.onResult(error.getMessage());
            }
        };
    }
}
