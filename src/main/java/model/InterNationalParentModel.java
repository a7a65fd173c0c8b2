/*
 * Groups a list of InterNationalModel rows under a name.
 */
package model;

import java.util.ArrayList;

public class InterNationalParentModel
{
    /**
     * The getter returns this empty list, not null, until the setter replaces it with the caller's
     * list, held by reference.
     */
    private ArrayList<InterNationalModel> interNationalModelArrayList = new ArrayList<>();
    private String Name;

    public ArrayList<InterNationalModel> getInterNationalModelArrayList() {
        return interNationalModelArrayList;
    }

    public void setInterNationalModelArrayList(ArrayList<InterNationalModel> interNationalModelArrayList) {
        this.interNationalModelArrayList = interNationalModelArrayList;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
