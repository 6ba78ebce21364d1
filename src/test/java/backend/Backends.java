package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torroren.ygzj.AppLike;
import com.torroren.ygzj.core.user.entity.UserBean;
import com.torroren.ygzj.util.SpUtil;

import java.util.concurrent.CountDownLatch;

/** For tests: the backend stand-in with the app pointed at it, and a member logged in. */
public final class Backends {
    /** The seeded business circle (the one FrgCircleNotices names). */
    public static final String DISTRICT = "1134383335056830630";

    private Backends() {
    }

    public static BackendServer start() {
        BackendServer server = BackendServer.start();
        System.setProperty("ygzj.api", server.url());
        AppLike.merchantDistrictId = DISTRICT;
        AppLike.merchantDistrictName = "金桥商圈";
        return server;
    }

    /** Holds the path's answers until the latch opens, as a slow network does. */
    public static void hold(BackendServer server, String path, CountDownLatch open) {
        BackendServer.Handler answer = server.paths.get(path);
        server.paths.put(path, r -> {
            try {
                open.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return answer.handle(r);
        });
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
