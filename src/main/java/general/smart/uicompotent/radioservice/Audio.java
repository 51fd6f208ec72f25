/*
 * Plain data holder for one radio playlist entry, with an id, a title and a path, each read and
 * written through a getter and setter.
 */
package general.smart.uicompotent.radioservice;

/**
 * 电台播放列表项
 */
public class Audio {
    private long id;
    private String title;
    private String path;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
