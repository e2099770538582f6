// Stand-in for the Baidu OCR client (com.baidu.ocr.sdk), which no registry serves.
package com.baidu.ocr.sdk.model;

public class BankCardParams extends OcrRequestParams {
}
