/*
 * A plain holder whose constructor stores its four strings in the order given, with nothing
 * checked.
 */
package models;

/**
 * One filter from filterjson.json: its name, the asset path of its lookup table and of its
 * thumbnail.
 */
public class FilterItem {
    public String name, filterLink, thumbLink, id;

    public FilterItem(String name, String filterLink, String thumbLink, String id) {
        this.name = name;
        this.filterLink = filterLink;
        this.thumbLink = thumbLink;
        this.id = id;
    }
}
