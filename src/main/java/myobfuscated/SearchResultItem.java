/*
 * Holds five public, non-final strings set by the constructor in argument order. Nothing is
 * checked, so nulls pass through unchanged.
 */
package myobfuscated;

/**
 * One main category of MainActivity's list (SELECT * FROM main_category, columns 0 and 2..5).
 */
public class SearchResultItem {
    public String mainId, title, description, header, image;

    public SearchResultItem(String mainId, String title, String description, String header, String image) {
        this.mainId = mainId;
        this.title = title;
        this.description = description;
        this.header = header;
        this.image = image;
    }
}
