package model;

/**
 * A company listed under a city for one product; COMPANY holds its name.
 */
public class ProductWistCompany extends COMPANY {

    public ProductWistCompany(String companyName) {
        super(companyName);
    }
}
