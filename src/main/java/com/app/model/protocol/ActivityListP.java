/*
 * Holds one page of activity events, with the inherited page counters telling whether more pages
 * follow. Each event pairs the acting user with a type and a list of targets. Event and Target are
 * nested serializable holders with getters only, so their contents come only from the parsed
 * reply. Which group of Target fields carries data depends on the event's type; the other groups
 * stay at 0 or null.
 */
package com.app.model.protocol;

import java.io.Serializable;
import java.util.List;

/**
 * 动态列表
 */
public class ActivityListP extends BaseListProtocol {

    private static final long serialVersionUID = 1L;

    /**
     * Has no initialiser, so it is null until a reply fills it.
     */
    private List<Event> events;

    public List<Event> getEvents() {
        return events;
    }

    /**
     * 一条动态：某用户点赞了视频、关注了用户或修改了简介
     */
    public static class Event implements Serializable {

        private static final long serialVersionUID = 1L;

        private long user_id;
        private String user_nickname;
        private String user_avatar_url;
        private int created_at;
        /**
         * "like", "follow" or "introduce"; tells which fields of the targets are filled.
         */
        private String type;
        /**
         * A list, so one event may carry several targets; for each one, read only the field group
         * that type names.
         */
        private List<Target> targets;

        public long getUser_id() {
            return user_id;
        }

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_avatar_url() {
            return user_avatar_url;
        }

        public int getCreated_at() {
            return created_at;
        }

        public String getType() {
            return type;
        }

        public List<Target> getTargets() {
            return targets;
        }

        /**
         * 动态的对象：点赞的视频、关注的用户或新的简介
         */
        public static class Target implements Serializable {

            private static final long serialVersionUID = 1L;

            // like
            private long video_id;
            private String video_url;
            private String video_cover_url;
            /**
             * Width and height stay 0 on follow and introduce targets.
             */
            private int video_width;
            private int video_height;
            // follow
            private long user_id;
            private String user_nickname;
            private String user_avatar_url;
            // introduce
            private String user_introduce;

            public long getVideo_id() {
                return video_id;
            }

            public String getVideo_url() {
                return video_url;
            }

            public String getVideo_cover_url() {
                return video_cover_url;
            }

            public int getVideo_width() {
                return video_width;
            }

            public int getVideo_height() {
                return video_height;
            }

            public long getUser_id() {
                return user_id;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getUser_avatar_url() {
                return user_avatar_url;
            }

            public String getUser_introduce() {
                return user_introduce;
            }
        }
    }
}
