/*
 * Describes a product offer set: a first-buy flag, a year-bought flag and a list of ItemsBean
 * rows. Each row carries a product id, a price and coin amounts as strings, plus a few int fields.
 * Both the outer class and ItemsBean are Parcelable, each with a CREATOR whose createFromParcel
 * calls the Parcel constructor, and a Parcel constructor is the only constructor either class
 * declares. The outer parcel format writes only isFirstBuy, as one byte. ItemsBean writes eleven
 * fields in a fixed order, and its constructor reads them back in that same order.
 */
package com.teltavik.manga.page.mine.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.teltavik.manga.base.beans.ViewBean;

import java.util.List;

public class ProductData implements Parcelable, ViewBean {

    /**
     * isFirstBuy : true
     * items : [{"type":1,"productId":"5883443","price":"800","coinValue":"8000","baseCoins":"7358","bonusValue":"80","handselCoins":"642","tag":"Newbie’s once-in-a-lifetime chance to buy a discount"}]
     * isYearBought : false/true
     */

    private boolean isFirstBuy;
    /**
     * Plain flag set through setYearBought and read through isYearBought; it is not part of the
     * parcel form.
     */
    private boolean isYearBought;
    private List<ItemsBean> items;


    /**
     * Reads the single byte that writeToParcel wrote. Any non-zero byte gives true, so a written 1
     * restores true and 0 restores false.
     */
    public ProductData(Parcel in) {
        isFirstBuy = in.readByte() != 0;
    }

    public static final Creator<ProductData> CREATOR = new Creator<ProductData>() {
        @Override
        public ProductData createFromParcel(Parcel in) {
            return new ProductData(in);
        }

        @Override
        public ProductData[] newArray(int size) {
            return new ProductData[size];
        }
    };


    public List<ItemsBean> getItems() {
        return items;
    }


    public boolean isIsFirstBuy() {
        return isFirstBuy;
    }

    public boolean isYearBought() {
        return isYearBought;
    }


    public void setIsFirstBuy(boolean isFirstBuy) {

        this.isFirstBuy = isFirstBuy;
    }


    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    public void setYearBought(boolean yearBought) {
        isYearBought = yearBought;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Encodes the boolean as byte 1 or 0 to match the != 0 test in the Parcel constructor.
        // Anything added here must be read there at the same position.
        dest.writeByte((byte) (isFirstBuy ? 1 : 0));
    }

    /**
     * Offer row that implements Parcelable and ViewBean on its own, so a row can be parceled
     * without its parent.
     */
    public static class ItemsBean implements Parcelable, ViewBean {
        /**
         * type : 1
         * productId : 5883443
         * price : 800
         * coinValue : 8000
         * baseCoins : 7358
         * bonusValue : 80
         * handselCoins : 642
         * tag : Newbie’s once-in-a-lifetime chance to buy a discount
         */

        private int type;
        private String typeName;
        private String productId;
        /**
         * Price and the coin amounts are strings, so the sample's numbers, such as price 800 and
         * coinValue 8000, must be parsed before any arithmetic. The sample also shows baseCoins
         * 7358 plus handselCoins 642 equalling coinValue 8000, but nothing in this class computes
         * or checks that relation.
         */
        private String price;
        private String coinValue;
        private String baseCoins;
        private String bonusValue;
        private String handselCoins;
        private int handselRatio;
        private int percent;
        /**
         * Never parceled: both the constructor and writeToParcel skip it, so a row rebuilt from a
         * parcel has isBought false.
         */
        private boolean isBought;

        private String tag;

        /**
         * Reads fields in exactly the order writeToParcel writes them, with price before productId
         * on both sides. Swapping one side alone would shift every later string into the wrong
         * field.
         */
        public ItemsBean(Parcel in) {
            type = in.readInt();
            typeName = in.readString();
            price = in.readString();
            productId = in.readString();
            coinValue = in.readString();
            baseCoins = in.readString();
            bonusValue = in.readString();
            handselCoins = in.readString();
            handselRatio = in.readInt();
            percent = in.readInt();
            tag = in.readString();
        }

        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel in) {
                return new ItemsBean(in);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };

        public String getBaseCoins() {
            return baseCoins;
        }

        public String getBonusValue() {
            return bonusValue;
        }

        public String getCoinValue() {
            return coinValue;
        }

        public String getHandselCoins() {
            return handselCoins;
        }

        public int getHandselRatio() {
            return handselRatio;
        }

        public int getPercent() {
            return percent;
        }

        public String getPrice() {
            return price;
        }


        public boolean isBought() {
            return isBought;
        }

        public String getProductId() {
            return productId;
        }

        public String getTag() {
            return tag;
        }

        public int getType() {
            return type;
        }


        public void setBaseCoins(String baseCoins) {
            this.baseCoins = baseCoins;
        }

        public void setBonusValue(String bonusValue) {
            this.bonusValue = bonusValue;
        }

        public void setBought(boolean bought) {
            isBought = bought;
        }

        public void setCoinValue(String coinValue) {
            this.coinValue = coinValue;
        }

        public void setHandselCoins(String handselCoins) {
            this.handselCoins = handselCoins;
        }

        public void setHandselRatio(int handselRatio) {
            this.handselRatio = handselRatio;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        /**
         * Wire order is type, typeName, price, productId, four coin strings, handselRatio,
         * percent, tag. Each readInt and readString in the constructor must meet the matching
         * writeInt and writeString at the same position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(type);
            dest.writeString(typeName);
            dest.writeString(price);
            dest.writeString(productId);
            dest.writeString(coinValue);
            dest.writeString(baseCoins);
            dest.writeString(bonusValue);
            dest.writeString(handselCoins);
            dest.writeInt(handselRatio);
            dest.writeInt(percent);
            dest.writeString(tag);
        }

        @Override
        public int describeContents() {
            return 0;
        }


    }


}
