package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.util.SpUtil;

/** For tests: the backend stand-in with the app pointed at it, and a member logged in. */
public final class Backends {
    /** The seeded business circle (the one FrgCircleNotices names). */
    public static final String DISTRICT = "1134383335056830630";

    private Backends() {
    }

    public static BackendServer start() {
        resetStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        resetStatic("com.torroren.ygzj.widgets.LoadingDialog", "dialog", null);
        resetStatic("com.torroren.ygzj.util.CommonUtil", "lastClickTime", 0L);
        BackendServer server = BackendServer.start();
        System.setProperty("ygzj.api", server.url());
        AppLike.merchantDistrictId = DISTRICT;
        AppLike.merchantDistrictName = "金桥商圈";
        return server;
    }

    /**
     * Statics outlive a test: ButterKnife and CommonUtil drop clicks that come soon after the last
     * one, and the loading dialog may belong to the previous test's screen.
     */
    private static void resetStatic(String type, String field, Object value) {
        try {
            java.lang.reflect.Field f = Class.forName(type).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the seeded member in as a login screen leaves it: token kept, member stored. */
    public static UserBean login(BackendServer server, String memberId) {
        for (JsonElement e : server.store.getAsJsonArray("members")) {
            JsonObject member = e.getAsJsonObject();
            if (member.get("id").getAsString().equals(memberId)) {
                String token = "token-" + memberId;
                server.members.put(token, member);
                SpUtil.putUserDataString(AppLike.appContext, "APP_TOKEN", token);
                UserBean user = new Gson().fromJson(member, UserBean.class);
                AppLike.setLoginBean(user);
                return user;
            }
        }
        throw new IllegalArgumentException("no member " + memberId);
    }
}
