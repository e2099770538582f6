// Stand-in for the Baidu OCR client (com.baidu.ocr.sdk), which no registry serves. The side,
// direction and quality are kept; the recognition reads every labelled line whatever the side.
package com.baidu.ocr.sdk.model;

public class IDCardParams extends OcrRequestParams {
    private String idCardSide;
    private boolean detectDirection;
    private int imageQuality;

    public String getIdCardSide() {
        return idCardSide;
    }

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public int getImageQuality() {
        return imageQuality;
    }

    public void setImageQuality(int imageQuality) {
        this.imageQuality = imageQuality;
    }
}
