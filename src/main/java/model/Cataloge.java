/*
 * Pairs an image URL with a serial-number string.
 */
package model;

public class Cataloge {

    private String SrNo;

    /**
     * Takes the image URL first, then the serial number, the reverse of the field declaration
     * order.
     */
    public Cataloge(String imageUrl, String srNo) {
        ImageUrl = imageUrl;
        SrNo = srNo;
    }

    public String getSrNo() {
        return SrNo;
    }

    public void setSrNo(String srNo) {
        SrNo = srNo;
    }

    private String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
