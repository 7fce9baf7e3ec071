// Stand-in written for this project for the Braintree Drop-in billing service, which is not
// rebuilt here. A plain value holder for the card issuer flags the app reads.
package com.braintreepayments.api;

public class BinData {

    private final String prepaid;
    private final String healthcare;
    private final String debit;
    private final String durbinRegulated;
    private final String commercial;
    private final String payroll;
    private final String issuingBank;
    private final String countryOfIssuance;
    private final String productId;

    public BinData(String prepaid, String healthcare, String debit, String durbinRegulated,
                   String commercial, String payroll, String issuingBank,
                   String countryOfIssuance, String productId) {
        this.prepaid = prepaid;
        this.healthcare = healthcare;
        this.debit = debit;
        this.durbinRegulated = durbinRegulated;
        this.commercial = commercial;
        this.payroll = payroll;
        this.issuingBank = issuingBank;
        this.countryOfIssuance = countryOfIssuance;
        this.productId = productId;
    }

    public String getPrepaid() {
        return prepaid;
    }

    public String getHealthcare() {
        return healthcare;
    }

    public String getDebit() {
        return debit;
    }

    public String getDurbinRegulated() {
        return durbinRegulated;
    }

    public String getCommercial() {
        return commercial;
    }

    public String getPayroll() {
        return payroll;
    }

    public String getIssuingBank() {
        return issuingBank;
    }

    public String getCountryOfIssuance() {
        return countryOfIssuance;
    }

    public String getProductId() {
        return productId;
    }
}
