package com.sylevia.scanner.util.ocr;

/**
 * JSON body of api/Text/TableRecognition: the Base64 image and the request type.
 */
public class WdInfo {
    private String image;
    private String type;

    public WdInfo(String image, String type) {
        this.image = image;
        this.type = type;
    }
}
