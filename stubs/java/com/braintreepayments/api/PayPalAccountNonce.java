// Stand-in written for this project for the Braintree Drop-in billing service, which is not
// rebuilt here. A plain value holder with the PayPal fields the app reads; addresses are plain text.
package com.braintreepayments.api;

public class PayPalAccountNonce extends PaymentMethodNonce {

    private final String email;
    private final String firstName;
    private final String lastName;
    private final String phone;
    private final String payerId;
    private final String clientMetadataId;
    private final String billingAddress;
    private final String shippingAddress;

    public PayPalAccountNonce(String string, String email, String firstName, String lastName,
                              String phone, String payerId, String clientMetadataId,
                              String billingAddress, String shippingAddress) {
        super(string);
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.payerId = payerId;
        this.clientMetadataId = clientMetadataId;
        this.billingAddress = billingAddress;
        this.shippingAddress = shippingAddress;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPayerId() {
        return payerId;
    }

    public String getClientMetadataId() {
        return clientMetadataId;
    }

    /**
     * Unlike Braintree's class, whose billing and shipping address getters return a PostalAddress,
     * this stub hands back whatever plain String it was built with.
     */
    public String getBillingAddress() {
        return billingAddress;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }
}
