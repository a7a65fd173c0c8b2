/*
 * Holds one product's id, name, image URL and wastage exactly as received; ProductAdapter shows
 * the name, wastage and image, and passes the id on when the row is tapped.
 */
package model;

/**
 * One product of a company profile, all values kept as text.
 */
public class COMPANYPRODUCT {

    private String ProductId;
    private String ProductName;
    private String ImageUrl;
    private String Wastage;

    public COMPANYPRODUCT(String productId, String productName, String imageUrl, String wastage) {
        ProductId = productId;
        ProductName = productName;
        ImageUrl = imageUrl;
        Wastage = wastage;
    }

    public String getProductId() {
        return ProductId;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getWastage() {
        return Wastage;
    }
}
