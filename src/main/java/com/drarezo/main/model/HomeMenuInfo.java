/*
 * Describes one home navigation entry built from string fields: a tab code, a sort key, and main
 * and delete flags. setNavigationTab maps navCode onto one of the fixed tab constants, each
 * bundling a title string id, normal and selected icon ids, and a fragment class name.
 * getNavigationTab returns null until setNavigationTab has run with a matching code. Lists of
 * entries sort by navSort. Equality and hashing use navCode, navSort and isMain only, so two
 * entries that differ only in isDelete or navigationTab are equal.
 */
package com.drarezo.main.model;

import com.drarezo.app.fragment.WorkplaceFragmentCustom;
import com.drarezo.biz.MxMeFragment;
import com.drarezo.contacts.fragment.ContactsFragment;
import com.drarezo.lenovo.fragment.LenovoFragment;
import com.drarezo.main.tab.TabModuleCalendarFragment;
import com.drarezo.session.fragment.V5SessionsFragment;
import com.mobile.boe.R;

import java.util.Objects;

public class HomeMenuInfo implements Comparable<HomeMenuInfo> {

    /**
     * Each enum constant takes its code from a fixed index here, so reordering this array changes
     * which code each tab matches.
     */
    public static final String[] TAB_CODE = {"MESSAGE", "CONTACT", "WORKBENCH","ME","CALENDER","CLOUD_DOC"};

    /**
     * Set only by setNavigationTab, and only when navCode matches a constant's code.
     */
    public NAVIGATIONCODE navigationTab;

    /**
     * Fragment names come from Class.getName, so they follow the real class names rather than
     * hand-typed strings.
     */
    public enum NAVIGATIONCODE {
        tab_session(TAB_CODE[0], R.string.mc_home_message, R.drawable.app_tab_session, R.drawable.app_tab_session_selected,
            V5SessionsFragment.class.getName()),
        tab_contacts(TAB_CODE[1], R.string.mc_home_contact, R.drawable.app_tab_contacts, R.drawable.app_tab_contacts_selected,
            ContactsFragment.class.getName() ),
        tab_apps(TAB_CODE[2], R.string.mc_home_app, R.drawable.app_tab_app, R.drawable.app_tab_app_selected,
            WorkplaceFragmentCustom.class.getName()),
        tab_me(TAB_CODE[3], R.string.mc_home_me, R.drawable.app_tab_me, R.drawable.app_tab_me_selected,
            MxMeFragment.class.getName() ),
        tab_calendar(TAB_CODE[4], R.string.mc_home_calendar, R.drawable.app_tab_calendar, R.drawable.app_tab_calendar_selected,
            TabModuleCalendarFragment.class.getName() ),
        tab_document(TAB_CODE[5], R.string.mc_home_documents, R.drawable.app_tab_cloud_documents, R.drawable.app_tab_cloud_documents_selected,
            LenovoFragment.class.getName() ),;

        public String code;
        public int nameId;
        public int drawId;
        public int drawSelectId;
        public String fragmentName;

        NAVIGATIONCODE(String code, int nameId, int drawId, int drawSelectId, String fragmentName) {
            this.code = code;
            this.nameId = nameId;
            this.drawId = drawId;
            this.drawSelectId = drawSelectId;
            this.fragmentName = fragmentName;
        }

        public String getCode() {
            return code;
        }

        public int getDrawId() {
            return drawId;
        }

        public int getDrawSelectId() {
            return drawSelectId;
        }

        public String getFragmentName() {
            return fragmentName;
        }

        public int getNameId() {
            return nameId;
        }
    }

    public String navCode;
    public String navSort;
    public String isMain;
    public String isDelete;

    public String getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(String isDelete) {
        this.isDelete = isDelete;
    }

    public String getIsMain() {
        return isMain;
    }

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    public void setNavCode(String navCode) {
        this.navCode = navCode;
    }

    public String getNavCode() {
        return navCode;
    }

    public void setNavSort(String navSort) {
        this.navSort = navSort;
    }

    public String getNavSort() {
        return navSort;
    }

    public NAVIGATIONCODE getNavigationTab() {
        return navigationTab;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || HomeMenuInfo.class != o.getClass()) return false;
        HomeMenuInfo info = (HomeMenuInfo) o;
        return this.navCode.equals(info.navCode) &&
            this.navSort.equals(info.navSort) &&
            this.isMain.equals(info.isMain);
    }

    @Override
    public int hashCode() {
        return Objects.hash(navCode, navSort, isMain);
    }

    /**
     * Checks the constants in order and stops at the first match; for example "CALENDER" gives
     * tab_calendar. An unknown code leaves navigationTab unchanged, and a null navCode throws
     * NullPointerException.
     */
    public void setNavigationTab() {
        if (navCode.equals(NAVIGATIONCODE.tab_session.getCode())) {
            navigationTab = NAVIGATIONCODE.tab_session;
        } else if (navCode.equals(NAVIGATIONCODE.tab_contacts.getCode())) {
            navigationTab = NAVIGATIONCODE.tab_contacts;
        } else if (navCode.equals(NAVIGATIONCODE.tab_apps.getCode())) {
            navigationTab = NAVIGATIONCODE.tab_apps;
        } else if (navCode.equals(NAVIGATIONCODE.tab_me.getCode())) {
            navigationTab = NAVIGATIONCODE.tab_me;
        }else if (navCode.equals(NAVIGATIONCODE.tab_calendar.getCode())) {
            navigationTab = NAVIGATIONCODE.tab_calendar;
        }else if (navCode.equals(NAVIGATIONCODE.tab_document.getCode())) {
            navigationTab = NAVIGATIONCODE.tab_document;
        }
    }

    @Override
    public int compareTo(HomeMenuInfo bean) {
        return this.navSort.compareTo(bean.navSort);
    }
}
