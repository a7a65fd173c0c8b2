/*
 * Holds what a redemption is for and an SMS count, both strings that stay null until set.
 */
package model;

public class ReedEmModel {

    private String RedeemFor;
    private String SMSCount;

    public String getRedeemFor() {
        return RedeemFor;
    }

    public void setRedeemFor(String redeemFor) {
        RedeemFor = redeemFor;
    }

    public String getSMSCount() {
        return SMSCount;
    }

    public void setSMSCount(String SMSCount) {
        this.SMSCount = SMSCount;
    }
}
