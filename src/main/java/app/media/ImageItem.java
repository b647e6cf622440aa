package app.media;

/**
 * Only c(), a() and d() carry data (name, width, height); b() and e() always return null.
 */
public class ImageItem implements c.h.a.a.a_2 {

    public String name;
    public int width;
    public int height;

    public ImageItem(String name, int width, int height) {
        this.name = name;
        this.width = width;
        this.height = height;
    }

    @Override
    public String b() {
        return null;
    }

    @Override
    public int a() {
        return width;
    }

    @Override
    public String e() {
        return null;
    }

    @Override
    public String c() {
        return name;
    }

    @Override
    public int d() {
        return height;
    }


}
