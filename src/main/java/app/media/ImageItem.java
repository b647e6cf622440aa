package app.media;

/**
 * Only getTabTitle(), getTabSelectedIcon() and getTabUnselectedIcon() carry data (name, width,
 * height); b() and e() always return null.
 */
public class ImageItem implements com.flyco.tablayout.listener.CustomTabEntity {

    public String name;
    public int width;
    public int height;

    public ImageItem(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    public String b() {
        return null;
    }

    @Override
    public int getTabSelectedIcon() {
        return width;
    }

    public String e() {
        return null;
    }

    @Override
    public String getTabTitle() {
        return name;
    }

    @Override
    public int getTabUnselectedIcon() {
        return height;
    }


}
