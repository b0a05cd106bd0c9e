// Stand-in for the maker's photo-picker library: one picture of a grid.
package com.chuchujie.photopicker.entity;

public class Photo {

    private int id;
    private String path;
    private MIMETYPE type;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(MIMETYPE type) {
        this.type = type;
    }

    public enum MIMETYPE {
        IMAGE
    }
}
