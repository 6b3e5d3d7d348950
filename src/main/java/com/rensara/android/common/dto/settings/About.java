package com.rensara.android.common.dto.settings;

import com.rensara.android.common.dto.shared.Endpoints;

import java.util.List;

public class About {

    public static class MenuItem {
        private String title;
        /**
         * The same shared Endpoints type used by deals and stories.
         */
        private Endpoints endpoints;

        public String getTitle() {
            return title;
        }

        public Endpoints getEndpoints() {
            return endpoints;
        }
    }

    public static class Us {
        private String copyright;
        private List<MenuItem> menu;

        public String getCopyright() {
            return copyright;
        }

        public List<MenuItem> getMenu() {
            return menu;
        }
    }

    private Us us;

    public Us getUs() {
        return us;
    }
}
