/*
 * Lists the main screen's tabs, each tying an id, a name string resource, an icon resource and the
 * fragment class to show.
 */
package com.ralvano.etc2mobile.data.entity;

import androidx.fragment.app.Fragment;

import com.ralvano.etc2mobile.mvp.mine.view.fragment.NewMainHomeFragment;
import com.ralvano.etc2mobile.mvp.mine.view.fragment.NewMainMineFragment;
import com.ixvedor.mobile.R;

public enum MainTab {
    /**
     * id is separate from ordinal: HOME has id 0 and ordinal 0, while MINE has id 4 but ordinal 1.
     * Code matching on id cannot use ordinal() in its place.
     */
    HOME(0, R.string.name_main_tab_home, R.drawable.icon_main_tab_home, NewMainHomeFragment.class),
    MINE(4, R.string.name_main_tab_mine, R.drawable.icon_main_tab_mine, NewMainMineFragment.class);

    private final int id;
    private final int resName;
    private final int resIcon;
    private final Class<? extends Fragment> clazz;

    MainTab(int id, int resName, int resIcon, Class<? extends Fragment> clazz) {
        this.id = id;
        this.clazz = clazz;
        this.resName = resName;
        this.resIcon = resIcon;
    }

    /**
     * Returns the fragment class, not an instance of it.
     */
    public Class<? extends Fragment> getClazz() {
        return clazz;
    }

    public int getId() {
        return id;
    }

    public int getResIcon() {
        return resIcon;
    }

    public int getResName() {
        return resName;
    }
}
