package com.ralvano.etc2mobile.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The routes a user often drives, offered when adding a route subscription.
 */
public class SubscriptionPreferenceBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<PathListBean> pathList;

    public List<PathListBean> getPathList() {
        return pathList;
    }

    /** One route: the toll stations where it enters and leaves. */
    public static class PathListBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String entrance;
        private String exit;

        public String getEntrance() {
            return entrance;
        }

        public String getExit() {
            return exit;
        }
    }
}
