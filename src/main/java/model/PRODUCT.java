/*
 * Holds one product's script name, its rate as text, and a flag string, all given to the
 * constructor.
 */
package model;

public class PRODUCT {

    private String ScriptName;
    /**
     * The rate is a string, so source formatting is kept and arithmetic requires parsing first.
     */
    private String Rate;
    private String flag;

    public PRODUCT(String scriptName, String rate, String flag) {
        ScriptName = scriptName;
        Rate = rate;
        this.flag = flag;
    }

    public String getScriptName() {
        return ScriptName;
    }

    public void setScriptName(String scriptName) {
        ScriptName = scriptName;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
