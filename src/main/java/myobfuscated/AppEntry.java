/*
 * A plain holder for one content row's fourteen column values, all kept as strings, including
 * status and favorite. The constructor's parameter order differs from the SQL column order, so
 * each caller maps the cursor indexes by hand.
 */
package myobfuscated;

/**
 * One row of MainActivity2's entry list, in the column order of DatabaseHelper.getContents.
 */
public class AppEntry {
    public String mainId, subId, finalId, mainTitle, manualId, title, header, image, description, demo, extra,
            data, status, favorite;

    public AppEntry(String mainId, String subId, String finalId, String mainTitle, String manualId, String title,
                    String header, String image, String description, String demo, String extra, String data,
                    String status, String favorite) {
        this.mainId = mainId;
        this.subId = subId;
        this.finalId = finalId;
        this.mainTitle = mainTitle;
        this.manualId = manualId;
        this.title = title;
        this.header = header;
        this.image = image;
        this.description = description;
        this.demo = demo;
        this.extra = extra;
        this.data = data;
        this.status = status;
        this.favorite = favorite;
    }
}
