// Stand-in for the Baidu OCR client (com.baidu.ocr.sdk), which no registry serves.
package com.baidu.ocr.sdk.model;

import java.util.Map;

/** A bank card's fields, from the lines labelled bank_card_number, bank_card_type and bank_name. */
public class BankCardResult {
    public enum BankCardType { Unknown, Debit, Credit }

    private final Map<String, String> fields;

    public BankCardResult(Map<String, String> fields) {
        this.fields = fields;
    }

    public String getBankCardNumber() {
        return fields.getOrDefault("bank_card_number", "");
    }

    /** The service's bank_card_type: 1 debit, 2 credit, anything else unknown. */
    public BankCardType getBankCardType() {
        String type = fields.getOrDefault("bank_card_type", "");
        return "1".equals(type) ? BankCardType.Debit : "2".equals(type) ? BankCardType.Credit : BankCardType.Unknown;
    }

    public String getBankName() {
        return fields.getOrDefault("bank_name", "");
    }
}
