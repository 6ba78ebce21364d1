package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Backend stand-in: the paths of the home feed, circles, notices and activities. Everything is kept
 * per circle ("busdId"); seed in home.json. (The group-buy and bargain tabs are the shops area's
 * paths, a scanned parking-coupon code the park area's.)
 */
final class Home {

    private Home() {
    }

    static void add(BackendServer s) {
        // 首页：商圈的轮播、公告（前五条）、好货，和会员有没有未读消息
        s.paths.put("app/home/getHome", r -> {
            String busdId = r.param("busdId");
            if (find(r.list("districts"), "id", busdId) == null) {
                return BackendServer.error("10020", "商圈不存在");
            }
            JsonObject home = new JsonObject();
            home.add("advertisementList", of(r.list("homeAdverts"), busdId));
            JsonArray notices = of(r.list("notices"), busdId);
            JsonArray top = new JsonArray();
            for (int i = 0; i < notices.size() && i < 5; i++) {
                top.add(notices.get(i));
            }
            home.add("announcementList", top);
            home.add("skuList", of(r.list("homeGoods"), busdId));
            // Always false here, whatever unread chat or system messages the member has, unlike a
            // backend that reports them.
            home.addProperty("hasMessage", false);
            return home;
        });

        s.paths.put("app/home/featuredItems", r -> r.page(of(r.list("featuredActivities"), r.param("busdId"))));

        // 附近的商圈，按与所给坐标的距离（米）由近到远
        s.paths.put("app/home/getDistrictList", r -> {
            double lat = Double.parseDouble(r.param("latitude"));
            double lon = Double.parseDouble(r.param("longitude"));
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement e : r.list("districts")) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                d.addProperty("distance", String.valueOf(Math.round(meters(lat, lon,
                        d.get("latitude").getAsDouble(), d.get("longitude").getAsDouble()))));
                near.add(d);
            }
            near.sort(Comparator.comparingLong(d -> d.get("distance").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject d : near) {
                out.add(d);
            }
            return out;
        });

        s.paths.put("app/friend/announcementList", r -> r.page(of(r.list("notices"), r.param("busdId"))));
        // 公告详情，每看一次阅读数加一
        s.paths.put("app/friend/announcementDetail", r -> {
            JsonObject notice = find(r.list("notices"), "id", r.param("announcementId"));
            if (notice == null) {
                return BackendServer.error("10021", "公告不存在");
            }
            notice.addProperty("readVolume", notice.get("readVolume").getAsInt() + 1);
            return notice;
        });
    }

    /** The items of the collection that belong to the circle. */
    static JsonArray of(JsonArray items, String busdId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("busdId").getAsString().equals(busdId)) {
                out.add(e);
            }
        }
        return out;
    }

    static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** Great-circle distance in metres. */
    private static double meters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
