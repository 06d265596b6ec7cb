/*
 * Holds one bank card record, filled from JSON by Gson through its SerializedName keys and also
 * built locally by CompanyPrefs.getBankAccount, which sets only bank name, holder and number, so
 * userId and amount stay 0 there.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import co.ApiResponse;

public class BankAccount extends ApiResponse {

    @SerializedName("userId")
    private int userId;
    @SerializedName("cardHolder")
    private String cardHolder;
    @SerializedName("cardNumber")
    private String cardNumber;
    @SerializedName("bankName")
    private String bankName;
    /**
     * Gson fills amount only from a JSON key spelled exactly "amonut"; the annotation value, not
     * the field name, decides which key is read.
     */
    @SerializedName("amonut")
    private int amount;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public String getBankName() {
        return bankName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public int getUserId() {
        return userId;
    }
}
