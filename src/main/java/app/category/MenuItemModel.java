package app.category;

/**
 * One row of a menu: the settings list (type picks the action, icon is its drawable) and the
 * small action menus of the playlist and group dialogs (type = the action's index).
 */
public class MenuItemModel {
    public String name;
    public int type;
    public int icon;

    public MenuItemModel(String name, int type, int icon) {
        this.name = name;
        this.type = type;
        this.icon = icon;
    }
}
