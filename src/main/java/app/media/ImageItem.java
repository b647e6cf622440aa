/*
 * Adapts a tab's title and two icon values to the tab layout library's CustomTabEntity. The
 * constructor stores them and the getters return them unchanged.
 */
package app.media;

/**
 * Only getTabTitle(), getTabSelectedIcon() and getTabUnselectedIcon() carry data (name, selectedIcon,
 * unselectedIcon); b() and e() always return null.
 */
public class ImageItem implements com.flyco.tablayout.listener.CustomTabEntity {

    public String name;
    /**
     * Drawable resource ids shown when the tab is selected and when it is not.
     */
    public int selectedIcon;
    public int unselectedIcon;

    public ImageItem(String name, int selectedIcon, int unselectedIcon) {
        this.name = name;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    public String b() {
        return null;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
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
        return unselectedIcon;
    }


}
