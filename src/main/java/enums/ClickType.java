/*
 * Enumerates three click kinds, each carrying a fixed integer code that getValue returns.
 */
package enums;

public enum ClickType
{

    NONE(0), LONDON_BULLION_SPOT(1), LONDON_FIX(2);

    int value;

    ClickType(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }

}
