/*
 * Holds one URL and five named entries, each stored as a value field followed by matching Priority
 * and Ratio fields, all plain ints. Accessors copy values straight in and out, with no sorting,
 * weighting or validation, so any comparison of priorities or use of ratios happens outside this
 * class. The nested Third type has the same priority and ratio pair but adds a payName string, and
 * nothing here builds Third instances from the flat triples.
 */
package com.teltavik.manga.page.mine.bean;

/**
 * Each entry is three flat fields rather than a list element, so adding an entry means adding
 * three fields and six accessors that follow the value, Priority, Ratio naming.
 */
public class BikiniBottomBean {
    /**
     * bestDeal, bestDealPriority and bestDealRatio form one triple; the same pattern repeats for
     * patrick, showOfficial, showPrimeval and spongeBob.
     */
    private int bestDeal;
    private int bestDealPriority;
    private int bestDealRatio;
    /**
     * The only non-int field of the outer class; it is stored as given, with no parsing or null
     * check.
     */
    private String bikiniBottomUrl;
    private int patrick;
    private int patrickPriority;
    private int patrickRatio;
    private int showOfficial;
    private int showOfficialPriority;
    private int showOfficialRatio;
    private int showPrimeval;
    private int showPrimevalPriority;
    private int showPrimevalRatio;
    private int spongeBob;
    private int spongeBobPriority;
    private int spongeBobRatio;
    /**
     * Static nested class, so its instances need no enclosing BikiniBottomBean and hold no
     * reference to one.
     */
    public static class Third {
        /**
         * Name carried alongside the priority and ratio pair; it stays null until setPayName is
         * called.
         */
        private String payName;
        /**
         * Plain int with no range enforced; it is 0 until set.
         */
        private int priority;
        private int ratio;

        public String getPayName() {
            return payName;
        }

        public int getPriority() {
            return priority;
        }

        public int getRatio() {
            return ratio;
        }

        public void setPayName(String payName) {
            this.payName = payName;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setRatio(int ratio) {
            this.ratio = ratio;
        }
    }

    public int getBestDeal() {
        return bestDeal;
    }

    public int getBestDealPriority() {
        return bestDealPriority;
    }

    public int getBestDealRatio() {
        return bestDealRatio;
    }

    public String getBikiniBottomUrl() {
        return bikiniBottomUrl;
    }

    public int getPatrick() {
        return patrick;
    }

    public int getPatrickPriority() {
        return patrickPriority;
    }

    public int getPatrickRatio() {
        return patrickRatio;
    }

    public int getShowOfficial() {
        return showOfficial;
    }

    public int getShowOfficialPriority() {
        return showOfficialPriority;
    }

    public int getShowOfficialRatio() {
        return showOfficialRatio;
    }

    public int getShowPrimeval() {
        return showPrimeval;
    }

    public int getShowPrimevalPriority() {
        return showPrimevalPriority;
    }

    public int getShowPrimevalRatio() {
        return showPrimevalRatio;
    }

    public int getSpongeBob() {
        return spongeBob;
    }

    public int getSpongeBobPriority() {
        return spongeBobPriority;
    }

    public int getSpongeBobRatio() {
        return spongeBobRatio;
    }

    public void setBestDeal(int bestDeal) {
        this.bestDeal = bestDeal;
    }

    public void setBestDealPriority(int bestDealPriority) {
        this.bestDealPriority = bestDealPriority;
    }

    public void setBestDealRatio(int bestDealRatio) {
        this.bestDealRatio = bestDealRatio;
    }

    public void setBikiniBottomUrl(String bikiniBottomUrl) {
        this.bikiniBottomUrl = bikiniBottomUrl;
    }

    public void setPatrick(int patrick) {
        this.patrick = patrick;
    }

    public void setPatrickPriority(int patrickPriority) {
        this.patrickPriority = patrickPriority;
    }

    public void setPatrickRatio(int patrickRatio) {
        this.patrickRatio = patrickRatio;
    }

    public void setShowOfficial(int showOfficial) {
        this.showOfficial = showOfficial;
    }

    public void setShowOfficialPriority(int showOfficialPriority) {
        this.showOfficialPriority = showOfficialPriority;
    }

    public void setShowOfficialRatio(int showOfficialRatio) {
        this.showOfficialRatio = showOfficialRatio;
    }

    public void setShowPrimeval(int showPrimeval) {
        this.showPrimeval = showPrimeval;
    }

    public void setShowPrimevalPriority(int showPrimevalPriority) {
        this.showPrimevalPriority = showPrimevalPriority;
    }

    public void setShowPrimevalRatio(int showPrimevalRatio) {
        this.showPrimevalRatio = showPrimevalRatio;
    }

    public void setSpongeBob(int spongeBob) {
        this.spongeBob = spongeBob;
    }

    public void setSpongeBobPriority(int spongeBobPriority) {
        this.spongeBobPriority = spongeBobPriority;
    }

    public void setSpongeBobRatio(int spongeBobRatio) {
        this.spongeBobRatio = spongeBobRatio;
    }
}
