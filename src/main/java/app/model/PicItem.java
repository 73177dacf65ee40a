package app.model;

import java.io.File;

/**
 * A picture in a form's photo row: a taken photo (type 1, its file) or the add tile (type -1, its
 * icon).
 */
public class PicItem {
    public int type;
    public int iconRes;
    public File file;
    public String description;
}
