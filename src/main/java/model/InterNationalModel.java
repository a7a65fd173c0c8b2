package model;

/**
 * Mutable holder for one named quote row: bid, ask and change values, each stored as text with a
 * companion flag string. There is only the default constructor, so every field is null until its
 * setter is called.
 */
public class InterNationalModel {
    private String Name;
    private String Bid;
    /**
     * Each flag field pairs with the value declared just above it. Values are strings, so any
     * numeric use requires parsing by the caller.
     */
    private String Bidflag;
    private String Ask;
    private String Askflag;
    private String Change;
    private String Changeflag;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getBid() {
        return Bid;
    }

    public void setBid(String bid) {
        Bid = bid;
    }

    public String getBidflag() {
        return Bidflag;
    }

    public void setBidflag(String bidflag) {
        Bidflag = bidflag;
    }

    public String getAsk() {
        return Ask;
    }

    public void setAsk(String ask) {
        Ask = ask;
    }

    public String getAskflag() {
        return Askflag;
    }

    public void setAskflag(String askflag) {
        Askflag = askflag;
    }

    public String getChange() {
        return Change;
    }

    public void setChange(String change) {
        Change = change;
    }

    public String getChangeflag() {
        return Changeflag;
    }

    public void setChangeflag(String changeflag) {
        Changeflag = changeflag;
    }
}
