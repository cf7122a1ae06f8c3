/*
 * Holds music menus, music entries and a selected menu id on top of the base list protocol.
 * getMenus creates the menu list on first use and makes sure it contains a local "recent" menu
 * with id -1.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Music;
import com.app.model.protocol.bean.MusicMenu;

import java.util.ArrayList;
import java.util.List;

public class MusicListP extends BaseListProtocol {

    private static final long serialVersionUID = 1L;
    private long menu_id = 0;
    private List<MusicMenu> menus;
    /**
     * transient keeps this entry out of Java serialization, so it is null after deserialization,
     * and getMenus then appends a new entry.
     */
    private transient MusicMenu recentMenu;
    private List<Music> musics;

    public MusicListP() {
    }

    public MusicListP(int menuId) {
        this.menu_id = menuId;
    }

    public long getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(long menu_id) {
        this.menu_id = menu_id;
    }

    // appends a "recent" entry with id -1 to the menus
    public List<MusicMenu> getMenus() {
        if (menus == null) {
            menus = new ArrayList<MusicMenu>();
        }
        // Repeated calls on the same list add the entry only once. If setMenus supplies a list
        // without the current entry, a new one is appended on the next call.
        if (recentMenu == null || !menus.contains(recentMenu)) {
            MusicMenu menu = new MusicMenu();
            menu.setId(-1L);
            menu.setName("最近");
            menus.add(menu);
            recentMenu = menu;
        }
        return menus;
    }

    public void setMenus(List<MusicMenu> menus) {
        this.menus = menus;
    }

    public List<Music> getMusics() {
        return musics;
    }

    public void setMusics(List<Music> musics) {
        this.musics = musics;
    }

}
