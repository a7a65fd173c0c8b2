/*
 * Holds a city name and a boolean recorded as IsGold.
 */
package model;

public class CityModel {

    private String CityName;
    /**
     * The accessors are named isGold and setGold, which bean-style tools map to a property called
     * gold.
     */
    private boolean IsGold;

    public CityModel(String cityName, boolean isGold) {
        CityName = cityName;
        IsGold = isGold;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public boolean isGold() {
        return IsGold;
    }

    public void setGold(boolean gold) {
        IsGold = gold;
    }
}
