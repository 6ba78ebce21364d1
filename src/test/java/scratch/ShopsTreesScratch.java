package scratch;

import android.app.Activity;
import android.content.Intent;

import com.torroren.ygzj.Screens;
import com.torroren.ygzj.core.home.CardBusinessCircleActivity;
import com.torroren.ygzj.core.home.CardRightListActivity;
import com.torroren.ygzj.core.home.cutting.CuttingDetailActivity;
import com.torroren.ygzj.core.home.cutting.OtherCutListActivity;
import com.torroren.ygzj.core.home.group.GroupDetailActivity;
import com.torroren.ygzj.core.home.group.GroupPayActivity;
import com.torroren.ygzj.core.home.group.OtherGroupListActivity;
import com.torroren.ygzj.core.home.group.entity.GroupPrePayBean;
import com.torroren.ygzj.core.home.help.HelpGoodsActivity;
import com.torroren.ygzj.core.home.help.StartHelpActivity;
import com.torroren.ygzj.core.home.help.HelpRuleActivity;
import com.torroren.ygzj.core.home.hicard.BuyCardSucceedActivity;
import com.torroren.ygzj.core.home.hicard.HiCardDetailActivity;
import com.torroren.ygzj.core.home.setsgoods.SetsDetailActivity;
import com.torroren.ygzj.core.home.setsgoods.SetsGoodsPaySucceedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import backend.Backends;
import backend.ShopTests;

@RunWith(RobolectricTestRunner.class)
public class ShopsTreesScratch {
    private void show(Intent i) throws Exception {
        Activity a = Screens.open(i);
        long t = System.currentTimeMillis() + 1500;
        Screens.idleUntil(() -> System.currentTimeMillis() > t);
        System.out.println("== " + a.getClass().getSimpleName());
        System.out.print(Screens.tree(a.findViewById(android.R.id.content)));
    }

    @Test
    public void trees() throws Exception {
        BackendServer s = ShopTests.start();
        android.content.Context c = RuntimeEnvironment.getApplication();
        show(new Intent(c, CuttingDetailActivity.class).putExtra("Data", "help-1"));
        show(new Intent(c, GroupDetailActivity.class).putExtra("Data", "gp-1"));
        show(new Intent(c, OtherCutListActivity.class).putExtra("Data", "ref-9001"));
        show(new Intent(c, OtherGroupListActivity.class).putExtra("Data", "sku-gp-1"));
        GroupPrePayBean b = new GroupPrePayBean(); b.setId("none"); b.setPayableAmount("1.00");
        show(new Intent(c, GroupPayActivity.class).putExtra("Data", b));
        show(new Intent(c, HiCardDetailActivity.class).putExtra("Data", "card-2"));
        show(new Intent(c, CardRightListActivity.class).putExtra("Data", "tpl-1"));
        show(new Intent(c, CardBusinessCircleActivity.class));
        show(new Intent(c, BuyCardSucceedActivity.class));
        show(new Intent(c, HelpGoodsActivity.class).putExtra("Data", "help-1"));
        Backends.login(s, "1002");
        show(new Intent(c, StartHelpActivity.class).putExtra("Data", "ref-9002"));
        show(new Intent(c, HelpRuleActivity.class).putExtra("Data", "规则"));
        show(new Intent(c, SetsDetailActivity.class).putExtra("Data", "pkg-2"));
        show(new Intent(c, SetsGoodsPaySucceedActivity.class).putExtra("Data", "x").putExtra("setsGoodsList", new java.util.ArrayList<>()));
        ShopTests.stop(s);
    }
}
