/*
 * Mutable holder for one more-apps entry. Every field starts null and is set one by one through
 * its setter, as StatusResponse does for each more_apps element, then read back through the
 * matching getter.
 */
package myobfuscated;

/**
 * One more_apps row (id, serial, name, category, image, package_name, description, type). image is
 * the picture's URL as the back end sends it and its Base64 text once stored.
 */
public class MoreApp {
    /**
     * The eight fields are independent and unchecked. Nothing here enforces the URL-or-Base64 form
     * of image, so a reader must know which stage a given object is at.
     */
    private String id, serial, name, category, image, packageName, description, type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getImage() {
        return image;
    }

    /**
     * Returns the same field as getImage, so after the picture is stored it yields the Base64
     * text, not a URL.
     */
    public String getImageUrl() {
        return getImage();
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
