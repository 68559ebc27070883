/*
 * A process-wide holder for the most recently received payment configuration bean, reached through
 * getInstance. Both check methods store the bean they are given in bikiniBottom before deriving a
 * result. checkPayMethod reports whether the "Primeval" method is on. checkBikiniBottomShow turns
 * each enabled channel flag into a Third entry that carries its priority and ratio, then returns
 * the entries in ascending priority order.
 */
package app.pay;

import com.teltavik.manga.page.mine.bean.BikiniBottomBean;

import com.blankj.utilcode.util.GsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppConfig {

    public BikiniBottomBean bikiniBottom;

    public AppConfig() {
    }


    public static AppConfig getInstance() {
        return Holder.getInstance();
    }

    /**
     * Returns "Primeval" only when getShowPrimeval equals exactly 1. Any other value gives an
     * empty string. bean must be non-null.
     */
    public String checkPayMethod(BikiniBottomBean bean) {
        String log = "checkPayMethod: " + GsonUtils.toJson(bean);
        this.bikiniBottom = bean;
        if (bean.getShowPrimeval() == 1) {
            return "Primeval";
        }
        return "";
    }

    /**
     * Five channels are checked in a fixed order, and a channel counts as enabled only when its
     * flag equals exactly 1. If no flag is 1, the result is an empty list.
     */
    public List<BikiniBottomBean.Third> checkBikiniBottomShow(BikiniBottomBean bean) {
        String log = "checkBikiniBottomShow: " + GsonUtils.toJson(bean);
        this.bikiniBottom = bean;//缓存配置
        List<BikiniBottomBean.Third> thirdParty = new ArrayList<>();
        if (bean.getShowOfficial() == 1) {
            BikiniBottomBean.Third temp = new BikiniBottomBean.Third();
            temp.setPayName("Official");
            temp.setPriority(bean.getShowOfficialPriority());
            temp.setRatio(bean.getShowOfficialRatio());
            thirdParty.add(temp);
        }
        if (bean.getShowPrimeval() == 1) {
            BikiniBottomBean.Third temp = new BikiniBottomBean.Third();
            temp.setPayName("Primeval");
            temp.setPriority(bean.getShowPrimevalPriority());
            temp.setRatio(bean.getShowPrimevalRatio());
            thirdParty.add(temp);
        }
        if (bean.getPatrick() == 1) {
            BikiniBottomBean.Third temp = new BikiniBottomBean.Third();
            temp.setPayName("Patrick");
            temp.setPriority(bean.getPatrickPriority());
            temp.setRatio(bean.getPatrickRatio());
            thirdParty.add(temp);
        }
        if (bean.getSpongeBob() == 1) {
            BikiniBottomBean.Third temp = new BikiniBottomBean.Third();
            temp.setPayName("SpongeBob");
            temp.setPriority(bean.getSpongeBobPriority());
            temp.setRatio(bean.getSpongeBobRatio());
            thirdParty.add(temp);
        }
        if (bean.getBestDeal() == 1) {
            BikiniBottomBean.Third temp = new BikiniBottomBean.Third();
            temp.setPayName("BestDeal");
            temp.setPriority(bean.getBestDealPriority());
            temp.setRatio(bean.getBestDealRatio());
            thirdParty.add(temp);
        }
        //自定义排序
        Collections.sort(thirdParty, (o1, o2) -> {
            return o1.getPriority() - o2.getPriority();
        });
        String sortedLog = "checkBikiniBottomShow: " + GsonUtils.toJson(thirdParty);
        return thirdParty;
    }

    /**
     * The JVM initializes Holder thread-safely on first access, so getInstance always returns this
     * one object. Calling the public constructor directly still creates separate instances.
     */
    public static class Holder {
        public static final AppConfig instance = new AppConfig();

        public static AppConfig getInstance() {
            return instance;
        }
    }
}
